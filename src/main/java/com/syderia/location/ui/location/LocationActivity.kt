/*
 * Location picking screen, reachable through the router path declared on the class. onCreate
 * inflates the views, then wires the list adapter, the search tip and the toolbar and edit
 * listeners to helper objects that each receive this activity. After that it starts collecting the
 * view model's shared state and asks the view model to start locating. Each state emission is
 * handed to one LocationStateUpdater while the activity is at least STARTED. onResume rebuilds the
 * address level title, and onDestroy clears the main thread handler.
 */
package com.syderia.location.ui.location

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import ui.location.adapter.LocationAdapter
import app.base.ui.BaseActivity
import com.didi.drouter.annotation.Router
import com.tjdgyh.camera.pangu.R
import databinding.LocationBinding
import app.watermark.helper.WatermarkUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.location.OpenAddressLevelClickListener
import app.location.FocusSearchSpan
import app.location.LocationStateUpdater
import app.location.PoiSelectHandler
import location.SearchEditorActionListener
import app.location.SearchTextWatcher
import app.location.SetResultAndFinish
import app.location.settings.LocationLevelSettings
import statusbar.setStatusBar
import location.ui.LocationViewModel

@Router(path = "/activity/location")
class LocationActivity() : BaseActivity() {

    /**
     * Lazy inflation; setContentView in onCreate is the first access, so every later use shares
     * the same view tree.
     */
    val mBinding: LocationBinding by lazy {
        LocationBinding.inflate(layoutInflater)
    }
    val viewModel: LocationViewModel by viewModels()


    val addressAdapter: LocationAdapter by lazy { LocationAdapter() }
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setStatusBar(true, false)
        initViews()
        setClick()
        observeViewModel()
        // Observation is set up before location starts, but collection only begins once the
        // lifecycle reaches STARTED.
        viewModel.startLocation()
    }

    private fun initViews() {
        mBinding.run {
            recyclerView.adapter = addressAdapter.apply {
                itemClickListener = PoiSelectHandler(this@LocationActivity)
            }
            tvSearchTip.run {
                text = SpannableStringBuilder().apply {
                    append(getString(R.string.search_location_tip_1))
                    // The length before appending the search word marks where the span starts; for
                    // example, a 10-character first tip and a 2-character word give a span over
                    // 10..12.
                    val start = length
                    append(getString(R.string.search))
                    setSpan(
                        FocusSearchSpan(this@LocationActivity), start, length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    append(getString(R.string.search_location_tip_2))
                }.let {
                    // Copies the builder into immutable spanned text.
                    SpannedString(it)
                }
                // LinkMovementMethod routes taps in the text to clickable spans; without it a
                // clickable span gets no clicks.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

    }

    private fun setClick() {
        mBinding.run {

            etSearch.run {
                setOnEditorActionListener(SearchEditorActionListener(this@LocationActivity))
                addTextChangedListener(SearchTextWatcher(this@LocationActivity))
            }
            toolbar.onLeftClick = { finish() }
            // Left click closes without further action, while right click delegates closing to
            // SetResultAndFinish.
            toolbar.onRightClick = { SetResultAndFinish(this@LocationActivity).run() }
            tvModify.setOnClickListener(OpenAddressLevelClickListener(tvModify, this@LocationActivity))
        }
    }

    private fun observeViewModel() {
        // Collection stops below STARTED and restarts on return, and launchIn on lifecycleScope
        // cancels it when the activity is destroyed.
        viewModel.sharedState.flowWithLifecycle(
            lifecycle, Lifecycle.State.STARTED
        ).onEach(LocationStateUpdater(this)::invoke).launchIn(lifecycleScope)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token matches every pending callback and message on this handler.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so the title follows the current
        // LocationLevelSettings.locationLevelType.
        mBinding.tvAddressLevelTitle.setText(
            WatermarkUtils.formatAddress(
                viewModel.toLocationModel(), LocationLevelSettings.locationLevelType
            )
        )
    }

}
