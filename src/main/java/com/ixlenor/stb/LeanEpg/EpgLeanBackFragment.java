/*
 * Shows an electronic program guide as leanback rows: row 0 holds the categories from
 * CategoryScreen.catlist, and each later row holds the programs of one channel of the current
 * category. onActivityCreated builds the Category row and requests the first category's EPG. The
 * Volley response is parsed into allSampleData (one section per channel), pagecounts and the
 * selection flags, and Updatedata then turns it into ListRows. Selecting a card in a different
 * channel row rebuilds the whole adapter through UpdatedataTime, with a CustomPresenter seeded by
 * that channel's live-program position. Clicking a category fetches its EPG; clicking a program
 * card starts VideoPlayActivity.
 */
package com.ixlenor.stb.LeanEpg;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.stb.Activities.CategoryScreen;
import com.ixlenor.stb.Activities.LoginScreen;
import com.ixlenor.stb.Activities.VideoPlayActivity;
import com.ixlenor.stb.Classes.ItemClass;
import com.ixlenor.stb.LeanEpg.Details.CustomPresenter;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Vod.SectionDataModel;
import com.ixlenor.stb.Vod.SingleItemModel;
import com.ixlenor.stb.Vod.VodModels.Category;
import com.ixlenor.stb.Vod.VodModels.Video;
import com.ixlenor.stb.Volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row index in mRowsAdapter is one more than the index of the matching section in allSampleData,
 * because row 0 is the Category row; the selection array, the -1 in the selection listener and the
 * ITEM + 1 in getVodNextPage all rely on that offset.
 */
public class EpgLeanBackFragment extends BrowseFragment {
    private static final String TAG = "FRAG";


    /**
     * Rebuilt from scratch on each EPG response; being static, it is shared by every instance of
     * this fragment.
     */
    private static List<ChannelList> channelArrayList;//for channels
    /**
     * Also read right after each channel's inner loop to find that channel's first live program.
     */
    private static List<ProgramList> programArrayList; //for programs of a channel

    private List<Video> vodVideosNextPageArrayList; //for videos of a next page
    ArrayList<Category> vodCategoryArrayList; //for category/genere list
    /**
     * Created anew in every onActivityCreated; being static, only the last one created is kept.
     */
    private static PicassoBackgroundManager simpleBackgroundManager = null;
    /**
     * Row 0 is the Category row and row i + 1 shows section i. UpdatedataTime points this field at
     * a new adapter at once, although the fragment is only given that adapter 500 ms later.
     */
    private ArrayObjectAdapter mRowsAdapter;
    /**
     * One section per channel of the last parsed response; cleared at the start of each successful
     * response.
     */
    public ArrayList<SectionDataModel> allSampleData;
    /**
     * Page counter per section, parallel to allSampleData: each starts at 1 and is raised when the
     * last card of that row is selected.
     */
    private ArrayList<Integer> pagecounts;
    Boolean isLoading = false;
    /**
     * One flag per adapter row, "true" once that row has been rebuilt for; index 0 is the Category
     * row and is set to "true" on every response. It stays null until the first response arrives.
     */
    String[] selection;
    int categoryId;
    Long mainCat;
    /**
     * Decimal string later passed to Integer.parseInt in UpdatedataTime; it starts at "1" and,
     * being static, keeps its last value across responses and fragment instances.
     */
    private static String currentProgrammPosition = "1";


    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // The category list is taken from CategoryScreen, so CategoryScreen must already have
        // filled it; loadRows also reads CategoryScreen.catlist.
        vodCategoryArrayList = CategoryScreen.vodCategoryArrayList;
        setupUIElements();
        loadRows();//inialise the rows
        setupEventListeners();
        simpleBackgroundManager = new PicassoBackgroundManager(getActivity());

    }

    private void setupUIElements() {
        // Shows the header column and lets Back move focus from the rows back to the headers.
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        // set fastLane (or headers) background color
        setBrandColor(getResources().getColor(R.color.fastlane_background));
        // set search icon color
        setSearchAffordanceColor(getResources().getColor(R.color.search_opaque));
    }

    private void loadRows() {
        // Fresh lists here, so the response handlers always have non-null lists to clear and fill.
        allSampleData = new ArrayList<SectionDataModel>();
        pagecounts = new ArrayList<Integer>();

        // The adapter is attached before rows are added; the Category row added next becomes row
        // 0.
        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        mRowsAdapter.clear();
        this.setAdapter(mRowsAdapter);


        setcategories();

        // The extra defaults to 1 when absent; it only seeds categoryId, and the EPG request below
        // does not use it.
        Integer pos = getActivity().getIntent().getIntExtra("pos", 1);
        getActivity().getIntent().getStringExtra("titel");

        Log.i("CLICKVOD", "INSIDE  positionClicked : " + pos);

        categoryId = pos;
        // Always loads the first entry of CategoryScreen.catlist; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        getCategoryEpg(CategoryScreen.catlist.get(0).getCategoryId());//to show channel list of first category


    }

    private void setcategories() {
        // One card per ItemClass in CategoryScreen.catlist, in list order, all within a single
        // row.
        HeaderItem gridHeader = new HeaderItem(0, "Category");

        GridItemPresenter mGridPresenter = new GridItemPresenter();
        ArrayObjectAdapter gridRowAdapter = new ArrayObjectAdapter(mGridPresenter);
        for (ItemClass category : CategoryScreen.catlist) {
            gridRowAdapter.add(category);
        }
        mRowsAdapter.add(new ListRow(gridHeader, gridRowAdapter));
    }

    private void setupEventListeners() {
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
        setOnItemViewClickedListener(new ItemViewClickedListener());
    }


    /**
     * Requests the EPG of one category and, on success, replaces every channel row. catId is sent
     * as given in the id query parameter, and the MAC is read from the Ethernet interface when
     * LoginScreen.autoLogin is set, otherwise from Utilities.getmacaddress.
     */
    public void getCategoryEpg(String catId) {
        String url = "https://"+ Utilities.getdomain() +"/feeds/android.php?action=getleanbackepgs&mac=" +
                (LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getActivity()))
                + "&id=" + catId + "&responsetype=json";
        Log.e(TAG, url);


        Log.d("getEpgUrl", "getEpgUrl url " + url);

        // Dismissed in each of the three handlers below: after a parsed response, on a
        // JSONException and on a network error.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.Loading));
        pDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse : " + response.toString());
                // Cleared before parsing, so a JSONException part way through leaves only the
                // channels parsed so far in allSampleData, while the visible rows keep the
                // previous response.
                allSampleData.clear();
                pagecounts.clear();


                try {
                    JSONObject jsonObj = new JSONObject(response.toString());
                    // Expected shape: channels.channel[], each with id, display-name, url,
                    // icon-src and programs.program[]; any missing key throws JSONException and
                    // ends parsing.
                    JSONObject channelsObject = jsonObj.getJSONObject("channels");

                    JSONArray channelArray = channelsObject.getJSONArray("channel");

                    // Static lists, replaced on every response. programArrayList is recreated
                    // per channel, so afterwards it holds only the last channel's programs.
                    channelArrayList = new ArrayList<ChannelList>(); ///Initialise the channel list



                    ChannelList channel;

                    for (int i = 0; i < channelArray.length(); i++) { //loop through the channels
                        JSONObject channelObject = channelArray.getJSONObject(i);

                        channel = new ChannelList();
                        channel.setId(channelObject.getInt("id"));
                        channel.setDisplayName(channelObject.getString("display-name"));
                        channel.setUrl(channelObject.getString("url"));
                        channel.setIconSrc(channelObject.getString("icon-src"));


                        channelArrayList.add(channel);



                        SectionDataModel section = new SectionDataModel();

                        section.setHeaderTitle(channelObject.getString("display-name"));
                        // The channel id becomes the section's header id; each card later carries
                        // it as headerID, and a click passes it to the player as "id".
                        section.setHeaderID(channelObject.getString("id"));

                        //for program list
                        ArrayList<SingleItemModel> singleItem = new ArrayList<SingleItemModel>();

                        JSONObject jsonProgramme = channelObject.getJSONObject("programs");

                        JSONArray programArray = jsonProgramme.getJSONArray("program");

                        ProgramList program;

                        //Initialise the program list
                        programArrayList = new ArrayList<ProgramList>();


                        //looping through all the programmes
                        for (int j = 0; j < programArray.length(); j++) {
                            JSONObject programObject = programArray.getJSONObject(j);

                            program = new ProgramList();


                            // The live flag is stored as the program id; the scan below treats a
                            // value of 1 as live.
                            program.setId(programObject.getInt("live"));
                            program.setTitle(programObject.getString("title"));
                            program.setDesc(programObject.getString("desc"));
                            program.setIconSrc(programObject.getString("icon-src"));
                            program.setVideoSrc(programObject.getString("video-src"));
                            program.setVideoType(programObject.getString("video-type"));
                            program.setStart(programObject.getString("start"));
                            program.setStop(programObject.getString("stop"));


                            programArrayList.add(program);


                            // Built from the same JSON fields: title, video-src as url, icon-src
                            // as cover, the live flag, six empty strings and the start time, which
                            // UpdatedataTime copies onto each card.
                            singleItem.add(new SingleItemModel(programObject.getString("title"), programObject.getString("video-src"), programObject.getString("icon-src"), programObject.getInt("live"),"", "", "", "", "", "",
                                    programObject.getString("start")));


                        }

                        section.setAllItemInSection(singleItem);



                        // position of the first live program; otherwise the previous value is kept
                        for(int j = 0; j < programArrayList.size(); j++){
                            // Example: live flags 0, 0, 1, 1 give position "2"; a following
                            // channel with no flag equal to 1 also gets "2".
                            if(programArrayList.get(j).getId() == 1){
                                currentProgrammPosition = j + "";
                                break;
                            }
                        }

                        // Stored as a string and parsed later by UpdatedataTime to build the
                        // CustomPresenter when this channel's row is selected.
                        section.setPosition(currentProgrammPosition);

                        allSampleData.add(section);
                        pagecounts.add(1);///Add the page Count for every channel

                        Log.d(TAG, "DAta size : " + allSampleData.size() + " page counds :" + pagecounts.size());

                    }

                    // Rows are rebuilt only after the whole response has been parsed.
                    Updatedata(allSampleData);

                    // One flag per adapter row: index 0 is the Category row and index i is channel
                    // section i - 1. Example: 3 channels give ["true", "false", "false", "false"].
                    selection = new String[allSampleData.size() + 1];
                    selection[0] = "true";
                    for (int i = 1; i < allSampleData.size() + 1; i++) {
                        selection[i] = "false";
                    }
                    Log.d(TAG, "Vod files available");
                    Log.d(TAG, "vodVideosArrayList size :" + programArrayList.size());
                    pDialog.dismiss();

                } catch (final JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Rows and lists stay as they were; only the dialog closes and the error message
                // is shown.
                pDialog.dismiss();
                Toast.makeText(getActivity(), "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onErrorResponse : " + error.getMessage());
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.e(TAG, error.getMessage(), error);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");

    }


    /**
     * Replaces the channel rows after the Category row with one ListRow per channel. Header ids
     * count channels from 0, which is the same id the Category row uses.
     */
    private void Updatedata(ArrayList<SectionDataModel> datas) {
        // removeItems(1, size - 1) drops every row after the Category row; when only the Category
        // row exists, it removes nothing.
        mRowsAdapter.removeItems(1, mRowsAdapter.size() - 1);
        for (int i = 0; i < datas.size(); i++) {
            HeaderItem header = new HeaderItem(i, datas.get(i).getHeaderTitle());

            CardPresenter cardPresenter = new CardPresenter();

            ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(cardPresenter);
            for (int j = 0; j < datas.get(i).getAllItemInSection().size(); j++) {
                // Cards copy the section's fields; the start time is not set here, only in
                // UpdatedataTime and getVodNextPage.
                Movie movie = new Movie();
                movie.setCardImageUrl(datas.get(i).getAllItemInSection().get(j).getCoverUrl());
                movie.setTitle(datas.get(i).getAllItemInSection().get(j).getName());
                movie.setStudio(datas.get(i).getAllItemInSection().get(j).getDescription());
                movie.setVodFileId(datas.get(i).getAllItemInSection().get(j).getVodFileId());  // setting the  vodfileid for later use
                movie.setHeaderID(datas.get(i).getHeaderID());  // setting the header id for later use
                movie.setUrl(datas.get(i).getAllItemInSection().get(j).getUrl()); // playback url
                rowsAdapter.add(movie);
            }

            mRowsAdapter.add(new ListRow(header, rowsAdapter));
        }
    }


    /**
     * Builds a whole new adapter holding the Category row plus one row per section, with a
     * CustomPresenter seeded by currentPos, which must parse as an int. mRowsAdapter refers to the
     * new adapter at once, so later Updatedata or getVodNextPage calls act on it even before it is
     * shown.
     */
    private void UpdatedataTime(final ArrayList<SectionDataModel> datas, String currentPos, Object item) {


        mRowsAdapter = new ArrayObjectAdapter(new CustomPresenter(Integer.parseInt(currentPos)));

        Handler handler = new Handler();
        // Both posted tasks run about 500 ms later on this thread's looper, after the rows below
        // have been added synchronously. The second task also notifies a change and sets the
        // adapter again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EpgLeanBackFragment.this.setAdapter(mRowsAdapter);

            }
        }, 500);

        //for category
        HeaderItem gridHeader = new HeaderItem(0, "Category");

        GridItemPresenter mGridPresenter = new GridItemPresenter();
        ArrayObjectAdapter gridRowAdapter = new ArrayObjectAdapter(mGridPresenter);
        for (ItemClass category : CategoryScreen.catlist) {
            gridRowAdapter.add(category);
        }
        mRowsAdapter.add(new ListRow(gridHeader, gridRowAdapter));



        for (int i = 0; i < datas.size(); i++) {
            HeaderItem header = new HeaderItem(i, datas.get(i).getHeaderTitle());

            CardPresenter cardPresenter = new CardPresenter();

            ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(cardPresenter);
            for (int j = 0; j < datas.get(i).getAllItemInSection().size(); j++) {
                Movie movie = new Movie();
                movie.setCardImageUrl(datas.get(i).getAllItemInSection().get(j).getCoverUrl());
                movie.setTitle(datas.get(i).getAllItemInSection().get(j).getName());
                movie.setStudio(datas.get(i).getAllItemInSection().get(j).getDescription());
                movie.setVodFileId(datas.get(i).getAllItemInSection().get(j).getVodFileId());  // setting the  vodfileid for later use
                movie.setHeaderID(datas.get(i).getHeaderID());  // setting the header id for later use
                movie.setUrl(datas.get(i).getAllItemInSection().get(j).getUrl()); // playback url
                // The start time travels with the card; the click handler passes it to the player
                // as "position".
                movie.setStartTime(datas.get(i).getAllItemInSection().get(j).getStartTime());
                rowsAdapter.add(movie);

             }


            mRowsAdapter.add(new ListRow(header, rowsAdapter));
        }



        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The range starts at 0 and spans datas.size() rows, so it covers the Category row
                // and every channel row except the last.
                mRowsAdapter.notifyArrayItemRangeChanged(0, datas.size());
                EpgLeanBackFragment.this.setAdapter(mRowsAdapter);
            }
        }, 500);

    }


    // Loads the next page of videos of a genre and replaces its row

    private void getVodNextPage(int loadPage, final int genreId, final int ITEM) {
        vodVideosNextPageArrayList = new ArrayList<Video>();
        vodVideosNextPageArrayList.clear();

        // genreId and loadPage go straight into the query; the MAC choice matches getCategoryEpg.
        String url = "https://"+ Utilities.getdomain() +"/feeds/videoclub.php?action=getvideos&mac=" +
                (LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getActivity()))
                + "&genreid=" + genreId
                + "&page=" + loadPage
                + "&responsetype=json";
        Log.e(TAG, url);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());

                try {
                    JSONObject jsonObj = new JSONObject(response.toString());
                    // Expected shape: videos.video[], each with id, title, type, year, length,
                    // country, actors, description, comments, cover, feed_url and start; any
                    // missing key throws JSONException.
                    JSONObject jsonObjVideo = jsonObj.getJSONObject("videos");

                    JSONArray videoArray = jsonObjVideo.getJSONArray("video");


                    ArrayList<SingleItemModel> singleItem = new ArrayList<SingleItemModel>();

                    Video vodVideo;

                    vodVideosNextPageArrayList = new ArrayList<Video>();
                    SectionDataModel dm = new SectionDataModel();


                    // looping through each video
                    for (int i = 0; i < videoArray.length(); i++) {
                        JSONObject v = videoArray.getJSONObject(i);

                        vodVideo = new Video();

                        vodVideo.setId(v.getInt("id"));
                        vodVideo.setTitle(v.getString("title"));
                        vodVideo.setType(v.getInt("type"));
                        vodVideo.setYear(v.getString("year"));
                        vodVideo.setLength(String.valueOf(v.getInt("length")));
                        vodVideo.setCountry(v.getString("country"));
                        vodVideo.setActors(v.getString("actors"));
                        vodVideo.setDescription(v.getString("description"));
                        vodVideo.setComments(v.getString("comments"));

                        vodVideo.setCover(v.getString("cover"));
                        vodVideo.setFeedUrl(v.getString("feed_url"));
                        vodVideo.setStartTime(v.getString("start"));


                        vodVideosNextPageArrayList.add(vodVideo);
                        Log.i("ONSCROLLED- : ", vodVideo.toString());
                        Log.i("ONSCROLLED- : position", allSampleData.size() + "");
                        Log.i("ONSCROLLED- : ", allSampleData.get(ITEM).getAllItemInSection().size() + "");

                        singleItem.add(new SingleItemModel(v.getString("title"), v.getString("feed_url"), v.getString("cover"), v.getInt("id"),"", "", "", "", "", "",
                                v.getString("start")));
                        // Appended to the stored section so that later pages keep growing it,
                        // while singleItem holds only this page's items.
                        allSampleData.get(ITEM).getAllItemInSection().add(new SingleItemModel(v.getString("title"), v.getString("feed_url"), v.getString("cover"), v.getInt("id"),"", "", "", "", "", "",
                                v.getString("start")));


                    }

                    // Cleared here after a parsed page and also in the error handler; a
                    // JSONException leaves it unchanged.
                    isLoading = false;


                    // The header keeps the section index as its id, because the selection listener
                    // uses header ids to index allSampleData.
                    HeaderItem header = new HeaderItem(ITEM, allSampleData.get(ITEM).getHeaderTitle());

                    CardPresenter cardPresenter = new CardPresenter();
                    ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(cardPresenter);
                    for (int j = 0; j < allSampleData.get(ITEM).getAllItemInSection().size(); j++) {
                        Movie movie = new Movie();
                        movie.setCardImageUrl(allSampleData.get(ITEM).getAllItemInSection().get(j).getCoverUrl());
                        movie.setTitle(allSampleData.get(ITEM).getAllItemInSection().get(j).getName());
                        movie.setStudio(allSampleData.get(ITEM).getAllItemInSection().get(j).getDescription());
                        movie.setVodFileId(allSampleData.get(ITEM).getAllItemInSection().get(j).getVodFileId());  // setting the  vodfileid for later use
                        movie.setHeaderID(allSampleData.get(ITEM).getHeaderID());  // setting the header id for later use
                        movie.setUrl(allSampleData.get(ITEM).getAllItemInSection().get(j).getUrl()); // playback url
                        movie.setStartTime(vodVideosNextPageArrayList.get(j).getStartTime());
                        rowsAdapter.add(movie);
                    }

                    // Row ITEM + 1 is replaced only when this page returned at least two videos.
                    if (singleItem.size() > 1)
                        mRowsAdapter.replace(ITEM + 1, new ListRow(header, rowsAdapter));


                } catch (JSONException e) {
                    e.printStackTrace();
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
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Category cards reload the EPG for that category; program cards open the player, or show a
     * toast when the card has no url.
     */
    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item instanceof ItemClass) {
                // getCategoryId must be an integer string, otherwise parseInt throws
                // NumberFormatException; the id is sent back in plain decimal form, so "007" is
                // requested as "7".
                categoryId = Integer.parseInt(((ItemClass) item).getCategoryId());
                getCategoryEpg(String.valueOf(Integer.parseInt(((ItemClass) item).getCategoryId())));

            } else if (item instanceof Movie) {
                Movie movie = (Movie) item;
                Log.d(" VIDEO URL: ", movie.getUrl());
                Log.d(TAG, "VIDEO URL: " + movie.getUrl());

                String url = movie.getUrl();
                if(url!=null && !url.isEmpty()) {
                    Intent intent;
                    // Reports the viewed url through Utilities.updatestbinfo before the player
                    // starts.
                    Utilities.updatestbinfo(getActivity(), "Viewing Programm-" + movie.getUrl());
                    intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("url", movie.getUrl());
                    // Player extras: a fixed pos of 1 and mode "epg", the card's start time as
                    // position, and the channel id as id.
                    intent.putExtra("pos", 1);
                    intent.putExtra("position", movie.getStartTime());
                    intent.putExtra("id", movie.getHeaderID());
                    intent.putExtra("program_id", movie.getProgram_id());
                    intent.putExtra("mode", "epg");
                    startActivity(intent);
                }else{
                    Toast.makeText(getActivity(), "Upcoming programs not available right now", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * On each selection, the first selection in a different channel row rebuilds the adapter;
     * selecting the last card of a row raises that row's page counter.
     */
    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {

            // rebuild the rows once when a different channel row gets selected
            if (allSampleData.size() != 0 && selection[getSelectedPosition()].equalsIgnoreCase("false")) {

                    // The allSampleData.size() check above runs first, so selection is never read
                    // before a response. Only the selected row is marked "true"; the loop starts
                    // at 1, so the Category flag stays "true" and selecting that row never
                    // triggers a rebuild.
                    for (int i = 1; i < allSampleData.size() + 1; i++) {
                        if (i == getSelectedPosition()) {
                            selection[getSelectedPosition()] = "true";
                        } else {
                            selection[i] = "false";
                        }
                    }

                // Row i shows section i - 1, hence the -1; that section's live position seeds the
                // CustomPresenter for the rebuild.
                String currentPosition = allSampleData.get(getSelectedPosition() -1).getPosition();

                UpdatedataTime(allSampleData, currentPosition, item);
            }

            if (item instanceof ItemClass) {

            } else if (item instanceof Movie) {
                Movie movie = (Movie) item;

                Log.i("SCROLLEDDS", " CATID : " + movie.getHeaderID() + " NAME " + row.getHeaderItem().getName() + " level : " + row.getHeaderItem().getId());
                // The section index comes from the row's header id. The card counts as the last of
                // its row when its vodFileId equals that of the section's final item, and
                // row.getId() indexes pagecounts. Example: section 2 ends with id 57, so selecting
                // that card raises pagecounts[2] from 1 to 2.
                if (allSampleData.size() != 0 && movie.getVodFileId() == allSampleData.get((int) row.getHeaderItem().getId()).getAllItemInSection().get(allSampleData.get((int) row.getHeaderItem().getId()).getAllItemInSection().size() - 1).getVodFileId()) {
                    int currentRow = (int) row.getId();
                    int page = pagecounts.get(currentRow) + 1;
                    pagecounts.set(currentRow, page);
                }

            }
        }
    }


    /**
     * Each byte becomes two uppercase hex characters, high nibble first: {0x0A, (byte) 0xFF} gives
     * "0AFF", and an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        int v;

        int j;
        char[] hexChars = new char[bytes.length * 2];
        for (j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns negative bytes into 0 to 255 before the two nibbles are
            // split.
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Lookup table indexed by a nibble value from 0 to 15.
     */
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

}
