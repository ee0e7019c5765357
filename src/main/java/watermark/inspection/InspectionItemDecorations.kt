/*
 * Inspection list row gaps in dp, with none under the last row.
 */
package watermark.inspection

import watermark.widget.base.RowSpacing

class Inspection2ItemDecoration : RowSpacing(4)

class Inspection3ItemDecoration : RowSpacing(4)

class Inspection4ItemDecoration : RowSpacing(3)
