/*
 * Tests the stamp gadget's background work under Robolectric: fence registration when
 * GadgetActivity starts, one StampGeoService pass that posts due stamps, notifies and schedules
 * the next job, and the job service without location permission. setUp gives every test a fresh
 * server and Realm, a device ANDROID_ID, granted location permissions and a simulated position.
 * Test stamps come from stamp() with a one-hour interval and go into Realm through store();
 * runPass runs one service pass to its end.
 */
package com.lannoren.appmakerstorenative.gadgets.stamp

import android.Manifest
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings

import com.google.android.gms.location.LocationServices
import com.lannoren.appmakerstorenative.GadgetActivity
import com.lannoren.appmakerstorenative.data.gadget_item.RealmStampItem
import com.lannoren.appmakerstorenative.data.realm.RealmGadget
import com.lannoren.appmakerstorenative.data.realm.RealmStampIssuance
import com.lannoren.appmakerstorenative.data.realm.RealmStampLocation
import com.lannoren.appmakerstorenative.gadgets.program.ProgramStepFragment
import com.lannoren.appmakerstorenative.startServer
import com.lannoren.appmakerstorenative.waitUntil

import io.realm.Realm

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stamp gadget's geofences and location pass, as the app and its host start them. */
@RunWith(RobolectricTestRunner::class)
class StampGadgetTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: MockWebServer
    /**
     * One hour in milliseconds, the interval of every test stamp.
     */
    private val hour = 3600000L

    @Before
    fun setUp() {
        server = startServer()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // Location access is granted by default; the last test takes it away.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The simulated position equals the usual stamp point, 59.91, 10.75, so such a stamp is
        // zero metres away.
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 59.91; longitude = 10.75 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(here)
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * A null latitude or a radius of 0 leaves the stamp without a fence, as the fence test shows;
     * cleared adds one issuance per flag.
     */
    private fun stamp(id: Long, latitude: Double?, radius: Int, quantity: Int = 5, lastUpdate: Long = 0, cleared: List<Boolean> = emptyList()) =
        RealmStampItem().also {
            it.id = id
            it.gadgetId = 7
            it.latitude = latitude
            it.longitude = 10.75
            it.radius = radius
            it.quantity = quantity
            it.lastUpdateMillis = lastUpdate
            it.intervalMillis = hour
            cleared.forEach { c -> it.issuances.add(RealmStampIssuance().apply { isCleared = c }) }
        }

    /**
     * Writes all rows in one transaction.
     */
    private fun store(vararg rows: Any) = Realm.getDefaultInstance().executeTransaction { realm -> rows.forEach { realm.insertOrUpdate(it) } }

    private fun runPass(): StampGeoService {
        // Creates the service and delivers one start command, with flags 0 and start id 1.
        val service = Robolectric.buildService(StampGeoService::class.java).create().startCommand(0, 1).get()
        // A pass ends with the service stopping itself, so this waits for that.
        waitUntil { shadowOf(service).isStoppedBySelf }
        return service
    }

    /**
     * Null when nothing is scheduled under id 12, which the tests read as no next run.
     */
    private val scheduledJob get() = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).getPendingJob(12)

    @Test
    fun fencesAreRegisteredForStampPointsAndExtraLocationsAndTheirEventsStartAPass() {
        // Extra locations get fence ids built from the stamp id and their index: 42_0 and 42_1.
        val withLocations = stamp(42, 59.91, 100).apply {
            locations.add(RealmStampLocation().apply { latitude = 59.92; longitude = 10.76; radius = 50 })
            locations.add(RealmStampLocation().apply { latitude = 59.93; longitude = 10.77; radius = 50 })
        }
        // Stamp 43 has no latitude and 44 a radius of 0, so only 42's three fences are expected.
        store(withLocations, stamp(43, null, 100), stamp(44, 59.91, 0))
        Robolectric.buildActivity(GadgetActivity::class.java,
            GadgetActivity.getStartIntent(app, ProgramStepFragment::class.java.name, null)).setup()

        waitUntil { LocationServices.GeofencingApi.getGeofences(StampsGeofenceIntentService.getPendingIntent(app)).size == 3 }
        assertEquals(listOf("42", "42_0", "42_1"),
            LocationServices.GeofencingApi.getGeofences(StampsGeofenceIntentService.getPendingIntent(app)).map { it.requestId })
        // Starting the activity also starts one StampGeoService pass.
        assertEquals(StampGeoService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // Cleared so the next check sees only the service started by the geofence service.
        shadowOf(app).clearStartedServices()
        // Even an empty intent makes the geofence service start a pass.
        Robolectric.buildIntentService(StampsGeofenceIntentService::class.java, Intent()).create().handleIntent()
        assertEquals(StampGeoService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun aPassPostsADueStampNotifiesAndSchedulesTheNextRun() {
        store(stamp(42, 59.91, 100), RealmGadget().apply { id = 7; title = "Coffee card" })
        val now = System.currentTimeMillis()
        // The reply resets last_update_millis to now and reports 1 collected, the number in the
        // notification text.
        server.enqueue(MockResponse().setBody("""{"stamp_data":{"id":42,"quantity":5,"interval_millis":$hour,"last_update_millis":$now,
            "issuances":[{"is_cleared":false}]},"issuance":{"stamp_history":{"collected_amount":1}}}"""))
        runPass()

        val request = server.takeRequest()
        // stamp_data_id is the stamp's id and session_id the ANDROID_ID from setUp.
        assertTrue(request.path, request.path!!.contains("/gadgets/7/stamp/create.json?stamp_data_id=42&session_id=device-1"))
        // The latitude is sent as a JSON string.
        assertTrue(request.body.readUtf8().contains("\"latitude\":\"59.91\""))
        // The notification id is the stamp id.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(42)
        assertEquals("Coffee card", shadowOf(notification).contentTitle)
        assertEquals("You have a new stamp! Collected: 1", shadowOf(notification).contentText)
        val opens = shadowOf(notification.contentIntent).savedIntents.last().toUri(0)
        assertTrue(opens, opens.contains("/.GadgetActivity") && opens.contains(StampMainFragment::class.java.name))
        // The stored stamp had no issuances; after the pass it holds the reply's one.
        assertEquals(1, Realm.getDefaultInstance().where(RealmStampItem::class.java).findFirst()!!.issuances.size)
        // With the last update at now, the next run falls one interval later; the minute of slack
        // covers the time the pass takes.
        assertTrue(scheduledJob.minLatencyMillis in (hour - 60000)..hour + 60000)
    }

    @Test
    fun aPassWithOnlyANotYetDueStampSchedulesTheNextRun() {
        // Updated half an hour ago, so not yet due: no request, and the next run waits out the
        // remaining half hour.
        store(stamp(42, 59.91, 100, lastUpdate = System.currentTimeMillis() - hour / 2))
        runPass()
        assertEquals(0, server.requestCount)
        assertTrue(scheduledJob.minLatencyMillis in (hour / 2 - 60000)..hour / 2)
    }

    @Test
    fun stampsAtTheirLimitOrOutOfRadiusAreNotPosted() {
        // Stamp 42 allows 1 and already has one uncleared issuance; stamp 43 at 60.5 is about 65
        // km north of the position, far past 100 m. Neither is due later, so no run is scheduled.
        store(stamp(42, 59.91, 100, quantity = 1, cleared = listOf(false, true)), stamp(43, 60.5, 100))
        runPass()
        assertEquals(0, server.requestCount)
        assertNull(scheduledJob)
    }

    @Test
    fun onlyTheTimePeriodErrorRestartsTheStampsWait() {
        // A 422 reply naming stamp 42 with one base message.
        fun error(message: String) = MockResponse().setResponseCode(422)
            .setBody("""{"stamp_data_id":42,"error":{"details":{"base":["$message"]}}}""")
        store(stamp(42, 59.91, 100))
        // The limit error schedules nothing.
        server.enqueue(error("Stamp issuances limit reached"))
        runPass()
        assertNull(scheduledJob)

        // The time-period error schedules a run exactly one interval ahead.
        server.enqueue(error("Next stamp issuance is available after some time later"))
        runPass()
        assertEquals(hour, scheduledJob.minLatencyMillis)
    }

    @Test
    fun withoutLocationPermissionTheScheduledJobEndsWithError() {
        // Denied after setUp granted them.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        store(stamp(42, 59.91, 100))
        val job = Robolectric.buildService(StampGeoJobService::class.java).create().get()
        // onStartJob returns true, yet the job is already marked finished and no request is sent.
        assertTrue(job.onStartJob(null))
        assertTrue(shadowOf(job).isJobFinished)
        assertEquals(0, server.requestCount)
    }
}
