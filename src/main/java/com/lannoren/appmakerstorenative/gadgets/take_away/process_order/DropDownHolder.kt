/*
 * Binds one take-away drop-down to a spinner plus a separate price row above it. The constructor
 * looks up four views, fills the title and label from the drop-down's name, and hides the price
 * row through setAmount(0f). It then wires the spinner so that each selection first stores the
 * option in selectedOption and then calls the optional listener. A caller can read selectedOption
 * inside that callback and push a price back through setAmount.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away.process_order

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView

import com.lannoren.appmakerstorenative.R
import com.lannoren.appmakerstorenative.adapters.TakeAwayDropDownsAdapter
import com.lannoren.appmakerstorenative.data.realm.TADropDown
import com.lannoren.appmakerstorenative.data.realm.TADropDownOption

import java.util.Locale

class DropDownHolder(
        val topView: View,
        val spinnerView: View,
        val taDropDown: TADropDown,
        val currency: String?,
        onDropDownSelectedListener: (() -> Unit)?
) {
    val tvTitle: TextView = spinnerView.findViewById(R.id.tvTitle)
    val spinner: Spinner = spinnerView.findViewById(R.id.spinner)
    val tvLabel: TextView = topView.findViewById(R.id.tvLabel)
    val tvAmount: TextView = topView.findViewById(R.id.tvAmount)

    /**
     * Stays null until the spinner reports a selection, and is replaced on every later one.
     */
    var selectedOption: TADropDownOption? = null

    init {
        setLabel(taDropDown.name)
        setAmount(0f)

        tvTitle.text = taDropDown.name

        val adapter = TakeAwayDropDownsAdapter(currency)
        spinner.adapter = adapter
        adapter.data = taDropDown.options
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) { }
            // The assignment comes before the callback so that the listener already sees the new
            // option.
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedOption = adapter.getItem(position)
                onDropDownSelectedListener?.invoke()
            }
        }
    }

    /**
     * Showing also reveals topView even when the last amount was zero, so a caller may need
     * setAmount again afterwards.
     */
    fun setVisible(isVisible: Boolean) {
        if (isVisible) {
            spinnerView.visibility = View.VISIBLE
            topView.visibility = View.VISIBLE
        } else {
            spinnerView.visibility = View.GONE
            topView.visibility = View.GONE
        }
    }

    fun setLabel(label: String) {
        tvLabel.text = "$label:"
    }

    /**
     * A zero amount hides the row and leaves the old text in place; otherwise, for example, 3.5f
     * with currency "EUR" shows "3.50 EUR", using US formatting for the decimal point.
     */
    fun setAmount(amount: Float) = if (amount == 0f) {
        topView.visibility = View.GONE
    } else {
        topView.visibility = View.VISIBLE
        tvAmount.text = String.format(Locale.US, "%.2f %s", amount, currency)
    }

}
