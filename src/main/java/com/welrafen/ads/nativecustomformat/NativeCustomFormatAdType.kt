package com.welrafen.ads.nativecustomformat

/**
 * The native custom ad formats the library shows, with the ad server's format id of each, in
 * production and on the test ad server. The ids are this build's placeholders.
 */
enum class NativeCustomFormatAdType(val formatId: String, val testAdManagerFormatId: String) {
    HEADLINE("10000001", "20000001"),
    FUNDED_DRIVER("10000002", "20000002"),
    INSTREAM_VIDEO("10000003", "20000003"),
    NATIVE_CONNECT("10000004", "20000004"),
    INTERSCROLLER_AD("10000005", "20000005"),
    FORMULARY_AD("10000006", "20000006"),
    SPONSORED_EPISODE("10000007", "20000007");


    /** The id to request on the ad unit's network: the test ad server's for its test network, else production's. */
    fun getFormatId(adUnitId: String): String = if (adUnitId.startsWith(TEST_NETWORK)) testAdManagerFormatId else formatId

    companion object {
        /** The test ad server's network, first among the debug screen's ad units. */
        private const val TEST_NETWORK = "/8668145/"

        /** The type with this format id, production or test, or null. */
        fun findSupportedAdType(formatId: String): NativeCustomFormatAdType? =
            values().firstOrNull { it.formatId == formatId || it.testAdManagerFormatId == formatId }
    }
}
