@file:JvmName("UtilExtensionsKt")

package com.lannoren.appmakerstorenative.utils

import android.util.Log

/**
 * Logs the message, or the receiver itself when the message is empty.
 */
fun Any.log(message: String, tag: String = "AMS") {
    Log.d(tag, message.ifEmpty { toString() })
}
