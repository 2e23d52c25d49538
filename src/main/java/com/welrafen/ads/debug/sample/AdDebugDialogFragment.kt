/*
 * Builds a debug dialog that shows an ad's description either as raw text or as a "prettified"
 * HTML list made by flattening its JSON into key/value lines. The companion factory stores the
 * info and two listeners in plain fields, and onCreateDialog inflates the binding and fills the
 * views only when the info is non-null. A toggle switches which of the two text views is visible,
 * and copy takes the text of whichever one is shown. Showing is skipped when a fragment with the
 * same tag is already present, and dismissal is forwarded to the stored listener.
 */
package com.welrafen.ads.debug.sample

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welrafen.ads.R
import com.welrafen.ads.databinding.DialogAdDebugBinding
import com.welrafen.ads.debug.AdDebugInfoApp
import com.welrafen.ads.extensions.copyToClipboard
import com.welrafen.ads.extensions.showToastMessage
import org.json.JSONObject
import org.koin.core.component.KoinComponent

class AdDebugDialogFragment: DialogFragment(), KoinComponent {

    /**
     * Set only through newInstance; when it is null, createContentView leaves every view
     * untouched.
     */
    private var adDebugInfoApp: AdDebugInfoApp? = null
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Invoked by the JSON UI button with this fragment's dialog and BUTTON_POSITIVE as the button
     * id.
     */
    private var onClickViewJsonUIListener: DialogInterface.OnClickListener? = null
    private lateinit var binding: DialogAdDebugBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding must be assigned before createContentView runs, because that method reads
        // it.
        binding = DialogAdDebugBinding.inflate(LayoutInflater.from(context))

        createContentView()

        val builder = AlertDialog.Builder(requireContext())
        return builder.setCancelable(true)
            .setView(binding.root)
            .setTitle(getString(R.string.ad_debug_dialog_title))
            .create()
    }

    private fun createContentView() {
        adDebugInfoApp?.let { adDebugInfoApp ->
            binding.textRaw.text = adDebugInfoApp.description()
            binding.textRaw.movementMethod = ScrollingMovementMethod()
            // Unchecked means the prettified view is shown, which matches the updateView(false)
            // call below.
            binding.buttonToggle.isChecked = false
            binding.buttonCopy.setOnClickListener {
                copyToClipboard()
            }
            // The button is visible only when the native info has a non-empty jsonUI; a null
            // nativeInfo or a null jsonUI counts as length 0.
            binding.buttonViewJsonUI.isVisible = (adDebugInfoApp.nativeInfo?.jsonUI?.length ?: 0) > 0
            binding.buttonViewJsonUI.setOnClickListener {
                onClickViewJsonUIListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            }
            /**
             * Create a "prettified" version by scanning the json
             */
            setupPrettified()
            updateView(false)
            binding.buttonToggle.setOnCheckedChangeListener { _, checked ->
                updateView(checked)
            }
        }
    }
    /**
     * Checked shows the raw text and unchecked shows the prettified text, so exactly one of the
     * two is visible.
     */
    private fun updateView(checked: Boolean) {
        binding.textRaw.isVisible = checked
        binding.textPrettified.isVisible = !checked
    }

    private fun setupPrettified() {
        // LinkedHashMap keeps keys in the order collectValues first inserts them; a repeated
        // flattened key keeps its first position but takes the later value.
        val map = LinkedHashMap<String,String>()
        // When the info is absent, "{}" is parsed instead, which yields an empty prettified view.
        val json = JSONObject(adDebugInfoApp?.description() ?: "{}")
        collectValues(0,null,map,json)
        val sb = StringBuilder()
        map.toList().forEach { (key, value) ->
            sb.append("<strong>$key:</strong> $value<br><br>")
        }
        binding.textPrettified.movementMethod = ScrollingMovementMethod()
        binding.textPrettified.text = Html.fromHtml(sb.toString())
    }

    private fun copyToClipboard() {
        // Copies whatever is currently visible: the raw text when the toggle is checked, otherwise
        // the rendered prettified text without its HTML tags.
        val textView = if(binding.buttonToggle.isChecked) binding.textRaw else binding.textPrettified
        val viewText = textView.text.toString()
        with(binding.buttonToggle.context) {
            copyToClipboard(viewText, "Ad debug info")
            showToastMessage(getString(R.string.ad_debug_dialog_copied_to_clipboard))
        }
    }

    /**
     * Flattens json into map: a nested object recurses one level deeper with its own key as the
     * parent, an array is stored as its elements joined by ",", and any other value is stored as
     * its string form.
     */
    private fun collectValues(depth: Int, parentKey: String?, map: HashMap<String, String>, json: JSONObject) {
        json.keys().forEach { key ->
            val value = json.optString(key) ?: ""
            val arrayValue = json.optJSONArray(key)
            val jsonValue = json.optJSONObject(key)
            if(jsonValue != null) {
                /**
                 * recurse
                 */
                collectValues(depth+1, key, map, jsonValue)
            } else if(arrayValue != null) {
                map[makeKey(depth, parentKey, key)] = arrayValue.join(",")
            } else {
                map[makeKey(depth, parentKey, key)] = value
            }
        }
    }

    /**
     * The parent prefix is used only from depth 2 on, and only the immediate parent is kept. For
     * {"a":{"x":1,"b":{"c":2}}}, x at depth 1 becomes "x" and c at depth 2 becomes "b.c".
     */
    private fun makeKey(depth: Int, parentKey: String?, key: String) =
        if(parentKey != null) {
            parentKey.takeIf { depth > 1 }?.let {
                "${it}.$key"
            } ?: key
        } else {
            key
        }

    companion object {
        internal fun newInstance(
            adDebugInfoApp: AdDebugInfoApp? = null,
            onDismissListener: DialogInterface.OnDismissListener? = null,
            onClickSeeAllListener: DialogInterface.OnClickListener
        ) =
            AdDebugDialogFragment().apply {
                this.adDebugInfoApp = adDebugInfoApp
                this.onDismissListener = onDismissListener
                onClickViewJsonUIListener = onClickSeeAllListener
                arguments = Bundle()
            }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Prevents adding a second dialog when a fragment with this tag is already in the manager.
        if(manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is called after the base dismissal handling has run.
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }
}
