/*
 * Applies a LogoInfo to the watermark template: shows or hides the logo icon, loads its image and
 * places the logo container and the map container so they sit apart. For TopLeft the map moves to
 * the top right, for TopRight to the top left, and for Center or a hidden logo to the top right.
 * Size, alpha and the stroke view change only while the logo is shown.
 */
package app.watermark.template

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.model.LogoInfo
import com.syderia.model.LogoPosition
import watermark.style.IconStyle
import watermark.style.CacheHolder
import app.common.state.CoreUtils.dimenPx
import app.common.util.gone
import app.common.util.visible

/**
 * 处理标志配置状态变化。
 */
class LogoStateObserver(
    private val view: WatermarkTemplateView
) {
    fun onLogoChanged(info: LogoInfo) {
        val logoIcon = view.mBinding.ivLogo
        if (info.show) {
            logoIcon.visible()
            // The image goes through the shared cache with an icon size of dp_6 in pixels.
            CacheHolder.cache.loadImage(logoIcon, info.logoUrl, IconStyle.Builder().apply { sizePx = dimenPx(R.dimen.dp_6) }.build())
            // Positions other than these three leave both containers' constraints unchanged.
            when (info.position) {
                LogoPosition.TopLeft -> {
                    view.mBinding.logoContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        startToStart = ConstraintSet.PARENT_ID
                        // The same params persist across calls, so anchors and margins from an
                        // earlier placement are cleared or overwritten here.
                        bottomToBottom = ConstraintSet.UNSET
                        endToEnd = ConstraintSet.UNSET
                        leftMargin = dimenPx(R.dimen.dp_20)
                        topMargin = dimenPx(R.dimen.dp_14)
                        rightMargin = 0
                    }
                    //更新地图位置
                    view.mMapBinding?.mapContainer?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        // With no map binding, no map is moved. Here the map is pinned to the end
                        // side, opposite the logo.
                        startToStart = ConstraintSet.UNSET
                        endToEnd = ConstraintSet.PARENT_ID
                        topMargin = dimenPx(R.dimen.dp_14)
                        leftMargin = 0
                        rightMargin = dimenPx(R.dimen.dp_20)
                    }
                }

                LogoPosition.TopRight -> {
                    view.mBinding.logoContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        startToStart = ConstraintSet.UNSET
                        bottomToBottom = ConstraintSet.UNSET
                        endToEnd = ConstraintSet.PARENT_ID
                        leftMargin = 0
                        topMargin = dimenPx(R.dimen.dp_14)
                        rightMargin = dimenPx(R.dimen.dp_20)
                    }

                    //更新地图位置
                    view.mMapBinding?.mapContainer
                        ?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            // Mirror of TopLeft: the map is anchored to the start side with a
                            // dp_20 left margin.
                            startToStart = ConstraintSet.PARENT_ID
                            endToEnd = ConstraintSet.UNSET
                            topMargin = dimenPx(R.dimen.dp_14)
                            leftMargin = dimenPx(R.dimen.dp_20)
                            rightMargin = 0
                        }
                }

                LogoPosition.Center -> {
                    view.mBinding.logoContainer
                        .updateLayoutParams<ConstraintLayout.LayoutParams> {
                            // Anchoring all four edges to the parent centres the logo, and zeroed
                            // margins keep it from being offset.
                            endToEnd = ConstraintSet.PARENT_ID
                            startToStart = ConstraintSet.PARENT_ID
                            topToTop = ConstraintSet.PARENT_ID
                            bottomToBottom = ConstraintSet.PARENT_ID
                            topMargin = 0
                            leftMargin = 0
                            rightMargin = 0
                        }
                    //更新地图位置
                    view.mMapBinding?.mapContainer
                        ?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            // The map takes the same top-right placement as in the TopLeft case.
                            startToStart = ConstraintSet.UNSET
                            endToEnd = ConstraintSet.PARENT_ID
                            topMargin = dimenPx(R.dimen.dp_14)
                            leftMargin = 0
                            rightMargin = dimenPx(R.dimen.dp_20)
                        }
                }

                else -> {}
            }
            logoIcon.alpha = info.alpha
            logoIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Width scales the dp_58 base by sizeRatio, and height also divides by whRatio,
                // e.g. base 58 px, whRatio 2 and sizeRatio 1.5 give width 87 and height 43.
                width = (dimenPx(R.dimen.dp_58) * info.sizeRatio).toInt()
                height = (dimenPx(R.dimen.dp_58) / info.whRatio * info.sizeRatio).toInt()
            }

            //描边
            view.mBinding.viewStroke.let {
                // Stroke visibility changes only while the logo is shown. When it is hidden, the
                // stroke keeps its last state.
                it.visibility = if (info.showStroke) View.VISIBLE else View.GONE
            }
        } else {
            // Only the icon is hidden. logoContainer keeps its constraints, while the map returns
            // to the top right.
            logoIcon.gone()
            //更新地图位置
            view.mMapBinding?.mapContainer?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart = ConstraintSet.UNSET
                endToEnd = ConstraintSet.PARENT_ID
                topMargin = dimenPx(R.dimen.dp_14)
                leftMargin = 0
                rightMargin = dimenPx(R.dimen.dp_20)
            }
        }
    }
}
