/*
 * Declares an empty type with no fields or methods.
 */
package com.lannoren.appmakerstorenative.data.network.request;

public class CreateEmailListItemRequest {
}
