/*
 * Each constant maps a sponsored episode ad field to its key string, exposed as value.
 */
package com.welrafen.ads.nativecustomformat.model

enum class WBMDSponsoredEpisodeAdModel(override val value: String) : WBMDCustomNativeAdModelEnumSupport {
    JobCode("JobCode"),
    AudioURL("AudioURL"),
    AdLabel("adLabel"),
    Title("Title"),
    Subtitle("subtitle"),
    PosterImage("PosterImage"),
    /**
     * Key casing and numbering vary, as in "PiLinkText" against "PILinkText2", so keep each string
     * exact.
     */
    PiLinkText1("PiLinkText"),
    PiLinkURL1("PILinkURL"),
    PiLinkText2("PILinkText2"),
    PiLinkURL2("PILinkURL2"),
    AudioId("audioId");

}
