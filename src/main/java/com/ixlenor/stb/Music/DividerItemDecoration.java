/*
 * Draws the theme's list divider after each visible child of a RecyclerView: below the child for
 * vertical lists, to its right for horizontal ones. getItemOffsets reserves a gap the size of the
 * drawable's intrinsic height or width after every item, and onDrawOver paints the divider into
 * that gap. Both read the orientation that setOrientation stores.
 */
package com.ixlenor.stb.Music;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;
    /**
     * A single attribute, so the resolved drawable sits at index 0 of the TypedArray read in the
     * constructor.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        // Resolves the divider from the context's current theme. recycle() hands the TypedArray
        // back, so it must run only after getDrawable has read it.
        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        this.mDivider = typedArray.getDrawable(0);
        typedArray.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only HORIZONTAL_LIST and VERTICAL_LIST are accepted and anything else throws, so the else branches below always
        // mean horizontal.
        if ((orientation != HORIZONTAL_LIST) && (orientation != VERTICAL_LIST))
            throw new IllegalArgumentException("invalid orientation");
        this.mOrientation = orientation;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver runs after the children are drawn, so the divider paints on top of any item
        // content that reaches into the gap.
        if (this.mOrientation == VERTICAL_LIST) {
            drawVertical(canvas, parent);
        }
        else {
            drawHorizontal(canvas, parent);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // The divider spans the padded width. For example, width 1080 with 20 px padding on each
        // side gives left 20 and right 1060.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        int index = 0;
        while (index < childCount) {
            View child = parent.getChildAt(index);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the child's bottom margin. A child bottom of 200, a margin of 8 and
            // a divider 2 px high give bounds from 208 to 210.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + this.mDivider.getIntrinsicHeight();
            this.mDivider.setBounds(left, top, right, bottom);
            this.mDivider.draw(canvas);
            index++;
        }
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        int index = 0;
        while (index < childCount) {
            View child = parent.getChildAt(index);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors the vertical case on the x axis. A right edge of 300, a margin of 4 and a
            // divider 2 px wide give bounds from 304 to 306.
            int left = child.getRight() + layoutParams.rightMargin;
            int right = left + this.mDivider.getIntrinsicWidth();
            this.mDivider.setBounds(left, top, right, bottom);
            this.mDivider.draw(canvas);
            index++;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom (or right) offset is set, so every item, the last one included, gets a
        // trailing gap the size of one divider.
        if (this.mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, this.mDivider.getIntrinsicHeight());
        }
        else {
            outRect.set(0, 0, this.mDivider.getIntrinsicWidth(), 0);
        }
    }
}
