/*
 * Holds a fixed catalogue of watermark preview thumbnails, grouped by the categories named in the
 * Chinese comments above each block. Each WatermarkPreviewItem gets a group number from 0 to 7, a
 * position from 0 to 3 within that group, and a drawable. The drawable's name carries the same
 * category and a number one above the position. The list is built once per instance as a read-only
 * list and has no methods to change it.
 */
package watermark.preview

import com.tjdgyh.camera.pangu.R
import com.syderia.ui.preview.model.WatermarkPreviewItem

/**
 * The class carries no state but items, and each new instance builds its own list of 32 entries.
 */
class WatermarkPreviewList {
    /**
     * Entries are stored group by group in rising order, four per group. While every group keeps
     * four entries, an item's index equals group * 4 + position: group 3, position 2 sits at index
     * 12 + 2 = 14 and uses ic_watermark_project_preview_3. Adding or removing an entry in one
     * group shifts the index of every later entry. A new group appended at the end takes the
     * number 8 to keep the group numbers in step with list order.
     */
    val items = listOf(
        // 普通水印
        WatermarkPreviewItem(
            0, 0,
            R.drawable.ic_watermark_common_preview_1,
        ),
        WatermarkPreviewItem(
            0, 1,
            R.drawable.ic_watermark_common_preview_2,
        ),
        WatermarkPreviewItem(
            0, 2,
            R.drawable.ic_watermark_common_preview_3,
        ),
        WatermarkPreviewItem(
            0, 3,
            R.drawable.ic_watermark_common_preview_4,
        ),
        // 打卡水印
        WatermarkPreviewItem(
            1, 0,
            R.drawable.ic_watermark_clock_in_preview_1,
        ),
        WatermarkPreviewItem(
            1, 1,
            R.drawable.ic_watermark_clock_in_preview_2,
        ),
        WatermarkPreviewItem(
            1, 2,
            R.drawable.ic_watermark_clock_in_preview_3,
        ),
        WatermarkPreviewItem(
            1, 3,
            R.drawable.ic_watermark_clock_in_preview_4,
        ),
        // 工作水印
        WatermarkPreviewItem(
            2, 0,
            R.drawable.ic_watermark_work_preview_1,
        ),
        WatermarkPreviewItem(
            2, 1,
            R.drawable.ic_watermark_work_preview_2,
        ),
        WatermarkPreviewItem(
            2, 2,
            R.drawable.ic_watermark_work_preview_3,
        ),
        WatermarkPreviewItem(
            2, 3,
            R.drawable.ic_watermark_work_preview_4,
        ),
        // 项目水印
        WatermarkPreviewItem(
            3, 0,
            R.drawable.ic_watermark_project_preview_1,
        ),
        WatermarkPreviewItem(
            3, 1,
            R.drawable.ic_watermark_project_preview_2,
        ),
        WatermarkPreviewItem(
            3, 2,
            R.drawable.ic_watermark_project_preview_3,
        ),
        WatermarkPreviewItem(
            3, 3,
            R.drawable.ic_watermark_project_preview_4,
        ),
        // 节日水印
        WatermarkPreviewItem(
            4, 0,
            R.drawable.ic_watermark_festival_preview_1,
        ),
        WatermarkPreviewItem(
            4, 1,
            R.drawable.ic_watermark_festival_preview_2,
        ),
        WatermarkPreviewItem(
            4, 2,
            R.drawable.ic_watermark_festival_preview_3,
        ),
        WatermarkPreviewItem(
            4, 3,
            R.drawable.ic_watermark_festival_preview_4,
        ),
        // 保洁水印
        WatermarkPreviewItem(
            5, 0,
            R.drawable.ic_watermark_clean_preview_1,
        ),
        WatermarkPreviewItem(
            5, 1,
            R.drawable.ic_watermark_clean_preview_2,
        ),
        WatermarkPreviewItem(
            5, 2,
            R.drawable.ic_watermark_clean_preview_3,
        ),
        WatermarkPreviewItem(
            5, 3,
            R.drawable.ic_watermark_clean_preview_4,
        ),
        // 检测水印
        WatermarkPreviewItem(
            6, 0,
            R.drawable.ic_watermark_inspection_preview_1,
        ),
        WatermarkPreviewItem(
            6, 1,
            R.drawable.ic_watermark_inspection_preview_2,
        ),
        WatermarkPreviewItem(
            6, 2,
            R.drawable.ic_watermark_inspection_preview_3,
        ),
        WatermarkPreviewItem(
            6, 3,
            R.drawable.ic_watermark_inspection_preview_4,
        ),
        // 其他水印
        WatermarkPreviewItem(
            7, 0,
            R.drawable.ic_watermark_other_preview_1,
        ),
        WatermarkPreviewItem(
            7, 1,
            R.drawable.ic_watermark_other_preview_2,
        ),
        WatermarkPreviewItem(
            7, 2,
            R.drawable.ic_watermark_other_preview_3,
        ),
        WatermarkPreviewItem(
            7, 3,
            R.drawable.ic_watermark_other_preview_4,
        ),
    )
}
