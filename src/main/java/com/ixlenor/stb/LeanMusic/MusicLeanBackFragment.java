/*
 * Shows a Leanback browse screen whose first row holds four category labels and whose later rows
 * each list album cards for one section returned by the music feed. On creation it fills the label
 * list, builds the label row, then fetches the category picked by the launching intent's "pos"
 * extra; clicking a label fetches another. Each fetch method sends a Volley GET and, on success,
 * removes the old section rows, parses the JSON into SectionDataModel sections and static model
 * lists, and calls Updatedata to append one card row per section. Clicking an album card opens
 * MusicAlbumProfile with that album's feed URL and title.
 */
package com.ixlenor.stb.LeanMusic;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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
import com.ixlenor.stb.Music.MusicAlbumProfile;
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
import com.ixlenor.stb.Search.SearchActivity;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Vod.SectionDataModel;
import com.ixlenor.stb.Vod.SingleItemModel;
import com.ixlenor.stb.Vod.VodModels.Category;
import com.ixlenor.stb.Volley.AppController;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Browses music albums grouped by genre, artist, year or language.
 */
public class MusicLeanBackFragment extends BrowseFragment {
  private static final String TAG = "MusicLeanBackFragment";
  /**
   * The order of these labels matches the "pos" values 0 to 3 read in loadRows, and the click
   * handler switches on these exact strings, so a label must be changed in all three places
   * together.
   */
  public ArrayList<String> musicCategoryList = new ArrayList<String>();
  Long mainCat;
  ArrayList<Category> vodCategoryArrayList;
  /**
   * Static, so every instance of this fragment shares the one manager created last in
   * onActivityCreated.
   */
  private static PicassoBackgroundManager simpleBackgroundManager;
  /**
   * Row 0 is always the category label row added by setcategories; rows from index 1 on are the
   * album sections added by Updatedata.
   */
  private ArrayObjectAdapter mRowsAdapter;
  /**
   * Holds the sections now on screen, one per row after row 0; its size is what each success
   * handler uses to know how many old rows to remove.
   */
  private ArrayList<SectionDataModel> allSampleData;
  /**
   * These static lists are replaced on each successful response and then passed on to the matching
   * Albums, Genres, Years, Artists or Languages holder.
   */
  private static List<Album> musicAlbumArrayList;
  private static List<Genre> musicGenreArrayList;
  private static List<Language> musicLanguageArrayList;
  private static List<Year> musicYearArrayList;
  private static List<Artist> musicArtistArrayList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The labels must be in place before loadRows, because setcategories builds the first row
        // from them and the first fetch starts inside loadRows.
        Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        vodCategoryArrayList = CategoryScreen.vodCategoryArrayList;

        musicCategoryList.add("By Genre");
        musicCategoryList.add("By Artist");
        musicCategoryList.add("By Year");
        musicCategoryList.add("By Language");

        setupUIElements();

        loadRows();

        setupEventListeners();

        simpleBackgroundManager = new PicassoBackgroundManager(getActivity());
    }

    private void setupUIElements() {
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        // set fastLane (or headers) background color
        setBrandColor(getResources().getColor(R.color.fastlane_background));
        // set search icon color
        setSearchAffordanceColor(getResources().getColor(R.color.search_opaque));
    }

    /**
     * Builds a fresh empty row adapter, adds the label row, then starts one fetch picked by the
     * intent; the album rows arrive later, in a response callback.
     */
    private void loadRows() {
        allSampleData = new ArrayList<SectionDataModel>();
        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        mRowsAdapter.clear();
        // The adapter is attached while still holding no rows, so the screen shows the label row
        // as soon as it is added and the album rows when the response lands.
        setAdapter(mRowsAdapter);

        setcategories();
        // With no "pos" extra the default of 1 applies, so the artist sections load; a value
        // outside 0 to 3 starts no fetch and only the label row is shown.
        Integer positionClicked = getActivity().getIntent().getIntExtra("pos",1);
        Log.d(TAG,"INSIDE  positionClicked : " + positionClicked);

        if (positionClicked.equals(0)){
            Log.d(TAG," By Genre clicked");
            getAlbumByGenre();
        }
        else if (positionClicked.equals(1)){
            Log.d(TAG,"By Artist clicked");
            getAlbumByArtist();
        }
        else if (positionClicked.equals(2)){
            Log.d(TAG,"By Year clicked");
            getAlbumByYear();
        }
        else if (positionClicked.equals(3)){
            Log.d(TAG,"By Language clicked");
            getAlbumByLanguage();
        }

    }

    private void setcategories() {

        // Header id 0 is kept for this row; Updatedata numbers the section rows from 1 so their
        // ids do not clash with it.
        HeaderItem headerItem = new HeaderItem(0L, "Category");
        // GridItemPresenter is not imported, so it resolves to a class in this same package; each
        // label is added as a plain String item.
        GridItemPresenter mGridPresenter = new GridItemPresenter();
        ArrayObjectAdapter gridRowAdapter = new ArrayObjectAdapter(mGridPresenter);


        for (String category : musicCategoryList){

            gridRowAdapter.add(category);

        }

        ListRow row = new ListRow(headerItem, gridRowAdapter);
        mRowsAdapter.add(row);
    }

    private void setupEventListeners() {
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
        setOnItemViewClickedListener(new ItemViewClickedListener());

        // The search screen is told by the "mode" extra that it was opened from music browsing.
        setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("mode","music");
                startActivity(intent);
            }
        });

    }

    /**
     * Turns each section into one ListRow appended after the rows already in mRowsAdapter; it does
     * not remove anything, so callers remove the old sections first.
     */
    private void Updatedata(ArrayList<SectionDataModel> allSampleData) {

        for (int i = 0; i < allSampleData.size(); i++) {

            // Section i gets header id i + 1; for example three sections get ids 1, 2 and 3 after
            // the label row's id 0.
            HeaderItem headerItem = new HeaderItem(i + 1, allSampleData.get(i)
                    .getHeaderTitle());

            CardPresenter cardPresenter = new CardPresenter();
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);


            for (int j = 0; j < allSampleData.get(i).getAllItemInSection()
                    .size(); j++) {
                // Album items are shown through the shared Movie card model and CardPresenter, so
                // each item's name, cover URL, description, file id and URL are copied onto a
                // Movie.
                Movie movie = new Movie();

                // Set movie info
                movie.setCardImageUrl(allSampleData.get(i).getAllItemInSection()
                        .get(j).getCoverUrl());
                movie.setTitle(allSampleData.get(i).getAllItemInSection().get(j)
                        .getName());
                // The item's description is placed in the studio field, which is the text field
                // the card reads besides the title.
                movie.setStudio(allSampleData.get(i).getAllItemInSection().get(j)
                        .getDescription());
                movie.setVodFileId(allSampleData.get(i).getAllItemInSection().get(j)
                        .getVodFileId());
                 // This URL is the value the click handler later sends on as "feedUrl".
                 movie.setUrl(allSampleData.get(i).getAllItemInSection().get(j)
                                .getUrl());

                listRowAdapter.add(movie);
            }

            mRowsAdapter.add(new ListRow(headerItem, listRowAdapter));

        }
    }

    /**
     * Tells two kinds of items apart: the label row holds Strings, matched against
     * musicCategoryList, and the section rows hold Movie cards.
     */
    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            // For a label the item is the String itself, so toString gives the exact label text
            // used by the checks below.
            Log.d(TAG," clicked Object :" + item.toString());

            if(musicCategoryList.contains(item.toString())){

                Log.d(TAG," Category item Clicked :" + item.toString());
                // Each case starts a new request; the rows already shown stay in place until that
                // request's success handler replaces them.
                switch(item.toString()){
                    case "By Genre":
                        getAlbumByGenre();
                        break;
                    case "By Artist":
                        getAlbumByArtist();
                        break;
                    case "By Year":
                        getAlbumByYear();
                        break;
                    case "By Language":
                        getAlbumByLanguage();
                        break;
                }


            }
            else if (item instanceof Movie) {
                // An album card opens its profile, which reads the album's feed and title; a card
                // has no director or genre to give.
                Intent intent = new Intent(getActivity(), MusicAlbumProfile.class);
                Movie selectedMovie = (Movie) item;
                intent.putExtra("feedUrl", selectedMovie.getUrl());
                intent.putExtra("Album Name", selectedMovie.getTitle());
                intent.putExtra("musicDirector", "");
                intent.putExtra("genre", "");
                getActivity().startActivity(intent);

            }
        }
    }

    /**
     * Selection changes nothing on screen; the background manager created in onActivityCreated is
     * not driven from here.
     */
    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {

        }
    }

    /**
     * Maps a value from 0 to 15 to its upper-case hex digit, used by bytesToHex for each half
     * byte.
     */
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Walks the network interfaces looking for the one named "eth0", ignoring case, and returns
     * its hardware address as hex with no separators, such as "001A2B3C4D5E".
     */
    public static String getEthMacAddr() {
        try {
            for (NetworkInterface interf : Collections.list(NetworkInterface.getNetworkInterfaces())) {

                // Every other interface is skipped; if none is named eth0 the loop ends and the
                // method returns "".
                if (!interf.getName().equalsIgnoreCase("eth0")) continue;

                byte[] mac = interf.getHardwareAddress();
                // An eth0 with no hardware address gives "" at once rather than searching further.
                if (mac == null) return "";
                return bytesToHex(mac);

            }
        } catch (Exception ex) {
        } // exceptions are ignored
        return "";
    }

    /**
     * Produces two hex characters per byte, so the result is twice the array length; an empty
     * array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF turns a negative byte into 0 to 255, so the shift below reads only
            // the byte's own bits; the byte -1 becomes 255 rather than -1.
            int v = bytes[j] & 0xFF;
            // The high half byte picks the first digit: for 0x3C, 0x3C >>> 4 is 3 giving '3', and
            // 0x3C & 0x0F is 12 giving 'C', so the pair is "3C".
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Returns the Settings.Secure ANDROID_ID string of the device, read through the given
     * context's content resolver.
     */
    public static String getmacaddress(Context mContext){
        ContentResolver cr = mContext.getContentResolver();
        return Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
    }

    //for get albums by Genre
    public void getAlbumByGenre(){

        // The "mac" value comes from Utilities.getEthMacAddr when LoginScreen.autoLogin is true,
        // otherwise from Utilities.getmacaddress with this fragment's activity.
        String REQUEST_URL =  "https://" + Utilities.getdomain() + "/feeds/music.php?action=getgenres&mac=" +  (LoginScreen.autoLogin == true ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getActivity()))  + "&responsetype=json";
        Log.e(TAG,REQUEST_URL);

        // Volley calls the listener or the error listener on the main thread, which is why the
        // handlers below can change mRowsAdapter directly.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                REQUEST_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse : " + response.toString());
                // Removes the section rows from the previous load, starting after the label row;
                // for example, with three sections shown rows 1 to 3 are removed and row 0 stays.
                mRowsAdapter.removeItems(1, allSampleData.size());
                // Clearing must follow the removal, because the removal count is read from this
                // list's size.
                allSampleData.clear();
                try {

                    JSONObject object = new JSONObject(response.toString());
                    // Expects the shape {"genres":{"genre":[...]}}, each genre with id, name,
                    // feed_url and albums.album; a missing key or wrong type throws JSONException
                    // and stops parsing.
                    JSONArray genreArray = object.getJSONObject("genres").getJSONArray("genre");
                    musicGenreArrayList = new ArrayList<Genre>();
                    Genre genre_item;

                    for (int i = 0; i < genreArray.length(); i++) {

                        SectionDataModel sectionDataModel = new SectionDataModel();
                        JSONObject genreObject = genreArray.getJSONObject(i);

                        genre_item = new Genre();

                        // getInt and getString throw when a key is absent, so a single incomplete
                        // genre ends the whole load in the catch below.
                        genre_item.setId(genreObject.getInt("id"));
                        genre_item.setName(genreObject.getString("name"));
                        genre_item.setFeedUrl(genreObject.getString("feed_url"));

                        musicGenreArrayList.add(genre_item);

                        sectionDataModel.setHeaderTitle(genreObject.getString("name"));
                        // The header id is kept as the string form of the JSON id.
                        sectionDataModel.setHeaderID(genreObject.getString("id"));

                        ArrayList<SingleItemModel> sectionItems = new ArrayList<SingleItemModel>();
                        JSONArray albumArray = genreObject.getJSONObject("albums").getJSONArray("album");

                        Album album_item;
                        // This list is recreated for every genre, so after the loop it holds only
                        // the albums of the last genre.
                        musicAlbumArrayList = new ArrayList<Album>();

                        for (int j = 0; j < albumArray.length(); j++) {

                            JSONObject albumObject = albumArray.getJSONObject(j);

                            album_item = new Album();

                            album_item.setId(albumObject.getInt("id"));
                            album_item.setName(albumObject.getString("name"));
                            album_item.setCover(albumObject.getString("cover"));
                            album_item.setFeedUrl(albumObject.getString("feed_url"));

                            musicAlbumArrayList.add(album_item);

                            // The album's name, feed URL, cover and id fill the first four
                            // arguments; the seven empty strings leave the remaining fields blank.
                            sectionItems.add(new SingleItemModel(albumObject.getString("name"),
                                    albumObject.getString("feed_url"),
                                    albumObject.getString("cover"),
                                    albumObject.getInt("id"), "", "", "", "", "", "", ""));

                        }

                        sectionDataModel.setAllItemInSection(sectionItems);

                        allSampleData.add(sectionDataModel);

                        Log.d(TAG,"DAta size : " + allSampleData.size());

                    }

                    // Rows are added only after every genre has parsed, so a parse failure adds no
                    // rows at all.
                    Updatedata(allSampleData);

                    new Genres().setGenre(musicGenreArrayList);

                    Log.d(TAG,"Music Albums available");
                    new Albums().setAlbum(musicAlbumArrayList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure leaves the current rows as they are, because rows are
                // only removed in the success handler.
                // After the screen is left the fragment has no activity, and no toast is shown.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onErrorResponse : " + error.getMessage());
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.e(TAG, error.getMessage(), error);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    //for get albums by Artist
    public void getAlbumByArtist(){

        // Same request as getAlbumByGenre but with action=getartists, so the sections are artists.
        String REQUEST_URL =  "https://" + Utilities.getdomain() + "/feeds/music.php?action=getartists&mac=" +  (LoginScreen.autoLogin == true ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getActivity()))  + "&responsetype=json";
        Log.e(TAG,REQUEST_URL);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                REQUEST_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse : " + response.toString());
                // Removes the rows of whatever category was shown before, not just earlier artist
                // rows, since every fetch records its sections in allSampleData.
                mRowsAdapter.removeItems(1, allSampleData.size());
                allSampleData.clear();


                try {

                    JSONObject object = new JSONObject(response.toString());
                    // Expects {"artists":{"artist":[...]}}, each artist holding id, name, feed_url
                    // and albums.album.
                    JSONArray artistArray = object.getJSONObject("artists").getJSONArray("artist");
                    musicArtistArrayList = new ArrayList<Artist>();
                    Artist artist_item;

                    for (int i = 0; i < artistArray.length(); i++) {

                        SectionDataModel sectionDataModel = new SectionDataModel();
                        JSONObject artistObject = artistArray.getJSONObject(i);

                        artist_item = new Artist();

                        artist_item.setId(artistObject.getInt("id"));
                        artist_item.setName(artistObject.getString("name"));
                        artist_item.setFeedUrl(artistObject.getString("feed_url"));

                        musicArtistArrayList.add(artist_item);

                        sectionDataModel.setHeaderTitle(artistObject.getString("name"));
                        sectionDataModel.setHeaderID(artistObject.getString("id"));

                        ArrayList<SingleItemModel> sectionItems = new ArrayList<SingleItemModel>();
                        JSONArray albumArray = artistObject.getJSONObject("albums").getJSONArray("album");

                        Album album_item;
                        // Recreated per artist, so only the last artist's albums reach the Albums
                        // holder below.
                        musicAlbumArrayList = new ArrayList<Album>();

                        for (int j = 0; j < albumArray.length(); j++) {

                            JSONObject albumObject = albumArray.getJSONObject(j);

                            album_item = new Album();

                            album_item.setId(albumObject.getInt("id"));
                            album_item.setName(albumObject.getString("name"));
                            album_item.setCover(albumObject.getString("cover"));
                            album_item.setFeedUrl(albumObject.getString("feed_url"));

                            musicAlbumArrayList.add(album_item);

                            // Album items are built the same way in all four fetch methods, so
                            // Updatedata and the click handler see the same fields whichever
                            // category is shown.
                            sectionItems.add(new SingleItemModel(albumObject.getString("name"),
                                    albumObject.getString("feed_url"),
                                    albumObject.getString("cover"),
                                    albumObject.getInt("id"), "", "", "", "", "", "", ""));

                        }

                        sectionDataModel.setAllItemInSection(sectionItems);

                        allSampleData.add(sectionDataModel);

                        Log.d(TAG,"DAta size : " + allSampleData.size());
                    }

                    // If two categories are clicked in quick succession, each response removes and
                    // rebuilds the rows, so whichever response arrives last decides what is on
                    // screen.
                    Updatedata(allSampleData);

                    new Artists().setArtist(musicArtistArrayList);


                    Log.d(TAG,"Music Albums available");
                    new Albums().setAlbum(musicAlbumArrayList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // After the screen is left the fragment has no activity, and no toast is shown.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onErrorResponse : " + error.getMessage());
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.e(TAG, error.getMessage(), error);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    //for get albums by Year
    public void getAlbumByYear(){

        // Same request as the others but with action=getyears; each year becomes one row titled by
        // its name.
        String REQUEST_URL =  "https://" + Utilities.getdomain() + "/feeds/music.php?action=getyears&mac=" +  (LoginScreen.autoLogin == true ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getActivity()))  + "&responsetype=json";
        Log.e(TAG,REQUEST_URL);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                REQUEST_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse : " + response.toString());
                // Uses the section count recorded by the previous successful load, so rows from
                // any category are cleared before the years are added.
                mRowsAdapter.removeItems(1, allSampleData.size());
                allSampleData.clear();
                try {

                    JSONObject object = new JSONObject(response.toString());
                    // Expects {"years":{"year":[...]}}, each year holding id, name, feed_url and
                    // albums.album.
                    JSONArray yearArray = object.getJSONObject("years").getJSONArray("year");
                    musicYearArrayList = new ArrayList<Year>();
                    Year year_item;

                    for (int i = 0; i < yearArray.length(); i++) {

                        SectionDataModel sectionDataModel = new SectionDataModel();
                        JSONObject yearObject = yearArray.getJSONObject(i);

                        year_item = new Year();

                        // A year's id is read as an int and its label from "name", not from the
                        // id.
                        year_item.setId(yearObject.getInt("id"));
                        year_item.setName(yearObject.getString("name"));
                        year_item.setFeedUrl(yearObject.getString("feed_url"));

                        musicYearArrayList.add(year_item);

                        sectionDataModel.setHeaderTitle(yearObject.getString("name"));
                        sectionDataModel.setHeaderID(yearObject.getString("id"));

                        ArrayList<SingleItemModel> sectionItems = new ArrayList<SingleItemModel>();
                        JSONArray albumArray = yearObject.getJSONObject("albums").getJSONArray("album");

                        Album album_item;
                        // Recreated per year, so after the loop only the last year's albums
                        // remain.
                        musicAlbumArrayList = new ArrayList<Album>();

                        for (int j = 0; j < albumArray.length(); j++) {

                            JSONObject albumObject = albumArray.getJSONObject(j);

                            album_item = new Album();

                            album_item.setId(albumObject.getInt("id"));
                            album_item.setName(albumObject.getString("name"));
                            album_item.setCover(albumObject.getString("cover"));
                            album_item.setFeedUrl(albumObject.getString("feed_url"));

                            musicAlbumArrayList.add(album_item);

                            sectionItems.add(new SingleItemModel(albumObject.getString("name"),
                                    albumObject.getString("feed_url"),
                                    albumObject.getString("cover"),
                                    albumObject.getInt("id"), "", "", "", "", "", "", ""));

                        }

                        sectionDataModel.setAllItemInSection(sectionItems);

                        allSampleData.add(sectionDataModel);

                        Log.d(TAG,"DAta size : " + allSampleData.size());
                    }

                    // Appends one row per year after the label row, numbered from header id 1.
                    Updatedata(allSampleData);

                    new Years().setYear(musicYearArrayList);

                    Log.d(TAG,"Music Albums available");
                    // The Albums holder gets the last year's list, the same rule as in the other
                    // fetch methods.
                    new Albums().setAlbum(musicAlbumArrayList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // After the screen is left the fragment has no activity, and no toast is shown.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onErrorResponse : " + error.getMessage());
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.e(TAG, error.getMessage(), error);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    //for get albums by Language
    public void getAlbumByLanguage(){

        // Same request with action=getlanguages; each language becomes one row of album cards.
        String REQUEST_URL =  "https://" + Utilities.getdomain() + "/feeds/music.php?action=getlanguages&mac=" +  (LoginScreen.autoLogin == true ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getActivity()))  + "&responsetype=json";
        Log.e(TAG,REQUEST_URL);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                REQUEST_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse : " + response.toString());
                // Clears every section row from the previous load, of any category, keeping row 0.
                mRowsAdapter.removeItems(1, allSampleData.size());
                allSampleData.clear();
                try {

                    JSONObject object = new JSONObject(response.toString());
                    // Expects {"languages":{"language":[...]}}, each language holding id, name,
                    // feed_url and albums.album.
                    JSONArray languageArray = object.getJSONObject("languages").getJSONArray("language");
                    musicLanguageArrayList = new ArrayList<Language>();
                    Language language_item;

                    for (int i = 0; i < languageArray.length(); i++) {

                        SectionDataModel sectionDataModel = new SectionDataModel();
                        JSONObject languageObject = languageArray.getJSONObject(i);

                        language_item = new Language();

                        language_item.setId(languageObject.getInt("id"));
                        language_item.setName(languageObject.getString("name"));
                        language_item.setFeedUrl(languageObject.getString("feed_url"));

                        musicLanguageArrayList.add(language_item);

                        sectionDataModel.setHeaderTitle(languageObject.getString("name"));
                        sectionDataModel.setHeaderID(languageObject.getString("id"));

                        ArrayList<SingleItemModel> sectionItems = new ArrayList<SingleItemModel>();
                        JSONArray albumArray = languageObject.getJSONObject("albums").getJSONArray("album");

                        Album album_item;
                        // Recreated per language, so only the last language's albums are kept for
                        // the Albums holder.
                        musicAlbumArrayList = new ArrayList<Album>();

                        for (int j = 0; j < albumArray.length(); j++) {

                            JSONObject albumObject = albumArray.getJSONObject(j);

                            album_item = new Album();

                            album_item.setId(albumObject.getInt("id"));
                            album_item.setName(albumObject.getString("name"));
                            album_item.setCover(albumObject.getString("cover"));
                            album_item.setFeedUrl(albumObject.getString("feed_url"));

                            musicAlbumArrayList.add(album_item);

                            sectionItems.add(new SingleItemModel(albumObject.getString("name"),
                                    albumObject.getString("feed_url"),
                                    albumObject.getString("cover"),
                                    albumObject.getInt("id"), "", "", "", "", "", "", ""));

                        }

                        sectionDataModel.setAllItemInSection(sectionItems);

                        allSampleData.add(sectionDataModel);

                        Log.d(TAG,"DAta size : " + allSampleData.size());
                    }

                    // Called only after all languages parse; with an empty language array no rows
                    // are added and only the label row is shown.
                    Updatedata(allSampleData);

                    // The Languages holder receives every parsed language, while Albums below
                    // receives only the last language's albums.
                    new Languages().setLanguage(musicLanguageArrayList);

                    Log.d(TAG,"Music Albums available");
                    new Albums().setAlbum(musicAlbumArrayList);

                } catch (JSONException e) {
                    // A malformed language response leaves the label row alone on screen, since
                    // the old rows were removed before parsing.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // After the screen is left the fragment has no activity, and no toast is shown.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onErrorResponse : " + error.getMessage());
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.e(TAG, error.getMessage(), error);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

}
