/*
 * Shows music albums grouped into sections by genre, artist, year or language; onCreate picks the
 * grouping from the "position" intent extra. Each getAlbumBy method clears the shared lists, shows
 * a spinner and queues a Volley GET to the music feed carrying the device MAC. Its listener parses
 * the JSON into one section per group holding album items, appends them to allSampleData and
 * notifies the vertical adapter, which renders from that same list. The static lists and the
 * musicActivity reference are class-wide and overwritten by each new instance or response. A
 * reversed horizontal category list sits above, and key presses are only logged.
 */
package com.ixlenor.stb.Music;

import android.app.ProgressDialog;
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
import com.ixlenor.stb.Activities.LoginScreen;
import com.ixlenor.stb.Classes.SectionDataMusicModel;
import com.ixlenor.stb.Music.Adapters.MusicCategoryAdapter;
import com.ixlenor.stb.Music.MusicModels.Album;
import com.ixlenor.stb.Music.MusicModels.Albums;
import com.ixlenor.stb.Music.MusicModels.Artist;
import com.ixlenor.stb.Music.MusicModels.Artists;
import com.ixlenor.stb.Music.MusicModels.Genre;
import com.ixlenor.stb.Music.MusicModels.Genres;
import com.ixlenor.stb.Music.MusicModels.Language;
import com.ixlenor.stb.Music.MusicModels.Languages;
import com.ixlenor.stb.Music.MusicModels.Year;
import com.ixlenor.stb.Music.MusicModels.Years;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicActivity extends AppCompatActivity {
    public static final int BANNER = 0;
    public static final int RECVIEW1 = 1;
    public static final int RECVIEW2 = 2;
    private static final String TAG = "MusicActivity";
    /**
     * Set in onCreate to the newest instance and passed to MusicCategoryAdapter, so it always
     * refers to the most recently created activity.
     */
    static MusicActivity musicActivity;
    private static int currFocus;
    /**
     * Replaced with a fresh list for each group while a response is parsed, so once parsing ends
     * it holds only the albums of the last group.
     */
    private static List<Album> musicAlbumArrayList;
    private static List<Album> vodVideosNextPageArrayList;
    private static List<Artist> musicArtistArrayList;
    private static List<Genre> musicGenreArrayList;
    private static List<Language> musicLanguageArrayList;
    private static List<Year> musicYearArrayList;
    RecyclerViewDataAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    RecyclerView verticalRecyclerView;
    Boolean userScrolled;
    /**
     * This is the list the vertical adapter was built with. Every request method clears it and
     * appends to this same instance rather than assigning a new list, so the adapter keeps seeing
     * the current sections.
     */
    private ArrayList<SectionDataMusicModel> allSampleData;
    private MusicCategoryAdapter musicCategoryAdapter;
    public RecyclerView musicCategoryRecyclerView;

    public MusicActivity() {
        // Boxed Boolean, so it must be given a value here before the scroll listener unboxes it in
        // onScrolled.
        this.userScrolled = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_main_activity);
        getSupportActionBar().hide();
        musicActivity = this;
        String position = getIntent().getStringExtra("position");
        // The static lists are recreated on every onCreate. They must exist before the request
        // call below, because each getAlbumBy method clears them first.
        musicGenreArrayList = Lists.newArrayList();
        musicAlbumArrayList = Lists.newArrayList();
        musicArtistArrayList = new ArrayList<>();
        musicYearArrayList = new ArrayList<>();
        musicLanguageArrayList = new ArrayList<>();
        vodVideosNextPageArrayList = Lists.newArrayList();
        this.allSampleData = new ArrayList<>();
        this.musicCategoryRecyclerView = findViewById(R.id.music_category_recyclerview_Id);
        this.musicCategoryAdapter = new MusicCategoryAdapter(musicActivity);
        this.musicCategoryRecyclerView.setHasFixedSize(true);
        // The third argument reverses the layout, so category items are laid out starting from the
        // right end.
        this.musicCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true));
        // HORIZONTAL_LIST makes the decoration add a right-hand gap and a vertical divider after
        // each category item.
        this.musicCategoryRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL_LIST));
        this.musicCategoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.musicCategoryRecyclerView.setAdapter(this.musicCategoryAdapter);
        // "position" selects the grouping: 0 genre, 1 artist, 2 year, 3 language
        if (position.equals("0")) {
            Log.d("MusicActivity", " By Genre clicked");
            getAlbumByGenre();
        } else if (position.equals("1")) {
            Log.d("MusicActivity", "By ArtistSearch");
            getAlbumByArtist();
        } else if (position.equals("2")) {
            Log.d("MusicActivity", "By YearSearch");
            getAlbumByYear();
        } else if (position.equals("3")) {
            Log.d("MusicActivity", "By LanguageSearch");
            getAlbumByLanguage();
        }
        // The adapter is created only after the request was queued above. This still works because
        // Volley posts its listener to the main thread, and that listener can run only after
        // onCreate returns. If no "position" value matches, no request is made and the list stays
        // empty.
        this.verticalRecyclerView = findViewById(R.id.my_recycler_view);
        this.verticalRecyclerView.setHasFixedSize(true);
        // The adapter gets the allSampleData reference itself, so sections appended by a response
        // appear once notifyDataSetChanged is called.
        this.adapter = new RecyclerViewDataAdapter(this.allSampleData, this);
        this.linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        this.verticalRecyclerView.setLayoutManager(this.linearLayoutManager);
        this.verticalRecyclerView.setAdapter(this.adapter);
        this.verticalRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle and settling both reset the flag, so it is true only while the user drags.
                // The flag is only read for logging.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    MusicActivity.this.userScrolled = Boolean.valueOf(true);
                    return;
                }
                MusicActivity.this.userScrolled = Boolean.valueOf(false);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Called on every scroll step, so this logs once per frame of movement, not once
                // per gesture.
                if (MusicActivity.this.userScrolled.booleanValue()) {
                    Log.i("ONSCROLLED", " vertically true");
                } else {
                    Log.i("ONSCROLLED", " vertically false");
                }
            }
        });
    }

    public void getAlbumByGenre() {
        // Clearing allSampleData does not notify the adapter. The old rows stay on screen until
        // the response listener calls notifyDataSetChanged.
        musicGenreArrayList.clear();
        musicAlbumArrayList.clear();
        this.allSampleData.clear();
        // A spinner with no cancel handling. It is dismissed from the response or error listener.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        String url = "https://" + Utilities.getdomain() + "/feeds/music.php?action=getgenres&mac=" + (LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getApplicationContext())) + "&responsetype=json";
        Log.e("MusicActivity", url);
        // Both listeners run on the main thread, so they can touch the adapter, dialog and Toast
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("MusicActivity", response.toString());
                try {
                    // Expects
                    // {"genres":{"genre":[{"id","name","feed_url","albums":{"album":[{"id","name","cover","feed_url"}]}}]}}.
                    // Any missing key or wrong type throws JSONException, which the catch below
                    // handles.
                    JSONArray genreArray = new JSONObject(response.toString()).getJSONObject("genres").getJSONArray("genre");
                    MusicActivity.musicGenreArrayList = new ArrayList<>();
                    for (int i = 0; i < genreArray.length(); i++) {
                        JSONObject genreObject = genreArray.getJSONObject(i);
                        Genre genre = new Genre();
                        SectionDataMusicModel sectionDataModel = new SectionDataMusicModel();
                        genre.setId(genreObject.getInt("id"));
                        genre.setName(genreObject.getString("name"));
                        genre.setFeedUrl(genreObject.getString("feed_url"));
                        MusicActivity.musicGenreArrayList.add(genre);
                        // The header ID is read with getString, which turns a numeric id such as 5
                        // into "5", while the Genre object above stores the same field as an int.
                        sectionDataModel.setHeaderTitle(genreObject.getString("name"));
                        sectionDataModel.setHeaderID(genreObject.getString("id"));
                        ArrayList<SingleItemModel> sectionItems = new ArrayList<>();
                        JSONArray albumArray = genreObject.getJSONObject("albums").getJSONArray("album");
                        // A new album list is made per genre. With genre A holding 3 albums and
                        // genre B holding 0, the list ends up empty after the loop, and the toast
                        // below shows even though A has albums.
                        MusicActivity.musicAlbumArrayList = new ArrayList<>();
                        for (int j = 0; j < albumArray.length(); j++) {
                            JSONObject albumObject = albumArray.getJSONObject(j);
                            Album album = new Album();
                            album.setId(albumObject.getInt("id"));
                            album.setName(albumObject.getString("name"));
                            album.setCover(albumObject.getString("cover"));
                            album.setFeedUrl(albumObject.getString("feed_url"));
                            MusicActivity.musicAlbumArrayList.add(album);
                            // The SingleItemModel arguments go in the order name, feed_url, cover,
                            // id, which differs from the order of the Album setters above.
                            sectionItems.add(new SingleItemModel(albumObject.getString("name"), albumObject.getString("feed_url"), albumObject.getString("cover"), albumObject.getInt("id")));
                        }
                        sectionDataModel.setAllItemInSection(sectionItems);
                        MusicActivity.this.allSampleData.add(sectionDataModel);
                    }
                    // A single full refresh after every section has been appended. No per-item
                    // change notifications are sent.
                    MusicActivity.this.adapter.notifyDataSetChanged();
                    new Genres().setGenre(MusicActivity.musicGenreArrayList);
                    // If the response has no genres at all, the loop never reassigns the list, so
                    // the list cleared at the start is still empty and the toast shows.
                    if (MusicActivity.musicAlbumArrayList.size() != 0) {
                        new Albums().setAlbum(MusicActivity.musicAlbumArrayList);
                    } else {
                        Toast.makeText(MusicActivity.this.getApplicationContext(), "No albums available for the selected category", Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("MusicActivity", "Error: " + error.getMessage());
                // Dismissed before logging, so the spinner closes on network and HTTP errors as
                // well.
                progressDialog.dismiss();
                Log.e("MusicActivity", error.getMessage(), error);
            }
        });
        // All four request methods queue under the same "string_req" tag.
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * Same flow as getAlbumByGenre, but with action=getartists and the JSON keys
     * "artists"/"artist". The parsed groups go to Artists.setArtist.
     */
    public void getAlbumByArtist() {
        musicArtistArrayList.clear();
        musicAlbumArrayList.clear();
        this.allSampleData.clear();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        String url = "https://" + Utilities.getdomain() + "/feeds/music.php?action=getartists&mac=" + (LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getApplicationContext())) + "&responsetype=json";
        Log.e("MusicActivity", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("MusicActivity", response.toString());
                try {
                    JSONArray artistArray = new JSONObject(response.toString()).getJSONObject("artists").getJSONArray("artist");
                    MusicActivity.musicArtistArrayList = new ArrayList<>();
                    for (int i = 0; i < artistArray.length(); i++) {
                        JSONObject artistObject = artistArray.getJSONObject(i);
                        Artist artist = new Artist();
                        SectionDataMusicModel sectionDataModel = new SectionDataMusicModel();
                        artist.setId(artistObject.getInt("id"));
                        artist.setName(artistObject.getString("name"));
                        artist.setFeedUrl(artistObject.getString("feed_url"));
                        MusicActivity.musicArtistArrayList.add(artist);
                        sectionDataModel.setHeaderTitle(artistObject.getString("name"));
                        sectionDataModel.setHeaderID(artistObject.getString("id"));
                        ArrayList<SingleItemModel> sectionItems = new ArrayList<>();
                        JSONArray albumArray = artistObject.getJSONObject("albums").getJSONArray("album");
                        // As in the genre case, only the last artist's albums remain here, and
                        // that list decides whether the "No albums" toast shows.
                        MusicActivity.musicAlbumArrayList = new ArrayList<>();
                        for (int j = 0; j < albumArray.length(); j++) {
                            JSONObject albumObject = albumArray.getJSONObject(j);
                            Album album = new Album();
                            album.setId(albumObject.getInt("id"));
                            album.setName(albumObject.getString("name"));
                            album.setCover(albumObject.getString("cover"));
                            album.setFeedUrl(albumObject.getString("feed_url"));
                            MusicActivity.musicAlbumArrayList.add(album);
                            sectionItems.add(new SingleItemModel(albumObject.getString("name"), albumObject.getString("feed_url"), albumObject.getString("cover"), albumObject.getInt("id")));
                        }
                        sectionDataModel.setAllItemInSection(sectionItems);
                        MusicActivity.this.allSampleData.add(sectionDataModel);
                    }
                    MusicActivity.this.adapter.notifyDataSetChanged();
                    new Artists().setArtist(MusicActivity.musicArtistArrayList);
                    if (MusicActivity.musicAlbumArrayList.size() != 0) {
                        new Albums().setAlbum(MusicActivity.musicAlbumArrayList);
                    } else {
                        Toast.makeText(MusicActivity.this.getApplicationContext(), "No albums available for the selected category", Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("MusicActivity", "Error: " + error.getMessage());
                progressDialog.dismiss();
                Log.e("MusicActivity", error.getMessage(), error);
            }
        });
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * Same flow as getAlbumByGenre, but with action=getyears and the JSON keys "years"/"year". The
     * parsed groups go to Years.setYear.
     */
    public void getAlbumByYear() {
        musicYearArrayList.clear();
        musicAlbumArrayList.clear();
        this.allSampleData.clear();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        String url = "https://" + Utilities.getdomain() + "/feeds/music.php?action=getyears&mac=" + (LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getApplicationContext())) + "&responsetype=json";
        Log.e("MusicActivity", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("MusicActivity", response.toString());
                try {
                    JSONArray yearArray = new JSONObject(response.toString()).getJSONObject("years").getJSONArray("year");
                    MusicActivity.musicYearArrayList = new ArrayList<>();
                    for (int i = 0; i < yearArray.length(); i++) {
                        JSONObject yearObject = yearArray.getJSONObject(i);
                        Year year = new Year();
                        SectionDataMusicModel sectionDataModel = new SectionDataMusicModel();
                        year.setId(yearObject.getInt("id"));
                        year.setName(yearObject.getString("name"));
                        year.setFeedUrl(yearObject.getString("feed_url"));
                        MusicActivity.musicYearArrayList.add(year);
                        sectionDataModel.setHeaderTitle(yearObject.getString("name"));
                        sectionDataModel.setHeaderID(yearObject.getString("id"));
                        ArrayList<SingleItemModel> sectionItems = new ArrayList<>();
                        JSONArray albumArray = yearObject.getJSONObject("albums").getJSONArray("album");
                        // Reset for each year, so only the last year's album count decides the
                        // toast below.
                        MusicActivity.musicAlbumArrayList = new ArrayList<>();
                        for (int j = 0; j < albumArray.length(); j++) {
                            JSONObject albumObject = albumArray.getJSONObject(j);
                            Album album = new Album();
                            album.setId(albumObject.getInt("id"));
                            album.setName(albumObject.getString("name"));
                            album.setCover(albumObject.getString("cover"));
                            album.setFeedUrl(albumObject.getString("feed_url"));
                            MusicActivity.musicAlbumArrayList.add(album);
                            sectionItems.add(new SingleItemModel(albumObject.getString("name"), albumObject.getString("feed_url"), albumObject.getString("cover"), albumObject.getInt("id")));
                        }
                        sectionDataModel.setAllItemInSection(sectionItems);
                        MusicActivity.this.allSampleData.add(sectionDataModel);
                    }
                    MusicActivity.this.adapter.notifyDataSetChanged();
                    new Years().setYear(MusicActivity.musicYearArrayList);
                    if (MusicActivity.musicAlbumArrayList.size() != 0) {
                        new Albums().setAlbum(MusicActivity.musicAlbumArrayList);
                    } else {
                        Toast.makeText(MusicActivity.this.getApplicationContext(), "No albums available for the selected category", Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("MusicActivity", "Error: " + error.getMessage());
                progressDialog.dismiss();
                Log.e("MusicActivity", error.getMessage(), error);
            }
        });
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * Same flow as getAlbumByGenre, but with action=getlanguages and the JSON keys
     * "languages"/"language". The parsed groups go to Languages.setLanguage.
     */
    public void getAlbumByLanguage() {
        musicLanguageArrayList.clear();
        musicAlbumArrayList.clear();
        this.allSampleData.clear();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        String url = "https://" + Utilities.getdomain() + "/feeds/music.php?action=getlanguages&mac=" + (LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getApplicationContext())) + "&responsetype=json";
        Log.e("MusicActivity", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("MusicActivity", response.toString());
                try {
                    JSONArray languageArray = new JSONObject(response.toString()).getJSONObject("languages").getJSONArray("language");
                    MusicActivity.musicLanguageArrayList = new ArrayList<>();
                    for (int i = 0; i < languageArray.length(); i++) {
                        JSONObject languageObject = languageArray.getJSONObject(i);
                        Language language = new Language();
                        SectionDataMusicModel sectionDataModel = new SectionDataMusicModel();
                        language.setId(languageObject.getInt("id"));
                        language.setName(languageObject.getString("name"));
                        language.setFeedUrl(languageObject.getString("feed_url"));
                        MusicActivity.musicLanguageArrayList.add(language);
                        sectionDataModel.setHeaderTitle(languageObject.getString("name"));
                        sectionDataModel.setHeaderID(languageObject.getString("id"));
                        ArrayList<SingleItemModel> sectionItems = new ArrayList<>();
                        JSONArray albumArray = languageObject.getJSONObject("albums").getJSONArray("album");
                        // Reset for each language, so only the last language's album count decides
                        // the toast below.
                        MusicActivity.musicAlbumArrayList = new ArrayList<>();
                        for (int j = 0; j < albumArray.length(); j++) {
                            JSONObject albumObject = albumArray.getJSONObject(j);
                            Album album = new Album();
                            album.setId(albumObject.getInt("id"));
                            album.setName(albumObject.getString("name"));
                            album.setCover(albumObject.getString("cover"));
                            album.setFeedUrl(albumObject.getString("feed_url"));
                            MusicActivity.musicAlbumArrayList.add(album);
                            sectionItems.add(new SingleItemModel(albumObject.getString("name"), albumObject.getString("feed_url"), albumObject.getString("cover"), albumObject.getInt("id")));
                        }
                        sectionDataModel.setAllItemInSection(sectionItems);
                        MusicActivity.this.allSampleData.add(sectionDataModel);
                    }
                    MusicActivity.this.adapter.notifyDataSetChanged();
                    new Languages().setLanguage(MusicActivity.musicLanguageArrayList);
                    if (MusicActivity.musicAlbumArrayList.size() != 0) {
                        new Albums().setAlbum(MusicActivity.musicAlbumArrayList);
                    } else {
                        Toast.makeText(MusicActivity.this.getApplicationContext(), "No albums available for the selected category", Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("MusicActivity", "Error: " + error.getMessage());
                progressDialog.dismiss();
                Log.e("MusicActivity", error.getMessage(), error);
            }
        });
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * Only logs the key. DPAD_LEFT is not logged.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Compares event.getKeyCode() rather than the keyCode parameter. Back is checked before
        // the DPAD_LEFT exclusion, so it is always logged.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Log.e("MusicActivity", "Back ");
        } else if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_LEFT) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                Log.e("MusicActivity", "Right ");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                Log.e("MusicActivity", "Up");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                Log.e("MusicActivity", "Channel down ");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                Log.e("MusicActivity", "Center");
            }
        }
        // Always hands the event to the superclass, so default handling such as back navigation
        // still runs after the logging.
        return super.onKeyUp(keyCode, event);
    }
}
