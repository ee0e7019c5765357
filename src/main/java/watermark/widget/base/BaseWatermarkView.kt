/*
 * Hosts a watermark as a vertical LinearLayout that is its own LifecycleOwner: attaching sets
 * CREATED, window visibility switches between STARTED and RESUMED, and detaching sets DESTROYED.
 * While the view is at least STARTED, coroutines in lifecycleScope do four things. They push
 * ViewModel state into the list adapter. They forward map and custom-content changes to the
 * listener. They pass each location result to the ViewModel and then fetch weather for it. They
 * rebuild the time row when settings change. Weather reaches the header first and then the
 * ViewModel, and EventBus handlers registered between attach and detach react to altitude toggles
 * and location permission grants.
 */
package watermark.widget.base

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import app.actions.AltitudeToggleEvent
import app.common.util.ViewUtils2
import app.common.util.postEvent
import app.common.util.registerSubscriber
import app.common.util.unregisterSubscriber
import app.location.UnitProvider
import app.location.WeatherLocator
import app.logo.state.LogoState
import app.service.ServiceCreator
import com.syderia.biz.export.app.LocationPermissionEvent
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.event.DialogDismissEvent
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import watermark.widget.header.BaseHeaderView

/**
 * Abstract base class for watermark rendering views.
 *
 * Manages the [WatermarkViewModel], the RecyclerView adapter,
 * location and weather updates, and the edit dialog.
 *
 * The generic parameter [T] is the watermark-specific state type.
 */
abstract class BaseWatermarkView<T>(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr), LifecycleOwner, ViewModelStoreOwner {

    override val viewModelStore: ViewModelStore = ViewModelStore()
    /**
     * The registry's state is set by hand only in the attach, window-visibility and detach
     * callbacks below.
     */
    private val mLifecycleRegistry by lazy { LifecycleRegistry(this) }
    override val lifecycle: Lifecycle get() = mLifecycleRegistry

    private var cachedHeaderView: BaseHeaderView? = null
    private var mAdapter: ListAdapter<WatermarkInfo, *>? = null
    /**
     * Reads the abstract viewModel getter once, so every use through mViewModel shares one
     * instance and one state flow.
     */
    internal val mViewModel by lazy { viewModel }

    /** Lazily creates and caches the header view from [createHeaderView]. */
    internal val headerView: BaseHeaderView?
        get() {
            // The cache holds nothing while createHeaderView returns null, so a subclass without a
            // header gets this call on every access.
            if (cachedHeaderView == null) {
                cachedHeaderView = createHeaderView(context)
            }
            return cachedHeaderView
        }

    val adapter: ListAdapter<WatermarkInfo, *>
        get() {
            if (mAdapter == null) mAdapter = createAdapter()
            // Never null here because the line above fills the field on first access, and later
            // calls return that same adapter.
            return mAdapter!!
        }

    /**
     * Reads the current value once and does not follow later state changes.
     */
    val watermarkInfo: WatermarkUiState<T> get() = mViewModel.uiStateFlow.value
    val watermarkTime: Long get() = viewModel.uiStateFlow.value.time.data

    /** Creates the ViewModel; [mViewModel] caches the first instance. */
    abstract val viewModel: WatermarkViewModel<T>

    init { orientation = VERTICAL }

    /** Construct the list adapter for watermark items. */
    abstract fun createAdapter(): ListAdapter<WatermarkInfo, *>

    /** Construct the optional header view; null by default. */
    open fun createHeaderView(context: Context): BaseHeaderView? { return null }

    /** Apply weather data to the header view. */
    fun applyWeather(weatherInfo: WeatherInfo) {
        headerView?.bindWeather(weatherInfo)
        mViewModel.onWeatherUpdated(weatherInfo)
    }

    fun requestLocationUpdates() {
        val service = ServiceCreator(WeatherLocator::class.java).create()
        // The first callback hands each location to the ViewModel. The second drops a null weather
        // report and otherwise goes through applyWeather.
        service.startLocating(
            { mViewModel.applyLocation(it) },
            { it?.let { weather -> applyWeather(weather) } },
            UnitProvider
        )
    }

    /** Applies a resolved location and requests the weather for its area code. */
    private fun onLocationResult(info: WatermarkLocationInfo?) {
        // A null result is ignored, so neither the ViewModel state nor a weather request is
        // touched.
        if (info == null) return
        mViewModel.applyLocation(info)
        // Weather is requested only after applyLocation and is keyed by this location's area code.
        // WeatherCallback delivers the result.
        ServiceCreator(WeatherLocator::class.java).create()
            .fetchWeather(info.adCode, WeatherCallback(this))
    }

    /**
     * EventBus calls this on the main thread and takes the same path as results from locationFlow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationResolved(info: WatermarkLocationInfo) = onLocationResult(info)

    override fun onAttachedToWindow() {
        // CREATED is set before any collector starts. Collectors gated on STARTED stay idle until
        // onWindowVisibilityChanged raises the state.
        mLifecycleRegistry.currentState = Lifecycle.State.CREATED
        super.onAttachedToWindow()
        requestLocationUpdates()

        // Every emitted state replaces the adapter's list through updateList, which subclasses may
        // override.
        mViewModel.flowHolder.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { updateList(it) }
            .launchIn(lifecycleScope)

        ServiceCreator(WeatherLocator::class.java).create()
            .locationFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { onLocationResult(it) }
            .launchIn(lifecycleScope)

        // Together, map and distinctUntilChanged make the listener hear only when the map part
        // differs from the previous emission. With no listener set, the value is dropped.
        mViewModel.flowHolder
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { it.map }
            .distinctUntilChanged()
            .onEach { info ->
                watermarkListener?.onMapControlChanged(info)
            }
            .launchIn(lifecycleScope)

        // This follows the same pattern as the map collector, but for the custom content part of
        // the state.
        mViewModel.flowHolder
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { it.customContent }
            .distinctUntilChanged()
            .onEach { content ->
                watermarkListener?.onCustomContentChanged(content)
            }
            .launchIn(lifecycleScope)

        // The time field is overwritten and the state committed, so the time row is rebuilt.
        LogoState.settingsFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach(TimeUpdateCollector(this)::collect)
            .launchIn(lifecycleScope)

        val header = headerView
        header?.let {
            // The header goes through ViewUtils2.dismiss and is then inserted at index 0, so it
            // sits above any other children of headerViewParent.
            ViewUtils2.dismiss(it)
            val layout = headerViewParent
            layout.addView(it, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Both subscribers are removed in onDetachedFromWindow. Reading editSheet here creates it
        // on first attach.
        registerSubscriber(this)
        registerSubscriber(editSheet)
    }

    /** The parent ViewGroup that hosts the header view; defaults to `this`. */
    open val headerViewParent: ViewGroup get() = this

    final override fun onDetachedFromWindow() {
        // DESTROYED cancels lifecycleScope, which stops every collector launched in
        // onAttachedToWindow.
        mLifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        viewModelStore.clear()
        super.onDetachedFromWindow()
        ServiceCreator(WeatherLocator::class.java).create().destroy()
        unregisterSubscriber(this)
        unregisterSubscriber(editSheet)
    }

    internal var windowVisibility = View.VISIBLE

    final override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        windowVisibility = visibility
        // VISIBLE maps to RESUMED and any other value maps to STARTED. Both are at least STARTED,
        // so the collectors keep running while the window is hidden.
        mLifecycleRegistry.currentState = if (visibility == View.VISIBLE) Lifecycle.State.RESUMED else Lifecycle.State.STARTED
    }

    /** Update the visible adapter list from the current state. */
    open fun updateList(uiState: WatermarkUiState<T>) {
        // submitList diffs the new list against the current one on the adapter's terms, so
        // unchanged rows are not rebound.
        adapter.submitList(uiState.dataList)
    }

    // ── EventBus handlers ──

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toggleOffAltitude(event: AltitudeToggleEvent) {
        // update may run the lambda again if the state changes concurrently, so the lambda must
        // stay free of side effects.
        mViewModel.uiStateFlow.update {
            // Only altitudeSwitchType changes; the other location fields are copied unchanged.
            it.copy(location = it.location.copy(altitudeSwitchType = 1))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLocation(event: LocationPermissionEvent) {
        // A denial leaves running updates as they are, while a grant starts locating again.
        if (!event.granted) return
        requestLocationUpdates()
    }

    internal var watermarkListener: WatermarkListener? = null

    /** Opens the edit sheet on EditDialogEvent (the preview's edit cover). */
    internal val editSheet by lazy { WatermarkEditSheet(this) }

    fun setOnWatermarkListener(listener: WatermarkListener) { this.watermarkListener = listener }
}
