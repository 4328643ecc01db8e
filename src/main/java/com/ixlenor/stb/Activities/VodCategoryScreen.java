/*
 * Shows the video-club titles of one genre as a TV-style list with a detail panel beside it.
 * onCreate reads the genre name and feed URL from the launching intent, and getVideosList fetches
 * the feed. Each JSON video becomes a Video appended to vodVideosCategoryArrayList, the list
 * behind VodCategoryAdapter; only the genre named All is fetched page by page. Selecting a row
 * fills the panel. Clicking a row loads the full record with getSingleVodDetailes and opens the
 * player, the episode screen or the season screen. Typing replaces the list with
 * getVideosListSearch results, arrow images and D-pad keys move the selection, and a background
 * thread ticks the clock until onDestroy.
 */
package com.ixlenor.stb.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.ixlenor.stb.Adapters.VodCategoryAdapter;
import com.ixlenor.stb.Vod.VodVideoPlayActivity;
import com.ixlenor.stb.Music.MusicAlbumProfile;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Radio.RadioCatergoryScreen;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Vod.SectionDataModel;
import com.ixlenor.stb.Vod.SingleItemModel;
import com.ixlenor.stb.Vod.VodModels.Episode;
import com.ixlenor.stb.Vod.VodModels.File;
import com.ixlenor.stb.Vod.VodModels.Genre;
import com.ixlenor.stb.Vod.VodModels.Genres;
import com.ixlenor.stb.Vod.VodModels.Item;
import com.ixlenor.stb.Vod.VodModels.Season;
import com.ixlenor.stb.Vod.VodModels.Video;
import com.ixlenor.stb.Vod.VodModels.Videos;
import com.ixlenor.stb.Vod.VodSeriesSeasonProfile;
import com.ixlenor.stb.Volley.AppController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several fields are static (posi, generName, vodItem and the file and season lists), so they are
 * shared by every instance of this screen and are overwritten by each new load or click.
 */
public class VodCategoryScreen extends AppCompatActivity {


    private static final String TAG = "VodCategoryScreen";
    ImageView imgBack, imgDown, imgUp, imgLeft, imgRight;
    ListView listviewMoviesList;
    String[] movieName;
    AutoCompleteTextView autoCompleteChannelSearch;
    TextView txtTime, txtMovieName, txtLength, txtMaturityRating, txtDescription, txtStars, txtGenres, txtDirector;
    ImageView imgPoster;
    TextView txtReleaseDate, txtParts;
    LinearLayout linearLine1, linearLine2, linearLine3;
    ProgressBar progressbar;
    /**
     * Position of the row last reported by onItemSelected. The four arrow-image handlers step from
     * it, so it must follow the real selection. Being static, it starts at 0 and keeps its value
     * across instances.
     */
    static int posi;
    /**
     * Holds only the videos of the latest non-empty response that was parsed. The rows on screen
     * come from vodVideosCategoryArrayList instead.
     */
    private ArrayList<Video> vodVideosArrayList;
    /**
     * getVodGenre fills this with the parsed genres; the page and search parsers reset it to an
     * empty list and add nothing.
     */
    private ArrayList<Genre> vodGenreArrayList;
    TextView txtGenreName;
    TextView txtNoMatchFound;

    private boolean isMovie = false;
    /**
     * Full record of the title last clicked, built by getSingleVodDetailes and passed to the next
     * screen as the "item" extra.
     */
    private static Item vodItem;
    /**
     * Playable files of the last clicked movie (type 0); only its first entry goes to the player.
     */
    private static ArrayList<File> vodFileArryaList;
    /**
     * Seasons, each with its episodes and their files, of the last clicked series; the next screen
     * receives its first season or its episodes.
     */
    public static ArrayList<Season> vodSeasonArryaList;
    /**
     * Rows the adapter shows. Pages are appended to it, and a search swaps in a new list.
     * onItemSelected and onItemClick index it by list position, so it must stay in step with the
     * adapter that is set.
     */
    private ArrayList<Video> vodVideosCategoryArrayList;
    /**
     * getVodGenre fills this with one section per genre that has videos; the other loaders only
     * reset it to an empty list.
     */
    private ArrayList<SectionDataModel> allSampleData;
    /**
     * Once true, scrolling to the end no longer requests pages. It is set for non-All genres on
     * first reaching the end, after an empty page and after any search result, which comes whole;
     * nothing in this class sets it back to false.
     */
    private boolean lastPageLoaded = false;
    /**
     * True while a page request of getVideosList is under way, so that scrolling asks for no
     * other page until its answer has been appended.
     */
    private boolean pageLoading = false;
    /**
     * Number of the next page to ask for. getVideosList raises it before the request goes out, so
     * inside the response page - 1 is the page just asked for. For example, the first call sends
     * page=1 and leaves page at 2.
     */
    int page = 1;
    /**
     * Stays null until the first page or a search result arrives. Later pages only call
     * notifyDataSetChanged on it, because they append to the list it already wraps.
     */
    VodCategoryAdapter vodCategoryAdapter = null;

    /**
     * Genre name from the launching intent, compared case-insensitively. Only "All" gets a page
     * parameter and keeps paging while scrolling.
     */
    static String generName;
    /**
     * The clock thread of start_timer, interrupted when the screen is destroyed.
     */
    private Thread clockThread;

    /**
     * Binds the views, starts the clock, asks for the first page of the feed and then wires the
     * search, selection, click, arrow and scroll handlers. Responses arrive on the main thread
     * after onCreate returns, so the handlers are always in place before any rows exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_category_screen);
        getSupportActionBar().hide();
        imgBack = findViewById(R.id.imgBack);
        txtGenreName = findViewById(R.id.txtGenreName);
        listviewMoviesList = findViewById(R.id.listviewMoviesList);
        imgDown = findViewById(R.id.imgDown);
        imgUp = findViewById(R.id.imgUp);
        imgLeft = findViewById(R.id.imgLeft);
        imgRight = findViewById(R.id.imgRight);
        autoCompleteChannelSearch = findViewById(R.id.autoCompletechannelsearch);
        txtTime = findViewById(R.id.txtTime);
        imgPoster = findViewById(R.id.imgPoster);
        txtMovieName = findViewById(R.id.txtMovieName);
        txtLength = findViewById(R.id.txtLength);
        txtMaturityRating = findViewById(R.id.txtMaturityRating);
        txtDescription = findViewById(R.id.txtDescription);
        txtStars = findViewById(R.id.txtStars);
        txtGenres = findViewById(R.id.txtGenres);
        txtTime = findViewById(R.id.txtTime);
        txtDirector = findViewById(R.id.txtDirector);
        progressbar = findViewById(R.id.progressbar);

        txtParts = findViewById(R.id.txtParts);
        linearLine1 = findViewById(R.id.linearLine1);
        linearLine2 = findViewById(R.id.linearLine2);
        linearLine3 = findViewById(R.id.linearLine3);
        txtReleaseDate = findViewById(R.id.txtReleaseDate);
        txtNoMatchFound = findViewById(R.id.txtNoMatchFound);
        vodVideosCategoryArrayList = new ArrayList<>();

        autoCompleteChannelSearch.setThreshold(1);
        autoCompleteChannelSearch.setTextColor(Color.WHITE);
        // The clock starts before the feed request, so it is already ticking while the loading
        // dialog is up.
        start_timer();
        Intent intent = getIntent();
        // generName has to be set before getVideosList and onScroll run, because both call
        // equalsIgnoreCase on it. The intent must therefore carry a "generName" extra.
        generName = intent.getStringExtra("generName");
        Log.d("start ", "start generName " + generName);
        txtGenreName.setText(generName);
        // The first call sends page 1 (for All) and is the only one that shows the loading dialog.
        getVideosList(getIntent().getStringExtra("feedUrl"));

        autoCompleteChannelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke gives focus back to the search box, so D-pad handling in
                // onKeyDown treats the box as focused while the user types.
                autoCompleteChannelSearch.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new search, including deleting down to an empty box. The feed
                // URL already carries a query string, so the encoded text is appended after "&q=".
                getVideosListSearch(getIntent().getStringExtra("feedUrl") + "&q=" + Uri.encode(autoCompleteChannelSearch.getText().toString()));
            }
        });

        // On a TV remote, moving the highlight fires onItemSelected, which fills the detail panel
        // for that row without opening it.
        listviewMoviesList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Guards against the empty list left by a search that is still loading or found
                // nothing.
                if (vodVideosCategoryArrayList.size() != 0) {
                    // Level decides which lines of the panel appear. Levels 1 and 2 show a parts
                    // line; level 0 shows only the running time. Inside a level, subtype "3" shows
                    // the season count, "1" shows parts and "2" shows tracks.
                    if (vodVideosCategoryArrayList.get(position).getLevel() == 1) {


                        if (vodVideosCategoryArrayList.get(position).getSubType().equalsIgnoreCase("3")) {
                            txtParts.setText(vodVideosCategoryArrayList.get(position).getSeasonscount());
                            txtLength.setVisibility(View.GONE);
                            linearLine2.setVisibility(View.GONE);
                        } else if (vodVideosCategoryArrayList.get(position).getSubType().equalsIgnoreCase("1")) {

                            // getVideosList and getVideosListSearch store the episode count as the
                            // decimal text of an int, so parseInt can read it back. For example,
                            // "1" gives "1 Part " and "4" gives "4 Parts ".
                            if (Integer.parseInt(vodVideosCategoryArrayList.get(position).getEpisodesCount()) > 1) {
                                txtParts.setText(vodVideosCategoryArrayList.get(position).getEpisodesCount() + " Parts ");
                            } else {
                                txtParts.setText(vodVideosCategoryArrayList.get(position).getEpisodesCount() + " Part ");
                            }

                            txtLength.setText(vodVideosCategoryArrayList.get(position).getLength());
                            txtLength.setVisibility(View.VISIBLE);


                        } else if (vodVideosCategoryArrayList.get(position).getSubType().equalsIgnoreCase("2")) {

                            // Subtype "2" counts tracks instead of parts, so "1" gives "1 Track "
                            // and "12" gives "12 Tracks ".
                            if (Integer.parseInt(vodVideosCategoryArrayList.get(position).getEpisodesCount()) > 1) {
                                txtParts.setText(vodVideosCategoryArrayList.get(position).getEpisodesCount() + " Tracks ");
                            } else {
                                txtParts.setText(vodVideosCategoryArrayList.get(position).getEpisodesCount() + " Track ");
                            }

                            txtLength.setText(vodVideosCategoryArrayList.get(position).getLength());
                            txtLength.setVisibility(View.VISIBLE);
                        }

                        Log.d("level 001 ", "level 001 " + vodVideosCategoryArrayList.get(position).getLevel());
                        // Whatever the subtype branch did, a level 1 row ends with the parts line
                        // shown and linearLine2 hidden.
                        txtParts.setVisibility(View.VISIBLE);
                        linearLine1.setVisibility(View.VISIBLE);
                        linearLine2.setVisibility(View.GONE);


                    } else if (vodVideosCategoryArrayList.get(position).getLevel() == 0) {
                        Log.d("level 001 ", "level 000 " + vodVideosCategoryArrayList.get(position).getLevel());
                        txtParts.setVisibility(View.GONE);
                        linearLine1.setVisibility(View.GONE);
                        txtLength.setVisibility(View.VISIBLE);
                        linearLine2.setVisibility(View.VISIBLE);
                        txtLength.setText(vodVideosCategoryArrayList.get(position).getLength());
                    } else if (vodVideosCategoryArrayList.get(position).getLevel() == 2) {

                        txtParts.setVisibility(View.VISIBLE);
                        linearLine1.setVisibility(View.VISIBLE);

                        Log.d("level 001 ", "level 002 " + vodVideosCategoryArrayList.get(position).getLevel());
                        if (vodVideosCategoryArrayList.get(position).getSubType().equalsIgnoreCase("3")) {
                            txtParts.setText(vodVideosCategoryArrayList.get(position).getSeasonscount());
                            txtLength.setVisibility(View.GONE);
                            linearLine2.setVisibility(View.GONE);
                        } else if (vodVideosCategoryArrayList.get(position).getSubType().equalsIgnoreCase("1")) {


                            if (Integer.parseInt(vodVideosCategoryArrayList.get(position).getEpisodesCount()) > 1) {
                                txtParts.setText(vodVideosCategoryArrayList.get(position).getEpisodesCount() + " Parts ");
                            } else {
                                txtParts.setText(vodVideosCategoryArrayList.get(position).getEpisodesCount() + " Part ");
                            }

                            txtLength.setText(vodVideosCategoryArrayList.get(position).getLength());
                            txtLength.setVisibility(View.VISIBLE);
                        } else if (vodVideosCategoryArrayList.get(position).getSubType().equalsIgnoreCase("2")) {

                            if (Integer.parseInt(vodVideosCategoryArrayList.get(position).getEpisodesCount()) > 1) {
                                txtParts.setText(vodVideosCategoryArrayList.get(position).getEpisodesCount() + " Tracks ");
                            } else {
                                txtParts.setText(vodVideosCategoryArrayList.get(position).getEpisodesCount() + " Track ");
                            }

                            txtLength.setText(vodVideosCategoryArrayList.get(position).getLength());
                            txtLength.setVisibility(View.VISIBLE);
                        }


                    }

                    // Recorded after the panel lines are set, so the arrow images step from the
                    // row now shown.
                    posi = position;


                    Log.d("listviewMoviesList", "listviewMoviesList title " + vodVideosCategoryArrayList.get(position).getTitle());
                    txtMovieName.setText(vodVideosCategoryArrayList.get(position).getTitle());
                    // The actors, genre and director strings carry bold labels built by the
                    // parsers, such as "<b>Actors: </b>A, B". Html.fromHtml turns these labels
                    // into styled text instead of showing the tags.
                    txtDescription.setText(Html.fromHtml(vodVideosCategoryArrayList.get(position).getDescription()));
                    txtStars.setText(Html.fromHtml(vodVideosCategoryArrayList.get(position).getActors()));
                    txtMaturityRating.setText(vodVideosCategoryArrayList.get(position).getMaturity_rating());
                    txtGenres.setText(Html.fromHtml(vodVideosCategoryArrayList.get(position).getGenre()));
                    txtReleaseDate.setText(vodVideosCategoryArrayList.get(position).getYear());
                    txtDirector.setText(Html.fromHtml(vodVideosCategoryArrayList.get(position).getDirector()));
                    // The panel's progress bar is hidden once the first row's details are shown.
                    progressbar.setVisibility(View.GONE);

                    Log.d("level ", "level number " + vodVideosCategoryArrayList.get(position).getLevel());

                    // Picasso loads the cover into the poster view. It shows not_availible while
                    // the image loads and notfound if the load fails; both callbacks do nothing.
                    Picasso.with(getApplicationContext())
                            .load(vodVideosCategoryArrayList.get(position).getCover())
                            .error(R.drawable.notfound)
                            .placeholder(R.drawable.not_availible)
                            .into(imgPoster, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                }
                            });

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A click only asks for the full record by id; navigation happens in the response handler
        // of getSingleVodDetailes.
        listviewMoviesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                getSingleVodDetailes(vodVideosCategoryArrayList.get(position).getId(), position);

            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listviewMoviesList.requestFocusFromTouch();
                // visibleChildCount is the number of visible rows, that is one page. With
                // rows 10 to 15 visible it is 6, and posi 20 jumps to 14.
                int visibleChildCount = listviewMoviesList.getLastVisiblePosition() - listviewMoviesList.getFirstVisiblePosition() + 1;
                // The selection does not move to row 0 when a full page back would pass it. For
                // example, with 6 rows visible and posi 3, the selection stays on row 3.
                if (posi == 0 || posi - visibleChildCount < 0) {
                    listviewMoviesList.smoothScrollToPosition(posi);
                    listviewMoviesList.setItemChecked(posi, true);
                    listviewMoviesList.setSelection(posi);
                } else {
                    listviewMoviesList.smoothScrollToPosition(posi - visibleChildCount);
                    listviewMoviesList.setItemChecked(posi - visibleChildCount, true);
                    listviewMoviesList.setSelection(posi - visibleChildCount);
                }
            }
        });

        // Moves the selection forward by one page. For example, with rows 0 to 5 visible, posi 2
        // and 20 rows, it jumps to row 8. If that would pass the last row, it stays at posi.
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Counted before requestFocusFromTouch, from the rows visible at the moment of the
                // click.
                int visibleChildCount = listviewMoviesList.getLastVisiblePosition() - listviewMoviesList.getFirstVisiblePosition() + 1;

                listviewMoviesList.requestFocusFromTouch();

                if (posi == listviewMoviesList.getCount() - 1 || posi + visibleChildCount > listviewMoviesList.getCount() - 1) {

                    listviewMoviesList.smoothScrollToPosition(posi);
                    listviewMoviesList.setItemChecked(posi, true);
                    listviewMoviesList.setSelection(posi);
                } else {
                    listviewMoviesList.smoothScrollToPosition(posi + visibleChildCount);
                    listviewMoviesList.setItemChecked(posi + visibleChildCount, true);
                    listviewMoviesList.setSelection(posi + visibleChildCount);
                }

            }
        });

        // Moves the list into touch focus as soon as the image is pressed. Returning false leaves
        // the event unconsumed, so the click listener below still runs.
        imgUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                listviewMoviesList.requestFocusFromTouch();

                return false;
            }
        });

        // Steps one row up. On row 0 the selection stays put instead of going to -1.
        imgUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (posi != 0) {
                    listviewMoviesList.setItemChecked(posi - 1, true);
                    listviewMoviesList.setSelection(posi - 1);
                } else {
                    listviewMoviesList.setItemChecked(posi, true);
                    listviewMoviesList.setSelection(posi);
                }
            }
        });


        // Steps one row down and stops on the last row. Any exception from the list is printed and
        // the click is ignored.
        imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(" imgDown ", " imgDown selection " + listviewMoviesList.getSelectedItemPosition());
                try {
                    listviewMoviesList.requestFocusFromTouch();
                    if (posi != listviewMoviesList.getCount() - 1) {
                        listviewMoviesList.setItemChecked(posi + 1, true);
                        listviewMoviesList.setSelection(posi + 1);
                    } else {
                        listviewMoviesList.setItemChecked(posi, true);
                        listviewMoviesList.setSelection(posi);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Runs paging: reaching the bottom of the list asks for the next page of the All feed.
        listviewMoviesList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end is reached when the last visible row is the last row. For example, first
                // 14, 6 visible and 20 in total gives 14 + 6 = 20. An empty list (total 0) never
                // triggers a request.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    // Only the assignment is governed by this if. For any genre other than All,
                    // reaching the end sets lastPageLoaded, so nothing more is fetched; those feeds
                    // arrive whole from the onCreate call, and only All is paged.
                    if (!generName.equalsIgnoreCase("All"))
                        lastPageLoaded = true;

                    // onScroll fires again and again while the list sits at its end. pageLoading
                    // stops it from queueing a second request before the first one is appended.
                    if (!lastPageLoaded && !pageLoading) {
                        Log.d("listviewMoviesList", "listviewMoviesList " + generName);

                        // The same feed URL is used each time; only the page counter changes
                        // between calls.
                        getVideosList(getIntent().getStringExtra("feedUrl"));
                    }
                }
            }
        });

    }

    /**
     * Runs one search against the feed and shows the answer as the complete list. There is no
     * dialog and no paging, and each video is parsed the same way as in getVideosList. Each
     * keystroke queues its own request, and every response that arrives builds a new adapter.
     */
    private void getVideosListSearch(String feedUrl) {

        // This clears the list the current adapter shows before the request goes out and tells the
        // adapter, so no rows show until the response sets a new adapter.
        vodVideosCategoryArrayList.clear();
        if (vodCategoryAdapter != null) vodCategoryAdapter.notifyDataSetChanged();
        allSampleData = new ArrayList<SectionDataModel>();

        // Appends the device identifier and the JSON format to the feed URL that already carries
        // the query. For example, "F&q=ab" becomes "F&q=ab&mac=M&responsetype=json". M is
        // Utilities.getEthMacAddr when LoginScreen.autoLogin is true, and Utilities.getmacaddress
        // otherwise.
        String url = feedUrl + "&mac=" + ((LoginScreen.autoLogin == true) ? Utilities.getEthMacAddr() : Utilities.getmacaddress(VodCategoryScreen.this)) + "&responsetype=json";

        Log.d("getVideosList", "getVideosList 02 " + generName);


        Log.e(TAG, url);
        Log.d(TAG, "onResponse : url " + url);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d(TAG, "onResponse : " + response.toString());
                // The search response fills a fresh list and the adapter below is built on it; no
                // pages from getVideosList follow a search result.
                vodVideosCategoryArrayList = new ArrayList<Video>();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    vodGenreArrayList = new ArrayList<Genre>();
                    // The answer must have the shape {"videos":{"video":[...]}}. A missing key
                    // throws JSONException, which is only printed, so the list cleared above stays
                    // empty on screen.
                    JSONObject videos = jsonObject.getJSONObject("videos");

                    JSONArray videoArray = videos.getJSONArray("video");
                    Log.d("videoArray size", "videoArray size " + videoArray.length());

                    if (videoArray.length() != 0) {
                        vodVideosArrayList = new ArrayList<Video>();
                        for (int s = 0; s < videoArray.length(); s++) {


                            JSONObject videoObject = videoArray.getJSONObject(s);

                            Video video = new Video();
                            video.setId(videoObject.getInt("id"));
                            video.setTitle(videoObject.getString("title"));
                            video.setType(videoObject.getInt("type"));

                            // Type 1 titles whose subtype is not "2" show a range of years. For
                            // example, year "2010" and yearend "2014" give "2010 - 2014"; all
                            // others show the single year.
                            if (video.getType() == 1 && !videoObject.getString("subtype").equalsIgnoreCase("2")) {
                                video.setYear(videoObject.getString("year") + " - " + videoObject.getString("yearend"));
                            } else {
                                video.setYear(videoObject.getString("year"));
                            }
                            video.setLength(videoObject.getString("length"));
                            video.setCountry(videoObject.getString("country"));
                            video.setMaturity_rating(videoObject.getString("mrating"));
                            video.setLevel(videoObject.getInt("level"));
                            video.setSubType(videoObject.getString("subtype"));

                            // The actors key is optional. Names are joined with ", ", and a bold
                            // label goes in front: Actor or Actors, or Artist or Artists for
                            // subtype "2". It is plural only when there are two or more names.
                            if (videoObject.has("actors")) {
                                JSONArray actorsArray = videoObject.getJSONArray("actors");
                                String actors = "";
                                for (int a = 0; a < actorsArray.length(); a++) {
                                    JSONObject actorsObject = actorsArray.getJSONObject(a);
                                    if (a != actorsArray.length() - 1) {
                                        actors = actors + actorsObject.getString("name") + ", ";
                                    } else {
                                        actors = actors + actorsObject.getString("name");
                                    }
                                }

                                if (video.getSubType().equalsIgnoreCase("2")) {
                                    actors = (actorsArray.length() > 1) ? "<b>Artists: </b>" + actors : "<b>Artist: </b>" + actors;
                                } else {
                                    actors = (actorsArray.length() > 1) ? "<b>Actors: </b>" + actors : "<b>Actor: </b>" + actors;
                                }
                                video.setActors(actors);
                            }

                            // Director names are joined and labelled the same way, for example
                            // "<b>Directors: </b>A, B" for two names.
                            if (videoObject.has("director")) {
                                JSONArray directorArray = videoObject.getJSONArray("director");
                                String director = "";
                                if (directorArray != null) {
                                    for (int a = 0; a < directorArray.length(); a++) {
                                        JSONObject directorObject = directorArray.getJSONObject(a);
                                        if (a != directorArray.length() - 1) {
                                            director = director + directorObject.getString("name") + ", ";
                                        } else {
                                            director = director + directorObject.getString("name");
                                        }
                                    }
                                }
                                director = (directorArray.length() > 1) ? "<b>Directors: </b>" + director : "<b>Director: </b>" + director;
                                video.setDirector(director);
                            }

                            // Genre names become "<b>Genre: </b>X" for one name, or "<b>Genres:
                            // </b>X, Y" for more than one.
                            if (videoObject.has("genre")) {
                                JSONArray genreArray = videoObject.getJSONArray("genre");
                                String gener = "";
                                for (int a = 0; a < genreArray.length(); a++) {
                                    JSONObject generObject = genreArray.getJSONObject(a);
                                    if (a != genreArray.length() - 1) {
                                        gener = gener + generObject.getString("name") + ", ";
                                    } else {
                                        gener = gener + generObject.getString("name");
                                    }
                                }

                                video.setGenre((genreArray.length() > 1) ? "<b>Genres: </b>" + gener : "<b>Genre: </b>" + gener);
                            }

                            video.setDescription(videoObject.getString("description"));
                            video.setComments(videoObject.getString("comments"));
                            video.setCover(videoObject.getString("cover"));
                            video.setFeedUrl(videoObject.getString("feed_url"));
                            // episodescount is an array and only its first element is kept. If the
                            // array is empty, getInt(0) throws JSONException and the rest of the
                            // response is dropped.
                            JSONArray episodescount = videoObject.getJSONArray("episodescount");
                            video.setEpisodesCount(episodescount.getInt(0) + "");
                            // The season count becomes a label. For example, 1 gives "1 Season "
                            // and 3 gives "3 Seasons "; 0 also takes the singular form.
                            if (videoObject.getInt("seasonscount") > 1) {
                                video.setSeasonscount(videoObject.getInt("seasonscount") + " Seasons ");
                            } else {
                                video.setSeasonscount(videoObject.getInt("seasonscount") + " Season ");
                            }


                            Log.d("episodescount", "episodescount value " + video.getEpisodesCount());
                            vodVideosArrayList.add(video);

                            movieName = new String[videoArray.length()];
                            movieName[s] = video.getTitle();
                            vodVideosCategoryArrayList.add(video);
                            Log.d("vodVideo", "vodVideosCategoryArrayList size " + vodVideosCategoryArrayList.size());
                        }

                        Log.d("vodCategory ", "vodCategoryAdapterAboveList size " + allSampleData.size());
                        Genres genres = new Genres();
                        genres.setGenre(vodGenreArrayList);

                        Log.d("vodVideos", "vodVideosCategoryArrayList size 001  " + vodVideosCategoryArrayList.size());
                        // The adapter is built on the same list that onItemSelected and
                        // onItemClick index, so the rows and the lookups match.
                        vodCategoryAdapter = new VodCategoryAdapter(vodVideosCategoryArrayList, VodCategoryScreen.this);
                        listviewMoviesList.setAdapter(vodCategoryAdapter);
                        // Focus goes back to the search box straight away, and again after 500 ms
                        // through a Handler on the main thread. This keeps the user typing after
                        // the list is replaced.
                        listviewMoviesList.clearFocus();
                        autoCompleteChannelSearch.requestFocus();
                        final Handler handler = new Handler();
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                autoCompleteChannelSearch.requestFocusFromTouch();
                                autoCompleteChannelSearch.requestFocus();
                            }
                        };
                        handler.postDelayed(runnable, 500);

                        Log.d(TAG, "Vod files available");
                        Log.d(TAG, "vodVideosArrayList size :" + vodVideosArrayList.size());
                        Videos videos1 = new Videos();
                        videos1.setVideo(vodVideosArrayList);
                        if (vodVideosCategoryArrayList.size() == 0) {
                            txtNoMatchFound.setVisibility(View.VISIBLE);
                        } else {
                            txtNoMatchFound.setVisibility(View.GONE);
                        }
                        // The search result comes whole, so scrolling to its end appends no feed
                        // pages.
                        lastPageLoaded = true;


                    } else {
                        // The list was replaced by an empty one and nothing was added in this
                        // branch, so the "no match" text is shown here every time.
                        if (vodVideosCategoryArrayList.size() == 0) {
                            txtNoMatchFound.setVisibility(View.VISIBLE);
                        } else {
                            txtNoMatchFound.setVisibility(View.GONE);
                        }

                        // An empty adapter is still set, so rows left over from an earlier result
                        // disappear.
                        vodCategoryAdapter = new VodCategoryAdapter(vodVideosCategoryArrayList, VodCategoryScreen.this);
                        listviewMoviesList.setAdapter(vodCategoryAdapter);
                        listviewMoviesList.clearFocus();
                        autoCompleteChannelSearch.requestFocus();
                        final Handler handler = new Handler();
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                autoCompleteChannelSearch.requestFocusFromTouch();
                                autoCompleteChannelSearch.requestFocus();
                            }
                        };
                        // Same focus hand-back as for a non-empty result, but after 50 ms.
                        handler.postDelayed(runnable, 50);

                        lastPageLoaded = true;

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }, new Response.ErrorListener() {
            // On a network error the cleared list stays empty; the error is only shown as a toast
            // and logged.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(VodCategoryScreen.this, "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onErrorResponse : " + error.getMessage());
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.e(TAG, error.getMessage(), error);
            }
        });
        // AppController queues the request under the tag "string_req"; Volley runs it off the main
        // thread and calls the listeners back on it.
        AppController.getInstance().addToRequestQueue(strReq, "string_req");

    }

    /**
     * Fetches one page of the genre feed, or the whole feed for genres other than All, and appends
     * its videos to the on-screen list. The first response creates the adapter and later responses
     * refresh it. The page counter and pageLoading tie the calls from onCreate and onScroll
     * together.
     */
    private void getVideosList(String feedUrl) {

        allSampleData = new ArrayList<SectionDataModel>();
        String url = null;
        // Only "All" gets the "&page=" parameter; any other genre asks for the whole feed at once.
        if (generName.equalsIgnoreCase("All")) {

            Log.d("getVideosList", "getVideosList 01 " + generName);
            url = feedUrl + "&mac=" + ((LoginScreen.autoLogin == true) ? Utilities.getEthMacAddr() : Utilities.getmacaddress(VodCategoryScreen.this)) + "&responsetype=json&page=" + page;
        } else {
            url = feedUrl + "&mac=" + ((LoginScreen.autoLogin == true) ? Utilities.getEthMacAddr() : Utilities.getmacaddress(VodCategoryScreen.this)) + "&responsetype=json";
            Log.d("getVideosList", "getVideosList 02 " + generName);
        }
        // Raised before the request is sent. Both the dialog test below and the first-page test in
        // the response rely on this order.
        page++;
        // Set before the request is queued, and cleared in both the response and the error
        // listener.
        pageLoading = true;

        Log.e(TAG, url);
        Log.d(TAG, "onResponse : url " + url);
        // A dialog is created on every call but shown only for the first page. Dismissing one that
        // was never shown does no harm.
        final ProgressDialog pDialog = new ProgressDialog(this);

        // Only the first page shows the loading dialog
        if (page == 2) {


            pDialog.setMessage(getString(R.string.Loading));
            pDialog.show();

        }
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d(TAG, "onResponse : " + response.toString());
                // Cleared before parsing, so a malformed page does not block the next scroll
                // request.
                pageLoading = false;
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    vodGenreArrayList = new ArrayList<Genre>();
                    JSONObject videos = jsonObject.getJSONObject("videos");

                    JSONArray videoArray = videos.getJSONArray("video");

                    if (videoArray.length() != 0) {
                        vodVideosArrayList = new ArrayList<Video>();
                        for (int s = 0; s < videoArray.length(); s++) {


                            JSONObject videoObject = videoArray.getJSONObject(s);

                            Video video = new Video();
                            video.setId(videoObject.getInt("id"));
                            video.setTitle(videoObject.getString("title"));
                            video.setType(videoObject.getInt("type"));

                            if (video.getType() == 1 && !videoObject.getString("subtype").equalsIgnoreCase("2")) {
                                video.setYear(videoObject.getString("year") + " - " + videoObject.getString("yearend"));
                            } else {
                                video.setYear(videoObject.getString("year"));
                            }
                            video.setLength(videoObject.getString("length"));
                            video.setCountry(videoObject.getString("country"));
                            video.setMaturity_rating(videoObject.getString("mrating"));
                            video.setLevel(videoObject.getInt("level"));
                            video.setSubType(videoObject.getString("subtype"));

                            if (videoObject.has("actors")) {
                                JSONArray actorsArray = videoObject.getJSONArray("actors");
                                String actors = "";
                                for (int a = 0; a < actorsArray.length(); a++) {
                                    JSONObject actorsObject = actorsArray.getJSONObject(a);
                                    if (a != actorsArray.length() - 1) {
                                        actors = actors + actorsObject.getString("name") + ", ";
                                    } else {
                                        actors = actors + actorsObject.getString("name");
                                    }
                                }

                                if (video.getSubType().equalsIgnoreCase("2")) {
                                    actors = (actorsArray.length() > 1) ? "<b>Artists: </b>" + actors : "<b>Artist: </b>" + actors;
                                } else {
                                    actors = (actorsArray.length() > 1) ? "<b>Actors: </b>" + actors : "<b>Actor: </b>" + actors;
                                }
                                video.setActors(actors);
                            }

                            if (videoObject.has("director")) {
                                JSONArray directorArray = videoObject.getJSONArray("director");
                                String director = "";
                                if (directorArray != null) {
                                    for (int a = 0; a < directorArray.length(); a++) {
                                        JSONObject directorObject = directorArray.getJSONObject(a);
                                        if (a != directorArray.length() - 1) {
                                            director = director + directorObject.getString("name") + ", ";
                                        } else {
                                            director = director + directorObject.getString("name");
                                        }
                                    }
                                }
                                director = (directorArray.length() > 1) ? "<b>Directors: </b>" + director : "<b>Director: </b>" + director;
                                video.setDirector(director);
                            }

                            if (videoObject.has("genre")) {
                                JSONArray genreArray = videoObject.getJSONArray("genre");
                                String gener = "";
                                for (int a = 0; a < genreArray.length(); a++) {
                                    JSONObject generObject = genreArray.getJSONObject(a);
                                    if (a != genreArray.length() - 1) {
                                        gener = gener + generObject.getString("name") + ", ";
                                    } else {
                                        gener = gener + generObject.getString("name");
                                    }
                                }

                                video.setGenre((genreArray.length() > 1) ? "<b>Genres: </b>" + gener : "<b>Genre: </b>" + gener);
                            }

                            video.setDescription(videoObject.getString("description"));
                            video.setComments(videoObject.getString("comments"));
                            video.setCover(videoObject.getString("cover"));
                            video.setFeedUrl(videoObject.getString("feed_url"));
                            JSONArray episodescount = videoObject.getJSONArray("episodescount");
                            video.setEpisodesCount(episodescount.getInt(0) + "");
                            if (videoObject.getInt("seasonscount") > 1) {
                                video.setSeasonscount(videoObject.getInt("seasonscount") + " Seasons ");
                            } else {
                                video.setSeasonscount(videoObject.getInt("seasonscount") + " Season ");
                            }


                            Log.d("episodescount", "episodescount value " + video.getEpisodesCount());
                            vodVideosArrayList.add(video);

                            movieName = new String[videoArray.length()];
                            movieName[s] = video.getTitle();
                            // New videos go onto the end of the shared list, after the rows
                            // already shown.
                            vodVideosCategoryArrayList.add(video);
                        }

                        Log.d("vodCategory ", "vodCategoryAdapterAboveList size " + allSampleData.size());
                        Genres genres = new Genres();
                        genres.setGenre(vodGenreArrayList);


                        // When page - 1 equals 1, this was the first page, so the adapter is
                        // created and the selection is put on row 0. For example, the second call
                        // sent page=2 and left page at 3; 3 - 1 is not 1, so the existing adapter
                        // is only notified.
                        if (page - 1 == 1) {
                            vodCategoryAdapter = new VodCategoryAdapter(vodVideosCategoryArrayList, VodCategoryScreen.this);
                            listviewMoviesList.setAdapter(vodCategoryAdapter);
                            listviewMoviesList.setSelection(0);
                        } else {
                            vodCategoryAdapter.notifyDataSetChanged();
                        }
                        // The list takes focus so D-pad keys move through it once rows are shown.
                        listviewMoviesList.requestFocus();
                        Videos videos1 = new Videos();
                        videos1.setVideo(vodVideosArrayList);
                        pDialog.dismiss();
                    } else {

                        // An empty page means the feed is exhausted, so scrolling stops asking for
                        // more.
                        lastPageLoaded = true;
                        pDialog.hide();
                        pDialog.dismiss();
                    }


                } catch (JSONException e) {
                    // pageLoading was already cleared, so a later scroll to the end can send the
                    // next request.
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing pageLoading here lets a later scroll to the end try again.
                pageLoading = false;
                pDialog.dismiss();
                Toast.makeText(VodCategoryScreen.this, "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onErrorResponse : " + error.getMessage());
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.e(TAG, error.getMessage(), error);
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Fetches the full record of one title by id and parses it into vodItem. A movie (type 0)
     * yields its files; any other type yields its seasons, each with episodes and their files. It
     * then opens the screen that fits the title, keeping a spinner up until the answer or an error
     * arrives.
     */
    @SuppressLint("LongLogTag")
    private void getSingleVodDetailes(int videoId, final int position) {
        // The static results of the previous click are replaced before the request goes out.
        vodItem = new Item();
        vodFileArryaList = new ArrayList<File>();
        vodSeasonArryaList = new ArrayList<Season>();
        vodFileArryaList.clear();
        vodSeasonArryaList.clear();


        final ProgressDialog pd = new ProgressDialog(VodCategoryScreen.this);
        pd.setMessage("Loading....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();

        // Asks the getvideo action of the videoclub feed on Utilities.getdomain for the given id,
        // using the same device identifier rule as the list requests.
        String url = "https://" + Utilities.getdomain() + "/feeds/videoclub.php?action=getvideo&mac=" + ((LoginScreen.autoLogin == true) ? Utilities.getEthMacAddr() : Utilities.getmacaddress(VodCategoryScreen.this)) + "&id=" + videoId + "&responsetype=json";
        Log.d(TAG, url);
        Log.d(TAG, "getSingleVodDetailes url " + url);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(String response) {

                Log.d(TAG, "getSingleVodDetailes response " + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // The answer must have the shape {"feed":{"item":{...}}}. Any missing key
                    // throws JSONException, which ends parsing without navigation.
                    JSONObject feed = jsonObject.getJSONObject("feed");
                    JSONObject itemObject = feed.getJSONObject("item");

                    vodItem = new Item();
                    vodItem.setId(itemObject.getInt("id"));
                    vodItem.setTitle(itemObject.getString("title"));
                    vodItem.setType(itemObject.getInt("type"));
                    vodItem.setYear(itemObject.getString("year"));
                    vodItem.setLength(itemObject.getString("length"));
                    vodItem.setCountry(itemObject.getString("country"));
                    vodItem.setDescription(itemObject.getString("description"));
                    vodItem.setComments(itemObject.getString("comments"));
                    vodItem.setCover(itemObject.getString("cover"));


                    vodItem.setMaturity_rating(itemObject.getString("mrating"));

                    vodItem.setSubtype(itemObject.getString("subtype"));
                    vodItem.setLevel(itemObject.getInt("level"));

                    // Here actors are required, and they are joined without a label. For example,
                    // names A and B give "A, B", unlike the labelled list rows.
                    JSONArray actorsArray = itemObject.getJSONArray("actors");
                    String actors = "";
                    for (int a = 0; a < actorsArray.length(); a++) {
                        JSONObject actorsObject = actorsArray.getJSONObject(a);
                        if (a != actorsArray.length() - 1) {
                            actors = actors + actorsObject.getString("name") + ", ";
                        } else {
                            actors = actors + actorsObject.getString("name");
                        }

                    }

                    vodItem.setActors(actors);


                    // Director names are joined the same way, again with no label.
                    JSONArray directorArray = itemObject.getJSONArray("director");
                    String director = "";
                    for (int a = 0; a < directorArray.length(); a++) {
                        JSONObject directorObject = directorArray.getJSONObject(a);
                        if (a != directorArray.length() - 1) {
                            director = director + directorObject.getString("name") + ", ";
                        } else {
                            director = director + directorObject.getString("name");
                        }

                    }

                    vodItem.setDirector(director);
                    // Type 0 marks a movie, which has files directly. Any other type is read as
                    // seasons with episodes.
                    if (itemObject.getInt("type") == 0) {
                        Log.d("vodItemObject", "vodItemObject 001 " + itemObject.getInt("type"));
                        isMovie = true;
                    } else {
                        isMovie = false;
                    }

                    if (isMovie) {
                        Log.d("vodItemObject", "vodItemObject 001 " + isMovie);
                        Log.d(TAG, "Type=Movie");
                        // org.json's getJSONArray throws on a missing key, so an item without
                        // "files" ends up in the catch below.
                        if (itemObject.getJSONArray("files") != null) {

                            JSONArray filesArray = itemObject.getJSONArray("files");
                            if (filesArray.length() != 0) {
                                vodFileArryaList = new ArrayList<File>();
                                vodFileArryaList.clear();
                                for (int v = 0; v < filesArray.length(); v++) {
                                    JSONObject fileObject = filesArray.getJSONObject(v);
                                    File file = new File();
                                    file.setId(fileObject.getInt("id"));
                                    file.setEpisodeid(fileObject.getInt("episodeid"));
                                    file.setType(fileObject.getString("type"));
                                    // The "value" field is stored as the file's quality.
                                    file.setQuality(fileObject.getString("value"));
                                    file.setUrl(fileObject.getString("url"));
                                    file.setToken(fileObject.getString("token"));
                                    vodFileArryaList.add(file);
                                }
                                Log.d(TAG, "Movies File List" + vodFileArryaList.toString());
                                Log.d(TAG, "Movies File List Size" + vodFileArryaList.size());
                            }
                        }

                    }
                    if (!isMovie) {
                        Log.d(TAG, "Type= TV Series");
                        if (itemObject.getJSONArray("seasons") != null) {
                            JSONArray seasonsArray = itemObject.getJSONArray("seasons");
                            Log.d(TAG, "Seasons available");

                            vodSeasonArryaList = new ArrayList<Season>();
                            for (int sa = 0; sa < seasonsArray.length(); sa++) {
                                JSONObject seasonObject = seasonsArray.getJSONObject(sa);
                                Season season = new Season();
                                season.setId(seasonObject.getInt("id"));
                                season.setVideoid(seasonObject.getInt("videoid"));
                                season.setName(seasonObject.getString("name"));
                                season.setCover(seasonObject.getString("cover"));
                                // The season description is turned into plain text by parsing it
                                // as HTML and keeping only the text.
                                season.setDescription(Html.fromHtml(seasonObject.getString("description")).toString());

                                JSONArray episodesArray = seasonObject.getJSONArray("episodes");
                                ArrayList<Episode> episodesArrayList = new ArrayList<Episode>();
                                for (int ep = 0; ep < episodesArray.length(); ep++) {

                                    JSONObject episodeObject = episodesArray.getJSONObject(ep);
                                    Episode episode = new Episode();
                                    episode.setId(episodeObject.getInt("id"));
                                    episode.setSeasonid(episodeObject.getInt("seasonid"));
                                    episode.setName(episodeObject.getString("name"));
                                    episode.setCover(episodeObject.getString("cover"));
                                    episode.setLength(episodeObject.getString("length"));
                                    episode.setReleaseDate(episodeObject.getString("year"));
                                    episode.setDescription(episodeObject.getString("description"));
                                    episode.setmRating(episodeObject.getString("mrating"));

                                    JSONArray episodeDirectorArray = episodeObject.getJSONArray("director");
                                    String episodeDirector = "";
                                    // An episode with no directors keeps an empty string.
                                    // Otherwise it gets the same Director or Directors label as
                                    // the list rows.
                                    if (episodeDirectorArray.length() != 0) {
                                        for (int a = 0; a < episodeDirectorArray.length(); a++) {
                                            JSONObject directorObject = episodeDirectorArray.getJSONObject(a);
                                            if (a != episodeDirectorArray.length() - 1) {
                                                episodeDirector = episodeDirector + directorObject.getString("name") + ", ";
                                            } else {
                                                episodeDirector = episodeDirector + directorObject.getString("name");
                                            }

                                        }

                                        episodeDirector = (episodeDirectorArray.length() > 1) ? "<b>Directors: </b>" + episodeDirector : "<b>Director: </b>" + episodeDirector;
                                    }

                                    episode.setDirector(episodeDirector);

                                    JSONArray episodeActorsArray = episodeObject.getJSONArray("actors");
                                    String episodeActors = "";
                                    if (episodeActorsArray.length() != 0) {
                                        for (int a = 0; a < episodeActorsArray.length(); a++) {
                                            JSONObject actorsObject = episodeActorsArray.getJSONObject(a);
                                            if (a != episodeActorsArray.length() - 1) {
                                                episodeActors = episodeActors + actorsObject.getString("name") + ", ";
                                            } else {
                                                episodeActors = episodeActors + actorsObject.getString("name");
                                            }
                                        }

                                        // The Artist or Actor label follows the subtype of the
                                        // whole item, not of the episode.
                                        if (vodItem.getSubtype().equalsIgnoreCase("2")) {
                                            episodeActors = (episodeActorsArray.length() > 1) ? "<b>Artists: </b>" + episodeActors : "<b>Artist: </b>" + episodeActors;
                                        } else {
                                            episodeActors = (episodeActorsArray.length() > 1) ? "<b>Actors: </b>" + episodeActors : "<b>Actor: </b>" + episodeActors;
                                        }
                                    }

                                    episode.setDirector(episodeDirector);
                                    episode.setActors(episodeActors);

                                    episodesArrayList.add(episode);
                                    // Files are attached to the episode after it is added to the
                                    // season's list. setFiles gets the same list each time, so it
                                    // ends holding every file, and an episode with no files never
                                    // gets setFiles.
                                    JSONArray filesArray = episodeObject.getJSONArray("files");
                                    ArrayList<File> fileArayList = new ArrayList<File>();
                                    for (int i = 0; i < filesArray.length(); i++) {

                                        JSONObject fileObject = filesArray.getJSONObject(i);
                                        File file = new File();
                                        file.setId(fileObject.getInt("id"));
                                        file.setEpisodeid(fileObject.getInt("episodeid"));
                                        file.setType(fileObject.getString("type"));
                                        file.setQuality(fileObject.getString("value"));
                                        file.setValue(fileObject.getString("value"));
                                        file.setUrl(fileObject.getString("url"));
                                        file.setValue(fileObject.getString("value"));
                                        file.setToken(fileObject.getString("token"));
                                        fileArayList.add(file);
                                        episode.setFiles(fileArayList);

                                    }
                                    // setEpisodes is passed the same growing list on every turn,
                                    // so the season ends with all its episodes. A season with no
                                    // episodes never gets setEpisodes.
                                    season.setEpisodes(episodesArrayList);


                                }

                                // A season is added only after all its episodes have been parsed.
                                vodSeasonArryaList.add(season);

                            }
                        }
                    }


                    // Picks the next screen. A type 0 title goes to the player with its first
                    // file. Subtype "1" or "2" goes to the episode list of the first season.
                    // Anything else, for example type 1 with subtype "3", goes to the season
                    // profile.
                    if (vodItem.getType() == 0) {

                        Intent intent = new Intent(VodCategoryScreen.this, VodVideoPlayActivity.class);
                        // Putting File and Item into the intent needs them to be Serializable or
                        // Parcelable. An empty file list throws IndexOutOfBoundsException here,
                        // which is caught below.
                        intent.putExtra("movie", vodFileArryaList.get(0));
                        intent.putExtra("item", vodItem);
                        startActivity(intent);
                    } else if (vodItem.getSubtype().equalsIgnoreCase("1") || vodItem.getSubtype().equalsIgnoreCase("2")) {
                        // The constructed instance is not kept; only its constructor runs, with
                        // the first season's episodes, before the screen is started by intent.
                        new VodEpisodeCategoryScreen(vodSeasonArryaList.get(0).getEpisodes());
                        Intent intent = new Intent(VodCategoryScreen.this, VodEpisodeCategoryScreen.class);
                        intent.putExtra("movieName", vodItem.getTitle());
                        intent.putExtra("from", "no Series");
                        // The genre and category texts come from the detail panel, so they show
                        // the row last filled by onItemSelected.
                        intent.putExtra("genre", txtGenres.getText().toString());
                        intent.putExtra("categoryName", txtGenreName.getText().toString());
                        intent.putExtra("seasonName", vodSeasonArryaList.get(0).getName());
                        intent.putExtra("item", vodItem);
                        startActivity(intent);
                    } else {
                        // As above, only the constructor runs, this time with the full season
                        // list.
                        new VodSeriesSeasonProfile(vodSeasonArryaList);
                        Intent intent = new Intent(VodCategoryScreen.this, VodSeriesSeasonProfile.class);
                        intent.putExtra("vodSeriesSeason", vodSeasonArryaList.get(0));
                        intent.putExtra("vodFileId", videoId);
                        // The whole season list is passed under the key "artists"; an ArrayList
                        // can travel as a Serializable extra.
                        intent.putExtra("artists", vodSeasonArryaList);
                        intent.putExtra("director", txtDirector.getText().toString());
                        intent.putExtra("stars", txtStars.getText().toString());
                        intent.putExtra("genres", txtGenres.getText().toString());
                        intent.putExtra("genreName", txtGenreName.getText().toString());
                        intent.putExtra("videoID", vodSeasonArryaList.get(0).getVideoid());
                        intent.putExtra("item", vodItem);
                        startActivity(intent);

                    }

                } catch (JSONException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // This also runs after a JSON error or a movie without files or an item without
                // seasons, so the dialog closes without navigating.
                pd.dismiss();

            }
        }, error -> {
            // On a network error the spinner closes and the error is logged, without a toast.
            VolleyLog.d(TAG, "Error: " + error.getMessage());
            pd.dismiss();
            Log.d(TAG, error.getMessage(), error);
        });
        AppController.getInstance().addToRequestQueue(strReq, "string_req");

    }

    /**
     * Loads every genre of a category and turns each genre with videos into a section of
     * allSampleData. It appends to the on-screen list either all videos, when the name is "All" or
     * "Recently Added", or only those of the genre whose name matches. The generName parameter
     * hides the static field of the same name inside this method.
     */
    public void getVodGenre(Long id, final String generName, String feedurl) {
        Log.d("getVodGenre ", "getVodGenre generName " + generName);
        allSampleData = new ArrayList<SectionDataModel>();
        // Asks the getgenres action for the given category id; the feedurl argument is not part of
        // this URL.
        String url = "https://" + Utilities.getdomain() + "/feeds/videoclub.php?action=getgenres&mac=" + ((LoginScreen.autoLogin == true) ? Utilities.getEthMacAddr() : Utilities.getmacaddress(VodCategoryScreen.this)) + "&categoryid=" + id + "&responsetype=json";
        Log.e(TAG, url);
        Log.d(TAG, "onResponse : url " + url);
        // Unlike the page loader, this dialog is shown on every call.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.Loading));
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d(TAG, "onResponse : " + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // The answer must have the shape {"genres":{"genre":[{...,
                    // "videos":{"video":[...]}}]}}.
                    JSONObject genres = jsonObject.getJSONObject("genres");
                    JSONArray genreArray = genres.getJSONArray("genre");
                    vodGenreArrayList = new ArrayList<Genre>();
                    for (int i = 0; i < genreArray.length(); i++) {

                        JSONObject generObject = genreArray.getJSONObject(i);
                        Genre genre = new Genre();
                        genre.setId(generObject.getInt("id"));
                        genre.setCategoryid(generObject.getInt("categoryid"));
                        genre.setName(generObject.getString("name"));
                        genre.setFeedUrl(generObject.getString("feed_url"));
                        vodGenreArrayList.add(genre);

                        Log.i("GENRESsaasa", " name : " + generObject.getString("name") + " cat id : " + generObject.getInt("categoryid") + " id :" + generObject.getInt("id"));
                        SectionDataModel sectionDataModel = new SectionDataModel();
                        sectionDataModel.setHeaderTitle(generObject.getString("name"));
                        sectionDataModel.setHeaderID(generObject.getInt("id") + "");

                        ArrayList<SingleItemModel> singleItem = new ArrayList<SingleItemModel>();
                        JSONObject videos = generObject.getJSONObject("videos");

                        JSONArray videoArray = videos.getJSONArray("video");
                        // Rebuilt for every genre, so after the loop it holds only the last
                        // genre's videos.
                        vodVideosArrayList = new ArrayList<Video>();
                        for (int s = 0; s < videoArray.length(); s++) {


                            JSONObject videoObject = videoArray.getJSONObject(s);

                            Video video = new Video();
                            video.setId(videoObject.getInt("id"));
                            video.setTitle(videoObject.getString("title"));
                            video.setType(videoObject.getInt("type"));
                            // Only the start year is kept here, and neither the episode nor the
                            // season count is read.
                            video.setYear(videoObject.getString("year"));
                            video.setLength(videoObject.getString("length"));
                            video.setCountry(videoObject.getString("country"));
                            video.setMaturity_rating(videoObject.getString("mrating"));
                            video.setLevel(videoObject.getInt("level"));
                            video.setSubType(videoObject.getString("subtype"));

                            if (videoObject.has("actors")) {
                                JSONArray actorsArray = videoObject.getJSONArray("actors");
                                String actors = "";
                                for (int a = 0; a < actorsArray.length(); a++) {
                                    JSONObject actorsObject = actorsArray.getJSONObject(a);
                                    if (a != actorsArray.length() - 1) {
                                        actors = actors + actorsObject.getString("name") + ", ";
                                    } else {
                                        actors = actors + actorsObject.getString("name");
                                    }
                                }

                                if (video.getSubType().equalsIgnoreCase("2")) {
                                    actors = (actorsArray.length() > 1) ? "<b>Artists: </b>" + actors : "<b>Artist: </b>" + actors;
                                } else {
                                    actors = (actorsArray.length() > 1) ? "<b>Actors: </b>" + actors : "<b>Actor: </b>" + actors;
                                }
                                video.setActors(actors);
                            }

                            if (videoObject.has("director")) {
                                JSONArray directorArray = videoObject.getJSONArray("director");
                                String director = "";
                                for (int a = 0; a < directorArray.length(); a++) {
                                    JSONObject directorObject = directorArray.getJSONObject(a);
                                    if (a != directorArray.length() - 1) {
                                        director = director + directorObject.getString("name") + ", ";
                                    } else {
                                        director = director + directorObject.getString("name");
                                    }
                                }
                                director = (directorArray.length() > 1) ? "<b>Directors: </b>" + director : "<b>Director: </b>" + director;
                                video.setDirector(director);
                            }

                            if (videoObject.has("genre")) {
                                JSONArray videoGenreArray = videoObject.getJSONArray("genre");
                                String gener = "";
                                for (int a = 0; a < videoGenreArray.length(); a++) {
                                    JSONObject videoGenreObject = videoGenreArray.getJSONObject(a);
                                    if (a != videoGenreArray.length() - 1) {
                                        gener = gener + videoGenreObject.getString("name") + ", ";
                                    } else {
                                        gener = gener + videoGenreObject.getString("name");
                                    }
                                }

                                video.setGenre((videoGenreArray.length() > 1) ? "<b>Genres: </b>" + gener : "<b>Genre: </b>" + gener);
                            }

                            video.setDescription(videoObject.getString("description"));
                            video.setComments(videoObject.getString("comments"));
                            video.setCover(videoObject.getString("cover"));
                            video.setFeedUrl(videoObject.getString("feed_url"));

                            vodVideosArrayList.add(video);
                            // For "All" and "Recently Added", every genre contributes its videos,
                            // so a title listed under two genres appears twice. Otherwise only
                            // genres whose name matches generName, ignoring case, add rows; for
                            // example "drama" matches "Drama".
                            if (generName.equalsIgnoreCase("All")) {

                                movieName = new String[videoArray.length()];
                                movieName[s] = video.getTitle();
                                vodVideosCategoryArrayList.add(video);

                            } else if (generName.equalsIgnoreCase("Recently Added")) {

                                movieName = new String[videoArray.length()];
                                movieName[s] = video.getTitle();
                                vodVideosCategoryArrayList.add(video);

                            } else if (genre.getName().equalsIgnoreCase(generName)) {

                                movieName = new String[videoArray.length()];
                                movieName[s] = video.getTitle();
                                vodVideosCategoryArrayList.add(video);
                            }
                            // Each section item keeps the title, feed URL, cover and id, followed
                            // by seven empty strings.
                            singleItem.add(new SingleItemModel(videoObject.getString("title"), videoObject.getString("feed_url"), videoObject.getString("cover"), videoObject.getInt("id"), "", "", "", "", "", "", ""));
                        }
                        // Genres with no videos get no section.
                        if (videoArray.length() != 0) {
                            sectionDataModel.setAllItemInSection(singleItem);
                            allSampleData.add(sectionDataModel);
                        }
                    }
                    Log.d("vodCategory ", "vodCategoryAdapterAboveList size " + allSampleData.size());
                    Genres genres1 = new Genres();
                    genres1.setGenre(vodGenreArrayList);

                    VodCategoryAdapter adapter = new VodCategoryAdapter(vodVideosCategoryArrayList, VodCategoryScreen.this);
                    listviewMoviesList.setAdapter(adapter);
                    listviewMoviesList.setSelection(0);

                    // No row has been selected yet, so the panel is filled by hand from row 0.
                    if (vodVideosCategoryArrayList.size() != 0) {


                        txtMovieName.setText(vodVideosCategoryArrayList.get(0).getTitle());
                        txtLength.setText(vodVideosCategoryArrayList.get(0).getLength());
                        txtDescription.setText(Html.fromHtml(vodVideosCategoryArrayList.get(0).getDescription()));
                        txtStars.setText(Html.fromHtml(vodVideosCategoryArrayList.get(0).getActors()));
                        txtGenres.setText(Html.fromHtml(vodVideosCategoryArrayList.get(0).getGenre()));
                        txtGenreName.setText(generName);
                        txtDirector.setText(Html.fromHtml(vodVideosCategoryArrayList.get(0).getDirector()));
                        txtMaturityRating.setText(vodVideosCategoryArrayList.get(0).getMaturity_rating());
                        progressbar.setVisibility(View.GONE);
                        // An empty text hides its line. For example, a length of "" hides
                        // linearLine2. txtParts is not set in this method, so its line follows
                        // whatever it held before.
                        if (txtLength.getText().toString().equalsIgnoreCase("")) {
                            linearLine2.setVisibility(View.GONE);
                        } else {
                            linearLine2.setVisibility(View.VISIBLE);
                        }
                        if (txtParts.getText().toString().equalsIgnoreCase("")) {
                            linearLine1.setVisibility(View.GONE);
                        } else {
                            linearLine1.setVisibility(View.VISIBLE);
                        }
                        if (txtMaturityRating.getText().toString().equalsIgnoreCase("")) {
                            linearLine3.setVisibility(View.GONE);
                        } else {
                            linearLine3.setVisibility(View.VISIBLE);
                        }
                        Picasso.with(getApplicationContext())
                                .load(vodVideosCategoryArrayList.get(0).getCover())
                                .error(R.drawable.notfound)
                                .placeholder(R.drawable.not_availible)
                                .into(imgPoster, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                    }
                    // The list takes focus so the remote can move through the new rows.
                    listviewMoviesList.requestFocus();


                    Log.d(TAG, "Vod files available");
                    Log.d(TAG, "vodVideosArrayList size :" + vodVideosArrayList.size());
                    Videos videos1 = new Videos();
                    videos1.setVideo(vodVideosArrayList);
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
                Toast.makeText(VodCategoryScreen.this, "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onErrorResponse : " + error.getMessage());
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.e(TAG, error.getMessage(), error);
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, "string_req");

    }

    /**
     * Starts a thread that wakes once a second and posts the current time to the main thread,
     * where the views can be changed. The thread ends when onDestroy interrupts it: the loop test
     * or the sleep notices the interrupt, and the InterruptedException is swallowed.
     */
    private void start_timer() {

        clockThread = new Thread() {

            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // update the clock on this and the other open screens
                                Date currentTime = Calendar.getInstance().getTime();
                                // The pattern gives the abbreviated weekday, day, abbreviated
                                // month, year and 24-hour time, in the default locale.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
                                String formattedDate = dateFormat.format(currentTime);
                                txtTime.setText(formattedDate);


                                try {
                                    // Only the first static view that is not null is updated,
                                    // checked in the order Channels, Radio, Music.
                                    if (ChannelsCatergoryScreen.time != null) {
                                        ChannelsCatergoryScreen.time.setText(formattedDate);
                                    } else if (RadioCatergoryScreen.txtTime != null) {
                                        RadioCatergoryScreen.txtTime.setText(formattedDate);
                                    } else if (MusicAlbumProfile.time != null) {
                                        MusicAlbumProfile.time.setText(formattedDate);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        clockThread.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting the thread stops the once-a-second updates after the screen is gone.
        clockThread.interrupt();
    }

    /**
     * Handles remote keys for the list. Each handled key returns true so it goes no further. The
     * list moves a page left or right, a row up or down, or to and from the search box.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The centre key closes the keyboard and takes focus off the search box.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                Toast.makeText(getApplicationContext(), "D Pad Center Clicked", Toast.LENGTH_SHORT).show();
                autoCompleteChannelSearch.clearFocus();
                hideKeyboard();
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:

                try {
                    // Moves one visible page forward from the selected row. For example, row 4
                    // with 6 rows visible goes to row 10. Errors from the list are caught and
                    // printed.
                    int visibleChildCount = (listviewMoviesList.getLastVisiblePosition() - listviewMoviesList.getFirstVisiblePosition()) + 1;
                    Log.d("visibleChildCount", "visibleChildCount right " + visibleChildCount);
                    listviewMoviesList.requestFocusFromTouch();
                    // All three calls read the selection before setSelection changes it, so they
                    // target the same row.
                    listviewMoviesList.setItemChecked(listviewMoviesList.getSelectedItemPosition() + visibleChildCount, true);
                    listviewMoviesList.smoothScrollToPosition(listviewMoviesList.getSelectedItemPosition() + visibleChildCount);
                    listviewMoviesList.setSelection(listviewMoviesList.getSelectedItemPosition() + visibleChildCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:

                try {
                    int visibleChildCount = (listviewMoviesList.getLastVisiblePosition() - listviewMoviesList.getFirstVisiblePosition()) + 1;
                    Log.d("visibleChildCount", "visibleChildCount left " + visibleChildCount);
                    // Moves one visible page back. For example, row 10 with 6 rows visible goes to
                    // row 4. This key does not take touch focus or mark the row as checked.
                    listviewMoviesList.smoothScrollToPosition(listviewMoviesList.getSelectedItemPosition() - visibleChildCount);
                    listviewMoviesList.setSelection(listviewMoviesList.getSelectedItemPosition() - visibleChildCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;

            case KeyEvent.KEYCODE_DPAD_UP:
                try {
                    // On row 0, Up moves focus to the search box. A click on the box then opens
                    // the keyboard; each press replaces the previous click listener.
                    if (listviewMoviesList.getSelectedItemPosition() == 0) {
                        autoCompleteChannelSearch.requestFocus();
                        autoCompleteChannelSearch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showKeyboard();
                            }
                        });

                    } else {
                        listviewMoviesList.setSelection(listviewMoviesList.getSelectedItemPosition() - 1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                try {
                    // From the search box, Down goes to row 0, but only when there are rows to
                    // select.
                    if (autoCompleteChannelSearch.hasFocus()) {
                        if (vodVideosCategoryArrayList.size() != 0) {
                            autoCompleteChannelSearch.clearFocus();
                            hideKeyboard();
                            listviewMoviesList.requestFocusFromTouch();
                            listviewMoviesList.setItemChecked(0, true);
                            listviewMoviesList.setSelection(0);
                        }

                    } else {
                        // Otherwise Down selects the next row of the list.
                        listviewMoviesList.setSelection(listviewMoviesList.getSelectedItemPosition() + 1);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            // Enter is consumed and does nothing.
            case KeyEvent.KEYCODE_ENTER:
                return true;
        }

        // Any other key gets the default activity handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the on-screen keyboard through the focused view's window token. HIDE_NOT_ALWAYS
     * leaves it open if the user opened it explicitly.
     */
    public void hideKeyboard() {
        // Only when some view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Asks for the keyboard for the search box, even when another view holds focus. SHOW_IMPLICIT
     * marks the request as not explicitly made by the user.
     */
    public void showKeyboard() {
        // Only when some view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(autoCompleteChannelSearch, InputMethodManager.SHOW_IMPLICIT);
        }
    }


}
