/*
 * An empty type, declaring no fields or methods.
 */
package com.lannoren.appmakerstorenative.data.user_realm;

public class RealmUser {
}
