/*
 * RowSpacing subclasses giving dp gaps under each clock-in list row but the last.
 */
package watermark.clockin.widget

import watermark.widget.base.RowSpacing

class ClockInFullSpacing : RowSpacing(4)

class ClockInSecondsSpacing : RowSpacing(4)

class ClockInCompactSpacing : RowSpacing(2)

class ClockInListSpacing : RowSpacing(6)
