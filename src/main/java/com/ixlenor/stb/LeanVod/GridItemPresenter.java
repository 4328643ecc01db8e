package com.ixlenor.stb.LeanVod;

import android.widget.TextView;

import com.ixlenor.stb.Vod.VodModels.Category;

/**
 * Draws each VOD Category of the lean-back browser's "Category" row as the guide's text tile
 * showing the category name.
 */
public class GridItemPresenter extends com.ixlenor.stb.LeanEpg.GridItemPresenter {

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((TextView) viewHolder.view).setText(((Category) item).getName());
    }
}
