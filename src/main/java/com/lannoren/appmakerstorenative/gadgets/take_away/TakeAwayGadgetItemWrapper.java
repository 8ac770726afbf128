/*
 * Declares an empty type with no fields or methods.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

public class TakeAwayGadgetItemWrapper {
}
