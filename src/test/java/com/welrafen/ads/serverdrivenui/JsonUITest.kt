/*
 * Checks the JSON UI model at three levels. JsonUIHelper parses and re-encodes a layout, and
 * transform maps its components to UI classes. AdContext fills {Name} params from a custom format
 * ad's text assets, held in an in-memory map. JsonUIValidator returns warnings for missing parts
 * and throws on what it cannot draw.
 */
package com.welrafen.ads.serverdrivenui

import com.welrafen.ads.serverdrivenui.components.ButtonUI
import com.welrafen.ads.serverdrivenui.components.SpacerUI
import com.welrafen.ads.serverdrivenui.components.TextViewUI
import com.welrafen.ads.serverdrivenui.components.UnknownComponentUI
import com.welrafen.ads.serverdrivenui.components.VerticalUI
import com.welrafen.ads.serverdrivenui.components.WebViewHtmlTextUI
import com.welrafen.ads.serverdrivenui.components.transform
import com.welrafen.ads.serverdrivenui.models.ClickAction
import com.welrafen.ads.serverdrivenui.models.ComponentType
import com.welrafen.ads.serverdrivenui.models.ParsedBoolean
import com.welrafen.ads.serverdrivenui.models.ParsedNumber
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A JSON UI ad read by JsonUIHelper and turned into the UI classes that draw it. */
@RunWith(RobolectricTestRunner::class)
class JsonUITest {
    /**
     * Parsing tolerates the unknown key, the unknown alignment value and the unknown carousel
     * type, but the validator rejects this ad in the last test.
     */
    private val ad = """
        {"adTitle": "Sample", "height": 120, "unusedKey": 1, "components": [
          {"type": "vertical", "data": {"alignment": "sideways", "components": [
            {"type": "text", "data": {"text": "{Title}", "fontSize": 14}},
            {"type": "button", "data": {"text": "Learn more", "url": "PerformClickCTA", "isVisible": "{ShowCTA}"}},
            {"type": "htmlText", "data": {"text": "<b>Safety</b> information"}},
            {"type": "spacer", "data": {"minLength": 8}},
            {"type": "carousel"}
          ]}}
        ]}
    """.trimIndent()

    @Test
    fun parsedAdTransformsToItsUIClasses() {
        val jsonUIAd = JsonUIHelper.fromString(ad)
        assertEquals("Sample", jsonUIAd.adTitle)
        val vertical = jsonUIAd.components!!.single()
        // An alignment value that isn't known parses as null instead of failing.
        assertNull(vertical.data!!.alignment)

        // Each child maps to its own UI class in order, and the carousel becomes
        // UnknownComponentUI instead of being dropped.
        val ui = vertical.transform() as VerticalUI
        assertEquals(
            listOf(TextViewUI::class, ButtonUI::class, WebViewHtmlTextUI::class, SpacerUI::class, UnknownComponentUI::class),
            ui.components.map { it::class }
        )
        val unknown = vertical.data!!.components!!.last()
        assertEquals(ComponentType.Unknown, unknown.type)
        // The Unknown type keeps the raw type string.
        assertEquals("carousel", unknown.type!!.value)

        // Encoding and then parsing again keeps all five children, the unknown one included.
        val reparsed = JsonUIHelper.fromString(JsonUIHelper.encodeToString(jsonUIAd))
        assertEquals(5, reparsed.components!!.single().data!!.components!!.size)
    }

    private fun adWith(assets: Map<String, String>) = object : NativeCustomFormatAd {
        override fun getCustomFormatId() = "10000005"
        override fun getText(assetName: String) = assets[assetName]
        override fun getImage(assetName: String): NativeAd.Image? = null
        override fun getAvailableAssetNames() = assets.keys.toList()
        override fun performClick(assetName: String) {}
        override fun recordImpression() {}
        override fun getMediaContent(): MediaContent? = null
        override fun destroy() {}
        override fun getDisplayOpenMeasurement(): NativeCustomFormatAd.DisplayOpenMeasurement? = null
    }

    @Test
    fun paramsResolveFromTheAdsAssetsAndOtherwiseStayOrFail() {
        val context = AdContext(adWith(mapOf("Title" to "Sponsor", "Size" to "12", "Lines" to "two", "Show" to "FALSE")), "Title")
        assertEquals("Sponsor", context.stringValue("{Title}"))
        // A param with no matching asset stays as written.
        assertEquals("{Missing}", context.stringValue("{Missing}"))
        // Each {Name} is replaced on its own, and unknown params and bracketed text are left as
        // they are.
        assertEquals("Sponsor - {Missing} [x]", context.getDynamicAdStrings("{Title} - {Missing} [x]"))
        // Numbers parse from the asset text, so "12" gives 12 and 12f, while "two" or a missing
        // asset gives null.
        assertEquals(12, context.intValue(ParsedNumber("{Size}")))
        assertEquals(12f, context.floatValue(ParsedNumber("{Size}")))
        assertNull(context.intValue(ParsedNumber("{Lines}")))
        assertNull(context.intValue(ParsedNumber("{Missing}")))
        // "FALSE" in capitals still reads as false, and a missing asset gives null.
        assertEquals(false, context.booleanValue(ParsedBoolean("{Show}")))
        assertNull(context.booleanValue(ParsedBoolean("{Missing}")))

        val data = JsonUIHelper.fromString("""{"components": [{"type": "text", "data":
            {"fontSize": "{Size}", "maxLines": 3, "isVisible": "{Show}", "clickAction": "[performClickURL]"}}]}""")
            .components!!.single().data!!
        // A numeric literal is kept as its double text, so 3 reads back as "3.0". Params keep
        // their braces until an AdContext resolves them.
        assertEquals(listOf("{Size}", "3.0", "{Show}"), listOf(data.fontSize!!.value, data.maxLines!!.value, data.isVisible!!.value))
        // Bracketed click actions match whatever their letter case, as "[performClickURL]" shows.
        assertEquals(ClickAction.PerformClickURL, data.clickAction)
        // A number field that holds neither a number nor a {param}, or a boolean field that holds
        // a non-boolean, makes parsing throw IllegalArgumentException.
        for (bad in listOf(""""fontSize": "big"""", """"isVisible": "yes"""")) {
            assertThrows(bad, IllegalArgumentException::class.java) { JsonUIHelper.fromString("""{"components": [{"type": "text", "data": {$bad}}]}""") }
        }
    }

    @Test
    fun validatorWarnsOfMissingPartsAndRejectsWhatCannotBeDrawn() {
        val ad = JsonUIHelper.fromString("""{"components": [{"type": "vertical", "data": {"components": [
            {"type": "button", "data": {"text": "Go"}}, {"type": "text", "data": {"text": "Link", "isUnderlined": true}},
            {"type": "overlay"}, {"type": "scroll", "data": {"scrollAxis": "vertical", "scrollSeconds": 0}}]}}]}""")
        // With false, the missing parts throw. With true, they come back as messages in the order
        // of the tree.
        assertThrows(IllegalArgumentException::class.java) { JsonUIValidator.validate(ad, false) }
        assertEquals(listOf("Button `Go` component with missing [url] parameter!", "Text link `Link` component with missing [url] parameter!",
            "Overlay component with empty [components] parameter!"), JsonUIValidator.validate(ad, true))
        val scroll = ad.components!!.single().data!!.components!!.last().data!!
        // As read after validation, the vertical scroll with no height has 100, and its
        // scrollSeconds of 0 reads as 1.
        assertEquals(listOf(100f, 1f), listOf(scroll.height, scroll.scrollSeconds))
        // The unknown component type is rejected even when warnings are allowed.
        assertThrows(IllegalArgumentException::class.java) { JsonUIValidator.validate(JsonUIHelper.fromString(this.ad), true) }
    }
}
