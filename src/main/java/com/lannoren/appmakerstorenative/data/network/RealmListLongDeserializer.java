/*
 * Builds a RealmList of new RealmLong wrappers from a JSON array, in order: [4,7] yields values 4
 * then 7, an empty array gives an empty list, and any non-array input throws.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.realm.RealmLong;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import io.realm.RealmList;

import java.lang.reflect.Type;

public class RealmListLongDeserializer implements JsonDeserializer<RealmList<RealmLong>> {

    @Override
    public RealmList<RealmLong> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        RealmList<RealmLong> values = new RealmList<>();
        for (JsonElement element : json.getAsJsonArray()) {
            values.add(new RealmLong(element.getAsLong()));
        }
        return values;
    }
}
