package com.welrafen.ads.debug.sample.model

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.welrafen.ads.IAdParams
import com.welrafen.ads.debug.toPos
import com.welrafen.ads.model.Pos
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdType
import com.welrafen.ads.utils.BaseStore
import org.json.JSONArray
import org.json.JSONObject

/**
 * What the ad debug screen keeps: the ad unit, the pos, the parameters (a JSON object), the banner
 * sizes and native format ids (JSON arrays, as their validators accept them), whether each one
 * overrides the app's own, the list interval and the JSON UI being edited.
 */
class AdDebugStore(context: Context) : BaseStore(context, "ad_debug_store") {

    var adUnit: String
        get() = getString("ad_unit", "") ?: ""
        set(value) = setValue("ad_unit", value)
    var adUnitOverridden: Boolean
        get() = getBoolean("ad_unit_overridden", false)
        set(value) = setValue("ad_unit_overridden", value)
    var pos: String
        get() = getString("pos", "") ?: ""
        set(value) = setValue("pos", value)
    var adParameters: String
        get() = getString("ad_parameters", "") ?: ""
        set(value) = setValue("ad_parameters", value)
    var adParametersOverridden: Boolean
        get() = getBoolean("ad_parameters_overridden", false)
        set(value) = setValue("ad_parameters_overridden", value)
    var adBannerSizes: String
        get() = getString("ad_banner_sizes", "") ?: ""
        set(value) = setValue("ad_banner_sizes", value)
    var adBannerSizeOverridden: Boolean
        get() = getBoolean("ad_banner_size_overridden", false)
        set(value) = setValue("ad_banner_size_overridden", value)
    var adCustomFormatIds: String
        get() = getString("ad_custom_format_ids", "") ?: ""
        set(value) = setValue("ad_custom_format_ids", value)
    var adCustomFormatIdsOverridden: Boolean
        get() = getBoolean("ad_custom_format_ids_overridden", false)
        set(value) = setValue("ad_custom_format_ids_overridden", value)
    var adListItemInterval: Int
        get() = getInt("ad_list_item_interval", 5)
        set(value) = setValue("ad_list_item_interval", value)
    var jsonUIString: String
        get() = getString("json_ui_string", "") ?: ""
        set(value) = setValue("json_ui_string", value)

    /**
     * The kept ad unit and pos as request params, with the kept sizes and format ids in place of
     * the pos's own where given; null without an ad unit or a known pos.
     */
    val savedParams: IAdParams?
        get() {
            val unit = adUnit.takeIf { it.isNotBlank() } ?: return null
            val basePos = pos.toPos() ?: return null
            val sizes = strings(adBannerSizes).map { it.lowercase().split("x").let { (w, h) -> AdSize(w.toInt(), h.toInt()) } }
            val types = strings(adCustomFormatIds).mapNotNull { NativeCustomFormatAdType.findSupportedAdType(it) }
            val keptPos = object : Pos {
                override val posValue = basePos.posValue
                override val adSizes = if (adBannerSizes.isNotBlank()) sizes.toTypedArray() else basePos.adSizes
                override val nativeCustomFormatAdTypes = if (adCustomFormatIds.isNotBlank()) types.toTypedArray() else basePos.nativeCustomFormatAdTypes
            }
            val parameters = HashMap<String, String>()
            if (adParameters.isNotBlank()) JSONObject(adParameters).let { json -> json.keys().forEach { parameters[it] = json.getString(it) } }
            return object : IAdParams {
                override val adUnitID = unit
                override val pos = keptPos
                override fun getADParams() = parameters
            }
        }

    private fun strings(jsonArray: String): List<String> =
        if (jsonArray.isBlank()) emptyList() else JSONArray(jsonArray).let { array -> (0 until array.length()).map { array.getString(it) } }
}
