/*
 * Runs the ads debug screen. It has a log layout with request totals and rows, and a second input
 * layout for ad unit, parameters, banner sizes and format ids. onCreate inflates both layouts,
 * wires each input with a validator and picker in setupInputs, and restores the values from
 * AdDebugStore. onResume refreshes the totals and rows from AdDebugger.instance. Every load button
 * goes through openIfValid, which writes the inputs back to the store only when all are valid,
 * then starts a sample screen that can read them from there. The options menu opens two other
 * screens and toggles the overlay ticker through AdDebugInfoManager.
 */
package com.welrafen.ads.debug

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrafen.ads.databinding.AdDebugItemLayoutBinding
import com.welrafen.ads.databinding.ActivityAdDebugBinding
import com.welrafen.ads.databinding.ActivityAdDebugInputBinding
import com.welrafen.ads.debug.compose.ComposeAdBannerActivity
import com.welrafen.ads.debug.compose.ComposeAdListActivity
import com.welrafen.ads.debug.compose.ComposeAdTypesActivity
import com.welrafen.ads.debug.sample.AdDebugActivityWithBannerAd
import com.welrafen.ads.debug.sample.AdDebugListActivityWithAds
import com.welrafen.ads.debug.sample.model.AdDebugStore
import com.welrafen.ads.extensions.showToastMessage
import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * The ads debug menu: the ad requests logged so far with their totals, and (Test) the input of an
 * ad unit, parameters (with the pos), banner sizes and native format ids, each validated and kept
 * in [AdDebugStore], with the screens that load an ad from them. Its menu opens the ad types
 * screen and the Flutter debug info list, and switches the overlay ticker.
 */
class AdDebugActivity : AppCompatActivity(), PosValueProvider {

    private lateinit var binding: ActivityAdDebugBinding
    private lateinit var inputBinding: ActivityAdDebugInputBinding
    private lateinit var store: AdDebugStore
    private val adDebugInfoManager: AdDebugInfoManager by inject()
    private val adDebugBinder: AdDebugBinder by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        store = AdDebugStore(this)
        binding = ActivityAdDebugBinding.inflate(layoutInflater)
        inputBinding = ActivityAdDebugInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both layouts are inflated in onCreate, so the inputs are already filled and wired when
        // this swaps the content view to them.
        binding.adDebugInputTestButton.setOnClickListener { setContentView(inputBinding.root) }
        binding.adDebugRecyclerView.layoutManager = LinearLayoutManager(this)
        // asks for the overlay permission when the ticker is switched on without it
        adDebugInfoManager.registerRequestScreenOverlayPermission(this)
        setupInputs()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the totals and rows include requests made by a sample screen
        // that was just closed.
        showLogs()
    }

    /** The totals of the logged requests, and one row each (newest first) that opens its details. */
    private fun showLogs() = with(AdDebugger.instance) {
        binding.adDebugTotalCodeServedValue.text = numberOfCodeServed().toString()
        binding.adDebugTotalImpressionsValue.text = numberOfImpressions().toString()
        binding.adDebugTotalNoFillValue.text = numberOfErrorNoAdsToShow().toString()
        binding.adDebugTotalParamInfoRequestsValue.text = numberOfRequests().toString()
        binding.adDebugTotalParamInfoBannerServedValue.text = numberOfBannerCodeServed().toString()
        binding.adDebugTotalParamInfoBannerImpressionsValue.text = numberOfBannerImpressions().toString()
        binding.adDebugTotalParamInfoNativeServedValue.text = numberOfNativeCustomAdCodeServed().toString()
        binding.adDebugTotalParamInfoNativeImpressionsValue.text = numberOfNativeCustomAdImpressions().toString()
        // reversed() returns a copy, so the adapter keeps this snapshot until the next showLogs.
        val logs = logs().reversed()
        binding.adDebugRecyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = logs.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(AdDebugItemLayoutBinding.inflate(layoutInflater, parent, false).root) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The row is bound by calling AdDebugItemLayoutBinding.bind on the item view
                // rather than keeping the binding in the holder.
                AdDebugItemLayoutBinding.bind(holder.itemView).adDebugText.text = logs[position].shortInfo()
                holder.itemView.setOnClickListener { adDebugBinder.showAdDebugInfoDialog(logs[position], null) }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, MENU_AD_TYPES, Menu.NONE, "Ad Types")
        menu.add(Menu.NONE, MENU_DEBUG_INFO, Menu.NONE, "Ad Debug Info")
        menu.add(Menu.NONE, MENU_OVERLAY, Menu.NONE, "Ad Debug Overlay").isCheckable = true
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs before each display of the menu, so the check mark follows the manager's current
        // state.
        menu.findItem(MENU_OVERLAY)?.isChecked = adDebugInfoManager.isAdDebugOverlayTickerEnabled
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MENU_AD_TYPES -> startActivity(Intent(this, ComposeAdTypesActivity::class.java))
            MENU_DEBUG_INFO -> startActivity(Intent(this, AdDebugInfoFlutterActivity::class.java))
            // The platform does not toggle checkable items itself, so isChecked is still the old
            // state. A checked item means the overlay was on, so it is turned off, and
            // onPrepareOptionsMenu updates the mark next time.
            MENU_OVERLAY -> if (item.isChecked) adDebugInfoManager.onDebugOverlayButtonDisabled() else adDebugInfoManager.onDebugOverlayButtonEnabled()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun setupInputs() = with(inputBinding) {
        adUnitInput.setValidator(AdUnitIdValidator(adUnitInput))
        adUnitInput.dropdownOnClickListener = AdUnitOptionsPicker(supportFragmentManager, adUnitInput)
        adParamsInput.setValidator(AdParamsValidator(adParamsInput))
        adParamsInput.useAsMultilineText = true
        // The pos picker also receives the size and format id inputs, besides the parameters it
        // edits.
        adParamsInput.dropdownOnClickListener = PosOptionsPicker(supportFragmentManager, adParamsInput, adSizesInput, formatIdsInput)
        adSizesInput.setValidator(AdSizesValidator(adSizesInput))
        adSizesInput.dropdownOnClickListener = AdSizesOptionsPicker(this@AdDebugActivity, supportFragmentManager, adSizesInput)
        formatIdsInput.setValidator(AdFormatIdValidator(formatIdsInput))
        formatIdsInput.dropdownOnClickListener = FormatIdOptionsPicker(this@AdDebugActivity, supportFragmentManager, formatIdsInput)

        // Text and override check are restored together for each input, so the screen shows the
        // last values that passed validation.
        adUnitInput.text = store.adUnit
        adUnitInput.isChecked = store.adUnitOverridden
        // the pos picker writes into a JSON object, so the parameters start as one
        adParamsInput.text = store.adParameters.ifEmpty { "{}" }
        adParamsInput.isChecked = store.adParametersOverridden
        adSizesInput.text = store.adBannerSizes
        adSizesInput.isChecked = store.adBannerSizeOverridden
        formatIdsInput.text = store.adCustomFormatIds
        formatIdsInput.isChecked = store.adCustomFormatIdsOverridden

        // the debug button on each ad (shown while the library is in debug mode)
        adDebugInputEnableAdDebugButton.isChecked = adDebugInfoManager.isAdDebugButtonEnabled
        adDebugInputEnableAdDebugButton.setOnCheckedChangeListener { _, isChecked -> adDebugInfoManager.isAdDebugButtonEnabled = isChecked }

        adDebugInputLoadBannerButton.setOnClickListener { openIfValid(AdDebugActivityWithBannerAd::class.java) }
        adDebugInputLoadListButton.setOnClickListener { openIfValid(AdDebugListActivityWithAds::class.java) }
        adDebugInputLoadComposeBannerButton.setOnClickListener { openIfValid(ComposeAdBannerActivity::class.java) }
        adDebugInputLoadComposeListButton.setOnClickListener { openIfValid(ComposeAdListActivity::class.java) }
    }

    /** The "pos" of the parameters; null while they are not a JSON object with one. */
    override fun posValue(): String? =
        runCatching { JSONObject(inputBinding.adParamsInput.text).optString("pos") }.getOrNull()?.ifEmpty { null }

    /** Validates every input (showing each one's error), keeps them, and opens the screen when all are valid. */
    private fun openIfValid(screen: Class<*>) = with(inputBinding) {
        // map runs validate(true) on all four inputs before all checks the results, so each
        // invalid input shows its error. For example, a bad ad unit and bad sizes both get marked,
        // not just the first.
        val valid = listOf(adUnitInput, adParamsInput, adSizesInput, formatIdsInput).map { it.validate(true) }.all { it }
        if (!valid) {
            showToastMessage("Invalid parameters")
            return@with
        }
        // This path writes the store only after every input has passed.
        store.adUnit = adUnitInput.text
        store.adUnitOverridden = adUnitInput.isChecked
        store.adParameters = adParamsInput.text
        store.adParametersOverridden = adParamsInput.isChecked
        // The pos is stored on its own. With no pos, or parameters that are not a JSON object,
        // posValue gives null and an empty string is stored.
        store.pos = posValue() ?: ""
        store.adBannerSizes = adSizesInput.text
        store.adBannerSizeOverridden = adSizesInput.isChecked
        store.adCustomFormatIds = formatIdsInput.text
        store.adCustomFormatIdsOverridden = formatIdsInput.isChecked
        // Started after the store is written, so the opened screen can read these values.
        startActivity(Intent(this@AdDebugActivity, screen))
    }

    private companion object {
        /**
         * Distinct ids that link each added menu item to its branch in onOptionsItemSelected.
         */
        const val MENU_AD_TYPES = 1
        const val MENU_DEBUG_INFO = 2
        const val MENU_OVERLAY = 3
    }
}
