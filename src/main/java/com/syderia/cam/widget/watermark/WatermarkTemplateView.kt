/*
 * Hosts one selectable watermark template over an optional Baidu map card, rotates it to follow
 * device orientation and renders the whole layout into a bitmap. The view acts as its own
 * LifecycleOwner: attaching moves it to CREATED, window visibility toggles RESUMED and STARTED,
 * and detaching moves it to DESTROYED. A lifecycle observer relays pause, resume and destroy to
 * the map view, while the logo and location flows are collected only while STARTED.
 * setWatermarkType builds the template child that applyWatermarkJson, watermarkJsonInfo and the
 * custom-content listener later look up, then resets rotation through setRotate, which posts the
 * layout swap to setRotateImpl.
 */
package com.syderia.cam.widget.watermark

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ZoomControls
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.get
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.tjdgyh.camera.pangu.R
import com.syderia.drawable.model.WatermarkTextModel
import com.syderia.model.CustomContentInfo
import com.syderia.model.state.MapControlInfo
import app.common.state.CoreUtils.dimenPx
import app.common.state.CoreUtils
import app.common.util.ViewUtils2
import app.common.util.getColor
import app.common.util.getString
import app.logo.state.LogoState
import app.util.OrientationTracker
import app.watermark.helper.WatermarkUtils
import app.watermark.helper.WatermarkUtils.Companion.toJsonString
import app.textdrawable.WatermarkTextDrawable
import bottom.model.BottomWmModel
import util.log.Logger
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkListener
import watermark.widget.base.WatermarkViewModel
import app.watermark.bottom.BottomWmOneView
import app.watermark.bottom.BottomWmTwoView
import app.watermark.bottom.BottomWmThreeView
import app.watermark.bottom.BottomWmView
import app.watermark.festival.SpringFestivalWidget
import app.watermark.festival.QingMingFestivalWidget
import app.watermark.festival.DragonBoatFestivalWidget
import app.watermark.festival.FamilyReunionFestivalWidget
import app.watermark.projectview.ProjectTitleView
import app.watermark.projectview.ProjectGridView
import app.watermark.projectview.ProjectDecoratedView
import app.watermark.projectview.ProjectContentView
import app.watermark.work.WorkWidgetOne
import app.watermark.work.WorkWidgetTwo
import app.watermark.work.WorkWidgetThree
import app.watermark.work.WorkWidgetFour
import app.watermark.template.BottomMarginAnimator
import app.watermark.template.LocationObserver
import app.watermark.template.LogoStateObserver
import app.watermark.template.MapRenderCallback
import app.watermark.template.WatermarkClickListener
import watermark.clean.CleanTemplate1View
import watermark.clean.CleanTemplate2View
import watermark.clean.CleanTemplate3View
import watermark.clean.CleanTemplate4View
import watermark.clockin.widget.ClockInFullWidget
import watermark.clockin.widget.ClockInSecondsWidget
import watermark.clockin.widget.ClockInCompactWidget
import watermark.clockin.widget.ClockInListWidget
import watermark.inspection.Inspection1View
import watermark.inspection.Inspection2View
import watermark.inspection.Inspection3View
import watermark.inspection.Inspection4View
import watermark.widget.other.CompanyWatermarkView
import watermark.widget.other.StoreWatermarkView
import watermark.widget.other.CourtWatermarkView
import watermark.widget.other.LineWatermarkView
import watermark.text.WatermarkWidgetOne
import watermark.text.WatermarkWidgetTwo
import watermark.text.WatermarkWidgetThree
import watermark.text.WatermarkWidgetFour
import binding.MapBinding
import binding.WatermarkBinding
import location.LocationFlowProvider
import kotlin.math.abs
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 水印模板View
 */
class WatermarkTemplateView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), LifecycleOwner {


    val mBinding: WatermarkBinding

    /**
     * Lazy, so the registry exists before the init block reads lifecycle to add its observer, even
     * though property initializers run in order.
     */
    private val mLifecycleRegistry by lazy { LifecycleRegistry(this) }

    /**
     * The orientationHelper getter builds a new tracker on every read, so this lazy delegate is
     * what keeps a single instance; enable and disable must reach the same listener.
     */
    private val mOrientationHelper by lazy { orientationHelper }

    /**
     * Null until onAttachedToWindow inflates the map stub, so every map call below goes through
     * safe calls.
     */
    var mMapBinding: MapBinding? = null


    /**
     * Last rotation applied by setRotate; starting at -1 means the first call, including the
     * DEFAULT_ROTATION of 0 from setWatermarkType, always passes the change check.
     */
    private var rotation = -1

    var rotateEnabled = true

    var initialized = true

    var active = true

    var wmEditShow = false

    var animator: ValueAnimator? = null

    /**
     * Cleared in updateMapLocation each time a new render callback is registered for the moved
     * map.
     */
    var cachedBitmap: Bitmap? = null
    /**
     * Last bitmap the bitmap getter drew successfully; it is returned when a later draw throws.
     */
    var lastBitmap: Bitmap? = null

    init {
        // Inflated with attachToRoot false and added by hand, so the layout root becomes a child
        // that setRotateImpl can resize through its own layoutParams.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_watermark_template, this, false)
        addView(root)

        mBinding = WatermarkBinding.bind(root)

        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                mMapBinding?.mapView?.onPause()
            }

            override fun onResume(owner: LifecycleOwner) {
                mMapBinding?.mapView?.onResume()
            }

            override fun onDestroy(owner: LifecycleOwner) {

                // The map view is destroyed before the render callback is cleared and the animator
                // cancelled.
                mMapBinding?.mapView?.onDestroy()

                mMapBinding?.mapView?.map?.setOnMapRenderCallbadk(null)

                // Removing itself keeps a later lifecycle cycle from reaching a map that has
                // already been destroyed.
                lifecycle.removeObserver(this)

                cancelAnimator()

            }
        })
    }

    override val lifecycle: Lifecycle get() = mLifecycleRegistry

    override fun onAttachedToWindow() {
        // Set to CREATED before super runs; onWindowVisibilityChanged later lifts it to STARTED or
        // RESUMED, which the flowWithLifecycle collectors below wait for.
        mLifecycleRegistry.currentState = Lifecycle.State.CREATED
        super.onAttachedToWindow()



        // Taps on the bottom watermark container go to WatermarkClickListener, which is given both
        // the container and this view.
        mBinding.flBottomWm.setOnClickListener(WatermarkClickListener(mBinding.flBottomWm, this))

        // 点击水印时转交给本View的点击监听
        mBinding.dzrController.setOnCustomClickListener {
            performClick()
        }

        //地图
        if (mBinding.mapViewStub.parent != null) {
            // A ViewStub loses its parent once inflated, so the parent check inflates the map only
            // on the first attach; later attaches keep the existing binding.
            val mapBinder = MapBinding.bind(mBinding.mapViewStub.inflate())
            mMapBinding = mapBinder
        }


        mMapBinding?.mapView?.apply {
            // 隐藏百度地图比例尺控件
            showScaleControl(false)
            // 移除百度地图放缩控件
            showZoomControls(false)

            val bMap = map
            bMap?.apply {
                mapType = BaiduMap.MAP_TYPE_NORMAL
                // Zoom 16 is set before and after the gesture setup; both calls use the same
                // level.
                setMapStatus(MapStatusUpdateFactory.zoomTo(16f))
                uiSettings.apply {
                    isZoomGesturesEnabled = false
                    // All gestures are switched off, so the map works as a static preview that
                    // only updateMapLocation moves.
                    setAllGesturesEnabled(false)
                }

                isMyLocationEnabled = true
                setMapStatus(MapStatusUpdateFactory.zoomTo(16f))

                // Centers the map on the provider's current position right away instead of waiting
                // for the first locationFlow emission.
                updateMapLocation(LocationFlowProvider.currentLatLng())


                // 隐藏地图的logo或缩放控件
                mMapBinding?.mapView?.getChildAt(1)?.run {
                    // Only the child at index 1 is checked; it is hidden only when it is an
                    // ImageView or ZoomControls, so any other type there stays visible.
                    if (this is ImageView || this is ZoomControls) {
                        visibility = View.GONE
                    }
                }

            }
        }

        // Logo changes go to LogoStateObserver, and collection pauses whenever the lifecycle drops
        // below STARTED.
        LogoState.logoInfoFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach(LogoStateObserver(this)::onLogoChanged)
            .launchIn(lifecycleScope)

        // Location updates are handled the same way through LocationObserver, which is given this
        // view.
        LocationFlowProvider.locationFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach(LocationObserver(this)::onLocationChanged)
            .launchIn(lifecycleScope)

        val helper = mOrientationHelper
        val display = ViewCompat.getDisplay(this)
        helper.display = display
        helper.orientationListener.enable()
        // The listener reports only changes, so the current display rotation is converted through
        // OrientationTracker.rotationDegrees and applied once at attach time.
        helper.onRotationChanged(OrientationTracker.rotationDegrees[display!!.rotation])
    }

    override fun onDetachedFromWindow() {
        // DESTROYED ends the flowWithLifecycle collectors and triggers the observer's onDestroy,
        // which tears down the map.
        mLifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        super.onDetachedFromWindow()

        val helper = mOrientationHelper
        helper.orientationListener.disable()
        // Clearing the display pairs with the assignment in onAttachedToWindow, so a later attach
        // sets it afresh.
        helper.display = null
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        // Any state other than VISIBLE drops to STARTED, which pauses the map through the observer
        // while the flow collectors keep running.
        mLifecycleRegistry.currentState = (
            if (visibility == View.VISIBLE) Lifecycle.State.RESUMED else Lifecycle.State.STARTED
        )
    }

    /**
     * Creates a new WatermarkOrientationHelper on every read; only mOrientationHelper should read
     * it.
     */
    private val orientationHelper: OrientationTracker
        get() = WatermarkOrientationHelper(context)

    /**
     * Skips the call when rotation is disabled, while the watermark editor is showing
     * (wmEditShow), or when the angle equals the last applied one, so repeated sensor callbacks
     * cause no relayout.
     */
    fun setRotate(orientation: Int) {


        // 由这里决定角度的可用性
        if (this.rotateEnabled && !wmEditShow && rotation != orientation) {
            this.rotation = orientation
            val angle = orientation
            // Posting runs setRotateImpl on the main thread after pending layout, so width and
            // height hold measured sizes.
            mBinding.root.post {
                setRotateImpl(angle)
            }
        }

    }

    /**
     * 直接调用，请保证在主线程
     */
    private fun setRotateImpl(angle: Int) {
        // Half the gap between the sides. For a 1080x1920 view dif is 420, and at 90 degrees the
        // root becomes 1920x1080 with contentLayout shifted by -420 on x and +420 on y, so the
        // rotated content lines up with the unrotated bounds.
        val dif = abs(width - height) / 2f

        // The pivot sits at the center, the same point the dif shift is measured from.
        pivotX = width / 2f
        pivotY = height / 2f

        val params = mBinding.root.layoutParams

        // Only 90 and 270 swap the sides; 0, 180 and any other value keep the original size and
        // clear the shift.
        if (angle == 90 || angle == 270) {
            params.width = height
            params.height = width
            mBinding.contentLayout.translationX = -dif
            mBinding.contentLayout.translationY = dif

        } else {
            params.width = width
            params.height = height
            mBinding.contentLayout.translationX = 0f
            mBinding.contentLayout.translationY = 0f
        }

        mBinding.root.layoutParams = params


        // 每次旋转之前都将位置恢复默认，其他地方若有修改也应恢复，以免反复触发布局UI显示错乱
        mBinding.flWatermark.translationX = 0f
        mBinding.flWatermark.translationY = 0f


        // The controller gets the same angle so its touch handling matches the rotated content.
        mBinding.dzrController.setRotateAngle(angle)

        mBinding.contentLayout.rotation = angle.toFloat()

        //水印重新布局
        requestLayout()
    }

    /** The live map draws nothing into a bitmap; its snapshot stands in for it from here on. */
    fun hideMap() {
        // INVISIBLE, not GONE, so the map card keeps its space in the layout.
        mMapBinding?.mapView?.visibility = View.INVISIBLE
    }

    fun cancelAnimator() {
        // Cancels only the animator held in this field; onDestroy reaches here too.
        animator?.cancel()
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
    }

    fun applyWatermarkJson(json: String) {
        // Precondition: flWatermark must already hold a child, which setWatermarkType adds,
        // because the androidx get operator throws IndexOutOfBoundsException on an empty group; a
        // child that is not a BaseWatermarkView is skipped by the safe cast.
        val wmView = mBinding.flWatermark[0] as? BaseWatermarkView<Any?>
        wmView?.let { view ->
            val vm: WatermarkViewModel<Any?> = view.viewModel
            // An empty string leaves the current state as is; a parse failure is logged and the
            // old state also stays.
            if (json.isNotEmpty()) {
                try {
                    val newState = vm.buildState(json)
                    vm.uiStateFlow.value = newState
                } catch (e: Exception) {
                    Logger.e(e, "${vm::class.java.simpleName} parseWatermarkInfo error!")
                }
            }
            // Location and weather are re-applied from whichever state is current, parsed or not,
            // so the template refreshes even when json is empty.
            vm.applyLocation(vm.uiStateFlow.value.location.data)
            vm.onWeatherUpdated(vm.uiStateFlow.value.weather.data)
        }
    }

    /**
     * Animates flWatermark's bottom margin from its current value to endVal over 200 ms; each
     * frame goes through BottomMarginAnimator.
     */
    fun animateBottomMargin(endVal: Float) {
        val params = mBinding.flWatermark.layoutParams as ConstraintLayout.LayoutParams
        val startVal = params.bottomMargin.toFloat()
        val animator = ValueAnimator.ofFloat(startVal, endVal).apply {
            duration = 200
            addUpdateListener(BottomMarginAnimator(this@WatermarkTemplateView))
        }
        animator.start()
    }

    fun setBottomMarginScaled(weight: Float, defMargin: Float) {
        val weightMargin = mBinding.flWatermark
        val params = weightMargin.layoutParams as ConstraintLayout.LayoutParams
        // The product is truncated toward zero, e.g. weight 0.5 and defMargin 30.6 give 15 px.
        params.bottomMargin = (weight * defMargin).toInt()
        weightMargin.layoutParams = params
    }


    val bitmap: Bitmap
        get() {
            // Rendered at the view's current width and height in ARGB_8888; a view with zero width
            // or height makes createBitmap throw before the try block.
            val create = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(create).apply {
                drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            }
            try {
                // Draws the whole hierarchy, so the map card, template and bottom watermark all
                // land in one bitmap.
                this@WatermarkTemplateView.draw(canvas)
            } catch (e: Exception) {
                Logger.e(e, "WatermarkTemplateView getBitmap error: $e")
                // On a failed draw the previous successful bitmap is returned and lastBitmap keeps
                // its old value.
                return lastBitmap!!
            }
            lastBitmap = create
            return create
        }

    val customWm: ViewGroup
        get() = mBinding.flWatermark


    val watermarkJsonInfo: String?
        get() {
            // Returns null when there is no template view or it has no watermarkInfo; the index-0
            // lookup shares the precondition of applyWatermarkJson.
            val wmView = mBinding.flWatermark[0] as? BaseWatermarkView<*>
            wmView?.let { view ->
                val info = view.watermarkInfo
                return info?.run {
                    toJsonString()
                }
            }
            return null
        }


    fun applyBottomWatermark(info: BottomWmModel) {
        val container = mBinding.flBottomWm
        // Clearing first keeps at most one bottom watermark. When isShowBottomWm is false the
        // container stays empty.
        container.removeAllViews()
        if (info.isShowBottomWm) {

            // Type 2 and type 3 pick their own views; any other value, including 1 or 0, falls
            // back to BottomWmOneView.
            val wmView: BottomWmView = when (info.type) {
                2 -> BottomWmTwoView(context)
                3 -> BottomWmThreeView(context)
                else -> BottomWmOneView(context)
            }
            val view = wmView.getView()
            view.id = R.id.placeholder_bottom_wm

            container.addView(view)

            // An empty content1 falls back to the title WatermarkUtils gives for the type.
            val content1 = info.content1.ifEmpty {
                WatermarkUtils.getTitleForType(info.type)
            }
            wmView.setContent(content1)

            // An empty content2 becomes the camera string only for type 2; other types keep it
            // empty.
            val content2 = info.content2.ifEmpty {
                when (info.type) {
                    2 -> getString(R.string.str_camera)
                    else -> ""
                }
            }
            wmView.setSubContent(content2)
            // Visibility and code are set separately, so the code text is set even while hidden.
            wmView.setSecurityCodeVisible(info.isShowSecurity)
            wmView.setSecurityCode(info.securityCode)
        }

    }

    fun updateMapLocation(point: LatLng) {
        val baiduMap = mMapBinding?.mapView?.map
        if (baiduMap == null) {
            return
        }

        // Resumes the map view and hides the ivMap image so the live map shows again.
        mMapBinding?.mapView?.onResume()
        mMapBinding?.ivMap?.let { ViewUtils2.hide(it) }

        // Clearing first keeps one marker on the map; if the icon resource cannot be loaded the
        // method returns with the map already cleared.
        baiduMap.clear()
        val markIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_mark) ?: return
        val marker = MarkerOptions().position(point).icon(markIcon)
        baiduMap.addOverlay(marker)

        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point))

        mMapBinding?.mapView?.map?.let {
            cachedBitmap = null
            // A new render callback is registered for each move, and cachedBitmap is reset first
            // so the next render result replaces it.
            it.setOnMapRenderCallbadk(MapRenderCallback(it, this))
        }
    }


    fun setWatermarkType(new: Int, style: Int) {

        //先清理
        mBinding.flWatermark.removeAllViews()


        // 文字水印
        when (new) {
            0 -> {
                when (style) {
                    // Style 1 builds a background from two rows of the same tip text in different
                    // colors, passing 40 to WatermarkTextDrawable.
                    1 -> {
                        ViewUtils2.show(mBinding.textWatermark)
                        val list = ArrayList<WatermarkTextModel>()
                        val a = WatermarkTextModel(
                            getString(R.string.text_watermark_tip),
                            getColor(R.color.color_9E9E9E_70)
                        )
                        list.add(a)
                        val b = WatermarkTextModel(
                            getString(R.string.text_watermark_tip),
                            getColor(R.color.color_E4E4E4_30)
                        )
                        list.add(b)

                        mBinding.textWatermark.background = WatermarkTextDrawable(list, 40)
                    }

                    // Style 2 shows the text overlay but leaves its current background as it is.
                    2 -> {
                        ViewUtils2.show(mBinding.textWatermark)
                    }

                    else -> {
                        ViewUtils2.hide(mBinding.textWatermark)
                    }
                }
            }

            else -> {
                ViewUtils2.hide(mBinding.textWatermark)
            }
        }

        // new picks the family and style the variant: styles 1 to 3 map to specific views and
        // anything else to the family default. For example new=3, style=2 gives
        // ProjectDecoratedView, and an unknown new such as 9 gives WatermarkWidgetOne.
        val view: BaseWatermarkView<*> = when (new) {

            0 -> {
                when (style) {
                    1 -> WatermarkWidgetTwo(context)
                    2 -> WatermarkWidgetThree(context)
                    3 -> WatermarkWidgetFour(context)
                    else -> WatermarkWidgetOne(context)
                }
            }

            1 -> {
                when (style) {
                    1 -> ClockInSecondsWidget(context)
                    2 -> ClockInCompactWidget(context)
                    3 -> ClockInListWidget(context)
                    else -> ClockInFullWidget(context)
                }
            }

            2 -> {
                when (style) {
                    1 -> WorkWidgetTwo(context)
                    2 -> WorkWidgetThree(context)
                    3 -> WorkWidgetFour(context)
                    else -> WorkWidgetOne(context)
                }
            }

            3 -> {
                when (style) {
                    1 -> ProjectGridView(context)
                    2 -> ProjectDecoratedView(context)
                    3 -> ProjectContentView(context)
                    else -> ProjectTitleView(context)
                }
            }

            4 -> {
                when (style) {
                    1 -> QingMingFestivalWidget(context)
                    2 -> DragonBoatFestivalWidget(context)
                    3 -> FamilyReunionFestivalWidget(context)
                    else -> SpringFestivalWidget(context)
                }
            }

            5 -> {
                when (style) {
                    1 -> CleanTemplate2View(context)
                    2 -> CleanTemplate3View(context)
                    3 -> CleanTemplate4View(context)
                    else -> CleanTemplate1View(context)
                }
            }

            6 -> {
                when (style) {
                    1 -> Inspection2View(context)
                    2 -> Inspection3View(context)
                    3 -> Inspection4View(context)
                    else -> Inspection1View(context)
                }
            }

            7 -> {
                when (style) {
                    1 -> StoreWatermarkView(context)
                    2 -> CourtWatermarkView(context)
                    3 -> LineWatermarkView(context)
                    else -> CompanyWatermarkView(context)
                }
            }

            else -> WatermarkWidgetOne(context)
        }

        view.setOnWatermarkListener(object : WatermarkListener {
            override fun onCustomContentChanged(data: CustomContentInfo) {
                val container = mBinding.flWatermark
                // Looked up in the container, so the text view created on an earlier call is
                // reused rather than duplicated.
                var child = container.findViewById<TextView>(R.id.tv_custom_content)

                // Whitespace-only title or content counts as empty; if both are empty, an existing
                // text view is hidden and none is created.
                val hasTitle = data.title.trim().isNotEmpty()
                val hasContent = data.content.trim().isNotEmpty()

                if (!hasTitle && !hasContent) {
                    child?.let { ViewUtils2.hide(it) }
                } else {
                    if (child == null) {
                        child = LayoutInflater.from(context)
                            .inflate(R.layout.layout_custom_content, null, false) as AppCompatTextView
                        val params = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                            // Anchored below the template by id, which is why the template is
                            // given placeholder_watermark_content before it is added.
                            topToBottom = R.id.placeholder_watermark_content
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            topMargin = dimenPx(R.dimen.dp_5)
                        }
                        container.addView(child, params)
                    } else {
                        ViewUtils2.show(child)
                    }

                    // Title and content are joined with a full-width colon; when only one is
                    // present it is shown alone, untrimmed.
                    child.text = when {
                        hasTitle && hasContent -> "${data.title}：${data.content}"
                        hasTitle -> data.title
                        else -> data.content
                    }
                }
            }


            override fun onMapControlChanged(mapInfo: MapControlInfo) {
                // switchType 0 shows the map card and resumes the map; any other value hides the
                // card and pauses the map.
                val isVisible = mapInfo.switchType == 0
                mMapBinding?.mapCard?.let {
                    ViewUtils2.setVisible(it, isVisible)
                }

                if (isVisible) {
                    mMapBinding?.mapView?.onResume()
                } else {
                    mMapBinding?.mapView?.onPause()
                }
            }

        })

        //重要，先给默认id
        view.id = R.id.placeholder_watermark_content

        // The template is always child 0, which applyWatermarkJson and watermarkJsonInfo read.
        mBinding.flWatermark.addView(view)

        //1.设置默认的角度，orientation的监听只回调改变的角度

        val orientation = DEFAULT_ROTATION

        // Resets the new template to rotation 0; setRotate's change check skips this when 0 is
        // already the last applied angle, and it is also skipped while rotation is disabled or the
        // editor is showing.
        setRotate(orientation)

    }


    /**
     * Inner class, so every rotation the tracker reports goes through setRotate on this view with
     * the same gating.
     */
    inner class WatermarkOrientationHelper(context: Context) : OrientationTracker(context) {
        override fun onRotationChanged(rotation: Int) {
            setRotate(rotation)
        }
    }


    companion object {
        const val DEFAULT_ROTATION = 0
    }
}
