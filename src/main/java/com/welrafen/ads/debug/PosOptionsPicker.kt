/*
 * On click, lists every Pos in PosValues, ordered by posValue. A selection rewrites three inputs
 * at once: the pos key in the parameters JSON, the ad sizes array and the format IDs array.
 */
package com.welrafen.ads.debug

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.gms.ads.AdSize
import com.welrafen.ads.debug.sample.OptionsDialogFragment
import com.welrafen.ads.model.Pos
import com.welrafen.ads.extensions.toSizeString
import com.welrafen.ads.view.TextInput
import org.json.JSONArray
import org.json.JSONObject

class PosOptionsPicker(
        private val fragmentManager: FragmentManager,
        private val textInput: TextInput,
        private val adSizeInput: TextInput,
        private val formatIdInput: TextInput) : View.OnClickListener {

    override fun onClick(view: View?) {
        showOptionsDialog()
    }

    private fun showOptionsDialog() {
        val posValues: List<Pos> = PosValues
        // Labels are the posValue numbers as text, in the same order as posValues, so the index
        // maps straight back.
        val posValuesStr: List<String> = posValues.map { it.posValue.toString() }
        val title = "Select Pos"
        val optionsDialog = OptionsDialogFragment.newInstance(title, posValuesStr, -1,
                OptionsDialogFragment.Mode.DISMISS_ON_CLICK,
                onClickListener = DialogInterface.OnClickListener { _, which ->
                    if (which >= 0 && which < posValues.size) {
                        updateValue(posValues[which])
                    }
                }
        )
        optionsDialog.show(fragmentManager, "PosOptionsPicker")
    }

    private fun updateValue(value: Pos) {
        val text: String = textInput.text
        // Expects textInput to hold a JSON object already; its other keys are kept and only "pos"
        // is set, as a string.
        val json = JSONObject(text)
        json.remove("pos")
        json.put("pos", value.posValue.toString())
        textInput.text = json.toString()
        val adSizeJson = JSONArray(value.adSizes.map(AdSize::toSizeString))
        adSizeInput.text = adSizeJson.toString()
        // Only production formatId values are written here, never testAdManagerFormatId, and any
        // earlier size or ID lists are replaced.
        val customFormatJson = JSONArray(value.nativeCustomFormatAdTypes.map { it.formatId })
        formatIdInput.text = customFormatJson.toString()
    }
}
