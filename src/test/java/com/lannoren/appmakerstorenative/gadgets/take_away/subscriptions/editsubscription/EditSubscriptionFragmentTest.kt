/*
 * Opens the edit-subscription screen inside GadgetActivity against a MockWebServer, then checks
 * what is shown and what is sent. The dispatcher logs each request as method, path and body, and
 * answers from fixed JSON. A status set by cancel or pause is fed back into later reads of the
 * subscription. Each test calls open, waits in settle for a given request count and a hidden
 * progress bar, acts on spinners, text fields and buttons, and compares the log.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.editsubscription

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import com.lannoren.appmakerstorenative.GadgetActivity
import com.lannoren.appmakerstorenative.screenText
import com.lannoren.appmakerstorenative.startServer
import com.lannoren.appmakerstorenative.waitUntil
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** EditSubscriptionFragment opened through GadgetActivity against MockWebServer. */
@RunWith(RobolectricTestRunner::class)
class EditSubscriptionFragmentTest {
    /**
     * The orders array holds the word paid. Each GET replaces it with the current status, so after
     * cancel the screen reads "Order 11: cancelled".
     */
    private val sub = """{"id":5,"product_id":9,"dropdowns":[{"name":"Size","value":"M"},{"name":"Note","value":"hi"}],""" +
        """"collection_location":{"id":"1","name":"Shop A","sub_user_id":"3"},"orders":[{"id":11,"status":"paid"}]}"""
    private val settings = """{"custom_drop_downs":[{"name":"Size","options":["S","M","L"],"has_free_text":false},""" +
        """{"name":"Note","options":[],"has_free_text":true}],"collection_locations":[{"id":"1","name":"Shop A","sub_user_id":"3"},""" +
        """{"id":"2","name":"Shop B","sub_user_id":"4"}]}"""
    private val products = """[{"id":21,"name":"Latte"},{"id":22,"name":"Mocha"}]"""
    /**
     * This is the screen text up to the order status. Tests append the status they expect and
     * compare with startsWith.
     */
    private val shown = "Product 9\nSize: M\nNote: hi\nCollection location: Shop A\nOrder 11: "
    private val getSub = "GET take_away/subscriptions/5"
    private val log = CopyOnWriteArrayList<String>()
    @Volatile private var status = "paid"
    private lateinit var server: MockWebServer
    private lateinit var root: View

    private fun open(vararg failing: String) {
        server = startServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(r: RecordedRequest): MockResponse {
                // Drops the query string and the API prefix, so the log and the when below work on
                // short paths such as take_away/subscriptions/5.
                val p = r.path!!.substringBefore('?').removePrefix("/native/api/v19/apps/t7hura2iw9yubj/")
                // The body is empty for a GET, and trim removes the trailing space, so a GET logs
                // as just "GET path".
                log += "${r.method} $p ${r.body.readUtf8()}".trim()
                // The status changes before the reply is built, so the next subscription GET
                // already returns it. A cancel that answers 500 still sets cancelled.
                if (p.endsWith("/cancel")) status = "cancelled"
                if (p.endsWith("/pause")) status = "paused"
                val body = when (p) {
                    "take_away/subscriptions/5" -> if (r.method == "GET") sub.replace("paid", status) else "{}"
                    "gadgets/7/take_away/9/subscription_settings" -> settings
                    "take_away/subscriptions/5/group_products" -> products
                    else -> "{}"
                }
                // Entries in failing are "METHOD path" without the body, so they fail every
                // request of that kind; the body is still sent with the 500.
                val code = if ("${r.method} $p" in failing) 500 else 200
                return MockResponse().setResponseCode(code).setBody(body)
            }
        }
        // Gadget 7 and subscription 5 given here reappear in the request paths.
        val args = Bundle().apply { putLong("gadget_id", 7); putLong("subscription_id", 5) }
        root = Robolectric.buildActivity(GadgetActivity::class.java, GadgetActivity.getStartIntent(
            RuntimeEnvironment.getApplication(), EditSubscriptionFragment::class.java.name, args))
            .setup().get().findViewById(android.R.id.content)
        // Opening makes three requests: the subscription, its settings and its replacement
        // products.
        settle(3)
    }

    private fun views(v: View = root): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Waits for exactly that many logged requests, and checks only the first ProgressBar found in
     * a depth-first walk of the views.
     */
    private fun settle(requests: Int) =
        waitUntil { log.size == requests && views().filterIsInstance<ProgressBar>()[0].visibility == View.GONE }

    private fun spinners() = views().filterIsInstance<Spinner>()
    private fun items(s: Spinner) = (0 until s.adapter.count).map { s.adapter.getItem(it) }
    private fun Spinner.pick(item: String) = setSelection(items(this).indexOf(item))
    /**
     * first throws NoSuchElementException when no button has that text.
     */
    private fun click(text: String) = views().filterIsInstance<Button>().first { it.text == text }.performClick()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun openingLoadsSubscriptionVariantsAndReplacementsAndShowsThem() {
        open()
        // The settings path takes 9 from the product_id in the subscription JSON.
        assertEquals(listOf(getSub, "GET gadgets/7/take_away/9/subscription_settings", "$getSub/group_products"), log)
        assertTrue(screenText(root), screenText(root).startsWith(shown + "paid"))
        assertEquals(listOf("[S, M, L]:M", "[Shop A, Shop B]:Shop A", "[Latte, Mocha]:Latte"),
            spinners().map { "${items(it)}:${it.selectedItem}" })
        assertEquals(listOf("hi"), views().filterIsInstance<EditText>().map { it.text.toString() })
    }

    @Test
    fun saveSendsPickedValuesAndLocationThenReloads() {
        open()
        spinners()[0].pick("L")
        spinners()[1].pick("Shop B")
        views().filterIsInstance<EditText>()[0].setText("extra hot")
        click("Save")
        // Save sends one PUT and then reloads the subscription, so the count is 3 + 2 = 5.
        settle(5)
        assertEquals(listOf("PUT take_away/subscriptions/5 {\"dropdowns\":[{\"name\":\"Size\",\"value\":\"L\"}," +
            "{\"name\":\"Note\",\"value\":\"extra hot\"}],\"collection_location_id\":2,\"sub_user_id\":4}", getSub), log.drop(3))
    }

    @Test
    fun replaceSendsChosenProductId() {
        open()
        spinners()[2].pick("Mocha")
        click("Replace product")
        settle(5)
        // The product id goes out as the string "22", not a number.
        assertEquals(listOf("PUT take_away/subscriptions/5/change_product {\"product_id\":\"22\"}", getSub), log.drop(3))
    }

    @Test
    fun cancelAndPauseHitTheirEndpointsAndReload() {
        open()
        click("Cancel subscription")
        // Waiting for the reloaded text means Pause is clicked only after the cancel round has
        // been shown.
        waitUntil { screenText(root).startsWith(shown + "cancelled") }
        click("Pause subscription")
        waitUntil { screenText(root).startsWith(shown + "paused") }
        // Three opening requests plus two for each action make seven.
        settle(7)
        assertEquals(listOf("PUT take_away/subscriptions/5/cancel", getSub, "PUT take_away/subscriptions/5/pause", getSub), log.drop(3))
    }

    @Test
    fun failedVariantAndProductLoadsLeaveTheScreenUsable() {
        open("GET gadgets/7/take_away/9/subscription_settings", "$getSub/group_products")
        assertTrue(screenText(root), screenText(root).startsWith(shown + "paid"))
        // Exactly one view is a Spinner or EditText, and the cast proves it is a Spinner with an
        // empty adapter; neither the Size spinner nor the Note field is shown.
        assertEquals(listOf("[]"), views().filter { it is Spinner || it is EditText }.map { items(it as Spinner).toString() })
        click("Save")
        settle(5)
        // Save still sends the subscription's own values: M, hi, location 1 and sub user 3.
        assertEquals(listOf("PUT take_away/subscriptions/5 {\"dropdowns\":[{\"name\":\"Size\",\"value\":\"M\"}," +
            "{\"name\":\"Note\",\"value\":\"hi\"}],\"collection_location_id\":1,\"sub_user_id\":3}", getSub), log.drop(3))
    }

    @Test
    fun failedSubscriptionLoadAndFailedCancelKeepTheSubscriptionAndStopProgress() {
        // The subscription GET fails, so the settings request goes out with product -1, and the
        // cancel PUT fails too.
        open(getSub, "PUT take_away/subscriptions/5/cancel")
        click("Cancel subscription")
        settle(5)
        // Even the failed cancel is followed by a subscription GET.
        assertEquals(listOf(getSub, "GET gadgets/7/take_away/-1/subscription_settings", "$getSub/group_products",
            "PUT take_away/subscriptions/5/cancel", getSub), log)
    }
}
