/*
 * Shows the VOD screen: a horizontal strip of categories and a vertical list of genre sections,
 * each section holding that genre's videos. onCreate builds the strip over the shared category
 * list, picks the starting category from the intent and calls getVodGenre, which fetches that
 * category's genres as JSON through Volley. The response handler rebuilds allSampleData, the same
 * list the vertical adapter was given, and then notifies that adapter. Clicking a category in the
 * strip calls getVodGenre again, so the vertical list is rebuilt for each category chosen.
 */
package com.ixlenor.stb.Vod;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.common.collect.Lists;
import com.ixlenor.stb.Activities.CategoryScreen;
import com.ixlenor.stb.Activities.LoginScreen;
import com.ixlenor.stb.Music.DividerItemDecoration;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Vod.Adapters.VodCategoryAdapter;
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

public class VodActivity extends AppCompatActivity {
    private VodCategoryAdapter vodCategoryAdapter;
    private static final String TAG = "VodActivity";
    public RecyclerView vodCategoryRecyclerView;

    private static int currFocus;
    public static final int BANNER = 0;
    public static final int RECVIEW1 = 1;
    public static final int RECVIEW2 = 2;
    RecyclerViewDataAdapter adapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * These static lists are reset in onCreate and refilled by each response; the genre and video
     * lists are replaced with new lists while parsing, so references taken earlier go stale.
     */
    private static List<Genre> vodGenreArrayList;
    /**
     * Only ever cleared and appended to, never reassigned, because the vertical adapter keeps this
     * exact list.
     */
    private ArrayList<SectionDataModel> allSampleData;
    private static List<Video> vodVideosArrayList, vodVideosNextPageArrayList;


    RecyclerView verticalRecyclerView;

    /**
     * Set in onCreate to the running activity and handed to the category adapter, so strip clicks
     * can call getVodGenre.
     */
    static VodActivity vodActivity;


    /**
     * True only while the vertical list is being dragged; the scroll listener uses it just to
     * choose a log message.
     */
    Boolean userScrolled=false;
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_main);

        getSupportActionBar().hide();

        vodActivity = this;

        Intent intent = getIntent();

        // Defaults to 0 when absent. In "vod" mode it is the highlighted strip position, and the
        // category at that position gives the id that is sent.
        final Integer selectedPosition = intent.getIntExtra("pos", 0);
        String mode = intent.getStringExtra("mode");
        vodGenreArrayList = Lists.newArrayList();
        vodVideosArrayList = Lists.newArrayList();
        vodVideosNextPageArrayList = Lists.newArrayList();
        allSampleData = new ArrayList<SectionDataModel>();

        vodCategoryRecyclerView = findViewById(R.id.epgCategoryGalleryId);

        // The strip shares CategoryScreen.vodCategoryArrayList, which must already be filled. Both
        // branches below read a category of it, so it must not be empty.
        vodCategoryAdapter = new VodCategoryAdapter(CategoryScreen.vodCategoryArrayList, vodActivity);
        vodCategoryRecyclerView.setHasFixedSize(true);
        // reverseLayout is true, so position 0 sits at the far end of the strip from where a
        // normal horizontal list starts.
        vodCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        vodCategoryRecyclerView.addItemDecoration(new
                DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL_LIST));
        vodCategoryRecyclerView.setItemAnimator(new DefaultItemAnimator());

        vodCategoryRecyclerView.setAdapter(vodCategoryAdapter);

        // The intent must carry a mode extra, since getStringExtra returns null when it is absent
        // and equals would then throw.
        if (mode.equals("vod")) {

            // Both branches request genres before the vertical adapter exists; Volley delivers the
            // response later on the main thread, by which time onCreate has assigned adapter.
            getVodGenre(CategoryScreen.vodCategoryArrayList.get(selectedPosition).getId());
            // Setting the static selection and redrawing makes the strip highlight the category
            // that was just requested.
            vodCategoryAdapter.selectedItem = selectedPosition;
            vodCategoryAdapter.notifyDataSetChanged();

            Log.d(TAG, "From home gallery");
        } else {

            // Any other mode loads the first category and leaves the strip's static selection as
            // it was.
            getVodGenre(CategoryScreen.vodCategoryArrayList.get(0).getId());
            Log.d(TAG, "From top category selection ");
        }

        verticalRecyclerView = findViewById(R.id.my_recycler_view);
        verticalRecyclerView.setHasFixedSize(true);

        // Wraps allSampleData by reference, so the response handler only needs
        // notifyDataSetChanged after refilling it.
        adapter = new RecyclerViewDataAdapter(allSampleData, this);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        verticalRecyclerView.setLayoutManager(linearLayoutManager);
        verticalRecyclerView.setAdapter(adapter);

        verticalRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than dragging, including settling after a fling, resets the
                // flag.
                userScrolled = newState == RecyclerView.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (userScrolled) {
                    Log.i("ONSCROLLED", " vertically true");
                }
                else {
                    Log.i("ONSCROLLED", " vertically false");
                }
            }
        });

    }
    /**
     * Called from onCreate and from strip clicks; each call clears the old data at once and shows
     * a spinner until the request succeeds or fails.
     */
    public void getVodGenre(Long categoryId) {

        vodGenreArrayList.clear();
        vodVideosArrayList.clear();
        allSampleData.clear();

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
        String tag_string_req = "string_req";


        // The mac parameter comes from the Ethernet address when LoginScreen.autoLogin is set and
        // from Utilities.getmacaddress otherwise; categoryId is appended as its decimal text.
        String url = "https://" + Utilities.getdomain() + "/feeds/videoclub.php?" +
                "action=" + "getgenres" + "&" +
                "mac=" + (LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getApplicationContext())) + "&" +
                "categoryid=" + categoryId + "&" +
                "responsetype=" + "json";


        Log.e(TAG, url);

        // Both callbacks dismiss the dialog, so it closes whether the request succeeds, fails or
        // returns JSON that cannot be parsed.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                try {

                    //Getting the "genre" into the json array
                    JSONArray genre_categorised_videosArray =
                            new JSONObject(response.toString()).getJSONObject("genres").getJSONArray("genre");
                    //initiate the array list

                    vodGenreArrayList = new ArrayList<>();

                    // Each genre object must carry id, categoryid, name, feed_url and a
                    // videos.video array; a missing key throws JSONException and stops parsing at
                    // that genre.
                    for (int i = 0; i < genre_categorised_videosArray.length(); i++) {


                        //Storing each json item into object in genre array
                        JSONObject genre_object = genre_categorised_videosArray.getJSONObject(i);
                        //Initiate the model class for POJO

                        Genre genreModel = new Genre();

                        genreModel.setId(genre_object.getInt("id"));
                        genreModel.setCategoryid(genre_object.getInt("categoryid"));
                        genreModel.setName(genre_object.getString("name"));
                        genreModel.setFeedUrl(genre_object.getString("feed_url"));

                        //Add the value into the list
                        vodGenreArrayList.add(genreModel);

                        // Each genre becomes one section, titled with the genre's name and keeping
                        // its id as text.
                        SectionDataModel sectionDataModel = new SectionDataModel();

                        sectionDataModel.setHeaderTitle(genre_object.getString("name"));
                        sectionDataModel.setHeaderID(genre_object.getString("id"));

                        ArrayList<SingleItemModel> singleItem = new ArrayList<SingleItemModel>();

                        //Getting the "videos" into the json array
                        JSONArray genre_videosArray = genre_object.getJSONObject("videos").getJSONArray("video");

                        // Replaced for every genre, so after the loop it holds only the last
                        // genre's videos.
                        vodVideosArrayList = new ArrayList<>();
                        for (int j = 0; j < genre_videosArray.length(); j++) {

                            JSONObject video_object = genre_videosArray.getJSONObject(j);
                            Video videoModel = new Video();
                            videoModel.setId(video_object.getInt("id"));
                            videoModel.setTitle(video_object.getString("title"));
                            videoModel.setType(video_object.getInt("type"));
                            videoModel.setYear(video_object.getString("year"));
                            // length is read as an integer and stored as its decimal text.
                            videoModel.setLength(String.valueOf(video_object.getInt("length")));
                            videoModel.setCountry(video_object.getString("country"));
                            videoModel.setActors(video_object.getString("actors"));
                            videoModel.setDescription(video_object.getString("description"));
                            videoModel.setComments(video_object.getString("comments"));
                            videoModel.setCover(video_object.getString("cover"));
                            videoModel.setFeedUrl(video_object.getString("feed_url"));

                            vodVideosArrayList.add(videoModel);

                            // The row model gets the title, feed URL, cover and id; the remaining
                            // seven arguments are empty strings.
                            singleItem.add(
                                    new SingleItemModel(video_object.getString("title") , video_object.getString("feed_url"),
                                            video_object.getString("cover"),video_object.getInt("id"),"","","","","","",""));
                        }
                        sectionDataModel.setAllItemInSection(singleItem);
                        allSampleData.add(sectionDataModel);
                    }


                    // Runs once after all sections are added, so the list redraws with every genre
                    // at the same time.
                    adapter.notifyDataSetChanged();

                    new Genres().setGenre(vodGenreArrayList);

                    // Because vodVideosArrayList holds only the last genre's videos, the toast
                    // appears when that genre has none, even if earlier genres had videos; with no
                    // genres at all it is still the list cleared at the start, so the toast also
                    // appears.
                    if (vodVideosArrayList.size() != 0) {
                        Videos videos = new Videos();
                        videos.setVideo(vodVideosArrayList);

                    } else {
                        Toast.makeText(getApplicationContext(), "No videos available for the selected category", Toast.LENGTH_SHORT).show();
                    }
                    pd.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // hide the progress dialog
                pd.dismiss();
                Log.e(TAG, error.getMessage(), error);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Each branch only logs; every key, matched or not, is passed on to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Log.e(TAG, "Back ");
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {

            Log.e(TAG, "Right ");

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            Log.e(TAG, "Up");
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            Log.e(TAG, "Channel down ");

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            Log.e(TAG, "Center");

        }
        return super.onKeyUp(keyCode, event);
    }
}
