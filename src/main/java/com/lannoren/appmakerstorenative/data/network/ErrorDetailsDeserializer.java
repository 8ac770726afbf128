/*
 * Gson hook that builds an ErrorResponse.Details whose base list is always created, then filled
 * from an array, from a single value, or left empty.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads details whose "base" is a list of messages or a single message.
 */
public class ErrorDetailsDeserializer implements JsonDeserializer<ErrorResponse.Details> {

    @Override
    public ErrorResponse.Details deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ErrorResponse.Details details = new ErrorResponse.Details();
        details.base = new ArrayList<>();
        // An element that is not an object is itself read as the messages.
        JsonElement base = json.isJsonObject() ? json.getAsJsonObject().get("base") : json;
        if (base != null && base.isJsonArray()) {
            for (JsonElement message : base.getAsJsonArray())
                details.base.add(message.getAsString());
        } else if (base != null && !base.isJsonNull()) {
            // For example {"base":"Taken"} gives [Taken], while a null or absent base leaves the
            // list empty.
            details.base.add(base.getAsString());
        }
        return details;
    }
}
