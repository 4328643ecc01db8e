package com.ixlenor.stb.LeanMusic;

import android.widget.TextView;

/**
 * Draws each tile of the music browser's "Category" row, a plain String label, as the guide's text
 * tile (LeanEpg's presenter binds ItemClass tiles instead).
 */
public class GridItemPresenter extends com.ixlenor.stb.LeanEpg.GridItemPresenter {

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((TextView) viewHolder.view).setText((String) item);
    }
}
