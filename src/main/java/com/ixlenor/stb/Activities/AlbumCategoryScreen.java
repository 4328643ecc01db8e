/*
 * Shows a list of music albums with a detail panel for the highlighted row, and lets the user move
 * through it with a remote's D-pad, on-screen arrow images, a search box and a live clock. On
 * start the rows come from the static musicAlbumArrayList, which the one-argument constructor
 * fills. Each edit in the search box calls getAll, which fetches JSON through Volley and replaces
 * both the adapter and musicAlbumArrayList. The selection listener stores the highlighted index in
 * the static posi, and the arrow images read it to move by 1 or 11 rows. A background clock thread
 * started in onCreate runs until onDestroy interrupts it.
 */
package com.ixlenor.stb.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.ixlenor.stb.Adapters.MusicAlbumAdapter;
import com.ixlenor.stb.Music.MusicAlbumProfile;
import com.ixlenor.stb.Music.MusicModels.Album;
import com.ixlenor.stb.Music.MusicModels.Albums;
import com.ixlenor.stb.Music.MusicModels.Genre;
import com.ixlenor.stb.Music.MusicModels.Genres;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Radio.RadioCatergoryScreen;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Vod.SectionDataModel;
import com.ixlenor.stb.Vod.SingleItemModel;
import com.ixlenor.stb.Volley.AppController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several lists and posi are static, so their values are shared by every instance of this screen
 * and outlive any one of them.
 */
public class AlbumCategoryScreen extends AppCompatActivity {

    private static final String TAG = "AlbumCategoryScreen";

    /**
     * Detail panel labels, filled from the selected row in onItemSelected; txtTime is the clock
     * label.
     */
    TextView txtGenre, txtDirector, txtLanguage, txtRating, txtTotalSongs, txtAlbumName, txtTime,txtGenreName,txtYear;
    TextView txtNoMatchFound;
    ImageView imgPoster,imgRight,imgLeft,imgUp,imgDown,imgBack;
    /**
     * Wrappers for the year, track count and rating rows; each is hidden whenever its label text
     * is empty.
     */
    LinearLayout linearLine1,linearLine2,linearLine3;
    AutoCompleteTextView autoCompletechannelsearch;
    ListView listviewAlbumList;
    TextView txtMusicDirector;
    /**
     * Index of the last row reported by onItemSelected. The four arrow images read it, so it must
     * hold a valid row before they are used; it starts at 0.
     */
    static int posi;

    private ArrayList<Genre> musicGenreArrayList;
    /**
     * The list the click and selection listeners index into. It is static, so a list stored by the
     * one-argument constructor is still here when the system-created instance runs onCreate.
     * getAll replaces it with each search result.
     */
    private static ArrayList<SingleItemModel> musicAlbumArrayList;
    static ArrayList<Album> categoryAlbumArrayList;
    /**
     * Reset on every getAll call and filled with one Album per parsed entry.
     */
    private static ArrayList<Album> parsedAlbumArrayList;
    private ArrayList<SingleItemModel> singleItemModels;
    public ArrayList<SectionDataModel> allSampleData;
    /**
     * Empty unless set through the two-argument constructor.
     */
    String category="";
    /**
     * Started in onCreate through start_timer and interrupted in onDestroy.
     */
    Thread clockThread;

    /**
     * Android creates activities through a public no-argument constructor, so this one must exist.
     */
    public AlbumCategoryScreen(){

    }

    /**
     * The system creates this activity through the no-argument constructor, so this one only
     * matters for its side effect on the static list categoryAlbumArrayList, which outlives any
     * single instance. The category field is set only on this instance.
     */
    public AlbumCategoryScreen(ArrayList<Album> categoryAlbumArrayList, String category) {
        this.categoryAlbumArrayList = categoryAlbumArrayList;
        this.category = category;
    }

    /**
     * Because the target field is static, the list stored here is what onCreate hands to the
     * adapter in the next instance that starts.
     */
    public AlbumCategoryScreen(ArrayList<SingleItemModel> musicAlbumArrayList) {
        this.musicAlbumArrayList = musicAlbumArrayList;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_category_screen);

        // Relies on the theme providing an action bar, since getSupportActionBar returns null when
        // there is none.
        getSupportActionBar().hide();
        txtGenre = findViewById(R.id.txtGenre);
        txtDirector = findViewById(R.id.txtDirector);
        txtLanguage = findViewById(R.id.txtLanguage);
        txtRating = findViewById(R.id.txtRating);
        txtTotalSongs = findViewById(R.id.txtTotalSongs);
        txtAlbumName = findViewById(R.id.txtAlbumName);
        txtTime = findViewById(R.id.txtTime);
        txtGenreName=findViewById(R.id.txtGenreName);
        imgPoster= findViewById(R.id.imgPoster);
        imgRight= findViewById(R.id.imgRight);
        imgLeft= findViewById(R.id.imgLeft);
        imgUp= findViewById(R.id.imgUp);
        imgDown= findViewById(R.id.imgDown);
        imgBack= findViewById(R.id.imgBack);
        txtNoMatchFound=findViewById(R.id.txtNoMatchFound);
       txtMusicDirector=findViewById(R.id.txtMusicDirector);
        txtYear=findViewById(R.id.txtYear);
        autoCompletechannelsearch=findViewById(R.id.autoCompletechannelsearch);
        listviewAlbumList=findViewById(R.id.listviewAlbumList);
        linearLine1=findViewById(R.id.linearLine1);
        linearLine2=findViewById(R.id.linearLine2);
        linearLine3=findViewById(R.id.linearLine3);

        // Threshold 1 lets suggestions open after a single typed character.
        autoCompletechannelsearch.setThreshold(1);
        autoCompletechannelsearch.setTextColor(Color.WHITE);
        if(category.equalsIgnoreCase("")) {

        }else{

        }
        // afterTextChanged runs after every change, deletions included, so clearing the box also
        // sends a request with an empty q.
        autoCompletechannelsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit sends a new request. The typed text is appended, encoded, as the q
                // parameter, and the result replaces both the list contents and the adapter.
                getAll(getIntent().getStringExtra("feedUrl") + "&q=" + Uri.encode(autoCompletechannelsearch.getText().toString()));
            }
        });


        Log.d("feedUrl", "feed Urlssss " + getIntent().getStringExtra("feedUrl"));

                // The first rows shown are the static list from the constructor; no request is
                // made until the user types.
                MusicAlbumAdapter adapter = new MusicAlbumAdapter(musicAlbumArrayList, AlbumCategoryScreen.this);
                listviewAlbumList.setAdapter(adapter);

                // Selecting row 0 and taking focus lets the D-pad start on the first row and
                // triggers onItemSelected to fill the detail panel.
                listviewAlbumList.setSelection(0);
                listviewAlbumList.requestFocus();
                // Must be matched by onDestroy, which interrupts the thread this starts.
                start_timer();

        // getFilescount is empty exactly when getAll saw filescount 0, so such albums show a toast
        // instead of opening. For example, 0 gives "", 1 gives "1 Track" and 12 gives "12 Tracks".
        listviewAlbumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!musicAlbumArrayList.get(position).getFilescount().equalsIgnoreCase("")) {


                    Intent intent = new Intent(AlbumCategoryScreen.this, MusicAlbumProfile.class);
                    intent.putExtra("feedUrl", musicAlbumArrayList.get(position).getUrl());
                    intent.putExtra("musicDirector", musicAlbumArrayList.get(position).getArtist());
                    intent.putExtra("Album Name", musicAlbumArrayList.get(position).getName());
                    // The genre and musicCategory extras are read from the detail panel, so they
                    // describe the last row reported by onItemSelected.
                    intent.putExtra("genre",txtGenre.getText().toString());
                    intent.putExtra("musicCategory",txtGenreName.getText().toString());

                    startActivity(intent);


                } else {


                    Toast.makeText(AlbumCategoryScreen.this, "Files Not Available", Toast.LENGTH_LONG).show();
                }

            }
        });


        // Fills the detail panel from the highlighted row. Genre, language and artist go through
        // Html.fromHtml because getAll prefixes them with a bold label. For example, two artists A
        // and B become "<b>Music Directors: </b>A,B".
        listviewAlbumList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

             // Guards against a selection event arriving while the list is empty.
             if(musicAlbumArrayList.size()!=0) {
                 posi=position;
                 txtGenre.setText(Html.fromHtml(musicAlbumArrayList.get(position).getGenre()));
                 txtLanguage.setText(Html.fromHtml(musicAlbumArrayList.get(position).getLanguage()));
                 txtRating.setText(musicAlbumArrayList.get(position).getmRating());
                 txtTotalSongs.setText(musicAlbumArrayList.get(position).getFilescount());
                 txtAlbumName.setText(musicAlbumArrayList.get(position).getName());
                 txtMusicDirector.setText(Html.fromHtml(musicAlbumArrayList.get(position).getArtist()));
                txtYear.setText(musicAlbumArrayList.get(position).getYear());
                 // The category line comes from the launching intent, not from the row, so it is
                 // the same for every row.
                 txtGenreName.setText(getIntent().getStringExtra("category"));
                 // Shows the not_availible drawable while the cover loads and notfound if loading
                 // fails; the callbacks do nothing.
                 Picasso.with(getApplicationContext())
                         .load(musicAlbumArrayList.get(position).getCoverUrl())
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

                 // A year is empty when the year array was empty, a track count when filescount
                 // was 0, and a rating when mrating was "". Each such case collapses its row.
                 if(txtYear.getText().toString().equalsIgnoreCase("")){
                     linearLine1.setVisibility(View.GONE);
                 }else{
                     linearLine1.setVisibility(View.VISIBLE);
                 }
                 if(txtTotalSongs.getText().toString().equalsIgnoreCase("")){
                     linearLine2.setVisibility(View.GONE);
                 }else{
                     linearLine2.setVisibility(View.VISIBLE);
                 }
                 if(txtRating.getText().toString().equalsIgnoreCase("")){
                     linearLine3.setVisibility(View.GONE);
                 }else{
                     linearLine3.setVisibility(View.VISIBLE);
                 }

             }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // Pages up by 11 rows from posi, or reselects posi if that would go below 0. For example,
        // posi 15 moves to 4, while posi 7 stays at 7.
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taking focus from touch makes the ListView show its selection in touch mode;
                // without it the highlight would not appear.
                listviewAlbumList.requestFocusFromTouch();

                if (posi != 0 && posi - 11 >= 0) {
                    listviewAlbumList.smoothScrollToPosition(posi-11);
                    listviewAlbumList.setItemChecked(posi - 11, true);
                    listviewAlbumList.setSelection(posi - 11);

                } else {
                    listviewAlbumList.smoothScrollToPosition(posi);
                    listviewAlbumList.setItemChecked(posi, true);
                    listviewAlbumList.setSelection(posi);



                }
            }
        });

        // Pages down by 11 rows, staying put if that would pass the last row. With 30 rows, posi
        // 15 moves to 26, while posi 20 stays because 31 is past the last index of 29.
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listviewAlbumList.requestFocusFromTouch();
                if (posi != listviewAlbumList.getCount() - 1 && posi + 11 <= listviewAlbumList.getCount() - 1) {
                    listviewAlbumList.smoothScrollToPosition(posi+11);
                    listviewAlbumList.setItemChecked(posi + 11, true);
                    listviewAlbumList.setSelection(posi + 11);

                } else {
                    listviewAlbumList.smoothScrollToPosition(posi);
                    listviewAlbumList.setItemChecked(posi, true);
                    listviewAlbumList.setSelection(posi);


                }
            }
        });

        // Returning false lets the click still be delivered. The list takes focus first so that
        // the click's setSelection is shown.
        imgUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                listviewAlbumList.requestFocusFromTouch();
                return false;
            }
        });
        // Moves one row up; at row 0 it reselects row 0.
        imgUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (posi != 0) {
                    listviewAlbumList.setItemChecked(posi - 1, true);
                    listviewAlbumList.setSelection(posi - 1);

                } else {
                    listviewAlbumList.setItemChecked(posi, true);
                    listviewAlbumList.setSelection(posi);


                }
            }
        });

        // Moves one row down; on the last row it reselects that row.
        imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(" imgDown ", " imgDown selection " + listviewAlbumList.getSelectedItemPosition());
                try {
                    listviewAlbumList.requestFocusFromTouch();
                    if (posi != listviewAlbumList.getCount() - 1) {
                        listviewAlbumList.setItemChecked(posi + 1, true);
                        listviewAlbumList.setSelection(posi + 1);

                    } else {
                        listviewAlbumList.setItemChecked(posi, true);
                        listviewAlbumList.setSelection(posi);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Each handled key returns true, so the default focus movement does not also run. Keys not
     * listed here, Back included, go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        switch (keyCode) {

            case KeyEvent.KEYCODE_DPAD_DOWN:
                try {

                    // With the search box unfocused, Down moves the list selection by one from its
                    // current position.
                    if (!autoCompletechannelsearch.hasFocus()) {
                        int p = listviewAlbumList.getSelectedItemPosition();
                        listviewAlbumList.setSelection(p + 1);
                    }else if (autoCompletechannelsearch.hasFocus()) {
                        // From the search box, Down moves focus to the first row and hides the
                        // keyboard, but only when the current results are not empty. Otherwise
                        // focus stays in the box.
                        if(listviewAlbumList.getAdapter().getCount()==0){

                        }else{

                            autoCompletechannelsearch.clearFocus();
                            hideKeyboard();
                            listviewAlbumList.setItemChecked(0, true);
                            listviewAlbumList.requestFocusFromTouch();
                            listviewAlbumList.setSelection(0);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_UP:
                try {


                    Log.d(" imgDown ", " KEYCODE_DPAD_UP selection " + listviewAlbumList.getSelectedItemPosition() + " focus " + getCurrentFocus());

                    // Up on row 0 moves focus into the search box. The click listener set here
                    // opens the keyboard when the box is then clicked, and each time it replaces
                    // the listener set before.
                    if (listviewAlbumList.getSelectedItemPosition() == 0) {

                        autoCompletechannelsearch.requestFocus();
                        autoCompletechannelsearch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                showKeyboard();
                            }
                        });


                    } else {


                        listviewAlbumList.setSelection(listviewAlbumList.getSelectedItemPosition() - 1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            // Left and Right page by 11 rows from the list's own selected position, not from posi.
            // For example, a selection of 20 moves to 9 with Left and to 31 with Right.
            case KeyEvent.KEYCODE_DPAD_LEFT:

                try {

                    listviewAlbumList.smoothScrollToPosition(listviewAlbumList.getSelectedItemPosition() - 11);
                    listviewAlbumList.setSelection(listviewAlbumList.getSelectedItemPosition() - 11);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;


            case KeyEvent.KEYCODE_DPAD_RIGHT:
                try {
                    listviewAlbumList.smoothScrollToPosition(listviewAlbumList.getSelectedItemPosition() + 11);
                    listviewAlbumList.setSelection(listviewAlbumList.getSelectedItemPosition() + 11);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            // Center leaves the search box and hides the keyboard, so D-pad keys apply to the list
            // again.
            case KeyEvent.KEYCODE_DPAD_CENTER:

                Toast.makeText(getApplicationContext(), "D Pad Center Clicked", Toast.LENGTH_SHORT).show();

                autoCompletechannelsearch.clearFocus();
                hideKeyboard();
                return true;

            case KeyEvent.KEYCODE_ENTER:

                Toast.makeText(getApplicationContext(), "Enter clicked", Toast.LENGTH_SHORT).show();
                return true;


            // Menu is consumed and does nothing.
            case KeyEvent.KEYCODE_MENU:
                return true;


            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * The keyboard is closed through the focused view's window token, so nothing happens when no
     * view has focus.
     */
    public void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Asks for the keyboard for the search box, but only while some view has focus.
     */
    public void showKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(autoCompletechannelsearch, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    // Updates the clock labels once a second
    private void start_timer() {

        // The loop ends only when this thread is interrupted, which onDestroy does. Each tick sleeps
        // one second and then posts to the UI thread, because views may only be changed there.
        clockThread = new Thread() {
            @Override
            public void run() {

                try {
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Calendar c = Calendar.getInstance();

                                // The pattern gives the weekday and month as abbreviations in the
                                // default locale, the day without padding, a four-digit year and
                                // 24-hour time with seconds.
                                SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
                                String formattedDate = df.format(c.getTime());

                                txtTime.setText(formattedDate);

                                try {
                                    // Only the first non-null static label among the three other
                                    // screens is updated on each tick, checked in this order. The
                                    // catch keeps a failing update from stopping the clock.
                                    if (ChannelsCatergoryScreen.time != null) {

                                        ChannelsCatergoryScreen.time.setText(formattedDate);
                                } else if(RadioCatergoryScreen.txtTime != null) {

                                    RadioCatergoryScreen.txtTime.setText(formattedDate);

                                    }else if(MusicAlbumProfile.time!=null){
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
        // Ends the clock thread, which would otherwise keep running and hold this screen.
        clockThread.interrupt();
    }


    /**
     * Adds the MAC address and a json response type to the endpoint and runs a GET through the
     * app's shared Volley queue. The address comes from the Ethernet interface when
     * LoginScreen.autoLogin is set, and from Utilities.getmacaddress otherwise. For example, an
     * endpoint "X&q=rock" becomes "X&q=rock&mac=<address>&responsetype=json".
     */
    private void getAll(String endpoint) {
        parsedAlbumArrayList = new ArrayList<Album>();
        allSampleData = new ArrayList<SectionDataModel>();

        String url = endpoint + "&mac=" + ((LoginScreen.autoLogin) ? Utilities.getEthMacAddr() : Utilities.getmacaddress(this)) + "&responsetype=json";

        Log.e(TAG, url);

        Log.d("getEpgUrl", "getEpgUrl url " + url);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse : " + response.toString());

                // Clears the sections left by any earlier response before rebuilding them.
                allSampleData.clear();


                try {
                    singleItemModels = new ArrayList<SingleItemModel>();
                    final SectionDataModel sectionDataModel = new SectionDataModel();

                    JSONObject obj = new JSONObject(response.toString());

                    // The expected shape is albums.album[], where each entry has id, name, cover,
                    // feed_url, mrating, filescount and arrays artist, genre, language and year of
                    // objects with a "name". Any missing key throws JSONException and abandons the
                    // whole response, so the previous adapter and its list stay on screen.
                    JSONArray albumArray = obj.getJSONObject("albums").getJSONArray("album");
                    // Filled here and put in place with the new adapter, so the list the click
                    // listener reads matches the adapter shown.
                    ArrayList<SingleItemModel> albumList = new ArrayList<SingleItemModel>();

                    parsedAlbumArrayList = new ArrayList<Album>();
                    for (int i = 0; i < albumArray.length(); i++) {

                        JSONObject albumObject = albumArray.getJSONObject(i);
                        Album musicAlbum = new Album();

                        musicAlbum.setId(albumObject.getInt("id"));
                        musicAlbum.setName(albumObject.getString("name"));
                        musicAlbum.setCover(albumObject.getString("cover"));
                        musicAlbum.setFeedUrl(albumObject.getString("feed_url"));

                        String rating = albumObject.getString("mrating");



                        JSONArray mMusicDirectorArray = albumObject.getJSONArray("artist");
                        // filescount chooses the label. Above 1 it is plural, exactly 1 is
                        // singular, and 0 gives an empty label, which the click listener treats as
                        // having no files.
                        int filesCount=albumObject.getInt("filescount");
                        String tracksLabel="";
                        if(filesCount>1){
                            tracksLabel=filesCount + " Tracks";
                        }else if(filesCount!=0){
                            tracksLabel=filesCount + " Track";
                        }
                        String mMusicDirector="";
                        // Joins the names with commas and no spaces, with no comma after the last.
                        // For example, names A, B and C give "A,B,C", and an empty array gives "".
                        for(int j=0;j<mMusicDirectorArray.length();j++){

                            JSONObject directorObject = mMusicDirectorArray.getJSONObject(j);
                            if(j!=mMusicDirectorArray.length()-1){
                                mMusicDirector=
                                        mMusicDirector+ directorObject.getString("name") +",";
                            }else{
                                mMusicDirector=
                                        mMusicDirector+ directorObject.getString("name");
                            }
                        }

                        // The label is plural only for two or more entries, so an empty array
                        // still gets the singular label, followed by nothing.
                        if(mMusicDirectorArray.length()>1){
                            mMusicDirector="<b>Music Directors: </b>"+mMusicDirector;
                        }else{
                            mMusicDirector=
                                    "<b>Music Director: </b>"+mMusicDirector;
                        }

                        // Genres

                        JSONArray mGenreArray = albumObject.getJSONArray("genre");
                        // Genres use the same comma join and singular or plural bold label as the
                        // artists.
                        String mGenre="";
                        for(int j=0;j<mGenreArray.length();j++){

                            JSONObject genreObject = mGenreArray.getJSONObject(j);
                            if(j!=mGenreArray.length()-1){
                                mGenre=
                                        mGenre+ genreObject.getString("name") +",";
                            }else{
                                mGenre=
                                        mGenre+ genreObject.getString("name");
                            }
                        }

                        if(mGenreArray.length()>1){
                            mGenre="<b>Genres: </b>"+mGenre;
                        }else{
                            mGenre=
                                    "<b>Genre: </b>"+mGenre;
                        }

                        // Languages follow the same join and labelling as genres.
                        JSONArray mLanguageArray = albumObject.getJSONArray("language");
                        String mLanguage="";
                        for(int j=0;j<mLanguageArray.length();j++){

                            JSONObject languageObject = mLanguageArray.getJSONObject(j);

                            if(j!=mLanguageArray.length()-1){
                                mLanguage=
                                        mLanguage+ languageObject.getString("name") +",";
                            }else{
                                mLanguage=
                                        mLanguage+ languageObject.getString("name");
                            }

                        }
                        if(mLanguageArray.length()>1){
                            mLanguage="<b>Languages: </b>"+mLanguage;
                        }else{
                            mLanguage=
                                    "<b>Language: </b>"+mLanguage;
                        }

                        // Years are joined but get no label, so an empty array leaves the year
                        // empty and hides its row.
                        JSONArray yearArray=albumObject.getJSONArray("year");
                        String mYear="";
                        for(int j=0;j<yearArray.length();j++){

                            JSONObject yearObject = yearArray.getJSONObject(j);

                            if(j!=yearArray.length()-1){
                                mYear=
                                        mYear+ yearObject.getString("name") +",";
                            }else{
                                mYear=
                                        mYear+ yearObject.getString("name");
                            }
                        }
                        // The Album object holds only the id, name, cover and feed URL; the
                        // display strings go into the row models below.
                        parsedAlbumArrayList.add(musicAlbum);


                        singleItemModels.add(new SingleItemModel(albumObject.getString("name"), albumObject.getString("feed_url"), albumObject.getString("cover"),
                                albumObject.getInt("id"),mMusicDirector,mGenre,mLanguage,mYear, rating,tracksLabel,""));
                        // The adapter is built from singleItemModels, but the click and selection
                        // listeners index into albumList (musicAlbumArrayList once shown). Both get
                        // an equal item in the same pass of this loop, so row positions match; keep
                        // them filled together and in the same order.
                        albumList.add(new SingleItemModel(albumObject.getString("name"), albumObject.getString("feed_url"), albumObject.getString("cover"),
                                albumObject.getInt("id"),mMusicDirector,mGenre,mLanguage,mYear, rating,tracksLabel,""));


                    }

                    // A section is added only when at least one album was parsed.
                    if (albumArray.length() != 0) {
                        sectionDataModel.setAllItemInSection(singleItemModels);

                        allSampleData.add(sectionDataModel);

                    }

                    // The adapter and musicAlbumArrayList are swapped together in one step, which
                    // keeps the rows shown and the rows the listeners read in step.
                    MusicAlbumAdapter adapter = new MusicAlbumAdapter(singleItemModels, AlbumCategoryScreen.this);
                    musicAlbumArrayList = albumList;
                    listviewAlbumList.setAdapter(adapter);

                    // Shows the no-match label when the response held no albums.
                    if(singleItemModels.size()==0){
                        txtNoMatchFound.setVisibility(View.VISIBLE);
                    }else{
                        txtNoMatchFound.setVisibility(View.GONE);
                    }

                    Genres genres = new Genres();
                    genres.setGenre(musicGenreArrayList);
                    Log.d(TAG, "Music Albums available");

                    Albums albums = new Albums();
                    albums.setAlbum(parsedAlbumArrayList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server failures only show a toast and log the error, so the previous
                // list stays on screen.
                Toast.makeText(AlbumCategoryScreen.this, "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onErrorResponse : " + error.getMessage());
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.e(TAG, error.getMessage(), error);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

}
