/*
 * Mutable subscription record whose fields all start null; Gson fills productId from the JSON key
 * product_id and the other properties from keys matching their names.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.subshistory

import com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.api.CollectionLocation
import com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.api.DropdownResult

import com.google.gson.annotations.SerializedName

class Subscription {
    var id: Long? = null
    @SerializedName("product_id")
    var productId: Long? = null
    var dropdowns: List<DropdownResult>? = null
    /**
     * Replaced by the edit screen's location picker when Save runs.
     */
    var collection_location: CollectionLocation? = null
    var orders: List<Order>? = null
}
