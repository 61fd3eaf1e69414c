/*
 * Sets the spacing around each RecyclerView item using one of three layouts: a single-span
 * staggered list laid out left to right, a two-span staggered list, or a grid worked out from the
 * adapter position. Horizontal gaps are computed per case. Top spacing goes only to the first row
 * and bottom spacing to every item; both default to the spacing passed in and can be changed
 * through the setters.
 */
package com.solvolio.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridMainItemDecoration extends RecyclerView.ItemDecoration{
    private int spacing;
    private int spanCount;
    /**
     * For grids, true puts a full spacing on the outer left and right edges as well as between
     * columns.
     */
    private boolean includeEdge;
    private int spacingTop;
    private int spacingBottom;

    public GridMainItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount=spanCount;
        this.spacing=spacing;
        this.spacingTop = spacing;
        this.spacingBottom = spacing;
        this.includeEdge=includeEdge;
    }

    public void setSpacingTop(int spacingTop) {
        this.spacingTop = spacingTop;
    }

    public void setSpacingBottom(int spacingBottom) {
        this.spacingBottom = spacingBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //获取position
        int position = parent.getChildAdapterPosition(view);
        //获取所在列
        int column = position % spanCount;


        // 1、如果是单列瀑布流且布局方向为从左到右
        if (spanCount == 1 && view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams
                && ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getLayoutDirection() == View.LAYOUT_DIRECTION_LTR){
            // This case sets no top or bottom offsets; spacingTop and spacingBottom apply only in
            // the other cases.
            outRect.left = 0;
            outRect.right = spacing;
        } else{
            // 2、如果是两列瀑布流
            if(spanCount == 2 && view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams){
                // Span index, not adapter position, decides the side here, since a staggered item
                // can land in either span.
                if(((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex()%spanCount == 0){
                    // 最左边的 item
                    outRect.left = spacing;
                    outRect.right = spacing/2;
                }else{
                    // 最右边的 item
                    outRect.left = spacing/2;
                    outRect.right = spacing;
                }
            }else{
                // 3、如果是网格布局
                if(includeEdge){
                    // Example with spanCount 3 and spacing 12: the columns get left/right of 12/4,
                    // 8/8 and 4/12, so every gap between columns and each outer edge is 12.
                    outRect.left = spacing - column*spacing/spanCount;
                    outRect.right = (column+1)*spacing/spanCount;
                }else {
                    // Same example without edges: 0/8, 4/4 and 8/0, giving 12 between columns and
                    // nothing at the outer edges.
                    outRect.left = column*spacing/spanCount;
                    outRect.right = spacing - (column+1)*spacing/spanCount;
                }
            }
            // Only the first spanCount positions get top spacing, and a value of 0 or less leaves
            // top unset.
            if(position < spanCount && spacingTop>0){
                outRect.top = spacingTop;
            }
            if(spacingBottom > 0){
                outRect.bottom = spacingBottom;
            }
        }
    }
}
