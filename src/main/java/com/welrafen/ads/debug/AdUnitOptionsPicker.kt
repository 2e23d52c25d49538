/*
 * On click, shows a dialog of three fixed ad unit IDs and writes the chosen one into the text
 * input as a plain string, replacing its contents.
 */
package com.welrafen.ads.debug

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentManager
import com.welrafen.ads.debug.sample.OptionsDialogFragment
import com.welrafen.ads.view.TextInput

class AdUnitOptionsPicker(private val fragmentManager: FragmentManager, private val textInput: TextInput) : View.OnClickListener {

    override fun onClick(view: View?) {
        showOptionsDialog()
    }

    private fun showOptionsDialog() {
        val u1 = "/8668145/profpromomobileapp"
        val u2 = "/4312434/profpromomobileapp"
        val u3 = "/4312434/profpromomobileapp/univadisappand/univadisappand.fr"
        // Labels and returned values come from this one list, so a reported index maps straight to
        // its ID.
        val posValues: List<String> = arrayOf(u1, u2, u3).toList()
        val title: String = "Select Ad Unit ID"
        val optionsDialog = OptionsDialogFragment.newInstance(title, posValues, -1,
                OptionsDialogFragment.Mode.DISMISS_ON_CLICK,
                onClickListener = DialogInterface.OnClickListener { _, which ->
                    if (which >= 0 && which < posValues.size) {
                        updateValue(posValues[which])
                    }
                }
        )
        optionsDialog.show(fragmentManager, "AdUnitOptionsPicker")
    }

    private fun updateValue(value: String) {
        // Unlike the size and format pickers, this value is not wrapped in a JSON array.
        textInput.text = value
    }

}
