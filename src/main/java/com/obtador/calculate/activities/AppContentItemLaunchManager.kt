/*
 * Supplies the app's own calculator screen to the shared content launch logic by returning an
 * intent that opens AppCalculatorActivity from the calling activity.
 */
package com.obtador.calculate.activities

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.obtador.calculate.activities.common.AppCalculatorActivity
import com.welrafen.qxcalculator.managers.ContentItemLaunchManager

class AppContentItemLaunchManager : ContentItemLaunchManager() {
    override fun getCalculatorActivityIntent(fromActivity: FragmentActivity): Intent {
        return Intent(fromActivity, AppCalculatorActivity::class.java)
    }
}
