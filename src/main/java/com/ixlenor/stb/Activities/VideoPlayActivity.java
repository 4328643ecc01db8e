/*
 * Plays HLS channel and recording streams full screen with ExoPlayer beside a list of the
 * channel's programmes, and maps remote keys to zapping, seeking, volume and typed channel
 * numbers. onCreate resolves the launch extras to an index into
 * CategoryScreen.arrayListchannellist, starts loadChannelPlay and fetches programmes with
 * getall_vod. Zapping, dialog picks and programme clicks rebuild the player through
 * loadChannelPlay, and channel switches refetch programmes through slidertimer, while a typed
 * number restarts the screen. livetype must be set before loadChannelPlay runs, since it forces
 * the controls hidden or shown. Most delayed jobs clear their own Handler when they fire, so a
 * burst of presses yields one action.
 */
package com.ixlenor.stb.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.cardview.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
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
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.squareup.picasso.Picasso;
import com.ixlenor.stb.Adapters.CustomListAdapter;
import com.ixlenor.stb.Adapters.VodAdapter;
import com.ixlenor.stb.Classes.ChannelListClass;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Volley.AppController;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself on every player that loadChannelPlay builds, so its callbacks always concern
 * the current stream. Only onPlayerStateChanged and onPlayerError carry behaviour; the remaining
 * ExoPlayer callbacks have empty bodies.
 */
public class VideoPlayActivity extends Activity implements ExoPlayer.EventListener {

    MediaController mediaController;
    private SimpleExoPlayerView simpleExoPlayerView;
    ProgressBar progressbar, progressbarvod;
    ListView vodlist, innerlist;
    /**
     * Feed address last requested by getall_vod_channelswich: the selected channel's feed URL with
     * response-type, account and MAC parameters appended. A 301, 302 or 303 reply replaces it with
     * that reply's Location header.
     */
    public String getChannelurl = "";
    /**
     * playPosition is the "position" extra, compared ignoring case with each programme's start
     * string in getall_vod to pick the entry to highlight; when the extra is absent it is null and
     * no entry matches. feedUrl is the "feedUrl" extra, handed to load_channels_in_category on a
     * player error.
     */
    String channelNumber, getAllVodUrl, playPosition, feedUrl;
    TextView txtChannelName, txtChannelNumber, txtStartTime, txtEndTime, txtCurrentProgramName, txtDescription, txtchannelNumber;
    LinearLayout error_item;
    ImageView channel_image, pauseimage;
    /**
     * The digits typed so far, read by the delayed lookup. It is null until the first digit on
     * this screen, and a lookup that finds it null only clears the on-screen number.
     */
    String channelNumberFinal;
    /**
     * Posts the channel-number lookup. channelNumberLookup keeps the last posted runnable so the
     * next digit can remove it, which makes the lookup run 1500 ms after the final digit rather
     * than after the first.
     */
    Handler channelNumberHandler;
    /**
     * Digits typed since the last reset; number entry resets it when it reaches 4, and the lookup
     * resets it when it runs.
     */
    int count = 0;
    Runnable channelNumberLookup;
    /**
     * List adapter over the static arrayList; every refill of that list must be followed by
     * notifyDataSetChanged so the ListView redraws from it.
     */
    VodAdapter adapter;

    /**
     * Set by getall_vod_channelswich: true only when the fetched feed holds more than one
     * programme, so a feed with exactly one item counts as having none.
     */
    boolean vodAvailability = false;
    AudioManager audio;
    /**
     * Index into arrayList of the programme last clicked; the click listener reads that
     * programme's playback type through it.
     */
    int current_playing_vod_pos = 0;
    /**
     * Whether the programme list and info card are showing. Only showvodlay, showvodnoanim and
     * hidevodlay change it; MENU, back and the arrow keys read it to choose between hiding,
     * showing with animation, or re-showing without one.
     */
    boolean vodlay_visiblitity = false;
    CardView vod_lay;
    LinearLayout channel_info_lay;
    /**
     * Handlers for the delayed jobs. The runnables posted on sliderhandler, layoutsliderhandler,
     * playpausehandler and anykeyhandler each call removeCallbacksAndMessages(null) on their own
     * Handler when they run, so of several quick postings only the earliest fires and it cancels
     * the rest.
     */
    Handler sliderhandler, layoutsliderhandler, playpausehandler, bottomSliderHandler, anykeyhandler;
    /**
     * Volume overlay inflated once by initVolumeControl; setVolumeLay recolours its bars and shows
     * it through the single reused toast.
     */
    View layout;
    Toast toast;
    FragmentTransaction ft;
    /**
     * Programme last clicked in the list, or last matched by start time in getall_vod.
     */
    public ChannelListClass channelList;

    /**
     * Index of the channel on air: into CategoryScreen.arrayListchannellist, or into
     * CategoryScreen.favorites while isFav is true. next_channel and previous_channel move it by
     * one, and their catch blocks wrap it at the ends.
     */
    int position_in_main_list = 0;
    /**
     * True for live playback, where the controls are kept hidden and up and down zap channels;
     * false for recorded playback, where the controls stay shown and left and right seek. It
     * starts true, mode "epg" sets it false, and each programme click sets it from that
     * programme's playback type.
     */
    Boolean livetype = true;

    String flipurl = "";
    /**
     * Launch-mode flags from the "mode" extra; onCreate tests them in a fixed order to resolve the
     * launch index. isFav also makes zapping walk CategoryScreen.favorites until a pick in the
     * channel-list dialog clears it.
     */
    Boolean isCat = false, isFav = false, isSearch = false, isNumber = false, isSwitch = false, isEpg = false, isRad = false, isVod = false;
    /**
     * position holds the "pos" extra. positiontoswitch is the index actually played on a switch;
     * each switch path assigns it and position_in_main_list the same value.
     */
    int position, positiontoswitch;
    /**
     * Header channel name recorded when the screen is left with back; public and static, so it
     * outlives this instance.
     */
    public static String current_channel_name = "";

    /**
     * Collects typed channel digits; emptied after four digits or when a lookup runs.
     */
    StringBuilder sb;
    //Exoplayer
    private SimpleExoPlayer player;
    /**
     * Stream URI from the "url" extra; load_channels_in_category overwrites it with a matched
     * channel's URL before replaying.
     */
    Uri uri;

    private static final String TAG = "VideoPlayActivity";
    Bundle savedInstanceState;

    /**
     * Index of the last clicked programme. Being static it keeps its value across instances of
     * this screen; DPAD_RIGHT reselects it and the end-of-stream handler plays the entry before
     * it.
     */
    static int posi = 0;
    private float playbackSpeed;
    float SPEED_NORMAL = 1.0f, SPEED_MEDIUM = 1.5f, SPEED_HIGH = 2.0f;
    /**
     * Size in bytes of each memory block the DefaultAllocator in loadChannelPlay hands to the
     * player's buffers.
     */
    private int DEFAULT_BUFFER_SEGMENT_SIZE = 3500;

    RelativeLayout videoFragment;
    /**
     * Programmes of the current channel, shared by the VodAdapter, getall_vod and
     * getall_vod_channelswich. Being static, every instance of this screen reads and clears the
     * same list object.
     */
    public static ArrayList<ChannelListClass> arrayList = new ArrayList<ChannelListClass>();
    /**
     * Full channel list rebuilt by load_channels_in_category after a player error. onCreate's
     * category mode reads ChannelsCatergoryScreen.arrayListcat instead, which is a different list.
     */
    public static ArrayList<ChannelListClass> arrayListcat = new ArrayList<ChannelListClass>();
    public static String channelTitle, channelUrl, programmName, programDisc, playUrl;
    /**
     * The "id" extra: getall_vod requests this channel's programmes, and epg mode finds the
     * channel's main-list index by it.
     */
    String channelId;

    public static String channelNumberOnInfocard;

    /**
     * Needs the extras "url", "mode" and "id", and optionally "pos", "position" and "feedUrl". The
     * stream in "url" starts once the mode is read, and the header comes from the main channel
     * list at the index the mode resolves to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        this.savedInstanceState = savedInstanceState;

        simpleExoPlayerView = findViewById(R.id.videoview);
        txtChannelName = findViewById(R.id.txtChannelName);
        txtChannelNumber = findViewById(R.id.txtChannelNumber);
        txtStartTime = findViewById(R.id.txtStartTime);
        txtEndTime = findViewById(R.id.txtEndTime);
        txtCurrentProgramName = findViewById(R.id.txtCurrentProgramName);
        txtDescription = findViewById(R.id.txtDescription);
        videoFragment = findViewById(R.id.videoFragment);
        progressbar = findViewById(R.id.progressbar);

        playPosition = getIntent().getStringExtra("position");
        sb = new StringBuilder();
        sb.setLength(4);
        count = 0;
        channelNumberFinal = null;

        // Volume keys need the overlay built here first, because setVolumeLay looks up the bars in
        // layout directly.
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initVolumeControl();
        Intent intent = getIntent();
        // pos defaults to 0 when the extra is missing.
        Integer pos = intent.getIntExtra("pos", 0);
        // "mode" and "url" are required: mode.equals below and Uri.parse both throw
        // NullPointerException when the extra is missing.
        String mode = intent.getStringExtra("mode");
        channelId = (intent.getStringExtra("id"));
        Log.d("channelId", "channelId id  " + channelId);
        Log.d("url", "url testtt " + intent.getStringExtra("url"));
        uri = (Uri.parse(intent.getStringExtra("url")));
        simpleExoPlayerView.hideController();

        feedUrl = intent.getStringExtra("feedUrl");
        position = pos;
        Log.e(TAG, "MODE " + mode);
        Log.e(TAG, "MODE " + channelId);

        // Modes are matched exactly and case-sensitively. A mode matching none sets no flag, the
        // index chain below then leaves position_in_main_list at 0, and the header shows the first
        // channel of the main list.
        if (mode.equals("cat")) {
            isCat = true;
            Log.e(TAG, " pos " + position + " In category: " + isCat + "");
        }

        if (mode.equals("fav")) {
            isFav = true;
            Log.e(TAG, " pos " + position + " In favorites: " + isFav + "");
        }

        if (mode.equals("search")) {
            isSearch = true;
            Log.e(TAG, " pos " + position + " In favorites: " + isSearch + "");
        }

        if (mode.equals("number")) {
            isNumber = true;
        }

        if (mode.equals("switch")) {
            isSwitch = true;
        }

        // Setting livetype false here, before loadChannelPlay, makes an epg launch start with the
        // playback controls shown and left and right seeking.
        if (mode.equals("epg")) {
            isEpg = true;
            livetype = false;
        }
        // Started once livetype is known, so the player gets the controller rule of its mode.
        loadChannelPlay(uri);
        // Hides the navigation bar; bottombarhide hides it again two seconds after key activity.
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: category mode with pos 2 reads the third entry of
        // ChannelsCatergoryScreen.arrayListcat; if that channel's id sits at index 17 of the main
        // list, both indices become 17. Search, number and switch modes take pos as the main-list
        // index unchanged.
        if (isCat) {
            position_in_main_list = getIndexByIdFromMainList(ChannelsCatergoryScreen.arrayListcat.get(position).getChannel_id());
            positiontoswitch = position_in_main_list;
        } else if (isFav) {
            // The favourite is translated to its main-list index only so that the header below can
            // be filled from the main list.
            position_in_main_list = getIndexByIdFromMainList(CategoryScreen.favorites.get(position).getChannel_id() + "");
            positiontoswitch = position_in_main_list;
        } else if (isSearch) {
            position_in_main_list = position;
            positiontoswitch = position_in_main_list;
        } else if (isNumber) {
            position_in_main_list = position;
            positiontoswitch = position_in_main_list;
        } else if (isSwitch) {
            position_in_main_list = position;
            positiontoswitch = position_in_main_list;

        } else if (isEpg) {
            // A channel id absent from the main list gives -1 here, and the header lookups below
            // then throw IndexOutOfBoundsException.
            position_in_main_list = getIndexByIdFromMainList(channelId + "");
            positiontoswitch = position_in_main_list;
        } else if (isRad) {
            position_in_main_list = position;
            positiontoswitch = position_in_main_list;
        }

        System.out.println("position in main category==" + position_in_main_list);
        Log.d(TAG, "position in main category==" + position_in_main_list);

        error_item = findViewById(R.id.error_item);

        // The error panel starts hidden; the media source callbacks in loadChannelPlay show it on
        // a load error and hide it when loading resumes.
        error_item.setVisibility(View.GONE);

        channel_info_lay = findViewById(R.id.channel_info_lay);
        vod_lay = findViewById(R.id.vod_lay);
        sliderhandler = new Handler();
        layoutsliderhandler = new Handler();
        playpausehandler = new Handler();
        bottomSliderHandler = new Handler();
        channelNumberHandler = new Handler();
        anykeyhandler = new Handler();
        // The overlay is shown on entry; vod_lay and channel_info_lay must already be found above,
        // since showvodlay animates both.
        showvodlay();
        channel_image = findViewById(R.id.channel_image);
        pauseimage = findViewById(R.id.pauseimage);
        pauseimage.setVisibility(View.GONE);
        txtchannelNumber = findViewById(R.id.txtchannel_number_id);
        progressbarvod = findViewById(R.id.progressbarvod);
        vodlist = findViewById(R.id.vodlist);
        progressbarvod.setVisibility(View.VISIBLE);
        // Binds the static arrayList directly, so the fetchers' clear, add and
        // notifyDataSetChanged calls are what update this list.
        adapter = new VodAdapter(arrayList, getApplicationContext());
        vodlist.setAdapter(adapter);

        // Header fields come from the main list at the resolved index, which must lie within
        // CategoryScreen.arrayListchannellist.
        txtChannelName.setText(CategoryScreen.arrayListchannellist.get(position_in_main_list).getChannel_name());
        txtChannelNumber.setText(CategoryScreen.arrayListchannellist.get(position_in_main_list).getChannelnumber());
        txtChannelNumber.setText(CategoryScreen.arrayListchannellist.get(position_in_main_list).getChannelnumber());
        txtCurrentProgramName.setText(CategoryScreen.arrayListchannellist.get(position_in_main_list).getProgramm_name());
        txtDescription.setText(CategoryScreen.arrayListchannellist.get(position_in_main_list).getProgramm_description());
        // Picasso shows the placeholder until the logo loads.
        Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(position_in_main_list).getImage_url()).placeholder(R.drawable.profile_placeholder).into(channel_image);
        // Fav mode zaps through the favourites, so after the info card both indices are pos.
        if (isFav) position_in_main_list = positiontoswitch = position;

        progressbar.setVisibility(View.VISIBLE);
        error_item.setVisibility(View.GONE);

        // The list is fully opaque while focused and at 0.9 alpha otherwise, so the focused state
        // can be told apart.
        vodlist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    vod_lay.setAlpha(1.0f);
                } else {
                    vod_lay.setAlpha(0.9f);
                }
            }
        });


        vodlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Kept so the end-of-stream handler can step back one entry and DPAD_RIGHT can
                // reselect this row.
                posi = position;
                // Shows the spinner and hides any previous error before the new stream starts
                // loading.
                progressbar.setVisibility(View.VISIBLE);
                error_item.setVisibility(View.GONE);
                Log.d("vodlist", "vodlist  eeee ");
                txtChannelName.setText(arrayList.get(position).getChannel_name());
                txtChannelNumber.setText(arrayList.get(position).getChannelnumber());
                txtCurrentProgramName.setText(arrayList.get(position).getProgramm_name());
                txtDescription.setText(arrayList.get(position).getProgramm_description());
                channelList = arrayList.get(position);
                // mark only the clicked item as playing
                for (int i = 0; i < arrayList.size(); i++) {
                    ChannelListClass item = arrayList.get(i);
                    if (i == position) {
                        item.setPlaying(true);
                    } else {
                        item.setPlaying(false);
                    }
                    arrayList.set(i, item);
                }
                adapter.notifyDataSetChanged();
                synchronized (vodlist) {
                    vodlist.notifyAll();
                }
                vodlist.setSelection(position);
                // Reports the programme being viewed through Utilities.updatestbinfo.
                Utilities.updatestbinfo(getApplicationContext(), "Viewing Program-" + arrayList.get(position).getChannel_name());
                current_playing_vod_pos = position;

                Log.d("play back type", "play back type " + arrayList.get(current_playing_vod_pos).getPlayback_type());
                // Only an exact "live", ignoring case, selects live mode. Any other value,
                // including null, selects recorded mode.
                if ("live".equalsIgnoreCase(arrayList.get(current_playing_vod_pos).getPlayback_type())) {
                    livetype = true;
                    simpleExoPlayerView.setVisibility(View.VISIBLE);
                    Log.d("play back type", "play back type 001 " + arrayList.get(current_playing_vod_pos).getPlayback_type());

                    // livetype is set before this call because loadChannelPlay reads it to choose
                    // between forcing the controls hidden and keeping them shown.
                    loadChannelPlay(Uri.parse(arrayList.get(position).getChannel_url()));

                } else {
                    livetype = false;
                    simpleExoPlayerView.showController();

                    Log.d("VideoPlayActivity", "ON setOnItemClickListener " + livetype + " " + arrayList.get(current_playing_vod_pos).getPlayback_type());
                    Log.d("play back type", "play back type 002 " + arrayList.get(current_playing_vod_pos).getPlayback_type());
                    loadChannelPlay(Uri.parse(arrayList.get(position).getChannel_url()));
                }

            }
        });

        vodlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // Every selection change cancels the pending overlay hide; while the list has
                // focus the 30-second countdown restarts, so browsing keeps the overlay up until
                // 30 s after the last move.
                layoutsliderhandler.removeCallbacksAndMessages(null);
                if (vodlist.isFocused()) {
                    layouthidetimer();
                    hidemediacontroller();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Fetches this channel's programmes; the reply fills arrayList and may highlight the entry
        // matching playPosition.
        getall_vod();

    }

    /**
     * Every call stops and releases the current player, builds a new one for program_uri, attaches
     * it to the view and starts playback once enough is buffered. Channel switches, list clicks and
     * number entry all go through here.
     */
    private void loadChannelPlay(Uri program_uri) {

        simpleExoPlayerView.setVisibility(View.VISIBLE);

        // Stopping first keeps the old stream from playing over the new one; releasing frees its
        // playback thread and decoders.
        if (player != null) {
            player.stop();
            player.release();
        }
        player = null;
        // Created on the main thread, so the media source delivers its load events there and the
        // listener below may touch views.
        final Handler mainHandler = new Handler();
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Adaptive selection uses the measured bandwidth to switch between the stream's HLS
        // variants.
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);

        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        // true asks the allocator to release its unused memory when the player resets.
        Allocator allocator = new DefaultAllocator(true, DEFAULT_BUFFER_SEGMENT_SIZE);
        // The load control keeps between 10 s and 14 s of media buffered and lets playback start
        // once 1000 ms is buffered.
        int MIN_BUFFER_DURATION = 10000;
        int MAX_BUFFER_DURATION = 14000;
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector,
                new DefaultLoadControl(allocator, MIN_BUFFER_DURATION, MAX_BUFFER_DURATION, 1000, -1));

        simpleExoPlayerView.setPlayer(player);
        Log.d("livetypelivetype", "livetypelivetype 001 " + livetype);
        // Live mode hides the controller and hides it again whenever it becomes visible; recorded
        // mode shows it and shows it again whenever it goes away. The view holds one visibility
        // listener, so each call replaces the previous rule.
        if (livetype) {
            Log.d("livetypelivetype", "livetypelivetype " + livetype);
            simpleExoPlayerView.hideController();
            simpleExoPlayerView.setControllerVisibilityListener(new PlaybackControlView.VisibilityListener() {
                @Override
                public void onVisibilityChange(int visibility) {
                    if (visibility == View.VISIBLE) {
                        simpleExoPlayerView.hideController();
                    }
                }
            });
        } else {
            simpleExoPlayerView.showController();
            simpleExoPlayerView.setControllerVisibilityListener(new PlaybackControlView.VisibilityListener() {
                @Override
                public void onVisibilityChange(int visibility) {
                    if (visibility == View.GONE) {
                        simpleExoPlayerView.showController();
                    }
                }
            });

        }

        // The frame ignores the stream's aspect ratio and fills the view, and the decoder output
        // is scaled to fit with cropping.
        simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        DefaultBandwidthMeter dataBandwidthMeter = new DefaultBandwidthMeter();
        // Each load goes through a data source built with a fixed user agent and a bandwidth meter
        // of its own.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, "FooBar/1.2.3", dataBandwidthMeter);
        // program_uri must point to an HLS playlist, since only an HLS media source is built here.
        MediaSource hlsVideoSource = new HlsMediaSource(program_uri, dataSourceFactory, mainHandler,
                new AdaptiveMediaSourceEventListener() {
                    @Override
                    public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
                        // Any load start or completion hides the error panel, so a stream that
                        // recovers clears a previous error.
                        error_item.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
                        error_item.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

                    }

                    @Override
                    public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {
                        // Any playlist or segment load failure shows the error panel; it stays up
                        // until the next load starts or completes.
                        error_item.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {

                    }

                    @Override
                    public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {

                    }
                });


        // The listener is added before prepare, so the first buffering state already reaches
        // onPlayerStateChanged and shows the spinner.
        player.addListener(this);
        player.prepare(hlsVideoSource);
        simpleExoPlayerView.requestFocus();
        // Playback begins as soon as the player reaches the ready state.
        player.setPlayWhenReady(true);

    }

    /**
     * On a player error, fetches the full channel list as JSON from a fixed feed address, rebuilds
     * arrayListcat from categories.category, then replays every entry whose name equals the
     * header's channel name, ignoring case.
     */
    private void load_channels_in_category(String url) {

        Log.d("videoView", "videoView errror load_channels_in_category ");
        String getAllchannels = "https://feeds.stream-portal.example/feeds/android.php?action=getallchannels&responsetype=json&username=username&password=password&mac=0000000000000000";
        Log.d(TAG, "VideoPlayActivity url " + getAllchannels);
        // Cleared before the request is queued, so while it is in flight arrayListcat is empty.
        arrayListcat.clear();
        StringRequest strReq = new StringRequest(Request.Method.GET, getAllchannels, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("VideoPlayActivity", response.toString());
                Log.d("videoView", "videoView errror load_channels_in_category response " + response.toString());
                try {
                    JSONObject jobj = new JSONObject(response.toString());
                    JSONObject jobjfeed = jobj.getJSONObject("categories");
                    JSONArray jsonArray = jobjfeed.getJSONArray("category");
                    // Each entry must carry every key read below; a missing one raises
                    // JSONException, which ends parsing at that entry and is only printed.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        ChannelListClass channelList = new ChannelListClass();
                        channelList.setChannel_name(item.getString("name"));
                        channelList.setChannel_url(item.getString("hls_url"));
                        channelList.setChannel_id(item.getInt("id") + "");
                        channelList.setChannel_description(item.getString("description"));
                        channelList.setFeed_url(item.getString("feed_url"));
                        channelList.setImage_url(item.getString("sd_image"));
                        channelList.setChannelnumber(item.getString("channelnumber"));
                        channelList.setProgramm_name(item.getString("program_name"));
                        channelList.setProgramm_description(item.getString("program_description"));
                        arrayListcat.add(channelList);

                    }
                    // With several matching names each one rebuilds the player in turn and the
                    // last stays playing; with none, nothing is replayed.
                    for (int i = 0; i < arrayListcat.size(); i++) {
                        Log.d("videoView", "videoView equal channel name " + txtChannelName.getText() + " name  " + arrayListcat.get(i).getChannel_name());
                        if (txtChannelName.getText().toString().equalsIgnoreCase(arrayListcat.get(i).getChannel_name())) {
                            uri = Uri.parse(arrayListcat.get(i).getChannel_url());
                            Log.d("videoView", "videoView equal condition " + uri);
                            loadChannelPlay(uri);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures are only logged.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Returns the main-list index of the first channel whose id equals id, or -1 when none does,
     * which includes an empty list.
     */
    public int getIndexByIdFromMainList(String id) {
        for (ChannelListClass item : CategoryScreen.arrayListchannellist) {
            if (item.getChannel_id().equals(id))
                return CategoryScreen.arrayListchannellist.indexOf(item);
        }
        return -1;
    }

    /**
     * Inflated once here and kept, so setVolumeLay only recolours bars. The toast is created empty
     * and gets its view, duration and gravity on each show.
     */
    private void initVolumeControl() {
        LayoutInflater inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.custom_volume,
                (ViewGroup) findViewById(R.id.toast_custom));
        toast = new Toast(getApplicationContext());

    }

    /**
     * Level 0 to 15 lights that many bars from the first in colorPrimaryDark and clears the rest
     * to transparentcolor; for level 6, bars one to six light and seven to fifteen clear. A level
     * outside 0 to 15 matches no case, leaves the bars as they were and still shows the overlay.
     */
    public void setVolumeLay(int level) {
        LinearLayout b1 = layout.findViewById(R.id.one);
        LinearLayout b2 = layout.findViewById(R.id.two);
        LinearLayout b3 = layout.findViewById(R.id.three);
        LinearLayout b4 = layout.findViewById(R.id.four);
        LinearLayout b5 = layout.findViewById(R.id.five);
        LinearLayout b6 = layout.findViewById(R.id.six);
        LinearLayout b7 = layout.findViewById(R.id.seven);
        LinearLayout b8 = layout.findViewById(R.id.eight);
        LinearLayout b9 = layout.findViewById(R.id.nine);
        LinearLayout b10 = layout.findViewById(R.id.ten);
        LinearLayout b11 = layout.findViewById(R.id.elleven);
        LinearLayout b12 = layout.findViewById(R.id.twelve);
        LinearLayout b13 = layout.findViewById(R.id.thirteen);
        LinearLayout b14 = layout.findViewById(R.id.fourteen);
        LinearLayout b15 = layout.findViewById(R.id.fifteen);

        switch (level) {


            case 0:
                b1.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b2.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b3.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b4.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b5.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b6.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b7.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b8.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b9.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b10.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b11.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b12.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b13.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b14.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b15.setBackgroundColor(getResources().getColor(R.color.transparentcolor));

                break;
            case 1:
                b1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b2.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b3.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b4.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b5.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b6.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b7.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b8.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b9.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b10.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b11.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b12.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b13.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b14.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b15.setBackgroundColor(getResources().getColor(R.color.transparentcolor));

                break;
            case 2:
                b1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b3.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b4.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b5.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b6.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b7.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b8.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b9.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b10.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b11.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b12.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b13.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b14.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b15.setBackgroundColor(getResources().getColor(R.color.transparentcolor));

                break;
            case 3:
                b1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b3.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b4.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b5.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b6.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b7.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b8.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b9.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b10.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b11.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b12.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b13.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b14.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b15.setBackgroundColor(getResources().getColor(R.color.transparentcolor));

                break;
            case 4:
                b1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b3.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b4.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b5.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b6.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b7.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b8.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b9.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b10.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b11.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b12.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b13.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b14.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b15.setBackgroundColor(getResources().getColor(R.color.transparentcolor));

                break;
            case 5:
                b1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b3.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b4.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b5.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b6.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b7.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b8.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b9.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b10.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b11.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b12.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b13.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b14.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b15.setBackgroundColor(getResources().getColor(R.color.transparentcolor));

                break;
            case 6:
                b1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b3.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b4.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b5.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b6.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b7.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b8.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b9.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b10.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b11.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b12.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b13.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b14.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b15.setBackgroundColor(getResources().getColor(R.color.transparentcolor));

                break;
            case 7:
                b1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b3.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b4.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b5.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b6.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b7.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b8.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b9.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b10.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b11.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b12.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b13.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b14.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b15.setBackgroundColor(getResources().getColor(R.color.transparentcolor));

                break;
            case 8:
                b1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b3.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b4.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b5.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b6.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b7.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b8.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b9.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b10.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b11.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b12.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b13.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b14.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b15.setBackgroundColor(getResources().getColor(R.color.transparentcolor));

                break;
            case 9:
                b1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b3.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b4.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b5.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b6.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b7.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b8.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b9.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b10.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b11.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b12.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b13.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b14.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b15.setBackgroundColor(getResources().getColor(R.color.transparentcolor));

                break;
            case 10:
                b1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b3.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b4.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b5.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b6.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b7.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b8.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b9.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b10.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b11.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b12.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b13.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b14.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b15.setBackgroundColor(getResources().getColor(R.color.transparentcolor));

                break;
            case 11:
                b1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b3.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b4.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b5.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b6.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b7.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b8.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b9.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b10.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b11.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b12.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b13.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b14.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b15.setBackgroundColor(getResources().getColor(R.color.transparentcolor));

                break;
            case 12:
                b1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b3.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b4.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b5.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b6.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b7.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b8.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b9.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b10.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b11.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b12.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b13.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b14.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b15.setBackgroundColor(getResources().getColor(R.color.transparentcolor));

                break;
            case 13:
                b1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b3.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b4.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b5.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b6.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b7.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b8.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b9.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b10.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b11.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b12.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b13.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b14.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                b15.setBackgroundColor(getResources().getColor(R.color.transparentcolor));


                break;
            case 14:
                b1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b3.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b4.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b5.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b6.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b7.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b8.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b9.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b10.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b11.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b12.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b13.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b14.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b15.setBackgroundColor(getResources().getColor(R.color.transparentcolor));

                break;
            case 15:

                b1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b3.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b4.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b5.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b6.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b7.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b8.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b9.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b10.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b11.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b12.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b13.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b14.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                b15.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

                break;
        }

        // The same Toast is reconfigured and shown on every call, centred horizontally with a
        // 200-pixel vertical offset.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Wraps a MediaController whose hide restarts the 30-second overlay timer after clearing any
     * pending one, and whose show requests focus for the controller.
     */
    private void showmediacontroller() {
        mediaController = new MediaController(VideoPlayActivity.this) {
            @Override
            public void hide() {
                super.hide();

                layoutsliderhandler.removeCallbacksAndMessages(null);
                layouthidetimer();
                Log.d(TAG, "hide worked");

            }

            @Override
            public void show() {
                super.show();
                Log.d(TAG, "show worked");
                mediaController.requestFocus();
            }
        };

    }

    /**
     * Digit keys are handled first and then fall through the switch to super.onKeyDown. The switch
     * returns true for MENU, volume, up and down, and false for left, right and centre, leaving
     * those unconsumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {

        // getNumber gives the key's number character, so only keys whose character is 0 to 9 enter
        // the number-entry branch.
        String clickedNumber = String.valueOf(event.getNumber());
        Log.e(TAG, "clickedNumber" + clickedNumber);

        if (clickedNumber.matches("[0-9]+")) {
            Log.e(TAG, "CHANNEL NUMBER ENABLED");
            // Cancels the lookup posted for the previous digit, restarting the 1500 ms wait.
            channelNumberHandler.removeCallbacks(channelNumberLookup);
            count++;
            channelNumber = String.valueOf(event.getNumber());
            sb.append(channelNumber);
            // Example: typing 1, 2 and 3 with less than 1500 ms between them builds "123", and the
            // label shows "1", "12", "123" in turn.
            channelNumberFinal = sb.toString().trim();
            Log.e(TAG, channelNumberFinal);
            txtchannelNumber.setText("" + channelNumberFinal);

            // After the fourth digit the builder is emptied so the next digit starts a new number,
            // while channelNumberFinal keeps the four digits for the pending lookup.
            if (count == 4) {
                count = 0;
                sb.setLength(0);
                this.channelNumber = null;
            }

            // Runs 1500 ms after the last digit. A match finishes this screen and starts a fresh
            // one in mode "number" with the channel's url, id and main-list index; no match shows
            // a toast. Either way the digit state and label are cleared.
            channelNumberHandler.postDelayed(channelNumberLookup = new Runnable() {
                @Override
                public void run() {
                    if (channelNumberFinal != null) {
                        Log.e(TAG, "Final channel number:" + channelNumberFinal);
                        // Matching is an exact string comparison against each channel's number, so
                        // typing "7" does not find a channel numbered "007".
                        final ArrayList<ChannelListClass> channels = CategoryScreen.arrayListchannellist;
                        Log.d(TAG, "All Channels In Array List" + channels);

                        ArrayList<String> channelNumbers = new ArrayList<String>();
                        channelNumbers.clear();
                        for (ChannelListClass channel : channels) {
                            System.out.println(channel.getChannelnumber());
                            channelNumbers.add(channel.getChannelnumber());
                        }
                        if (channelNumbers.contains(channelNumberFinal)) {
                            // With duplicate numbers the first channel in the main list wins.
                            int index = channelNumbers.indexOf(channelNumberFinal);
                            // finish is called before the new screen starts, so back from the new
                            // screen does not return to this one.
                            finish();
                            Utilities.updatestbinfo(getApplicationContext(), "Viewing Channel-" + channels.get(index).getChannel_name());
                            Intent intent = new Intent(VideoPlayActivity.this, VideoPlayActivity.class);
                            intent.putExtra("url", channels.get(index).getChannel_url());
                            intent.putExtra("id", channels.get(index).getChannel_id());
                            intent.putExtra("pos", index);
                            // Mode "number" makes the new instance use pos directly as its
                            // main-list index.
                            intent.putExtra("mode", "number");
                            startActivity(intent);
                            Log.e(TAG, "Position-" + index);
                        } else {
                            Toast.makeText(VideoPlayActivity.this.getApplicationContext(), "Channel not found!", Toast.LENGTH_SHORT).show();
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

            // MENU toggles the overlay; opening it also starts the 30-second auto-hide.
            case KeyEvent.KEYCODE_MENU:
                if (vodlay_visiblitity) {
                    hidevodlay();
                } else {
                    showvodlay();
                    layouthidetimer();
                }


                return true;
            // No FLAG_SHOW_UI is passed, so only the custom overlay shows the new level, and
            // returning true keeps the key from further handling.
            case KeyEvent.KEYCODE_VOLUME_UP:

                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);

                // The level passed on is the music stream's raw volume index, whose maximum
                // depends on the device.
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));

                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));


                return true;

            // With the overlay up, the key moves focus into the programme list and reselects posi.
            // If the list does not end up focused, recorded mode seeks 10 s forward only when that
            // stays short of the duration: at 50 s of a 55 s programme it does not seek, but the
            // controller is still shown.
            case KeyEvent.KEYCODE_DPAD_RIGHT:

                Log.d("livetype", "livetype 04 " + livetype);
                if (vodlay_visiblitity) {
                    vod_lay.requestFocus();
                    vod_lay.requestFocusFromTouch();
                    vodlist.requestFocus();
                    vodlist.requestFocusFromTouch();
                    vodlist.setSelection(posi);
                    vodlist.setItemChecked(posi, true);
                }
                if (vodlist.isFocused()) {
                    Log.d("livetype", "livetype 03 " + livetype);
                } else {
                    Log.d("livetype", "livetype 02 " + livetype);
                    if (!livetype) {
                        if (player.getCurrentPosition() + 10000 < player.getDuration()) {
                            player.seekTo(player.getCurrentPosition() + 10000);
                        }
                        simpleExoPlayerView.showController();
                    }
                }

                return false;

            case KeyEvent.KEYCODE_DPAD_LEFT:

                Log.d("livetype", "livetype 04 " + livetype);
                if (vodlist.isFocused()) {
                    Log.d("livetype", "livetype 03 " + livetype);
                } else {
                    Log.d("livetype", "livetype 02 " + livetype);
                    if (!livetype) {
                        // Recorded mode seeks 10 s back only when the result stays above 0, and
                        // shows the controller only when it seeks: at 8 s nothing happens.
                        if (player.getCurrentPosition() - 10000 > 0) {
                            player.seekTo(player.getCurrentPosition() - 10000);
                            simpleExoPlayerView.showController();
                        }
                    }
                }
                return false;

            // In live mode down zaps to the previous channel after cancelling the pending overlay
            // hide; in either mode the overlay is shown, without animation when it is already up.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (!vodlist.isFocused()) {
                    if (livetype) {
                        layoutsliderhandler.removeCallbacksAndMessages(null);
                    }
                    if (livetype) {
                        previous_channel();
                        error_item.setVisibility(View.GONE);
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    if (vodlay_visiblitity) {
                        showvodnoanim();
                    } else {
                        showvodlay();
                    }

                }

                return true;
            // Up shows the overlay first and then, in live mode, cancels the pending hide and zaps
            // to the next channel.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (vodlist.isFocused()) {
                    Log.d("KEYCODE_DPAD_UP", "KEYCODE_DPAD_UP 01 " + getCurrentFocus());
                } else {
                    Log.d("KEYCODE_DPAD_UP", "KEYCODE_DPAD_UP 02 " + getCurrentFocus());
                    if (vodlay_visiblitity) {
                        Log.d("KEYCODE_DPAD_UP", "KEYCODE_DPAD_UP 03 " + getCurrentFocus());
                        showvodnoanim();
                    } else {
                        Log.d("KEYCODE_DPAD_UP", "KEYCODE_DPAD_UP 04 " + getCurrentFocus());
                        showvodlay();
                    }
                    if (livetype) {
                        Log.d("KEYCODE_DPAD_UP", "KEYCODE_DPAD_UP 05 " + getCurrentFocus());
                        layoutsliderhandler.removeCallbacksAndMessages(null);
                    }
                    if (livetype) {
                        Log.d("KEYCODE_DPAD_UP", "KEYCODE_DPAD_UP 06 " + getCurrentFocus());
                        next_channel();
                        error_item.setVisibility(View.GONE);
                        progressbar.setVisibility(View.VISIBLE);
                    }
                }
                return true;

            // The channel-list dialog opens from this key only while the programme list lacks
            // focus and the typed-number label compares equal to an empty string.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (!vodlist.isFocused()) {
                    if (txtchannelNumber.getText().equals("")) {
                        showpopupmenu();
                    }

                }


                return false;


        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the play icon and schedules its fade-out 2.5 s later.
     */
    private void showplaytoast() {
        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.play));
        pauseimage.setVisibility(View.VISIBLE);
        playpausehide();
    }

    /**
     * Shows the pause icon and cancels any pending fade, so the icon stays up.
     */
    private void showpausetoast() {
        playpausehandler.removeCallbacksAndMessages(null);
        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.pause));
        pauseimage.setVisibility(View.VISIBLE);
    }

    /**
     * Moves to the next channel of the current list, updates the header and logo, rebuilds the
     * player and schedules the programme refetch. Passing the end is handled by the catch: on the
     * last of 10 channels, index 10 makes get throw IndexOutOfBoundsException and the catch plays
     * index 0.
     */
    private void next_channel() {

        if (isCat) {
            positiontoswitch = ++position_in_main_list;
            if (positiontoswitch < 0) {
                position_in_main_list = CategoryScreen.arrayListchannellist.size()-1;
                positiontoswitch = CategoryScreen.arrayListchannellist.size()-1;
            }
            // Any exception thrown inside this try, not only an index one, sends playback to the
            // first channel.
            try {
                txtChannelName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
                txtCurrentProgramName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_name());
                txtDescription.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_description());
                txtChannelNumber.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannelnumber());
                Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url()).placeholder(R.drawable.profile_placeholder).into(channel_image);
                loadChannelPlay(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
                slidertimer();
            } catch (Exception e) {
                Log.d("Exception", "Exception error ");
                position_in_main_list = 0;
                positiontoswitch = 0;
                txtChannelName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
                txtCurrentProgramName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_name());
                txtDescription.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_description());
                txtChannelNumber.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannelnumber());
                Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url()).placeholder(R.drawable.profile_placeholder).into(channel_image);
                loadChannelPlay(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
                slidertimer();
            }

        } else if (isFav) {

            // Fav mode walks CategoryScreen.favorites; only the name and logo are refreshed from
            // the favourite.
            positiontoswitch = ++position_in_main_list;
            try {
                txtChannelName.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
                // Favourites carry their logo in getSd_image rather than getImage_url.
                Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).into(channel_image);
                loadChannelPlay(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
                slidertimer();
            } catch (Exception e) {
                position_in_main_list = 0;
                positiontoswitch = 0;
                txtChannelName.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
                Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).into(channel_image);
                loadChannelPlay(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
                slidertimer();
            }

        } else {
            positiontoswitch = ++position_in_main_list;
            try {
                txtChannelName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
                txtCurrentProgramName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_name());
                txtDescription.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_description());
                txtChannelNumber.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannelnumber());
                Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url()).into(channel_image);
                loadChannelPlay(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
                slidertimer();
            } catch (Exception e) {
                position_in_main_list = 0;
                positiontoswitch = 0;
                txtChannelName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
                txtCurrentProgramName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_name());
                txtDescription.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_description());
                txtChannelNumber.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannelnumber());
                Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url()).into(channel_image);
                loadChannelPlay(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
                slidertimer();
            }
        }


    }


    /**
     * Mirror of next_channel going backwards; passing the start wraps to the last entry through
     * the catch. Example: at index 0 the index becomes -1, get(-1) throws, and the catch plays the
     * last entry.
     */
    private void previous_channel() {

        if (isCat) {
            positiontoswitch = --position_in_main_list;
            if (positiontoswitch > (CategoryScreen.arrayListchannellist.size() - 1)) {
                positiontoswitch = 0;
                position_in_main_list = 0;
            }
            Log.d(TAG, "positiontoswitch" + positiontoswitch);
            try {
                txtChannelName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
                txtCurrentProgramName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_name());
                txtDescription.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_description());
                txtChannelNumber.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannelnumber());
                // Category mode first checks the logo address with a HEAD request and loads the
                // logo only on success; on failure the first channel's logo is shown instead.
                StringRequest strReq = new StringRequest(Request.Method.HEAD, CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url(), new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // positiontoswitch is read when the reply arrives, so after a further
                        // quick zap the logo loaded is that of the channel current at that time.
                        Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url()).placeholder(R.drawable.profile_placeholder).into(channel_image);
                        Log.d("getMenuList", "getMenuList response " + response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "onErrorResponse : " + error.getMessage());
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Log.e(TAG, error.getMessage(), error);
                        Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(0).getImage_url()).placeholder(R.drawable.profile_placeholder).into(channel_image);

                    }
                });
                // The request runs asynchronously; playback below starts without waiting for it.
                AppController.getInstance().addToRequestQueue(strReq, "string_req");

                loadChannelPlay(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
                slidertimer();
            } catch (Exception e) {
                position_in_main_list = CategoryScreen.arrayListchannellist.size() - 1;
                positiontoswitch = CategoryScreen.arrayListchannellist.size() - 1;
                txtChannelName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
                txtCurrentProgramName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_name());
                txtDescription.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_description());
                txtChannelNumber.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannelnumber());
                Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url()).placeholder(R.drawable.profile_placeholder).into(channel_image);
                loadChannelPlay(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
                slidertimer();
            }
        } else if (isFav) {


            try {
                // The decrement sits inside the try here; the catch still sets both indices to the
                // last favourite.
                positiontoswitch = --position_in_main_list;
                txtChannelName.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
                Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).into(channel_image);
                loadChannelPlay(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
                slidertimer();
            } catch (Exception e) {
                position_in_main_list = CategoryScreen.favorites.size() - 1;
                positiontoswitch = CategoryScreen.favorites.size() - 1;
                txtChannelName.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
                Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).into(channel_image);
                loadChannelPlay(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
                slidertimer();
            }


        } else {
            positiontoswitch = --position_in_main_list;
            try {
                txtChannelName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
                txtCurrentProgramName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_name());
                txtDescription.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_description());
                txtChannelNumber.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannelnumber());
                // Here the logo shows a spinner while loading and a not-found image on failure.
                Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url()).placeholder(R.drawable.spinner).error(R.drawable.notfound).into(channel_image);
                loadChannelPlay(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
                slidertimer();
            } catch (Exception e) {
                position_in_main_list = CategoryScreen.arrayListchannellist.size() - 1;
                positiontoswitch = CategoryScreen.arrayListchannellist.size() - 1;
                txtChannelName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
                txtCurrentProgramName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_name());
                txtDescription.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_description());
                txtChannelNumber.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannelnumber());
                Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url()).into(channel_image);
                loadChannelPlay(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
                slidertimer();
            }
        }

    }


    /**
     * Refetches the programme list 2 s after the call. Quick zaps collapse: with calls at 0 s and
     * 1.5 s, the first runnable fires at 2 s, removes the second, and fetches for the channel on
     * air at that moment.
     */
    private void slidertimer() {
        progressbarvod.setVisibility(View.VISIBLE);
        // The shared list is cleared at once and the adapter told, so the list stays consistent
        // until the fetch below runs.
        arrayList.clear();
        adapter.notifyDataSetChanged();
        sliderhandler.postDelayed(new Runnable() {
            public void run() {
                sliderhandler.removeCallbacksAndMessages(null);
                getall_vod_channelswich();

            }
        }, 2000L);
    }


    /**
     * Hides the overlay 30 s after the call; the runnable first clears any other pending hide on
     * the same Handler.
     */
    private void layouthidetimer() {
        layoutsliderhandler.postDelayed(new Runnable() {
            public void run() {
                layoutsliderhandler.removeCallbacksAndMessages(null);
                hidevodlay();
            }
        }, 30000L);
    }

    /**
     * Fades the play/pause icon out 2.5 s after the call; showpausetoast cancels this.
     */
    private void playpausehide() {
        playpausehandler.postDelayed(new Runnable() {
            public void run() {
                Animation fadeOut = AnimationUtils.loadAnimation(VideoPlayActivity.this, R.anim.fade_out);
                playpausehandler.removeCallbacksAndMessages(null);
                pauseimage.startAnimation(fadeOut);
                pauseimage.setVisibility(View.GONE);
            }
        }, 2500L);
    }

    /**
     * Slides the programme list in from the right and the info card up, then marks the overlay
     * visible. The card gives up focus, so showing it does not move focus into the list.
     */
    private void showvodlay() {
        Log.d(TAG, "VOD layout with Animation called");
        hidemediacontroller();
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
        Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        vod_lay.setAnimation(anim);
        channel_info_lay.setAnimation(anim1);
        channel_info_lay.setVisibility(View.VISIBLE);
        vod_lay.setVisibility(View.VISIBLE);
        vod_lay.clearFocus();
        vodlay_visiblitity = true;
    }

    /**
     * Same end state as showvodlay without the animations, used when the overlay is already up so
     * the slide is not replayed.
     */
    private void showvodnoanim() {
        Log.d(TAG, "VOD layout with NO Animation called");

        hidemediacontroller();
        channel_info_lay.setVisibility(View.VISIBLE);
        vod_lay.setVisibility(View.VISIBLE);
        vod_lay.clearFocus();
        vodlay_visiblitity = true;
    }

    /**
     * Slides both panels out and marks the overlay hidden.
     */
    private void hidevodlay() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
        Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        channel_info_lay.setAnimation(anim1);
        vod_lay.setAnimation(anim);
        channel_info_lay.setVisibility(View.GONE);
        vod_lay.setVisibility(View.GONE);
        vodlay_visiblitity = false;
    }

    /**
     * Opens a dialog listing every channel of the main list, preselects position_in_main_list, and
     * on a pick switches to that channel, shows the overlay and schedules the programme refetch.
     * Any exception while building the dialog, such as a missing font asset, is printed and no
     * dialog appears.
     */
    private void showpopupmenu() {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
            builder.setTitle("Channel List");

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View customTitleView = inflater.inflate(R.layout.custom_title_popupmenu, null);

            Typeface tfCustom = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
            TextView textView = customTitleView.findViewById(R.id.titletv);
            textView.setTypeface(tfCustom);

            View contentView = inflater.inflate(R.layout.custom_content_popup, null);

            builder.setCustomTitle(customTitleView);
            builder.setView(contentView);

            CustomListAdapter customListAdapter = new CustomListAdapter(VideoPlayActivity.this, CategoryScreen.arrayListchannellist);
            innerlist = contentView.findViewById(R.id.innerlist);
            innerlist.setAdapter(customListAdapter);
            // show returns the dialog, kept so the click listener can dismiss it.
            final AlertDialog dialog = builder.show();

            innerlist.setSelection(position_in_main_list);
            innerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    dialog.dismiss();
                    error_item.setVisibility(View.GONE);
                    progressbar.setVisibility(View.VISIBLE);
                    if (vodlay_visiblitity) {
                        showvodnoanim();
                    } else {
                        showvodlay();
                    }
                    // The pending auto-hide is cancelled, so the overlay stays until another timer
                    // or key hides it.
                    layoutsliderhandler.removeCallbacksAndMessages(null);
                    // Both indices are kept equal after a pick, so later up and down presses step
                    // from the picked channel, through the main list.
                    isFav = false;
                    positiontoswitch = position;
                    position_in_main_list = positiontoswitch;
                    flipurl = CategoryScreen.arrayListchannellist.get(position).getChannel_url();

                    txtChannelName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
                    txtChannelNumber.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannelnumber());
                    txtCurrentProgramName.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_name());
                    txtDescription.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getProgramm_description());

                    Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url()).placeholder(R.drawable.profile_placeholder).error(R.drawable.notfound).into(channel_image);
                    loadChannelPlay(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));

                    slidertimer();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every key event, down and up, schedules the navigation-bar hide before normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("hello", String.valueOf(event.getKeyCode()));
        bottombarhide();
        return super.dispatchKeyEvent(event);
    }

    /**
     * Re-hides the navigation bar 2 s after key activity; the runnable clears other pending
     * postings first, so a run of keys gives one hide two seconds after the first of them.
     */
    private void bottombarhide() {
        anykeyhandler.postDelayed(new Runnable() {
            public void run() {
                anykeyhandler.removeCallbacksAndMessages(null);
                try {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000L);
    }

    /**
     * Back first closes the overlay if it is up; only a second press leaves the screen.
     */
    public void onBackPressed() {
        if (vodlay_visiblitity) {
            hidevodlay();
        } else {
            // A number lookup or programme fetch still pending would act after the user left.
            channelNumberHandler.removeCallbacks(channelNumberLookup);
            sliderhandler.removeCallbacksAndMessages(null);
            super.onBackPressed();
            try {
                current_channel_name = txtChannelName.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Requests the programme feed for channelId, fills arrayList from feed.item, writes the first
     * entry's start and end times to the header, and highlights the entry whose start equals
     * playPosition.
     */
    private void getall_vod() {
        arrayList.clear();
        Log.d("posssss", "possssss " + position);
        // The domain comes from Utilities.getdomain(); the MAC parameter uses the Ethernet address
        // when LoginScreen.autoLogin is set and Utilities.getmacaddress otherwise.
        getAllVodUrl = "https://" + Utilities.getdomain() + "/feeds/android.php?action=getchannel&id="
                + channelId + "&responsetype=json"
                + "&mac=" + (LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getApplicationContext()));

        Log.d("getAllVodUrl", "getAllVodUrl url " + getAllVodUrl);
        progressbarvod.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.GET, getAllVodUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("VideoPlayActivity", response.toString());
                Log.d("getall_vod ", "getall_vod response " + response);
                Log.e(TAG, "VOD response success");
                // Cleared again on arrival so the reply replaces, rather than appends to, entries
                // added since the request was queued.
                arrayList.clear();
                try {

                    JSONObject jobj = new JSONObject(response.toString());
                    JSONObject jobjfeed = jobj.getJSONObject("feed");
                    JSONArray jsonArray = jobjfeed.getJSONArray("item");
                    // Every item needs all eight keys read below; a missing one raises
                    // JSONException, parsing stops there and the catch only prints it, leaving
                    // entries already added without an adapter refresh and the spinner visible.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        ChannelListClass channelList = new ChannelListClass();
                        channelList.setChannel_name(item.getString("title"));
                        channelList.setImage_url(item.getString("sd_image"));
                        channelList.setChannel_url(item.getString("hls_url"));
                        channelList.setProgramm_name(item.getString("program_name"));
                        channelList.setProgramm_description(item.getString("program_description"));
                        channelList.setPlayback_type(item.getString("playback_type"));
                        channelList.setStartTime(item.getString("start"));
                        channelList.setEndTime(item.getString("stop"));
                        arrayList.add(channelList);
                    }
                    adapter.notifyDataSetChanged();
                    // Start and end times shown in the header always come from the first item in
                    // the feed, when it has one.
                    if (!arrayList.isEmpty()) {
                        txtStartTime.setText(convertToBoxTime(arrayList.get(0).getStartTime()));
                        txtEndTime.setText(convertToBoxTime(arrayList.get(0).getEndTime()));
                    }

                    progressbarvod.setVisibility(View.INVISIBLE);

                    Log.e(TAG, "DVR Videos List:Get all dvr on direct playback " + arrayList.toString());
                    Log.e(TAG, "DVR Videos List:VOD LIST SIZE: " + arrayList.size());
                    // Every entry whose start matches is marked, so with duplicate starts the last
                    // match ends up marked playing and selected. posi and current_playing_vod_pos
                    // are not changed here.
                    for (int i = 0; i < arrayList.size(); i++) {

                        Log.d("playPosition", "playPosition arrylist start time " + arrayList.get(i).getStartTime() + " " + playPosition);
                        if (arrayList.get(i).getStartTime().equalsIgnoreCase(playPosition)) {
                            channelList = arrayList.get(i);
                            for (int j = 0; j < arrayList.size(); j++) {
                                ChannelListClass item = arrayList.get(j);
                                if (j == i) {
                                    item.setPlaying(true);
                                } else {
                                    item.setPlaying(false);
                                }
                                arrayList.set(j, item);
                            }
                            adapter.notifyDataSetChanged();
                            synchronized (vodlist) {
                                vodlist.notifyAll();
                            }
                            vodlist.setSelection(i);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("VideoPlayActivity", "Error: " + error.getMessage());
                progressbarvod.setVisibility(View.INVISIBLE);
                Log.e(TAG, "VOD response Redirectec");
                Log.e(TAG, error.getMessage(), error);
                // A 301, 302 or 303 reply stores its Location header in getAllVodUrl.
                if(error.networkResponse!=null) {
                    if (error.networkResponse.statusCode == 301 || error.networkResponse.statusCode == 302 || error.networkResponse.statusCode == 303) {
                        String redirectUrl = error.networkResponse.headers.get("Location");
                        getAllVodUrl = redirectUrl;
                    }
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * startTime is whole seconds since the epoch as a decimal string; multiplying by 1000L widens
     * to long milliseconds so large values do not wrap. It is formatted as 24-hour "HH:mm" in the
     * device's zone: "3600" gives "01:00" on a device set to UTC. A non-numeric or
     * out-of-int-range string throws NumberFormatException.
     */
    private String convertToBoxTime(String startTime) {
        Date mDate = new Date(Integer.parseInt(startTime) * 1000L);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        format.setTimeZone(cal.getTimeZone());
        return format.format(mDate);

    }

    /**
     * Marks the app idle in Utilities.mState while this screen is not in the foreground; onResume
     * marks it playing again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Utilities.mState = Utilities.appState.STATE_IDLE;
    }

    @Override
    protected void onResume() {

        super.onResume();
        Utilities.mState = Utilities.appState.STATE_PLAYING;
    }

    /**
     * Stops playback and releases the player when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.release();
        }

    }


    /**
     * Pausing only clears playWhenReady, so the buffer and position are kept and startPlayer
     * resumes from the same point.
     */
    private void pausePlayer() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }


    private void startPlayer() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }


    /**
     * Refetches the recordings feed for the channel at positiontoswitch (a favourites index in fav
     * mode) after a channel switch. The header times are not touched here.
     */
    private void getall_vod_channelswich() {
        arrayList.clear();
        adapter.notifyDataSetChanged();

        // In fav mode positiontoswitch indexes CategoryScreen.favorites, otherwise the main list;
        // the extra parameters are appended starting with an ampersand, so the channel's feed URL
        // must already carry a query string.
        getChannelurl = (isFav ? CategoryScreen.favorites.get(positiontoswitch).getFeed_url() : CategoryScreen.arrayListchannellist.get(positiontoswitch).getFeed_url()) + "&responsetype=json&username=username&password=password"
                + "&mac=" + (LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getApplicationContext()));

        progressbarvod.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.GET, getChannelurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("getall_vod_channelswich", "getall_vod_channelswich response " + response);
                Log.d("VideoPlayActivity", response.toString());
                // Cleared again on arrival so the reply replaces whatever was added since the
                // request.
                arrayList.clear();
                adapter.notifyDataSetChanged();
                try {

                    JSONObject jobj = new JSONObject(response.toString());
                    JSONObject jobjfeed = jobj.getJSONObject("feed");

                    JSONArray jsonArray = jobjfeed.getJSONArray("item");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        ChannelListClass channelList = new ChannelListClass();
                        channelList.setChannel_name(item.getString("title"));
                        channelList.setImage_url(item.getString("sd_image"));
                        channelList.setChannel_url(item.getString("hls_url"));
                        channelList.setProgramm_name(item.getString("program_name"));
                        channelList.setProgramm_description(item.getString("program_description"));
                        channelList.setPlayback_type(item.getString("playback_type"));
                        channelList.setStartTime(item.getString("start"));
                        channelList.setEndTime(item.getString("stop"));
                        arrayList.add(channelList);
                    }
                    // Example: a feed of one programme sets vodAvailability false, while two or
                    // more set it true.
                    if (arrayList.size() > 1) {
                        vodAvailability = true;
                        Log.e(TAG, "DVR Videos List:VOD list availability on channel switch: " + vodAvailability + "");
                    } else {
                        vodAvailability = false;
                        Log.e(TAG, "DVR Videos List:VOD list availability on channel switch: " + vodAvailability + "");
                    }
                    adapter.notifyDataSetChanged();
                    progressbarvod.setVisibility(View.INVISIBLE);

                    Log.e(TAG, "DVR Videos List:Get all dvr on direct playback " + arrayList.toString());
                    Log.e(TAG, "DVR Videos List:VOD LIST SIZE: " + arrayList.size());
                    Log.e(TAG, "DVR Videos List: on Channel Switch" + arrayList.toString());
                    adapter.notifyDataSetChanged();
                    progressbarvod.setVisibility(View.INVISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                progressbarvod.setVisibility(View.INVISIBLE);
                Log.e(TAG, error.getMessage(), error);
                // As in getall_vod, a redirect reply only updates the stored address, here
                // getChannelurl.
                if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 301 || error.networkResponse.statusCode == 302 || error.networkResponse.statusCode == 303) {
                        String redirectUrl = error.networkResponse.headers.get("Location");
                        getChannelurl = redirectUrl;
                    }
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Shows a warning dialog with the pin_request title and message strings; both buttons only
     * dismiss it.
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
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * The spinner follows the player: shown while buffering, hidden once ready.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                // Player is loading data and can not play yet.
                progressbar.setVisibility(View.VISIBLE);
                break;
            case ExoPlayer.STATE_READY:
                progressbar.setVisibility(View.GONE);
                break;
            case ExoPlayer.STATE_ENDED:
                // Media has been played to the end; move on to the previous item in the list.
                if (posi > 0) {
                    Log.d("vodlist", "vodlist posi " + posi);
                    vodlist.setSelection(posi-1);
                    vodlist.requestFocusFromTouch();
                    vodlist.setItemChecked(posi-1, true);
                    // The row view is built fresh from the adapter, and performItemClick runs the
                    // list's click listener, which sets posi to posi-1. From posi 3 the screen
                    // thus plays 2, 1 and 0 in turn and stops at 0, since posi > 0 then fails.
                    View v = vodlist.getAdapter().getView(posi-1, null, null);
                    vodlist.performItemClick(v, posi-1, posi-1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // A stream that cannot be read is looked up again in the full channel list and replayed.
        load_channels_in_category(feedUrl);
    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }
    private void hidemediacontroller() {
    }
}
