/*
 * Picks which platform entry in a list applies to the running build. The app type stored in shared
 * preferences decides whether a "beltenex-android" entry is sought before the plain "android" one.
 */
package com.welrafen.qxcalculator.extensions

import com.welrafen.qxcalculator.model.QxApp
import com.welrafen.qxcalculator.model.db.DBPlatform
import com.welrafen.qxcalculator.util.SharedPreferenceHelper

fun List<DBPlatform>.existBeltenexAndroid(): Boolean {
    val qxApp = SharedPreferenceHelper.getInstance().qxmdAppType
    // valueOf throws if the stored string is not exactly an enum constant name such as "MEDSCAPE".
    val isMedscape = QxApp.valueOf(qxApp).isMedscape()
    return if (isMedscape) {
        // This match is exact and case-sensitive.
        this.any { it.os == "beltenex-android"}
    } else {
        false
    }
}

/**
 * Medscape builds prefer "beltenex-android", others the plain "android" entry; null when none
 * matches.
 */
fun List<DBPlatform>.getMatchingAndroidPlatform(): DBPlatform? {
    return if (this.existBeltenexAndroid()) {
        this.find { it.os.lowercase() == "beltenex-android" }
    } else {
        this.find { it.os.lowercase() == "android" }
    }
}

fun QxApp.isMedscape(): Boolean {
    // valueOf(name) returns this same constant, so this equals this == MEDSCAPE.
    return QxApp.valueOf(this.name) == QxApp.MEDSCAPE
}
