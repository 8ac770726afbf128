/*
 * Groups nullable lists of CustomDropdown definitions and CollectionLocation choices.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.api

class ProductSubsDetails {
    var custom_drop_downs: List<CustomDropdown>? = null
    var collection_locations: List<CollectionLocation>? = null
}
