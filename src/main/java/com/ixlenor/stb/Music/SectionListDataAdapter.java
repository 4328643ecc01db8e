/*
 * Shows one section's cards in a horizontal list, each with its title and a cover image loaded by
 * Picasso, and draws a card as selected when its position equals selectedItem. Clicking a card
 * opens MusicAlbumProfile for that album and makes it the selected card. D-pad down and up on the
 * list move the selection by one card through tryMoveSelection. Both paths redraw the old and new
 * card, so only one card shows as selected.
 */
package com.ixlenor.stb.Music;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.ixlenor.stb.R;

import java.util.ArrayList;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

    /**
     * The list is held as given, not copied, so items added to it elsewhere appear once the
     * adapter is notified.
     */
    private ArrayList<SingleItemModel> itemModels;
    private Context mContext;
    String TAG = "SectionListDataAdapter";
    private int selectedItem = 0;
    private RecyclerView horizontalRecyclerView;

    public SectionListDataAdapter(ArrayList<SingleItemModel> itemModels, Context context) {
        this.itemModels = itemModels;
        this.mContext = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        horizontalRecyclerView = recyclerView;
        // As in the vertical list, D-pad down and up (not left and right) move the selection;
        // every other key is left to default handling.
        horizontalRecyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        return tryMoveSelection(layoutManager, 1);

                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return tryMoveSelection(layoutManager, -1);

                    }
                }
                return false;
            }
        });
    }


    /**
     * Moves only when the target card exists and otherwise returns false without consuming the
     * key: at card 0, up gives -1 and is refused.
     */
    private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {

        int tryFocusItem = selectedItem + direction;

        if (tryFocusItem >= 0 && tryFocusItem < getItemCount()) {

            notifyItemChanged(selectedItem);
            selectedItem = tryFocusItem;
            notifyItemChanged(selectedItem);
            lm.scrollToPosition(selectedItem);

            return true;
        }
        return false;
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle;
        protected ImageView itemImage;
        public LinearLayout horizontaRowLayout;

        public SingleItemRowHolder(View view) {
            super(view);

            this.tvTitle = view.findViewById(R.id.tvTitle);
            this.itemImage = view.findViewById(R.id.itemImage);
            this.horizontaRowLayout = view.findViewById(R.id.singleCardLayout_id);

        }

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_card, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {

        final SingleItemModel singleItem = itemModels.get(position);

        // Set on every bind, so a recycled holder that last showed the selected card is cleared.
        holder.itemView.setSelected(selectedItem == position);

        holder.tvTitle.setText(singleItem.getName());

        // Picasso shows the spinner while the cover loads and the fallback image if loading fails.
        Picasso.with(mContext)
                .load(singleItem.getCoverUrl())
                .placeholder(R.drawable.spinner)
                .error(R.drawable.no_movie_availible)
                .into(holder.itemImage);


        holder.horizontaRowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d(TAG, "Sigle item layout clicked-onBindViewHolder on click");

                // position is the value captured when this card was bound.
                SingleItemModel singleItem = itemModels.get(position);

                Toast.makeText(mContext, singleItem.getName() + " is selected!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mContext, MusicAlbumProfile.class);
                // The album screen reads the album's feed and name under these keys; a card has
                // no director or genre to give.
                intent.putExtra("feedUrl", singleItem.getUrl());
                intent.putExtra("Album Name", singleItem.getName());
                intent.putExtra("musicDirector", "");
                intent.putExtra("genre", "");
                mContext.startActivity(intent);

                notifyItemChanged(selectedItem);
                selectedItem = position;
                notifyItemChanged(selectedItem);

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != itemModels ? itemModels.size() : 0);
    }

}
