/*
 * Builds a RealmList of new RealmString wrappers from a JSON array, in order: ["a","b"] yields a
 * then b, an empty array gives an empty list, and any non-array input throws.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.realm.RealmString;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import io.realm.RealmList;

import java.lang.reflect.Type;

public class RealmListStringDeserializer implements JsonDeserializer<RealmList<RealmString>> {

    @Override
    public RealmList<RealmString> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        RealmList<RealmString> values = new RealmList<>();
        for (JsonElement element : json.getAsJsonArray()) {
            values.add(new RealmString(element.getAsString()));
        }
        return values;
    }
}
