/*
 * Company, store and line list row gaps in dp, through RowSpacing.
 */
package watermark.widget.other

import watermark.widget.base.RowSpacing

class CompanyItemDecoration : RowSpacing(3)

class StoreItemDecoration : RowSpacing(4)

class LineItemDecoration : RowSpacing(4)
