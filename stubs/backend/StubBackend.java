// Stand-in for the app's back end (the Calculate API and the sign-on server, which can't be had):
// a loopback HTTP server with the endpoints that the app's API code calls. Professions,
// specialties, locations, the consents of each location and the content (categories, calculators,
// the featured content ad, the splash page sponsor and its image) come from the files in data/;
// accounts, their synced lists and sessions are kept in memory. Its sign-on part (/sso/...) logs in
// an account registered here, by email and password or, for the migration of older users, by email,
// and refreshes a session by its refresh token. Sign-in accepts only an account registered here;
// the API login also takes the email that a Sign in with Apple answer carries (not checking its token)
// and answers it with an Apple refresh token.
// The ad exchange's bidding (GET /ad_app) answers the bids of data/exchange_bids.json for the
// requested external ids. Passkeys: it hands out creation and sign-in options for an account registered here, keeps the
// id of each created credential and signs in with a credential it keeps (it does not check the
// authenticator's attestation or signature).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubBackend {
    private static final String SESSION_COOKIE = "qx_session";
    /** The sign-on server's session cookie, which the Calculate API accepts as well. */
    private static final String SSO_SESSION_COOKIE = "med_session";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private final HttpServer server;
    private final File dataDir;
    private final AtomicLong nextUserId = new AtomicLong(5001);
    /** Accounts by lower-cased email. */
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** Account emails by session token. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Account emails by sign-on refresh token. */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** Account emails by pending passkey request id. */
    private final Map<String, String> passkeyRequests = new ConcurrentHashMap<>();
    /** Account emails by passkey credential id. */
    private final Map<String, String> passkeys = new ConcurrentHashMap<>();
    /** The ids of the push notifications reported as received, in order. */
    public final List<String> pnReceived = new ArrayList<>();
    /** Emails of the accounts whose sign-on consents were sent, once per send. */
    public final List<String> consentUpdates = new ArrayList<>();
    /** Emails that a password reset was asked for, in order. */
    public final List<String> resetRequests = new ArrayList<>();

    private StubBackend(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on a free loopback port, reading its data from dataDir. */
    public static StubBackend start(File dataDir) throws IOException {
        return new StubBackend(dataDir);
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The Calculate API's base URL. */
    public String apiUrl() {
        return baseUrl() + "/api/v2";
    }

    public boolean hasAccount(String email) {
        return accounts.containsKey(email.toLowerCase());
    }

    /** The stored account (with the lists and settings its last sync sent), or null. */
    public JSONObject account(String email) {
        return accounts.get(email.toLowerCase());
    }

    public int sessionCount() {
        return sessions.size();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/api/v2", "");
            String method = exchange.getRequestMethod();
            JSONObject body = readBody(exchange);
            if (method.equals("GET")) {
                Matcher consents = Pattern.compile("^/locations/(\\d+)/consents$").matcher(path);
                if (path.equals("/professions")) {
                    reply(exchange, 200, new JSONObject().put("professions", readArray("professions.json")));
                } else if (path.equals("/specialties")) {
                    reply(exchange, 200, new JSONObject().put("specialties", readArray("specialties.json")));
                } else if (path.equals("/locations")) {
                    reply(exchange, 200, new JSONObject().put("locations", readArray("locations.json")));
                } else if (path.equals("/ad_app")) {
                    exchangeBids(exchange);
                } else if (path.equals("/content")) {
                    reply(exchange, 200, new JSONObject(read("content.json")));
                } else if (path.startsWith("/files/") && new File(dataDir, path.substring(7)).isFile()) {
                    byte[] bytes = Files.readAllBytes(new File(dataDir, path.substring(7)).toPath());
                    exchange.sendResponseHeaders(200, bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(bytes);
                    }
                } else if (consents.matches()) {
                    reply(exchange, 200, new JSONObject().put("locations", new JSONArray().put(locationWithConsents(Long.parseLong(consents.group(1))))));
                } else {
                    error(exchange, 404, "Not found");
                }
                return;
            }
            switch (path) {
                case "/user/register": register(exchange, body.optJSONObject("user")); break;
                case "/user/login": login(exchange, body.optString("email", ""), body.optString("password", ""), !body.isNull("apple_identity_token")); break;
                case "/user/reset_password": resetPassword(exchange, body.optString("email", "")); break;
                case "/user/logout": logout(exchange); break;
                case "/user/sync": sync(exchange, body); break;
                case "/account/claim": withSession(exchange, account -> reply(exchange, 200, new JSONObject().put("user", publicUser(account)))); break;
                case "/account/exists": withSession(exchange, account -> reply(exchange, 200, new JSONObject().put("account_exists", true))); break;
                case "/user/update": update(exchange, body.optJSONObject("user")); break;
                case "/user/pn_token":
                case "/user/pn_token/remove":
                case "/pn/received": pnReceived.add(body.optString("pn_id")); reply(exchange, 200, new JSONObject()); break;
                case "/sso/consents": ssoConsents(exchange, body.optJSONArray("list")); break;
                case "/sso/login": ssoLogin(exchange, body.optString("email", ""), body.optString("password", ""), true); break;
                case "/sso/login/encrypted": ssoLogin(exchange, body.optString("email", ""), null, false); break;
                case "/sso/refresh": ssoRefresh(exchange, body.optString("refreshToken", "")); break;
                case "/sso/passkey/register": passkeyOptions(exchange, body.optString("email", ""), true); break;
                case "/sso/passkey/authenticate": passkeyOptions(exchange, body.optString("email", ""), false); break;
                case "/sso/passkey/register/finish": passkeyFinish(exchange, body, true); break;
                case "/sso/passkey/authenticate/finish": passkeyFinish(exchange, body, false); break;
                default: error(exchange, 404, "Not found");
            }
        } catch (JSONException e) {
            error(exchange, 400, "Malformed request");
        }
    }

    private void register(HttpExchange exchange, JSONObject user) throws IOException, JSONException {
        if (user == null) {
            error(exchange, 400, "Missing user");
            return;
        }
        String email = user.optString("email", "").trim();
        String password = user.optString("password", "");
        if (!EMAIL.matcher(email).matches()) {
            error(exchange, 422, "Please enter a valid email address.");
        } else if (password.length() < 6) {
            error(exchange, 422, "The password must be at least 6 characters long.");
        } else if (hasAccount(email)) {
            error(exchange, 409, "An account with this email already exists.");
        } else if (missingRequiredConsent(user) != null) {
            error(exchange, 422, "The " + missingRequiredConsent(user) + " must be accepted.");
        } else {
            JSONObject account = new JSONObject(user.toString());
            account.put("identifier", nextUserId.getAndIncrement());
            accounts.put(email.toLowerCase(), account);
            replyWithSession(exchange, account);
        }
    }

    /** The title of a consent of the user's location that must be given and was not, or null. */
    private String missingRequiredConsent(JSONObject user) throws IOException, JSONException {
        JSONObject location = user.optJSONObject("location");
        JSONArray required = locationWithConsents(location != null ? location.optLong("identifier") : 0).getJSONArray("consents");
        JSONArray given = user.optJSONArray("consents");
        for (int i = 0; i < required.length(); i++) {
            JSONObject consent = required.getJSONObject(i);
            if (!consent.optBoolean("opt_in_required")) {
                continue;
            }
            boolean accepted = false;
            for (int j = 0; given != null && j < given.length(); j++) {
                JSONObject answer = given.getJSONObject(j);
                // the app sends a consent's id as its identifier
                String answerId = answer.optString("consent_id", answer.optString("identifier"));
                if (consent.getString("consent_id").equals(answerId) && answer.optBoolean("is_opt_in")) {
                    accepted = true;
                }
            }
            if (!accepted) {
                return consent.getString("title");
            }
        }
        return null;
    }

    /** By email and password, or by the email of a Sign in with Apple answer (its token is not checked). */
    private void login(HttpExchange exchange, String email, String password, boolean apple) throws IOException, JSONException {
        JSONObject account = accounts.get(email.trim().toLowerCase());
        if (account == null) {
            error(exchange, 404, "No account was found for this email.");
        } else if (!apple && !account.optString("password").equals(password)) {
            error(exchange, 403, "The email or password is incorrect.");
        } else {
            replyWithSession(exchange, apple ? new JSONObject(account.toString()).put("apple_refresh_token", UUID.randomUUID().toString()) : account);
        }
    }

    /** The sign-on login: an email and password (or, for the migration, the email alone) of an account registered here. */
    private void ssoLogin(HttpExchange exchange, String email, String password, boolean checkPassword) throws IOException, JSONException {
        JSONObject account = accounts.get(email.trim().toLowerCase());
        if (account == null) {
            error(exchange, 404, "No account was found for this email.");
        } else if (checkPassword && !account.optString("password").equals(password)) {
            error(exchange, 401, "The email or password is incorrect.");
        } else {
            replySsoSession(exchange, account);
        }
    }

    private void ssoRefresh(HttpExchange exchange, String refreshToken) throws IOException, JSONException {
        String email = refreshTokens.remove(refreshToken);
        if (email == null) {
            error(exchange, 401, "The session has expired. Please sign in again.");
        } else {
            replySsoSession(exchange, accounts.get(email));
        }
    }

    /** Code 1 with the options for the credential prompt; code 3 when the account has no passkey to sign in with. */
    private void passkeyOptions(HttpExchange exchange, String email, boolean create) throws IOException, JSONException {
        JSONObject account = accounts.get(email.trim().toLowerCase());
        if (account == null) {
            error(exchange, 404, "No account was found for this email.");
            return;
        }
        String key = email.trim().toLowerCase();
        JSONArray allowed = new JSONArray();
        for (Map.Entry<String, String> passkey : passkeys.entrySet()) {
            if (passkey.getValue().equals(key)) allowed.put(new JSONObject().put("id", passkey.getKey()).put("type", "public-key"));
        }
        if (!create && allowed.length() == 0) {
            reply(exchange, 200, new JSONObject().put("status", "error").put("code", 3).put("message", "No passkey is registered for this account."));
            return;
        }
        String requestId = UUID.randomUUID().toString();
        passkeyRequests.put(requestId, key);
        String challenge = UUID.randomUUID().toString().replace("-", "");
        String host = exchange.getLocalAddress().getHostString();
        JSONObject request = new JSONObject().put("username", account.getString("email")).put("requestId", requestId);
        if (create) {
            request.put("publicKeyCredentialCreationOptionsData", new JSONObject()
                    .put("rp", new JSONObject().put("id", host).put("name", "Calculate"))
                    .put("user", new JSONObject().put("id", String.valueOf(account.getLong("identifier"))).put("name", account.getString("email")).put("displayName", account.optString("name_first")))
                    .put("challenge", challenge)
                    .put("pubKeyCredParams", new JSONArray().put(new JSONObject().put("alg", -7).put("type", "public-key")))
                    .put("authenticatorSelection", new JSONObject().put("residentKey", "required").put("userVerification", "required"))
                    .put("attestation", "none"));
        } else {
            request.put("publicKeyCredentialRequestOptionsData", new JSONObject().put("challenge", challenge).put("rpId", host)
                    .put("allowCredentials", allowed).put("userVerification", "required"));
        }
        reply(exchange, 200, new JSONObject().put("status", "ok").put("code", 1).put("message", "").put("request", request));
    }

    /** Keeps a created credential, or checks that a credential is kept; either way the account is signed in. */
    private void passkeyFinish(HttpExchange exchange, JSONObject body, boolean create) throws IOException, JSONException {
        String email = passkeyRequests.remove(body.optString("requestId", ""));
        String credentialId = new JSONObject(body.optString("credential", "{}")).optString("id", "");
        if (email == null || credentialId.isEmpty() || (!create && !email.equals(passkeys.get(credentialId)))) {
            error(exchange, 401, "The passkey could not be verified.");
            return;
        }
        if (create) passkeys.put(credentialId, email);
        replySsoSession(exchange, accounts.get(email));
    }

    /**
     * The ad exchange's auction for an app's ad request: the bids of data/exchange_bids.json kept
     * for its external ids, each with an impression id, and the request's ord.
     */
    private void exchangeBids(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        JSONObject bids = new JSONObject(read("exchange_bids.json"));
        JSONArray winners = new JSONArray();
        for (String externalId : query.getOrDefault("external_ids", "").split(",")) {
            JSONArray forId = bids.optJSONArray(externalId);
            for (int i = 0; forId != null && i < forId.length(); i++) {
                winners.put(new JSONObject(forId.getJSONObject(i).toString()).put("external_id", externalId).put("impid", UUID.randomUUID().toString()));
            }
        }
        reply(exchange, 200, new JSONObject().put("ord", query.getOrDefault("ord", "")).put("winners", winners));
    }

    /** A new session: its tokens, the session cookie, and the profile built from the account. */
    private void replySsoSession(HttpExchange exchange, JSONObject account) throws IOException, JSONException {
        String token = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        String email = account.getString("email").toLowerCase();
        sessions.put(token, email);
        refreshTokens.put(refreshToken, email);
        String guid = String.valueOf(account.getLong("identifier"));
        JSONObject profession = account.optJSONObject("profession");
        JSONObject specialty = account.optJSONObject("specialty");
        JSONObject profile = new JSONObject().put("guid", guid).put("email", account.getString("email"))
                .put("fn", account.optString("name_first")).put("ln", account.optString("name_last"))
                .put("profid", profession != null ? profession.optString("identifier") : "").put("profdesc", profession != null ? profession.optString("name") : "")
                .put("spid", specialty != null ? specialty.optString("identifier") : "").put("spdesc", specialty != null ? specialty.optString("name") : "");
        // the main contact (type 1) carries the country code of the account's location
        JSONObject location = account.optJSONObject("location");
        JSONArray locations = readArray("locations.json");
        for (int i = 0; location != null && i < locations.length(); i++) {
            if (locations.getJSONObject(i).getLong("identifier") == location.optLong("identifier")) {
                profile.put("contact", new JSONArray().put(new JSONObject().put("cntctypeid", 1).put("co", locations.getJSONObject(i).getString("co"))));
            }
        }
        exchange.getResponseHeaders().add("Set-Cookie", SSO_SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly");
        reply(exchange, 200, new JSONObject().put("authToken", token).put("accessToken", UUID.randomUUID().toString())
                .put("refreshToken", refreshToken).put("maskedGuid", "m" + guid).put("regStatus", "complete")
                .put("profilesegvardfp", "prof=" + profile.getString("profid"))
                .put("adTargetingDfp", new JSONArray().put(new JSONObject().put("siteOn", "calculate").put("tid", "t" + guid)))
                .put("profile", profile));
    }

    /** Keeps the consents sent with a sign-on session's token. */
    private void ssoConsents(HttpExchange exchange, JSONArray consents) throws IOException, JSONException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String email = authorization == null ? null : sessions.get(authorization.replaceFirst("^Bearer ", ""));
        if (email == null || consents == null) {
            error(exchange, 401, "Not signed in.");
            return;
        }
        accounts.get(email).put("sso_consents", consents);
        consentUpdates.add(email);
        reply(exchange, 200, new JSONObject().put("status", "ok"));
    }

    private void resetPassword(HttpExchange exchange, String email) throws IOException, JSONException {
        if (!hasAccount(email.trim())) {
            error(exchange, 404, "No account was found for this email.");
            return;
        }
        synchronized (resetRequests) {
            resetRequests.add(email.trim());
        }
        reply(exchange, 200, new JSONObject());
    }

    /** Ends every session whose cookie the request carries (the API's and the sign-on's). */
    private void logout(HttpExchange exchange) throws IOException, JSONException {
        for (String token : sessionCookies(exchange)) {
            sessions.remove(token);
        }
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=; Max-Age=0; Path=/");
        reply(exchange, 200, new JSONObject());
    }

    /** Keeps the profile, settings and consents it is sent; a new email must be valid and free, a new password six characters long. */
    private void update(HttpExchange exchange, JSONObject user) throws IOException, JSONException {
        withSession(exchange, account -> {
            String email = user != null ? user.optString("email", "").trim() : "";
            String password = user != null ? user.optString("password", "") : "";
            String oldEmail = account.getString("email").toLowerCase();
            if (!email.isEmpty() && !email.equalsIgnoreCase(oldEmail)) {
                if (!EMAIL.matcher(email).matches()) {
                    error(exchange, 422, "Please enter a valid email address.");
                    return;
                } else if (hasAccount(email)) {
                    error(exchange, 409, "An account with this email already exists.");
                    return;
                }
                accounts.remove(oldEmail);
                accounts.put(email.toLowerCase(), account);
                sessions.replaceAll((token, owner) -> owner.equals(oldEmail) ? email.toLowerCase() : owner);
                account.put("email", email);
            }
            if (!password.isEmpty()) {
                if (password.length() < 6) {
                    error(exchange, 422, "The password must be at least 6 characters long.");
                    return;
                }
                account.put("password", password);
            }
            if (user != null) {
                for (java.util.Iterator<String> keys = user.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!key.equals("identifier") && !key.equals("email") && !key.equals("password") && !user.isNull(key)) {
                        account.put(key, user.get(key));
                    }
                }
            }
            reply(exchange, 200, new JSONObject().put("user", publicUser(account)));
        });
    }

    /** Keeps the lists and settings that the device sends. */
    private void sync(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
        withSession(exchange, account -> {
            for (String key : new String[] {"recents", "favorites", "auto_open_first_question", "show_item_descriptions", "default_units", "pn_enabled"}) {
                if (body.has(key)) {
                    // kept under the user's own name for it, as the update sends it
                    account.put(key.equals("default_units") ? "default_units_string" : key, body.get(key));
                }
            }
            reply(exchange, 200, new JSONObject().put("user", publicUser(account)));
        });
    }

    private interface AccountAction {
        void run(JSONObject account) throws IOException, JSONException;
    }

    private void withSession(HttpExchange exchange, AccountAction action) throws IOException, JSONException {
        String token = sessionToken(exchange);
        String email = token != null ? sessions.get(token) : null;
        if (email == null) {
            error(exchange, 401, "Please sign in again.");
        } else {
            action.run(accounts.get(email));
        }
    }

    private void replyWithSession(HttpExchange exchange, JSONObject account) throws IOException, JSONException {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account.getString("email").toLowerCase());
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly");
        JSONObject user = publicUser(account).put("auth_token", token);
        reply(exchange, 200, new JSONObject().put("user", user));
    }

    /**
     * The account as the app reads it: no password; its location with the location's consents;
     * the consents answered so far (current_consents); and the consents that the location requires
     * and the account has not given (consents_to_request).
     */
    private JSONObject publicUser(JSONObject account) throws IOException, JSONException {
        JSONObject user = new JSONObject(account.toString());
        user.remove("password");
        JSONObject location = account.optJSONObject("location");
        if (location != null) {
            JSONObject withConsents = locationWithConsents(location.optLong("identifier"));
            user.put("location", withConsents);
            JSONArray given = account.optJSONArray("consents");
            JSONArray current = new JSONArray();
            JSONArray toRequest = new JSONArray();
            JSONArray asked = withConsents.getJSONArray("consents");
            for (int i = 0; i < asked.length(); i++) {
                JSONObject consent = asked.getJSONObject(i);
                for (int j = 0; given != null && j < given.length(); j++) {
                    JSONObject answer = given.getJSONObject(j);
                    if (consent.getString("consent_id").equals(answer.optString("consent_id", answer.optString("identifier")))) {
                        current.put(new JSONObject().put("consent_id", consent.getString("consent_id")).put("label", consent.getString("label"))
                                .put("is_opt_in", answer.optBoolean("is_opt_in")).put("is_explicit", true));
                    }
                }
                boolean accepted = current.length() > 0 && current.getJSONObject(current.length() - 1).getString("consent_id").equals(consent.getString("consent_id"))
                        && current.getJSONObject(current.length() - 1).getBoolean("is_opt_in");
                if (consent.optBoolean("opt_in_required") && !accepted) {
                    toRequest.put(consent);
                }
            }
            user.put("current_consents", current).put("consents_to_request", toRequest);
        }
        return user;
    }

    /** The tokens of the request's session cookies (the API's and the sign-on's), in order. */
    private static List<String> sessionCookies(HttpExchange exchange) {
        List<String> tokens = new ArrayList<>();
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && (pair[0].equals(SESSION_COOKIE) || pair[0].equals(SSO_SESSION_COOKIE)) && !pair[1].isEmpty()) {
                    tokens.add(pair[1]);
                }
            }
        }
        return tokens;
    }

    /** The token of a live session among the request's session cookies, else the first of them, or null. */
    private String sessionToken(HttpExchange exchange) {
        List<String> tokens = sessionCookies(exchange);
        for (String token : tokens) {
            if (sessions.containsKey(token)) {
                return token;
            }
        }
        return tokens.isEmpty() ? null : tokens.get(0);
    }

    private JSONObject locationWithConsents(long locationId) throws IOException, JSONException {
        JSONObject location = new JSONObject().put("identifier", locationId);
        JSONArray locations = readArray("locations.json");
        for (int i = 0; i < locations.length(); i++) {
            if (locations.getJSONObject(i).getLong("identifier") == locationId) {
                location.put("name", locations.getJSONObject(i).getString("name"));
            }
        }
        JSONObject consents = new JSONObject(read("consents.json"));
        String key = String.valueOf(locationId);
        return location.put("consents", consents.has(key) ? consents.getJSONArray(key) : consents.getJSONArray("default"));
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private JSONArray readArray(String name) throws IOException, JSONException {
        return new JSONArray(read(name));
    }

    private static JSONObject readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            // a list body is handed on under "list"
            return text.isEmpty() ? new JSONObject() : text.startsWith("[") ? new JSONObject().put("list", new JSONArray(text)) : new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        try {
            JSONObject error = new JSONObject().put("code", code).put("title", "Error").put("message", message);
            reply(exchange, code, new JSONObject().put("errors", new JSONArray().put(error)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void reply(HttpExchange exchange, int code, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
