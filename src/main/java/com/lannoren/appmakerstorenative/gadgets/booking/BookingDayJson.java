/*
 * Declares an empty type with neither fields nor methods.
 */
package com.lannoren.appmakerstorenative.gadgets.booking;

public class BookingDayJson {
}
