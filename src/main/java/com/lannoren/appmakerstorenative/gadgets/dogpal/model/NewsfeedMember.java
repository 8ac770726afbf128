/*
 * Declares an empty type, holding no fields or methods.
 */
package com.lannoren.appmakerstorenative.gadgets.dogpal.model;

public class NewsfeedMember {
}
