/*
 * Mutable holder for picked DropdownResult values plus a collection_location_id and sub_user_id,
 * each null until set.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.api

class CreateSubsBody {
    var dropdowns: List<DropdownResult>? = null
    var collection_location_id: Long? = null
    var sub_user_id: Long? = null
}
