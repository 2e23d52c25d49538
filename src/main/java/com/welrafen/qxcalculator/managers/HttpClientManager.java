/*
 * Sends the app's HTTP calls through one shared OkHttp client. execute turns an APIRequest into a
 * GET or a JSON POST and returns its status and body, and download fetches raw bytes.
 * attachCookieJar builds a new client instead of changing the old one. Both calls read the current
 * client under the lock, then run outside it.
 */
package com.welrafen.qxcalculator.managers;

import com.welrafen.qxcalculator.model.api.APIRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The HTTP client of the API calls; it sends the cookies of the attached cookie jar. */
public class HttpClientManager {
    private static final HttpClientManager instance = new HttpClientManager();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Guarded by the instance lock. A call already running keeps the client it read, so a new
     * cookie jar applies only to later calls.
     */
    private OkHttpClient client = newBuilder().build();

    public static HttpClientManager getInstance() {
        return instance;
    }

    /**
     * Both client builds share these limits: 15 seconds to connect and 30 seconds per read.
     */
    private static OkHttpClient.Builder newBuilder() {
        return new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS);
    }

    public synchronized void attachCookieJar(CookieJar cookieJar) {
        client = newBuilder().cookieJar(cookieJar).build();
    }

    /** The status and body of an answer. */
    public static class Reply {
        public final int code;
        public final String body;

        Reply(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    /** The bytes at the URL (a file of the server); null when the server has none. */
    public byte[] download(String url) throws IOException {
        OkHttpClient current;
        synchronized (this) {
            current = client;
        }
        try (Response response = current.newCall(new Request.Builder().url(url).build()).execute()) {
            // A failing status and a missing body both give null, so callers cannot tell them
            // apart.
            return response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
        }
    }

    public Reply execute(APIRequest request) throws IOException {
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        // Only POST carries a body, the request's JSON sent as UTF-8. Any other method goes out as
        // the builder's default GET.
        if ("POST".equals(request.method)) {
            builder.post(RequestBody.create(request.body.toString(), JSON));
        }
        OkHttpClient current;
        synchronized (this) {
            current = client;
        }
        try (Response response = current.newCall(builder.build()).execute()) {
            // The status is returned whatever it is, so callers judge success themselves. A
            // missing body becomes the empty string.
            return new Reply(response.code(), response.body() != null ? response.body().string() : "");
        }
    }
}
