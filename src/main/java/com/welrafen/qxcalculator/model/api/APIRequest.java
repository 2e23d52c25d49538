/*
 * Builds request descriptions that HttpClientManager.execute sends. Static factories give either a
 * GET with no body or a POST whose JSON body comes from alternating keys and values, and the
 * instance setters add fields to a POST body before sending. The URL is built when getUrl is
 * called, so it follows the environment and base URL set at that moment, not at creation.
 */
package com.welrafen.qxcalculator.model.api;

import com.welrafen.qxcalculator.model.parsedObjects.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

/**
 * One call of the Calculate API: its method, path and JSON body. The base URL is that of the
 * current environment; setBaseUrl points an environment at another server.
 */
public class APIRequest {

    public enum ApiEnvironment {
        DEVINT, QA, STAGING, PROD
    }

    /**
     * Holds one base URL per environment, filled in the static block. setBaseUrl overwrites an
     * entry for the rest of the process.
     */
    private static final Map<ApiEnvironment, String> BASE_URLS = new EnumMap<>(ApiEnvironment.class);
    private static ApiEnvironment apiEnvironment = ApiEnvironment.PROD;

    static {
        BASE_URLS.put(ApiEnvironment.DEVINT, "https://devint-api.calculator.example/api/v2");
        BASE_URLS.put(ApiEnvironment.QA, "https://qa-api.calculator.example/api/v2");
        BASE_URLS.put(ApiEnvironment.STAGING, "https://staging-api.calculator.example/api/v2");
        BASE_URLS.put(ApiEnvironment.PROD, "https://api.calculator.example/api/v2");
    }

    /** Chooses the environment by its ordinal, as the debug settings store it. */
    public static void setApiEnvironment(int ordinal) {
        // An ordinal outside 0 to 3 throws ArrayIndexOutOfBoundsException and leaves the
        // environment unchanged.
        apiEnvironment = ApiEnvironment.values()[ordinal];
    }

    public static void setBaseUrl(ApiEnvironment environment, String baseUrl) {
        // Every trailing slash is stripped, so joining with a path that starts with a slash gives
        // exactly one slash. For example, a base ending in v2// is stored ending in v2.
        BASE_URLS.put(environment, baseUrl.replaceAll("/+$", ""));
    }

    public static String getBaseUrl() {
        return BASE_URLS.get(apiEnvironment);
    }

    public final String method;
    public final String path;
    public final JSONObject body;

    private APIRequest(String method, String path, JSONObject body) {
        this.method = method;
        this.path = path;
        this.body = body;
    }

    private static APIRequest get(String path) {
        return new APIRequest("GET", path, null);
    }

    private static APIRequest post(String path, Object... keysAndValues) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                // Even positions are keys, cast to String, and odd positions are their values. A
                // null value is stored as JSON null, so its key is still sent. An odd count of
                // arguments runs past the end and throws ArrayIndexOutOfBoundsException.
                body.put((String) keysAndValues[i], keysAndValues[i + 1] == null ? JSONObject.NULL : keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // JSON failures, such as a non-finite number, surface as an unchecked
            // IllegalArgumentException, so the factories declare no checked exception.
            throw new IllegalArgumentException(e);
        }
        return new APIRequest("POST", path, body);
    }

    public String getUrl() {
        // The base has no trailing slash and every path starts with one.
        return getBaseUrl() + path;
    }

    public static APIRequest initDoesCalculateUniversalAccountExist(Long userId) {
        return post("/account/exists", "user_id", userId);
    }

    public static APIRequest initSyncWithCalculateAccount() {
        return post("/user/sync");
    }

    public static APIRequest initClaimAccountWithUserId(String userId) {
        return post("/account/claim", "user_id", userId);
    }

    public static APIRequest fetchProfessions() {
        return get("/professions");
    }

    public static APIRequest fetchSpecialties() {
        return get("/specialties");
    }

    public static APIRequest fetchLocations() {
        return get("/locations");
    }

    public static APIRequest fetchConsentsForLocation(Long locationId) {
        // A null id yields the literal text null in the path.
        return get("/locations/" + locationId + "/consents");
    }

    /** The content: categories, items with their calculators, the featured content ad and the splash page. */
    public static APIRequest fetchContent() {
        return get("/content");
    }

    public static APIRequest registerUserWithAccounts(User user, boolean isLinkingAccount) {
        try {
            // The user is converted to JSON text and parsed back, so it nests as an object under
            // the user key rather than as a string.
            JSONObject json = new JSONObject(JsonUser.toJson(user));
            return post("/user/register", "user", json, "is_linking_account", isLinkingAccount);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static APIRequest loginUserWithAccounts(String email, String password, String facebookToken, String facebookId,
                                                   String appleIdentityToken, String appleAuthCode, String appleUniqueId, String sessionId) {
        // All eight keys are always sent; a missing sign-in detail goes as JSON null.
        return post("/user/login", "email", email, "password", password, "facebook_token", facebookToken,
                "facebook_id", facebookId, "apple_identity_token", appleIdentityToken, "apple_auth_code", appleAuthCode,
                "apple_unique_id", appleUniqueId, "session_id", sessionId);
    }

    public static APIRequest sendResetEmailLinkRequest(String email) {
        return post("/user/reset_password", "email", email);
    }

    public static APIRequest logoutUserWithAccounts(String userIdentifier) {
        return post("/user/logout", "user_id", userIdentifier);
    }

    public static APIRequest updateUser(User user) {
        try {
            return post("/user/update", "user", new JSONObject(JsonUser.toJson(user)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static APIRequest registerPnToken(String token) {
        return post("/user/pn_token", "token", token);
    }

    public static APIRequest removePnToken() {
        return post("/user/pn_token/remove");
    }

    public static APIRequest reportPnReceived(String pnIdentifier) {
        return post("/pn/received", "pn_id", pnIdentifier);
    }

    private JSONArray list(String key) throws JSONException {
        // Creates the array on first use and returns the same one afterwards, so repeated adds
        // append to one list.
        if (!body.has(key)) {
            body.put(key, new JSONArray());
        }
        return body.getJSONArray(key);
    }

    private void put(String key, Object value) {
        try {
            body.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void addRecent(String identifier, Date date) {
        try {
            // The date is sent in whole seconds since the epoch, truncated: 1700000000999 ms
            // becomes 1700000000.
            list("recents").put(new JSONObject().put("id", identifier).put("date", date.getTime() / 1000));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void addFavorite(String identifier, Date date) {
        try {
            list("favorites").put(new JSONObject().put("id", identifier).put("date", date.getTime() / 1000));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void addEmptyRecentList() {
        // Replaces any list built by addRecent with an empty one, so a call after the adds
        // discards them.
        put("recents", new JSONArray());
    }

    public void addEmptyFavoriteList() {
        put("favorites", new JSONArray());
    }

    /**
     * The setters below each write one key and replace any earlier value for that key.
     */
    public void setAutoOpenFirstQuestion(boolean value) {
        put("auto_open_first_question", value);
    }

    public void setShowItemDescriptions(boolean value) {
        put("show_item_descriptions", value);
    }

    public void setDefaultUnits(String value) {
        put("default_units", value);
    }

    public void setPnEnabled(boolean value) {
        put("pn_enabled", value);
    }
}
