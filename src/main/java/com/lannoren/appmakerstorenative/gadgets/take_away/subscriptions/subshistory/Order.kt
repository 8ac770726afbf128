/*
 * Holds an order's id and status; the edit screen shows one line per order.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away.subscriptions.subshistory

class Order {
    var id: Long? = null
    var status: String? = null
}
