/*
 * Runs the stamp gadget from GadgetActivity's start intent under Robolectric against a mocked
 * server, then checks the shown text, the items request and the stored items for gadget 7.
 */
package com.lannoren.appmakerstorenative

import android.os.Bundle
import android.provider.Settings

import com.lannoren.appmakerstorenative.data.gadget_item.RealmStampItem
import com.lannoren.appmakerstorenative.gadgets.stamp.StampMainFragment

import io.realm.Realm

import okhttp3.mockwebserver.MockResponse

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Starts the app as its host does and prints what the screen shows (the README's start command): the stamp gadget loads its items. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startsGadgetActivityWithTheStampGadget() {
        val server = startServer()
        // One item with quantity 5 and two issuances, one not cleared, matching the 1 of 5 text
        // asserted below.
        server.enqueue(MockResponse().setBody("""{"items":[{"id":42,"quantity":5,"issuances":[{"is_cleared":false},{"is_cleared":true}]}]}"""))
        // Item 41 of gadget 7 is absent from the response; the last check expects only 42, so
        // loading replaces the gadget's stored items.
        Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(RealmStampItem().apply { id = 41; gadgetId = 7 }) }
        val app = RuntimeEnvironment.getApplication()
        // The session_id checked in the request path is this value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val args = Bundle().apply { putLong("gadget_id", 7) }
        val activity = Robolectric.buildActivity(GadgetActivity::class.java,
            GadgetActivity.getStartIntent(app, StampMainFragment::class.java.name, args)).setup().get()

        val content = activity.findViewById<android.view.View>(android.R.id.content)
        // Loading runs in the background, so the main looper is idled until some text appears.
        waitUntil { screenText(content).isNotEmpty() }
        println("Screen shows:\n" + screenText(content))
        assertEquals("1 of 5 stamps collected", screenText(content))
        val request = server.takeRequest()
        // The path doubles as the failure message, showing the real path if the prefix differs.
        assertTrue(request.path, request.path!!.startsWith("/native/api/v19/apps/YOUR_APP_UID/gadgets/7/stamp/items.json?session_id=device-1"))
        assertEquals(listOf(42L), Realm.getDefaultInstance().where(RealmStampItem::class.java).equalTo("gadgetId", 7L).findAll().map { it.id })
        server.shutdown()
    }
}
