/*
 * A name and value pair; EditSubscriptionFragment rewrites value from its pickers when Save is
 * pressed.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.api

class DropdownResult {
    var name: String? = null
    var value: String? = null
}
