package com.lannoren.appmakerstorenative

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.lannoren.appmakerstorenative.fragments.SubscriptionFragment
import com.lannoren.appmakerstorenative.gadgets.stamp.StampGeofencesRetainFragment

/**
 * Shows the gadget fragment named in the intent with its args, beside the headless subscription
 * and stamp geofence fragments.
 */
class GadgetActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragments are restored with the activity, so they are added on the first start only.
        if (savedInstanceState == null) {
            val fragment = Fragment.instantiate(this, intent.getStringExtra(EXTRA_FRAGMENT)!!, intent.getBundleExtra(EXTRA_ARGS))
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment)
                .add(SubscriptionFragment(), SubscriptionFragment.TAG)
                .add(StampGeofencesRetainFragment(), StampGeofencesRetainFragment.TAG)
                .commit()
        }
    }

    companion object {
        private const val EXTRA_FRAGMENT = "fragment_class_name"
        private const val EXTRA_ARGS = "fragment_args"

        fun getStartIntent(context: Context, fragmentClassName: String, args: Bundle?): Intent =
            Intent(context, GadgetActivity::class.java)
                .putExtra(EXTRA_FRAGMENT, fragmentClassName)
                .putExtra(EXTRA_ARGS, args)
    }
}
