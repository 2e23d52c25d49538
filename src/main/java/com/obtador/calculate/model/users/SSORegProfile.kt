/*
 * Holds a user's single sign-on profile and builds one from the JSON kept in the session store.
 * getSSOProfile reads the stored profile string and passes the parsed object to getUserProfile. It
 * then adds the access token, refresh token and masked GUID from SessionManager. getUserProfile
 * copies fields from a nested "profile" object, or from the top level when that level has "guid".
 * It fills ad targeting from the top-level object through setAdsProperties and derives
 * encryptedGuid from registeredId. Both builders return a new instance and leave the one they are
 * called on unchanged.
 */
package com.obtador.calculate.model.users

import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import wbmd.mobile.sso.shared.api.session.SessionKey
import wbmd.mobile.sso.shared.api.session.SessionManager

class SSORegProfile {
    var id: String?
    var username: String?
    var firstName: String?
    var middleInitial: String?
    var lastName: String?
    var degree: String?
    var specialty: String?
    var hasAccessToPhysicianBoards: String?
    var email: String?
    var registeredId: String?
    var maskedGUID: String?
    var encryptedGuid: String? = null
    var authToken: String? = null
    var refreshToken: String? = null
    var occupation: String?
    var profession: String?
    var degreeId: String?
    var specialtyId: String?
    var occupationId: String?
    var professionId: String?
    var countryId: String?
    var stateId: String?
    var tidMap = HashMap<String, String>()
    var profileSegvar: String?
    val OBFUSCATE_GUID_VALUE = 27
    var state: String?
    var gradYear: String? = null
    var campaignList: String? = null
    var marketTCID: String?
    var attributes: HashMap<String, String>
    var medSchool: String? = null
    var abimID: String? = null
    var homePage:String? = null
    var homePageId:String? = null

    /**
     * Properties declared without an initializer are set to null here. attributes starts as an
     * empty map, so it is never null.
     */
    init {
        id = null
        username = null
        firstName = null
        middleInitial = null
        lastName = null
        degree = null
        specialty = null
        hasAccessToPhysicianBoards = null
        email = null
        authToken = null
        refreshToken = null
        registeredId = null
        maskedGUID = null
        occupation = null
        profession = null
        degreeId = null
        specialtyId = null
        occupationId = null
        professionId = null
        countryId = null
        stateId = null
        state = null
        profileSegvar = null
        marketTCID = null
        attributes = HashMap()
    }

    fun getSSOProfile():SSORegProfile? {
        // Returns null when no profile is stored. A stored string that is not valid JSON makes the
        // JSONObject constructor throw JSONException, and this method does not catch it.
        val up: String? = SessionManager.get(SessionKey.USER_PROFILE)
        var sso: SSORegProfile? = null
        if (up != null) {
            val thpObj = JSONObject(up)
            sso = getUserProfile(thpObj)
            sso?.authToken = SessionManager.get(SessionKey.ACCESS_TOKEN)
            sso?.refreshToken = SessionManager.get(SessionKey.REFRESH_TOKEN)
            sso?.maskedGUID = SessionManager.get(SessionKey.MASKED_GUID)
        }
        return sso
    }

    fun getUserProfile(thObj: JSONObject?): SSORegProfile? {
        var prof: SSORegProfile? = null
        if (thObj != null) {
            // The profile is normally nested under "profile". If that is absent, an object with
            // "guid" at the top level is used as the profile itself. With neither, no profile is
            // built and null is returned.
            var thProfile = thObj?.optJSONObject("profile");
            if (thProfile == null && thObj.has("guid")) {
                thProfile = thObj;
            }
            if (thProfile != null) {
                prof = SSORegProfile()
                // The org.json optString returns an empty string, not null, for a missing key, so
                // these fields become "" when absent.
                prof.gradYear = thProfile.optString("gradyr")
                prof.marketTCID = thProfile.optString("marketcd")
                // optLong yields 0 when "guid" is missing or not numeric, so registeredId is never
                // null here.
                prof.registeredId = thProfile.optLong("guid").toString()
                prof.firstName = thProfile.optString("fn")
                prof.lastName = thProfile.optString("ln")
                prof.homePageId = thProfile.optString("hpid")
                prof.homePage = thProfile.optString("hpdesc")
                prof.occupationId = thProfile.optString("occid")
                prof.professionId = thProfile.optString("profid")
                prof.profession = thProfile.optString("profdesc")
                prof.specialtyId = thProfile.optString("spid")
                prof.specialty = thProfile.optString("spdesc")
                prof.email = thProfile.optString("email")
                prof.attributes = parseAttributesArray(thProfile.optJSONArray("attributes"))
                val contactsArray = thProfile.optJSONArray("contact")
                if (contactsArray != null && contactsArray.length() > 0) {
                    // Only the first contact whose cntctypeid is 1 supplies the country and state,
                    // and the loop stops there. If there is no such contact, both fields stay
                    // null.
                    for (i in 0..contactsArray.length() - 1) {
                        val contactObj = contactsArray.optJSONObject(i)
                        if (contactObj != null && contactObj.optInt("cntctypeid") == 1) {
                            prof.countryId = contactObj.optString("co")
                            prof.stateId = contactObj.optString("st")
                            break
                        }
                    }
                }
                try {
                    // ABIM_ID is read only when professionId is exactly "10", and only from the
                    // first entry. getJSONArray throws when "professions" is missing; the catch
                    // prints the stack trace and leaves abimID null.
                    if (prof.professionId.equals("10")) {
                        val professionArray = thProfile.getJSONArray("professions")
                        if (professionArray != null && professionArray.length() > 0) {
                            val professionObj = professionArray.getJSONObject(0)
                            prof.abimID = professionObj.optString("ABIM_ID")
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            // Ad properties are read from thObj, the outer object, and not from the nested
            // profile. A null profile passes straight through.
            prof = setAdsProperties(prof, thObj)
            if (prof != null) {
                prof.encryptedGuid = "" + prof.registeredId?.toLong()?.times(OBFUSCATE_GUID_VALUE)
            }
        }

        return prof
    }


    private fun parseAttributesArray(arr: JSONArray?): HashMap<String, String> {
        val map = HashMap<String, String>()
        if (arr != null && arr.length() > 0) {
            for (i in 0..arr.length() - 1) {
                val attObj = arr.optJSONObject(i)
                // An entry is skipped if it is not an object, if its attrid or val is missing or
                // JSON null, or if its attrid is empty. When an attrid repeats, the later value
                // replaces the earlier one.
                if (attObj != null && !attObj.isNull("attrid") && !attObj.isNull("val")) {
                    val attrType = attObj.optString("attrid")
                    val value = attObj.optString("val")
                    if (attrType != null && attrType.length != 0 && value != null) {
                        map.put(attrType, value)
                    }
                }
            }
        }
        return map
    }

    private fun setAdsProperties(up: SSORegProfile?, tpObj: JSONObject): SSORegProfile? {
        if (up != null) {
            // profilesegvardfp becomes "" when absent. Each adTargetingDfp object maps siteOn to
            // tid, and entries with an empty siteOn or tid are dropped. A repeated siteOn keeps
            // the later tid; for example, [{siteOn:"a",tid:"1"},{siteOn:"a",tid:"2"}] leaves "a"
            // mapped to "2".
            up.profileSegvar = tpObj.optString("profilesegvardfp")
            val dfp = tpObj.optJSONArray("adTargetingDfp")
            if (dfp != null && dfp.length() > 0) {
                for (i in 0 until dfp.length()) {
                    val dfpObj = dfp.optJSONObject(i)
                    if (dfpObj != null) {
                        val siteOn = dfpObj.optString("siteOn")
                        val tid = dfpObj.optString("tid")
                        if (siteOn != null && siteOn.length != 0) {
                            if (tid != null && tid.length != 0) {
                                up.tidMap.put(siteOn, tid)
                            }
                        }
                    }
                }
            }
        }
        return up
    }
}
