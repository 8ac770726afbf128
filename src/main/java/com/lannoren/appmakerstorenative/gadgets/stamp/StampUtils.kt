package com.lannoren.appmakerstorenative.gadgets.stamp

import android.location.Location

import com.lannoren.appmakerstorenative.data.gadget_item.RealmStampItem

object StampUtils {

    /**
     * True when the fix lies within the radius of the stamp's own point or of any extra location.
     */
    fun isStampInRadius(stampItem: RealmStampItem, location: Location): Boolean =
        isInRadius(stampItem.latitude, stampItem.longitude, stampItem.radius, location) ||
            stampItem.locations.any { isInRadius(it.latitude, it.longitude, it.radius, location) }

    private fun isInRadius(latitude: Double?, longitude: Double?, radius: Int, location: Location): Boolean {
        if (latitude == null || longitude == null) return false
        val distance = FloatArray(1)
        Location.distanceBetween(latitude, longitude, location.latitude, location.longitude, distance)
        return distance[0] <= radius
    }
}
