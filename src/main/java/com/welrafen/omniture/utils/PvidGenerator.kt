/*
 * Appends a random number from 0 to 99999999 to the current time in whole seconds. For example,
 * 1000 seconds and 42 give "100042". The random part is not padded, so the IDs vary in length.
 */
package com.welrafen.omniture.utils

object PvidGenerator {
    fun generatePVID(): String {
        return "" + System.currentTimeMillis() / 1000 + (0..99999999).random()
    }
}
