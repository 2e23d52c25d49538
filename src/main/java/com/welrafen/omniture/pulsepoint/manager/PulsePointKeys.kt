/*
 * Gives the short query-parameter names that PulsePoint values are sent under. PulsePointState
 * uses GDPR_CONSENT and GPP as keys in its userData map, so any renaming changes both the stored
 * keys and the sent parameters.
 */
package com.welrafen.omniture.pulsepoint.manager

class PulsePointKeys {
    companion object {
        const val TOKEN = "token"
        const val SPECIALITY = "usp"
        const val LEAD_CONCEPT_ID = "topicid"
        const val USER_ID = "ev_id"
        const val MLINK = "clktext"
        const val MMODULE = "frmtext"
        const val MPAGE = "referrer"
        const val NPI = "epid"
        const val BUNDLE_ID = "bundleid"
        const val PROFESSION = "pf"
        const val PIXEL_ID = "p"
        const val PAGE_URL = "url"
        const val MAID = "did"
        const val GPP = "gpp"
        const val GDPR_CONSENT = "gdpr_consent"
    }
}
