/*
 * Each constant names one field of the formulary custom native ad and gives its key string to
 * WBMDCustomNativeAdModelEnumSupport through value.
 */
package com.welrafen.ads.nativecustomformat.model

/**
 * value is this string, not the constant name. Here every string matches its name, so a
 * rename must still keep the string.
 */
enum class WBMDNativeFormularyAdModel(override val value: String): WBMDCustomNativeAdModelEnumSupport {
    MainMessage("MainMessage"),
    CTA("CTA"),
    ManualFootnotes("ManualFootnotes"),
    AdLabel("AdLabel"),
    JobCode("JobCode"),
    ShowSavingsCard("ShowSavingsCard"),
    SavingsCard("SavingsCard"),
    /**
     * Keys from ShowISI through ISIHeaderFontOverride cover the ISI block's flags, scroll speed,
     * header and body text and font settings.
     */
    ShowISI("ShowISI"),
    ISIAutoScroll("ISIAutoScroll"),
    ISIAutoScrollSpeed("ISIAutoScrollSpeed"),
    ISIHeader("ISIHeader"),
    ISIHeaderFontFamily("ISIHeaderFontFamily"),
    ISIHeaderFontSize("ISIHeaderFontSize"),
    ISIHeaderFontFormat("ISIHeaderFontFormat"),
    ISIHeaderFontColor("ISIHeaderFontColor"),
    HeaderTextInLine("HeaderTextInLine"),
    ISIText("ISIText"),
    ISIFontFamily("ISIFontFamily"),
    ISIFontSize("ISIFontSize"),
    ISIFontColor("ISIFontColor"),
    ISIHeaderFontOverride("ISIHeaderFontOverride"),
    DefaultMessage("DefaultMessage"),
    ActID("ActID"),
    PromoID("PromoID"),
    /**
     * Prescribing info and med guide each come as a text key paired with a URL key.
     */
    PrescribingInfoText("PrescribingInfoText"),
    PrescribingInfoURL("PrescribingInfoURL"),
    MedGuideText("MedGuideText"),
    MedGuideURL("MedGuideURL"),
    /**
     * The same three tracking strings also appear in the interscroller and video enums.
     */
    OptionalTracking1("OptionalTracking1"),
    OptionalTracking2("OptionalTracking2"),
    OptionalTracking3("OptionalTracking3");

}
