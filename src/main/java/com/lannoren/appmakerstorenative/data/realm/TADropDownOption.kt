/*
 * One drop-down choice; when price is null, the adapter shows only the name.
 */
package com.lannoren.appmakerstorenative.data.realm

import io.realm.RealmObject

open class TADropDownOption : RealmObject() {
    var name: String? = null
    var price: Float? = null
}
