/*
 * Each test gets a fresh MockWebServer and an empty Realm from startServer, so requests carry a
 * token only after signIn stores one. The api client is checked for its path, User-Agent,
 * Authorization and force_locale query, and for how its converter reads RealmList and error bodies
 * of a 422 reply; the subsApi client for its headers, its null result on a server error and its
 * exception when the server is gone.
 */
package com.lannoren.appmakerstorenative.data.network

import com.google.gson.reflect.TypeToken
import com.lannoren.appmakerstorenative.AMSApplication
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse
import com.lannoren.appmakerstorenative.data.realm.RealmLong
import com.lannoren.appmakerstorenative.data.realm.RealmString
import com.lannoren.appmakerstorenative.data.user_realm.UserToken
import com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.api.awaitResp
import com.lannoren.appmakerstorenative.startServer
import io.realm.Realm
import io.realm.RealmList
import java.net.ConnectException
import java.util.Locale
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit.RetrofitError

/** The component's Retrofit 1 and Retrofit 2 clients against MockWebServer. */
@RunWith(RobolectricTestRunner::class)
class ApiClientsTest {
    /**
     * Created per test instance, so each test starts with its own server and a cleared Realm.
     */
    private val server = startServer()
    /**
     * Read on each use rather than kept.
     */
    private val component get() = AMSApplication.app.apiComponent

    @After
    fun stop() = server.shutdown()

    /**
     * The stored token t1 is expected back as the header Token token=t1.
     */
    private fun signIn() = Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(UserToken().apply { token = "t1" }) }

    /**
     * Status 422 makes the call throw RetrofitError, whose body the caller then parses.
     */
    private fun errorOf(body: String): RetrofitError {
        server.enqueue(MockResponse().setResponseCode(422).setBody(body))
        return assertThrows(RetrofitError::class.java) { component.api.getAppStatusRequest() }
    }

    @Test
    fun apiSendsAgentTokenAndLocaleAndParsesTheBody() {
        signIn()
        server.enqueue(MockResponse().setBody("""{"id":6,"steps":[{"form_elements":[{"id":42}]}]}"""))
        val program = component.api.getProgramDetails(2, 6, null)
        assertEquals(42L, program.steps[0].formElements[0].id)
        val request = server.takeRequest()
        // force_locale=en comes from the configured language, which the next test clears.
        assertEquals("/native/api/v19/apps/YOUR_APP_UID/gadgets/2/program/datas/6.json?force_locale=en", request.path)
        assertEquals("LannorenTemplate", request.getHeader("User-Agent"))
        assertEquals("Token token=t1", request.getHeader("Authorization"))
    }

    @Test
    fun apiWithoutTokenOrLanguageSendsNeither() {
        val res = AMSApplication.app.resources
        // Locale.ROOT has an empty language, so no force_locale query is added, as the expected
        // path shows.
        res.updateConfiguration(res.configuration.apply { setLocale(Locale.ROOT) }, res.displayMetrics)
        server.enqueue(MockResponse().setBody("{}"))
        component.api.getAppStatusRequest()
        val request = server.takeRequest()
        assertEquals("/native/api/v19/apps/YOUR_APP_UID/status.json", request.path)
        // No signIn in this test, so no token and no Authorization header.
        assertNull(request.getHeader("Authorization"))
    }

    @Test
    fun converterReadsRealmListsAndErrorBodies() {
        // The anonymous TypeToken subclass keeps the full generic type, so [3,4] is read as two
        // RealmLong rows holding 3 and 4.
        val longs = errorOf("[3,4]").getBodyAs(object : TypeToken<RealmList<RealmLong>>() {}.type) as RealmList<*>
        assertEquals(listOf(3L, 4L), longs.map { (it as RealmLong).value })
        val strings = errorOf("""["a","b"]""").getBodyAs(object : TypeToken<RealmList<RealmString>>() {}.type) as RealmList<*>
        assertEquals(listOf("a", "b"), strings.map { (it as RealmString).value })
        // The error body nests its messages under error.details.base, read here as the list
        // [Closed].
        val error = ErrorResponse.getFromRetrofitError(errorOf("""{"stamp_data_id":9,"error":{"details":{"base":["Closed"]}}}"""))
        assertEquals(9L, error.stampDataId)
        assertEquals(listOf("Closed"), error.error.details.base)
    }

    @Test
    fun subsApiAddsLocaleJsonAndTokenAndYieldsTheBody() {
        signIn()
        server.enqueue(MockResponse().setBody("""{"id":3,"product_id":4}"""))
        val subscription = runBlocking { component.subsApi.getExistingSubscriptionById(3).await() }
        assertEquals(4L, subscription.productId)
        val request = server.takeRequest()
        // The subsApi path has its own app segment and no .json suffix, and the client adds
        // Content-Type application/json even to this read.
        assertEquals("/native/api/v19/apps/t7hura2iw9yubj/take_away/subscriptions/3?force_locale=en", request.path)
        assertEquals("application/json", request.getHeader("Content-Type"))
        assertEquals("Token token=t1", request.getHeader("Authorization"))
    }

    @Test
    fun subsApiServerErrorYieldsNullAndNetworkFailureItsIOException() {
        server.enqueue(MockResponse().setResponseCode(500).setBody("{}"))
        // A 500 reply makes awaitResp yield null rather than throw.
        assertNull(runBlocking { component.subsApi.getExistingSubscriptionById(3).awaitResp() })
        assertNull(server.takeRequest().getHeader("Authorization"))
        // With the server shut down the call fails to connect; withTimeout caps the wait at 10 s,
        // and a timeout would fail the ConnectException check.
        server.shutdown()
        val failure = runCatching { runBlocking { withTimeout(10000) { component.subsApi.getExistingSubscriptionById(3).await() } } }
        assertTrue("${failure.exceptionOrNull()}", failure.exceptionOrNull() is ConnectException)
    }
}
