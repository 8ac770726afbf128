/*
 * Keeps the running application in a static field and builds the API component at startup, so code
 * without a Context can reach both once onCreate has run.
 */
package com.lannoren.appmakerstorenative

import android.app.Application
import android.content.Context

import com.lannoren.appmakerstorenative.di.ApiComponent
import com.lannoren.appmakerstorenative.di.ApiModule

class AMSApplication : Application() {

    lateinit var apiComponent: ApiComponent

    override fun onCreate() {
        super.onCreate()
        app = this
        apiComponent = ApiComponent.create(ApiModule(this))
    }

    companion object {
        lateinit var app: AMSApplication

        fun get(context: Context): AMSApplication = context.applicationContext as AMSApplication
    }
}
