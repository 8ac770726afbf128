/*
 * Wraps a single long as a Realm object, as RealmListLongDeserializer stores it.
 */
package com.lannoren.appmakerstorenative.data.realm

import io.realm.RealmObject

open class RealmLong(var value: Long = 0) : RealmObject()
