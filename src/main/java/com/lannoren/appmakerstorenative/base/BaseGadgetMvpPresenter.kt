package com.lannoren.appmakerstorenative.base

/**
 * A gadget screen's presenter: the view attaches with its gadget id, then calls viewIsReady.
 */
abstract class BaseGadgetMvpPresenter<V : GadgetMvpView> {
    var view: V? = null
    private var gadgetId: Long = 0

    fun attachView(view: V, gadgetId: Long) {
        this.view = view
        this.gadgetId = gadgetId
    }

    fun getGadgetId(): Long = gadgetId

    abstract fun viewIsReady()
}
