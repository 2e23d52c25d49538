/*
 * Maps a font name from ad data to a bundled Compose FontFamily. The match is a case-insensitive
 * alias lookup, and an unmatched name gets the default family instead of failing.
 */
package com.welrafen.ads.serverdrivenui.models

import androidx.compose.ui.text.font.FontFamily
import com.welrafen.ads.compose.ui.arial
import com.welrafen.ads.compose.ui.arialBlack
import com.welrafen.ads.compose.ui.helvetica
import com.welrafen.ads.compose.ui.openSans
import com.welrafen.ads.compose.ui.proximaNova
import com.welrafen.ads.compose.ui.tahoma
import com.welrafen.ads.compose.ui.trebuchetMS
import com.welrafen.ads.compose.ui.verdana

internal enum class FontSupport(val fontFamily: FontFamily, val aliases: List<String>) {
    ProximaNovaSupport(fontFamily = proximaNova, aliases = listOf("proxima-nova", "Proxima Nova", "ProximaNova")),
    OpenSansSupport(fontFamily = openSans, aliases = listOf("open-sans", "Open Sans", "OpenSans")),
    HelveticaSupport(fontFamily = helvetica, aliases = listOf("helvetica")),
    ArialSupport(fontFamily = arial, aliases = listOf("arial")),
    ArialBlackSupport(fontFamily = arialBlack, aliases = listOf("arial-black", "Arial Black", "ArialBlack")),
    VerdanaSupport(fontFamily = verdana, aliases = listOf("verdana")),
    TahomaSupport(fontFamily = tahoma, aliases = listOf("tahoma")),
    TrebuchetMSSupport(fontFamily = trebuchetMS, aliases = listOf("trebuchet-ms", "Trebuchet", "Trebuchet MS", "TrebuchetMS")),
    /**
     * The empty-string alias sends a blank name to this entry. It reuses proximaNova.
     */
    DefaultFontSupport(fontFamily = proximaNova, aliases = listOf("", "default", "custom"));

    companion object {
        fun fromString(fontFamily: String): FontFamily {
            // Entries are searched in declaration order, and the first alias match wins. Case is
            // ignored, so "ARIAL" finds ArialSupport. Spaces and hyphens are not normalized, so
            // "Proxima-Nova" matches but "proxima nova " with a trailing space does not.
            val fontSupport = values().find { it.aliases.any { alias -> alias.equals(fontFamily, true) } }
            return fontSupport?.fontFamily ?: DefaultFontSupport.fontFamily
        }
    }
}
