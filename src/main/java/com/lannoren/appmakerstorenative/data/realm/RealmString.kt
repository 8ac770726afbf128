/*
 * Wraps a single string as a Realm object for RealmListStringDeserializer.
 */
package com.lannoren.appmakerstorenative.data.realm

import io.realm.RealmObject

open class RealmString(var value: String? = null) : RealmObject()
