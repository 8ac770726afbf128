package com.lannoren.appmakerstorenative.data.realm

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The one stored difference between local and server time.
 */
open class ServerCorrelation : RealmObject() {
    @PrimaryKey
    var id: Long = 0
    var millis: Long = 0

    companion object {
        @JvmStatic
        fun getInMillis(realm: Realm): Long = realm.where(ServerCorrelation::class.java).findFirst()?.millis ?: 0
    }
}
