/*
 * Describes a sample server-driven ad whose components carry analytics events, for trying those
 * events in the debug app. The jsonUIAd getter runs build(), which lays out a centered column
 * holding a text, a video, a button and a row with an image. Each component chains one
 * addAnalytics call per event, then a properties block. The column adds its own appear event with
 * dynamic keys.
 */
package com.welrafen.ads.debug.sample.jsonuidsl

import com.welrafen.ads.extensions.parameter
import com.welrafen.ads.serverdrivenui.Button
import com.welrafen.ads.serverdrivenui.Horizontal
import com.welrafen.ads.serverdrivenui.Image
import com.welrafen.ads.serverdrivenui.JsonUIAd
import com.welrafen.ads.serverdrivenui.JsonUIAdDesigner
import com.welrafen.ads.serverdrivenui.Text
import com.welrafen.ads.serverdrivenui.Vertical
import com.welrafen.ads.serverdrivenui.Video
import com.welrafen.ads.serverdrivenui.addAnalytics
import com.welrafen.ads.serverdrivenui.analytics.DynamicEventKeys
import com.welrafen.ads.serverdrivenui.models.AnalyticsData
import com.welrafen.ads.serverdrivenui.models.AnalyticsEvent
import com.welrafen.ads.serverdrivenui.models.Component
import com.welrafen.ads.serverdrivenui.models.JAlignment
import com.welrafen.ads.serverdrivenui.models.Size
import com.welrafen.ads.serverdrivenui.padding
import com.welrafen.ads.serverdrivenui.properties

object AnalyticsEventTest: JsonUIAdDesigner() {

    /**
     * Hex color string, used below as the button background.
     */
    const val Blue = "#007CB0"

    // Builds a new ad on every access
    internal val jsonUIAd
        get() = JsonUIAd("AnalyticsEventTest Ad", -1.0f, -1.0f) {
            // build is an extension on MutableList<Component>, so this unqualified call compiles
            // only because the lambda's receiver is such a list.
            build()
        }

    override fun MutableList<Component>.build() {
        Vertical(JAlignment.Center, Size.wrapContent, Size.matchParent) {
            Text("This tests: onAppear, onTap, OnPlaybackProgress")
                .addAnalytics(AnalyticsEvent.OnTap) {
                    AnalyticsData("media", "25pct", "{url}", "{text}")
                }
                .properties {
                    url = "https://google.com"
                }

            Video("https://r1---sn-ab5sznlk.c.2mdn.net/videoplayback/id/88e7d52671a795db/itag/15/source/doubleclick/ratebypass/yes/mime/video%2Fmp4/acao/yes/ip/0.0.0.0/ipbits/0/expire/3793017004/sparams/acao,expire,id,ip,ipbits,ipbypass,itag,mh,mime,mip,mm,mn,ms,mv,mvi,pl,ratebypass,source/signature/SIGNATURE_PLACEHOLDER/key/cms1/mh/8e/pl/23/redirect_counter/1/rm/sn-25gkr76/req_id/ba693d8973f4a3ee/cms_redirect/yes/ipbypass/yes/mip/203.0.113.1/mm/42/mn/sn-ab5sznlk/ms/onc/mt/1664285097/mv/m/mvi/1?file=file.mp4")
                .addAnalytics(AnalyticsEvent.OnPlaybackProgress25) {
                    AnalyticsData("media", "25pct", "{url}", null)
                }
                .addAnalytics(AnalyticsEvent.OnPlaybackProgress50) {
                    AnalyticsData("media", "50pct", "{url}", null)
                }
                .addAnalytics(AnalyticsEvent.OnPlaybackProgress75) {
                    AnalyticsData("media", "75pct", "{url}", null)
                }
                .addAnalytics(AnalyticsEvent.OnPlaybackProgress100) {
                    AnalyticsData("media", "100pct", "{url}", null)
                }

            Button("Button")
                .addAnalytics(AnalyticsEvent.OnTap) {
                    // The fourth argument joins a brace template and a literal "-url" suffix in
                    // one string.
                    AnalyticsData("mmodule-test", "on-tap", "{url}", "{text}-url")
                }
                .properties {
                    url = "https://google.com"
                    background = Blue
                    textPadding = 16f
                    cornerRadius = 8f
                }

            Horizontal(JAlignment.Center, Size.wrapContent, Size.matchParent) {
                Image("https://img.static.example/pi/logos/logo.png")
                    .addAnalytics(AnalyticsEvent.OnAppear) {
                        AnalyticsData("mmodule-test", "on-appear", "SAMPLE-{url}", null)
                    }
            }
                .addAnalytics(AnalyticsEvent.OnTap) {
                    AnalyticsData("mmodule-test", "on-tap", null, null)
                }
        }
            .properties {
                padding(16f)
                // Spacing goes through the parameter extension rather than taking a bare 16f as
                // padding does.
                spacing = 16f.parameter
            }
            .addAnalytics(AnalyticsEvent.OnAppear) {
                // Only this event passes the fifth, map argument. Its values are read from
                // DynamicEventKeys each time build runs, and the segvars.dt entry appends "-DT" to
                // its value.
                AnalyticsData(
                    "mmodule-test",
                    "on-appear",
                    null,
                    null,
                    mapOf(
                        "user_guid" to DynamicEventKeys.UserProfileGUID.value,
                        "segvars.dt" to "${DynamicEventKeys.WebSegVarsDT.value}-DT"
                    )
                )
            }
    }
}
