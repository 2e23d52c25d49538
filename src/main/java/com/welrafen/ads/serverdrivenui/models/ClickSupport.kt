/*
 * Makes a composable tappable when its data asks for a click action or an OnTap analytics event,
 * passing that data to the ad context on each tap.
 */
package com.welrafen.ads.serverdrivenui.models

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import com.welrafen.ads.serverdrivenui.AdContext

interface ClickSupport {
    val clickAction: ClickAction?
    val urlString: String?

    fun Modifier.clickability(data: Data?, adContext: AdContext): Modifier {
        // Checks the passed data, not this object's own clickAction.
        data?.takeIf { it.clickAction != null || it.analytics?.get(AnalyticsEvent.OnTap) != null } ?: return this

        return this.then(
            Modifier.clickable {
                adContext.onTapEvent(data)
            }
        )
    }
}
