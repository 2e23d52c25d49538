package com.welrafen.ads.debug

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welrafen.ads.databinding.ActivityAdDebugBinding
import com.welrafen.ads.databinding.ActivityAdDebugInputBinding
import com.welrafen.ads.debug.sample.AdDebugActivityWithBannerAd
import com.welrafen.ads.debug.sample.AdDebugListActivityWithAds
import com.welrafen.ads.debug.sample.model.AdDebugStore
import com.welrafen.ads.extensions.showToastMessage
import org.json.JSONObject

/**
 * The ads debug menu: the ad requests logged so far with their totals, and (Test) the input of an
 * ad unit, parameters (with the pos), banner sizes and native format ids, each validated and kept
 * in [AdDebugStore], with the screens that load an ad from them.
 */
class AdDebugActivity : AppCompatActivity(), PosValueProvider {

    private lateinit var binding: ActivityAdDebugBinding
    private lateinit var inputBinding: ActivityAdDebugInputBinding
    private lateinit var store: AdDebugStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        store = AdDebugStore(this)
        binding = ActivityAdDebugBinding.inflate(layoutInflater)
        inputBinding = ActivityAdDebugInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.adDebugInputTestButton.setOnClickListener { setContentView(inputBinding.root) }
        setupInputs()
    }

    private fun setupInputs() = with(inputBinding) {
        adUnitInput.setValidator(AdUnitIdValidator(adUnitInput))
        adUnitInput.dropdownOnClickListener = AdUnitOptionsPicker(supportFragmentManager, adUnitInput)
        adParamsInput.setValidator(AdParamsValidator(adParamsInput))
        adParamsInput.useAsMultilineText = true
        adParamsInput.dropdownOnClickListener = PosOptionsPicker(supportFragmentManager, adParamsInput, adSizesInput, formatIdsInput)
        adSizesInput.setValidator(AdSizesValidator(adSizesInput))
        adSizesInput.dropdownOnClickListener = AdSizesOptionsPicker(this@AdDebugActivity, supportFragmentManager, adSizesInput)
        formatIdsInput.setValidator(AdFormatIdValidator(formatIdsInput))
        formatIdsInput.dropdownOnClickListener = FormatIdOptionsPicker(this@AdDebugActivity, supportFragmentManager, formatIdsInput)

        adUnitInput.text = store.adUnit
        adUnitInput.isChecked = store.adUnitOverridden
        // the pos picker writes into a JSON object, so the parameters start as one
        adParamsInput.text = store.adParameters.ifEmpty { "{}" }
        adParamsInput.isChecked = store.adParametersOverridden
        adSizesInput.text = store.adBannerSizes
        adSizesInput.isChecked = store.adBannerSizeOverridden
        formatIdsInput.text = store.adCustomFormatIds
        formatIdsInput.isChecked = store.adCustomFormatIdsOverridden

        adDebugInputLoadBannerButton.setOnClickListener { openIfValid(AdDebugActivityWithBannerAd::class.java) }
        adDebugInputLoadListButton.setOnClickListener { openIfValid(AdDebugListActivityWithAds::class.java) }
    }

    /** The "pos" of the parameters; null while they are not a JSON object with one. */
    override fun posValue(): String? =
        runCatching { JSONObject(inputBinding.adParamsInput.text).optString("pos") }.getOrNull()?.ifEmpty { null }

    /** Validates every input (showing each one's error), keeps them, and opens the screen when all are valid. */
    private fun openIfValid(screen: Class<*>) = with(inputBinding) {
        val valid = listOf(adUnitInput, adParamsInput, adSizesInput, formatIdsInput).map { it.validate(true) }.all { it }
        if (!valid) {
            showToastMessage("Invalid parameters")
            return@with
        }
        store.adUnit = adUnitInput.text
        store.adUnitOverridden = adUnitInput.isChecked
        store.adParameters = adParamsInput.text
        store.adParametersOverridden = adParamsInput.isChecked
        store.pos = posValue() ?: ""
        store.adBannerSizes = adSizesInput.text
        store.adBannerSizeOverridden = adSizesInput.isChecked
        store.adCustomFormatIds = formatIdsInput.text
        store.adCustomFormatIdsOverridden = formatIdsInput.isChecked
        startActivity(Intent(this@AdDebugActivity, screen))
    }
}
