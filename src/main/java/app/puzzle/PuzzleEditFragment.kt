/*
 * A bottom sheet that edits the puzzle through a PuzzleViewModel it shares with its host activity.
 * While the fragment is started, it shows the total count and toasts view model messages. The
 * minus button launches a decrease in the view model, ivPuzzle4 sets size 4, 12, ivClose dismisses
 * the sheet, and the other buttons get their own listeners. takePictureMode, read from the
 * arguments, decides whether the count, the tips and the plus and minus buttons are visible.
 */
package app.puzzle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.base.ui.BaseBottomSheetFragment
import app.common.util.showToast
import app.common.util.ViewUtils2
import com.syderia.cam.databinding.DialogPuzzleEditBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import puzzle.viewmodel.DecreaseTotalCountCoroutine
import puzzle.viewmodel.PuzzleViewModel

class PuzzleEditFragment : BaseBottomSheetFragment<DialogPuzzleEditBinding>() {


    /**
     * Uses the activity's ViewModelStore and factory, so every fragment of that activity gets the
     * same PuzzleViewModel, and the model survives this sheet being dismissed.
     */
    private val viewModelLazy = createViewModelLazy(
        PuzzleViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Defaults to true when there are no arguments or the key is absent.
     */
    private val takePictureMode by lazy {
        arguments.run {
            this?.getBoolean("is_take_picture_mode", true)
        } ?: true
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogPuzzleEditBinding
        get() = DialogPuzzleEditBinding::inflate

    val viewModel by viewModelLazy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val countFlow = viewModel.countFlow
        val lifecycle = this.lifecycle
        val state = Lifecycle.State.STARTED
        // Collection runs only while the fragment is at least STARTED, and restarts each time it
        // is started again.
        val countFlows = countFlow.flowWithLifecycle(lifecycle, state)
        countFlows.onEach { count ->
            binding.tvPuzzleCount.text = count.totalCount.toString()
        }.launchIn(lifecycleScope)
        val messageFlow = viewModel.messageFlow
        val messageFlows = messageFlow.flowWithLifecycle(lifecycle, state)
        messageFlows.onEach { message ->
            showToast(message)
        }.launchIn(lifecycleScope)
        listOf(
            binding.tvPuzzleCount,
            binding.tvTips,
            binding.ivMinus,
            binding.ivPlus,
        ).forEach {
            ViewUtils2.setVisible(it, takePictureMode)
        }

        // Launched in the view model's scope, so the decrease is not cancelled when this fragment
        // goes away.
        binding.ivMinus.setOnClickListener { viewModel.viewModelScope.launch(block = DecreaseTotalCountCoroutine(viewModel)) }

        val ivPlus = binding.ivPlus
        val plusListener = GenerateClickListener(ivPlus, fragment = this)
        ivPlus.setOnClickListener(plusListener)

        val ivPuzzle1 = binding.ivPuzzle1
        val fragment = this
        val columnOneListener = ColumnOneClickListener(ivPuzzle1, fragment)
        ivPuzzle1.setOnClickListener(columnOneListener)

        val ivPuzzle2 = binding.ivPuzzle2
        val owner = this
        val columnTwoListener = ColumnTwoClickListener(ivPuzzle2, owner)
        ivPuzzle2.setOnClickListener(columnTwoListener)

        val ivPuzzle3 = binding.ivPuzzle3
        ivPuzzle3.setOnClickListener(ColumnThreeClickListener(ivPuzzle3, target = this))

        val ivPuzzle4 = binding.ivPuzzle4
        ivPuzzle4.setOnClickListener(ColumnFourClickListener(ivPuzzle4, owner = this))

        val ivClose = binding.ivClose
        ivClose.setOnClickListener(DismissClickListener(ivClose, owner = this))
    }
}
