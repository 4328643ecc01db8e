/*
 * Renders each category (ItemClass) as a fixed-size, focusable dark-gray TextView showing its name
 * in white, centered; EpgLeanBackFragment uses it for its Category row.
 */
package com.ixlenor.stb.LeanEpg;

import android.graphics.Color;
import androidx.leanback.widget.Presenter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlenor.stb.Classes.ItemClass;

public class GridItemPresenter extends Presenter {
    /**
     * Raw pixel sizes passed straight to LayoutParams, with no density scaling.
     */
    private static final int GRID_ITEM_WIDTH = 300;
    private static final int GRID_ITEM_HEIGHT = 75;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(GRID_ITEM_WIDTH, GRID_ITEM_HEIGHT));
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        // Items must be ItemClass; any other type throws ClassCastException.
        ItemClass category = (ItemClass) item;
        ((TextView)viewHolder.view).setText(category.getName());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

}
