/*
 * An extra point and radius in metres, checked by StampUtils.
 */
package com.lannoren.appmakerstorenative.data.realm

import io.realm.RealmObject

open class RealmStampLocation : RealmObject() {
    var latitude: Double? = null
    var longitude: Double? = null
    var radius: Int = 0
}
