/*
 * On click, resolves the provider's pos text to a Pos through toPos, then either shows a toast
 * that no options exist or opens a dialog of that Pos's ad sizes. The chosen size overwrites the
 * text input as a one-element JSON array, so any sizes typed before are replaced.
 */
package com.welrafen.ads.debug

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.gms.ads.AdSize
import com.welrafen.ads.debug.sample.OptionsDialogFragment
import com.welrafen.ads.extensions.showToastMessage
import com.welrafen.ads.extensions.toSizeString
import com.welrafen.ads.model.Pos
import com.welrafen.ads.view.TextInput
import org.json.JSONArray

class AdSizesOptionsPicker(private val posProvider: PosValueProvider,
                           private val fragmentManager: FragmentManager,
                           private val textInput: TextInput) : View.OnClickListener {

    override fun onClick(v: View?) {
        val pos = posProvider.posValue()?.toPos()
        if (pos == null) {
            // posValue() is read a second time for the message; null shows as empty quotes, and
            // text that is not an integer, such as "abc", also ends up here.
            textInput.context.showToastMessage("No options for Pos: \"${posProvider.posValue() ?: ""}\"")
        } else {
            showOptionsDialog(pos)
        }
    }

    private fun showOptionsDialog(pos: Pos?) {
        val sizes: Array<AdSize> = pos?.adSizes ?: emptyArray()
        // Labels keep the order of sizes, so the index the dialog reports picks the matching
        // AdSize.
        val adSizeValues: List<String> = sizes.map { it.toSizeString()}
        val title: String = "${pos?.posValue ?: ""} - Select Ad Size"
        val optionsDialog = OptionsDialogFragment.newInstance(title, adSizeValues, -1,
                OptionsDialogFragment.Mode.DISMISS_ON_CLICK,
                onClickListener = DialogInterface.OnClickListener { _, which ->
                    if (which >= 0 && which < sizes.size) {
                        updateValue(sizes[which])
                    }
                }
        )
        optionsDialog.show(fragmentManager, "AdSizesOptionsPicker")
    }

    private fun updateValue(value: AdSize) {
        val root = JSONArray()
        root.put(value.toSizeString())
        textInput.text = root.toString()
    }
}
