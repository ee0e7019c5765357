/*
 * Inflates a layout holding an edit field and a delete icon into a FrameLayout, and forwards its
 * setters to the edit field. Tapping the delete icon clears the text. An EditVisibilityWatcher
 * built around this view is attached as the first text listener in init. setTextChangeListener
 * adds further listeners after it rather than replacing it. getContent turns blank input into "0".
 */
package com.syderia.common.widget

import android.content.Context
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import binding.CustomEditGeneralViewBinding
import com.tjdgyh.camera.pangu.R
import app.widget.binding.EditVisibilityWatcher

/**
 * general edit text view
 */
class GeneralEditView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val binding: CustomEditGeneralViewBinding

    init {
        // With no parent given, the root's layout_ attributes are not applied; the root is
        // attached by the addView call below.
        val layout = LayoutInflater.from(context).inflate(R.layout.custom_edit_general_view, null, false)
        binding = CustomEditGeneralViewBinding.bind(layout)
        addView(binding.root)

        binding.ivDelete.setOnClickListener {
            binding.etContent.text = null
        }

        binding.etContent.addTextChangedListener(EditVisibilityWatcher(this))
    }

    /**
     * Whitespace-only input such as "  " trims to empty and yields "0"; other input is returned
     * untrimmed, so " 5 " stays " 5 ".
     */
    fun getContent(): CharSequence? {
        return if (binding.etContent.text.toString().trim().isEmpty()) {
            "0"
        } else {
            binding.etContent.text
        }
    }

    fun getHint(): String {
        return binding.etContent.hint.toString()
    }

    /**
     * The Done action and single-line mode are set so that the keyboard's action key goes to the
     * given listener instead of adding a new line.
     */
    fun setEditorAction(listener: TextView.OnEditorActionListener) {
        binding.etContent.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.etContent.setSingleLine()
        binding.etContent.setOnEditorActionListener(listener)
    }

    fun setHint(str: String?) {
        binding.etContent.hint = str
    }

    fun setMaxLength(length: Int) {
        // This replaces every filter already on the field, keeping only the length limit.
        binding.etContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
    }

    fun setText(text: String) {
        binding.etContent.setText(text)
        // Places the cursor after the last character of the new text.
        binding.etContent.setSelection(binding.etContent.length())
    }

    fun setTextChangeListener(listener: TextWatcher) {
        // Each call adds another watcher, so calling it again stacks listeners rather than
        // swapping them.
        binding.etContent.addTextChangedListener(listener)
    }

    fun setTextInputType(inputType: Int) {
        binding.etContent.inputType = inputType
    }
}
