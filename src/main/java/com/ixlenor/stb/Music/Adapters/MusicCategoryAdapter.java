/*
 * Binds four fixed labels by position. The highlighted one is kept in a static field that the
 * constructor seeds from the launching intent and each click moves. A click first calls the
 * MusicActivity loader for that position, then redraws the old and the new highlighted rows.
 */
package com.ixlenor.stb.Music.Adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlenor.stb.Music.MusicActivity;
import com.ixlenor.stb.R;

/**
 * The strip of groupings above MusicActivity's sections, in the order of its "position" extra
 * (0 genre, 1 artist, 2 year, 3 language). A click reloads the sections of that grouping.
 */
public class MusicCategoryAdapter extends RecyclerView.Adapter<MusicCategoryAdapter.MyViewHolder> {

    /**
     * Indexed by adapter position, and its length is the item count. The loader chain in onClick
     * must keep the same order.
     */
    private static final String[] GROUPINGS = {"By Genre", "By Artist", "By Year", "By Language"};
    /**
     * Static like VodCategoryAdapter's; it starts on the grouping the activity was opened with.
     */
    public static int selectedItem = 0;
    private final MusicActivity mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public LinearLayout rowLayout;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            rowLayout = view.findViewById(R.id.rowLayOutId);
        }
    }

    public MusicCategoryAdapter(MusicActivity mContext) {
        this.mContext = mContext;
        try {
            // A missing extra gives null, which parseInt rejects with NumberFormatException, so
            // both a missing and a non-numeric value fall back to 0 (By Genre). A number outside
            // 0..3 is kept and then matches no row, so nothing is highlighted.
            selectedItem = Integer.parseInt(mContext.getIntent().getStringExtra("position"));
        } catch (NumberFormatException e) {
            selectedItem = 0;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only the row whose position equals selectedItem is marked selected, and rebinding clears
        // the mark on all the others.
        holder.itemView.setSelected(selectedItem == position);
        holder.title.setText(GROUPINGS[position]);
        // The listener captures the position given at bind time and keeps it until the row is
        // bound again.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == 0) {
                    mContext.getAlbumByGenre();
                } else if (position == 1) {
                    mContext.getAlbumByArtist();
                } else if (position == 2) {
                    mContext.getAlbumByYear();
                } else {
                    mContext.getAlbumByLanguage();
                }
                // The old row is redrawn before the index moves and the new row after it, so the
                // old highlight clears. For example, a move from 0 to 2 rebinds rows 0 and 2.
                notifyItemChanged(selectedItem);
                selectedItem = position;
                notifyItemChanged(selectedItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return GROUPINGS.length;
    }
}
