/*
 * Shows a grid of the images whose paths arrive in the intent, with a watermark template view
 * layered over it, and turns the grid plus watermark into one bitmap on request. The column count
 * flows from the intent into PuzzleViewModel state, and the state flow installs a matching
 * GridLayoutManager. A successful onResult calls captureComposite, which grabs the grid, composes
 * the watermark and passes the bitmap to a saver or exporter callback. The raw grid capture is
 * cached in cachedBitmap until the column count changes.
 */
package com.syderia.cam.ui.puzzle

import puzzle.PuzzleImageAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.drawToBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.didi.drouter.annotation.Router
import com.tjdgyh.camera.pangu.R
import databinding.ActivityPuzzleEditBinding
import dialog.LoadingDialog
import app.watermark.bind.WatermarkEventHandler
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.member.PayResultActivity
import app.watermark.prefs.WatermarkPrefs
import prefs.CameraPrefs
import app.puzzle.BackPressedHandler
import app.puzzle.CameraPickerClickListener
import app.puzzle.DelegateClickListener
import app.puzzle.EditActionClickListener
import app.puzzle.PuzzleBitmapExporter
import app.puzzle.PuzzleBitmapSaver
import app.puzzle.PuzzleDialogClickListener
import app.puzzle.PuzzleDialogListener
import statusbar.setStatusBar
import app.util.ScrollCapture
import app.util.SpacingItemDecoration
import app.common.util.debouncedClicks
import puzzle.viewmodel.PuzzleViewModel

@Router(path = "/activity/puzzle/edit")
class PuzzleEditActivity : PayResultActivity() {

    companion object {

        /**
         * The result takes the size of the scroll capture, with white painted first so transparent
         * areas come out white. The watermark's left edge is at 0 and its bottom meets the
         * capture's bottom: a 3000 px tall capture with a 200 px watermark puts its top at 2800. A
         * watermark taller than the capture gets a negative top and is clipped.
         */
        private fun composeWatermark(
            scrollBitmap: Bitmap,
            watermarkBitmap: Bitmap,
        ): Bitmap {
            val scrollWidth = scrollBitmap.width
            val scrollHeight = scrollBitmap.height
            val result = Bitmap.createBitmap(scrollWidth, scrollHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            canvas.drawColor(Color.WHITE)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            canvas.drawBitmap(scrollBitmap, 0f, 0f, paint)
            // 左下角水印
            val watermarkLeft = 0f
            val watermarkTop = scrollHeight - watermarkBitmap.height.toFloat()
            canvas.drawBitmap(watermarkBitmap, watermarkLeft, watermarkTop, paint)
            return result
        }
    }

    var saveEnabled = false

    var shareEnabled = false

    val binding by lazy {
        ActivityPuzzleEditBinding.inflate(
            layoutInflater
        )
    }

    /**
     * A missing extra gives an empty list; its last index is what the quick-capture check in
     * captureComposite compares against.
     */
    private val imagePaths by lazy {
        val intent: Intent? = intent
        intent?.getStringArrayListExtra("img_path_list") ?: arrayListOf()
    }

    private val columnCount by lazy {
        val intent = intent
        // Falls back to two columns when the extra is absent.
        intent?.getIntExtra("colum_count", 2) ?: 2
    }

    val editor: WatermarkEventHandler by lazy {
        WatermarkEventHandler(this, binding.wmTemplateView, binding.clRoot)
    }

    var loadingDialog: LoadingDialog? = null

    private val adapter by lazy { PuzzleImageAdapter() }
    private val scrollHelper by lazy { ScrollCapture(binding.recyclerView) }

    /**
     * Holds the last grid capture without the watermark, so repeated save or share skips
     * recapturing; cleared whenever the column count changes.
     */
    var cachedBitmap: Bitmap? = null

    private val viewModel: PuzzleViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar(true, false)

        val featureEntrance = binding.recyclerView
        adapter.run {
            dataList.clear()
            dataList.addAll(imagePaths)
            notifyDataSetChanged()
            featureEntrance.adapter = this
        }
        // Posting defers watermark setup until the template view has been laid out.
        binding.wmTemplateView.post {
            editor.initWatermark(CameraPrefs.watermarkJson)
        }

        binding.recyclerView.addItemDecoration(SpacingItemDecoration(this, 8f, 8f))

        scrollHelper.listener = PuzzleDialogListener(this)

        binding.run {
            tvSave.debouncedClicks()
            tvShare.debouncedClicks()
            tvWatermark.debouncedClicks()
            tvPuzzleSetting.debouncedClicks()

            // 列数变化时刷新网格布局
            viewModel.countFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.columCount }
                .distinctUntilChanged()
                .onEach { count ->
                    recyclerView.layoutManager = GridLayoutManager(this@PuzzleEditActivity, count)
                    // The next save or share captures the new layout.
                    cachedBitmap = null
                }
                .launchIn(lifecycleScope)

            // The back handler is registered here, so the toolbar's left click below goes through
            // the same path.
            onBackPressedDispatcher.addCallback(onBackPressed = BackPressedHandler(this@PuzzleEditActivity))

            tvPuzzleSetting.setOnClickListener(CameraPickerClickListener(tvPuzzleSetting, this@PuzzleEditActivity))

            toolbar.onLeftClick = { onBackPressedDispatcher.onBackPressed() }
            tvWatermark.setOnClickListener(PuzzleDialogClickListener(tvWatermark, this@PuzzleEditActivity))
            tvSave.setOnClickListener(
                EditActionClickListener(tvSave, this@PuzzleEditActivity)
            )

            tvShare.setOnClickListener(
                DelegateClickListener(tvShare, this@PuzzleEditActivity)
            )

            // Written after the collector is launched, so the intent's count reaches the flow and
            // the first GridLayoutManager gets installed; the cast in captureComposite needs that
            // manager.
            viewModel.state.update { it.copy(columCount = columnCount) }
        }
    }

    /**
     * Shows the loading dialog at most once while the field is non-null, then delivers the
     * composed bitmap to b, either right away or after an asynchronous scroll capture.
     */
    fun captureComposite(b: (Bitmap) -> Unit) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance(
                getString(R.string.puzzle_saving)
            )
            loadingDialog!!.show(supportFragmentManager, "LoadingDialog")
        }
        val original = cachedBitmap
        // Uses the cache but re-reads the watermark bitmap, so later watermark edits still show
        // up.
        if (original != null) {
            b(composeWatermark(original, binding.wmTemplateView.bitmap))
        } else {
            val featureEntrance = binding.recyclerView
            val lm: GridLayoutManager = featureEntrance.layoutManager as GridLayoutManager
            val first = lm.findFirstCompletelyVisibleItemPosition()
            val last = lm.findLastCompletelyVisibleItemPosition()
            // 判断所有子View能否全部显示完。可以的话可以省略截图步骤
            val canQuickCapture = first == 0 && (last == imagePaths.size - 1)
            if (canQuickCapture) {
                val captured = featureEntrance.drawToBitmap()
                b(composeWatermark(captured, binding.wmTemplateView.bitmap))
                cachedBitmap = captured
            } else {
                // Otherwise ScrollCapture builds the full content, and its bitmap is cached before
                // composing.
                scrollHelper.capture { scrollBitmap ->
                    cachedBitmap = scrollBitmap
                    b(composeWatermark(scrollBitmap, binding.wmTemplateView.bitmap))
                }
            }
        }
    }

    override fun onResult(requestCode: Int, resultOK: Boolean) {
        // Only successful results act: 10000 routes to PuzzleBitmapSaver, 10001 to
        // PuzzleBitmapExporter, and other codes are ignored.
        if (resultOK) {
            when (requestCode) {
                10000 -> {
                    captureComposite(PuzzleBitmapSaver(this))
                }

                10001 -> {
                    captureComposite(PuzzleBitmapExporter(this))
                }

                else -> {}
            }
        }
    }

    override fun finish() {
        // Runs on every finish, including the back and toolbar paths, before the activity closes.
        WatermarkPrefs.refreshSecurityCode()
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the reference lets the next instance create a fresh dialog.
        loadingDialog = null
    }
}
