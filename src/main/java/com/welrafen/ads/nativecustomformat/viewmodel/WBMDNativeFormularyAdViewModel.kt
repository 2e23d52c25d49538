/*
 * Turns a Google Ad Manager custom native formulary ad into a server-driven JSON UI view.
 * Construction reads the ad's assets into fields, and the init block then picks a path. For a
 * dynamic formulary ad, a journey id is looked up in the ad settings and precision data is fetched
 * on Dispatchers.IO. When that request finishes or fails, updateJsonData fills the shared
 * placeholder map (message, doctor name, footnotes, text sizing) and substitutes it into the JSON
 * UI template on the main thread before handing a new view to completion. A sticky ad is passed
 * straight to buildFlutterAd with the map as it stands.
 */
package com.welrafen.ads.nativecustomformat.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.bidders.apihandler.ApiRequestStatus
import com.welrafen.ads.extensions.boolean
import com.welrafen.ads.extensions.escapeWordsWithinQuotes
import com.welrafen.ads.extensions.extraObject
import com.welrafen.ads.extensions.findAndReplaceWordsFromBrackets
import com.welrafen.ads.extensions.int
import com.welrafen.ads.extensions.string
import com.welrafen.ads.extensions.toProperCase
import com.welrafen.ads.fluttermodels.classes.hostApi.AdType
import com.welrafen.ads.formulary.PrecisionApiManager
import com.welrafen.ads.formulary.PrecisionApiSettings
import com.welrafen.ads.formulary.model.ExtraObject
import com.welrafen.ads.formulary.model.PrecisionData
import com.welrafen.ads.formulary.model.PrecisionRequestBody
import com.welrafen.ads.globals.runInMain
import com.welrafen.ads.manager.INativeAdEventListener
import com.welrafen.ads.nativecustomformat.model.WBMDNativeFormularyAdModel
import com.welrafen.ads.nativecustomformat.view.WBMDNativeJsonUIAdView
import com.welrafen.ads.serverdrivenui.JsonUIHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class WBMDNativeFormularyAdViewModel(
    nativeCustomFormatAd: NativeCustomFormatAd,
    listener: INativeAdEventListener?,
    posValue: String,
    completion: (WBMDNativeJsonUIAdView) -> Unit
) : FlutterViewModel(nativeCustomFormatAd, listener, posValue, completion) {
    /**
     * Uses the same key as the main message placeholder, so clicks are tied to the MainMessage
     * asset.
     */
    override var assetClickKey: String? = MainMessage

    /**
     * Placeholder keys written into map and replaced in the JSON UI; PlanTableBelow is instead
     * matched against each footnote's location.
     */
    companion object {
        const val MainMessageFontSize = "MainMessageFontSize"
        const val MainMessageLineHeight = "MainMessageLineHeight"
        const val MainMessageMaxLines = "MainMessageMaxLines"
        const val MainMessagePaddingTop = "MainMessagePaddingTop"
        const val MainMessage = "MainMessage"
        const val FootNoteDescription = "FootNoteDescription"
        const val ShowFootNoteDescription = "ShowFootNoteDescription"
        const val ShowMainMessage = "ShowMainMessage"
        const val Title = "Title"
        const val LastName = "LastName"
        const val PlanTableBelow = "PlanTable.Below"
        const val ShowFormularyNotification = "ShowFormularyNotification"
        const val ShowFormularyNotificationForDr = "ShowFormularyNotificationForDr"
    }

    /**
     * Layout used when jsonUI is empty: positions 2420 and 2022 get the 300x500 dynamic file,
     * while 1006 and any other value get the 300x110 sticky file.
     */
    override val fallbackAssetFilename: String = run {
        val formularySticky300x110 = "formulary_sticky_300x110.json"
        val formularyDynamic300x500 = "formulary_dynamic_300x500.json"
        when(posValue){
            "2420"->formularyDynamic300x500
            "1006"->formularySticky300x110
            "2022"->formularyDynamic300x500
            else ->formularySticky300x110
        }
    }

    var mainMessage: String = nativeCustomFormatAd.string(WBMDNativeFormularyAdModel.MainMessage)
    val cTA: String = nativeCustomFormatAd.string(WBMDNativeFormularyAdModel.CTA)
    var adLabel: String = nativeCustomFormatAd.string(WBMDNativeFormularyAdModel.AdLabel)
    val jobCode: String = nativeCustomFormatAd.string(WBMDNativeFormularyAdModel.JobCode)
    val isShowSavingsCard: Boolean = nativeCustomFormatAd.boolean(WBMDNativeFormularyAdModel.ShowSavingsCard)
    val savingsCard: String = nativeCustomFormatAd.string(WBMDNativeFormularyAdModel.SavingsCard)
    val isShowISI: Boolean = nativeCustomFormatAd.boolean(WBMDNativeFormularyAdModel.ShowISI)
    val isISIAutoScroll: Boolean = nativeCustomFormatAd.boolean(WBMDNativeFormularyAdModel.ISIAutoScroll)
    /**
     * The integer assets fall back to the given defaults (1, 14, 11) when they are absent, as
     * passed to the int extension.
     */
    val iSIAutoScrollSpeed: Int = nativeCustomFormatAd.int(WBMDNativeFormularyAdModel.ISIAutoScrollSpeed, 1)
    val iSIHeader: String = nativeCustomFormatAd.string(WBMDNativeFormularyAdModel.ISIHeader)
    val iSIHeaderFontFamily: String = nativeCustomFormatAd.string(WBMDNativeFormularyAdModel.ISIHeaderFontFamily)
    val iSIHeaderFontSize: Int = nativeCustomFormatAd.int(WBMDNativeFormularyAdModel.ISIHeaderFontSize, 14)
    val iSIHeaderFontColor: String = nativeCustomFormatAd.string(WBMDNativeFormularyAdModel.ISIHeaderFontColor)
    val iSIHeaderFontFormat: String = nativeCustomFormatAd.string(WBMDNativeFormularyAdModel.ISIHeaderFontFormat)
    val headerTextInLine: String = nativeCustomFormatAd.string(WBMDNativeFormularyAdModel.HeaderTextInLine)
    val iSIText: String = nativeCustomFormatAd.string(WBMDNativeFormularyAdModel.ISIText)
    val iSIFontFamily: String = nativeCustomFormatAd.string(WBMDNativeFormularyAdModel.ISIFontFamily)
    val iSIFontSize: Int = nativeCustomFormatAd.int(WBMDNativeFormularyAdModel.ISIFontSize, 11)
    val iSIFontColor: String = nativeCustomFormatAd.string(WBMDNativeFormularyAdModel.ISIFontColor)
    val iSIHeaderFontOverride: String = nativeCustomFormatAd.string(WBMDNativeFormularyAdModel.ISIHeaderFontOverride)
    /**
     * Message shown whenever no prescriber-specific precision data is available.
     */
    val defaultMessage: String = nativeCustomFormatAd.string(WBMDNativeFormularyAdModel.DefaultMessage)
    /**
     * Compared with each act detail's a in getPrecisionRequestBody to choose the journey id.
     */
    val actID: String = nativeCustomFormatAd.string(WBMDNativeFormularyAdModel.ActID)
    val manualFootnotes: String = nativeCustomFormatAd.string(WBMDNativeFormularyAdModel.ManualFootnotes)
    /**
     * Placeholder name to value; filled only by updateJsonData and setMainMessageValues, and empty
     * when the sticky path passes it to buildFlutterAd.
     */
    private val map = HashMap<String, Any>()
    /**
     * Stays null until a Success emission arrives, so every other path renders the default
     * message.
     */
    private var precisionData: PrecisionData? = null

    /**
     * Must stay below the declarations of map and precisionData, because the sticky path reads map
     * synchronously here, and a property initialized later would still be null.
     */
    init {
        getPrecisionData()
    }

    private fun getPrecisionData() {
        // posValue must parse as an integer; toInt throws NumberFormatException otherwise. If
        // neither format check matches, nothing is built here and completion is not invoked.
        if (isFormularyDynamicAd(nativeCustomFormatAd.customFormatId , posValue.toInt())){
           val data=getPrecisionRequestBody()
            // Without a journey id no request is made, and updateJsonData runs at once with
            // precisionData still null, which gives the default-message layout.
            if (data.journeyId.isNotEmpty()) {
                viewModelScope.launch(Dispatchers.IO) {
                    // collectLatest cancels unfinished handling of an earlier emission when a
                    // newer one arrives; Success and Failure both end in updateJsonData, so each
                    // such emission renders again.
                    PrecisionApiManager(PrecisionApiSettings().prod).fetchPrecisionData(data)
                        .collectLatest { apiRequestStatus ->
                            when (apiRequestStatus) {
                                is ApiRequestStatus.Loading -> {
                                    Log.d("","getPrecisionDataFromApi: Loading")
                                }
                                is ApiRequestStatus.Success -> {
                                    precisionData = apiRequestStatus.value
                                    updateJsonData()
                                }
                                is ApiRequestStatus.Failure -> {
                                    // On failure precisionData keeps its previous value, normally
                                    // null, so the default-message branch is used.
                                    Log.d("","getPrecisionDataFromApi: Failure ${apiRequestStatus.errorMessage}")
                                    updateJsonData()
                                }
                            }
                        }
                }
            } else {
                updateJsonData()
            }
        }else if (isFormularyStickyAd(nativeCustomFormatAd.customFormatId , posValue.toInt())){
            buildFlutterAd(map, AdType.FORMULARY_STICKY300X110)
        }
    }

    /**
     * Fills map from precisionData, or from the defaults when there is no prescriber, then derives
     * text sizing from the final message length and substitutes everything into jsonUI.
     */
    private fun updateJsonData() {
        val data = precisionData
        // Only data carrying a prescriberid counts as doctor-specific; anything else falls to the
        // default branch below.
        if (data != null && data.prescriberid != null) {
            setMainMessageValues(data.mainmessage)
            map[ShowFormularyNotificationForDr] = true
            map[ShowFormularyNotification] = false
            // Trimmed title is appended after a comma, e.g. lastname "smith" with title " md "
            // gives the proper-cased name followed by ", MD"; a blank or null title leaves the
            // name alone.
            data.title?.trim()?.toString()?.let { title ->
                if (title.isNotEmpty()) {
                    val lastName = "${data.lastname.toProperCase()}, ${title.uppercase()}"
                    map[LastName] = lastName
                } else {
                    map[LastName] = "${data.lastname.toProperCase()}"
                }
            } ?: run {
                map[LastName] = "${data.lastname.toProperCase()}"
            }
            // Unlike LastName, Title is uppercased without trimming, and is empty when the title
            // is null.
            map[Title] = data.title?.uppercase() ?: ""

            // Keeps only footnotes placed at "PlanTable.Below" with non-blank text, sorts them by
            // footnoteorder and joins the trimmed, escaped texts with a double line break.
            var footNoteDescriptionString = data.precisionMessageFootnotes
                ?.filter { it.footnotelocation == PlanTableBelow }
                ?.filter {
                    !it.footnotedescription.isNullOrBlank()
                }?.sortedBy {
                    it.footnoteorder
                }?.joinToString(separator = "<br/><br/>") {
                    it.footnotedescription?.trim()?.toString()?.let { footNoteDescription ->
                        footNoteDescription.escapeWordsWithinQuotes()
                    } ?: ""
                } ?: ""
            val manualFootnote = manualFootnotes?.trim()?.toString() ?: ""

            // The flag is computed before merging, from whether either source has text.
            map[ShowFootNoteDescription] = footNoteDescriptionString.isNotEmpty() || manualFootnote.isNotEmpty()
            // Both present gives "generated<br/><br/>manual"; only manual gives the manual text;
            // only generated stays as is; neither gives "".
            if (footNoteDescriptionString.isNotEmpty() && manualFootnote.isNotEmpty()) {
                footNoteDescriptionString = "$footNoteDescriptionString<br/><br/>" + manualFootnote
            } else if (footNoteDescriptionString.isEmpty()) {
                footNoteDescriptionString = manualFootnote
            }
            map[FootNoteDescription] = footNoteDescriptionString
        } else {
            // FootNoteDescription, LastName and Title are not set on this path, so the template's
            // own placeholders for them are left to findAndReplaceWordsFromBrackets.
            setMainMessageValues(defaultMessage)
            map[ShowFormularyNotification] = true
            map[ShowFormularyNotificationForDr] = false
            map[ShowFootNoteDescription] = false
        }

        // Text sizing depends on footnote and ISI visibility and on the message length
        val mainMessageLength = (map[MainMessage] as? String)?.length ?: 0
        // With footnotes but no ISI, the values match the no-footnote, no-ISI case; only ISI
        // visibility changes the tables.
        when (map[ShowFootNoteDescription] == true) {
            true -> {
                when (isShowISI) {
                    false -> {
                        when (mainMessageLength) {
                            in 0..145 -> {
                                map[MainMessageFontSize] = 22
                                map[MainMessageLineHeight] = 28
                                map[MainMessageMaxLines] = 7
                                map[MainMessagePaddingTop] = 32
                            }
                            in 146..300 -> {
                                map[MainMessageFontSize] = 18
                                map[MainMessageLineHeight] = 24
                                map[MainMessageMaxLines] = 10
                                map[MainMessagePaddingTop] = 16
                            }
                            else -> {
                                map[MainMessageFontSize] = 14
                                map[MainMessageLineHeight] = 18
                                map[MainMessageMaxLines] = 13
                                map[MainMessagePaddingTop] = 16
                            }
                        }

                    }
                    else -> {
                        // Footnotes plus ISI have just two buckets; e.g. a 200-character message
                        // gets font 12, line height 16, 6 lines, top padding 16.
                        when (mainMessageLength) {
                            in 0..145 -> {
                                map[MainMessageFontSize] = 16
                                map[MainMessageLineHeight] = 22
                                map[MainMessageMaxLines] = 4
                                map[MainMessagePaddingTop] = 16
                            }
                            else -> {
                                map[MainMessageFontSize] = 12
                                map[MainMessageLineHeight] = 16
                                map[MainMessageMaxLines] = 6
                                map[MainMessagePaddingTop] = 16
                            }
                        }

                    }
                }

            }
            false -> {
                when (isShowISI) {
                    true -> {
                        // ISI without footnotes: e.g. a 150-character message falls in 146..300
                        // and gets font 12, line height 16, 7 lines.
                        when (mainMessageLength) {
                            in 0..145 -> {
                                map[MainMessageFontSize] = 18
                                map[MainMessageLineHeight] = 24
                                map[MainMessageMaxLines] = 5
                                map[MainMessagePaddingTop] = 16
                            }
                            in 146..300 -> {
                                map[MainMessageFontSize] = 12
                                map[MainMessageLineHeight] = 16
                                map[MainMessageMaxLines] = 7
                                map[MainMessagePaddingTop] = 16
                            }
                            else -> {
                                map[MainMessageFontSize] = 12
                                map[MainMessageLineHeight] = 16
                                map[MainMessageMaxLines] = 8
                                map[MainMessagePaddingTop] = 16
                            }
                        }

                    }
                    false -> {
                        when (mainMessageLength) {
                            in 0..145 -> {
                                map[MainMessageFontSize] = 22
                                map[MainMessageLineHeight] = 28
                                map[MainMessageMaxLines] = 7
                                map[MainMessagePaddingTop] = 32
                            }
                            in 146..300 -> {
                                map[MainMessageFontSize] = 18
                                map[MainMessageLineHeight] = 24
                                map[MainMessageMaxLines] = 10
                                map[MainMessagePaddingTop] = 16
                            }
                            else -> {
                                map[MainMessageFontSize] = 14
                                map[MainMessageLineHeight] = 18
                                map[MainMessageMaxLines] = 13
                                map[MainMessagePaddingTop] = 16
                            }
                        }

                    }
                }
            }
        }

        // The work moves to the main thread before jsonUI is changed and the view is created,
        // since the Success and Failure calls come from the IO coroutine.
        runInMain {
            // The substituted result is written back into jsonUI, so a later call works on the
            // already filled text rather than the template.
            jsonUI = if (jsonUI.isNotEmpty()) {
                jsonUI.findAndReplaceWordsFromBrackets(map)
            } else {
                JsonUIHelper.loadFromAssets(fallbackAssetFilename).findAndReplaceWordsFromBrackets(map)
            }

            // Each call creates a new view bound to this view model and passes it to completion.
            completion.invoke(WBMDNativeJsonUIAdView(context, viewModel = this@WBMDNativeFormularyAdViewModel))
        }
    }

    private fun setMainMessageValues(mainMessage: String) {
        // Visibility is decided on the raw trimmed text, while the stored value is escaped first
        // and then trimmed.
        map[ShowMainMessage] = mainMessage.trim().toString().isNotEmpty()
        map[MainMessage] = mainMessage.escapeWordsWithinQuotes().trim().toString()
    }

    /**
     * Builds the request from the ad settings' extra object string; a null, absent or empty string
     * leaves extraObject null and the journey id empty.
     */
    private fun getPrecisionRequestBody(): PrecisionRequestBody {
        var extraObject: ExtraObject? = null
        adSettings?.let {
            it.extraObject()?.let {
                // any() on a String is true only when it has at least one character, so an empty
                // string is never decoded.
                val extraObject2 = it.takeIf { it.any() }
                extraObject2?.let {
                    // decodeFromString throws on malformed JSON, and nothing here catches it, so
                    // the exception reaches the init call.
                    extraObject = JsonUIHelper.json.decodeFromString(ExtraObject.serializer(), it)
                }
            }
        }
        // The first act detail whose a equals actID supplies its j; no match, or no details,
        // yields "".
        val journeyId = extraObject?.actDtls?.firstOrNull { actDetails ->
            actDetails.a == actID
        }?.j ?: ""
        return PrecisionRequestBody(journeyId = journeyId)
    }
}
