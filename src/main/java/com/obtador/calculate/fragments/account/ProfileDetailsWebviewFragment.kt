/*
 * Shows a web page whose URL comes from the constructor, holding back the first load until
 * SSOUtils reports that the profile has been refreshed, when it asks to wait.
 */
package com.obtador.calculate.fragments.account

import android.os.Bundle
import com.obtador.calculate.utils.cookies.SSOUtils
import com.welrafen.qxcalculator.fragments.common.WebViewFragment

class ProfileDetailsWebviewFragment(private val stringExtra: String? = null) : WebViewFragment(), SSOUtils.SSOCompletion {

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = Bundle()
        args.putString("WebViewFragment.KEY_URL", stringExtra)
        // The constructor value is used only when no arguments exist, so arguments restored after
        // the system recreates the fragment win over the default null.
        if (arguments == null) arguments = args
        super.onCreate(savedInstanceState)
    }

    override fun loadUrl() {
        if (activity == null) return
        val ssoUtils = SSOUtils()
        val context = requireContext()
        // A false result means no wait is needed and the page loads now; otherwise loading is left
        // to onCompletion.
        val loadWebviewNeeded = ssoUtils.waitUntilProfileIsRefreshed(context, this)
        if (!loadWebviewNeeded) {
            activity?.runOnUiThread {
                super.loadUrl() // load the web view
            }
        }
    }

    override fun onCompletion(forceLogout: Boolean) {
        activity?.runOnUiThread {
            // Skips the load if the web view already reports being loaded, so the page is not
            // loaded twice.
            if (!isWebviewLoaded) {
                super.loadUrl() // load the web view
            }
        }
    }
}
