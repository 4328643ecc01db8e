/*
 * Lists the radio stations of one category, pages them in from a feed URL passed in the intent,
 * and previews the highlighted station with sound, cover art, text and a visualizer. Remote keys
 * and on-screen arrows move the highlight, open a station in AudioPlayActivity or open a
 * favourites dialog. Digit keys jump to a channel number looked up in
 * CategoryScreen.allRadiosArrayList. Typing in the search box sends a new query, which replaces
 * the station list. The static radioArrayList, page and lastPageLoaded are shared by the
 * first-load, paging and search paths, and the static posi is shared by the arrow buttons.
 */
package com.ixlenor.stb.Radio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.gauravk.audiovisualizer.visualizer.BlastVisualizer;
import com.squareup.picasso.Picasso;
import com.ixlenor.stb.Activities.AudioPlayActivity;
import com.ixlenor.stb.Activities.CategoryScreen;
import com.ixlenor.stb.Activities.ChannelsCatergoryScreen;
import com.ixlenor.stb.Activities.LoginScreen;
import com.ixlenor.stb.Classes.FavoriteClass;
import com.ixlenor.stb.Music.MusicAlbumProfile;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Radio.RadioAdapters.RadioAdapter;
import com.ixlenor.stb.Radio.RadioModels.Radio;
import com.ixlenor.stb.SQLite.DatabaseHandler;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Volley.AppController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each visit builds a fresh adapter over the static radioArrayList and clears that list before the
 * first request. Other screens can read the list while this activity is alive, and it survives
 * after the activity ends.
 */
public class RadioCatergoryScreen extends AppCompatActivity {

    VideoView videoview;
    ListView listViewRadioStation;
    TextView upbutton,downbutton,txtMaturityRating;
    RelativeLayout videoback;
    /**
     * Counts the digits typed in the current channel-number entry. It returns to 0 after the
     * fourth digit or when the pending lookup runs.
     */
    int count=0;
    private BlastVisualizer mVisualizer;
    String feedUrl;
    String position_of_cat="";
    AudioManager audio;
    RadioAdapter radioAdapter;
    /**
     * Static and shared: onCreate clears it, getRadiosInCategory appends each page to it, and a
     * search reply replaces it with a new list object. Code holding the old reference stops seeing
     * updates after a search.
     */
    public static ArrayList<Radio> radioArrayList=new ArrayList<Radio>();
    /**
     * Set when a page request returns an empty array, and cleared by each search. While it is
     * true, reaching the end of the list requests nothing.
     */
    private boolean lastPageLoaded = false;
    /**
     * The page number sent with the next paging request. It is an instance field, so each new
     * screen starts at 1. It is raised when a request is sent, not when the reply arrives, and a
     * search sets it to 2.
     */
    int page=1;
    AutoCompleteTextView autoCompleteChannelSearch;
    /**
     * Collects the digits typed for a channel number. It is reset after four digits or after the
     * delayed lookup runs.
     */
    StringBuilder sb;
    String channelNumber;
    /**
     * The typed number as read by the delayed lookup. Its digits are kept even after sb is reset
     * at the fourth digit, so the lookup still sees all four.
     */
    String channelNumberFinal;
    ImageView imgDown,imgUp,imgLeft,imgRight;
    TextView txtDescription;
    ImageView imgRadioChannel;
    ProgressBar progressbar;
    TextView txtStationName,programm_name,programm_description;
    TextView txtChannel_number;
    ImageView imgBack;
    /**
     * The handler and runnable hold the single pending channel lookup. Each new digit removes the
     * old runnable, so only the timer started by the last digit fires.
     */
    Handler channelNumberHandler;
    Runnable channelNumberLookup;
    ImageView warning;
    TextView txtchannelNumber;
    View layout;
    Toast toast;
    /**
     * Static position of the row last reported by onItemSelected. The on-screen arrow buttons use
     * it as their starting point, while the D-pad keys read the list's own selected position.
     */
    static  int posi = 0 ;
    /**
     * Static so the clock thread's runnable and other screens can reach it through the class name.
     */
    public static TextView txtTime;
    /**
     * Runs the one-second clock loop. onDestroy interrupts it, which is the only way the loop
     * ends.
     */
    Thread clockThread;
    TextView txtGenreName,txtNoMatchFound;

    private static final String TAG = "RadioCatergoryScreen";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_catergory_screen);

        mVisualizer = findViewById(R.id.blast);
        txtchannelNumber = findViewById(R.id.txtchannel_number_id);
        imgBack = findViewById(R.id.imgBack);
        imgDown = findViewById(R.id.imgDown);
        imgUp = findViewById(R.id.imgUp);
        imgLeft = findViewById(R.id.imgLeft);
        imgRight = findViewById(R.id.imgRight);
        txtDescription = findViewById(R.id.txtDescription);
        txtMaturityRating = findViewById(R.id.txtMaturityRating);
        txtNoMatchFound = findViewById(R.id.txtNoMatchFound);

        // The handler is created on the main thread, so delayed channel lookups run there and can
        // touch views.
        channelNumberHandler = new Handler();
        sb = new StringBuilder();
        sb.setLength(4);
        count = 0;
        channelNumberFinal = null;

        autoCompleteChannelSearch = findViewById(R.id.autoCompletechannelsearch);
        // A threshold of 1 lets the field suggest from the first typed character.
        autoCompleteChannelSearch.setThreshold(1);
        autoCompleteChannelSearch.setTextColor(Color.WHITE);

        // This reads the "position" extra into position_of_cat, which is not used again in the
        // code shown.
        position_of_cat = getIntent().getStringExtra("position");

        getSupportActionBar().hide(); // hide the title bar

        // Font path
        String fontPath = "opensanssemibold.ttf";
        // createFromAsset loads the font from the app's assets folder. The same Typeface is then
        // applied to the search box, station name, arrow labels, genre name and clock.
        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);
        // The volume overlay layout and its Toast must exist before the first volume key press,
        // because setVolumeLay reuses both.
        initVolumeControl();
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        videoview = findViewById(R.id.videoview);
        // The player area and its background are made non-focusable so D-pad focus moves only
        // between the search box and the station list.
        videoview.setFocusable(false);

        progressbar = findViewById(R.id.progressbar);
        progressbar.setVisibility(View.GONE);
        warning = findViewById(R.id.warning_image);

        imgRadioChannel = findViewById(R.id.imgRadioChannel);

        videoback = findViewById(R.id.videoback);
        videoback.setFocusable(false);

        warning.setVisibility(View.GONE);

        // The adapter wraps whatever list radioArrayList currently points to. Clearing that list
        // right after drops rows left from an earlier visit before page 1 is requested.
        radioAdapter = new RadioAdapter(radioArrayList,getApplicationContext());
        listViewRadioStation = findViewById(R.id.listViewRadioStation);
        radioArrayList.clear();
        // This sends the request for page 1. Its reply is handled later on the main thread, after
        // onCreate has attached the adapter below, so the notifyDataSetChanged in the reply
        // reaches a list view that already shows this adapter.
        getRadiosInCategory(getIntent().getStringExtra("feedUrl"));



        listViewRadioStation.setAdapter(radioAdapter);
        upbutton = findViewById(R.id.upbutton);
        txtStationName = findViewById(R.id.txtStationName);
        programm_name = findViewById(R.id.program_name);
        programm_description = findViewById(R.id.program_discription);
        txtChannel_number = findViewById(R.id.channel_number);

        autoCompleteChannelSearch.setTypeface(typeface);
        txtStationName.setTypeface(typeface);
        upbutton.setTypeface(typeface);


        downbutton = findViewById(R.id.downbutton);
        downbutton.setTypeface(typeface);

        txtGenreName = findViewById(R.id.txtGenreName);
        txtGenreName.setTypeface(typeface);

        txtTime = findViewById(R.id.txtTime);
        txtTime.setTypeface(typeface);
        // Starts the one-second clock that writes the current time into txtTime.
        start_timer();

        // Every edit, including deletions and clearing the box, sends a new search request for the
        // whole field text. Each reply replaces the list, so when replies overlap, the one that
        // arrives last decides what is shown.
        autoCompleteChannelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                getRadiosInCategorySearch(getIntent().getStringExtra("feedUrl"),autoCompleteChannelSearch.getText().toString());
            }
        });

        // The category title comes from the "categoryName" intent extra.
        txtGenreName.setText(getIntent().getStringExtra("categoryName"));

        // Highlighting a row with the D-pad previews that station without opening the player. The
        // stream URI is handed to the VideoView, and the progress bar shows until onPrepared or
        // onError hides it.
        listViewRadioStation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("ResourceAsColor")

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards against selection events that arrive while the list is empty, for example
                // right after a search has cleared it.
                if (radioArrayList.size()!=0)
                {
                    // Stores the position in the static posi so the on-screen arrow buttons know
                    // where to move from.
                    posi=position;
                    videoview.setVideoURI(Uri.parse(radioArrayList.get(position).getUrl()));
                    txtStationName.setText(radioArrayList.get(position).getTitle());
                    // The description is parsed as HTML, so markup in the feed text shows as
                    // formatted text instead of raw tags.
                    txtDescription.setText(Html.fromHtml(radioArrayList.get(position).getDescription()));
                    txtMaturityRating.setText(radioArrayList.get(position).getMrating());
                    progressbar.setVisibility(View.VISIBLE);
                    warning.setVisibility(View.GONE);

                    // The cover loads asynchronously into the preview image. not_availible shows
                    // while it loads and notfound replaces it if loading fails. The callbacks are
                    // empty, so success and failure change nothing else.
                    Picasso.with(getApplicationContext()).load(radioArrayList.get(position).getCover())
                            .error(R.drawable.notfound).placeholder(R.drawable.not_availible)
                            .into(imgRadioChannel, new com.squareup.picasso.Callback() {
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
        // A tap reports the station title as the device's current activity and opens the
        // full-screen player in "rad" mode with the row position.
        listViewRadioStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utilities.updatestbinfo(getApplicationContext(), "Viewing Channel-" + radioArrayList.get(position).getTitle());
                openPlayer(position, "rad", radioArrayList.get(position).getUrl());
            }
        });
        // Returning true consumes the long press, so the normal click, which would open the
        // player, does not also fire.
        listViewRadioStation.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                showpopupmenu(view,position);
                return true;
            }
        });
        listViewRadioStation.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end is reached when the last visible row is the last row. For example, first
                // visible 12 plus 8 visible equals 20 total, so the next page is requested. The
                // totalItemCount check stops an empty list from asking for pages.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0)
                {
                    // lastPageLoaded only becomes true when a page comes back empty. It stops
                    // further page requests until a new search sets it back to false.
                    if(lastPageLoaded == false)
                    {
                        getRadiosInCategory(getIntent().getStringExtra("feedUrl"));
                    }
                }
            }
        });

        // Playback starts only after the stream is prepared. The visualizer is then attached to
        // the player's audio session so it reacts to this station's sound.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                videoview.start();
                progressbar.setVisibility(View.GONE);
                warning.setVisibility(View.GONE);
                int audioSessionId = mp.getAudioSessionId();

                // A session id of -1 is treated as having no session, the same value
                // getAudioSessionId below returns for a null player.
                if (audioSessionId != -1) {
                    mVisualizer.setAudioSessionId(audioSessionId);

                }

            }
        });
        // When a stream ends, the visualizer is hidden. Nothing shown here makes it visible again.
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mVisualizer != null) {


                    mVisualizer.hide();

                }

            }
        });

        // The warning icon replaces the spinner when the stream fails. Returning true marks the
        // error handled, so MediaPlayer does not go on to call the completion listener.
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                warning.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                return true; // true if the error has been handled
            }
        });


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Moves the highlight up by one screenful of rows. With rows 10 to 17 visible, the step is
        // 8: from posi 12 it jumps to row 4, and from posi 5 the target would be -3, so the
        // highlight stays on row 5.
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // requestFocusFromTouch gives the list focus in touch mode, so setSelection shows
                // a highlighted row instead of being ignored.
                listViewRadioStation.requestFocusFromTouch();
                int visibleChildCount = (listViewRadioStation.getLastVisiblePosition() - listViewRadioStation.getFirstVisiblePosition()) + 1;
                if(posi!=0 && (posi - visibleChildCount)>=0){
                    listViewRadioStation.smoothScrollToPosition(posi - visibleChildCount);
                    listViewRadioStation.setItemChecked(posi - visibleChildCount, true);
                    listViewRadioStation.setSelection(posi - visibleChildCount);
                }
                else {
                    listViewRadioStation.smoothScrollToPosition(posi);
                    listViewRadioStation.setItemChecked(posi, true);
                    listViewRadioStation.setSelection(posi);
                }

            }
        });
        // Moves the highlight down by one screenful. In a list of 30 rows with 8 visible, posi 10
        // moves to row 18. From posi 25 the target would be 33, past the last index 29, so the
        // highlight stays on row 25.
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listViewRadioStation.requestFocusFromTouch();
                int visibleChildCount = (listViewRadioStation.getLastVisiblePosition() - listViewRadioStation.getFirstVisiblePosition()) + 1;
                if(posi!=(listViewRadioStation.getCount()-1) && (posi+visibleChildCount)<=(listViewRadioStation.getCount()-1)){
                    listViewRadioStation.smoothScrollToPosition(posi+visibleChildCount);
                    listViewRadioStation.setItemChecked(posi+visibleChildCount, true);
                    listViewRadioStation.setSelection(posi+visibleChildCount);
                }
                else {
                    listViewRadioStation.smoothScrollToPosition(posi);
                    listViewRadioStation.setItemChecked(posi, true);
                    listViewRadioStation.setSelection(posi);
                }

            }
        });
        // Moves the highlight up one row. From the top row, focus moves to the search box, and a
        // click on that box then shows the soft keyboard.
        imgUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (posi != 0)
                {

                    listViewRadioStation.requestFocusFromTouch();
                    Log.d( "posi", "listViewRadioStation posi 5 " + posi);
                    listViewRadioStation.setItemChecked(posi - 1, true);
                    listViewRadioStation.setSelection(posi - 1);


                }
                else if(posi == 0)
                {


                    Log.d( "posi", "listViewRadioStation posi 6 " + posi);
                    listViewRadioStation.clearFocus();
                    autoCompleteChannelSearch.requestFocus();
                    // The click listener is attached each time focus moves here. Each call
                    // replaces the earlier listener, so only one keyboard request runs per click.
                    autoCompleteChannelSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgBack.clearFocus();
                            showKeyboard();
                        }
                    });



                }
                else
                {
                    listViewRadioStation.requestFocusFromTouch();
                    Log.d("posi", "listViewRadioStation posi 7 " + posi);
                    listViewRadioStation.setItemChecked(posi, true);
                    listViewRadioStation.setSelection(posi);
                }
            }
        });
        // Moves the highlight down one row. When the search box has focus, the first press only
        // gives focus back to the list. On the last row, the same row is selected again.
        imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List and focus calls during rapid changes can throw. Any exception is printed
                // and the press is ignored.
                try {

                    if (posi!=listViewRadioStation.getCount()-1)
                {
                    Log.d("posi","listViewRadioStation posi 1 "+ posi+"focus "+autoCompleteChannelSearch.hasFocus());
                    Log.d(" imgDown ", " listViewRadioStation posi " + posi + listViewRadioStation.hasFocus());

                    if (autoCompleteChannelSearch.hasFocus())
                    {

                        listViewRadioStation.requestFocusFromTouch();
                        autoCompleteChannelSearch.clearFocus();
                        listViewRadioStation.requestFocus();
                        Log.d("posi", "listViewRadioStation posi 2 " + posi);

                    }
                    else
                    {
                        listViewRadioStation.requestFocusFromTouch();
                        listViewRadioStation.requestFocus();
                        Log.d("posi", "listViewRadioStation posi 3 " + posi);
                        listViewRadioStation.setItemChecked(posi + 1, true);
                        listViewRadioStation.setSelection(posi + 1);
                    }



                }
                else
                {
                    listViewRadioStation.requestFocusFromTouch();
                    listViewRadioStation.requestFocus();
                    autoCompleteChannelSearch.clearFocus();
                    Log.d("posi", "listViewRadioStation posi 4 " + posi);
                    listViewRadioStation.setSelection(posi);
                }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

    }

    private void start_timer()
    {
        // The clock ticks once a second off the main thread and posts each update to the UI
        // thread. The loop ends only on interruption, which onDestroy does.
        clockThread = new Thread() {

            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        // The thread sleeps before each update, so the clock text first appears
                        // one second after the screen opens. An interrupt during the sleep throws
                        // InterruptedException and ends the loop; one arriving at another moment
                        // is caught by isInterrupted.
                        Thread.sleep(1000);
                        // Views may only be changed on the main thread, so each tick posts its
                        // text update there instead of setting it from this worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Date now = Calendar.getInstance().getTime();

                                // The pattern gives the abbreviated weekday, day of month,
                                // abbreviated month, four-digit year and 24-hour time with
                                // seconds, in the device's default locale. A new formatter is
                                // built on every tick.
                                SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
                                String formattedDate = df.format(now);
                                txtTime.setText(formattedDate);

                                try
                                {
                                    // Also writes the time into the first non-null clock field of
                                    // the other screens, in the order shown. When
                                    // ChannelsCatergoryScreen.time is null, the second branch
                                    // writes the same text into this screen's txtTime again.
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



    /**
     * Returns -1 for a null player, matching the value the onPrepared handler treats as having no
     * audio session.
     */
    public int getAudioSessionId(MediaPlayer mediaPlayer) {
        return mediaPlayer == null ? -1 : mediaPlayer.getAudioSessionId();
    }
    @Override

    protected void onPause() {
        super.onPause();
        Utilities.mState= Utilities.appState.STATE_IDLE;
    }

    @Override
    protected void onDestroy() {
        // Interrupting the clock stops its loop, and releasing the visualizer frees its audio
        // capture. onCreate must have run, since both fields are set there.
        super.onDestroy();
        clockThread.interrupt();
        mVisualizer.release();
    }

    /**
     * Asks whether to add the station at pos to favourites. Confirming writes a FavoriteClass row
     * built from the station's id, cover, url and title, then shows a success or an "already a
     * favourite" dialog depending on the insert result. The view argument is not read.
     */
    private void showpopupmenu(View v, final int pos) {

        new SweetAlertDialog(RadioCatergoryScreen.this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.addtofav))
                .setContentText(getString(R.string.favcontent))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();

                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The insert result decides which dialog follows: any value above 0 counts
                        // as added, and 0 or less is shown as the station already being a
                        // favourite. The id goes through String.valueOf and Integer.parseInt
                        // before it reaches the constructor.
                        long addfav = new DatabaseHandler(getApplicationContext()).addfavorite(new FavoriteClass(Integer.parseInt(String.valueOf(radioArrayList.get(pos).getId())),
                                radioArrayList.get(pos).getCover(),
                                "",
                                radioArrayList.get(pos).getUrl(),
                                "",
                                radioArrayList.get(pos).getTitle()
                        ));
                        // The question dialog closes before the result dialog opens, so the two
                        // never show at the same time.
                        sDialog.dismissWithAnimation();
                        if(addfav > 0)
                        {
                            new SweetAlertDialog(RadioCatergoryScreen.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(getString(R.string.addedtofav))
                                    .setContentText(radioArrayList.get(pos).getTitle()+ " " +getString(R.string.addedfav))
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();

                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();

                                        }
                                    })
                                    .show();
                        }
                        else
                        {
                            new SweetAlertDialog(RadioCatergoryScreen.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.channelnoadded))
                                    .setContentText(radioArrayList.get(pos).getTitle()+ " " +getString(R.string.alreadyfav))
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();

                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();

                                        }
                                    })
                                    .show();
                        }
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();

                    }
                })
                .show();


    }

    /**
     * Each time the screen returns to the front, including after the player closes, the highlight
     * moves to the station whose title matches the player's current channel name.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Utilities.mState= Utilities.appState.STATE_CHANNELS;
        System.out.println("onResume executed");
        try {

            // When no title matches, getIndexByname returns -1 and that value is passed to
            // setSelection. Any exception here is printed and does not stop the resume.
            listViewRadioStation.setSelection(getIndexByname(AudioPlayActivity.current_channel_name));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the current list for the first station whose title exactly equals sel_name and returns
     * its index. With duplicate titles the first one wins, and -1 means no match or an empty list.
     */
    public int getIndexByname(String sel_name) {

        for (Radio radio :  radioArrayList) {
            if (radio.getTitle().equals(sel_name)) {
                return radioArrayList.indexOf(radio);
            }
        }
        return -1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // All key handling below switches on the event's own key code rather than the keyCode
        // parameter.
        int keyaction = event.getKeyCode();
        Log.e(TAG, "keycode" + keyaction);
        // getNumber gives the number character printed on the key. For keys without one, the
        // string fails the digit pattern below, so only keys that map to 0 through 9 enter the
        // channel-entry branch.
        String clickedNumber = String.valueOf(event.getNumber());
        Log.e(TAG, "clickedNumber" + clickedNumber);

        // A digit key is also passed on to the switch below, where it reaches the default case and
        // super.onKeyDown.
        if (clickedNumber.matches("[0-9]+")) {
            Log.e(TAG, "CHANNEL NUMBER ENABLED");
            // Cancelling the pending lookup restarts the 1.5 second wait on each digit, so a
            // number is looked up only after typing pauses.
            channelNumberHandler.removeCallbacks(channelNumberLookup);
            count++;
            channelNumber = String.valueOf(event.getNumber());
            sb.append(channelNumber);
            channelNumberFinal = sb.toString().trim();
            Log.e(TAG, channelNumberFinal);
            txtchannelNumber.setText("" + channelNumberFinal);
            // After the fourth digit the buffer starts over, while channelNumberFinal keeps the
            // full value. Typing 1, 2, 3, 4 gives "1234"; a fifth digit typed before the lookup
            // runs begins a new number, "5".
            if (count == 4) {
                count = 0;
                sb.setLength(0);
                channelNumber = null;
            }
            // After 1500ms are executed run(),execute the rest code.
            channelNumberHandler.postDelayed(channelNumberLookup = new Runnable() {
                @Override
                public void run() {


                    if (channelNumberFinal != null) {
                        Log.e(TAG, "Final channel number:" + channelNumberFinal);

                        ArrayList<Radio> allChannelsInArrayList = CategoryScreen.allRadiosArrayList;
                        Log.d(TAG, "All Channels In Array List" + allChannelsInArrayList);
                        int pos;
                        List<String> channelNumberList = new ArrayList<String>();
                        channelNumberList.clear();
                        // Numbers are compared as strings made by String.valueOf, so typing "07"
                        // does not match a station numbered 7, whose string is "7".
                        for (Radio radio : allChannelsInArrayList) {
                            channelNumberList.add(String.valueOf(radio.getNumber()));
                        }

                        if (channelNumberList.contains(channelNumberFinal)) {
                            // pos is an index into CategoryScreen.allRadiosArrayList, so the
                            // station opens in the player in "number" mode, which reads it so.
                            pos = (channelNumberList.indexOf(channelNumberFinal));
                            Log.i("CURR_INEDX", " pos " + pos + " selectedName " + channelNumberFinal + " " +
                                    allChannelsInArrayList.get(pos).getTitle());

                            Utilities.updatestbinfo(
                                    getApplicationContext(),
                                    "Viewing Channel-" +
                                            allChannelsInArrayList.get(pos).getTitle());

                            openPlayer(pos, "number", allChannelsInArrayList.get(pos).getUrl());

                            Log.e(TAG, "Position-" + pos);

                        } else {
                            Toast.makeText(getApplicationContext(), "Channel not found!", Toast.LENGTH_SHORT).show();

                        }
                    }
                    // The entry state is reset whether or not a station matched, so the next digit
                    // always starts a new number.
                    count = 0;
                    sb.setLength(0);
                    channelNumber = null;
                    txtchannelNumber.setText("");
                    Log.e(TAG, "Channel Textview cleared");
                }
            }, 1500);
        }

        switch (keyaction) {
            // From the search box, Down moves focus into the list at row 0, but only when the list
            // has rows. Inside the list, it moves the selection one row down; from row 4 it
            // selects row 5.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                try

                {
                    if (autoCompleteChannelSearch.hasFocus()) {
                        if (radioArrayList.size() != 0) {
                            autoCompleteChannelSearch.clearFocus();
                            hideKeyboard();
                            listViewRadioStation.requestFocus();

                            listViewRadioStation.setSelection(0);
                        }
                    } else {
                        listViewRadioStation.setSelection(listViewRadioStation.getSelectedItemPosition() + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            // On row 0, Up hands focus to the search box and arms a click to show the keyboard.
            // Otherwise it selects the previous row.
            case KeyEvent.KEYCODE_DPAD_UP:
                try {
                    Log.d(" imgDown ", " KEYCODE_DPAD_UP selection " + listViewRadioStation.getSelectedItemPosition()
                            + " focus " + getCurrentFocus());

                    if (listViewRadioStation.getSelectedItemPosition() == 0) {

                        autoCompleteChannelSearch.requestFocus();
                        autoCompleteChannelSearch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                imgBack.clearFocus();
                                showKeyboard();
                            }
                        });
                    } else {
                        listViewRadioStation.setSelection(listViewRadioStation.getSelectedItemPosition() - 1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;

            // Left jumps one screenful up from the current selection. With 8 rows visible and row
            // 20 selected, it scrolls to and selects row 12. Exceptions are printed and the key is
            // still consumed.
            case KeyEvent.KEYCODE_DPAD_LEFT: {

                try {
                    int visibleChildCount = (listViewRadioStation.getLastVisiblePosition() - listViewRadioStation.getFirstVisiblePosition()) + 1;
                    listViewRadioStation.smoothScrollToPosition(listViewRadioStation.getSelectedItemPosition() - visibleChildCount);
                    listViewRadioStation.setSelection(listViewRadioStation.getSelectedItemPosition() - visibleChildCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Right jumps one screenful down. With 8 rows visible and row 20 selected, it scrolls
            // to and selects row 28.
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                try {
                    int visibleChildCount = (listViewRadioStation.getLastVisiblePosition() - listViewRadioStation.getFirstVisiblePosition()) + 1;
                    listViewRadioStation.smoothScrollToPosition(listViewRadioStation.getSelectedItemPosition() + visibleChildCount);
                    listViewRadioStation.setSelection(listViewRadioStation.getSelectedItemPosition() + visibleChildCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }



            // Center closes the search keyboard and opens the highlighted station in "rad" mode.
            // With no row highlighted, it only hides the keyboard.
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                Toast.makeText(getApplicationContext(), "D Pad Center Clicked", Toast.LENGTH_SHORT).show();

                autoCompleteChannelSearch.clearFocus();
                hideKeyboard();
                // This records the selected station's title as the device's current activity and
                // opens it, if a row is selected.
                if (listViewRadioStation.getSelectedItemPosition() != ListView.INVALID_POSITION) {
                    Utilities.updatestbinfo(getApplicationContext(), "Viewing Channel-" + radioArrayList.get(listViewRadioStation.getSelectedItemPosition()).getTitle());
                    openPlayer(listViewRadioStation.getSelectedItemPosition(), "rad", radioArrayList.get(listViewRadioStation.getSelectedItemPosition()).getUrl());
                }
                return true;
            }
            // Enter only reports the highlighted station as the current activity. Unlike Center,
            // it does not open the player.
            case KeyEvent.KEYCODE_ENTER: {
                Toast.makeText(getApplicationContext(), "Enter clicked", Toast.LENGTH_SHORT).show();
                if (listViewRadioStation.getSelectedItemPosition() != ListView.INVALID_POSITION)
                    Utilities.updatestbinfo(getApplicationContext(), "Viewing Channel-" + radioArrayList.get(listViewRadioStation.getSelectedItemPosition()).getTitle());

                return true;
            }
            case KeyEvent.KEYCODE_MENU: {
                // The menu key opens the favourite dialog for the highlighted row, as a long press
                // does. With no row highlighted it does nothing.
                if (listViewRadioStation.getSelectedItemPosition() != ListView.INVALID_POSITION)
                    showpopupmenu(listViewRadioStation, listViewRadioStation.getSelectedItemPosition());
                return true;
            }

            // Volume Changing

            case KeyEvent.KEYCODE_VOLUME_UP:
                // Changes the music stream by one step, playing the system feedback sound. It then
                // draws the new level as lit bars in the custom volume toast.
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));

                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));


                return true;

            // Keys not handled above, digit keys included, go to the default activity handling
            // with the event's key code.
            default:
                return super.onKeyDown(keyaction, event);
        }
    }


    /**
     * Hiding the soft keyboard needs a window token from the focused view. When no view has focus,
     * the method returns without doing anything.
     */
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View v = this.getCurrentFocus();
        if (v == null)
            return;
        inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The keyboard is requested for the search box, but only when some view in the window has
     * focus. SHOW_IMPLICIT lets the system decline if the user did not ask for input directly.
     */
    public void showKeyboard() {
        View v = this.getCurrentFocus();
        if (v != null) {
            InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(autoCompleteChannelSearch, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Inflates the volume bar layout once and creates one Toast. setVolumeLay reuses both on every
     * volume key press instead of inflating again.
     */
    private void initVolumeControl() {
        LayoutInflater inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.custom_volume, (ViewGroup) findViewById(R.id.toast_custom));
        toast = new Toast(getApplicationContext());

    }

    /**
     * Lights the first vol bars of fifteen and clears the rest, then shows the layout as a short
     * toast. For vol 4, bars one to four take colorPrimaryDark and five to fifteen turn
     * transparent. A level above 15 matches no case, so the bars keep their previous colours.
     */
    public void setVolumeLay(int vol) {

        LinearLayout one = layout.findViewById(R.id.one);
        LinearLayout two = layout.findViewById(R.id.two);
        LinearLayout three = layout.findViewById(R.id.three);
        LinearLayout four = layout.findViewById(R.id.four);
        LinearLayout five = layout.findViewById(R.id.five);
        LinearLayout six = layout.findViewById(R.id.six);
        LinearLayout seven = layout.findViewById(R.id.seven);
        LinearLayout eight = layout.findViewById(R.id.eight);
        LinearLayout nine = layout.findViewById(R.id.nine);
        LinearLayout ten = layout.findViewById(R.id.ten);
        LinearLayout elleven = layout.findViewById(R.id.elleven);
        LinearLayout twelve = layout.findViewById(R.id.twelve);
        LinearLayout thirteen = layout.findViewById(R.id.thirteen);
        LinearLayout fourteen = layout.findViewById(R.id.fourteen);
        LinearLayout fifteen = layout.findViewById(R.id.fifteen);

        switch (vol) {
            case 0:
                one.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                two.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                three.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                four.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                five.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                six.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 1:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                three.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                four.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                five.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                six.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 2:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                four.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                five.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                six.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 3:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                five.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                six.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 4:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                six.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 5:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 6:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 7:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 8:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 9:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 10:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                elleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 11:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                elleven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 12:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                elleven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                twelve.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 13:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                elleven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                twelve.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                thirteen.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 14:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                elleven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                twelve.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                thirteen.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                fourteen.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 15:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                elleven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                twelve.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                thirteen.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                fourteen.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                fifteen.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                break;
        }


        // The same Toast object is set up and shown again on each call, placed horizontally
        // centred and offset 200 px on the y axis.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.setView(layout);
        toast.show();

    }



    /** Opens the full-screen player: "rad" with a row of this list, "number" with an index into CategoryScreen.allRadiosArrayList. */
    private void openPlayer(int pos, String mode, String url) {
        // The player reads "url", "pos" and "mode" from these extras. Which list "pos" points into
        // depends on "mode".
        Intent intent = new Intent(RadioCatergoryScreen.this, AudioPlayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("pos", pos);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The screen finishes first, then the device's current activity is reported as the
        // category screen.
        super.onBackPressed();

        Utilities.updatestbinfo(getApplicationContext(),"In Category Screen");

    }

    /**
     * Requests the next page of the category and appends its stations to radioArrayList. It serves
     * both the first load and end-of-list paging, and because the search text goes with each
     * request, the pages that follow a search contain only its matches.
     */
    private void getRadiosInCategory(final String feed_url) {

        // Asking for focus before the request keeps the D-pad in the list while rows are loading.
        listViewRadioStation.requestFocus();
        listViewRadioStation.requestFocusFromTouch();
        // The extra parameters start with '&', so feed_url must already carry a query string. The
        // MAC comes from the Ethernet reader only when LoginScreen.autoLogin is set. The search
        // text goes with each page, so the next pages of a search hold its matches only.
        String url=feed_url + "&responsetype=json&username=username&password=password&mac=" + (LoginScreen.autoLogin?Utilities.getEthMacAddr():Utilities.getmacaddress(getApplicationContext()))+"&page="+page+"&q="+Uri.encode(autoCompleteChannelSearch.getText().toString());

        Log.d( "getRadiosInCategory", "getRadiosInCategory url "+url);

        // The page counter is raised when the request is sent. A failed or unparsable reply
        // therefore does not retry its page; the next request asks for the page after it.
        page++;
        // Tag used to cancel the request
        String tag_string_req = "string_req";


        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                Log.d( "responsessss", "responsessss " +response.toString());


                try {
                    // The reply must have a "radios" object holding a "radio" array, and each
                    // entry must have all eight fields. A missing key throws JSONException:
                    // entries already added stay in the list, the adapter is not notified, and
                    // lastPageLoaded keeps its value.
                    JSONObject rootObj = new JSONObject(response.toString());
                    JSONObject radios_group = rootObj.getJSONObject("radios");
                    JSONArray radios = radios_group.getJSONArray("radio");
                    // An empty array marks the end of the feed and stops paging. A non-empty page
                    // is appended after the existing rows, and then the adapter is told to redraw.
                    if(radios.length() != 0)
                    {

                        for (int i = 0; i < radios.length(); i++) {
                            JSONObject radioObject = radios.getJSONObject(i);

                            Radio radio = new Radio();
                            radio.setId(radioObject.getInt("id"));
                            radio.setTitle(radioObject.getString("title"));
                            radio.setUrl(radioObject.getString("url"));
                            radio.setToken(radioObject.getString("token"));
                            radio.setNumber(radioObject.getInt("number"));
                            radio.setCover(radioObject.getString("cover"));
                            radio.setDescription(radioObject.getString("description"));
                            radio.setMrating(radioObject.getString("mrating"));
                            Log.d(TAG, "radio list" + radioArrayList);
                            radioArrayList.add( radio);
                        }
                        radioAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // no more pages to load
                        lastPageLoaded = true;
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged. The page counter has already moved on, and the
                // list keeps its current rows.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Sends the typed text as the q parameter without a page parameter, then rebuilds the list
     * from the reply. Paging state is reset, so scrolling to the end goes on with page 2 of the
     * same query.
     */
    private void getRadiosInCategorySearch(final String feed_url,String searchName) {

        // Uri.encode percent-encodes the search text, so spaces and symbols in it do not break the
        // query string.
        String url=feed_url + "&responsetype=json&username=username&password=password&mac=" +
                (LoginScreen.autoLogin?Utilities.getEthMacAddr():Utilities.getmacaddress
                        (getApplicationContext()))+"&q="+Uri.encode(searchName);
        // The shared list is emptied as soon as the request is sent, before any reply arrives. The
        // list view's adapter still refers to it and is told, so the screen shows no rows until
        // the response rebuilds the adapter.
        radioArrayList.clear();
        radioAdapter.notifyDataSetChanged();
        // The reply is the first page of the matches, so paging goes on from page 2.
        page = 2;
        // Re-enables end-of-list paging, which an earlier empty page may have turned off.
        lastPageLoaded = false;
        Log.d("getRadiosInCategory", "getRadiosInCategory url "+url);
        // Tag used to cancel the request
        String tag_string_req = "string_req";


        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // The search swaps radioArrayList for a new list and builds a new adapter on it.
                // From here on, getRadiosInCategory appends the search's next pages to this new list
                // and notifies this new adapter. Other screens reading the static field see the
                // search result too.
                radioArrayList=new ArrayList<Radio>();
                    // If parsing fails here, radioArrayList already points to the new, partly
                    // filled list, but the list view keeps the old adapter over the emptied old
                    // list. No rows show until another search succeeds.
                    try {
                        JSONObject rootObj = new JSONObject(response.toString());
                        JSONObject radios_group = rootObj.getJSONObject("radios");
                        JSONArray radios = radios_group.getJSONArray("radio");

                        for (int i = 0; i < radios.length(); i++) {
                            JSONObject radioObject = radios.getJSONObject(i);

                            Radio radio = new Radio();
                            radio.setId(radioObject.getInt("id"));
                            radio.setTitle(radioObject.getString("title"));
                            radio.setUrl(radioObject.getString("url"));
                            radio.setToken(radioObject.getString("token"));
                            radio.setNumber(radioObject.getInt("number"));
                            radio.setCover(radioObject.getString("cover"));
                            radio.setDescription(radioObject.getString("description"));
                            radio.setMrating(radioObject.getString("mrating"));
                            Log.d(TAG, "radio list" + radioArrayList);

                            radioArrayList.add( radio);
                        }
                        // A new adapter is needed because radioArrayList is now a different object
                        // from the one the old adapter wraps.
                        radioAdapter = new RadioAdapter(radioArrayList,getApplicationContext());
                        listViewRadioStation.setAdapter(radioAdapter);


                        // The "no match" text shows only when the reply held no stations, and any
                        // later non-empty reply hides it again.
                        if (radioArrayList.size() == 0) {

                            txtNoMatchFound.setVisibility(View.VISIBLE);

                        } else {

                            txtNoMatchFound.setVisibility(View.GONE);
                        }

                        // Focus returns to the search box half a second after the list is rebuilt,
                        // so the user can keep typing without moving back up.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                autoCompleteChannelSearch.requestFocusFromTouch();
                                autoCompleteChannelSearch.requestFocus();
                            }
                        }, 500);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Scales the ImageView's bitmap to fit inside a square of 250 dp while keeping its aspect
     * ratio, then resizes the view to match. At density 2 the box is 500 px: a 1000 x 400 bitmap
     * gives xScale 0.5 and yScale 1.25, so scale 0.5 yields 500 x 200. Small images are enlarged
     * the same way.
     */
    private void scaleImage(ImageView view) throws NoSuchElementException {
        // Get bitmap from the the ImageView.
        Bitmap bitmap = null;

        try {
            Drawable drawing = view.getDrawable();
            bitmap = ((BitmapDrawable) drawing).getBitmap();
        } catch (NullPointerException e) {
            // A view with no drawable makes getDrawable return null, and the cast call then throws
            // NullPointerException, which is turned into NoSuchElementException. A drawable that
            // is not a BitmapDrawable is ignored here, leaving bitmap null for the next check.
            throw new NoSuchElementException("No drawable on given view");
        } catch (ClassCastException e) {
        }

        // Get current dimensions AND the desired bounding box
        int width = 0;

        try {
            width = bitmap.getWidth();
        } catch (NullPointerException e) {
            // This catches the null bitmap left by a non-bitmap drawable and reports it as
            // NoSuchElementException.
            throw new NoSuchElementException("Can't find bitmap on given view/drawable");
        }

        int height = bitmap.getHeight();
        int bounding = dpToPx(250);
        Log.i("Test", "original width = " + Integer.toString(width));
        Log.i("Test", "original height = " + Integer.toString(height));
        Log.i("Test", "bounding = " + Integer.toString(bounding));

        // Determine how much to scale: the dimension requiring less scaling is
        // closer to the its side. This way the image always stays inside your
        // bounding box AND either x/y axis touches it.
        float xScale = ((float) bounding) / width;
        float yScale = ((float) bounding) / height;
        // Taking the smaller factor keeps both sides inside the box, and the side that limits the
        // scale touches the box edge exactly.
        float scale = (xScale <= yScale) ? xScale : yScale;
        Log.i("Test", "xScale = " + Float.toString(xScale));
        Log.i("Test", "yScale = " + Float.toString(yScale));
        Log.i("Test", "scale = " + Float.toString(scale));

        // Create a matrix for the scaling and add the scaling data
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // Create a new bitmap and convert it to a format understood by the ImageView
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        width = scaledBitmap.getWidth(); // re-use
        height = scaledBitmap.getHeight(); // re-use
        BitmapDrawable result = new BitmapDrawable(scaledBitmap);
        Log.i("Test", "scaled width = " + Integer.toString(width));
        Log.i("Test", "scaled height = " + Integer.toString(height));

        // Apply the scaled bitmap
        view.setImageDrawable(result);

        // Now change ImageView's dimensions to match the scaled image
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);

        Log.i("Test", "done");
    }
    /**
     * Converts density-independent pixels to real pixels, rounded to the nearest integer. At
     * density 1.5, 250 dp gives 375 px.
     */
    private int dpToPx(int dp) {
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

}
