/*
 * Provides a Compose tooling preview of WBMDNativeInterScrollerAdView.AdView, filled with sample
 * text, two sample additional links and empty callbacks.
 */
package com.welrafen.ads.nativecustomformat.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.welrafen.ads.nativecustomformat.model.WBMDAdsAdditionalLink
import com.welrafen.ads.nativecustomformat.model.WBMDAdsAdditionalLinkType

@Preview
@Composable
fun DefaultPreview() {
    // The arguments are positional, so their order must match AdView's parameters; the empty
    // lambdas make taps do nothing in the preview.
    WBMDNativeInterScrollerAdView.AdView("Major Depressive Disorder",
        "Find Treatment Center Information For Patients Struggling With Two Subtypes of MDD",
        "Find out more",
        {},
        WBMDAdsAdditionalLink("Prescribing Information", "https://google.com", WBMDAdsAdditionalLinkType.PrescribingInformation),
        {

        },
        WBMDAdsAdditionalLink("Medication Guide", "Facebook.com", WBMDAdsAdditionalLinkType.MedicationGuide),
        {},
        "USB-234234-003-1101")

}
