/*
 * A compound input field that inflates a label, edit text, error text, dropdown button and on/off
 * toggle into this LinearLayout and exposes them through properties. Construction reads the XML
 * value, label and hint, then attaches a text watcher so each non-empty edit runs the validator's
 * as-you-type check. A validator decides validity through validateInputType and reports through
 * showError, which reaches the view only after validate(true) has switched display on. The toggle
 * makes the view Checkable, and its caption follows the checked state.
 */
package com.welrafen.ads.view

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.welrafen.ads.R
import com.welrafen.ads.databinding.ViewTextInputBinding

class TextInput : LinearLayout, Checkable {

    constructor(context: Context) : super(context) {
        initViews(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(attrs)
    }

    private lateinit var binding: ViewTextInputBinding

    private fun initViews(attrs: AttributeSet?) {
        // obtainStyledAttributes accepts null attrs from the code-only constructor and yields
        // defaults; the array is read in initAttributes before it is recycled.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextInput)
        // attachToRoot true makes the inflated layout children of this view; binding must exist
        // before initAttributes touches any child.
        binding = ViewTextInputBinding.inflate(LayoutInflater.from(context), this, true)
        initAttributes(typedArray)
        typedArray.recycle()
    }

    /**
     * Null removes the click handler from the dropdown button.
     */
    var dropdownOnClickListener: OnClickListener? = null
        set(value) {
            field = value
            binding.buttonDropdown.setOnClickListener(value)
        }

    /**
     * Setting true switches the field to a multi-line, sentence-capitalised input of up to 1000
     * lines; setting false only records the flag and leaves the current input type in place.
     */
    var useAsMultilineText: Boolean = false
        set(value) {
            field = value
            if (!value) return
            binding.editText.apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                isSingleLine = false
                isElegantTextHeight = true
                maxLines = 1000
            }
        }

    var label: String = ""
        set(value) {
            field = value
            binding.textLabel.hint = value
        }

    var hint: String = ""
        set(value) {
            field = value
            binding.editText.hint = value
        }

    /**
     * Reads and writes the live edit text, unlike value, which holds the last assigned string.
     */
    var text: String
        get() = binding.editText.text.toString()
        set(value) {
            binding.editText.setText(value)
        }

    /**
     * value is set before the watcher is added, so the initial text does not trigger validation;
     * label is set before hint so the hint can fall back to it when android:hint is absent. The
     * input type set here is replaced if useAsMultilineText is later set true.
     */
    private fun initAttributes(typedArray: TypedArray) {
        value = typedArray.getString(R.styleable.TextInput_value) ?: ""
        label = typedArray.getString(R.styleable.TextInput_label) ?: ""
        hint = typedArray.getString(R.styleable.TextInput_android_hint) ?: label
        binding.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        addTextChangedListener(textWatcher)
        binding.toggleButton.setOnCheckedChangeListener { _, isChecked ->
            updateOverriddenStatus(isChecked)
        }
    }

    /**
     * The default validator accepts any text until setValidator replaces it.
     */
    private var validator: TextInputValidator = TextInputValidator(this)

    fun setValidator(aValidater: TextInputValidator) {
        validator = aValidater
    }

    fun validate(showError: Boolean): Boolean {
        return validator.validate(showError)
    }

    /**
     * Called from TextInputValidator.showError, which Kotlin allows because the validator is
     * nested here. Null or empty hides the error text and restores the normal background; anything
     * else shows it, copies label into the label view's text and switches to the error background.
     */
    private fun setError(error: CharSequence?) {
        binding.textError.text = error
        binding.textError.visibility = if (error.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (error.isNullOrEmpty()) {
            binding.editText.setBackgroundResource(R.drawable.text_input_background)
        } else {
            binding.textLabel.text = label
            binding.editText.setBackgroundResource(R.drawable.text_input_background_error)
        }
    }

    /**
     * Only the edit text changes state; the toggle and dropdown button stay as they are.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.editText.isEnabled = enabled
    }


    fun addTextChangedListener(aWatcher: TextWatcher) {
        binding.editText.addTextChangedListener(aWatcher)
    }

    fun grabFocus(): Boolean {
        return binding.editText.requestFocus()
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        // Empty text skips validation, so clearing the field neither raises nor clears an error.
        override fun afterTextChanged(s: Editable) {
            if (s.isNotEmpty()) {
                validator.validateAsTyping()
            }
        }
    }


    /**
     * Each assignment also pushes the string into the edit text, which runs the text watcher once
     * it is attached.
     */
    private var _value: String = ""
        set(aValue) {
            field = aValue
            text = aValue
        }

    /**
     * The getter trims, so assigning "  ab " reads back as "ab" while text still shows "  ab ";
     * later typing does not change this value.
     */
    var value: String
        get() {
            return _value.trim()
        }
        set(aValue) {
            _value = aValue
        }

    /**
     * Subclasses override validateInputType to judge textInput.text and may call showError with a
     * message; the base class accepts everything.
     */
    open class TextInputValidator(aTextInput: TextInput) {
        protected val textInput: TextInput = aTextInput

        /**
         * Set by each validate call and read by showError, so validateAsTyping shows or clears
         * errors only after validate(true).
         */
        protected var showError: Boolean = false

        /**
         * A passing check clears any error; a failing one leaves reporting to validateInputType.
         */
        fun validate(showError: Boolean): Boolean {
            this.showError = showError
            val valid = validateInputType()
            if (valid) {
                showError(null)
            }
            return valid
        }

        /**
         * Empty text counts as valid without calling validateInputType.
         */
        fun validateAsTyping(): Boolean {
            val valid = textInput.text.isEmpty() || validateInputType()
            if (valid) {
                showError(null)
            }
            return valid
        }

        fun showError(anError: String?) {
            if (showError) {
                textInput.setError(anError)
            }
        }

        open fun validateInputType(): Boolean {
            return true
        }

    }

    override fun isChecked(): Boolean {
        return binding.toggleButton.isChecked()
    }

    /**
     * Updating the caption directly covers an unchanged state, because the checked-change listener
     * fires only on an actual change.
     */
    override fun setChecked(checked: Boolean) {
        binding.toggleButton.isChecked = checked
        updateOverriddenStatus(checked)
    }

    override fun toggle() {
        setChecked(!isChecked())
    }

    private fun updateOverriddenStatus(isChecked: Boolean) {
        binding.textToggle.text = if (isChecked) {
            "Overridden"
        } else {
            "Off"
        }
    }
}
