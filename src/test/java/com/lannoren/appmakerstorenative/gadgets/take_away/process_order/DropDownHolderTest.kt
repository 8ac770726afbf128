/*
 * Tests DropDownHolder under Robolectric with a real activity. The helper inflates the summary row
 * and the spinner row into a vertical layout and builds a holder over a two-option dropdown, one
 * option free and one priced. One test picks an option through the spinner and checks that the
 * holder stores it before the callback runs, along with the shown texts. The other checks how
 * setAmount shows or hides the summary row and how setVisible sets both rows.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away.process_order

import android.app.Activity
import android.view.View
import android.widget.LinearLayout

import com.lannoren.appmakerstorenative.R
import com.lannoren.appmakerstorenative.data.realm.TADropDown
import com.lannoren.appmakerstorenative.data.realm.TADropDownOption
import com.lannoren.appmakerstorenative.screenText
import com.lannoren.appmakerstorenative.waitUntil

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DropDownHolderTest {

    private fun option(name: String, price: Float?) = TADropDownOption().also { it.name = name; it.price = price }

    private fun holder(onSelected: () -> Unit): DropDownHolder {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        activity.setContentView(root)
        val top = activity.layoutInflater.inflate(R.layout.take_away_drop_down_top, root, false)
        val spinnerRow = activity.layoutInflater.inflate(R.layout.take_away_drop_down_spinner, root, false)
        root.addView(top)
        root.addView(spinnerRow)
        // Small has no price and Large costs 2.5, so the spinner text for Large carries the
        // formatted price "2.50 EUR".
        val dropDown = TADropDown().apply { name = "Size"; options.add(option("Small", null)); options.add(option("Large", 2.5f)) }
        return DropDownHolder(top, spinnerRow, dropDown, "EUR", onSelected)
    }

    @Test
    fun selectingAnOptionSetsItBeforeCallingTheListener() {
        var selectedWhenCalled: TADropDownOption? = null
        lateinit var holder: DropDownHolder
        // The lambda reads holder itself, so holder is a lateinit declared before it is assigned;
        // the listener records selectedOption as it stood at the moment of the call.
        holder = holder { selectedWhenCalled = holder.selectedOption }
        holder.spinner.setSelection(1)
        // AdapterView posts selection events through the looper, so the test waits for the
        // listener to see Large instead of asserting at once.
        waitUntil { selectedWhenCalled?.name == "Large" }

        assertEquals("Large", holder.selectedOption?.name)
        assertEquals("Size\nLarge (2.50 EUR)", screenText(holder.spinnerView))
        assertEquals("Size:", holder.tvLabel.text.toString())
        assertEquals(View.GONE, holder.topView.visibility)
    }

    @Test
    fun amountShowsOrHidesTheSummaryRowAndVisibilityCoversBothRows() {
        val holder = holder {}
        holder.setAmount(2.5f)
        assertEquals(View.VISIBLE, holder.topView.visibility)
        assertEquals("2.50 EUR", holder.tvAmount.text.toString())
        // A zero amount hides the summary row again, as 2.5 showed it.
        holder.setAmount(0f)
        assertEquals(View.GONE, holder.topView.visibility)

        holder.setVisible(true)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(holder.topView.visibility, holder.spinnerView.visibility))
        holder.setVisible(false)
        assertEquals(listOf(View.GONE, View.GONE), listOf(holder.topView.visibility, holder.spinnerView.visibility))
    }
}
