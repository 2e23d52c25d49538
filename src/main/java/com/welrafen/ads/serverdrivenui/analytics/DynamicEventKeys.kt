/*
 * Lists the placeholder tokens that analytics templates may contain, each formed from a field or
 * session attribute name wrapped in braces. AnalyticsSupport substitutes only Text, Url,
 * WebSegVarsDT and UserProfileGUID itself; any other braced token is resolved through the
 * implementer's stringValue.
 */
package com.welrafen.ads.serverdrivenui.analytics

/**
 * Lets the profile entries read as user profile attributes while their names come from
 * SessionAttribute.
 */
private typealias UserProfileAttribute = SessionAttribute

enum class DynamicEventKeys(val value: String) {
    Url("{url}"),
    Text("{text}"),
    /**
     * Each token is the attribute constant's string inside braces, and it is matched in templates
     * ignoring case.
     */
    WebSegVarsDT("{${UserProfileAttribute.WEBSEGVARS_DT}}"),
    WebSegVarsDFP("{${UserProfileAttribute.WEBSEGVARS_DFP}}"),
    UserProfileGUID("{${UserProfileAttribute.USERPROFILE_GUID}}"),
    UserProfileEmail("{${UserProfileAttribute.USERPROFILE_EMAIL}}"),
    UserProfileFirstName("{${UserProfileAttribute.USERPROFILE_FIRSTNAME}}"),
    UserProfileLastName("{${UserProfileAttribute.USERPROFILE_LASTNAME}}"),
    UserProfileGradYear("{${UserProfileAttribute.USERPROFILE_GRADYEAR}}"),
    UserProfileHomepageDesc("{${UserProfileAttribute.USERPROFILE_HOMEPAGE_DESC}}"),
    UserProfileHomepageId("{${UserProfileAttribute.USERPROFILE_HOMEPAGE_ID}}"),
    UserProfileMarketTcId("{${UserProfileAttribute.USERPROFILE_MARKET_TCID}}"),
    UserProfileOccupationId("{${UserProfileAttribute.USERPROFILE_OCCUPATION_ID}}"),
    UserProfileProfessionDesc("{${UserProfileAttribute.USERPROFILE_PROFDESC}}"),
    UserProfileProfessionId("{${UserProfileAttribute.USERPROFILE_PROFID}}"),
    UserProfileSpecialtyDesc("{${UserProfileAttribute.USERPROFILE_SPECIALTYDESC}}"),
    UserProfileSpecialtyId("{${UserProfileAttribute.USERPROFILE_SPECIALTY_ID}}"),
    UserProfileMedSchoolId("{${UserProfileAttribute.USERPROFILE_MEDSCHOOL_ID}}"),
    UserProfileNPI("{${UserProfileAttribute.USERPROFILE_NPI}}"),
    UserProfileDateOfBirth("{${UserProfileAttribute.USERPROFILE_DOB}}")
}
