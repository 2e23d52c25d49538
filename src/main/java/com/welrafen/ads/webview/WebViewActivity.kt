/*
 * Shows a full-screen ad's web page in a WebView under a branded header bar. onCreate reads an
 * AdAppEventFullScreenAdModel from the launching intent, styles the header from it, wires the
 * close button, configures the WebView, loads the model's URL and attaches ad debugging. Back
 * navigation first walks the WebView's history. Leaving by either back or the close button goes
 * through onDone, which sends the page-load metric that AdWebViewClient collected.
 */
package com.welrafen.ads.webview

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.transition.Slide
import android.view.KeyEvent
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.welrafen.ads.appevent.AdAppEventFullScreenAdModel
import com.welrafen.ads.databinding.ActivityWebViewBinding
import com.welrafen.ads.debug.AdDebugBinder
import com.welrafen.ads.debug.AdDebugger
import com.welrafen.ads.metric.MetricManager
import com.welrafen.ads.utils.adstyle.WBMDAdColor
import org.koin.android.ext.android.inject

class WebViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebViewBinding

    private val webViewHelper: WebViewHelper by inject()
    private val adDebugBinder: AdDebugBinder by inject()
    private val metricManager: MetricManager by inject()

    private lateinit var adWebViewClient: AdWebViewClient
    private lateinit var adAppEventFullScreenAdModel: AdAppEventFullScreenAdModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before super.onCreate and setContentView add content,
        // or the window throws.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        window.enterTransition = Slide()
        super.onCreate(savedInstanceState)

        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The launching intent must carry this bundle and parcelable, or the !! checks here and
        // below crash onCreate.
        val bundle = intent.getBundleExtra("AdAppEventFullScreenAdModel")!!

        adAppEventFullScreenAdModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(
                "AdAppEventFullScreenAdModel",
                AdAppEventFullScreenAdModel::class.java
            )!!
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable("AdAppEventFullScreenAdModel")!!
        }

        // setupWebView must precede loadContent, and adWebViewClient must exist before onDone can
        // run.
        setupAppearance()
        setupCloseButton()
        setupWebView()
        loadContent()
        setupAdDebugging()
    }

    /**
     * Mirrors every title into the header, so binding must be inflated before any call.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        binding.headerTextView.text = title
    }

    /**
     * Consuming the back key while history exists keeps onBackPressed from closing the screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            onDone()
        }
    }

    /**
     * The close button and back both end here, so the metric is sent exactly once per exit path
     * taken.
     */
    private fun onDone() {
        metricManager.send(adWebViewClient.pageLoadMetric)
        super.onBackPressed()
    }

    private fun setupWebView() {
        adWebViewClient = AdWebViewClient(this, adAppEventFullScreenAdModel, binding)
        binding.webView.apply {
            // setupCommonSettings installs a plain WebChromeClient, so CustomChromeClient must be
            // assigned after it to take effect.
            webViewHelper.setupCommonSettings(this, this@WebViewActivity)
            webChromeClient = CustomChromeClient(binding)
            webViewClient = adWebViewClient
        }
    }

    private fun setupAppearance() {
        supportActionBar?.hide()

        val model = adAppEventFullScreenAdModel
        binding.headerLayout.setBackgroundColor(WBMDAdColor.shared(this).brandAlertBackgroundColor)
        binding.headerTextView.setTextColor(WBMDAdColor.shared(this).brandAlertTextColor)

        // Null or empty values keep the default title and button text.
        model.navigationBarTitle?.takeIf { it.isNotEmpty() }
            ?.let { setTitle(model.navigationBarTitle) }

        model.closeButtonText?.takeIf { it.isNotEmpty() }
            ?.let { binding.headerCloseButton.text = model.closeButtonText }

        // A model color overrides the brand background; "FF0000" becomes "#FF0000", and an
        // unparseable value leaves the brand color.
        model.navigationBarHexColor?.let { hexColor ->
            try {
                val cleanHex = hexColor.takeIf { it.startsWith("#") } ?: "#$hexColor"
                val color = Color.parseColor(cleanHex)
                binding.headerLayout.setBackgroundColor(color)
            } catch (_: Exception) {
                // Invalid color format
            }
        }
    }

    private fun setupCloseButton() {
        binding.headerCloseButton.setOnClickListener {
            binding.webView.stopLoading()
            onDone()
        }
    }

    private fun loadContent() {
        // A null URL leaves the WebView blank.
        adAppEventFullScreenAdModel.urlString?.let {
            binding.webView.loadUrl(it)
        }
    }

    private fun setupAdDebugging() {
        val adDebugId = intent.getStringExtra("ad_debug_info_id")
        // A missing debug id is looked up as an empty string.
        val adDebugInfoApp = AdDebugger.find(adDebugId ?: "")
        adDebugBinder.setupAdDebugging(adDebugInfoApp, binding.root)
    }

}
