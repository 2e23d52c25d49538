/*
 * Stands in for a Google Mobile Ads native custom format ad on debug screens. It answers text
 * lookups from a fixed in-memory map of sample assets, and the asset name list is built from the
 * same map. Clicks open a web page through the activity of a Koin-injected ActivityProvider. The
 * format id is the interscroller type's test format id. Image lookups find nothing, and destroy
 * and impression recording do nothing.
 */
package com.welrafen.ads.debug.serverdrivenui

import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.welrafen.ads.manager.ActivityProvider
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdType

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Fake native custom format ad serving fixed sample assets for debug screens. */
class DebugNativeCustomFormatAd : NativeCustomFormatAd, KoinComponent {
    /**
     * Koin resolves this lazily on first access, so a Koin module must provide ActivityProvider
     * before performClick runs.
     */
    private val activityProvider: ActivityProvider by inject()

    /**
     * Keys are matched exactly and their casing varies, for example "subtitle" next to "Title".
     * Flags and sizes are stored as strings, such as "ShowISI" as "true" and "ISIFontSize" as
     * "12", so callers must parse them.
     */
    private val map = mapOf(
        "Title" to "Introducing Salutrib SurroundTM for Salutrib (Somaet Iatrob) 50mg",
        "CTA" to "View All Plans",
        "JobCode" to "Job code 01-2345678 ABCD EFGH IJKL MNOP QRST UVWXYZ",
        "PromoID" to "435hd5151",
        "Additionallink1text" to "Prescribing Information",
        "Additionallink2text" to "Medication Guide",
        "AdditionalLink1ClickURL" to "https://www.google.com",
        "AdditionalLink2ClickURL" to "https://www.facebook.com",
        "subtitle" to "Financial support for eligible patients who may need help with out-of-pocket costs",
        "MainMessage" to "96% of patients have formulary coverage for PharmaRx. ",
        "AdLabel" to "INFORMATION FROM INDUSTRY",
        "ISIHeader" to "IMPORTANT SAFETY INFORMATION",
        "ISIText" to " SALUTRIB\u00ae (somaet iatrob) is contraindicated in patients with Quam Mauris, vehicula quis tincidunt non, pulvinar quis sapien. Maecenas eget leo tincidunt, suscipit lacus varius, sagittis mauris. Pellentesque at erat non quam laoreet cursus sit amet id nibh. Sed dapibus eleifend tellus, quis vehicula augue commodo nec. Morbi nec lacinia sapien, non ullamcorper erat urabitur dignissim neque est, id placerat quam suscipit vel. Cardiac Function: Cras ac dolor non arcu aliquam accumsan quis vitae ante. Suspendisse consequat nunc orci, a semper orci commodo eleifend. Etiam convallis eleifend metus vel vestibulum. Pellentesque pretium, arcu sit amet vulputate aliquet. Please see full Prescribing Information for SALUTRIB\u00ae (somaet iatrob).",
        "ISIHeaderFontColor" to "#020202",
        "ISIHeaderFontFamily" to "Proxima Nova",
        "ISIHeaderFontSize" to "12",
        "ISIHeaderFontFormat" to "Bold",
        "ISIFontColor" to "#626A70",
        "ISIFontFamily" to "Proxima Nova",
        "ISIFontSize" to "12",
        "ISIFontFormat" to "Normal",
        "LastName" to "Madison",
        "FootNoteDescription" to "While Precision strives to make this information as timely and accurate as possible, they make no claims, promises or guarantees about the accuracy, completeness, or adequacy of the contents, and expressly disclaim liability for errors and omissions in the contents. Precision does not guarantee coverage of insured benefits; all benefits are subject to the insured\u2019s plan requirements. Please consult the health plan directly for comprehensive policy information. Upon rendering his or her own independent clinical judgement, it is up to the Healthcare Professional to determine patient specific coverage. Reference in this information to any specific payor plan does not constitute endorsement, recommendation or favoring by Precision and inclusion in a medical policy does not imply comparable or superior efficacy/safety of drug products. PA=Prior authorization; ST= Step Therapy",
        "ShowFormularyNotification" to "false",
        "ShowFormularyNotificationForDr" to "true",
        "ShowFootNoteDescription" to "true",
        "ShowISI" to "true",
    )

    override fun performClick(assetName: String) {
        // With no active activity there is nothing to launch from, so the click is dropped.
        val activity = activityProvider.activeActivity ?: return
        // Every asset click opens the same fixed address with a plain ACTION_VIEW intent,
        // whichever assetName is passed, and the system picks the handler.
        val customTabsIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://google.com"))
        ContextCompat.startActivity(activity, customTabsIntent, null)
    }

    /**
     * Any key that is not in the map returns null, including a key that differs only in case.
     */
    override fun getText(key: String): CharSequence? {
        return map[key]
    }

    /**
     * The format id is taken from the interscroller type's test id rather than stored in the map.
     */
    override fun getCustomFormatId(): String {
        return NativeCustomFormatAdType.INTERSCROLLER_AD.testAdManagerFormatId
    }

    /**
     * mapOf keeps insertion order, so this returns the 27 keys in declaration order. The result is
     * a fresh copy, so callers cannot change the map through it.
     */
    override fun getAvailableAssetNames(): List<String> {
        return map.keys.toMutableList()
    }

    /**
     * There are no resources to release, so destroy is a no-op.
     */
    override fun destroy() = Unit

    override fun getMediaContent(): MediaContent {
        TODO("Not yet implemented")
    }

    /**
     * The sample has no image assets, so every image lookup returns null.
     */
    override fun getImage(key: String): NativeAd.Image? {
        return null
    }

    override fun getDisplayOpenMeasurement(): NativeCustomFormatAd.DisplayOpenMeasurement {
        TODO("Not yet implemented")
    }

    /**
     * No impression is tracked for the fake ad.
     */
    override fun recordImpression() = Unit
}
