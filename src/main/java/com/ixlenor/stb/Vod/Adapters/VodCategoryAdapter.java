/*
 * Drives a focusable strip of VOD categories for VodActivity, where each bound row shows a
 * category name and is marked selected when its position equals the static selectedItem. The
 * selection moves by D-pad up and down while the list has focus, through tryMoveSelection, or by
 * clicking a row, which also asks the activity to load that category's genres. Both paths notify
 * the old and the new position, so only those two rows rebind and repaint their selected state.
 */
package com.ixlenor.stb.Vod.Adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlenor.stb.R;
import com.ixlenor.stb.Vod.VodActivity;
import com.ixlenor.stb.Vod.VodModels.Category;

import java.util.ArrayList;

public class VodCategoryAdapter extends RecyclerView.Adapter<VodCategoryAdapter.MyViewHolder> {

      String TAG = "VodCategoryAdapter";


    ArrayList<Category> categoryList = new ArrayList<>();
    /**
     * Static, so one value is shared by every instance and carries over to a newly built adapter;
     * VodActivity writes it directly to preselect a position.
     */
    public static int selectedItem = 0;
    private final VodActivity vodActivity;
    RecyclerView recyclerView;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public LinearLayout rowLayout;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            rowLayout=view.findViewById(R.id.rowLayOutId);

        }
    }


    public VodCategoryAdapter(ArrayList<Category> categoryList, VodActivity vodActivity) {
        this.categoryList = categoryList;
        this.vodActivity = vodActivity;

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
            this.recyclerView = recyclerView;
        // The listener is set on the RecyclerView itself, so it sees keys only while the list
        // holds focus.
        this.recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {

                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

                // Only act on KeyDown and delegate to helper method.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                    switch (keyCode) {

                        // Scroll down the list of titles
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Returning true consumes the key; when the move fails at either end,
                            // false lets the key reach normal focus handling.
                            if (tryMoveSelection(lm, 1)) {
                                return true;
                            }
                            break;

                        // Scroll up the list of titles
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (tryMoveSelection(lm, -1)) {
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });

    }

    private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {

        // For example, with five categories and selectedItem 4, a down press gives 5, which fails
        // the bound check, so nothing changes.
        int tryFocusItem = selectedItem + direction;

        // If still within valid bounds, move the selection, notify to redraw, and scroll
        if (tryFocusItem >= 0 && tryFocusItem < getItemCount()) {

            // The old position is notified before the index changes so its row rebinds as
            // unselected, and the new one then rebinds as selected.
            notifyItemChanged(selectedItem);

            selectedItem = tryFocusItem;


            notifyItemChanged(selectedItem);

            // Scroll the item into view
            lm.scrollToPosition(selectedItem);
            return true;
        }

        return false;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_list_row, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Selected state is recomputed on every bind, because a recycled view may still carry the
        // state of another position.
        holder.itemView.setSelected(selectedItem == position);

        final Category category = categoryList.get(position);
        holder.title.setText(category.getName());

      // The click uses the position captured at bind time to pick the category, loads its genres
      // through the activity, then moves selectedItem with the same old-then-new notify pair that
      // key navigation uses.
      holder.rowLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             Log.d(TAG, "rowLayout clicked-onBindViewHolder on click");

             // This runs before selectedItem is updated, so it applies the previous selection; the
             // two notifyItemChanged calls below settle the final state.
             holder.itemView.setSelected(selectedItem == position);

             final Category clickedCategory = categoryList.get(position);
                Toast.makeText(vodActivity, clickedCategory.getName() + " is selected!", Toast.LENGTH_SHORT).show();


             vodActivity.getVodGenre(clickedCategory.getId());

              notifyItemChanged(selectedItem);

             selectedItem = position;
             notifyItemChanged(selectedItem);
         }

     });


     }



    @Override
    public int getItemCount() {
        return categoryList.size();
    }


    public static void reDraw() {
    }
}
