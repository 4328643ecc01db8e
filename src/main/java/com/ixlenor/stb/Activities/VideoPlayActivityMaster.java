/*
 * Plays a TV channel stream full screen in a VideoView for a set-top box, with a side list of
 * programmes for that channel fetched as JSON. onCreate takes a category-list index and a stream
 * URL from the intent and maps that channel to its index in CategoryScreen.arrayListchannellist.
 * From then on, D-pad up/down, the popup channel list and clicks in the programme list each change
 * what the VideoView plays, while keeping that index, the labels and the programme list in step.
 * Four Handlers run the delayed work: hiding the overlay after 4 s, fetching programmes 2 s after
 * a channel switch, fading the play icon after 2.5 s and re-hiding the navigation bar 2 s after a
 * key. The livetype flag decides whether a seekable media controller is attached and whether the
 * channel-switch keys act at all.
 */
package com.ixlenor.stb.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.ixlenor.stb.Adapters.CustomListAdapter;
import com.ixlenor.stb.Adapters.VodAdapter;
import com.ixlenor.stb.Classes.ChannelListClass;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayActivityMaster extends AppCompatActivity {
    private static final String TAG = "VideoPlayActivity";
    /**
     * Programme entries for the current channel, filled by getall_vod and getall_vod_channelswich
     * and shown through VodAdapter. Because it is static there is one list for every instance of
     * this activity, and it outlives the screen, which is why onCreate and every fetch clear it
     * first.
     */
    public static ArrayList<ChannelListClass> arrayList = new
            ArrayList<ChannelListClass>();
    /**
     * Set from the channel label when the user leaves with Back, so it holds the name of the
     * channel last shown here; it stays empty until the first such exit.
     */
    public static String current_channel_name = "";
    VodAdapter adapter;
    LinearLayout error_item;
    /**
     * Index into arrayList of the programme playing now; a programme-list click sets it and the
     * completion listener decrements it.
     */
    int current_playing_vod_pos = 0;
    /**
     * Holds the stream URL of the channel last picked in the popup list.
     */
    String flipurl = "";
    LinearLayout channel_info_lay;
    Toast toast;
    // i use this variable for only check the liveType of current playing channel
    Boolean livetype = true;
    CardView vod_lay;
    /**
     * Tracks whether the overlay (programme card and channel info) is showing. The show and hide
     * helpers keep it in step, and key and buffering handlers read it to choose between the
     * animated and the plain show.
     */
    boolean vodlay_visiblitity = false;
    ImageView channel_image;
    TextView channelname, channeldisc;
    /**
     * Each handler carries one kind of delayed task: layoutsliderhandler hides the overlay,
     * sliderhandler fetches programmes after a channel switch, playpausehandler fades the play
     * icon, and anykeyhandler re-hides the navigation bar. Keeping them apart lets
     * removeCallbacksAndMessages(null) cancel one kind without touching the others.
     */
    Handler layoutsliderhandler, sliderhandler, anykeyhandler, playpausehandler;
    MediaController mController;
    AudioManager audio;
    /**
     * Index of the opened channel in ChannelsCatergoryScreen.arrayListcat, parsed from the "pos"
     * intent extra; getall_vod reads that entry's feed URL.
     */
    int position;
    View layout;
    ProgressBar progressbarvod;
    ProgressBar progressbar;
    MediaController mediaController;
    ImageView pauseimage;
    VideoView videoView;
    ListView innerlist;
    /**
     * Target index in CategoryScreen.arrayListchannellist for the last channel switch.
     * getall_vod_channelswich reads it when its delayed fetch runs, so it must be set before
     * slidertimer is called.
     */
    int positiontoswitch;
    /**
     * Index of the playing channel in CategoryScreen.arrayListchannellist. next_channel and
     * previous_channel step from it, and the popup list opens at it.
     */
    int position_in_main_list = 0;
    ListView vodlist;

    /**
     * Wires the screen in a fixed order: views and handlers must exist before showvodlay and the
     * listeners use them, and the programme list is cleared and fetched before the intent URL is
     * handed to the VideoView. The intent must carry "pos" as a decimal index into
     * ChannelsCatergoryScreen.arrayListcat and "url" as the stream to play; parseInt throws if
     * "pos" is missing or not a number.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        getSupportActionBar().hide();
        Intent mIntent = getIntent();
        String pos = mIntent.getStringExtra("pos");
        audio = (AudioManager) getSystemService
                (Context.AUDIO_SERVICE);
        position = Integer.parseInt(pos);
        //Hide bottom navigation bar
        try {
            // The system clears this hide-navigation flag once the user interacts, so
            // bottombarhide applies the same flag again after key presses.
            int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Inflates the volume bar view and creates the one Toast that setVolumeLay reuses; this
        // must happen before any volume key reaches onKeyDown.
        initVolumeControl();
        //index of the playing channel in the main channel list, looked up by channel id
        position_in_main_list = getIndexById(ChannelsCatergoryScreen.arrayListcat.get(position).getChannel_id());
        // If the channel id is not in the main list the index is -1. next_channel then moves to
        // index 0, while previous_channel asks for -2, which throws and wraps to the last entry.
        System.out.println("position in main category==" + position_in_main_list);
        videoView = findViewById(R.id.videoview);
        progressbar = findViewById(R.id.progressbar);
        error_item = findViewById(R.id.error_item);
        error_item.setVisibility(View.GONE);
        channel_info_lay = findViewById(R.id.channel_info_lay);
        vod_lay = findViewById(R.id.vod_lay);
        sliderhandler = new Handler();
        layoutsliderhandler = new Handler();
        playpausehandler = new Handler();
        anykeyhandler = new Handler();
        // The overlay starts visible; onPrepared later posts the 4 s timer that hides it.
        showvodlay();
        channel_image = findViewById(R.id.channel_image);
        pauseimage = findViewById(R.id.pauseimage);
        pauseimage.setVisibility(View.GONE);
        channelname = findViewById(R.id.channelname);
        channeldisc = findViewById(R.id.programm_disc);
        progressbarvod = findViewById(R.id.progressbarvod);
        vodlist = findViewById(R.id.vodlist);
        // An alpha of 0.9 marks the card as unfocused; the focus listener below raises it to 1.0
        // while the programme list has focus.
        vod_lay.setAlpha(0.9f);
        progressbarvod.setVisibility(View.VISIBLE);
        // The adapter works on the static arrayList itself, so every clear or add on that list
        // needs notifyDataSetChanged for the ListView to match.
        adapter = new VodAdapter(arrayList, getApplicationContext());
        vodlist.setAdapter(adapter);
        vodlist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    vod_lay.setAlpha(1.0f);
                } else {
                    vod_lay.setAlpha(0.9f);
                }
            }
        });
        // Clicking a programme plays its hls_url in place of the channel stream, switches the
        // labels to the programme and records its index as the starting point for playback on
        // completion.
        vodlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The spinner stays until onPrepared or onError fires for the new source.
                progressbar.setVisibility(View.VISIBLE);
                error_item.setVisibility(View.GONE);
                channelname.setText(arrayList.get(position).getChannel_name());
                channeldisc.setText(arrayList.get(position).getChannel_description());
                current_playing_vod_pos = position;
                videoView.setVideoURI(Uri.parse(arrayList.get(position).getChannel_url()));
                // change the update stb status when play a vod
                Utilities.updatestbinfo(getApplicationContext(), "Viewing Program" + "-" + arrayList.get(position).getChannel_name());
                // A URL containing "_rec" is treated as a recording: livetype false makes
                // onPrepared attach the seekable MediaController and stops D-pad up/down from
                // switching channels. Any other URL restores live behaviour.
                if (arrayList.get(position).getChannel_url().contains("_rec")) {
                    livetype = false;
                } else {
                    livetype = true;
                }
            }
        });
        // Moving through the list cancels the pending hide and posts a new one only while the list
        // itself has focus, so the overlay stays up for as long as the user keeps browsing.
        vodlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                layoutsliderhandler.removeCallbacksAndMessages(null);
                if (vodlist.isFocused()) {
                    layouthidetimer();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Example: the programme at index 3 ends, so index 2 loads, then 1, then 0; when
                // index 0 ends the lookup of -1 fails and nothing more is queued. If the intent
                // stream ends before any programme was clicked, the index is still 0, so the same
                // -1 lookup happens at once.
                try {
                    //keep on playing vod list in reverse order; an index that does not exist ends up in the catch block
                    current_playing_vod_pos = current_playing_vod_pos - 1;
                    channelname.setText(arrayList.get(current_playing_vod_pos).getChannel_name());
                    channeldisc.setText(arrayList.get(current_playing_vod_pos).getChannel_description());
                    videoView.setVideoURI(Uri.parse(arrayList.get(current_playing_vod_pos).getChannel_url()));
                    if (arrayList.get(current_playing_vod_pos).getChannel_url().contains("_rec")) {
                        livetype = false;
                    } else {
                        livetype = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Clearing the static list first drops entries left from an earlier visit, so they are not
        // shown while the new feed loads.
        arrayList.clear();
        adapter.notifyDataSetChanged();
        getall_vod();
        // The header labels and logo come from the category entry that was opened, not from the
        // programme list.
        channelname.setText(ChannelsCatergoryScreen.arrayListcat.get(position).getChannel_name());
        channeldisc.setText(ChannelsCatergoryScreen.arrayListcat.get(position).getChannel_description());
        Picasso.with(getApplicationContext()).load(ChannelsCatergoryScreen.arrayListcat.get(position).getImage_url()).into(channel_image);
        progressbar.setVisibility(View.VISIBLE);
        error_item.setVisibility(View.GONE);
        channel_info_lay.setVisibility(View.VISIBLE);
        // The intent stream plays first. livetype keeps its initial true for it, so onPrepared
        // detaches the controller.
        Uri uri = Uri.parse(mIntent.getStringExtra("url"));
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Preparation is asynchronous. Once it completes, playback starts, the spinner and
                // error view are cleared, and the overlay gets its 4 s hide timer; a recording
                // gets a MediaController and a live stream has it removed.
                videoView.start();
                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.GONE);
                layouthidetimer();
                if (!livetype) {
                    showmediacontroller();
                } else {
                    hidemediacontroller();
                }
                // The info listener is attached to the MediaPlayer that has just been prepared, so
                // each new source gets its own. Returning false reports every info code as not
                // handled.
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // When buffering starts, the overlay is shown again (animated only if it
                        // was hidden) and given a new 4 s hide timer.
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            System.out.println("Buffering end");
                            layouthidetimer();
                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            System.out.println("Buffering started");
                            if (vodlay_visiblitity) {
                                showvodnoanim();
                                layouthidetimer();
                            } else {
                                showvodlay();
                                layouthidetimer();
                            }
                        } else if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                            // The error-code branches below only write to standard output and
                            // change no state.
                            System.out.println("mediastreaming Timed out ");
                        } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                            System.out.println("unknown error ");
                        } else if (what == MediaPlayer.MEDIA_ERROR_IO) {
                            System.out.println("error io ");
                        } else if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                            System.out.println("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
                            System.out.println("MEDIA_INFO_VIDEO_TRACK_LAGGING");
                        } else if (what == MediaPlayer.MEDIA_INFO_METADATA_UPDATE) {
                            System.out.println("MEDIA_INFO_METADATA_UPDATE");
                        } else if (what == MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING) {
                            System.out.println("MEDIA_INFO_BAD_INTERLEAVING");
                        } else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                            System.out.println("Buffering died");
                        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            System.out.println("rendering start");
                        }
                        return false;
                    }
                });
            }
        });
        // Any playback error cancels the pending overlay hide and shows error_item in place of the
        // spinner. Returning true marks the error as handled, so VideoView neither shows its own
        // error dialog nor calls the completion listener; the next channel or programme change
        // hides error_item again.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                layoutsliderhandler.removeCallbacksAndMessages(null);
                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.VISIBLE);
                return true;
            }
        });
    }
    //region initi volume control
    private void initVolumeControl() {
        //inflate the volume control popup
        LayoutInflater inflater = getLayoutInflater();
        // The view is inflated once here and reused by every setVolumeLay call, which only
        // recolours its bars.
        layout = inflater.inflate(R.layout.custom_volume,
                (ViewGroup) findViewById(R.id.toast_custom));
        toast = new Toast(getApplicationContext());
    }

    /**
     * Shows a volume level as fifteen bars: for a level n from 0 to 15, the first n bars take
     * colorPrimaryDark and the rest transparentcolor. For example, level 7 colours bars one to
     * seven and clears eight to fifteen. A level outside 0..15 matches no case, so the bars keep
     * their previous colours while the toast is still shown.
     */
    public void setVolumeLay(int volume) {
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
        LinearLayout eleven = layout.findViewById(R.id.elleven);
        LinearLayout twelve = layout.findViewById(R.id.twelve);
        LinearLayout thirteen = layout.findViewById(R.id.thirteen);
        LinearLayout fourteen = layout.findViewById(R.id.fourteen);
        LinearLayout fifteen = layout.findViewById(R.id.fifteen);
        switch (volume) {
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
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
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
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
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
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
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
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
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
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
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
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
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
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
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
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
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
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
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
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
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
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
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
                eleven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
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
                eleven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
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
                eleven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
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
                eleven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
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
                eleven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                twelve.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                thirteen.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                fourteen.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                fifteen.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                break;
        }
        // The same Toast is reconfigured and shown on every call, centred horizontally with a 200
        // px vertical offset and the shared volume view as its content.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.setView(layout);
        toast.show();
    }
    //endregion
    //region setup mediacontroller
    private void hidemediacontroller() {
        // With no controller attached, a live stream has no seek bar; DPAD_CENTER and NUMPAD_0
        // still pause and resume it through onKeyDown.
        videoView.setMediaController(null);
    }
    /**
     * Builds a new MediaController anchored to the VideoView for recorded programmes. Its hide
     * override cancels any pending overlay hide, posts a fresh 4 s one and gives focus back to the
     * programme list, so D-pad keys return there once the controller closes.
     */
    private void showmediacontroller() {
        mediaController = new MediaController(this) {
            @Override
            public void hide() {
                super.hide();
                layoutsliderhandler.removeCallbacksAndMessages(null);
                layouthidetimer();
                vodlist.requestFocus();
            }
            @Override
            public void show() {
                super.show();
            }
        };
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
    }
    //endregion
    // this method will use to get index of any channel in main acitvtiy channel list through channel id
    public int getIndexById(String channelId) {
        // Linear scan by id over CategoryScreen.arrayListchannellist that returns the index of the
        // first match, or -1 when no id matches. indexOf searches again with equals and returns
        // the index of the first equal element.
        for (ChannelListClass channel : CategoryScreen.arrayListchannellist) {
            if (channel.getChannel_id().equals(channelId)) {
                return CategoryScreen.arrayListchannellist.indexOf(channel);
            }
        }
        return -1;
    }
    //region perform_task in Keydown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Activity.dispatchKeyEvent offers keys to the focused view first, so this method only
        // sees keys that view did not consume. Keys not listed here fall through to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (vodlay_visiblitity) {
                    hidevodlay();
                } else {
                    // A MENU press that shows the overlay starts its own 4 s hide timer. A MENU
                    // press that hides it leaves any pending timer in place, and that timer later
                    // calls hidevodlay again on the hidden overlay.
                    showvodlay();
                    layouthidetimer();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!vodlist.isFocused()) {
                    showpopupmenu();
                }
                // LEFT opens the channel popup only when the programme list is not focused, and it
                // returns false, so the key counts as unhandled either way.
                return false;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // VideoView.isPlaying decides the toggle. The pause icon stays while paused, and
                // resuming shows the play icon for 2.5 s.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    showpausetoast();
                } else {
                    videoView.start();
                    showplaytoast();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // FLAG_PLAY_SOUND plays the system feedback tone. The level is read back after the
                // adjustment, so the bars show the value actually set; at the stream's maximum, a
                // raise leaves it unchanged.
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                return true;
            case KeyEvent.KEYCODE_NUMPAD_0:
                // NUMPAD_0 repeats the centre key's play/pause toggle.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    showpausetoast();
                } else {
                    videoView.start();
                    showplaytoast();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                // While the programme list has focus, UP and DOWN are left to list navigation.
                // Otherwise the overlay is shown and its hide timer cancelled, and onPrepared of
                // the next stream posts a new one; a recording (livetype false) only gets the
                // overlay and no channel change.
                if (!vodlist.isFocused()) {
                    if (vodlay_visiblitity) {
                        showvodnoanim();
                    } else {
                        showvodlay();
                    }
                    layoutsliderhandler.removeCallbacksAndMessages(null);
                    //this is used to prevent if it play a vod it will not go next channel
                    if (livetype) {
                        next_channel();
                        error_item.setVisibility(View.GONE);
                        progressbar.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // DOWN works like UP but switches to the previous channel, and it does so before
                // showing the overlay.
                if (!vodlist.isFocused()) {
                    layoutsliderhandler.removeCallbacksAndMessages(null);
                    //this is used to prevent if it play a vod it will not go previous channel
                    if (livetype) {
                        previous_channel();
                        progressbar.setVisibility(View.VISIBLE);
                        error_item.setVisibility(View.GONE);
                    }
                    if (vodlay_visiblitity) {
                        showvodnoanim();
                    } else {
                        showvodlay();
                    }
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The play icon fades after 2.5 s through playpausehide. showpausetoast instead cancels any
     * pending fade, so the pause icon stays until playback resumes.
     */
    private void showplaytoast() {
        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.play));
        pauseimage.setVisibility(View.VISIBLE);
        playpausehide();
    }
    private void showpausetoast() {
        playpausehandler.removeCallbacksAndMessages(null);
        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.pause));
        pauseimage.setVisibility(View.VISIBLE);
    }
    /**
     * Steps to the next entry of CategoryScreen.arrayListchannellist and wraps past the end: with
     * 5 channels at index 4, get(5) throws IndexOutOfBoundsException and the catch restarts at 0.
     * Both paths update the labels and logo, set the new stream and schedule the programme fetch
     * through slidertimer.
     */
    private void next_channel() {
        try {
            position_in_main_list = position_in_main_list + 1;
            positiontoswitch = position_in_main_list;
            channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext())
                    .load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url())
                    .into(channel_image);
            // setVideoURI replaces the current source; the prepared, error and completion
            // listeners set in onCreate stay on the VideoView and handle the new stream.
            videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
            slidertimer();
        } catch (Exception e) {
            position_in_main_list = 0;
            positiontoswitch = 0;
            channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext())
                    .load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url())
                    .into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
            slidertimer();
        }
    }
    /**
     * Steps to the previous entry and wraps below zero: from index 0, get(-1) throws and the catch
     * moves to size() - 1, which is 4 for 5 channels. Only the normal path gives the logo a
     * spinner placeholder and a notfound fallback.
     */
    private void previous_channel() {
        try {
            position_in_main_list = position_in_main_list - 1;
            positiontoswitch = position_in_main_list;
            channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext())
                    .load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url())
                    .placeholder(R.drawable.spinner)
                    .error(R.drawable.notfound)
                    .into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
            slidertimer();
        } catch (Exception e) {
            position_in_main_list = CategoryScreen.arrayListchannellist.size() - 1;
            positiontoswitch = CategoryScreen.arrayListchannellist.size() - 1;
            channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext())
                    .load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url())
                    .into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
            slidertimer();
        }
    }
    /**
     * Empties the programme list at once so the old channel's programmes are not shown, then
     * fetches the new ones 2 s later. Earlier callbacks are not cleared before posting, so quick
     * presses queue several runnables, and the first one to run removes the rest. Example: UP at 0
     * s, 0.5 s and 1 s posts three tasks; at 2 s the first runs, drops the others and loads only
     * the feed of the channel positiontoswitch points to by then.
     */
    private void slidertimer() {
        progressbarvod.setVisibility(View.VISIBLE);
        arrayList.clear();
        adapter.notifyDataSetChanged();
        sliderhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing here drops the later-posted fetch runnables, so a burst of switches
                // makes one request.
                sliderhandler.removeCallbacksAndMessages(null);
                getall_vod_channelswich();
            }
        }, 2000);
    }
    /**
     * Posts the overlay hide for 4 s later. As in slidertimer, the first runnable to fire removes
     * all the others, so callers that want a full fresh 4 s clear layoutsliderhandler first;
     * otherwise an older pending hide fires early.
     */
    private void layouthidetimer() {
        layoutsliderhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutsliderhandler.removeCallbacksAndMessages(null);
                hidevodlay();
            }
        }, 4000);
    }
    /**
     * Fades the play icon 2.5 s after posting: the fade-out animation is started and the icon is
     * set GONE in the same step.
     */
    private void playpausehide() {
        playpausehandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation anim = AnimationUtils.loadAnimation(VideoPlayActivityMaster.this, R.anim.fade_out);
                playpausehandler.removeCallbacksAndMessages(null);
                pauseimage.startAnimation(anim);
                pauseimage.setVisibility(View.GONE);
            }
        }, 2500);
    }
    //region show/hide
    private void showvodlay() {
        // Slides the programme card in from the right and the channel info up, then records the
        // overlay as visible. The animations are attached before the visibility change so they
        // play as the views appear.
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
        Animation channelInfoAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        vod_lay.setAnimation(anim);
        channel_info_lay.setAnimation(channelInfoAnim);
        channel_info_lay.setVisibility(View.VISIBLE);
        vod_lay.setVisibility(View.VISIBLE);
        vodlay_visiblitity = true;
    }
    /**
     * Shows the overlay without animation; callers use it when the overlay is already visible so
     * it does not slide in a second time.
     */
    private void showvodnoanim() {
        channel_info_lay.setVisibility(View.VISIBLE);
        vod_lay.setVisibility(View.VISIBLE);
        vodlay_visiblitity = true;
    }
    /**
     * Mirror of showvodlay using the out animations. Clearing the flag makes the next MENU press
     * or buffering start show the overlay again with animation.
     */
    private void hidevodlay() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
        Animation channelInfoAnimOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        channel_info_lay.setAnimation(channelInfoAnimOut);
        vod_lay.setAnimation(anim);
        channel_info_lay.setVisibility(View.GONE);
        vod_lay.setVisibility(View.GONE);
        vodlay_visiblitity = false;
    }
    //endregion
    private void showpopupmenu() {
        // Shows a dialog listing every channel of CategoryScreen.arrayListchannellist, with a
        // custom title in a font loaded from assets. Any exception while building or showing it is
        // printed and no channel is switched.
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
            builder.setTitle("Channel List");
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View titleView = inflater.inflate(R.layout.custom_title_popupmenu, null);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
            TextView titleText = titleView.findViewById(R.id.titletv);
            titleText.setTypeface(typeface);
            View contentview = inflater.inflate(R.layout.custom_content_popup, null);
            builder.setCustomTitle(titleView);
            builder.setView(contentview);
            // A local adapter over the main channel list; inside this method it shadows the
            // programme adapter field of the same name.
            CustomListAdapter adapter = new CustomListAdapter(VideoPlayActivityMaster.this,
                    CategoryScreen.arrayListchannellist);
            innerlist = contentview.findViewById(R.id.innerlist);
            innerlist.setAdapter(adapter);
            final AlertDialog dialog = builder.show();
            // The selection is set after show() so the dialog list opens at the playing channel.
            // Its rows use the same indices as CategoryScreen.arrayListchannellist, so position
            // maps directly to a main-list index.
            innerlist.setSelection(position_in_main_list);
            innerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A pick closes the dialog, shows the overlay with its hide timer cancelled,
                    // and sets both indices to the picked row so UP and DOWN continue from it. It
                    // then plays that row's stream and schedules its programme fetch.
                    dialog.dismiss();
                    error_item.setVisibility(View.GONE);
                    progressbar.setVisibility(View.VISIBLE);
                    if (vodlay_visiblitity) {
                        showvodnoanim();
                    } else {
                        showvodlay();
                    }
                    layoutsliderhandler.removeCallbacksAndMessages(null);
                    positiontoswitch = position;
                    // main purpose is if user selected a channel from popup menu  the playing channel will update in background
                    // so i use position in main list to update the index
                    position_in_main_list = positiontoswitch;
                    flipurl = CategoryScreen.arrayListchannellist.get(position).getChannel_url();
                    channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
                    channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
                    Picasso.with(getApplicationContext())
                            .load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url())
                            .placeholder(R.drawable.spinner)
                            .error(R.drawable.notfound)
                            .into(channel_image);
                    videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
                    slidertimer();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs for every key event, both down and up, before normal dispatch: it logs the key code
        // and schedules the navigation bar to be hidden again.
        Log.d("hello", String.valueOf(event.getKeyCode()));
        bottombarhide();
        return super.dispatchKeyEvent(event);
    }
    /**
     * Posts a 2 s re-hide of the navigation bar. As with the other timers, the first runnable to
     * run clears the queue: keys at 0 s, 1 s and 1.5 s lead to a single re-hide at 2 s, and the
     * later posts are dropped.
     */
    private void bottombarhide() {
        anykeyhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                anykeyhandler.removeCallbacksAndMessages(null);
                try {
                    int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    getWindow().getDecorView().setSystemUiVisibility(flags);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }
    /**
     * A first Back press with the overlay up only hides it; a Back press with it hidden cancels
     * any pending programme fetch and leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (vodlay_visiblitity) {
            hidevodlay();
        } else {
            // A programme fetch still pending would refill the shared list after the user left.
            sliderhandler.removeCallbacksAndMessages(null);
            super.onBackPressed();
            try {
                // super.onBackPressed finishes the activity, but the views can still be read
                // during this call, so the label of the last channel shown is saved to the static
                // field.
                current_channel_name = channelname.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Fetches programmes for the channel opened from the category list. The query adds
     * responsetype=json, fixed username and password parameters, and a MAC address: the Ethernet
     * one when LoginScreen.autoLogin is set, otherwise the one Utilities.getmacaddress returns.
     * The request goes on AppController's shared Volley queue, whose callbacks run on the main
     * thread.
     */
    private void getall_vod() {
        arrayList.clear();
        adapter.notifyDataSetChanged();
        // The parameters are appended with "&", so the feed URL is expected to carry a query
        // string already.
        String urlvod = ChannelsCatergoryScreen.arrayListcat.get(position).getFeed_url() +
                "&responsetype=json&username=" + "username" +
                "&password=" + "password" + "&mac=" + (LoginScreen.autoLogin ? Utilities.getEthMacAddr()
                 : Utilities.getmacaddress(getApplicationContext()));
        progressbarvod.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                urlvod, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // The list is cleared again when the response arrives, so if two fetches overlap,
                // the later response replaces the earlier one instead of adding to it.
                arrayList.clear();
                adapter.notifyDataSetChanged();
                try {
                    // The response is expected as {"feed":{"item":[{"title","sd_image","hls_url",
                    // "program_name","program_description"},...]}}. A missing key throws
                    // JSONException, which is only logged, and the spinner stays visible.
                    JSONObject jObj = new JSONObject(response.toString());
                    JSONObject feed = jObj.getJSONObject("feed");
                    JSONArray array = feed.getJSONArray("item");
                    // Each feed item becomes one ChannelListClass: title as the name, sd_image as
                    // the image, hls_url as the playable URL, plus program_name and
                    // program_description. An empty item array leaves the list empty and hides the
                    // spinner.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject itemObject = array.getJSONObject(i);
                        ChannelListClass vodItem = new ChannelListClass();
                        vodItem.setChannel_name(itemObject.getString("title"));
                        vodItem.setImage_url(itemObject.getString("sd_image"));
                        vodItem.setChannel_url(itemObject.getString("hls_url"));
                        vodItem.setProgramm_name(itemObject.getString("program_name"));
                        vodItem.setChannel_description(itemObject.getString("program_description"));
                        arrayList.add(vodItem);
                    }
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
                // On a network or HTTP error the spinner is hidden and the list stays empty,
                // because it was cleared before the request.
                progressbarvod.setVisibility(View.INVISIBLE);
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Utilities.mState records whether this screen is in front: idle while paused, playing
        // once resumed.
        Utilities.mState = Utilities.appState.STATE_IDLE;
    }
    @Override
    protected void onResume() {
        super.onResume();
        Utilities.mState = Utilities.appState.STATE_PLAYING;
    }

    /**
     * Uses the same request and parsing as getall_vod, but takes the feed URL from
     * CategoryScreen.arrayListchannellist at positiontoswitch, the channel chosen by UP, DOWN or
     * the popup list. It runs from the slidertimer callback, so positiontoswitch is read when the
     * 2 s delay ends, not when the switch began.
     */
    private void getall_vod_channelswich() {
        arrayList.clear();
        adapter.notifyDataSetChanged();
        String urlvod = CategoryScreen.arrayListchannellist.get(positiontoswitch).getFeed_url() +
                "&responsetype=json&username=" + "username" +
                "&password=" + "password" + "&mac=" + (LoginScreen.autoLogin ? Utilities.getEthMacAddr()
                 : Utilities.getmacaddress(getApplicationContext()));
        progressbarvod.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                urlvod, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // As in getall_vod, clearing on arrival lets a later response replace an earlier
                // one instead of adding to it.
                arrayList.clear();
                adapter.notifyDataSetChanged();
                try {
                    JSONObject jObj = new JSONObject(response.toString());
                    JSONObject feed = jObj.getJSONObject("feed");
                    JSONArray array = feed.getJSONArray("item");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject itemObject = array.getJSONObject(i);
                        ChannelListClass vodItem = new ChannelListClass();
                        vodItem.setChannel_name(itemObject.getString("title"));
                        vodItem.setImage_url(itemObject.getString("sd_image"));
                        vodItem.setChannel_url(itemObject.getString("hls_url"));
                        vodItem.setProgramm_name(itemObject.getString("program_name"));
                        vodItem.setChannel_description(itemObject.getString("program_description"));
                        arrayList.add(vodItem);
                    }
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
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }
}
