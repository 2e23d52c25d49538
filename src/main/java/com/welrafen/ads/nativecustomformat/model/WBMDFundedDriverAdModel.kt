/*
 * Maps each asset of a funded-driver native ad to the key string it is stored under. The key is
 * exposed through value, so generic code can read assets by enum.
 */
package com.welrafen.ads.nativecustomformat.model

enum class WBMDFundedDriverAdModel(override val value:String): WBMDCustomNativeAdModelEnumSupport {

	/**
	 * Key strings differ from the constant names in case and form. For example, CallToActionText
	 * maps to CTAText, so match on value, not on name.
	 */
	Title("Title"),
	Subtitle("subtitle"),
	CallToActionText("CTAText"),
	AdLabel("AdLabel"),
	Label("Label"),
	Body("Body"),
	StyleConfig("StyleConfig"),
    JobCode("JobCode"),
	References("References"),
	/**
	 * The link text keys use a lowercase "link", unlike the URL keys: Additionallink1text but
	 * AdditionalLink1ClickURL.
	 */
	AdditionalLink1text("Additionallink1text"),
	AdditionalLink1ClickURL("AdditionalLink1ClickURL"),
	AdditionalLink2text("Additionallink2text"),
	AdditionalLink2ClickURL("AdditionalLink2ClickURL"),
	ImageFile("ImageFile"),
	TextAdHeaderLineBreak("textadheaderlinebreak"),
	TacticId("tacticId"),
    ActivityId("activityId"),
    FeaturedText("featuredtext"),
    CallToActionLink2ClickURL("CTALink2ClickURL"),
    ActId("ACTID"),
    PromoId("PromoID"),
    OptionalTracking1("OptionalTracking1"),
    OptionalTracking2("OptionalTracking2"),
    OptionalTracking3("OptionalTracking3"),
    DestinationURL("DEST_URL"),
	ThirdPartyImpressionUrl1("Thirdpartyimpressionurl1"),
	ThirdPartyImpressionUrl2("Thirdpartyimpressionurl2"),
	ThirdPartyImpressionUrl3("Thirdpartyimpressionurl3"),
	ImageURL("ImageURL"),
    BulletType("BulletType"),
	AppSourceMarker("AppSourceMarker")
}
