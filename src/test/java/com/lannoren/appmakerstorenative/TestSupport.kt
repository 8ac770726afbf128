package com.lannoren.appmakerstorenative

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import io.realm.Realm

import okhttp3.mockwebserver.MockWebServer

import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** A MockWebServer standing in for the platform, with LannorenApi.BASE_URL pointed at it, and an empty Realm. */
fun startServer(): MockWebServer {
    Realm.getDefaultInstance().deleteAll()
    val server = MockWebServer()
    server.start()
    System.setProperty("lannoren.base_url", "http://localhost:${server.port}")
    return server
}

/** Runs the main looper until the condition holds, while background work goes on. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

/** The text of every shown TextView under the view, one a line. */
fun screenText(view: View): String = when {
    view.visibility != View.VISIBLE -> ""
    view is TextView -> view.text.toString()
    view is ViewGroup -> (0 until view.childCount).map { screenText(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString("\n")
    else -> ""
}
