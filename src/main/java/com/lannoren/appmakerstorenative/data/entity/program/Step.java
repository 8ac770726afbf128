/*
 * One program step, holding the form elements read from form_elements.
 */
package com.lannoren.appmakerstorenative.data.entity.program;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Step {

    @SerializedName("form_elements")
    public List<FormElement> formElements;
}
