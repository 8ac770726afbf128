/*
 * Holds one form element's numeric id, which Gson fills from the id key.
 */
package com.lannoren.appmakerstorenative.data.entity.program;

public class FormElement {

    public long id;
}
