package com.welrafen.ads.nativecustomformat.model

/**
 * Several keys differ from their constant names in case, such as "subtitle", "ACTID" and
 * "Placementid". value is these exact strings, so keep them as written.
 */
enum class WBMDNativeInterScrollerAdModel(override val value: String) : WBMDCustomNativeAdModelEnumSupport {
    Title("Title"),
    Subtitle("subtitle"),
    AdLabel("AdLabel"),
    Label("Label"),
    JobCode("JobCode"),
    AdditionalLink1text("Additionallink1text"),
    AdditionalLink1ClickURL("AdditionalLink1ClickURL"),
    AdditionalLink2text("Additionallink2text"),
    AdditionalLink2ClickURL("AdditionalLink2ClickURL"),
    PrimaryCTA("PrimaryCTA"),
    Headline("headline"),
    PromoId("PromoID"),
    ActId("ACTID"),
    TacticID("TacticID"),
    PlacementId("Placementid"),
    OptionalTracking1("OptionalTracking1"),
    OptionalTracking2("OptionalTracking2"),
    OptionalTracking3("OptionalTracking3");

}
