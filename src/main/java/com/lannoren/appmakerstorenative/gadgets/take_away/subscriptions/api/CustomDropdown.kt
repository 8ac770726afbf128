/*
 * Mutable description of a named dropdown: its option strings and a has_free_text flag, all
 * nullable.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.api

class CustomDropdown {
    var name: String? = null
    var options: List<String>? = null
    var has_free_text: Boolean? = null
}
