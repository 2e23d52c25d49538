/*
 * Builds the user-data map that OmnitureState carries for analytics, and sends page views. The map
 * comes from the SSO profile when SessionManager has one, and otherwise from the locally stored
 * user in UserManager. Every user-data path ends by adding the same site and channel keys and
 * passing a new map to setUserData, so those two keys are present even when no profile field is.
 * Page views go out only while OneTrust performance consent is on. setOmniturePrivacyOnly switches
 * the Adobe Mobile SDK between opt-in and opt-out.
 */
package com.obtador.calculate.utils

import com.adobe.mobile.Config
import com.adobe.mobile.MobilePrivacyStatus
import com.obtador.calculate.model.users.SSORegProfile
import com.obtador.calculate.onetrust.OneTrustEventsHandler
import com.welrafen.mapper.classes.WBMDMapper
import com.welrafen.mapper.classes.WBMDMappingType
import com.welrafen.omniture.OmnitureState
import com.welrafen.omniture.OmnitureTracker
import com.welrafen.omniture.PageView
import com.welrafen.qxcalculator.managers.UserManager

import wbmd.mobile.sso.shared.api.session.SessionManager

object CalcOmnitureHelper {
    const val ADDITIONAL_DATA_ECD = "wapp.ecd"

    @JvmStatic
    fun saveUserProfileData() {
        // The SSO profile takes priority. The database path runs only when there is no SSO profile
        // and UserManager reports an active user id; if neither holds, no user data is set.
        if (SessionManager.getProfile() != null) {
            saveUserSSOProfileData()
        } else if (UserManager.getInstance() != null && UserManager.getInstance().activeUserId != null && SessionManager.getProfile() == null) {
            saveDBUserProfileData()
        }
    }

    @JvmStatic
    fun saveDBUserProfileData() {
        val data = HashMap<String, Any?>()
        // This key is written before the dbUser check, so it is present even when there is no
        // stored user.
        data["wapp.regidtemp"] = UserManager.getInstance().activeUserId
        if (UserManager.getInstance().dbUser != null) {
            if (UserManager.getInstance().dbUser.location != null && UserManager.getInstance().dbUser.location.name != null) {
                // The location name is mapped to a LOCATION id. If the mapper or the mapping is
                // missing, the safe calls give null, and the key is still stored, holding null.
                val code = WBMDMapper.getInstance()?.getBelteNexMapping( UserManager.getInstance().dbUser.location.name, WBMDMappingType.LOCATION)?.id

                data["wapp.dcntry"] = code
            }
            if (UserManager.getInstance().dbUser.profession != null && UserManager.getInstance().dbUser.profession.name != null) {
                // Names are lowercased before storing, so "Physician" becomes "physician".
                data["wapp.dprofsn"] = UserManager.getInstance().dbUser.profession.name.lowercase()
            }
            if (UserManager.getInstance().dbUser.specialty != null && UserManager.getInstance().dbUser.specialty.name != null) {
                data["wapp.dspclty"] = UserManager.getInstance().dbUser.specialty.name.lowercase()
            }
            if (UserManager.getInstance().dbUser.profession != null && UserManager.getInstance().dbUser.profession.identifier != null) {
                // The numeric identifier is turned into a string and mapped through the PROFESSION
                // type. A failed lookup stores null under the key, the same as the location case.
                data["wapp.dprofsnid"] = WBMDMapper.getInstance()?.getBelteNexMapping(
                    UserManager.getInstance().dbUser.profession.identifier.toString(),
                    WBMDMappingType.PROFESSION
                )?.id
            }
            if (UserManager.getInstance().dbUser.specialty != null && UserManager.getInstance().dbUser.specialty.identifier != null) {
                data["wapp.dspcltyid"] = WBMDMapper.getInstance()?.getBelteNexMapping(
                    UserManager.getInstance().dbUser.specialty.identifier.toString(),
                    WBMDMappingType.SPECIALTY
                )?.id
            }
        }
        data["wapp.site"] = "app-qxcalculate"
        data["wapp.chn"] = "reference and tools"
        OmnitureState.getInstance().setUserData(data)
    }

    @JvmStatic
    fun saveUserSSOProfileData() {
        val data = HashMap<String, Any?>()

        // Unlike the database path, each key here is added only when its field is non-null. The
        // country id is stored as-is, with no mapper lookup. The encrypted guid goes under
        // "wapp.regid" instead of "wapp.regidtemp".
        val ssoProfile = SSORegProfile().getSSOProfile()
        if(ssoProfile != null) {

           if(ssoProfile.countryId != null){
                data["wapp.dcntry"] = ssoProfile.countryId
            }

            if(ssoProfile.profession != null) {
                data["wapp.dprofsn"] = ssoProfile.profession?.lowercase()
            }

            if(ssoProfile.specialty != null) {
                data["wapp.dspclty"] = ssoProfile.specialty?.lowercase()
            }

            if(ssoProfile.professionId != null) {
                data["wapp.dprofsnid"] = ssoProfile.professionId
            }

            if(ssoProfile.specialtyId != null) {
                data["wapp.dspcltyid"] = ssoProfile.specialtyId
            }

            if(ssoProfile.occupationId != null) {
                data["wapp.doccptnid"] = ssoProfile.occupationId
            }


            if(ssoProfile.encryptedGuid != null) {
                data["wapp.regid"] = ssoProfile.encryptedGuid
            }
        }
        data["wapp.site"] = "app-qxcalculate"
        data["wapp.chn"] = "reference and tools"
        OmnitureState.getInstance().setUserData(data)
    }

    @JvmStatic
    fun saveOmnitureSiteData() {
        val data = HashMap<String, Any?>()
        data["wapp.site"] = "app-qxcalculate"
        data["wapp.chn"] = "reference and tools"
        OmnitureState.getInstance().setUserData(data)
    }

    @JvmStatic
    fun clearUserProfileData() {
        // Sends the same two-key map as saveOmnitureSiteData, with no profile keys.
        val data = HashMap<String, Any?>()
        data["wapp.site"] = "app-qxcalculate"
        data["wapp.chn"] = "reference and tools"
        OmnitureState.getInstance().setUserData(data)
    }

    @JvmStatic
    fun sendPageView(pageId: List<String>, additionalData: HashMap<String, String>) {
        // When performance consent is off, the page view is neither built nor sent, and nothing
        // reports that it was skipped.
        if (OneTrustEventsHandler.isPerformanceEnabled) {
            val pageView: PageView = PageView.PageViewBuilder().page(pageId).build()
            val omnitureTracker = OmnitureTracker()


            if (!additionalData.isEmpty()) {
                // The caller's entries are added on top of the data the builder produced for the
                // page ids.
                pageView.dataMap.putAll(additionalData)
            }

            omnitureTracker.sendPageView(pageView, "")
        }
    }

    fun setOmniturePrivacyOnly(hasOptedIn: Boolean) {
        if (hasOptedIn) {
            Config.setPrivacyStatus(MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_IN)
        } else {
            Config.setPrivacyStatus(MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_OUT)
        }
    }
}
