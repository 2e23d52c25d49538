/*
 * One SDK group per OneTrust consent category, including sale of personal data.
 */
package com.obtador.calculate.onetrust

enum class OneTrustCategorySDK{
    STRICTLY_NECESSARY_SDKs,
    PERFORMANCE_SDKs,
    TARGETING_SDKs,
    SOCIAL_MEDIA_SDKs,
    FUNCTIONAL_SDKs,
    SALE_PERSONAL_DATA,
    PERSONALISED_ADS_SDKs
}
