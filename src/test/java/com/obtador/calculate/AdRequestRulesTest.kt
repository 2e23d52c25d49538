/*
 * Checks CalcAdParams directly, with only Robolectric's application context and no backend or
 * activity. The tests cover the targeting map built from a content item and page view id, the
 * position each AdType selects with its sizes and native formats, and how a format type's id
 * depends on the ad unit.
 */
package com.obtador.calculate

import com.google.android.gms.ads.AdSize
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdType
import com.welrafen.qxcalculator.managers.IAdParamsFactory.AdType
import com.welrafen.qxcalculator.model.contentItems.common.ContentItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules an ad request is built by: the app's targeting keys, its positions with their sizes and formats, and the format ids. */
@RunWith(RobolectricTestRunner::class)
class AdRequestRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun targetingCarriesTheContentItemAndThePageView() {
        val item = ContentItem().apply { identifier = "calc-bmi"; leadConcept = "obesity"; allConcept = "obesity,weight" }
        // getADParams returns a nullable map; the !! fails the test if it is null.
        val params = CalcAdParams(context, AdType.STICKY, item, "pv-1").getADParams()!!
        assertEquals("content", params["pc"])
        assertEquals("calc-bmi", params["art"])
        assertEquals("obesity", params["scg"])
        assertEquals("obesity,weight", params["ac"])
        // The ssp key must not be present at all in this request.
        assertFalse(params.containsKey("ssp"))
        assertEquals("pv-1", params["pvid"])
        assertEquals("1", params["auth"])
        assertFalse(params["mapp"]!!.contains("."))
        // without a page view id a fresh one is made
        assertTrue(CalcAdParams(context, AdType.INLINE, null, "").getADParams()!!["pvid"]!!.isNotEmpty())
    }

    @Test
    fun positionsNameTheirSizesAndFormatsAndTheAppAddsTheFormulary() {
        // The position depends on the AdType alone; the item is null and the page view id does not
        // affect it.
        val sticky = CalcAdParams(context, AdType.STICKY, null, "pv").pos
        assertEquals(1006, sticky.posValue)
        assertTrue(sticky.adSizes.contains(AdSize(320, 50)))
        val inline = CalcAdParams(context, AdType.INLINE, null, "pv").pos
        assertEquals(2420, inline.posValue)
        // Compared as an ordered list, so a reordered array fails; this order also appears as the
        // format id list in the debug menu.
        assertEquals(listOf(NativeCustomFormatAdType.FUNDED_DRIVER, NativeCustomFormatAdType.NATIVE_CONNECT, NativeCustomFormatAdType.INSTREAM_VIDEO, NativeCustomFormatAdType.FORMULARY_AD),
            inline.nativeCustomFormatAdTypes.toList())
        assertTrue(inline.adSizes.contains(AdSize(300, 250)))
    }

    @Test
    fun formatIdsOfTheTestNetworkDifferFromProduction() {
        // getFormatId chooses the id by the unit passed in: FUNDED_DRIVER gives 10000002 for
        // CalcAdParams.AD_UNIT_ID and 20000002 for a unit under /8668145/test_unit.
        assertEquals("10000002", NativeCustomFormatAdType.FUNDED_DRIVER.getFormatId(CalcAdParams.AD_UNIT_ID))
        assertEquals("20000002", NativeCustomFormatAdType.FUNDED_DRIVER.getFormatId("/8668145/test_unit"))
        // Looking up by the test-network id still finds the same type.
        assertEquals(NativeCustomFormatAdType.FUNDED_DRIVER, NativeCustomFormatAdType.findSupportedAdType("20000002"))
    }
}
