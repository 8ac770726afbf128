package com.lannoren.appmakerstorenative.data.user_realm

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The signed-in user's token, kept in Realm; no row means nobody is signed in.
 */
open class UserToken : RealmObject() {
    @PrimaryKey
    var id: Long = 0
    var token: String? = null

    companion object {
        @JvmStatic
        fun getStaticToken(): String? {
            val realm = Realm.getDefaultInstance()
            try {
                return realm.where(UserToken::class.java).findFirst()?.token
            } finally {
                realm.close()
            }
        }

        @JvmStatic
        fun isAuthorized(): Boolean = getStaticToken() != null
    }
}
