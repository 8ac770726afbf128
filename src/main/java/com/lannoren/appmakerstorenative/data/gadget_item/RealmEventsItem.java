/*
 * Declares an empty type holding no fields or methods.
 */
package com.lannoren.appmakerstorenative.data.gadget_item;

public class RealmEventsItem {
}
