/*
 * Maps ad label keys to display text and parses optional label text colors.
 */
package com.welrafen.ads.model

import android.content.Context
import android.graphics.Color
import com.welrafen.ads.R
import com.welrafen.ads.utils.WBMDLocalization
import java.util.Locale

internal class AdLabel {
    enum class AdLabelKey(val value: String) {
        InformationFromIndustry("information from industry"),
        Advertisement("advertisement"),
        Blank("blank"),
        Ifi("ifi"),
        Ifg("ifg")
    }

    companion object {
        /**
         * Matching ignores case. "ifi" and "information from industry" share one string, and
         * "blank" gives empty text. Null or unknown values fall back to the "advertisement" text,
         * which is localized only when localization is enabled.
         */
        fun parse(context: Context, value: String?): String {
            return when(value?.lowercase(Locale.ROOT)) {
                AdLabelKey.InformationFromIndustry.value, AdLabelKey.Ifi.value -> context.getString(R.string.ad_label_ifi)
                AdLabelKey.Advertisement.value -> WBMDLocalization.localizedIfEnabled(context, R.string.ad_label)
                AdLabelKey.Blank.value -> ""
                AdLabelKey.Ifg.value -> context.getString(R.string.ad_label_ifg)
                else -> WBMDLocalization.localizedIfEnabled(context, R.string.ad_label)
            }
        }

        /**
         * Parses only seven-character strings that start with '#', such as "#1A2B3C". Null, other
         * lengths or another first character return null.
         */
        fun parseTextColor(color: String?): Int? {
            color?.let {
                if (it.length == 7 && "#" == it.first().toString()) {
                    return Color.parseColor(it)
                }
            } ?: kotlin.run {
                return null
            }
            return null
        }
    }
}
