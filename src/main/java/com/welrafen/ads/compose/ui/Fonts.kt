/*
 * Declares the font families used by the compose UI, each built from font resources bundled with
 * the app. Families with a single bold file map only that weight, and tahoma alone pairs a normal
 * file with a bold one.
 */
package com.welrafen.ads.compose.ui

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.welrafen.ads.R

val proximaNova = FontFamily(
    Font(R.font.proxima_nova)
)

val openSans = FontFamily(
    Font(R.font.open_sans)
)

val helvetica = FontFamily(
    Font(R.font.helvetica_font)
)

val arial = FontFamily(
    Font(R.font.arial_mt_black, FontWeight.Bold)
)

val arialBlack = FontFamily(
    Font(R.font.arial_black, FontWeight.Bold)
)

val verdana = FontFamily(
    Font(R.font.verdana_bold, FontWeight.Bold)
)

val tahoma = FontFamily(
    Font(R.font.tahoma_regular, FontWeight.Normal),
    Font(R.font.tahoma_bold, FontWeight.Bold)
)

val trebuchetMS = FontFamily(
    Font(R.font.trebuchet_ms, FontWeight.Normal)
)
