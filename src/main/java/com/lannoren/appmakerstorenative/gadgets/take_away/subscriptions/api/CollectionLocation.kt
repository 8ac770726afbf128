/*
 * Holds an id, a name and a sub_user_id, all nullable strings.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.api

class CollectionLocation {
    var id: String? = null
    var name: String? = null
    var sub_user_id: String? = null
}
