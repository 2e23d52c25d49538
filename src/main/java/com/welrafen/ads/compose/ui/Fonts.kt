package com.welrafen.ads.compose.ui

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.welrafen.ads.R

val ProximaNova = FontFamily(
    Font(R.font.proxima_nova)
)

val OpenSans = FontFamily(
    Font(R.font.open_sans)
)

val Helvetica = FontFamily(
    Font(R.font.helvetica_font)
)

/**
 * Only a Bold face is registered, so requests for other weights are matched against this one file.
 */
val Arial = FontFamily(
    Font(R.font.arial_mt_black, FontWeight.Bold)
)

val ArialBlack = FontFamily(
    Font(R.font.arial_black, FontWeight.Bold)
)

val Verdana = FontFamily(
    Font(R.font.verdana_bold, FontWeight.Bold)
)

/**
 * Tahoma alone registers separate Normal and Bold files.
 */
val Tahoma = FontFamily(
    Font(R.font.tahoma_regular, FontWeight.Normal),
    Font(R.font.tahoma_bold, FontWeight.Bold)
)

val TrebuchetMS = FontFamily(
    Font(R.font.trebuchet_ms, FontWeight.Normal)
)
