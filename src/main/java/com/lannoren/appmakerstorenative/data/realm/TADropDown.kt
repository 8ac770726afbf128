/*
 * A named take-away drop-down that owns its list of options.
 */
package com.lannoren.appmakerstorenative.data.realm

import io.realm.RealmList
import io.realm.RealmObject

open class TADropDown : RealmObject() {
    var name: String = ""
    var options: RealmList<TADropDownOption> = RealmList()
}
