/*
 * Fetches the advertising ID on a background IO coroutine and saves it in the settings preferences
 * under wapp.maid. defaultMaidID is saved instead when ad tracking is limited, the Adobe privacy
 * status is not opt-in, or Play services throws. getAdvertisingID reads the saved value back and
 * returns defaultMaidID until a fetch has saved one.
 */
package com.welrafen.omniture.utils

import android.content.Context
import com.adobe.mobile.Config
import com.adobe.mobile.MobilePrivacyStatus
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AdvertisingInfoManager {
    const val advertisingIdentifier: String = "advertising_identifier"
    const val defaultMaidID: String = "00000000-0000-0000-0000-000000000000"
    fun fetchAndStoreAdvertisingID(activity: Context, onFetch: ((String) -> Unit)? = null) {
        // onFetch is invoked on an IO dispatcher thread, not on the caller's thread.
        GlobalScope.launch(Dispatchers.IO) {
            // Starting at defaultMaidID means every caught exception still leads to that value
            // being saved and passed to onFetch.
            var adId: String? = defaultMaidID
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity)
                if (!adInfo.isLimitAdTrackingEnabled && Config.getPrivacyStatus() == MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_IN) {
                    // If adInfo.id is null, null is saved and onFetch is not invoked.
                    adId = adInfo.id
                }
            } catch (e: IOException) {
                // Recoverable error connecting to Google Play services (e.g., Google Play is updating in the background)
            } catch (e: GooglePlayServicesNotAvailableException) {
                // Google Play services is not available entirely
            } catch (e: GooglePlayServicesRepairableException) {
                // Google Play Services is not available but is recoverable
            }

            val sharedPrefsManager = SharedPreferencesManager(activity)
            sharedPrefsManager.saveSetting("wapp.maid", adId)
            if (adId != null)
                onFetch?.invoke(adId)
        }
    }

    fun getAdvertisingID(context: Context): String? {
        return SharedPreferencesManager(context).getSetting("wapp.maid", defaultMaidID)
    }
}
