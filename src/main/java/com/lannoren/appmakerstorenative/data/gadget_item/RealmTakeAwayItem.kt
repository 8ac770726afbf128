/*
 * A Realm row keyed by id, with an optional name.
 */
package com.lannoren.appmakerstorenative.data.gadget_item

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RealmTakeAwayItem : RealmObject() {
    @PrimaryKey
    var id: Long = 0
    var name: String? = null
}
