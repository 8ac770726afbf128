/*
 * Gson shapes for stamp replies: a list of stamp items, and a create reply carrying the stamp_data
 * item and an issuance whose stamp_history holds the collected amount.
 */
package com.lannoren.appmakerstorenative.gadgets.stamp

import com.lannoren.appmakerstorenative.data.gadget_item.RealmStampItem
import com.google.gson.annotations.SerializedName

class StampResponse {
    var items: List<RealmStampItem> = ArrayList()

    class StampCreate {
        @SerializedName("stamp_data")
        var stampData: RealmStampItem? = null
        var issuance: Issuance? = null
    }

    class Issuance {
        @SerializedName("stamp_history")
        var stampHistory: StampHistory? = null
    }

    class StampHistory {
        @SerializedName("collected_amount")
        var collectedAmount: Int = 0
    }
}
