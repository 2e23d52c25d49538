/*
 * Shows a list of strings in an AlertDialog rebuilt from a Bundle that newInstance fills.
 * onCreateDialog uses the mode and the preselected index to choose a plain or radio list, and to
 * decide whether OK and Cancel appear. Item and button clicks share one listener, and dismissal is
 * passed on to the dismiss listener.
 */
package com.welrafen.ads.debug.sample

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class OptionsDialogFragment : DialogFragment() {
    companion object {
        /**
         * A selection of -1 means no item is preselected. The mode is copied as given, so omitting
         * it stores null over the field's default.
         */
        fun newInstance(title: String? = null, items: List<String>, selection: Int = -1, mode: Mode? = null, onDismissListener: DialogInterface.OnDismissListener? = null, onClickListener: DialogInterface.OnClickListener?): OptionsDialogFragment {
            val dialog = OptionsDialogFragment()

            dialog.mode = mode
            dialog.onDismissListener = onDismissListener
            dialog.onClickListener = onClickListener

            val args = Bundle().apply {
                putString("title", title)
                putInt("selectedItemPos", selection)
                putCharSequenceArray("items", items.toTypedArray())
            }

            dialog.arguments = args

            return dialog
        }
    }

    enum class Mode {
        SINGLE_CHOICE,
        MULTIPLE_CHOICE,
        DISMISS_ON_CLICK,
    }

    private var mode : Mode? = Mode.DISMISS_ON_CLICK
    private var onClickListener: DialogInterface.OnClickListener? = null
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        arguments?.run {
            getString("title")?.let { builder.setTitle(it) }

            val selectedItemPos = getInt("selectedItemPos")
            val items = getCharSequenceArray("items")

            // The plain list is used only when nothing is preselected and the mode is not
            // SINGLE_CHOICE. For example, selection -1 with SINGLE_CHOICE gives radio buttons with
            // none checked.
            if (selectedItemPos < 0 && mode != Mode.SINGLE_CHOICE) {
                builder.setItems(items, onClickListener)
            } else {
                builder.setSingleChoiceItems(items, selectedItemPos, onClickListener)
            }

            // The buttons reach the same listener as the items, with which set to
            // DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE instead of an item index.
            if (selectedItemPos >= 0 || mode == Mode.SINGLE_CHOICE || mode == Mode.MULTIPLE_CHOICE) {
                builder.setPositiveButton(android.R.string.ok, onClickListener)
                builder.setNegativeButton(android.R.string.cancel, onClickListener)
            }
        }

        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A fragment already attached under this tag stops the dialog from showing, so repeated
        // calls do not stack dialogs.
        val currentFragmentByTag = manager.findFragmentByTag(tag)
        if (currentFragmentByTag == null) {
            super.show(manager, tag)
        }
    }
}
