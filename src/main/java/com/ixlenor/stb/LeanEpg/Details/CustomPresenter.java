/*
 * A ListRowPresenter that moves each row it binds to one fixed item position, given at
 * construction, so every row opens with that item selected.
 */
package com.ixlenor.stb.LeanEpg.Details;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

public class CustomPresenter extends ListRowPresenter {
    private int mInitialSelectedPosition;

    public CustomPresenter(int initialSelectedPosition) {
        super();
        mInitialSelectedPosition = initialSelectedPosition;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
        ListRowPresenter.ViewHolder lvh = (ListRowPresenter.ViewHolder) vh;
        // This runs after the base bind, so the grid already has its items when the selection is
        // moved.
        lvh.getGridView().setSelectedPosition(mInitialSelectedPosition);
    }
}
