/*
 * Runs a debug screen where a JSON UI ad definition is edited as text, checked on every change and
 * opened in a banner or list preview activity. Text reaches the editor from bundled asset files,
 * from a sample built for a chosen ComponentType, or from AdDebugStore, and each of these paths
 * goes through updateCode. Setting the editor text fires the text watcher, so validateContents
 * also refreshes the buttons and error text after every load. The editor contents are written to
 * AdDebugStore on pause and before either preview is started, and read back on resume; the launch
 * intents carry only an action, with no JSON.
 */
package com.welrafen.ads.debug.compose

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import com.welrafen.ads.R
import com.welrafen.ads.databinding.ActivityComposeDebugBinding
import com.welrafen.ads.debug.sample.OptionsDialogFragment
import com.welrafen.ads.debug.sample.model.AdDebugStore
import com.welrafen.ads.extensions.htmlFontColor
import com.welrafen.ads.serverdrivenui.JsonUIHelper
import com.welrafen.ads.serverdrivenui.JsonUIValidator
import com.welrafen.ads.serverdrivenui.models.ComponentType
import com.welrafen.ads.serverdrivenui.models.JsonUIAd

class ComposeDebugActivity : AppCompatActivity() {
    lateinit var binding: ActivityComposeDebugBinding
    private val componentBuilder = ComponentBuilder()
    private lateinit var adDebugStore: AdDebugStore

    companion object {
        const val ACTION_VIEW_JSON_UI = "ACTION_VIEW_JSON_UI"
        const val sampleJsonUI = "dev/sample_ad.json"
        private const val analyticsTestJsonUI = "dev/analytics_test.json"
        /**
         * Passed as the second argument of every JsonUIValidator.validate call.
         */
        const val attemptToFix = false

        /**
         * The order here is the order shown in the load dialog, and the index the dialog reports
         * picks the file.
         */
        private val JSON_UI_FILES = listOf(
            sampleJsonUI,
            analyticsTestJsonUI,
            "interscroller_ad.json",
            "300x340_ad.json",
            "400x340_ad.json",
            "400x500_ad.json",
            "formulary_sticky_300x110.json",
            "formulary_dynamic_300x500.json"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityComposeDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be set here, because onResume runs after onCreate and reads the store through
        // load().
        adDebugStore = AdDebugStore(this)
        initViews()
    }

    private fun initViews() {
        title = getString(R.string.compose_debug_activity_title)

        // Lets a long list of warnings scroll inside the error view.
        binding.textError.movementMethod = ScrollingMovementMethod()
        binding.buttonShowAsBanner.setOnClickListener {
            showAsBannerAd()
        }

        binding.buttonShowInList.setOnClickListener {
            showAsList()
        }

        binding.buttonLoadJsonUI.setOnClickListener {
            showJsonFileOptionsDialog()
        }

        // Also fires on the programmatic setText in updateCode, so loaded JSON is validated
        // straight away.
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validateContents()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * Two stages: if parsing fails, both buttons are disabled. If parsing succeeds but validate
     * throws, the banner button stays enabled while the list button is disabled, and the exception
     * text is shown.
     */
    private fun validateContents() {
        try {
            val obj = JsonUIHelper.fromString(binding.editText.text.toString())
            binding.buttonShowAsBanner.isEnabled = true
            binding.buttonShowInList.isEnabled = true
            try {
                val warnings = JsonUIValidator.validate(obj, attemptToFix)
                // An empty warning list hides the view, but its text is still replaced, so stale
                // warnings are cleared.
                binding.textError.visibility = if (warnings.isEmpty()) View.GONE else View.VISIBLE
                binding.textError.text = formatWarnings(warnings)
            } catch (e: Exception) {
                binding.textError.visibility = View.VISIBLE
                binding.textError.text = formatError(e)
                binding.buttonShowInList.isEnabled = false
            }
        } catch (e: Exception) {
            binding.buttonShowAsBanner.isEnabled = false
            binding.buttonShowInList.isEnabled = false
            binding.textError.visibility = View.VISIBLE
            binding.textError.text = formatError(e)
        }
    }

    /**
     * Each warning gets an HTML entity prefix and orange colouring, and the warnings are joined
     * with <br>. For example, two warnings render as two lines.
     */
    private fun formatWarnings(warnings: List<String>): Spanned =
        warnings.joinToString("<br>") { "&#9757; " + it.htmlFontColor("#ffa500") }
            .let { Html.fromHtml(it) }

    /**
     * Falls back to a fixed message when the exception has none.
     */
    private fun formatError(e: Exception): Spanned =
        "&#9763; ${e.message ?: "Error parsing JSON_UI"}"
            .let { Html.fromHtml(it) }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.compose_debug_activity_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.compose_debug_load_json_button -> showJsonFileOptionsDialog()
            R.id.compose_debug_test_component_button -> showComponentOptionsDialog()
        }

        // Returns super's result whether or not the item was handled here.
        return super.onOptionsItemSelected(item)
    }

    private fun showJsonFileOptionsDialog() {
        OptionsDialogFragment.newInstance(
            title = getString(R.string.compose_debug_activity_load_json_file_title),
            items = JSON_UI_FILES,
            mode = OptionsDialogFragment.Mode.DISMISS_ON_CLICK,
            selection = -1
        ) { _, which ->
            if (which in JSON_UI_FILES.indices) {
                // Indices outside the list are ignored.
                loadFromAsset(JSON_UI_FILES[which])
            }
        }.show(supportFragmentManager, "load_json_ui")
    }

    private fun showComponentOptionsDialog() {
        // Unknown is left out, and componentNames shares indices with this list, so the index the
        // dialog reports maps back to a type.
        val componentTypes = ComponentType.values().filter { it != ComponentType.Unknown }
        // Upper-cases the first character using the current locale.
        val componentNames = componentTypes.map { it.value.capitalize(Locale.current) }

        OptionsDialogFragment.newInstance(
            title = "Test Component UI",
            items = componentNames,
            mode = OptionsDialogFragment.Mode.DISMISS_ON_CLICK,
            selection = -1
        ) { _, which ->
            if (which in componentTypes.indices) {
                loadTestComponent(componentTypes[which])
            }
        }.show(supportFragmentManager, "select_component_ui")
    }

    private fun loadTestComponent(componentType: ComponentType) {
        val jsonString = JsonUIHelper.encodeToString(componentBuilder.createSample(componentType))
        updateCode(jsonString)
    }

    /**
     * A failed read is only logged, and the editor keeps its current text.
     */
    private fun loadFromAsset(filename: String) {
        try {
            val jsonUI = JsonUIHelper.loadFromAssets(filename)
            updateCode(jsonUI)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If prettifying throws, the editor is left unchanged and no validation runs.
     */
    private fun updateCode(json: String) {
        try {
            val prettyJson = JsonUIHelper.parseAndPrettifyJsonIfPossible(json)
            binding.editText.setText(prettyJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun save() {
        adDebugStore.jsonUIString = binding.editText.text.toString()
    }

    /**
     * Saved text takes precedence, and an empty saved string falls back to the sample asset.
     * Unlike in loadFromAsset, this asset read is not wrapped in a try.
     */
    private fun load() {
        adDebugStore.jsonUIString.let {
            if (it.isNotEmpty()) {
                updateCode(it)
            } else {
                updateCode(JsonUIHelper.loadFromAssets(sampleJsonUI))
            }
        }
    }

    /**
     * Saving first puts the current editor text in the store, because the intent itself holds no
     * JSON.
     */
    private fun showAsBannerAd() {
        save()
        val intent = Intent(this, ComposeAdBannerActivity::class.java)
        intent.action = ACTION_VIEW_JSON_UI
        startActivity(intent)
    }

    private fun showAsList() {
        save()
        val intent = Intent(this, ComposeAdListActivity::class.java)
        intent.action = ACTION_VIEW_JSON_UI
        startActivity(intent)
    }

    /**
     * Runs on every resume, so returning from a preview reloads the stored text into the editor
     * and validates it again.
     */
    override fun onResume() {
        super.onResume()
        load()
    }

    /**
     * Saving on pause keeps edits when the screen is left by any route, not only through the
     * preview buttons.
     */
    override fun onPause() {
        super.onPause()
        save()
    }
}
