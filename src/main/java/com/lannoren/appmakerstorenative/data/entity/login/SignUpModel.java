/*
 * Declares an empty type; it has no fields or methods.
 */
package com.lannoren.appmakerstorenative.data.entity.login;

public class SignUpModel {
}
