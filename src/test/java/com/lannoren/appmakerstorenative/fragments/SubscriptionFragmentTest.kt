/*
 * Starts GadgetActivity under Robolectric and checks the SubscriptionFragment it adds: the
 * blocking dialog, what its two buttons do, how purchase callbacks and activity results reach the
 * BillingProcessor, and that an owned subscription shows no dialog. The processor is read from the
 * fragment's private field by reflection, and its test state is cleared after each test.
 */
package com.lannoren.appmakerstorenative.fragments

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.lannoren.appmakerstorenative.GadgetActivity
import com.lannoren.appmakerstorenative.gadgets.program.ProgramStepFragment

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The subscription gate as GadgetActivity adds it, behind the billing stand-in that owns nothing. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionFragmentTest {

    private lateinit var controller: ActivityController<GadgetActivity>

    private fun start(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        controller = Robolectric.buildActivity(GadgetActivity::class.java,
            GadgetActivity.getStartIntent(app, ProgramStepFragment::class.java.name, null)).setup()
        // Idles the main looper so work posted during setup has run before any check.
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /**
     * Looked up by SubscriptionFragment.TAG on each use; the cast fails if the activity did not
     * add it.
     */
    private val fragment get() = controller.get().supportFragmentManager.findFragmentByTag(SubscriptionFragment.TAG) as SubscriptionFragment
    /**
     * Reads the private mBillingProcessor field by reflection, so renaming that field breaks these
     * tests.
     */
    private val billing get() = SubscriptionFragment::class.java.getDeclaredField("mBillingProcessor").also { it.isAccessible = true }.get(fragment) as BillingProcessor
    /**
     * Null when no dialog was shown, which anOwnedSubscriptionShowsNoDialog relies on.
     */
    private val dialog get() = ShadowDialog.getLatestDialog() as AlertDialog?

    @After
    fun clearBilling() = BillingProcessor.clearForTest()

    @Test
    fun startShowsTheNonCancelableSubscriptionDialog() {
        start()
        assertTrue(dialog!!.isShowing)
        // Not cancelable, so back or an outside tap cannot dismiss it.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals("A subscription is needed to use this app.", dialog!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun exitFinishesAndSubscribeHandsTheIdsToBilling() {
        val activity: Activity = start()
        // The negative button subscribes: it passes the old ids and the new id to billing and
        // leaves the dialog showing.
        dialog!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(listOf("YOUR_OLD_SUBSCRIPTION_ID"), billing.lastOldProductIds)
        assertEquals("YOUR_SUBSCRIPTION_ID", billing.lastProductId)
        assertTrue(dialog!!.isShowing)

        // The positive button exits by finishing the activity.
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onlyAPurchaseOfTheConfiguredIdDismissesAndResultsReachBilling() {
        start()
        // A purchase of any other id keeps the dialog; only the configured id dismisses it.
        fragment.onProductPurchased("another_id", TransactionDetails())
        assertTrue(dialog!!.isShowing)
        fragment.onProductPurchased("YOUR_SUBSCRIPTION_ID", TransactionDetails())
        assertFalse(dialog!!.isShowing)

        // The request code is expected to reach billing unchanged.
        fragment.onActivityResult(32459, Activity.RESULT_OK, null)
        assertEquals(32459, billing.lastRequestCode)
        // Captured before destroy, since the getter needs the fragment to still be found.
        val processor = billing
        controller.pause().stop().destroy()
        assertTrue(processor.released)
    }

    @Test
    fun anOwnedSubscriptionShowsNoDialog() {
        // Set before start so the ownership check at startup already sees it.
        BillingProcessor.setSubscribedForTest("YOUR_SUBSCRIPTION_ID")
        start()
        assertNull(dialog)
    }
}
