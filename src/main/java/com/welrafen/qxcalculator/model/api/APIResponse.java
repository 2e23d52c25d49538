/*
 * Turns an HTTP status and body from the API into an APIResponse. parse reads the body as a JSON
 * object and collects errors from its errors array, or from a status of 400 or more. It then fills
 * the user, account flag, lists and content from whichever keys are present, using JsonUser's
 * snake_case Gson for users and lists. isSuccess reads the collected errors afterwards, and
 * forceSuccess lets a caller accept a response despite its errors.
 */
package com.welrafen.qxcalculator.model.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.welrafen.qxcalculator.model.QxError;
import com.welrafen.qxcalculator.model.parsedObjects.Location;
import com.welrafen.qxcalculator.model.parsedObjects.Profession;
import com.welrafen.qxcalculator.model.parsedObjects.Specialty;
import com.welrafen.qxcalculator.model.parsedObjects.User;

import java.util.ArrayList;
import java.util.List;

/**
 * What the API answered: the user, the lists, the content, whether an account exists, and the errors. A
 * response is successful when it has no errors, or when forceSuccess is set.
 */
public class APIResponse {
    public int statusCode;
    public String responseMessage;
    public User user;
    public boolean accountExists;
    public ArrayList<Profession> professions;
    public ArrayList<Specialty> specialties;
    public ArrayList<Location> locations;
    /** The content answer as sent: categories, items, featured_content_ad, splash_page. */
    public JsonObject content;
    /**
     * Starts empty so parse can add to it without a null check; isSuccess also treats a null list
     * as no errors.
     */
    public List<QxError> errors = new ArrayList<>();
    public boolean forceSuccess;

    public boolean isSuccess() {
        return forceSuccess || errors == null || errors.isEmpty();
    }

    /** Reads the body of an answer with the given HTTP status; a body that is not JSON is an error. */
    public static APIResponse parse(int statusCode, String body) {
        APIResponse response = new APIResponse();
        response.statusCode = statusCode;
        // The raw body is kept even when it cannot be parsed, so the text of a failed answer stays
        // available.
        response.responseMessage = body;
        JsonObject json = null;
        try {
            JsonElement element = JsonParser.parseString(body);
            // A body that parses to an array, a primitive or JSON null is handled the same as one
            // that fails to parse.
            json = element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            // not JSON: reported below
        }
        if (json == null) {
            // Such an answer carries this one error and no other fields; for example, status 502
            // with an HTML page gives a SERVER error with code 502.
            response.errors.add(new QxError(QxError.ErrorType.SERVER, statusCode, "Error", "Unexpected answer from the server"));
            return response;
        }
        if (json.has("errors")) {
            for (JsonElement error : json.getAsJsonArray("errors")) {
                JsonObject e = error.getAsJsonObject();
                // Each entry falls back field by field: a missing code takes the HTTP status, a
                // missing title becomes "Error", and a missing message becomes an empty string.
                response.errors.add(new QxError(QxError.ErrorType.SERVER, e.has("code") ? e.get("code").getAsInt() : statusCode,
                        e.has("title") ? e.get("title").getAsString() : "Error", e.has("message") ? e.get("message").getAsString() : ""));
            }
        } else if (statusCode >= 400) {
            // An errors key takes precedence, so a status of 400 or more adds this generic error
            // only when the body lists none; a 404 whose body lists two errors yields just those
            // two.
            response.errors.add(new QxError(QxError.ErrorType.SERVER, statusCode, "Error", "HTTP " + statusCode));
        }
        // The remaining keys are read whether or not there were errors, so a failed response can
        // still carry a user or lists.
        if (json.has("user")) {
            response.user = JsonUser.GSON.fromJson(json.get("user"), User.class);
        }
        if (json.has("account_exists")) {
            response.accountExists = json.get("account_exists").getAsBoolean();
        }
        if (json.has("professions")) {
            response.professions = JsonUser.GSON.fromJson(json.get("professions"), new TypeToken<ArrayList<Profession>>() {}.getType());
        }
        if (json.has("specialties")) {
            response.specialties = JsonUser.GSON.fromJson(json.get("specialties"), new TypeToken<ArrayList<Specialty>>() {}.getType());
        }
        if (json.has("locations")) {
            response.locations = JsonUser.GSON.fromJson(json.get("locations"), new TypeToken<ArrayList<Location>>() {}.getType());
        }
        if (json.has("items")) {
            // Whether a body counts as content is decided by the items key alone, and the whole
            // object is kept.
            response.content = json;
        }
        return response;
    }
}
