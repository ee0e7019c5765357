package styleable

import com.tjdgyh.camera.pangu.R

/**
 * Attribute sets of the camera widgets; each view reads its values by index into these arrays.
 */
object StyleableAttrs {
    /** 0 tab_text. */
    @JvmField
    val tabView: IntArray = R.styleable.TabView

    /** 0 sri_icon, 1 sri_selected, 2 sri_showDivider, 4 sri_title. */
    @JvmField
    val radioSettingItemView: IntArray = R.styleable.RadioSettingItemView

    /** 0 glv_rows, 1 glv_color, 2 glv_columns. */
    @JvmField
    val gridLineView: IntArray = R.styleable.GridLineView
}
