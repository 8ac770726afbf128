/*
 * Queues three responses in the order CalendarGetDataRequest asks for them, calendar data, program
 * participation, then program data, and checks the wrapper it returns and the gadget ids in the
 * three paths.
 */
package com.lannoren.appmakerstorenative.data.network.request

import com.lannoren.appmakerstorenative.data.realm.RealmGadget
import com.lannoren.appmakerstorenative.startServer
import io.realm.Realm
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** CalendarGetDataRequest's three calls through the component's API. */
@RunWith(RobolectricTestRunner::class)
class CalendarGetDataRequestTest {
    private val server = startServer()

    @After
    fun stop() = server.shutdown()

    private fun load(steps: String) = server.run {
        // participation_id 5 names the participation path, and element_id 42 is the form element
        // the picked step must hold.
        enqueue(MockResponse().setBody("""{"calendar_linked_to":{"participation_id":5,"element_id":42}}"""))
        // The participation's program_data id 6 names the program data path.
        enqueue(MockResponse().setBody("""{"program_data":{"id":6}}"""))
        enqueue(MockResponse().setBody("""{"id":6,"steps":$steps}"""))
        CalendarGetDataRequest(3, 4).loadDataFromNetwork()
    }

    /**
     * Keeps the part between UID/gadgets/ and the query, such as 3/calendar/datas/4.json.
     */
    private fun paths() = List(3) { server.takeRequest().path!!.substringAfter("UID/gadgets/").substringBefore("?") }

    @Test
    fun picksTheLastStepHoldingTheLinkedElementOfTheProgramGadget() {
        // A gadget keyed program with id 11 supplies the 11 in the program paths.
        Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(RealmGadget().apply { id = 11; key = "program" }) }
        // Steps one and two both hold element 42; the second, [1, 42], is expected, so the last
        // match wins.
        val wrapper = load("""[{"form_elements":[{"id":42}]},{"form_elements":[{"id":1},{"id":42}]},{"form_elements":[{"id":2}]}]""")
        assertEquals(listOf(1L, 42L), wrapper.step.formElements.map { it.id })
        assertEquals(6L, wrapper.participation.programData.id)
        assertEquals(42L, wrapper.calendarData.calendarLinkedTo.elementId)
        assertEquals(listOf("3/calendar/datas/4.json", "11/program/participations/5.json", "11/program/datas/6.json"), paths())
    }

    @Test
    fun withoutProgramGadgetUsesZeroAndWithoutMatchYieldsNoStep() {
        // No program gadget is stored, so the paths use 0, and the only step lacks 42, so step is
        // null.
        val wrapper = load("""[{"form_elements":[{"id":1}]}]""")
        assertNull(wrapper.step)
        assertEquals(listOf("3/calendar/datas/4.json", "0/program/participations/5.json", "0/program/datas/6.json"), paths())
    }
}
