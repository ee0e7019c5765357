/*
 * Reserves spacing around RecyclerView items and paints that spacing with a divider drawable, for
 * LinearLayoutManager and GridLayoutManager. Each getItemOffsets call first records in linear and
 * orientation whether the layout is a grid and which way it scrolls. It then asks the four edge
 * tests which sides of the item touch the list border and sets offsets from the two spacings and
 * the two include flags. onDrawOver reuses those fields and edge tests to fill the reserved gaps,
 * so it relies on getItemOffsets having run for the current layout. Spacings are given in dp and
 * converted to pixels once, in the constructor.
 */
package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * When true, spacing is also reserved and painted along the outer left and right border, not
     * only between items.
     */
    public boolean includeHorizontalEdges = false;
    /**
     * When true, spacing is also reserved and painted along the outer top and bottom border.
     */
    public boolean includeVerticalEdges = false;
    /**
     * Pixel values, truncated from the dp conversion: 5dp at density 1.5 gives 7.5, stored as 7.
     */
    public int horizontalSpacing;
    public int verticalSpacing;

    /**
     * Each getItemOffsets call overwrites linear and orientation, so these defaults hold only
     * until the first layout pass.
     */
    public boolean linear = true;
    public int orientation = LinearLayout.VERTICAL;
    /**
     * A ColorDrawable with color 0 is fully transparent, so painted gaps stay invisible until a
     * caller changes this drawable or its color.
     */
    public ColorDrawable divider = new ColorDrawable(0);

    public SpacingItemDecoration(Context context, @Dimension float horizontal, @Dimension float vertical) {
        // applyDimension scales dp by the display density, and the int cast drops the fraction.
        horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontal, context.getResources().getDisplayMetrics());
        verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, vertical, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns the span count for grid and staggered grid managers and -1 for anything else,
     * including plain LinearLayoutManager. In linear mode the edge tests and the offset math never
     * read the span count, so -1 causes no division by it.
     */
    public static int getSpanCount(RecyclerView parent) {
        // [GridLayoutManager],[StaggerdGridLayoutManager] 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            spanCount = gridLayoutManager.getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            spanCount = staggeredGridLayoutManager.getSpanCount();
        }
        return spanCount;
    }

    /**
     * 必须在 {@link #getItemOffsets} 之后调用
     */
    public final boolean isLeftEdge(RecyclerView parent, int position, int spanCount) {
        // Grid, vertical: only span index 0 is on the left. Grid, horizontal: span groups run left
        // to right, so only group 0 is. Linear vertical: every item touches the left. Linear
        // horizontal: only position 0 does. The answer depends on linear and orientation as last
        // written by getItemOffsets.
        boolean result = false;
        if (!linear) {
            // The cast is valid only while linear is false, which getItemOffsets sets only for a
            // GridLayoutManager.
            GridLayoutManager layoutManager = ((GridLayoutManager) parent.getLayoutManager());
            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
            int spanIndex = spanSizeLookup.getSpanIndex(position, spanCount);

            if (orientation == LinearLayout.VERTICAL) {
                //判断某个item是否在第0列
                result = spanIndex == 0;
            } else {
                //判断某个item是否在第0行
                result = spanSizeLookup.getSpanGroupIndex(position, spanCount) == 0;
            }
        } else {
            if (orientation == LinearLayout.VERTICAL) {
                result = true;
            } else {
                result = position == 0;
            }
        }
        return result;
    }

    /**
     * 必须在 {@link #getItemOffsets} 之后调用
     */
    public final boolean isTopEdge(RecyclerView parent, int position, int spanCount) {
        // Mirrors isLeftEdge with the axes swapped. Grid, vertical: span group 0 is the top row.
        // Grid, horizontal: span index 0 is the top row. A linear vertical list has only position
        // 0 at the top, and a horizontal one has every item there.
        boolean result = false;
        if (!linear) {
            GridLayoutManager layoutManager = ((GridLayoutManager) parent.getLayoutManager());
            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
            int spanIndex = spanSizeLookup.getSpanIndex(position, spanCount);

            if (orientation == LinearLayout.VERTICAL) {
                //判断某个item是否在第0行
                result = spanSizeLookup.getSpanGroupIndex(position, spanCount) == 0;
            } else {
                //判断某个item是否在第0列
                result = spanIndex == 0;
            }
        } else {
            if (orientation == LinearLayout.VERTICAL) {
                result = position == 0;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 包含最后一列的三种情况：
     * 1. 最后一列单独占位
     * 2. 和其他数据合成一行显示在一起，一行不足指定的列
     * 3. 最后一列刚好占满一行
     * <p>
     * 必须在 {@link #getItemOffsets} 之后调用
     */
    public final boolean isRightEdge(RecyclerView parent, int position, int spanCount, int childCount) {
        // Grid, vertical: true for the last span index, a full-width item, or the last item. With
        // spanCount 3, an item at span index 2 is true, and so is a final item at index 0 of a
        // short last row. Grid, horizontal: the items in the same span group as the last item form
        // the rightmost column.
        boolean result = false;
        if (!linear) {
            GridLayoutManager layoutManager = ((GridLayoutManager) parent.getLayoutManager());
            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
            int spanIndex = spanSizeLookup.getSpanIndex(position, spanCount);

            if (orientation == LinearLayout.VERTICAL) {
                // 当前item在第N列，或者占满一行，或者是最后一条
                result = spanIndex == spanCount - 1 || spanCount == spanSizeLookup.getSpanSize(position) || position == childCount - 1;
            } else {
                //计算最后一个item所在的行，判断当前item是否也在这一行
                int lastLineFirstPos = spanSizeLookup.getSpanGroupIndex(childCount - 1, spanCount);
                // lastLineFirstPos holds the span group index of the last item, not a position.
                result = spanSizeLookup.getSpanGroupIndex(position, spanCount) == lastLineFirstPos;
            }
        } else {
            // A linear vertical list touches the right with every item, and a horizontal one only
            // with its last item.
            if (orientation == LinearLayout.VERTICAL) {
                result = true;
            } else {
                result = position == childCount - 1;
            }
        }
        return result;
    }

    /**
     * 必须在 {@link #getItemOffsets} 之后调用
     * 适用于最后一列存在单独占位，和其他item合并显示
     */
    public final boolean isBottomEdge(RecyclerView parent, int position, int spanCount, int childCount) {
        // Grid, vertical: the bottom row is the span group of the last item. With spanCount 3 and
        // seven single-span items, the groups are 0–2, 3–5 and 6, so only item 6 is on the bottom
        // edge. Grid, horizontal: true for the last span index, a full-span item, or the last
        // item.
        boolean result = false;
        if (!linear) {
            GridLayoutManager layoutManager = ((GridLayoutManager) parent.getLayoutManager());
            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
            int spanIndex = spanSizeLookup.getSpanIndex(position, spanCount);
            if (orientation == LinearLayout.VERTICAL) {
                int lastPosition = childCount - 1;
                int spanSize = 0;
                if (spanSizeLookup.getSpanIndex(lastPosition, spanCount) != spanCount - 1) {
                    spanSize = spanSizeLookup.getSpanSize(lastPosition);
                }

                // 计算最后一个item所在的行，判断当前item是否也在这一行
                int lastLineFirstPos = spanSizeLookup.getSpanGroupIndex(lastPosition, spanCount);
                result = (spanSizeLookup.getSpanGroupIndex(position, spanCount) == lastLineFirstPos);
            } else {
                // 当前item在第N列，或者占满一行，或者是最后一条
                result = spanIndex == spanCount - 1 || spanCount == spanSizeLookup.getSpanSize(position) || position == childCount - 1;
            }
        } else {
            // A linear vertical list has only its last item at the bottom, and a horizontal one
            // has every item there.
            if (orientation == LinearLayout.VERTICAL) {
                result = position == childCount - 1;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Sets this item's offsets and stores linear and orientation for the edge tests and for
     * onDrawOver. It throws for any manager that is not a LinearLayoutManager.
     * StaggeredGridLayoutManager does not extend LinearLayoutManager, so it is rejected here even
     * though getSpanCount handles it.
     */
    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalStateException("The LayoutManager must be LinearLayoutManager or it's subclass!!!");
        }

        // These fields must be written before the edge tests below, because those tests read them.
        linear = !(layoutManager instanceof GridLayoutManager);
        if (linear) {
            // GridLayoutManager是LinearLayoutManager的子类，orientation值也保存在其父类
            orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        } else {
            orientation = ((GridLayoutManager) layoutManager).getOrientation();
        }
        int spanCount = getSpanCount(parent);
        // Counts adapter items, not attached children, so the last-item checks see the whole data
        // set.
        int childCount = parent.getAdapter().getItemCount();

        int childPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        boolean isBottomEdge = isBottomEdge(parent, childPosition, spanCount, childCount);
        boolean isRightEdge = isRightEdge(parent, childPosition, spanCount, childCount);
        boolean isTopEdge = isTopEdge(parent, childPosition, spanCount);
        boolean isLeftEdge = isLeftEdge(parent, childPosition, spanCount);

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;

        if (!linear) {
            GridLayoutManager layoutManager1 = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager1.getSpanSizeLookup();
            int spanIndex = spanSizeLookup.getSpanIndex(childPosition, spanCount);

            // 是否占了多列
            int spanIndexEnd = spanIndex + spanSizeLookup.getSpanSize(childPosition) - 1;
            if (orientation == LinearLayout.VERTICAL) {

                // With spanCount 3 and spacing 30, spans 0, 1 and 2 get left/right of 30/10, 20/20
                // and 10/30. Inner gaps come to 10+20=30, the outer borders to 30, and every cell
                // gives up 40 pixels, so all columns stay equal in width.
                if (includeHorizontalEdges) {
                    // includeEdge为true,左边的间距是 horizontalSpace * (spanCount - column大位置) / spanCount;
                    // 右边的边距 horizontalSpace * (column大的位置 + 1) / spanCount
                    left = (spanCount - spanIndex) * horizontalSpacing / spanCount;
                    right = (spanIndexEnd + 1) * horizontalSpacing / spanCount;
                } else {
                    // Same example without outer edges: 0/20, 10/10 and 20/0. Inner gaps are still
                    // 30, each cell gives up 20, and the borders get nothing.
                    left = spanIndex * horizontalSpacing / spanCount;
                    right = (spanCount - spanIndexEnd - 1) * horizontalSpacing / spanCount;
                }

                if (includeVerticalEdges) {
                    // Only the first row gets a top offset, so the gap between two rows comes only
                    // from the upper row's bottom offset and is never doubled.
                    int groupIndex = spanSizeLookup.getSpanGroupIndex(childPosition, spanCount);
                    // 在上第0行
                    if (groupIndex == 0) {
                        top = verticalSpacing;
                    }
                    bottom = verticalSpacing;
                } else if (!isBottomEdge) {
                    // Without outer edges, every row except the last reserves a bottom gap.
                    bottom = verticalSpacing;
                }
            } else {
                // A horizontal grid spreads its spans top to bottom, so the same split used for
                // columns is applied to top and bottom here.
                if (includeVerticalEdges) {
                    // includeEdge为true,上边的间距是 verticalSpace * (spanCount - row大位置) / spanCount;
                    // 下边的边距 verticalSpace * (row大的位置 + 1) / spanCount
                    top = (spanCount - spanIndex) * verticalSpacing / spanCount;
                    bottom = (spanIndexEnd + 1) * verticalSpacing / spanCount;
                } else {
                    top = spanIndex * verticalSpacing / spanCount;
                    bottom = (spanCount - spanIndexEnd - 1) * verticalSpacing / spanCount;
                }

                // Across columns, only the first column reserves a left gap and every item
                // reserves a right one. Without outer edges, the last column reserves none.
                if (includeHorizontalEdges) {
                    if (isLeftEdge) left = horizontalSpacing;
                    right = horizontalSpacing;
                } else {
                    if (!isRightEdge) right = horizontalSpacing;
                }
            }

        } else {
            if (orientation == LinearLayout.VERTICAL) {
                top = verticalSpacing;
                // Every item but the last reserves a bottom gap, and the last one does too when
                // the outer top and bottom border is included.
                if (!isBottomEdge || includeVerticalEdges) {
                    bottom = verticalSpacing;
                }

                // Only the first item can get a top offset, and only with vertical edges included.
                // Every other item gets its gap from the bottom offset of the item above it.
                if (isTopEdge && includeVerticalEdges) {
                    top = verticalSpacing;
                } else {
                    top = 0;
                }

                if (includeHorizontalEdges) {
                    left = horizontalSpacing;
                    right = horizontalSpacing;
                }
            } else {
                // The horizontal list mirrors the vertical case: a right gap after each item
                // except the last, and a left gap only on the first item when side edges are
                // included.
                if (!isRightEdge || includeHorizontalEdges) {
                    right = horizontalSpacing;
                }

                if (isLeftEdge && includeHorizontalEdges) {
                    left = horizontalSpacing;
                } else {
                    left = 0;
                }

                if (includeVerticalEdges) {
                    bottom = verticalSpacing;
                    top = verticalSpacing;
                }

            }
        }

        // Any side left at 0 reserves no space.
        outRect.set(left, top, right, bottom);
    }

    /**
     * Paints divider over the gaps reserved by getItemOffsets, using the linear and orientation
     * values that method last stored. Only attached children are visited, so strips are drawn only
     * for items currently laid out.
     */
    @Override
    public final void onDrawOver(@NonNull Canvas c, RecyclerView parent, @NonNull RecyclerView.State state) {
        if (linear) {
            int spanCount = getSpanCount(parent);
            // Here a missing adapter counts as zero items.
            int childCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();

            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                if (orientation == LinearLayout.VERTICAL) {
                    int left = child.getLeft() - params.leftMargin;
                    int right = child.getRight() + params.rightMargin;

                    // With vertical edges, the first item also gets a strip in the outer gap above
                    // it.
                    if (includeVerticalEdges) {
                        if (isTopEdge(parent, params.getViewLayoutPosition(), spanCount)) {
                            int top = child.getTop() - verticalSpacing - params.topMargin;
                            int bottom = top + verticalSpacing;
                            divider.setBounds(left, top, right, bottom);
                            divider.draw(c);
                        }
                    } else if (isBottomEdge(parent, params.getViewLayoutPosition(), spanCount, childCount)) {
                        // Without vertical edges the last item reserved no bottom gap, so no strip
                        // is painted under it.
                        continue;
                    }

                    // The strip starts just past the bottom margin and is one verticalSpacing
                    // tall, exactly filling the bottom offset.
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + verticalSpacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                } else {
                    // The horizontal list mirrors the vertical case: strips sit to the right of
                    // items, plus one left of the first item when side edges are included.
                    int top = child.getTop() - params.topMargin;
                    int bottom = child.getBottom() + params.bottomMargin;

                    if (includeHorizontalEdges) {
                        if (isLeftEdge(parent, params.getViewLayoutPosition(), spanCount)) {
                            int left = child.getLeft() - horizontalSpacing - params.leftMargin;
                            int right = left + horizontalSpacing;
                            divider.setBounds(left, top, right, bottom);
                            divider.draw(c);
                        }
                    } else if (isRightEdge(parent, params.getViewLayoutPosition(), spanCount, childCount)) {
                        continue;
                    }

                    int left = child.getRight() + params.rightMargin;
                    int right = left + horizontalSpacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }

            // 处理最外层的边缘
            if (orientation == LinearLayout.VERTICAL) {
                // 最外层左右两边
                if (includeHorizontalEdges) {
                    // The outer side strips run the full padded height of the list and are drawn
                    // once after the loop, not once per item.
                    int top = parent.getPaddingTop();
                    int bottom = parent.getHeight() - parent.getPaddingBottom();
                    int left = parent.getPaddingLeft();
                    int right = left + horizontalSpacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                    left = parent.getWidth() - parent.getPaddingRight() - horizontalSpacing;
                    right = left + horizontalSpacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            } else {
                // 最外层上下两边
                if (includeVerticalEdges) {
                    // The outer top and bottom strips run the full padded width of the list.
                    int left = parent.getPaddingLeft();
                    int right = parent.getWidth() - parent.getPaddingRight();
                    int top = parent.getPaddingTop();
                    int bottom = top + verticalSpacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                    top = parent.getHeight() - parent.getPaddingBottom() - verticalSpacing;
                    bottom = top + verticalSpacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        } else {
            // A grid is painted in two passes. The first pass draws horizontal strips below items,
            // plus above the first row. The second draws vertical strips right of items, plus left
            // of the first column.
            int spanCount = getSpanCount(parent);

            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getLeft() - params.leftMargin;
                // The strip is widened by horizontalSpacing so it also covers the corner where
                // horizontal and vertical gaps cross.
                int right = child.getRight() + params.rightMargin + horizontalSpacing;
                // The last attached child's strip is cut back to its own right edge when side
                // edges are excluded.
                if (i == parent.getChildCount() - 1 && !includeHorizontalEdges) {
                    right -= horizontalSpacing;
                }

                // With side edges included, strips in the first column reach left into the outer
                // border gap.
                if (isLeftEdge(parent, params.getViewLayoutPosition(), spanCount) && includeHorizontalEdges) {
                    left -= horizontalSpacing;
                }

                if (includeVerticalEdges) {
                    if (isTopEdge(parent, params.getViewLayoutPosition(), spanCount)) {
                        int top = child.getTop() - verticalSpacing - params.topMargin;
                        int bottom = top + verticalSpacing;
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                } else {
                    int childCount = parent.getAdapter().getItemCount();
                    // Without vertical edges the bottom row reserved no gap, so it gets no strip.
                    if (isBottomEdge(parent, params.getViewLayoutPosition(), spanCount, childCount)) {
                        continue;
                    }
                }

                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + verticalSpacing;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            // The second pass paints vertical strips with the same span count.
            spanCount = getSpanCount(parent);
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin;
                if (!includeHorizontalEdges) {
                    int childCount = parent.getAdapter().getItemCount();
                    // Without side edges the right-edge items reserved no right gap, so they are
                    // skipped.
                    if (isRightEdge(parent, params.getViewLayoutPosition(), spanCount, childCount)) {
                        continue;
                    }
                } else {
                    // With side edges included, first-column items also get a strip in the outer
                    // left gap.
                    if (isLeftEdge(parent, params.getViewLayoutPosition(), spanCount)) {
                        int left = child.getLeft() - horizontalSpacing - params.leftMargin;
                        int right = left + horizontalSpacing;
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }

                // The strip fills the right offset, spanning the item's height including its
                // margins.
                int left = child.getRight() + params.rightMargin;
                int right = left + horizontalSpacing;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
