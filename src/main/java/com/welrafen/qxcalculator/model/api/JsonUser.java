package com.welrafen.qxcalculator.model.api;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welrafen.qxcalculator.model.parsedObjects.User;

/** The API's JSON form of users and lists: snake_case field names. */
final class JsonUser {
    static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private JsonUser() {
    }

    static String toJson(User user) {
        return GSON.toJson(user);
    }
}
