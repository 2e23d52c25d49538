/*
 * Maps OneTrust consent category ids to the SDK groups they control. Each constant holds its id
 * string and overrides sdkList. The companion builds an id-to-constant lookup once, so a caller
 * resolves an incoming id with getSDKByCategoryId and then asks the result for its SDK groups.
 */
package com.obtador.calculate.onetrust

/**
 * value must match the id string exactly, case included: "c0001" finds no mapping.
 */
enum class OneTrustCategorySDKMapping(val value: String) {
    STRICTLY_NECESSARY_CATEGORY_ID("C0001") {
        override fun sdkList(): Array<OneTrustCategorySDK> {
            return arrayOf(
                OneTrustCategorySDK.STRICTLY_NECESSARY_SDKs
            )
        }
    },
    PERFORMANCE_CATEGORY_ID("C0002") {
        override fun sdkList(): Array<OneTrustCategorySDK> {
            return arrayOf(
                OneTrustCategorySDK.PERFORMANCE_SDKs
            )
        }
    },
    FUNCTIONAL_CATEGORY_ID("C0003") {
        override fun sdkList(): Array<OneTrustCategorySDK> {
            return arrayOf(
                OneTrustCategorySDK.FUNCTIONAL_SDKs
            )
        }
    },
    TARGETING_CATEGORY_ID("C0004") {
        override fun sdkList(): Array<OneTrustCategorySDK> {
            return arrayOf(
                OneTrustCategorySDK.TARGETING_SDKs
            )
        }
    },
    SOCIAL_MEDIA_CATEGORY_ID("C0005") {
        override fun sdkList(): Array<OneTrustCategorySDK> {
            return arrayOf(
                OneTrustCategorySDK.SOCIAL_MEDIA_SDKs
            )
        }
    },
    SALE_PERSONAL_DATA("BG1") {
        override fun sdkList(): Array<OneTrustCategorySDK> {
            return arrayOf(
                OneTrustCategorySDK.SALE_PERSONAL_DATA
            )
        }
    },
    PERSONALISED_ADS("STACK42") {
        override fun sdkList(): Array<OneTrustCategorySDK> {
            return arrayOf(
                OneTrustCategorySDK.PERSONALISED_ADS_SDKs
            )
        }
    };

    /**
     * Each constant builds a new one-element array on every call.
     */
    abstract fun sdkList(): Array<OneTrustCategorySDK>

    companion object {
        // Built once, when the companion is first used; associateBy would keep the last constant
        // if two shared a value, but all seven values here differ.
        private val map = values().associateBy(OneTrustCategorySDKMapping::value)

        /**
         * Returns the mapping whose value matches the given OneTrust category id.
         *
         * @param categoryId category's id
         * @return OneTrustCategorySDKMapping for the category, or null if none matches
         */
        fun getSDKByCategoryId(categoryId: String): OneTrustCategorySDKMapping? = map[categoryId]
    }
}
