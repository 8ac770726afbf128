/*
 * Deserializes a RealmUser with a new default Gson, so this adapter and others registered on the
 * outer Gson are skipped and the call cannot loop back here.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class RealmUserDeserializer implements JsonDeserializer<RealmUser> {

    @Override
    public RealmUser deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Gson().fromJson(json, RealmUser.class);
    }
}
