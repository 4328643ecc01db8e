/*
 * Plays a radio stream in a full-screen VideoView, draws a BlastVisualizer on its audio session
 * and shows a channel info card, with key presses choosing what plays. onCreate reads the
 * launching intent's url, pos and mode, turns pos into an index in
 * CategoryScreen.allRadiosArrayList and starts preparing the stream; the prepared listener then
 * starts playback. The up and down keys step that index with wrap-around, the left key opens a
 * list dialog for picking any channel, and typed digits are collected and, after a 1.5 second
 * pause, matched against channel numbers to relaunch the activity. The shared state is
 * position_in_main_list with its copy positiontoswitch, the digit-entry fields, and several
 * Handlers whose delayed runnables hide the info card and the navigation bar.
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

import com.gauravk.audiovisualizer.visualizer.BlastVisualizer;
import com.squareup.picasso.Picasso;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Radio.RadioAdapters.RadioInnerListAdapter;
import com.ixlenor.stb.Radio.RadioCatergoryScreen;
import com.ixlenor.stb.Radio.RadioModels.Radio;
import com.ixlenor.stb.Utilities;

import java.util.ArrayList;

/**
 * Keeps the index of the playing channel within the shared main list. Up, down and list picks
 * reuse the same VideoView by calling setVideoURI, while digit entry finishes this instance and
 * starts a fresh one.
 */
public class AudioPlayActivity extends AppCompatActivity {
    private static final String TAG = "RadioPlayActivity";
    /**
     * Bound to the player's audio session each time a stream is prepared, hidden when playback
     * completes and released in onDestroy.
     */
    private BlastVisualizer mVisualizer;

    VideoView videoView;
    ProgressBar progressbar,progressbarvod;
    LinearLayout error_item;
    /**
     * Index of the channel being switched to. The up, down and list-pick paths assign it together
     * with position_in_main_list, so both hold the same value afterwards.
     */
    int positiontoswitch;
    /**
     * layoutsliderhandler carries the 4 second info-card hide, anykeyhandler the 2 second
     * navigation-bar hide, and channelNumberHandler the pending digit lookup.
     */
    Handler sliderhandler,layoutsliderhandler,anykeyhandler,playpausehandler,channelNumberHandler;
    LinearLayout channel_info_lay;
    /**
     * Holds the last posted digit lookup, so the next digit or a back press can cancel it with
     * removeCallbacks before it runs.
     */
    Runnable channelNumberLookup;
    AudioManager audio;
    ImageView channel_image,pauseimage;
    TextView channelname,programm_name,program_disc,txtchannelNumberOnInfocard,txtchannelNumber;
    MediaController mediaController;
    View layout;
    Toast toast;
    ListView innerlist;

    /**
     * channelNumber holds only the last digit typed. channelNumberFinal holds the whole entered
     * number as a trimmed string, and the delayed lookup compares that value against channel
     * numbers.
     */
    String channelNumber,channelNumberFinal;
    /**
     * Counts the digits typed since the buffer was last cleared; at 4 the buffer is emptied, so a
     * fifth digit starts a new number.
     */
    int count = 0;
    /**
     * Buffer that typed digits are appended to; onCreate pre-sizes it, see the setLength call
     * there.
     */
    StringBuilder sb;
    boolean vodlay_visiblitity = false;
    /**
     * Static, so it outlives this instance and can be read from elsewhere; it is filled from the
     * info-card title when the user presses back.
     */
    public static String current_channel_name = "";
    /**
     * Index into CategoryScreen.allRadiosArrayList of the channel on screen. next_channel and
     * previous_channel step it with wrap-around, and the list dialog sets it directly. It stays 0
     * when mode is neither rad nor number.
     */
    int position_in_main_list=0;
    Boolean livetype = true;
    String flipurl = "";
    int position;
    /**
     * Set from the mode extra; next_channel and previous_channel do nothing unless isRad or
     * isNumber is true.
     */
    Boolean isRad = false;
    Boolean isNumber = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_play);
        this.getSupportActionBar().hide();
        mVisualizer = findViewById(R.id.blast);
        sb = new StringBuilder();
        sb.setLength(4);
        count = 0;
        channelNumberFinal = null;


        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Inflates the volume bar layout and creates the Toast once, so setVolumeLay can reuse
        // both on every volume key.
        initVolumeControl();
        Intent intent = getIntent();
        // pos defaults to 0 when the extra is absent. Its meaning depends on mode: for rad it
        // indexes RadioCatergoryScreen.radioArrayList, and for number it indexes
        // CategoryScreen.allRadiosArrayList.
        Integer pos = intent.getIntExtra("pos", 0);
        String mode = intent.getStringExtra("mode");
        position = pos;

            Log.d(TAG, "MODE " + mode);

            // equals is called on mode, so the extra has to be present. Any other value leaves
            // both flags false and position_in_main_list at 0.
            if (mode.equals("rad")) {
                isRad = true;
                Log.e(TAG, " pos " + pos + " In category: " + isRad);
            } else if (mode.equals("number")) {
                isNumber = true;
                Log.e(TAG, " pos " + pos + " In Number: " + isNumber);
            }

            if (isRad){
                // A category-screen index is not a main-list index, so the channel id is read from
                // the category list and searched for in the main list. Up and down switching then
                // walks the main list from that point.
                String currentChannelid = String.valueOf(RadioCatergoryScreen.radioArrayList.get(position).getId());
                position_in_main_list = getIndexByIdFromMainList(currentChannelid);
                Log.d(TAG, "Is RadioPosition in main list:" + position_in_main_list);
            }else if (isNumber){
                // The number-entry relaunch already passes a main-list index, so it is used
                // unchanged and copied into positiontoswitch.
                position_in_main_list =  position;
                positiontoswitch = position_in_main_list;
                Log.d(TAG, "Is NumberPosition in main list:" + position_in_main_list);
            }



        // The first stream comes from this extra rather than from the list entry at
        // position_in_main_list. The number-entry relaunch passes the entry's url together with
        // its pos, so the two match.
        String channelurl = intent.getStringExtra("url");

        videoView = findViewById(R.id.videoview);
        progressbar = findViewById(R.id.progressbar);
        error_item = findViewById(R.id.error_item);
        // The error item starts hidden; only onError shows it.
        error_item.setVisibility(View.GONE);
        channel_info_lay = findViewById(R.id.channel_info_lay);
        pauseimage = findViewById(R.id.pauseimage);



        // Each Handler is created on the main thread, so its posted runnables run on the UI thread
        // and may touch views.
        sliderhandler = new Handler();
        layoutsliderhandler = new Handler();
        playpausehandler = new Handler();
        anykeyhandler = new Handler();
        channelNumberHandler = new Handler();


        channel_image = findViewById(R.id.channel_image);
        channelname = findViewById(R.id.channelname);
        txtchannelNumberOnInfocard = findViewById(R.id.channelNumber);
        programm_name = findViewById(R.id.programm_name);
        program_disc = findViewById(R.id.programm_disc);
        txtchannelNumber = findViewById(R.id.txtchannel_number_id);




        // This empty completion listener is replaced by the one registered at the end of onCreate,
        // because a VideoView keeps a single completion listener.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });




        // The info card slides in for the starting channel and the navigation-bar hide is
        // scheduled. The card itself is hidden later by layoutHideTimer once buffering events
        // arrive.
        showBottomLayout();
        bottomBarHideTimerStart();

            // The card is filled from the main list at position_in_main_list, not from the intent,
            // so title, number and cover follow the index resolved above. Picasso shows the
            // placeholder until the cover loads.
            channelname.setText(CategoryScreen.allRadiosArrayList.get(position_in_main_list).getTitle());
            txtchannelNumberOnInfocard.setText(String.valueOf(CategoryScreen.allRadiosArrayList.get(position_in_main_list).getNumber()));
            Picasso
                    .with(getApplicationContext())
                    .load(CategoryScreen.allRadiosArrayList.get(position_in_main_list).getCover())
                    .placeholder(R.drawable.not_availible)
                    .into(channel_image);


        // The spinner stays up until onPrepared or onError hides it.
        progressbar.setVisibility(View.VISIBLE);
        error_item.setVisibility(View.GONE);


        // setVideoURI begins preparing the stream in the background, and playback starts only in
        // the prepared listener below. That listener stays registered, so each later setVideoURI
        // from a channel switch also starts playing on its own.
        Uri uri = Uri.parse(channelurl);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.GONE);
                // The visualizer is bound only when the id is not -1. Each newly prepared channel
                // rebinds it to that channel's session.
                int audioSessionId = mp.getAudioSessionId();
                if (audioSessionId != -1) {
                    mVisualizer.setAudioSessionId(audioSessionId);
                }
                // pauseimage is shown while a stream plays and is hidden on error and at the start
                // of a channel switch.
                pauseimage.setVisibility(View.VISIBLE);

                //Buffering listerner
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        // Only the buffering start and end branches act, by scheduling the info
                        // card's hide. Every other branch only prints a line.
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {

                            System.out.println("Buffering end");
                            layoutHideTimer();

                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {

                            System.out.println("Buffering started");
                            layoutHideTimer();

                        } else if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {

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


                        // Returning false tells MediaPlayer that this listener did not consume the
                        // info event.
                        return false;

                    }
                });
            }
        });



        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Pending info-card hides are cancelled, so after a failure the card stays visible
                // together with the error item.
                layoutsliderhandler.removeCallbacksAndMessages(null);

                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.VISIBLE);
                pauseimage.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Cannot Be played", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener and the visualizer is not hidden for a failed stream.
                return true;
            }
        });
        // Called when a stream reaches its end; the visualizer is hidden.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            public void onCompletion(MediaPlayer mp){
                if(mVisualizer!=null)
                {
                    mVisualizer.hide();
                }
            }
        });



    }

    // This function will return index in main list by the channel id
    public int getIndexByIdFromMainList(String currentChannelid) {
        // Ids are compared as strings, matching the String.valueOf form the caller builds
        // currentChannelid with; the first matching entry wins.
        for (Radio radio : CategoryScreen.allRadiosArrayList) {
            if (String.valueOf(radio.getId()).equals(currentChannelid)){
                // indexOf searches the list again, using Radio's equals, to turn the matched
                // element into its position.
                return CategoryScreen.allRadiosArrayList.indexOf(radio);
            }
        }
        // -1 means the id is not in the main list; onCreate stores this result directly as
        // position_in_main_list.
        return -1;
    }




    /**
     * Called once from onCreate before any key is handled; setVolumeLay needs both layout and
     * toast to exist.
     */
    private void initVolumeControl() {
        //Volume region Start
        layout = getLayoutInflater().inflate(R.layout.custom_volume,
                (ViewGroup) findViewById(R.id.toast_custom));

        // The Toast is created bare and gets the volume layout as its view in setVolumeLay. The
        // same instance is shown again on every volume key.
        toast = new Toast(getApplicationContext());
        /////////////////////// Volume region End
    }

    /**
     * Draws the volume as fifteen bars: bars one through number get colorPrimaryDark and the rest
     * transparent, then the reused Toast is shown. number is the current STREAM_MUSIC level.
     */
    public void setVolumeLay(int number)
    {



        // The fifteen bar views are looked up again in the inflated volume layout on every call.
        final LinearLayout one = layout.findViewById(R.id.one);
        final LinearLayout two = layout.findViewById(R.id.two);
        final LinearLayout three = layout.findViewById(R.id.three);
        final LinearLayout four = layout.findViewById(R.id.four);
        final LinearLayout five = layout.findViewById(R.id.five);
        final LinearLayout six = layout.findViewById(R.id.six);
        final LinearLayout seven = layout.findViewById(R.id.seven);
        final LinearLayout eight= layout.findViewById(R.id.eight);
        final LinearLayout nine = layout.findViewById(R.id.nine);
        final LinearLayout ten = layout.findViewById(R.id.ten);
        final LinearLayout eleven= layout.findViewById(R.id.elleven);
        final LinearLayout twelve = layout.findViewById(R.id.twelve);
        final LinearLayout thirteen= layout.findViewById(R.id.thirteen);
        final LinearLayout fourteen= layout.findViewById(R.id.fourteen);
        final LinearLayout fifteen= layout.findViewById(R.id.fifteen);


        // Each case paints every bar, so the result does not depend on the previous call. For
        // number 3, bars one to three become colorPrimaryDark and four to fifteen become
        // transparent; 0 clears all bars.
        switch(number) {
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
            // A level outside 0 to 15 leaves every bar as the last call drew it, but the toast is
            // still shown.
            default:
                break;
        }

        // Duration, position and view are set again on each call, so repeated volume presses each
        // display the updated bars.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.setView(layout);
        toast.show();
    }


    /**
     * Handles digit entry first, for any key whose number is a digit, and then dispatches on
     * keyCode. A digit key passes through both stages and ends in super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {




        // getNumber gives the character the key maps to as a number, so remote digit keys give '0'
        // to '9'. Keys without such a mapping give a character that the pattern below rejects.
        String clickedNumber=String.valueOf(keyEvent.getNumber());
        Log.e(TAG,"clickedNumber"+clickedNumber);
        if (clickedNumber.matches("[0-9]+")){
            Log.e(TAG, "CHANNEL NUMBER ENABLED");
            // Each new digit cancels the pending lookup, so the lookup runs only 1.5 seconds after
            // the last digit.
            channelNumberHandler.removeCallbacks(channelNumberLookup);


            count = count+1;
            channelNumber = String.valueOf(keyEvent.getNumber());
            sb.append(channelNumber);
            channelNumberFinal = sb.toString().trim();
            Log.e(TAG,channelNumberFinal);
            txtchannelNumber.setText(""+channelNumberFinal);

            // After the fourth digit the buffer is emptied, but channelNumberFinal keeps the
            // four-digit value, so the lookup still uses it. A fifth digit would start a new
            // one-digit number.
            if (count == 4) {
                count =0;
                sb.setLength(0);
                channelNumber = null;
            }
            // The new lookup is stored in channelNumberLookup as it is posted, so the next digit
            // or a back press can cancel exactly this runnable.
            channelNumberHandler.postDelayed(channelNumberLookup = new Runnable() {
                @Override
                public void run() {
                    // channelNumberFinal is null only until the first digit is typed in this
                    // instance.
                    if (channelNumberFinal != null) {
                        Log.e(TAG, "Final channel number:" + channelNumberFinal);
                        ArrayList<Radio> allChannelList = CategoryScreen.allRadiosArrayList;

                        Log.d(TAG, "All Channels In Array List" + allChannelList);
                        // Channel numbers are turned into strings so they can be compared with the
                        // typed text, which makes a leading zero matter: typed 07 does not match
                        // channel 7.
                        ArrayList<String> channelNumberList = new ArrayList<>();
                        channelNumberList.clear();

                        for (Radio radio : allChannelList) {
                            Log.e(TAG, "All Channels In Array List" + String.valueOf(radio.getNumber()));
                            channelNumberList.add(String.valueOf(radio.getNumber()));

                        }


                        if (channelNumberList.contains(channelNumberFinal)) {
                            // indexOf returns the first channel carrying that number, so when
                            // numbers repeat the earliest entry in the main list is chosen.
                            int selPos = channelNumberList.indexOf(channelNumberFinal);
                            Log.e("CURR_INEDX", " pos " + selPos + " selectedName " + channelNumberFinal + " " + allChannelList.get(selPos).getTitle());

                            // This instance finishes and a new AudioPlayActivity starts with mode
                            // number, whose onCreate treats pos as a main-list index. This
                            // instance's onDestroy then releases its own visualizer.
                            finish();

                            Intent intent = new Intent(AudioPlayActivity.this, AudioPlayActivity.class);
                            // The stream url is taken from the same list entry, so it matches the
                            // pos passed with it.
                            intent.putExtra("url", allChannelList.get(selPos).getUrl());
                            intent.putExtra("pos", selPos);
                            intent.putExtra("mode", "number");

                            startActivity(intent);
                            Log.e(TAG, "Position:" + selPos);


                        } else {
                            Toast.makeText(getApplicationContext(), "Channel not found!", Toast.LENGTH_SHORT).show();
                        }


                    }
                    // Runs whether or not a match was found, clearing the digit buffer and the
                    // on-screen number for the next entry; channelNumberFinal keeps its last
                    // value.
                    count =0;
                    sb.setLength(0);
                    channelNumber = null;
                    txtchannelNumber.setText("");
                    Log.e(TAG,"Channel Textview cleared");


                }
            }, 1500);

        }


        // Returning true consumes a key; returning false, or passing it to super, lets the system
        // handle it as well.
        switch (keyCode) {


            // Returns false after opening the dialog, so the key is not reported as consumed.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                showpopupmenu();
                return false;
            // Down steps to the previous channel: the card slides in, the navigation-bar hide is
            // scheduled again, and the spinner shows until the new stream's onPrepared or onError.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                showBottomLayout();
                bottomBarHideTimerStart();
                previous_channel();
                error_item.setVisibility(View.GONE);
                pauseimage.setVisibility(View.GONE);
                progressbar.setVisibility(View.VISIBLE);
                return true;
            // Up steps to the next channel, with the same card and spinner handling as down.
            case KeyEvent.KEYCODE_DPAD_UP:
                showBottomLayout();
                bottomBarHideTimerStart();
                next_channel();
                error_item.setVisibility(View.GONE);
                pauseimage.setVisibility(View.GONE);
                progressbar.setVisibility(View.VISIBLE);
                return true;
            // Menu is swallowed with no action.
            case KeyEvent.KEYCODE_MENU:
                return true;

            // The level is read back after adjusting, so the bars show the actual stream level,
            // also when it is already at its limit. FLAG_PLAY_SOUND asks the system to play its
            // volume feedback sound.
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                return true;

            // Center calls start on the VideoView, which resumes playback of the current stream.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                Log.d(TAG,"ON D-pad Click"+livetype);
                videoView.start();
                return true;
            // Digit keys and every key not listed above reach the default handling here.
            default:
                return super.onKeyDown(keyCode, keyEvent);

        }
    }

    /**
     * Moves to the next main-list entry and reloads the card and the stream; it acts only in rad
     * or number mode.
     */
    private void next_channel() {
        if (isRad || isNumber) {
            try {
                // The pre-increment changes position_in_main_list itself, so the index has already
                // advanced by the time the get below throws.
                positiontoswitch = ++position_in_main_list;
                channelname.setText(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getTitle());
                txtchannelNumberOnInfocard.setText(String.valueOf(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getNumber()));
                Picasso
                        .with(getApplicationContext())
                        .load(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getCover())
                        .placeholder(R.drawable.not_availible)
                        .into(channel_image);

                // setVideoURI replaces the current stream, and the prepared listener from onCreate
                // starts the new one.
                videoView.setVideoURI(Uri.parse(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getUrl()));
            } catch (Exception e) {
                // past the end of the list: wrap around to the first channel
                position_in_main_list = 0;
                // Example: with 5 channels at index 4, the increment gives 5, get(5) throws
                // IndexOutOfBoundsException, and both indices become 0. Any other exception from
                // the try block also lands here and jumps to the first channel.
                positiontoswitch = 0;
                channelname.setText(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getTitle());
                txtchannelNumberOnInfocard.setText(String.valueOf(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getNumber()));
                Picasso
                        .with(getApplicationContext())
                        .load(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getCover())
                        .placeholder(R.drawable.not_availible)
                        .into(channel_image);

                videoView.setVideoURI(Uri.parse(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getUrl()));

            }


        }

    }

    /**
     * Mirrors next_channel for the preceding entry; this path also sets an error drawable for a
     * failed cover load.
     */
    private void previous_channel() {
        if (isRad || isNumber) {
            try {
                // At the first channel the pre-decrement moves position_in_main_list to -1, which
                // makes the get throw and selects the catch.
                positiontoswitch = --position_in_main_list;
                channelname.setText(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getTitle());
                txtchannelNumberOnInfocard.setText(String.valueOf(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getNumber()));
                Picasso
                        .with(getApplicationContext())
                        .load(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getCover())
                        .placeholder(R.drawable.not_availible)
                        .error(R.drawable.notfound)
                        .into(channel_image);

                videoView.setVideoURI(Uri.parse(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getUrl()));
            } catch (Exception e) {
                // before the start of the list: wrap around to the last channel
                position_in_main_list = CategoryScreen.allRadiosArrayList.size() - 1;
                // Example: with 5 channels at index 0, the decrement gives -1, get(-1) throws, and
                // both indices become 4.
                positiontoswitch = CategoryScreen.allRadiosArrayList.size() - 1;
                channelname.setText(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getTitle());
                txtchannelNumberOnInfocard.setText(String.valueOf(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getNumber()));
                Picasso
                        .with(getApplicationContext())
                        .load(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getCover())
                        .placeholder(R.drawable.not_availible)
                        .into(channel_image);

                videoView.setVideoURI(Uri.parse(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getUrl()));
            }
        }
    }


    /**
     * Slides the channel info card down and removes it from the layout. The animation is set
     * before GONE, so the slide plays as the card disappears.
     */
    private void hideAllVodLayout() {
        Animation animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);

        channel_info_lay.setAnimation(animSlideDown);

        channel_info_lay.setVisibility(View.GONE);
    }

    /**
     * Schedules the card hide 4 seconds ahead. It is called on every buffering start and end, so
     * several hides can be queued; the first one to run clears the rest from layoutsliderhandler.
     */
    private void layoutHideTimer()
    {
        layoutsliderhandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Clearing all of this handler's messages also drops any other queued hide, so the
                // card is hidden once per burst.
                layoutsliderhandler.removeCallbacksAndMessages(null);

                hideAllVodLayout();


            }
        }, 4000);

    }
    /**
     * Shows a dialog listing every channel of the main list, with the playing one selected;
     * picking one switches to it in place. Any exception while building the dialog, such as a
     * missing font asset, is printed, and no dialog appears.
     */
    private void showpopupmenu() {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);

            builder.setTitle("Channel List");

            LayoutInflater inflater = (LayoutInflater)
                    getSystemService(LAYOUT_INFLATER_SERVICE);
            View customTitleView = inflater.inflate(R.layout.custom_title_popupmenu, null);
            Typeface typeHead = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
            TextView tv = customTitleView.findViewById(R.id.titletv);
            tv.setTypeface(typeHead);


            View customContentView = inflater.inflate(R.layout.custom_content_popup, null);
            builder.setCustomTitle(customTitleView);
            builder.setView(customContentView);

            // The adapter gets the main list itself, so a clicked position is directly a main-list
            // index.
            RadioInnerListAdapter adapterlist = new RadioInnerListAdapter(AudioPlayActivity.this, CategoryScreen.allRadiosArrayList);
            innerlist = customContentView.findViewById(R.id.innerlist);
            innerlist.setAdapter(adapterlist);

            // show returns the dialog, which the click handler needs so it can dismiss it.
            final AlertDialog dialog = builder.show();

            // Moves the list to the playing channel, so the dialog opens at the current position.
            innerlist.setSelection(position_in_main_list);

            innerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int clickedPosition, long l) {
                    dialog.dismiss();

                    error_item.setVisibility(View.GONE);
                    progressbar.setVisibility(View.VISIBLE);

                    // Pending card hides are cancelled, so an earlier timer does not hide the card
                    // that now shows the chosen channel.
                    layoutsliderhandler.removeCallbacksAndMessages(null);



                        // Both indices take the clicked position, so up and down continue from the
                        // chosen channel.
                        positiontoswitch = clickedPosition;

                        position_in_main_list = positiontoswitch;
                        // flipurl records the chosen stream url.
                        flipurl =  CategoryScreen.allRadiosArrayList.get(positiontoswitch).getUrl();
                        channelname.setText(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getTitle());
                        txtchannelNumberOnInfocard.setText(String.valueOf(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getNumber()));
                        Picasso
                                .with(getApplicationContext())
                                .load(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getCover())
                                .placeholder(R.drawable.not_availible)
                                .error(R.drawable.notfound)
                                .into(channel_image);


                        // Loading the new uri starts preparation again; the prepared listener from
                        // onCreate starts playback and hides the spinner.
                        videoView.setVideoURI(Uri.parse(CategoryScreen.allRadiosArrayList.get(positiontoswitch).getUrl()));







                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }





    /**
     * Slides the info card up into view and resets vodlay_visiblitity to false.
     */
    private void showBottomLayout() {
        Animation animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);

        channel_info_lay.setAnimation(animSlideUp);

        channel_info_lay.setVisibility(View.VISIBLE);
        vodlay_visiblitity = false;
    }
    /**
     * After 2 seconds the navigation bar is hidden through the system UI flag; the info card is
     * not touched here.
     */
    private void bottomBarHideTimerStart() {
        anykeyhandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Removing all callbacks here also discards any other queued navigation-bar hide,
                // so a burst of key presses leads to a single hide.
                anykeyhandler.removeCallbacksAndMessages(null);
                try {
                    // The system clears this flag again on user interaction, which is why it is
                    // set again after each channel switch.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 2000);

    }
    /**
     * After the default back handling finishes the activity, the card's title is saved into
     * current_channel_name. The view can still be read at that point because finishing only
     * schedules destruction.
     */
    @Override
    public void onBackPressed() {
        // A number lookup still pending would open a new player after the user left.
        channelNumberHandler.removeCallbacks(channelNumberLookup);
        super.onBackPressed();
        try {
            current_channel_name = channelname.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks the shared Utilities.mState idle whenever the player leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Utilities.mState = Utilities.appState.STATE_IDLE;
    }

    /**
     * Sets the shared state back to playing each time the player returns to the foreground,
     * pairing with onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Utilities.mState = Utilities.appState.STATE_PLAYING;
    }

    /**
     * Releases the visualizer's capture of the audio session, so a later player can attach.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVisualizer.release();
    }
}
