/*
 * Realm row for one stamp, keyed by id and linked to a gadget; StampUtils tests its own point and
 * radius and each extra location, and a point with unset coordinates never matches.
 */
package com.lannoren.appmakerstorenative.data.gadget_item

import com.lannoren.appmakerstorenative.data.realm.RealmStampIssuance
import com.lannoren.appmakerstorenative.data.realm.RealmStampLocation
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A stamp card of a stamp gadget: its points, limit, issuances and the wait between issuances.
 */
open class RealmStampItem : RealmObject() {
    @PrimaryKey
    var id: Long = 0
    var gadgetId: Long = 0
    var latitude: Double? = null
    var longitude: Double? = null
    var radius: Int = 0
    var locations: RealmList<RealmStampLocation> = RealmList()
    var issuances: RealmList<RealmStampIssuance> = RealmList()
    var quantity: Int = 0
    @SerializedName("unlimited")
    var isUnlimited: Boolean = false
    @SerializedName("last_update_millis")
    var lastUpdateMillis: Long = 0
    @SerializedName("interval_millis")
    var intervalMillis: Long = 0
    var accuracy: String? = null

    /**
     * Deletes only the child rows, inside the caller's write transaction, and the item itself must
     * be deleted separately; toList copies first so the loop does not walk a live list that
     * shrinks as rows are deleted.
     */
    fun deleteCascade() {
        locations.toList().forEach { it.deleteFromRealm() }
        issuances.toList().forEach { it.deleteFromRealm() }
    }

    override fun toString() = "RealmStampItem(id=$id, gadgetId=$gadgetId)"
}
