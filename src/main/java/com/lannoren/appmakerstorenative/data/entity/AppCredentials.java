/*
 * Declares an empty type with no fields or methods.
 */
package com.lannoren.appmakerstorenative.data.entity;

public class AppCredentials {
}
