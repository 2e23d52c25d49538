package com.obtador.calculate.managers;

import android.content.Context;
import android.util.Log;

import com.welrafen.registration.keychain.KeychainManager;

/**
 * Stores, reads and resets the GUID kept in the keychain.
 */
public class LoginManager
{
    /**
     * @return the GUID stored in the keychain. if no GUID is stored in the keychain, or it can't be read, return an empty string.
     */
    public static String getStoredGUID(Context context)
    {
        // Starts empty so that a failed read still returns an empty string, never null.
        String value = "";

        try {
            value = KeychainManager.findValueInKeychain("pref_guid", context);
            // A missing key is also reported as an empty string, so callers only need to check
            // isEmpty().
            if (value == null) {
                value = "";
            }
        } catch (Exception e) {
            Log.w("loginmanager", "Error decrypting the Stored GUID");
        }

        // Logs only whether a GUID exists, never the GUID itself.
        com.welrafen.qxcalculator.util.Log.d("AAA**", "getStoredGUID: " + (value.isEmpty() ? "empty" : "present"));

        return value;
    }

    public static void resetGUID(Context context)
    {
        KeychainManager.removeValueFromKeychain(context, "pref_guid");
    }

    /*
     * keychain storage methods
     */
    public static void storeGuid(Context context, String guid)
    {
        // Failures are logged and swallowed, so the caller is not told when the save fails.
        try {
            KeychainManager.saveValueToKeychain(context, "pref_guid", guid);

            com.welrafen.qxcalculator.util.Log.d("AAA**", "storeGuid: saved");

        } catch (Exception e) {
            Log.w("loginmanager", "Error while encrypting credentials");
        }
    }

}
