/*
 * Exposes a composable that renders a freshly built AnalyticsEventTest ad through SDJsonUI, with a
 * new debug view model on each call.
 */
@file:JvmName("AnalyticsEventTestKt")

package com.welrafen.ads.debug.sample.jsonuidsl

import androidx.compose.runtime.Composable
import com.welrafen.ads.debug.serverdrivenui.DebugJsonUIAdViewModel
import com.welrafen.ads.serverdrivenui.components.SDJsonUI

@Composable
fun DefaultAnalyticsEventTest() {
    SDJsonUI(AnalyticsEventTest.jsonUIAd, DebugJsonUIAdViewModel()).Content()
}
