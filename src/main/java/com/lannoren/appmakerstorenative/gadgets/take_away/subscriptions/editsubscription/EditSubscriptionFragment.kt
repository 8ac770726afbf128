/*
 * Builds its whole screen in code as one vertical column: progress bar, details text, orders list,
 * editor column, then the buttons with the replacement spinner between Save and Replace.
 * onCreateView attaches the presenter, seeds it with a Subscription holding only the id and tells
 * it the view is ready; the presenter then drives the screen through the EditSubscriptionView
 * callbacks. stopProgress rebuilds the editors, and each editor leaves a closure in pendingEdits
 * that Save runs to write the picked values into the presenter's subscription objects before
 * updateSubs. Replace, Cancel and Pause only forward to the presenter.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.editsubscription

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lannoren.appmakerstorenative.R
import com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.subshistory.Order
import com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.subshistory.Subscription

import org.jetbrains.anko._LinearLayout

/**
 * Edits one subscription (args "gadget_id", "subscription_id"): its dropdown values, collection
 * location and product, and cancels or pauses it. The presenter calls back from a background
 * coroutine, so every view change is posted to the main thread.
 */
class EditSubscriptionFragment : Fragment(), EditSubscriptionPresenter.EditSubscriptionView {

    private val presenter = EditSubscriptionPresenter()
    private val mainHandler = Handler(Looper.getMainLooper())
    // Each one copies a picked value into the subscription before it is saved.
    private val pendingEdits = ArrayList<() -> Unit>()

    /**
     * Assigned at the start of onCreateView, before the presenter is attached, so blocks posted by
     * the callbacks find them set; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progress: ProgressBar
    private lateinit var details: TextView
    /**
     * A _LinearLayout because showorders is an extension on that type.
     */
    private lateinit var orders: _LinearLayout
    private lateinit var editors: _LinearLayout
    /**
     * Gets a fresh adapter of replacement titles each time showEditors runs; Replace reads its
     * selected title.
     */
    private lateinit var replacements: Spinner

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        progress = ProgressBar(context)
        details = TextView(context)
        orders = _LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        editors = _LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        replacements = Spinner(context)
        val root = _LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        listOf(progress, details, orders, editors,
            button(R.string.edit_subscription_save) {
                // Each closure writes one picker's current value into the DropdownResult or
                // Subscription object returned by presenter.getSubscription(), so these run before
                // updateSubs; without them those objects keep their old values.
                pendingEdits.forEach { it() }
                presenter.updateSubs()
            },
            replacements,
            button(R.string.edit_subscription_replace) {
                (replacements.selectedItem as String?)?.let { presenter.onNewProductSelected(it) }
            },
            button(R.string.edit_subscription_cancel) { presenter.cancelSubs() },
            button(R.string.edit_subscription_pause) { presenter.pauseSubs() }
        ).forEach { root.addView(it) }

        // requireArguments throws if the fragment has no arguments; a missing id key reads as 0
        // from getLong.
        val args = requireArguments()
        presenter.attachView(this, args.getLong("gadget_id"))
        // Only id is set here; productId, dropdowns, collection_location and orders start as null.
        presenter.setSubscription(Subscription().apply { id = args.getLong("subscription_id") })
        presenter.viewIsReady()
        return root
    }

    private fun button(text: Int, onClick: () -> Unit) =
        Button(requireContext()).apply {
            setText(text)
            setOnClickListener { onClick() }
        }

    /**
     * selected is -1 when the current value is not among the items; the spinner then keeps its
     * first item, so with items S, M, L and value XL it shows S, and a later Save writes S.
     */
    private fun spinner(items: List<String?>, selected: Int) =
        Spinner(requireContext()).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, items)
            if (selected >= 0) setSelection(selected)
        }

    override fun startProgress() {
        mainHandler.post { progress.visibility = View.VISIBLE }
    }

    /**
     * Hides the progress bar and rebuilds the editors from the presenter's current data on every
     * call.
     */
    override fun stopProgress(isError: Boolean) {
        mainHandler.post {
            progress.visibility = View.GONE
            showEditors()
        }
    }

    override fun showSubscriptionData(subscription: Subscription?) {
        mainHandler.post {
            // The text is the product line, one name: value line per dropdown (such as Size: M),
            // then the location line, joined with newlines.
            val lines = arrayListOf(getString(R.string.edit_subscription_product, subscription?.productId))
            subscription?.dropdowns?.forEach { lines.add("${it.name}: ${it.value}") }
            lines.add(getString(R.string.edit_subscription_location, subscription?.collection_location?.name))
            details.text = lines.joinToString("\n")
            // A null order list becomes empty, which clears the shown orders.
            orders.showorders(subscription?.orders.orEmpty())
        }
    }

    override fun _LinearLayout.showorders(orders: List<Order>) {
        // Clears earlier rows so a repeated call replaces the list instead of appending to it.
        removeAllViews()
        orders.forEach { addView(TextView(context).apply { text = getString(R.string.edit_subscription_order, it.id, it.status) }) }
    }

    /**
     * A picker for each dropdown of the subscription (free text where allowed), one for the
     * collection location, and the replacement products.
     */
    private fun showEditors() {
        // Both are cleared together so Save never runs a closure bound to a picker that is no
        // longer on screen, which would overwrite a value with a stale selection.
        editors.removeAllViews()
        pendingEdits.clear()
        // Filled before the null check below, so replacement titles show even without a
        // subscription.
        replacements.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item,
            presenter.getAvailableReplacementTitles().orEmpty().map { it.name })
        val subscription = presenter.getSubscription() ?: return
        subscription.dropdowns?.forEach { dropdown ->
            editors.addView(TextView(context).apply { text = dropdown.name })
            // Only a true answer gives a free-text field; false or null falls to the spinner.
            if (presenter.canDropdownHasCustomVariant(dropdown.name) == true) {
                val input = EditText(context).apply { setText(dropdown.value) }
                editors.addView(input)
                // Reads the field when Save runs, not now.
                pendingEdits.add { dropdown.value = input.text.toString() }
            } else {
                // Without variants this dropdown keeps its label but gets no picker and no pending
                // edit, so its value is left as it was.
                val variants = presenter.getVariantsForDropdown(dropdown.name) ?: return@forEach
                val picker = spinner(variants, variants.indexOf(dropdown.value))
                editors.addView(picker)
                // selectedItem is null for an empty list, which then sets the value to null.
                pendingEdits.add { dropdown.value = picker.selectedItem as String? }
            }
        }
        // Without locations the location picker is skipped, leaving only the dropdown closures.
        val locations = presenter.getCollectionLocations() ?: return
        // Preselects the location whose id matches the current one, or passes -1 when none
        // matches.
        val picker = spinner(locations.map { it.name }, locations.indexOfFirst { it.id == subscription.collection_location?.id })
        editors.addView(picker)
        // getOrNull turns a position of -1 (nothing selected, as with an empty list) into a null
        // location rather than an exception.
        pendingEdits.add { subscription.collection_location = locations.getOrNull(picker.selectedItemPosition) }
    }
}
