/*
 * Collects one line of watermark text in a bottom sheet, configured through fragment arguments for
 * title, hint, starting value and length cap. onViewCreated expands the sheet, fills and caps the
 * input, and wires the buttons: close only dismisses, while both confirm controls pass the trimmed
 * text to onTextChanged and then dismiss. updateCounter draws the "count/max" label; it runs once
 * for the starting value, and the text watcher attached to the input is handed this dialog.
 */
package app.customtext

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.ui.BaseDialogFragment
import app.binding.DialogWatermarkInputBinding
import app.common.util.addPressEffect
import app.common.util.getColor
import app.common.util.getIntArg
import app.common.util.getStringArg
import app.watermark.helper.WatermarkUtils.Companion.requestFocusDelayed
import app.coroutine.ImmersionSetup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tjdgyh.camera.pangu.R

class WatermarkInputDialog
    : BaseDialogFragment<DialogWatermarkInputBinding>() {
    // Read lazily so the arguments bundle is read on first use after creation. Falls back to 140
    // and sets both the input filter and the counter's denominator.
    private val maxLength: Int by lazy {
        arguments.getIntArg(KEY_MAX_INPUT_LENGTH, DEFAULT_TEXT_LIMIT)
    }

    private val inputHint: String by lazy {
        arguments.getStringArg(KEY_INPUT_HINT, "")
    }

    private val defaultInputValue: String by lazy {
        arguments.getStringArg(KEY_DEFAULT_INPUT_VALUE, "")
    }

    private val inputTitle: String by lazy {
        arguments.getStringArg(KEY_INPUT_TITLE, "")
    }

    // Assigned by the caller and invoked only on confirm, not on each keystroke; when null,
    // confirm just dismisses.
    var onTextChanged: ((String) -> Unit)? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogWatermarkInputBinding get() =
        DialogWatermarkInputBinding::inflate

    // Without a context this falls back to the base dialog, so the BottomSheetDialog cast in
    // onViewCreated fails and the expand step is skipped.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let {
            BottomSheetDialog(it, R.style.KeyboardBottomSheetDialogTheme)
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionSetup.setup(this, true, 2)
        (dialog as? BottomSheetDialog)?.run {
            // Opening expanded and skipping the collapsed state keeps the sheet at full height, so
            // a drag down goes straight to hidden instead of stopping at peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        dialog?.window?.let {
            it.setDimAmount(0.1f)
        }
        // Drop a trailing full-width colon from the title
        binding.tvTitle.text = inputTitle.run {
            // Only one trailing colon is removed: "Name：：" becomes "Name：", and an empty title
            // stays empty.
            if (endsWith("：")) {
                substring(0, length - 1)
            } else {
                this
            }
        }
        binding.etInput.run {
            setText(defaultInputValue)

            // Assigning the array replaces any filters declared on the view.
            filters = arrayOf(InputFilter.LengthFilter(maxLength))

            hint = inputHint

            requestFocus()

            requestFocusDelayed(this)

            addTextChangedListener(InputLengthWatcher(this@WatermarkInputDialog))
        }

        // The watcher is attached after setText, so it never saw the starting text, and the
        // counter has to be seeded here.
        updateCounter(defaultInputValue.length)

        binding.ivClose.addPressEffect()
        binding.ivConfirm.addPressEffect()
        binding.tvConfirm.addPressEffect()

        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.ivConfirm.setOnClickListener {
            // An entry made only of whitespace arrives as an empty string.
            onTextChanged?.invoke(binding.etInput.text.toString().trim())

            dismissAllowingStateLoss()
        }

        binding.tvConfirm.setOnClickListener {
            onTextChanged?.invoke(binding.etInput.text.toString().trim())

            dismissAllowingStateLoss()
        }
    }

    // Renders "count/max" and colours the count when it reaches the cap. With max 140, a count of
    // 12 gives plain "12/140", while 140 gives "140/140" with the first "140" coloured. The result
    // is frozen into an immutable SpannedString.
    fun updateCounter(count: Int) {
        binding.tvLimitText.text = SpannableStringBuilder().also {
            if (count >= maxLength) {
                val errorSpan =
                    ForegroundColorSpan(getColor(R.color.color_FF4A4A))
                val start = it.length
                it.append("$count")
                it.setSpan(errorSpan, start, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                it.append("$count")
            }

            it.append("/$maxLength")
        }.run {
            return@run SpannedString(this)
        }
    }

    companion object {

        /**
         * Used whenever the arguments carry no max length.
         */
        private const val DEFAULT_TEXT_LIMIT = 140

        /**
         * These are the bundle keys that the lazy properties read, and each missing key falls back
         * to its default.
         */
        private const val KEY_MAX_INPUT_LENGTH = "max_input_length"

        private const val KEY_INPUT_HINT = "input_hint"

        private const val KEY_DEFAULT_INPUT_VALUE = "default_input_value"

        private const val KEY_INPUT_TITLE = "input_title"
    }
}
