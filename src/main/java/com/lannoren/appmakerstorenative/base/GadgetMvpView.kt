/*
 * Lets presenters start and stop a screen's progress, flagging errors on stop.
 */
package com.lannoren.appmakerstorenative.base

interface GadgetMvpView {
    fun startProgress()
    fun stopProgress(isError: Boolean)
}
