package com.ixlenor.stb.Vod;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.ixlenor.stb.Activities.LoginScreen;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for VodActivity's vertical list of genre sections. Each row holds the genre name and a
 * horizontal RecyclerView of that genre's video cards; the next page of a genre's videos is
 * fetched when its row is scrolled to the end.
 */
public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {
    private static final String TAG = "RecyclerViewDataAdapter";
    /**
     * The caller's list itself, not a copy: VodActivity clears and refills it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<SectionDataModel> dataList;
    private Context mContext;
    private RecyclerView.RecycledViewPool recycledViewPool;
    RecyclerView verticalRecyclerView;
    /**
     * Index into dataList of the row moved by D-pad up/down. It starts at the first row.
     */
    private int selectedItem = 0;
    /**
     * One flag for the whole adapter, so at most one next-page request is in flight at a time.
     */
    private boolean isLoading;

    public RecyclerViewDataAdapter(ArrayList<SectionDataModel> dataList, Context context) {
        this.dataList = dataList;
        this.mContext = context;
        recycledViewPool = new RecyclerView.RecycledViewPool();
        isLoading = false;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        verticalRecyclerView = recyclerView;
        verticalRecyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                // Only ACTION_DOWN is handled, so one press moves the selection one step.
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
     * Moves the selection by direction (+1 down, -1 up) if the target is inside
     * 0..getItemCount()-1; otherwise returns false so default focus handling gets the key.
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

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView itemTitle;
        protected RecyclerView horizontalRecyclerView;
        LinearLayoutManager horizontalLayoutManager;
        /**
         * Last page loaded for the row this holder shows. The first page comes with the genres,
         * so the first end-of-row fetch asks for page 2.
         */
        Integer pageNum;
        SectionDataModel sectionDataModel;
        SectionListDataAdapter horizontalAdapter;
        LinearLayout singleVideoFileLayout;

        public ItemRowHolder(View itemView) {
            super(itemView);
            this.itemTitle = itemView.findViewById(R.id.itemTitle);
            this.horizontalRecyclerView = itemView.findViewById(R.id.recycler_view_list);
            singleVideoFileLayout = itemView.findViewById(R.id.verticalCardId);
            horizontalLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            pageNum = 1;
        }

    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vod_section_item, viewGroup, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, final int position) {

        // Holders are recycled across positions, so the section model is reassigned on every bind.
        holder.sectionDataModel = dataList.get(position);
        holder.pageNum = 1;
        holder.itemView.setSelected(selectedItem == position);

        holder.itemTitle.setText(holder.sectionDataModel.getHeaderTitle());
        holder.horizontalRecyclerView.setHasFixedSize(true);
        holder.horizontalRecyclerView.setLayoutManager(holder.horizontalLayoutManager);

        holder.horizontalAdapter = new SectionListDataAdapter(holder.sectionDataModel.getAllItemInSection(), mContext);
        holder.horizontalRecyclerView.setAdapter(holder.horizontalAdapter);
        holder.horizontalRecyclerView.clearOnScrollListeners();
        holder.horizontalRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Load the next page once the end of the row is reached
                if (dx > 0) {
                    int visibleItemCount = holder.horizontalLayoutManager.getChildCount();
                    int totalItemCount = holder.horizontalLayoutManager.getItemCount();
                    int firstVisibleItemPosition = holder.horizontalLayoutManager.findFirstVisibleItemPosition();
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && !isLoading) {
                        isLoading = true;
                        // The section's header id is the genre id (VodActivity sets it from the
                        // genre's "id").
                        Integer vodGenreId = Integer.valueOf(holder.sectionDataModel.getHeaderID());
                        holder.pageNum++;
                        getVodNextPage(holder.pageNum, vodGenreId, holder.sectionDataModel, holder.horizontalAdapter);
                    }
                }
            }
        });
        // One pool is shared by all horizontal rows, so card views scrolled out of one row can be
        // reused in another.
        holder.horizontalRecyclerView.setRecycledViewPool(recycledViewPool);
        holder.singleVideoFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked row becomes the selected one; both rows rebind.
                notifyItemChanged(selectedItem);
                selectedItem = holder.getAdapterPosition();
                notifyItemChanged(selectedItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Fetches one page of a genre's videos and appends them to its section. Success, failure and
     * an unparsable page all clear isLoading; a bad page leaves the section unchanged.
     */
    private void getVodNextPage(int pageNum, final int vodgenreId, final SectionDataModel section,
                                final SectionListDataAdapter sectionListDataAdapter) {

        // The MAC sent comes from the Ethernet interface when LoginScreen.autoLogin is set,
        // otherwise from Utilities.getmacaddress.
        String url = "https://" + Utilities.getdomain() + "/feeds/videoclub.php?action=getvideos&mac=" +
                (LoginScreen.autoLogin ?
                        Utilities.getEthMacAddr() :
                        Utilities.getmacaddress(mContext)) +
                "&genreid=" + vodgenreId + "&page=" + pageNum + "&responsetype=json";

        Log.e(TAG, url);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());

                try {
                    // Expects {"videos":{"video":[{id, title, cover, feed_url, ...}]}}.
                    JSONArray jsonArray = new JSONObject(response.toString())
                            .getJSONObject("videos").getJSONArray("video");
                    ArrayList<SingleItemModel> pageItems = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject video_object = jsonArray.getJSONObject(i);
                        // The same card fields as VodActivity's first page: title, feed_url,
                        // cover and id, with empty strings for the rest.
                        pageItems.add(new SingleItemModel(video_object.getString("title"), video_object.getString("feed_url"),
                                video_object.getString("cover"), video_object.getInt("id"), "", "", "", "", "", "", ""));
                    }

                    // New cards go onto the end of the section, after the ones already shown.
                    section.getAllItemInSection().addAll(pageItems);
                    sectionListDataAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                isLoading = false;
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.e(TAG, error.getMessage(), error);
                isLoading = false;
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Adapter for one horizontal row of video cards: cover and title, with the selected card
     * drawn selected and moved by D-pad left/right.
     */
    public static class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

        private ArrayList<SingleItemModel> itemModels;
        private Context mContext;
        /**
         * Index into itemModels of the card drawn as selected. It starts at the first card.
         */
        private int selectedItem = 0;

        public SectionListDataAdapter(ArrayList<SingleItemModel> itemModels, Context context) {
            this.itemModels = itemModels;
            this.mContext = context;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            recyclerView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The row is horizontal, so left/right move the selected card.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            return tryMoveSelection(recyclerView.getLayoutManager(), 1);
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            return tryMoveSelection(recyclerView.getLayoutManager(), -1);
                        }
                    }
                    return false;
                }
            });
        }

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

            public SingleItemRowHolder(View view) {
                super(view);
                this.tvTitle = view.findViewById(R.id.tvTitle);
                this.itemImage = view.findViewById(R.id.itemImage);
            }
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_single_card, parent, false);
            return new SingleItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {

            SingleItemModel singleItem = itemModels.get(position);

            // The selected state comes from selectedItem on every bind, so a recycled view never
            // keeps another card's highlight.
            holder.itemView.setSelected(selectedItem == position);
            holder.tvTitle.setText(singleItem.getName());

            Picasso.with(mContext)
                    .load(singleItem.getCoverUrl())
                    .placeholder(R.drawable.not_availible)
                    .error(R.drawable.notfound)
                    .into(holder.itemImage);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked card becomes the selected one; both cards rebind.
                    notifyItemChanged(selectedItem);
                    selectedItem = holder.getAdapterPosition();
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
}
