/*
 * Extension checks on OneTrustHelper that read consent straight from the SDK on every call. Each
 * named check passes one category mapping's group id, so no result is cached.
 */
package com.obtador.calculate.onetrust

import com.welrafen.onetrust.manager.OneTrustManager

/**
 * Returns the SDK's answer for the category's value.
 */
fun OneTrustHelper.isCookiesAccepted(category: OneTrustCategorySDKMapping) = OneTrustManager.isConsentGivenForGroupId(category.value)

fun OneTrustHelper.isPerformanceEnabled(): Boolean = isCookiesAccepted(OneTrustCategorySDKMapping.PERFORMANCE_CATEGORY_ID)

fun OneTrustHelper.isFunctionalEnabled(): Boolean = isCookiesAccepted(OneTrustCategorySDKMapping.FUNCTIONAL_CATEGORY_ID)

fun OneTrustHelper.isTargetingEnabled(): Boolean = isCookiesAccepted(OneTrustCategorySDKMapping.TARGETING_CATEGORY_ID)

fun OneTrustHelper.isPersonalisedADsEnabled(): Boolean = isCookiesAccepted(OneTrustCategorySDKMapping.PERSONALISED_ADS)

fun OneTrustHelper.isSalePersonalDataEnabled(): Boolean = isCookiesAccepted(OneTrustCategorySDKMapping.SALE_PERSONAL_DATA)
