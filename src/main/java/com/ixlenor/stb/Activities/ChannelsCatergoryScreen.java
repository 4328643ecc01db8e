/*
 * Lists the channels of one category, previews the highlighted channel in an embedded player with
 * its coming programme times, and opens full playback in VideoPlayActivity. onCreate wires the
 * views and listeners, then asks for the first page of the intent's feed URL. Each Volley response
 * appends rows to the static arrayListcat behind the adapter, and reaching the end of the list
 * asks for the next page. Text in the search field swaps in a new list and adapter built from the
 * server's matches. Remote keys move the selection, collect typed channel numbers, change volume
 * or add favourites, and each new selection rebuilds the player.
 */
package com.ixlenor.stb.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.squareup.picasso.Picasso;
import com.ixlenor.stb.Adapters.ChannelCategoryAdapter;
import com.ixlenor.stb.Classes.ChannelListClass;
import com.ixlenor.stb.Classes.FavoriteClass;
import com.ixlenor.stb.Classes.ProgramListItemModel;
import com.ixlenor.stb.R;
import com.ixlenor.stb.SQLite.DatabaseHandler;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Volley.AppController;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with each player that loadChannelPlay builds, so onPlayerStateChanged can turn
 * the buffering spinner on and off. The other player callbacks are empty or only log.
 */
public class ChannelsCatergoryScreen extends AppCompatActivity implements ExoPlayer.EventListener {
    ListView listView;
    TextView upbutton, downbutton;
    ChannelCategoryAdapter channelCategoryAdapter;
    /**
     * The rows shown in the list. It is static, so there is one list for all instances. For that
     * reason onCreate replaces it with a fresh list before anything loads. A search response
     * replaces the reference again and builds a new adapter on it.
     */
    public static ArrayList<ChannelListClass> arrayListcat = new ArrayList<>();
    TextView categorylistname;
    ImageView imgBack, imgLeft, imgUp, imgRight, imgDown;

    ImageView channel_image;
    /**
     * Static, so this is one slot for all instances. Each onCreate overwrites it with its own
     * view.
     */
    public static TextView time;
    ImageView imgCatchUp;
    RelativeLayout videoback;
    View layout;
    private SimpleExoPlayer player;
    Handler mainHandler;
    DataSource.Factory dataSourceFactory;
    private static final String TAG = "ChannelsCatergoryScreen";
    /**
     * Cookie store that accepts every cookie. onCreate installs it as the process-wide default,
     * which the static block prepares once per class load.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    }

    /**
     * Host view for the preview. loadChannelPlay attaches each new player to it and keeps its
     * controls hidden.
     */
    private SimpleExoPlayerView simpleExoPlayerView;
    ImageView warning;
    ProgressBar progressbar;
    Toast toast;
    /**
     * Digit-entry state. channelNumber holds only the latest digit. channelNumberFinal is the
     * trimmed text of sb: it is shown on screen and read by the delayed lookup.
     */
    String channelNumber, channelNumberFinal;
    StringBuilder sb;
    /**
     * Posts both the delayed resume task from onResume and the channel-number lookup. Both run on
     * the main thread, because the handler is created in onCreate.
     */
    Handler channelNumberHandler;
    AudioManager audio;
    TextView txtchannelNumber, txtChannel_number;
    /**
     * Last row position reported by onItemSelected. The on-screen arrow images step from this
     * value, not from the ListView's own selection. It is static, so a new instance starts from
     * the value the previous one left.
     */
    static int posi = 0;
    /**
     * Holds whichever runnable was posted to channelNumberHandler last, either onResume's resume
     * task or a number lookup. Digit keys and onDestroy remove it through this reference, so only
     * the latest posting can be cancelled.
     */
    Runnable channelNumberLookup;
    /**
     * Number of digits typed since the buffer was last cleared. When it reaches 4 the buffer is
     * cleared at once.
     */
    int count = 0;

    /**
     * Meter that the boolean overloads of buildDataSourceFactory and buildHttpDataSourceFactory
     * pass on when asked. loadChannelPlay makes its own meters instead.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Guide labels for the programme entries of the selected channel. onItemSelected fills them
     * from entries 0 to 4 of the channel's programme list.
     */
    TextView txtCurrentProgramTime, txtCurrentProgram, txtFirstNextProgramTime, txtFirstNextProgram, txtSecondNextProgramTime,
            txtSecondNextProgram, txtFourthNextProgramTime, txtFourthNextProgram, txtFifthNextProgramTime, txtFifthNextProgram, txtNoMatchFound;
    /**
     * Row containers for the five guide entries. Each is hidden when its entry is missing.
     */
    LinearLayout linearFirstProgram, linearSecondProgram, linearThirdProgram, linearFourthProgram, linearFifthProgram;

    AutoCompleteTextView autoCompleteChannelSearch;


    /**
     * Segment size given to the DefaultAllocator that loadChannelPlay constructs.
     */
    private int DEFAULT_BUFFER_SEGMENT_SIZE = 35;


    /**
     * Builds the screen in a fixed order. The cookie handler is set first, then views are looked
     * up, then listeners are attached, and last the adapter is created and the first page is
     * requested. The request goes out before setAdapter, but Volley delivers the response later on
     * the main thread, so the adapter is in place by the time rows are appended.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the shared cookie manager only when another handler is the default, so a
        // re-created screen does not replace it. Connections that consult the default java.net
        // CookieHandler then keep and send back the cookies that responses set.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            Log.d("CookieHandler", "CookieHandler 01");
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        setContentView(R.layout.activity_channels_catergory_screen);


        // Label that shows the digits typed so far during channel-number entry.
        txtchannelNumber = findViewById(R.id.txtchannel_number_id);

        txtCurrentProgramTime = findViewById(R.id.txtCurrentProgramTime);
        txtCurrentProgram = findViewById(R.id.txtCurrentProgram);
        txtFirstNextProgramTime = findViewById(R.id.txtFirstNextProgramTime);
        txtFirstNextProgram = findViewById(R.id.txtFirstNextProgram);
        txtSecondNextProgramTime = findViewById(R.id.txtSecondNextProgramTime);
        txtSecondNextProgram = findViewById(R.id.txtSecondNextProgram);
        txtFourthNextProgramTime = findViewById(R.id.txtFourthNextProgramTime);
        txtFourthNextProgram = findViewById(R.id.txtFourthNextProgram);
        txtFifthNextProgramTime = findViewById(R.id.txtFifthNextProgramTime);
        txtFifthNextProgram = findViewById(R.id.txtFifthNextProgram);

        linearFirstProgram = findViewById(R.id.linearFirstProgram);
        linearSecondProgram = findViewById(R.id.linearSecondProgram);
        linearThirdProgram = findViewById(R.id.linearThirdProgram);
        linearFourthProgram = findViewById(R.id.linearFourthProgram);
        linearFifthProgram = findViewById(R.id.linearFifthProgram);
        txtNoMatchFound = findViewById(R.id.txtNoMatchFound);
        autoCompleteChannelSearch = findViewById(R.id.autoCompletechannelsearch);
        channelNumberHandler = new Handler();
        // Starts from an empty list, because the static field may still hold rows from an earlier
        // instance.
        arrayListcat = new ArrayList<>();
        sb = new StringBuilder();
        sb.setLength(4);
        count = 0;
        channelNumberFinal = null;


        // Threshold 1 lets the field offer completions after a single typed character.
        autoCompleteChannelSearch.setThreshold(1);
        autoCompleteChannelSearch.setTextColor(Color.WHITE);

        // Every change to the search text sends a new search request, so each keystroke costs one
        // request.
        autoCompleteChannelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("afterTextChanged", "afterTextChanged  onTextChanged " + getCurrentFocus());
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The typed text is encoded with Uri.encode before being appended as q, so "bbc
                // news" is sent as q=bbc%20news. Clearing the field sends an empty q. Its result
                // still replaces the list, and the scroll listener may page again, since that
                // check needs an empty field. page keeps the count it had reached before the
                // search.
                load_channels_in_categorySearch(getIntent().getStringExtra("feedUrl") + "&q=" + Uri.encode(autoCompleteChannelSearch.getText().toString()));

            }
        });

        // Index of this category in CategoryScreen.catlist, kept as text. The DPAD_CENTER and
        // number-lookup paths run it through Integer.parseInt, so it must hold a decimal integer
        // there.
        position_of_cat = getIntent().getStringExtra("position");
        getSupportActionBar().hide();
        // The semibold font is loaded once here and applied to the search field, the arrow labels,
        // the title and the clock.
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
        // Must run before any volume key is handled, because setVolumeLay reads the layout and the
        // Toast that this call creates.
        initVolumeControl();
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        simpleExoPlayerView = findViewById(R.id.videoview);
        progressbar = findViewById(R.id.progressbar);
        // The spinner stays hidden until a row is selected. onItemSelected shows it, and
        // onPlayerStateChanged hides it once the player reaches STATE_READY.
        progressbar.setVisibility(View.GONE);
        warning = findViewById(R.id.warning_image);
        channel_image = findViewById(R.id.channel_image);
        videoback = findViewById(R.id.videoback);
        imgBack = findViewById(R.id.imgBack);
        imgDown = findViewById(R.id.imgDown);
        imgUp = findViewById(R.id.imgUp);
        imgLeft = findViewById(R.id.imgLeft);
        imgRight = findViewById(R.id.imgRight);
        imgCatchUp = findViewById(R.id.imgCatchUp);
        listView = findViewById(R.id.listview);

        // The video frame is not focusable, so D-pad focus moves only between the list, the search
        // field and the back image.
        videoback.setFocusable(false);

        // The warning image starts hidden. Stream load errors show it, and any later successful
        // load hides it again.
        warning.setVisibility(View.GONE);
        upbutton = findViewById(R.id.upbutton);
        txtChannel_number = findViewById(R.id.channel_number);

        autoCompleteChannelSearch.setTypeface(typeface);
        upbutton.setTypeface(typeface);
        downbutton = findViewById(R.id.downbutton);
        downbutton.setTypeface(typeface);
        categorylistname = findViewById(R.id.categorylistname);
        categorylistname.setTypeface(typeface);
        time = findViewById(R.id.time);
        time.setTypeface(typeface);
        // The title comes from the categoryName extra.
        categorylistname.setText(getIntent().getStringExtra("categoryName"));



        // This fires when the highlighted row changes, for example through the D-pad or
        // setSelection, not on a click. Each change builds a new player, so moving through rows
        // starts a new stream for each one.
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onItemSelected(AdapterView<?> adapterView, final View view, final int position, long id) {

                // Clears focus from the back image, so it does not keep its focused look while
                // rows are being highlighted.
                imgBack.clearFocus();
                // Without rows there is nothing to preview. This guards the get(position) calls
                // below.
                if (arrayListcat.size() != 0) {

                    Log.d("onItemSelected", "onItemSelected " + getCurrentFocus());

                    Log.d("onItemSelected", "onItemSelected urls " + Uri.parse(arrayListcat.get(position).getChannel_url()));
                    // Keeps the shared position in step with the highlighted row, because the
                    // arrow images step from it.
                    posi = position;
                    Log.d("loadChannelPlay", "loadChannelPlay url " + arrayListcat.get(position).getChannel_url());
                    // The channel URL always goes to the HLS-only player builder, whatever its
                    // extension.
                    loadChannelPlay(Uri.parse(arrayListcat.get(position).getChannel_url()));


                    // Shows the spinner while the new stream starts and clears any warning left by
                    // the previous channel.
                    progressbar.setVisibility(View.VISIBLE);
                    warning.setVisibility(View.GONE);
                    // Loads the channel logo. The not_availible drawable is shown while the image
                    // loads and notfound is shown if loading fails. The callback methods do
                    // nothing.
                    Picasso.with(getApplicationContext())
                            .load(arrayListcat.get(position).getImage_url()).error(R.drawable.notfound).placeholder(R.drawable.not_availible)
                            .into(channel_image, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {
                                }
                            });

                    // Only the exact text "0", in any letter case, hides the catch-up icon. Any
                    // other value shows it.
                    if (arrayListcat.get(position).getDvrenabled().equalsIgnoreCase("0")) {
                        imgCatchUp.setVisibility(View.GONE);
                    } else imgCatchUp.setVisibility(View.VISIBLE);

                    // Entry 0 is the current programme. An empty "items" array hides its row.
                    if (arrayListcat.get(position).getProgramListItemModelArrayList().size() > 0) {
                        txtCurrentProgramTime.setText(Utilities.convertToBoxTime(arrayListcat.get(position).getProgramListItemModelArrayList().get(0).getStart()) + "-" +
                                Utilities.convertToBoxTime(arrayListcat.get(position).getProgramListItemModelArrayList().get(0).getStop()));
                        txtCurrentProgram.setText(arrayListcat.get(position).getProgramListItemModelArrayList().get(0).getName());
                        linearFirstProgram.setVisibility(View.VISIBLE);
                    } else
                        linearFirstProgram.setVisibility(View.GONE);

                    // Entries 1 to 4 fill the text views named First, Second, Fourth and Fifth.
                    // Entry k shows or hides the row layout numbered k + 1.
                    if (arrayListcat.get(position).getProgramListItemModelArrayList().size() > 1) {
                        txtFirstNextProgramTime.setText(Utilities.convertToBoxTime(arrayListcat.get(position).getProgramListItemModelArrayList().get(1).getStart()) + "-" +
                                Utilities.convertToBoxTime(arrayListcat.get(position).getProgramListItemModelArrayList().get(1).getStop()));
                        txtFirstNextProgram.setText(arrayListcat.get(position).getProgramListItemModelArrayList().get(1).getName());
                        linearSecondProgram.setVisibility(View.VISIBLE);
                    } else
                        linearSecondProgram.setVisibility(View.GONE);

                    if (arrayListcat.get(position).getProgramListItemModelArrayList().size() > 2) {
                        txtSecondNextProgramTime.setText(Utilities.convertToBoxTime(arrayListcat.get(position).getProgramListItemModelArrayList().get(2).getStart()) + "-" +
                                Utilities.convertToBoxTime(arrayListcat.get(position).getProgramListItemModelArrayList().get(2).getStop()));
                        txtSecondNextProgram.setText(arrayListcat.get(position).getProgramListItemModelArrayList().get(2).getName());
                        linearThirdProgram.setVisibility(View.VISIBLE);
                    } else
                        linearThirdProgram.setVisibility(View.GONE);

                    if (arrayListcat.get(position).getProgramListItemModelArrayList().size() > 3) {
                        txtFourthNextProgramTime.setText(Utilities.convertToBoxTime(arrayListcat.get(position).getProgramListItemModelArrayList().get(3).getStart()) + "-" +
                                Utilities.convertToBoxTime(arrayListcat.get(position).getProgramListItemModelArrayList().get(3).getStop()));
                        txtFourthNextProgram.setText(arrayListcat.get(position).getProgramListItemModelArrayList().get(3).getName());
                        linearFourthProgram.setVisibility(View.VISIBLE);
                    } else
                        linearFourthProgram.setVisibility(View.GONE);

                    if (arrayListcat.get(position).getProgramListItemModelArrayList().size() > 4) {
                        txtFifthNextProgramTime.setText(Utilities.convertToBoxTime(arrayListcat.get(position).getProgramListItemModelArrayList().get(4).getStart()) + "-" +
                                Utilities.convertToBoxTime(arrayListcat.get(position).getProgramListItemModelArrayList().get(4).getStop()));
                        txtFifthNextProgram.setText(arrayListcat.get(position).getProgramListItemModelArrayList().get(4).getName());
                        linearFifthProgram.setVisibility(View.VISIBLE);
                    } else
                        linearFifthProgram.setVisibility(View.GONE);

                    // Logs the channel's feed URL, not the stream URL that is playing.
                    System.out.println("VideoUrl is" + arrayListcat.get(position).getFeed_url());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

        // When the back image gains focus, focus is handed straight on to the search field. An
        // empty field also hides the keyboard, so stepping onto the back image with the D-pad
        // lands in the search field without popping up a keyboard.
        imgBack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    Log.d("onFocusChange", "onFocusChange " + getCurrentFocus());
                    autoCompleteChannelSearch.requestFocusFromTouch();
                    autoCompleteChannelSearch.requestFocus();
                    if (autoCompleteChannelSearch.getText().toString().equals(""))
                        hideKeyboard();
                }
            }
        });
        // Pairs with the back image's listener: whenever the search field gains focus, the back
        // image loses its focus state.
        autoCompleteChannelSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    imgBack.clearFocus();
                }
            }
        });

        // Pages the category in only while the user browses it. Scrolling never triggers a search
        // request.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // This fires whenever the last row is on screen, and scroll callbacks repeat, so
                // it can fire several times in a row. The totalItemCount != 0 check keeps it from
                // firing before the first page has arrived. lastPageLoaded turns true only after an
                // empty page, which ends paging for this screen. A search result is not paged: its
                // list holds only matches, and the category's pages would add others.
                if ((firstVisibleItem + visibleItemCount == totalItemCount)
                        && totalItemCount != 0
                        && lastPageLoaded == false
                        && autoCompleteChannelSearch.getText().length() == 0) {
                    load_channels_in_category(getIntent().getStringExtra("feedUrl"));
                }
            }

        });
        // A long press opens the add-to-favourites prompt. Returning true consumes the press, so
        // the ListView does not also treat it as a click.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showpopupmenu(view, position);
                return true;
            }
        });
        // A tap opens full playback for that row. Unlike DPAD_CENTER, it passes the channel's own
        // feed_url. The preview is paused after the new activity has been started, so it does not
        // keep playing underneath.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the channel being watched to Utilities before the player opens.
                Utilities.updatestbinfo(getApplicationContext(), "Viewing Channel-" + arrayListcat.get(position).getChannel_name());
                Intent in = new Intent(ChannelsCatergoryScreen.this, VideoPlayActivity.class);
                in.putExtra("url", arrayListcat.get(position).getChannel_url());
                in.putExtra("id", arrayListcat.get(position).getChannel_id());
                in.putExtra("feedUrl", arrayListcat.get(position).getFeed_url());
                in.putExtra("pos", position);
                in.putExtra("mode","cat");
                startActivity(in);
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
            }
        });

        // The adapter is built on the list that onCreate just reset, so the rows appended by
        // load_channels_in_category appear through notifyDataSetChanged.
        channelCategoryAdapter = new ChannelCategoryAdapter(arrayListcat, getApplicationContext());
        load_channels_in_category(getIntent().getStringExtra("feedUrl"));
        listView.setAdapter(channelCategoryAdapter);
        // Highlights the first row and gives the list focus, so D-pad keys act on the list as soon
        // as rows arrive.
        listView.setSelection(0);
        listView.requestFocus();

        // Tapping the back image behaves like the system Back key, including the status report in
        // onBackPressed.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Pages up by one screenful. speed is the number of visible rows. Example: rows 10 to 17
        // visible gives speed 8. From posi 20 it selects 12. From posi 5 it stays at 5, because 5
        // - 8 is below 0.
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listView.requestFocusFromTouch();

                // speed counts the rows on screen, so the jump size follows the list's height.
                int speed = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;
                if (posi != 0 && posi - speed >= 0) {
                    listView.smoothScrollToPosition(posi - speed);
                    listView.setItemChecked(posi - speed, true);
                    listView.setSelection(posi - speed);
                } else {
                    listView.smoothScrollToPosition(posi);
                    listView.setItemChecked(posi, true);
                    listView.setSelection(posi);

                }
            }
        });

        // Pages down by one screenful, with the same speed as imgLeft. Example: 30 rows, speed 8
        // and posi 25 give 33, which is past the last index 29, so the selection stays at 25
        // instead of clamping to the end.
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int speed = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;

                listView.requestFocusFromTouch();
                if (posi != listView.getCount() - 1 && posi + speed <= listView.getCount() - 1) {
                    listView.smoothScrollToPosition(posi + speed);
                    listView.setItemChecked(posi + speed, true);
                    listView.setSelection(posi + speed);
                } else {
                    listView.smoothScrollToPosition(posi);
                    listView.setItemChecked(posi, true);
                    listView.setSelection(posi);

                }
            }
        });
        // Steps up one row from posi. At row 0 it selects row 0 again. Unlike the other arrows, it
        // does not first request touch focus for the list.
        imgUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (posi != 0) {
                    listView.setItemChecked(posi - 1, true);
                    listView.setSelection(posi - 1);
                } else {

                    listView.setItemChecked(posi, true);
                    listView.setSelection(posi);
                }
            }

        });
        // Steps down one row from posi. On the last row it selects that row again. Exceptions from
        // the selection calls are caught and logged, so a tap on the image cannot end the
        // activity.
        imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(" imgDown ", " imgDown selection " + listView.getSelectedItemPosition());
                try {
                    listView.requestFocusFromTouch();
                    if (posi != listView.getCount() - 1) {
                        listView.setItemChecked(posi + 1, true);
                        listView.setSelection(posi + 1);
                    } else {
                        listView.setItemChecked(posi, true);
                        listView.setSelection(posi);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Releases any previous preview's player and starts a new player for url, which is always
     * treated as an HLS stream.
     */
    private void loadChannelPlay(Uri url) {

        // Releasing the old player frees its decoders and network loads before the next one is
        // created. Without it, every highlighted row would leave a player running.
        if (player != null) {
            player.release();

        }

        player = null;
        // The handler is created on the main thread, so the media source's load callbacks below
        // arrive there and can touch views directly.
        mainHandler = new Handler();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The adaptive selection factory is fed by a bandwidth meter, so the player can switch
        // between HLS variants as the measured throughput changes.
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);


        // Creates an allocator with the configured segment size. The player below is built with a
        // DefaultLoadControl of its own.
        new DefaultAllocator(true, DEFAULT_BUFFER_SEGMENT_SIZE);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
        simpleExoPlayerView.setPlayer(player);
        // The controller is hidden now, and the listener below hides it again each time it turns
        // visible, so the preview never shows playback controls.
        simpleExoPlayerView.hideController();
        // RESIZE_MODE_FILL stretches the video to fill the view, ignoring its aspect ratio.
        simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        simpleExoPlayerView.setControllerVisibilityListener(new PlaybackControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                if (visibility == View.VISIBLE) {
                    simpleExoPlayerView.hideController();
                }
            }
        });
        final DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
        // Stored in the field because buildMediaSource reads dataSourceFactory. That method
        // therefore depends on this one having run at least once.
        dataSourceFactory = new DefaultDataSourceFactory(this, "FooBar/1.2.3", defaultBandwidthMeter);

        // HLS source whose listener drives the warning image. Every load that starts or completes
        // hides it, and every load error shows it. The image therefore reflects the most recent
        // segment or playlist load, not the stream as a whole.
        MediaSource videoSource = new HlsMediaSource(url,
                dataSourceFactory, mainHandler, new AdaptiveMediaSourceEventListener() {
            @Override
            public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
                warning.setVisibility(View.GONE);

            }

            @Override
            public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
                warning.setVisibility(View.GONE);
            }

            @Override
            public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

            }

            @Override
            public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {
                // Shows the warning and logs the load details. Playback is not stopped here, and a
                // later successful load hides the warning again.
                warning.setVisibility(View.VISIBLE);
                Log.d("onLoadError", "onLoadError dataSpec " + dataSpec + "dataType " + dataType + " trackType " + trackType + " trackSelectionReason "
                        + trackSelectionReason + " trackSelectionData " + trackSelectionData + " mediaStartTimeMs " + mediaStartTimeMs + " mediaEndTimeMs " + mediaEndTimeMs
                        + ":elapsedRealtimeMs " + elapsedRealtimeMs + "loadDurationMs " + loadDurationMs + " bytesLoaded " + bytesLoaded + " error " + error + " wasCanceled " + wasCanceled);

            }

            @Override
            public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {

            }

            @Override
            public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {

            }
        });


        // The listener must be added before prepare, so the first buffering and ready states reach
        // onPlayerStateChanged.
        player.addListener(this);
        player.prepare(videoSource);
        // Moves focus to the player view once the new stream is being prepared.
        simpleExoPlayerView.requestFocus();
        // Playback starts as soon as enough is buffered. onPause and the open-channel paths pause
        // it, and onResume resumes it.
        player.setPlayWhenReady(true);
    }

    /**
     * Chooses a source type from the extension of the last path segment. A name ending in .mpd
     * gives DASH, .ism or .isml gives SmoothStreaming, .m3u8 gives HLS, and anything else goes to
     * the extractor source for plain media files. For DASH and SmoothStreaming the manifest is
     * fetched through a new factory without a meter, while chunks use the dataSourceFactory field.
     */
    private MediaSource buildMediaSource(Uri uri) {
        int type = Util.inferContentType(uri.getLastPathSegment());
        switch (type) {
            case C.TYPE_DASH:

                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(dataSourceFactory), null, null);
            case C.TYPE_SS:

                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(dataSourceFactory), null, null);
            case C.TYPE_HLS:

                return new HlsMediaSource(uri, dataSourceFactory, null, null);
            case C.TYPE_OTHER:

                return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(),
                        null, null);
            default: {
                // Throws if Util.inferContentType yields a type outside the four handled above.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param useBandwidthMeter Whether to set {@link #BANDWIDTH_METER} as a listener to the new
     *                          DataSource factory.
     * @return A new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }


    /**
     * Wraps an HTTP factory in a DefaultDataSourceFactory, so non-HTTP URIs such as files and
     * assets can also be read. A null meter means neither factory reports transfers to one.
     */
    private DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }


    /**
     * Same choice of meter as buildDataSourceFactory(boolean), but returns the bare HTTP factory.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }


    /**
     * The user agent comes from Util.getUserAgent, which combines the application name with the
     * given label.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "Exo2"), bandwidthMeter);
    }


    /**
     * Shows a warning dialog asking for the PIN. Both buttons only dismiss it; no PIN is read or
     * checked here.
     */
    public void showLockedPopup() {

        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.pin_request))
                .setContentText(getString(R.string.pin_request_message))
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

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the app idle and pauses the preview while this screen is hidden. onResume sets
        // STATE_CHANNELS again and resumes the preview.
        Utilities.mState = Utilities.appState.STATE_IDLE;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Asks whether to add the row at position to the favourites. The row is read from arrayListcat
     * when Confirm is pressed, not when the dialog opens. If a search has replaced the list in
     * between, the same index points into the new list.
     */
    private void showpopupmenu(final View v, final int position) {
        new SweetAlertDialog(ChannelsCatergoryScreen.this, SweetAlertDialog.NORMAL_TYPE)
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
                        // The channel id can be parsed back to an int because the response parser
                        // stored it as the text of getInt. The sign of the returned row id picks
                        // the dialog that follows.
                        long id = new DatabaseHandler(getApplicationContext()).addfavorite(new FavoriteClass(
                                Integer.parseInt(arrayListcat.get(position).getChannel_id()),
                                arrayListcat.get(position).getImage_url(),
                                arrayListcat.get(position).getFeed_url(),
                                arrayListcat.get(position).getChannel_url(),
                                arrayListcat.get(position).getChannel_description(),
                                arrayListcat.get(position).getChannel_name()));

                        Log.d("noOfCoulmnchanged", "noOfCoulmnchanged image url " + arrayListcat.get(position).getImage_url());
                        Log.d("noOfCoulmnchanged", "noOfCoulmnchanged feed url " + arrayListcat.get(position).getFeed_url());
                        Log.d("noOfCoulmnchanged", "noOfCoulmnchanged channel url " + arrayListcat.get(position).getChannel_url());
                        Log.d("noOfCoulmnchanged", "noOfCoulmnchanged channel description " + arrayListcat.get(position).getChannel_description());

                        // The question dialog is dismissed before the result dialog is created, so
                        // the two never stack.
                        sDialog.dismissWithAnimation();


                        // A positive row id counts as added. Zero or a negative value shows the
                        // already-a-favourite warning instead.
                        if (id > 0) {
                            new SweetAlertDialog(ChannelsCatergoryScreen.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(getString(R.string.addedtofav))
                                    .setContentText(arrayListcat.get(position).getChannel_name() + " " + getString(R.string.addedfav))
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

                        } else {
                            new SweetAlertDialog(ChannelsCatergoryScreen.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.channelnoadded))
                                    .setContentText(arrayListcat.get(position).getChannel_name() + " " + getString(R.string.alreadyfav))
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
     * Runs when the screen is shown again, for example after VideoPlayActivity closes. It
     * re-highlights the channel that was last played, then resumes the preview after a delay.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Utilities.mState = Utilities.appState.STATE_CHANNELS;
        System.out.println("onResume executed");
        try {
            // getIndexByname returns -1 when the played channel is not in this category's list.
            // Any exception from the lookup or the selection is logged, and onResume carries on.
            listView.setSelection(getIndexByname(VideoPlayActivity.current_channel_name));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The 1000 ms task resumes the paused preview and gives the list focus again. It is stored
        // in channelNumberLookup, so it shares that slot with digit lookups.
        channelNumberHandler.postDelayed(channelNumberLookup = new Runnable() {
            @Override
            public void run() {
                if (player != null)
                    player.setPlayWhenReady(true);
                listView.requestFocusFromTouch();
                listView.requestFocus();
            }
        }, 1000);
    }

    /**
     * Returns the index of the first row whose name equals channelname exactly, including letter
     * case, or -1 if none does. A null name matches nothing, because equals(null) is false.
     */
    public int getIndexByname(String channelname) {
        for (ChannelListClass item : arrayListcat) {
            if (item.getChannel_name().equals(channelname)) {
                return arrayListcat.indexOf(item);
            }
        }
        return -1;
    }

    /**
     * Every key first passes the digit check and then the keyCode switch. Digit keys therefore
     * also fall through to the default branch and reach super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "keycode" + keyCode);
        // getNumber gives the character a key produces as a number, '0' to '9' for digit keys.
        // Other keys give characters that fail the [0-9]+ test below.
        String clickedNumber = String.valueOf(event.getNumber());
        Log.e(TAG, "clickedNumber" + clickedNumber);

        if (clickedNumber.matches("[0-9]+")) {  // Digit keys build up a channel number to jump to
            Log.e(TAG, "CHANNEL NUMBER ENABLED");
            // channelNumberLookup holds whichever runnable was posted last. Each digit therefore cancels
            // the previous lookup and restarts the timer, so the lookup runs 1500 ms after the
            // last digit. A digit pressed within 1 s of onResume also cancels the runnable that
            // resumes the preview and refocuses the list.
            channelNumberHandler.removeCallbacks(channelNumberLookup);
            count++;
            channelNumber = String.valueOf(event.getNumber());
            sb.append(channelNumber);
            // trim() removes the padding characters that onCreate's setLength(4) left in the
            // builder, so only digits remain.
            channelNumberFinal = sb.toString().trim();
            Log.e(TAG, channelNumberFinal);

            txtchannelNumber.setText("" + channelNumberFinal);

            // After the fourth digit the buffer is cleared, but channelNumberFinal keeps all four.
            // Example: 1, 2, 3, 4 shows "1234", the later lookup uses "1234", and a fifth digit
            // starts over at "5".
            if (count == 4) {
                count = 0;
                sb.setLength(0);
                channelNumber = null;
            }

            // Runs 1500 ms after the last digit. It matches the number against
            // CategoryScreen.arrayListchannellist rather than this category's rows. Matching is by
            // exact string equality, so "7" does not match a stored "007", and the first matching
            // channel wins. Afterwards the buffer, the count and the on-screen digits are cleared,
            // whether a channel was found or not.
            channelNumberHandler.postDelayed(channelNumberLookup = new Runnable() {
                @Override
                public void run() {
                    if (channelNumberFinal != null) {
                        Log.e(TAG, "Final channel number:" + channelNumberFinal);
                        final ArrayList<ChannelListClass> arrayListchannellist = CategoryScreen.arrayListchannellist;
                        Log.d(TAG, "All Channels In Array List" + arrayListchannellist);
                        ArrayList<String> channelNumbers = new ArrayList<>();
                        channelNumbers.clear();
                        for (ChannelListClass item : arrayListchannellist) {
                            System.out.println(item.getChannelnumber());
                            channelNumbers.add(item.getChannelnumber());
                        }
                        if (channelNumbers.contains(channelNumberFinal)) {
                            int channelNumberPosition = channelNumbers.indexOf(channelNumberFinal);
                            // finish() only schedules this screen's end, so the rest of this block
                            // still runs and starts the player. The pos extra is an index into the
                            // all-channels list, and mode "number" comes with it.
                            finish();
                            Utilities.updatestbinfo(getApplicationContext(), "Viewing Channel-" + arrayListchannellist.get(channelNumberPosition).getChannel_name());
                            Intent in = new Intent(ChannelsCatergoryScreen.this, VideoPlayActivity.class);
                            in.putExtra("url", arrayListchannellist.get(channelNumberPosition).getChannel_url());
                            in.putExtra("pos", channelNumberPosition);
                            in.putExtra("mode", "number");
                            in.putExtra("id", arrayListchannellist.get(channelNumberPosition).getChannel_id());
                            // The feedUrl sent here is that of this screen's category in
                            // CategoryScreen.catlist, not that of the matched channel.
                            in.putExtra("feedUrl", CategoryScreen.catlist.get(Integer.parseInt(position_of_cat)).getFeed_url());
                            startActivity(in);
                            if (player != null) {
                                player.setPlayWhenReady(false);
                            }
                            Log.e(TAG, "Position-" + channelNumberPosition);
                        } else {
                            Toast.makeText(getApplicationContext(), "Channel not found!", Toast.LENGTH_SHORT).show();

                        }
                    }
                    count = 0;
                    sb.setLength(0);
                    channelNumber = null;
                    txtchannelNumber.setText("");
                    Log.e(TAG, "Channel Textview cleared");


                }

            }, 1500);
        }
        switch (keyCode) {

            // Volume keys change the music stream by one step with a click sound, then draw the
            // custom level bar. Returning true consumes the key, so the default volume handling
            // does not run as well.
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                return true;


            // Pages up from the ListView's current selection, not from posi, by the number of rows
            // on screen. Example: selection 20 with 8 visible rows moves to 12. Exceptions are
            // logged, and the key is consumed either way.
            case KeyEvent.KEYCODE_DPAD_LEFT: {

                try {
                    int speed = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;
                    listView.smoothScrollToPosition(listView.getSelectedItemPosition() - speed);
                    listView.setSelection(listView.getSelectedItemPosition() - speed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            // Pages down by one screenful from the current selection, as DPAD_LEFT does upward. No
            // end-of-list bound is applied here.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                try {
                    int speed = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;
                    listView.smoothScrollToPosition(listView.getSelectedItemPosition() + speed);
                    listView.setSelection(listView.getSelectedItemPosition() + speed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            // Leaving the search field moves focus to row 0 and hides the keyboard. Inside the
            // list it moves one row down. The key is consumed so the ListView does not move a
            // second time.
            case KeyEvent.KEYCODE_DPAD_DOWN:

                try {
                    if (autoCompleteChannelSearch.hasFocus()) {
                        Log.d("KEYCODE_DPAD_DOWN", "KEYCODE_DPAD_DOWN 01 ");
                        autoCompleteChannelSearch.clearFocus();
                        hideKeyboard();
                        listView.requestFocus();
                        listView.requestFocusFromTouch();
                        listView.setItemChecked(0, true);
                        listView.setSelection(0);
                    } else {
                        Log.d("KEYCODE_DPAD_DOWN", "KEYCODE_DPAD_DOWN  02 ");
                        listView.requestFocusFromTouch();
                        listView.requestFocus();
                        listView.setItemChecked(listView.getSelectedItemPosition() + 1, true);
                        listView.setSelection(listView.getSelectedItemPosition() + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            // From row 0 of a non-empty list, focus moves up into the search field, and a click
            // there will open the keyboard. That click listener is set again on each such move.
            // Elsewhere the selection moves one row up.
            case KeyEvent.KEYCODE_DPAD_UP:

                try {
                    if (listView.getSelectedItemPosition() == 0) {
                        if (arrayListcat.size() != 0) {
                            listView.clearFocus();
                            autoCompleteChannelSearch.requestFocusFromTouch();
                            autoCompleteChannelSearch.requestFocus();
                            autoCompleteChannelSearch.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showKeyboard();
                                }
                            });
                        }
                    } else {
                        listView.setSelection(listView.getSelectedItemPosition() - 1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                return true;

            // Opens the selected row in VideoPlayActivity with mode "cat". The toast and the
            // keyboard hiding happen first, even when no row is selected.
            case KeyEvent.KEYCODE_DPAD_CENTER:

                Toast.makeText(getApplicationContext(), "D Pad Center Clicked", Toast.LENGTH_SHORT).show();
                autoCompleteChannelSearch.clearFocus();
                hideKeyboard();
                // With no row selected (an empty list, e.g. a search without matches) there is
                // nothing to open. feedUrl here comes from the category entry, not from the channel.
                if (listView.getSelectedItemPosition() == AdapterView.INVALID_POSITION)
                    return true;
                // Reports the channel being watched to Utilities before the player opens.
                Utilities.updatestbinfo(getApplicationContext(), "Viewing Channel-" + arrayListcat.get(listView.getSelectedItemPosition()).getChannel_name());

                Intent in = new Intent(ChannelsCatergoryScreen.this, VideoPlayActivity.class);
                in.putExtra("url", arrayListcat.get(listView.getSelectedItemPosition()).getChannel_url());
                in.putExtra("pos", listView.getSelectedItemPosition());
                in.putExtra("id", arrayListcat.get(listView.getSelectedItemPosition()).getChannel_id());
                // Integer.parseInt needs position_of_cat to hold a decimal index into
                // CategoryScreen.catlist.
                in.putExtra("feedUrl", CategoryScreen.catlist.get(Integer.parseInt(position_of_cat)).getFeed_url());
                in.putExtra("mode", "cat");
                startActivity(in);
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                return true;

            // ENTER passes url, pos, id and mode, without the feedUrl extra the other open paths
            // include.
            case KeyEvent.KEYCODE_ENTER: {
                if (listView.getSelectedItemPosition() == AdapterView.INVALID_POSITION)
                    return true;
                Utilities.updatestbinfo(getApplicationContext(), "Viewing Channel-" + arrayListcat.get(listView.getSelectedItemPosition()).getChannel_name());

                Intent intent = new Intent(ChannelsCatergoryScreen.this, VideoPlayActivity.class);
                intent.putExtra("url", arrayListcat.get(listView.getSelectedItemPosition()).getChannel_url());
                intent.putExtra("pos", listView.getSelectedItemPosition());
                intent.putExtra("id", arrayListcat.get(listView.getSelectedItemPosition()).getChannel_id());
                intent.putExtra("mode", "cat");
                startActivity(intent);
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                return true;
            }

            // The Menu key opens the add-to-favourites prompt for the selected row, if any.
            case KeyEvent.KEYCODE_MENU:
                if (listView.getSelectedItemPosition() == AdapterView.INVALID_POSITION)
                    return true;
                showpopupmenu(listView, listView.getSelectedItemPosition());
                return true;

            // Any other key, including the digit keys handled above, falls through to the default
            // Activity handling.
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * The soft keyboard is closed through the focused view's window token. With nothing focused,
     * the call is skipped.
     */
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Asks for the keyboard on the search field, but only when some view has focus. SHOW_IMPLICIT
     * marks the request as not explicitly made by the user.
     */
    public void showKeyboard(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(autoCompleteChannelSearch ,InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Inflates the volume bar once and creates one Toast. setVolumeLay reuses both on every volume
     * key.
     */
    private void initVolumeControl() {
        LayoutInflater inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.custom_volume,
                (ViewGroup) findViewById(R.id.toast_custom));
        toast = new Toast(getApplicationContext());

    }

    /**
     * Lights the first vol of the fifteen bars with colorPrimaryDark and makes the rest
     * transparent. Example: vol 6 fills one to six and clears seven to fifteen. vol is the raw
     * stream index, not scaled to the device maximum. A value outside 0 to 15 matches no case, so
     * the bars keep their previous colours, but the toast still shows.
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
        }
        // The same Toast and layout are shown again each time, so repeated key presses show the
        // updated bars.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.setView(layout);
        toast.show();
    }

    /**
     * super.onBackPressed finishes the screen first. The status text is sent to Utilities
     * afterwards.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utilities.updatestbinfo(getApplicationContext(), "In Category Screen");
    }

    /**
     * Overwritten in onCreate by the position extra. The empty default only holds until then.
     */
    String position_of_cat = "";
    String downloadUrl = "";

    /**
     * Asks for one page of the category. The MAC comes from Utilities.getEthMacAddr when
     * LoginScreen.autoLogin is set, and from Utilities.getmacaddress otherwise. page is read into
     * the URL and then incremented at once, so each call asks for a new page even before the
     * previous response has arrived. Example: two scroll events before any reply request pages 1
     * and 2. Rows are appended in the order the responses arrive.
     */
    private void load_channels_in_category(String url) {
        String requestUrl;
        if (LoginScreen.autoLogin) {
            requestUrl = url + "&responsetype=json&username=username&password=password&mac=" + Utilities.getEthMacAddr() + "&page=" + page;
        } else
            requestUrl = url + "&responsetype=json&username=username&password=password&mac=" + Utilities.getmacaddress(getApplicationContext()) + "&page=" + page;

        Log.d("load_channels_", "load_channels_in_category get url " + requestUrl);
        page++;
        // Volley delivers both listeners on the main thread, so they can update the list and
        // adapter directly.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                requestUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The raw body is parsed as it is, so entities and markup inside its strings stay
                // as the server sent them.
                Log.d("load_channels_", "load_channels_in_category response " + response);
                Log.d(TAG, response);
                try {
                    // The expected shape is an object with "categories" holding a "category"
                    // array. A missing key anywhere below throws JSONException and ends the page.
                    // Channels already added in this loop stay in arrayListcat, and the catch
                    // block tells the adapter about them.
                    JSONArray catarray = new JSONObject(response).getJSONObject("categories").getJSONArray("category");
                    int length = catarray.length();
                    if (length != 0) {
                        for (int j = 0; j < catarray.length(); j++) {
                            JSONObject catobject = catarray.getJSONObject(j);
                            ChannelListClass channelListClass = new ChannelListClass();

                            // The row name prefers title and falls back to name. If neither
                            // exists, getString throws and the page ends there.
                            if (catobject.has("title")) {
                                channelListClass.setChannel_name(catobject.getString("title"));

                            } else {
                                channelListClass.setChannel_name(catobject.getString("name"));
                            }

                            channelListClass.setChannel_url(catobject.getString("hls_url"));
                            // id must be an integer in the JSON. getInt throws on other values,
                            // which ends the page through the catch block.
                            channelListClass.setChannel_id("" + catobject.getInt("id"));
                            channelListClass.setChannel_description(catobject.getString("description"));
                            channelListClass.setFeed_url(catobject.getString("feed_url"));
                            channelListClass.setImage_url(catobject.getString("sd_image"));
                            channelListClass.setChannelnumber(catobject.getString("channelnumber"));
                            channelListClass.setDvrenabled(catobject.getString("dvrenabled"));
                            channelListClass.setProgramm_name(catobject.getString("program_name"));
                            channelListClass.setProgramm_description(catobject.getString("program_description"));
                            // Programme entries keep the order of the JSON array. onItemSelected
                            // treats index 0 as the one running now and shows at most the first
                            // five.
                            JSONArray programArray = catobject.getJSONArray("items");

                            ArrayList<ProgramListItemModel> programListItemModelArrayList = new ArrayList<>();
                            for (int p = 0; p < programArray.length(); p++) {
                                ProgramListItemModel programListItemModel = new ProgramListItemModel();
                                JSONObject programObject = programArray.getJSONObject(p);
                                programListItemModel.setName(programObject.getString("name"));
                                programListItemModel.setStart(programObject.getString("start"));
                                programListItemModel.setStop(programObject.getString("stop"));
                                programListItemModel.setRuntime(programObject.getString("runtime"));

                                programListItemModelArrayList.add(programListItemModel);
                            }
                            channelListClass.setProgramListItemModelArrayList(programListItemModelArrayList);
                            // arrayListcat is the list the current adapter was built on, so
                            // appending here and calling notifyDataSetChanged is enough. After a
                            // search both are replaced, and no pages are asked for while the
                            // search field holds text.
                            arrayListcat.add(channelListClass);
                        }
                        // The adapter is notified once per page, after all of its rows have been
                        // added.
                        channelCategoryAdapter.notifyDataSetChanged();
                    } else {
                        lastPageLoaded = true;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    channelCategoryAdapter.notifyDataSetChanged();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged. page has already advanced, so the next scroll
                // asks for the following page and this one is not requested again.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,
                "string_req");
    }

    /**
     * Paging state for this instance. page starts at 1, and lastPageLoaded stops the scroll
     * listener after an empty page. Neither is reset by a search.
     */
    private boolean lastPageLoaded = false;
    private int page = 1;

    /**
     * Same request as load_channels_in_category, minus the page parameter. It reads and changes
     * neither page nor lastPageLoaded.
     */
    private void load_channels_in_categorySearch(String url) {
        String requestUrl;
        if (LoginScreen.autoLogin) {
            requestUrl = url + "&responsetype=json&username=username&password=password&mac=" + Utilities.getEthMacAddr();
        } else
            requestUrl = url + "&responsetype=json&username=username&password=password&mac=" + Utilities.getmacaddress(getApplicationContext());

        Log.d("load_channels_", "load_channels_in_category get url " + requestUrl);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                requestUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("load_channels_", "load_channels_in_category response " + response);
                Log.d(TAG, response);
                // A search result replaces the list instead of appending to it. It sends no page
                // parameter, so all matches come in one response. The list and adapter are
                // replaced together once the whole response has parsed, so a failed parse leaves
                // both as they were.
                ArrayList<ChannelListClass> found = new ArrayList<>();
                try {
                    JSONArray catarray = new JSONObject(response).getJSONObject("categories").getJSONArray("category");
                    // An empty category array is not an error here: it yields an empty list and
                    // shows the no-match label.
                    for (int j = 0; j < catarray.length(); j++) {
                        JSONObject catobject = catarray.getJSONObject(j);
                        ChannelListClass channelListClass = new ChannelListClass();

                        if (catobject.has("title")) {
                            channelListClass.setChannel_name(catobject.getString("title"));

                        } else {
                            channelListClass.setChannel_name(catobject.getString("name"));
                        }

                        channelListClass.setChannel_url(catobject.getString("hls_url"));
                        channelListClass.setChannel_id("" + catobject.getInt("id"));
                        channelListClass.setChannel_description(catobject.getString("description"));
                        channelListClass.setFeed_url(catobject.getString("feed_url"));
                        channelListClass.setImage_url(catobject.getString("sd_image"));
                        channelListClass.setChannelnumber(catobject.getString("channelnumber"));
                        channelListClass.setDvrenabled(catobject.getString("dvrenabled"));
                        channelListClass.setProgramm_name(catobject.getString("program_name"));
                        channelListClass.setProgramm_description(catobject.getString("program_description"));
                        JSONArray programArray = catobject.getJSONArray("items");

                        ArrayList<ProgramListItemModel> programListItemModelArrayList = new ArrayList<>();
                        for (int p = 0; p < programArray.length(); p++) {
                            ProgramListItemModel programListItemModel = new ProgramListItemModel();
                            JSONObject programObject = programArray.getJSONObject(p);
                            programListItemModel.setName(programObject.getString("name"));
                            programListItemModel.setStart(programObject.getString("start"));
                            programListItemModel.setStop(programObject.getString("stop"));
                            programListItemModel.setRuntime(programObject.getString("runtime"));

                            programListItemModelArrayList.add(programListItemModel);
                        }
                        channelListClass.setProgramListItemModelArrayList(programListItemModelArrayList);
                        found.add(channelListClass);

                    }

                    // The new list and a new adapter built on it replace the old pair together, so
                    // the ListView and arrayListcat again refer to the same rows.
                    arrayListcat = found;
                    channelCategoryAdapter = new ChannelCategoryAdapter(arrayListcat, getApplicationContext());
                    listView.setAdapter(channelCategoryAdapter);

                    if (arrayListcat.size() == 0) {
                        txtNoMatchFound.setVisibility(View.VISIBLE);
                    } else
                        txtNoMatchFound.setVisibility(View.GONE);

                    // Focus goes back to the search field now, and again after 500 ms, so typing
                    // stays in the field after the list has been swapped.
                    listView.clearFocus();
                    autoCompleteChannelSearch.requestFocus();
                    new Handler().postDelayed(new Runnable() {
                        @Override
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
        AppController.getInstance().addToRequestQueue(strReq,
                "string_req");
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Buffering shows the spinner and ready hides it. Idle and ended leave it as it was.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                progressbar.setVisibility(View.VISIBLE);
                break;
            case ExoPlayer.STATE_READY:
                progressbar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * Player errors are only logged. The warning image is driven by the media source's
     * onLoadError, not by this callback.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {

        Log.d("onLoadError", "onLoadError onPlayerError " + error);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the preview and releases its player when the screen is destroyed. A channel
        // number still pending is dropped, so no player opens after the user has left.
        channelNumberHandler.removeCallbacks(channelNumberLookup);
        if (player != null) {
            player.release();
        }
    }
}
