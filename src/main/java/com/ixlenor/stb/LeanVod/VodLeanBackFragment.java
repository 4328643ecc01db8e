/*
 * Shows a leanback video browser: the first row lists the categories taken from CategoryScreen,
 * and the rows after it hold one row per genre of the chosen category, filled by a JSON request to
 * the videoclub feed. Choosing a category replaces the genre rows. Selecting the last card of a
 * genre row fetches that genre's next page and redraws the row. Clicking a card opens its detail
 * screen. allSampleData and pagecounts are parallel lists indexed by section position. Adapter row
 * 0 is the category row, and section i sits at adapter row i + 1. isLoading lets only one page
 * request run at a time.
 */
package com.ixlenor.stb.LeanVod;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.leanback.app.BrowseFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.stb.Activities.CategoryScreen;
import com.ixlenor.stb.Activities.LoginScreen;
import com.ixlenor.stb.LeanEpg.CardPresenter;
import com.ixlenor.stb.LeanEpg.Movie;
import com.ixlenor.stb.LeanEpg.PicassoBackgroundManager;
import com.ixlenor.stb.LeanVod.Details.DetailViewExampleActivity;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Search.SearchActivity;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Vod.SectionDataModel;
import com.ixlenor.stb.Vod.SingleItemModel;
import com.ixlenor.stb.Vod.VodModels.Category;
import com.ixlenor.stb.Vod.VodModels.Genre;
import com.ixlenor.stb.Vod.VodModels.Genres;
import com.ixlenor.stb.Vod.VodModels.Video;
import com.ixlenor.stb.Vod.VodModels.Videos;
import com.ixlenor.stb.Volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class VodLeanBackFragment extends BrowseFragment {
    private static final String TAG = "FRAG";
    /**
     * Category id of the latest genre request, stored by getVodGenre.
     */
    Long mainCat;
    ArrayList<Category> vodCategoryArrayList;
    /**
     * Static, so it is shared by every instance of this fragment and is replaced by each genre
     * response.
     */
    private static List<Video> vodVideosArrayList;
    /**
     * Category that is current for the search button: set from the "pos" extra at start and from
     * each category click.
     */
    int categoryId;
    /**
     * One section per genre row that has videos, in row order. A section's index is its row's
     * header id and its adapter position minus one.
     */
    public ArrayList<SectionDataModel> allSampleData;
    /**
     * True while a next-page request is pending. The selection listener checks it before asking
     * for another page.
     */
    Boolean isLoading = false;
    /**
     * Last page loaded for each section, at the same index as allSampleData. A section starts at 1
     * because the genre response already holds its first page.
     */
    private ArrayList<Integer> pagecounts;
    private static List<Genre> vodGenreArrayList;
    /**
     * Rows shown by the browse fragment. It is built once in loadRows and edited in place by the
     * genre and page responses.
     */
    private ArrayObjectAdapter mRowsAdapter;
    private List<Video> vodVideosNextPageArrayList;
    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Writes each byte as two uppercase hex digits, high nibble first. The mask turns the signed
     * byte into 0–255 before it is split. For example, the byte -1 gives v = 255, so 255 >>> 4 =
     * 15 and 255 & 0x0F = 15, which gives "FF". An empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }


    private static PicassoBackgroundManager simpleBackgroundManager = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // This list must be set before loadRows runs, because setcategories iterates it to build
        // the first row.
        vodCategoryArrayList = CategoryScreen.vodCategoryArrayList;
        setupUIElements();
        loadRows();
        setupEventListeners();
        // Static, so the instance created here replaces any manager left by an earlier instance.
        simpleBackgroundManager = new PicassoBackgroundManager(getActivity());

    }

    private void setupUIElements() {
        // Shows the row headers column, and lets the back key return to it from the rows.
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        setBrandColor(getResources().getColor(R.color.fastlane_background));
        setSearchAffordanceColor(getResources().getColor(R.color.search_opaque));

    }

    /**
     * Runs once per activity creation, so the category row is always the first item of the adapter
     * before any genre request is sent.
     */
    private void loadRows() {
        this.allSampleData = new ArrayList<SectionDataModel>();
        this.pagecounts = new ArrayList<Integer>();
        this.mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        // The adapter is new, so this clear has no items to remove. It is kept so the adapter
        // starts empty.
        this.mRowsAdapter.clear();
        setAdapter(this.mRowsAdapter);
        setcategories();
        // The "pos" extra is taken as the category id for the first genre request. When it is
        // missing, category 1 is used.
        Integer position = getActivity().getIntent().getIntExtra("pos",1);
        getActivity().getIntent().getStringExtra("titel");
        Log.i("CLICKVOD", "INSIDE  positionClicked : " + position);
        this.categoryId = position;
        getVodGenre((long) position);

    }

    /**
     * Header id 0 belongs to this row and also to the first genre row. The selection listener
     * reaches the genre lookup only for Movie items, and this row holds only Category items, so
     * the two rows are never confused.
     */
    private void setcategories() {
        HeaderItem gridHeader = new HeaderItem(0, "Category");
        GridItemPresenter mGridPresenter = new GridItemPresenter();
        ArrayObjectAdapter gridRowAdapter = new ArrayObjectAdapter(mGridPresenter);
        for (Category cat : vodCategoryArrayList) {
            gridRowAdapter.add(cat);
        }


        mRowsAdapter.add(new ListRow(gridHeader, gridRowAdapter));


    }

    /**
     * The search button passes the current categoryId, so a search started after a category click
     * uses the newly chosen category.
     */
    private void setupEventListeners() {
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("mode", "vod");
                startActivity(intent);
            }

        });
    }

    /**
     * Sends an asynchronous GET for the genres of a category, each genre with its first page of
     * videos. The response rebuilds every genre row. A progress dialog stays up until the reply, a
     * parse failure or an error.
     */
    public void getVodGenre(final Long mainCat) {
        this.mainCat = mainCat;

        // The device is identified by its Ethernet MAC when LoginScreen.autoLogin is set, and by
        // getmacaddress otherwise.
        String url = "https://" + Utilities.getdomain() + "/feeds/videoclub.php?action=getgenres&mac=" + (LoginScreen.autoLogin ?
                Utilities.getEthMacAddr() :
                Utilities.getmacaddress(getActivity())) + "&categoryid=" + mainCat + "&responsetype=json";
        Log.e(TAG, url);
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.Loading));
        pDialog.show();


        StringRequest movieReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse : " + response.toString());
                // Removes the genre rows of the previous category, which are adapter rows 1
                // through allSampleData.size(), while keeping the category row at 0. This must run
                // before allSampleData is cleared, or the count would be zero.
                mRowsAdapter.removeItems(1, allSampleData.size());
                allSampleData.clear();
                pagecounts.clear();

                JSONObject moviesObj;
                JSONArray moviesArray, genreArray;
                try {
                    moviesObj = new JSONObject(response.toString());


                    moviesObj = moviesObj.getJSONObject("genres");
                    genreArray = moviesObj.getJSONArray("genre");
                    vodGenreArrayList = new ArrayList<Genre>();
                    vodVideosArrayList = new ArrayList<Video>();

                    // Any missing key makes the getters throw JSONException, and the whole parse
                    // is abandoned. The old genre rows are already gone at that point, so only the
                    // category row remains until a later request succeeds.
                    for (int j = 0; j < genreArray.length(); j++) {

                        JSONObject genreObject = genreArray.getJSONObject(j);

                        Genre genre = new Genre();
                        genre.setId(genreObject.getInt("id"));
                        genre.setCategoryid(genreObject.getInt("categoryid"));
                        genre.setName(genreObject.getString("name"));
                        genre.setFeedUrl(genreObject.getString("feed_url"));
                        vodGenreArrayList.add(genre);
                        Log.i("GENRESsaasa", " name : " + genreObject.getString("name") + " cat id : " + genreObject.getString("categoryid") + " id :" + genreObject.getString("id"));



                        SectionDataModel sectionDataModel = new SectionDataModel();

                        //set section title
                        sectionDataModel.setHeaderTitle(genreObject.getString("name"));
                        sectionDataModel.setHeaderID(genreObject.getString("id"));


                        ArrayList<SingleItemModel> singleItem = new ArrayList<SingleItemModel>();


                        JSONObject videosObject = genreObject.getJSONObject("videos");


                        moviesArray = videosObject.getJSONArray("video");
                        // Reassigned for every genre, so after the loop it holds only the last
                        // genre's videos, or none when there are no genres.
                        vodVideosArrayList = new ArrayList<Video>();


                        for (int k = 0; k < moviesArray.length(); k++) {


                            JSONObject videoObject = moviesArray.getJSONObject(k);

                            Video video = new Video();
                            video.setId(videoObject.getInt("id"));
                            video.setTitle(videoObject.getString("title"));
                            video.setType(videoObject.getInt("type"));
                            video.setYear(videoObject.getString("year"));
                            video.setLength(String.valueOf(videoObject.getInt("length")));
                            video.setCountry(videoObject.getString("country"));
                            video.setActors(videoObject.getString("actors"));
                            video.setDescription(videoObject.getString("description"));
                            video.setComments(videoObject.getString("comments"));
                            video.setCover(videoObject.getString("cover"));
                            video.setFeedUrl(videoObject.getString("feed_url"));


                            vodVideosArrayList.add(video);
                            //get single  section data list
                            singleItem.add(new SingleItemModel((videoObject.getString("title")), (videoObject.getString("feed_url")), (videoObject.getString("cover")), videoObject.getInt("id"),
                                    "", "", "", "", "", "", ""));


                        }


                        // A genre with no videos gets no section, so section indices skip it. For
                        // example, genres A (3 videos), B (0) and C (2) give allSampleData [A, C],
                        // pagecounts [1, 1], and adapter rows Category, A, C.
                        if (moviesArray.length() != 0) {


                            //set single item to section
                            sectionDataModel.setAllItemInSection(singleItem);

                            allSampleData.add(sectionDataModel);
                            pagecounts.add(1);

                        }
                        Log.d(TAG, "DAta size : " + allSampleData.size() + " page counds :" + pagecounts.size());
                    }


                    // Appends the new genre rows after the category row, in section order.
                    Updatedata(allSampleData);




                    //initialise video

                    Genres allGenres = new Genres();
                    allGenres.setGenre(vodGenreArrayList);

                    Log.d(TAG, "Vod files available");
                    Log.d(TAG, "vodVideosArrayList size :" + vodVideosArrayList.size());
                    Videos allVideos = new Videos();
                    allVideos.setVideo(vodVideosArrayList);
                    // Dismissed inside the try, so a JSONException reaches the catch with the
                    // dialog still showing. The catch dismisses it as well.
                    pDialog.dismiss();


                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();

                // getActivity() may be null here if the fragment was detached before the reply
                // arrived.
                Toast.makeText(getActivity(), "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onErrorResponse : " + error.getMessage());
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.e(TAG, error.getMessage(), error);

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(movieReq, "string_req");

    }


    /**
     * Builds one ListRow per section and appends it to mRowsAdapter. The header id is set to the
     * section index stackRow, which is how the selection listener later finds the section behind a
     * card.
     */
    private void Updatedata(ArrayList<SectionDataModel> sampleData) {
        for (int stackRow = 0; stackRow < sampleData.size(); stackRow++) {

            HeaderItem rowHeader = new HeaderItem(stackRow, sampleData.get(stackRow).getHeaderTitle());

            CardPresenter cardPresenter = new CardPresenter();

            ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(cardPresenter);
            for (int j = 0; j < sampleData.get(stackRow).getAllItemInSection().size(); j++) {
                // Each card carries its section's header id, which is the genre id. The page
                // loader uses that genre id to request the next page.
                Movie content = new Movie();
                content.setCardImageUrl(sampleData.get(stackRow).getAllItemInSection().get(j).getCoverUrl());
                content.setTitle(sampleData.get(stackRow).getAllItemInSection().get(j).getName());
                content.setStudio(sampleData.get(stackRow).getAllItemInSection().get(j).getDescription());
                content.setVodFileId(sampleData.get(stackRow).getAllItemInSection().get(j).getVodFileId());
                content.setHeaderID(sampleData.get(stackRow).getHeaderID());
                content.setUrl(sampleData.get(stackRow).getAllItemInSection().get(j).getUrl());
                rowAdapter.add(content);
            }

            mRowsAdapter.add(new ListRow(rowHeader, rowAdapter));

        }

    }


    /**
     * Requests one page of videos for a genre. The reply is appended to section position in
     * allSampleData, and the adapter row at position + 1 is redrawn from the whole section. For
     * example, a section of 20 cards that gets 10 more on page 2 is rebuilt with 30 cards. The
     * caller sets isLoading, and this method's callbacks clear it.
     */
    private void getVodNextPage(int pageno, int genreid, final int position) {
        vodVideosNextPageArrayList = new ArrayList<>();


        vodVideosNextPageArrayList.clear();

        String url = "https://" + Utilities.getdomain() + "/feeds/videoclub.php?action=getvideos&mac=" + (LoginScreen.autoLogin ?
                Utilities.getEthMacAddr() :
                Utilities.getmacaddress(getActivity()))
                + "&genreid=" + genreid + "&page=" + pageno + "&responsetype=json";
        Log.e(TAG, url);
        StringRequest movieReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());

                JSONObject moviesObj;
                JSONArray moviesArray;
                try {
                    ArrayList<SingleItemModel> singleItem = new ArrayList<SingleItemModel>();
                    moviesObj = new JSONObject(response.toString());
                    moviesObj = moviesObj.getJSONObject("videos");
                    moviesArray = moviesObj.getJSONArray("video");
                    // Overwrites the list created at the top of the method. That list is filled
                    // only in this callback.
                    vodVideosNextPageArrayList = new ArrayList<Video>();
                    SectionDataModel sectionDataModel = new SectionDataModel();
                    //Iterate the jsonArray and append the videos to the row's section
                    for (int i = 0; i < moviesArray.length(); i++) {


                        JSONObject videoObject = moviesArray.getJSONObject(i);

                        Video video = new Video();
                        video.setId(videoObject.getInt("id"));
                        video.setTitle(videoObject.getString("title"));
                        video.setType(videoObject.getInt("type"));
                        video.setYear(videoObject.getString("year"));
                        video.setLength(String.valueOf(videoObject.getInt("length")));
                        video.setCountry(videoObject.getString("country"));
                        video.setActors(videoObject.getString("actors"));
                        video.setDescription(videoObject.getString("description"));
                        video.setComments(videoObject.getString("comments"));
                        video.setCover(videoObject.getString("cover"));
                        video.setFeedUrl(videoObject.getString("feed_url"));

                        vodVideosNextPageArrayList.add(video);
                        //get single  section data list

                        Log.i("ONSCROLLED- : ", video.toString());
                        Log.i("ONSCROLLED- : position", allSampleData.size() + "");
                        // Throws IndexOutOfBoundsException if the sections were rebuilt for
                        // another category, with fewer rows, while this request was in flight.
                        // That exception is not a JSONException, so the catch does not clear
                        // isLoading.
                        Log.i("ONSCROLLED- : ", allSampleData.get(position).getAllItemInSection().size() + "");


                        // singleItem collects only this page's videos. Its size decides whether
                        // the row is redrawn.
                        singleItem.add(new SingleItemModel((videoObject.getString("title")), (videoObject.getString("feed_url")), (videoObject.getString("cover")), videoObject.getInt("id"), "", "", "", "", "", "", ""));
                        allSampleData.get(position).getAllItemInSection().add(new SingleItemModel((videoObject.getString("title")), (videoObject.getString("feed_url")), (videoObject.getString("cover")), videoObject.getInt("id"), "", "", "", "", "", "", ""));


                    }

                    // Cleared on success, on a malformed reply and on error, so a later page load
                    // is not blocked by this flag.
                    isLoading = false;


                    // Reuses position as the header id, so the new row keeps the section-index id
                    // that the selection listener depends on.
                    HeaderItem rowHeader = new HeaderItem(position, allSampleData.get(position).getHeaderTitle());
                    CardPresenter cardPresenter = new CardPresenter();
                    ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(cardPresenter);
                    // Rebuilt from the whole section and not only the new page, because the
                    // replacement ListRow takes the place of the old row and its adapter.
                    for (int j = 0; j < allSampleData.get(position).getAllItemInSection().size(); j++) {
                        Movie content = new Movie();
                        content.setCardImageUrl(allSampleData.get(position).getAllItemInSection().get(j).getCoverUrl());
                        content.setTitle(allSampleData.get(position).getAllItemInSection().get(j).getName());
                        content.setStudio(allSampleData.get(position).getAllItemInSection().get(j).getDescription());
                        content.setVodFileId(allSampleData.get(position).getAllItemInSection().get(j).getVodFileId());
                        content.setHeaderID(allSampleData.get(position).getHeaderID());
                        content.setUrl(allSampleData.get(position).getAllItemInSection().get(j).getUrl());
                        rowAdapter.add(content);


                    }
                    if (singleItem.size() > 0) {
                        // Adapter row position + 1 holds section position, because index 0 is left
                        // in place when genres reload. A page that brought videos redraws the row;
                        // an empty page leaves it unchanged.
                        mRowsAdapter.replace(position + 1, new ListRow(rowHeader, rowAdapter));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    isLoading = false;
                }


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
        AppController.getInstance().addToRequestQueue(movieReq, "string_req");
    }

    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(
                Presenter.ViewHolder itemViewHolder,
                Object item,
                RowPresenter.ViewHolder rowViewHolder,
                Row row) {
            // A category click updates the search category and reloads the genre rows for it. It
            // does not change the category row.
            if (item instanceof Category) {
                Category category = (Category) item;
                categoryId = category.getId().intValue();
                getVodGenre(category.getId());

                Log.i("CLICKED", " item :" + category.getName() + " " + category.getId());

            } else if (item instanceof Movie) {
                Movie movie = (Movie) item;


                // The detail screen receives only the video's vodFileId.
                Intent intent = new Intent(getActivity(), DetailViewExampleActivity.class);
                intent.putExtra("vodFileId", (movie.getVodFileId()));
                getActivity().startActivity(intent);


            }
        }
    }

    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(
                Presenter.ViewHolder itemViewHolder,
                Object item,
                RowPresenter.ViewHolder rowViewHolder,
                Row row) {
            // Selecting a category does nothing. Only a click acts on it.
            if (item instanceof Category) {

            } else if (item instanceof Movie) {
                Movie movie = (Movie) item;

                Log.i("SCROLLEDDS", " CATID : " + movie.getHeaderID() + " NAME " + row.getHeaderItem().getName() + " level : " + row.getHeaderItem().getId());

                // Selecting the last card of a row loads the next page for that row, unless a page
                // request is still under way
                if (!isLoading && movie.getVodFileId() == allSampleData.get((int) row.getHeaderItem().getId()).getAllItemInSection().get(allSampleData.get((int) row.getHeaderItem().getId()).getAllItemInSection().size() - 1).getVodFileId()) {
                    // Set before the request is sent, so repeated selection events for the same
                    // last card do not request the same page twice.
                    isLoading = true;
                    // pagecounts is indexed by row.getId(), while the section lookup above uses
                    // the header id. Both take the same value only if the row id follows its
                    // HeaderItem. For example, page 1 becomes 2, and page 2 of the card's genre is
                    // requested for that section.
                    pagecounts.set((int) row.getId(), pagecounts.get((int) row.getId()) + 1);
                    // The genre id comes from the card's header id string. Integer.valueOf throws
                    // if that string is not a number.
                    getVodNextPage(pagecounts.get((int) row.getId()), Integer.valueOf((movie.getHeaderID())), (int) row.getId());

                }


            }
        }
    }
}
