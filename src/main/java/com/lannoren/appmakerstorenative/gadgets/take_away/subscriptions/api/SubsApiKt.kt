/*
 * Awaits a subscription call without letting it throw: awaitResp returns the result, or returns
 * null after printing the stack trace of any exception.
 */
@file:JvmName("SubsApiKt")

package com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.api

import java.net.SocketTimeoutException

import kotlinx.coroutines.Deferred

val maxRespTries = 3

suspend fun <T> Deferred<T?>.awaitResp(): T? = try {
    this.await()
} catch (e: SocketTimeoutException) {
    e.showError(e.message)
    null
} catch (e: Exception) {
    e.showError(e.message)
    null
}

/**
 * The msg argument is not used, so only the stack trace is printed.
 */
fun Exception.showError(msg: String? = null) {
    this.printStackTrace()
}
