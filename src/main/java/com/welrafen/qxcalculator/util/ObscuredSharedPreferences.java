/*
 * Implements SharedPreferences over a private store. Each value is written as its UTF-8 text,
 * XORed with a SHA-256 digest of the package name and the device's ANDROID_ID, then
 * Base64-encoded; reads undo both steps. Numbers and booleans are kept as their text and parsed
 * back by the typed getters. Keys are stored as given, so contains and listeners work on the store
 * directly. String sets are refused in both directions.
 */
package com.welrafen.qxcalculator.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Preferences whose values are kept obscured at rest: each value is stored as text mixed with a
 * key of this device and app, and read back through the same key. Every write of its editor is
 * applied at once.
 */
public class ObscuredSharedPreferences implements SharedPreferences {
    private static final String STORE_NAME = "obscured_prefs";
    private static ObscuredSharedPreferences instance;

    /**
     * Kept only so get can tell whether the application context has changed.
     */
    private final Context context;
    private final SharedPreferences delegate;
    /**
     * The 32-byte digest; values decode correctly only with the same package name and ANDROID_ID
     * that made it.
     */
    private final byte[] key;

    private ObscuredSharedPreferences(Context context) {
        this.context = context;
        delegate = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            key = MessageDigest.getInstance("SHA-256")
                    .digest((context.getPackageName() + ":" + androidId).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static synchronized ObscuredSharedPreferences get(Context context) {
        // one store per application start
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ObscuredSharedPreferences(context.getApplicationContext());
        }
        return instance;
    }

    private String encode(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            // The key repeats over the value's bytes, so byte 33 uses key[1]. XORing with the same
            // key a second time restores the bytes, which is all that decode does.
            bytes[i] ^= key[i % key.length];
        }
        // NO_WRAP keeps the stored text on one line, and decode uses the same flag.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private String decode(String stored) {
        // Text that is not valid Base64 makes Android's decoder throw IllegalArgumentException.
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key[i % key.length];
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private String read(String name) {
        String stored = delegate.getString(name, null);
        // A missing key gives null, which each getter turns into its default.
        return stored != null ? decode(stored) : null;
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, String> all = new HashMap<>();
        // Every key is decoded as a string, so int, long, float and boolean values come back here
        // as their text.
        for (String name : delegate.getAll().keySet()) {
            all.put(name, read(name));
        }
        return all;
    }

    @Override
    public String getString(String name, String defValue) {
        String value = read(name);
        return value != null ? value : defValue;
    }

    @Override
    public Set<String> getStringSet(String name, Set<String> defValues) {
        throw new UnsupportedOperationException("string sets are not kept obscured");
    }

    @Override
    public int getInt(String name, int defValue) {
        String value = read(name);
        // A stored value that is not an int's text, such as one written by putString, makes
        // parseInt throw NumberFormatException.
        return value != null ? Integer.parseInt(value) : defValue;
    }

    @Override
    public long getLong(String name, long defValue) {
        String value = read(name);
        return value != null ? Long.parseLong(value) : defValue;
    }

    @Override
    public float getFloat(String name, float defValue) {
        String value = read(name);
        return value != null ? Float.parseFloat(value) : defValue;
    }

    @Override
    public boolean getBoolean(String name, boolean defValue) {
        String value = read(name);
        // Any text other than "true", in any case, reads as false.
        return value != null ? Boolean.parseBoolean(value) : defValue;
    }

    @Override
    public boolean contains(String name) {
        // Keys are not obscured, so presence is checked in the store directly.
        return delegate.contains(name);
    }

    @Override
    public Editor edit() {
        return new Editor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Listeners hear about changes to the store and receive the plain key names.
        delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /** Writes each value obscured, applied as soon as it is put. */
    public class Editor implements SharedPreferences.Editor {
        /**
         * A single delegate editor serves all puts of this Editor.
         */
        private final SharedPreferences.Editor editor = delegate.edit();

        private Editor put(String name, String value) {
            // As with SharedPreferences, putting null removes the key.
            if (value == null) {
                editor.remove(name);
            } else {
                editor.putString(name, encode(value));
            }
            editor.apply();
            return this;
        }

        @Override
        public Editor putString(String name, String value) {
            return put(name, value);
        }

        @Override
        public Editor putStringSet(String name, Set<String> values) {
            throw new UnsupportedOperationException("string sets are not kept obscured");
        }

        @Override
        public Editor putInt(String name, int value) {
            return put(name, Integer.toString(value));
        }

        @Override
        public Editor putLong(String name, long value) {
            return put(name, Long.toString(value));
        }

        @Override
        public Editor putFloat(String name, float value) {
            return put(name, Float.toString(value));
        }

        @Override
        public Editor putBoolean(String name, boolean value) {
            return put(name, Boolean.toString(value));
        }

        @Override
        public Editor remove(String name) {
            editor.remove(name).apply();
            return this;
        }

        @Override
        public Editor clear() {
            editor.clear().apply();
            return this;
        }

        @Override
        public boolean commit() {
            // Each put and remove has already been applied, so this only commits the delegate
            // editor's state.
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }
    }
}
