/*
 * One stamp issuance; StampMainFragment counts the ones not cleared as collected.
 */
package com.lannoren.appmakerstorenative.data.realm

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class RealmStampIssuance : RealmObject() {
    @SerializedName("is_cleared")
    var isCleared: Boolean = false
}
