/*
 * Feeds a spinner with plain text rows built from the current option list; assigning data swaps
 * the list and refreshes the widget.
 */
package com.lannoren.appmakerstorenative.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.lannoren.appmakerstorenative.data.realm.TADropDownOption

import java.util.Locale

/**
 * Spinner rows of a take-away drop-down's options: the name, and the price where there is one.
 */
class TakeAwayDropDownsAdapter(val currency: String?) : BaseAdapter() {

    var data: List<TADropDownOption> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount() = data.size

    override fun getItem(position: Int): TADropDownOption = data[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused only when it is a TextView.
        val view = convertView as? TextView ?: TextView(parent.context)
        val option = getItem(position)
        val price = option.price
        // Price 1.5 with currency EUR shows as Name (1.50 EUR); Locale.US keeps the decimal point
        // whatever the device locale.
        view.text = if (price == null) option.name else String.format(Locale.US, "%s (%.2f %s)", option.name, price, currency)
        return view
    }
}
