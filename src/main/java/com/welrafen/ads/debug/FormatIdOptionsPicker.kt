/*
 * On click, resolves the provider's pos text to a Pos, then either shows a toast that no options
 * exist or lists that Pos's native custom format IDs. Each format type gives two rows, its
 * production id and its test id. The chosen id overwrites the text input as a one-element JSON
 * array.
 */
package com.welrafen.ads.debug

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentManager
import com.welrafen.ads.debug.sample.OptionsDialogFragment
import com.welrafen.ads.extensions.showToastMessage
import com.welrafen.ads.extensions.toTitleCase
import com.welrafen.ads.model.Pos
import com.welrafen.ads.nativecustomformat.NativeCustomFormatAdType
import com.welrafen.ads.view.TextInput
import org.json.JSONArray

class FormatIdOptionsPicker(private val posProvider: PosValueProvider,
                            private val fragmentManager: FragmentManager,
                            private val textInput: TextInput) : View.OnClickListener {

    override fun onClick(v: View?) {
        val pos = posProvider.posValue()?.toPos()
        if (pos == null) {
            textInput.context.showToastMessage("No options for Pos: \"${posProvider.posValue() ?: ""}\"")
        } else {
            showOptionsDialog(pos)
        }
    }

    private fun showOptionsDialog(pos: Pos?) {
        // A Pos with no format types gives an empty list and so an empty dialog.
        val formatIds: List<NativeCustomFormatAdType> = pos?.nativeCustomFormatAdTypes?.toList() ?: emptyList()
        // stgFormatTitles and stgFormatIds are filled in step, two entries per type, so the dialog
        // index picks the id of the row shown; with two types, index 3 is the second type's
        // testAdManagerFormatId.
        val stgFormatTitles: MutableList<String> = mutableListOf()
        val stgFormatIds: MutableList<String> = mutableListOf()
        for (nativeCustomFormatAdType in formatIds) {
            stgFormatTitles.add("${nativeCustomFormatAdType.formatId} - Prod ${nativeCustomFormatAdType.name.toTitleCase()}")
            stgFormatIds.add(nativeCustomFormatAdType.formatId)
            stgFormatTitles.add("${nativeCustomFormatAdType.testAdManagerFormatId} - Stg ${nativeCustomFormatAdType.name.toTitleCase()}")
            stgFormatIds.add(nativeCustomFormatAdType.testAdManagerFormatId)
        }
        val title: String = "${pos?.posValue ?: ""} - Select Custom Format ID"
        val optionsDialog = OptionsDialogFragment.newInstance(title, stgFormatTitles, -1,
                OptionsDialogFragment.Mode.DISMISS_ON_CLICK,
                onClickListener = DialogInterface.OnClickListener { _, which ->
                    if (which >= 0 && which < stgFormatIds.size) {
                        updateValue(stgFormatIds[which])
                    }
                }
        )
        optionsDialog.show(fragmentManager, "FormatIdOptionsPicker")
    }

    private fun updateValue(value: String) {
        val root = JSONArray()
        root.put(value)
        // The result has the form ["id"], which AdFormatIdValidator accepts only if the id parses
        // as a Long.
        textInput.text = root.toString()
    }
}
