/*
 * Reads and writes DeliveryLocation values through a new default Gson on every call, so the outer
 * Gson's registered adapters, this one included, are bypassed and neither direction re-enters this
 * class.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class DeliveryLocationSerializerDeserializer implements JsonSerializer<DeliveryLocation>, JsonDeserializer<DeliveryLocation> {

    @Override
    public DeliveryLocation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Gson().fromJson(json, DeliveryLocation.class);
    }

    @Override
    public JsonElement serialize(DeliveryLocation src, Type typeOfSrc, JsonSerializationContext context) {
        // A type with no fields serializes to an empty JSON object.
        return new Gson().toJsonTree(src);
    }
}
