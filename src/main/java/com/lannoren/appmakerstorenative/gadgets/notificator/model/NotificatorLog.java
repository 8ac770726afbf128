/*
 * Declares an empty type with no fields or methods.
 */
package com.lannoren.appmakerstorenative.gadgets.notificator.model;

public class NotificatorLog {
}
