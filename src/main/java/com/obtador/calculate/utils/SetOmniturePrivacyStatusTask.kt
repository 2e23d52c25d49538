package com.obtador.calculate.utils

import android.content.Context
import com.obtador.calculate.onetrust.OneTrustEventsHandler

/**
 * Sets the analytics privacy status in the background: opted in only when asked and the user's
 * performance consent allows it, else opted out.
 */
class SetOmniturePrivacyStatusTask(private val context: Context, private val optIn: Boolean) {
    fun execute() {
        Thread {
            CalcOmnitureHelper.setOmniturePrivacyOnly(optIn && OneTrustEventsHandler.isPerformanceEnabled)
        }.start()
    }
}
