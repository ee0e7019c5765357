package app.watermark.projectview

import watermark.widget.base.RowSpacing

/** Row gap of ProjectContentView. */
class ContentSpacingDecoration : RowSpacing(3)

/** Row gap of ProjectDecoratedView (the name its caller gives it). */
class FocusTouchListener : RowSpacing(4)
