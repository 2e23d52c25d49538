/*
 * Joins current Unix seconds with an unpadded random number up to 99,999,999.
 */
package com.welrafen.ads.utils

object PvidGenerator {
    fun generatePVID(): String = "${System.currentTimeMillis() / 1000}${(0..99_999_999).random()}"
}
