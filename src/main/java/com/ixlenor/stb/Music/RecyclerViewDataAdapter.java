/*
 * Shows a vertical list of music sections in which each row holds its own horizontal list of
 * cards, backed by a SectionListDataAdapter, and fetches more cards for a row when the user
 * scrolls that row to its end. onAttachedToRecyclerView hooks D-pad down and up to
 * tryMoveSelection, which moves selectedItem by one row and redraws the old and new rows.
 * onBindViewHolder gives each row an adapter, the shared view pool and a paging scroll listener.
 * That listener calls getVodNextPage, which fetches one page with Volley, appends its items to the
 * section and records the page in pageNums. All rows share the isLoading flag, so only one page
 * fetch runs at a time across the whole list.
 */
package com.ixlenor.stb.Music;

import android.app.ProgressDialog;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.common.collect.Lists;
import com.ixlenor.stb.Activities.LoginScreen;
import com.ixlenor.stb.Classes.SectionDataMusicModel;
import com.ixlenor.stb.Music.MusicModels.Album;
import com.ixlenor.stb.Music.MusicModels.Albums;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Volley.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {
    private static final String TAG = "RecyclerViewDataAdapter";
    private ArrayList<SectionDataMusicModel> dataList;
    private Context mContext;
    /**
     * One pool is shared by every row's horizontal list (set in onBindViewHolder), so card views
     * that scroll out of one row can be reused in another.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    private SnapHelper snapHelper;
    RecyclerView verticalRecyclerView;
    /**
     * Position of the highlighted row. It starts at the first row and changes only through
     * tryMoveSelection or a row click.
     */
    private int selectedItem = 0;
    /**
     * Albums parsed from the latest page. It is cleared when each fetch starts and replaced when a
     * response is parsed.
     */
    private List<Album> musicAlbumsNextPageArrayList;

    private int TOTAL_PAGES = 5;
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 1;
    /**
     * Holds the model built from the latest page only: it is cleared at each fetch and gets one
     * entry on success.
     */
    private ArrayList<SectionDataMusicModel> allSampleData;
    /**
     * Set when a fetch starts and cleared on every outcome: success, JSON failure or network
     * error. If any path left it set, no row could load another page.
     */
    private boolean isLoading;
    /**
     * Last page loaded for each section, recorded only once it has arrived. A section not in
     * here holds page 1 only.
     */
    private Map<SectionDataMusicModel, Integer> pageNums = new HashMap<>();

    public RecyclerViewDataAdapter(ArrayList<SectionDataMusicModel> dataList, Context context) {
        this.dataList = dataList;
        this.mContext = context;
        recycledViewPool = new RecyclerView.RecycledViewPool();
        musicAlbumsNextPageArrayList = Lists.newArrayList();
        allSampleData = new ArrayList<SectionDataMusicModel>();
        isLoading = false;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        verticalRecyclerView = recyclerView;
        // Only key-down presses of D-pad down and up are consumed; every other key returns false,
        // so default focus handling still sees it.
        verticalRecyclerView.setOnKeyListener(new View.OnKeyListener() {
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
     * Moves the selection by direction (+1 or -1) only when the target row exists, redrawing both
     * rows and scrolling to the new one. At either end it returns false so the key is not
     * consumed: with three rows and row 2 selected, down gives 3, which is not below 3, so nothing
     * changes.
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

    /**
     * Holds one vertical row: its title, More button and horizontal list, plus that list's layout
     * manager, adapter and paging state. Holders are reused for other rows, so onBindViewHolder
     * resets the row-specific fields.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView itemTitle;
        protected RecyclerView horizontalRecyclerView;
        protected Button btnMore;
        LinearLayoutManager horizontalLayoutManager;
        /**
         * True only while the user is dragging the row; in this code it is read only for logging.
         */
        Boolean userScrolled = false;
        ArrayList singleSectionItems;
        /**
         * Last page asked for by this holder's row. It starts at 1; each end-of-row fetch asks
         * for the page after the last one its section loaded (pageNums).
         */
        Integer pageNum;
        SectionDataMusicModel sectionDataModel;
        boolean isLastPage;
        SectionListDataAdapter horizontalAdapter;
        LinearLayout singleVideoFileLayout;
        /** The paging listener of the row this holder shows now. */
        RecyclerView.OnScrollListener scrollListener;

        public ItemRowHolder(View itemView) {
            super(itemView);
            this.itemTitle = itemView.findViewById(R.id.itemTitle);
            this.horizontalRecyclerView = itemView.findViewById(R.id.recycler_view_list);
            this.btnMore = itemView.findViewById(R.id.btnMore);
            singleVideoFileLayout = itemView.findViewById(R.id.verticalCardId);
            // Each holder keeps its own layout manager because a layout manager serves one
            // RecyclerView at a time; the paging check reads its counts.
            horizontalLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            pageNum = 1;
            isLastPage = false;


        }

    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, null);
        ItemRowHolder holder = new ItemRowHolder(v);
        snapHelper = new GravitySnapHelper(Gravity.START);
        // Attached once to this holder's own list: attaching it to another list would take it
        // from this one.
        snapHelper.attachToRecyclerView(holder.horizontalRecyclerView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, final int position) {

        // The section model is reset on every bind, and the click and scroll listeners read it
        // through the holder, so they follow the row that is shown now.
        holder.sectionDataModel = dataList.get(position);

        final String genreTitle = holder.sectionDataModel.getHeaderTitle();
        holder.itemTitle.setText(genreTitle);
        holder.horizontalRecyclerView.setHasFixedSize(true);

        holder.horizontalRecyclerView.setLayoutManager(holder.horizontalLayoutManager);

        holder.singleSectionItems = holder.sectionDataModel.getAllItemInSection();

        // A new card adapter is made on every bind, over the item list that the section returns.
        holder.horizontalAdapter = new SectionListDataAdapter(holder.singleSectionItems, mContext);


        holder.horizontalRecyclerView.setAdapter(holder.horizontalAdapter);
        // A recycled holder drops the listener of the row it showed before, whose position is stale.
        if (holder.scrollListener != null)
            holder.horizontalRecyclerView.removeOnScrollListener(holder.scrollListener);
        holder.horizontalRecyclerView.addOnScrollListener(holder.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                holder.userScrolled = newState == RecyclerView.SCROLL_STATE_DRAGGING;
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (holder.userScrolled) {
                    Log.i("ONSCROLLED", " hosrizontally true x  :" + dx + "  y :" + dy);
                }

                // Load the next page once the end of the row is reached
                if (dx > 0) {
                    int visibleItemCount = holder.horizontalLayoutManager.getChildCount();
                    int totalItemCount = holder.horizontalLayoutManager.getItemCount();
                    int firstVisibleItemPosition = holder.horizontalLayoutManager.findFirstVisibleItemPosition();
                    // End-of-row test, for example with 4 cards laid out, the first visible at 16
                    // and 20 in all: 4 + 16 >= 20, so the next page is requested.
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        Log.v("...", "Last Item Wow !");
                        // The toast shows the page this holder asked for last, because pageNum is
                        // only updated further down.
                        Toast.makeText(mContext, "Loading new page " + holder.pageNum + "  " + holder.itemTitle.getText().toString(), Toast.LENGTH_SHORT).show();
                        // A fetch already running for any row blocks this one; the next scroll
                        // past the end tries again.
                        if (!isLoading) {
                            isLoading = true;
                            Integer vodGenreId = Integer.valueOf(holder.sectionDataModel.getHeaderID());
                            // The page after the last one this section loaded, so a failed page is
                            // asked for again and a rebound holder follows its new row.
                            holder.pageNum = (pageNums.containsKey(holder.sectionDataModel) ? pageNums.get(holder.sectionDataModel) : 1) + 1;
                            // position is the value bound when this listener was made; the
                            // response uses it to find the section to extend.
                            getVodNextPage(holder.pageNum, vodGenreId, position, holder.horizontalAdapter, holder.horizontalRecyclerView);
                        }
                    }
                }
            }


        });
        holder.horizontalRecyclerView.setRecycledViewPool(recycledViewPool);
        holder.btnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Toast.makeText(v.getContext(), "Button More Clicked!" + genreTitle, Toast.LENGTH_SHORT).show();
            }
        });
        holder.singleVideoFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d(TAG, "vertical rowLayout clicked-onBindViewHolder on click");
                Toast.makeText(mContext, holder.sectionDataModel.getHeaderTitle() + " is selected!", Toast.LENGTH_SHORT).show();

                // Redraws the old row, takes the clicked view's position in the vertical list as
                // the selection, then redraws that row too.
                notifyItemChanged(selectedItem);
                selectedItem = verticalRecyclerView.getChildPosition(view);
                notifyItemChanged(selectedItem);
            }
        });


    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Requests one page of a genre's items. On success it appends them to the section at position,
     * records mPageNum for that section in pageNums and refreshes the given row adapter. The
     * spinner dialog and isLoading are cleared on every outcome.
     */
    private void getVodNextPage(int mPageNum, final int vodgenreId, final int position,
                                final SectionListDataAdapter sectionListDataAdapter, final RecyclerView horizontalRecyclerView) {

        musicAlbumsNextPageArrayList.clear();
        allSampleData.clear();
        // A one-element array, so the response callback can swap in the new page's list.
        final ArrayList[] lastPageItems = {new ArrayList<SingleItemModel>()};

        Log.d(TAG, "loadNextPage: " + currentPage);
        final ProgressDialog pd = new ProgressDialog(mContext);
        pd.setMessage("Loading....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
        // The device is named by MAC: the Ethernet one when LoginScreen.autoLogin is set,
        // otherwise the one read through the context.
        String url = "https://" + Utilities.getdomain() + "/feeds/videoclub.php?action=getvideos&mac=" +
                (LoginScreen.autoLogin ?
                        Utilities.getEthMacAddr() :
                        Utilities.getmacaddress(mContext)) +
                "&genreid=" + vodgenreId + "&page=" + mPageNum + "&responsetype=json";

        Log.e(TAG, url);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());

                try {

                    SectionDataMusicModel sectionDataModel = new SectionDataMusicModel();
                    // A response without the videos object or video array, or any item missing id,
                    // name, cover, feed_url or title, throws JSONException and drops the whole
                    // page.
                    JSONObject obj = new JSONObject(response.toString());
                    ArrayList<SingleItemModel> pageItems = new ArrayList<>();

                    // Parsing json response object
                    JSONObject videosObject = obj.getJSONObject("videos");
                    JSONArray jsonArray = videosObject.getJSONArray("video");

                    musicAlbumsNextPageArrayList = new ArrayList<Album>();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject albumObject = jsonArray.getJSONObject(i);
                        Album album = new Album();

                        album.setId(albumObject.getInt("id"));
                        album.setName(albumObject.getString("name"));
                        album.setCover(albumObject.getString("cover"));
                        album.setFeedUrl(albumObject.getString("feed_url"));

                        musicAlbumsNextPageArrayList.add(album);

                        Log.i("ONSCROLLED- : ", album.toString());

                        // The card takes the item's title, while the Album takes its name.
                        SingleItemModel singleItem = new SingleItemModel(albumObject.getString("title"),
                                albumObject.getString("feed_url"),
                                albumObject.getString("cover"),
                                albumObject.getInt("id"));

                        pageItems.add(singleItem);

                    }

                    // Items are appended only after the whole array has parsed, so a bad item adds
                    // nothing. The page is recorded only here, so after a failure the next
                    // end-of-row scroll asks for the same page again.
                    dataList.get(position).getAllItemInSection().addAll(pageItems);
                    pageNums.put(dataList.get(position), mPageNum);

                    pd.dismiss();

                    sectionListDataAdapter.notifyDataSetChanged();
                    // Scrolls the row toward its new end once the adapter has been refreshed.
                    horizontalRecyclerView.scrollToPosition(dataList.get(position).getAllItemInSection().size());
                    lastPageItems[0].clear();
                    lastPageItems[0] = pageItems;

                    sectionDataModel.setAllItemInSection(pageItems);

                    allSampleData.add(sectionDataModel);

                    isLoading = false;

                    Albums albums = new Albums();
                    albums.setAlbum(musicAlbumsNextPageArrayList);


                } catch (JSONException e) {
                    // A parse failure leaves both the section and pageNums unchanged.
                    e.printStackTrace();
                    pd.dismiss();
                    isLoading = false;
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // On a network or server error nothing is appended and pageNums is unchanged, so
                // the same page is asked for next time.
                pd.dismiss();
                Log.e(TAG, error.getMessage(), error);
                isLoading = false;
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

}
