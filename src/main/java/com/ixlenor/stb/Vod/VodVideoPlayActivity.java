/*
 * Plays one video-on-demand file in a full-screen VideoView, with an overlay that shows its title,
 * description and cover, and a side list of further entries. onCreate takes a serialized File
 * ("movie") and Item ("item") from the launching Intent, wires the views, listeners and Handlers,
 * and then sets the video URI. The prepared listener starts playback, hides the spinner and
 * schedules the 4000 ms overlay hide, while key handling drives volume, the overlay, on-screen
 * controls and a channel popup. Four Handlers each hold one kind of delayed task, and each task
 * clears its own Handler's queue before acting, so repeated scheduling collapses to a single run.
 * The static arrayList backs the side list and is cleared or refilled by the fetch methods, and
 * current_channel_name receives the shown title when the activity is left.
 */
package com.ixlenor.stb.Vod;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.ActionBar;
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
import com.ixlenor.stb.Activities.CategoryScreen;
import com.ixlenor.stb.Activities.ChannelsCatergoryScreen;
import com.ixlenor.stb.Activities.LoginScreen;
import com.ixlenor.stb.Adapters.CustomListAdapter;
import com.ixlenor.stb.Adapters.VodAdapter;
import com.ixlenor.stb.Classes.ChannelListClass;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Vod.VodModels.File;
import com.ixlenor.stb.Vod.VodModels.Item;
import com.ixlenor.stb.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VodVideoPlayActivity extends AppCompatActivity {


    /*********
     *
     * Surface Controller
     *
     *******************/

    VideoView videoView;
    /**
     * Index into arrayList of the entry last clicked in vodlist; onCompletion steps it down by one
     * to pick the next entry to play.
     */
    int current_playing_vod_pos=0;
    /**
     * Single Toast reused by setVolumeLay for every volume change; its content view is the layout
     * inflated in initVolumeControl.
     */
    Toast toast;
    /**
     * True while channel_info_lay is meant to be visible. showvodlay and showvodnoanim set it,
     * hidevodlay clears it, and MENU, BACK and the buffering-start handler read it to decide
     * between showing and hiding.
     */
    boolean vodlay_visiblitity=false;
    TextView channelname,channeldisc;
    ImageView channel_image,pauseimage;
    LinearLayout channel_info_lay,error_item;
    ProgressBar progressbar,progressbarvod;
    /**
     * Title and description are kept from the Item so onCompletion can put them back on the
     * overlay after switching entries.
     */
    String title;
    String imgCover;
    String description;
    /***
     * Keyevents
     */
    Handler sliderhandler,anykeyhandler;
    /**
     * Position in CategoryScreen.arrayListchannellist of the current channel, starting at 0;
     * next_channel and previous_channel move it by one and wrap it at either end.
     */
    int position_in_main_list=0;
    /**
     * Category index read by getall_vod to choose the feed from
     * ChannelsCatergoryScreen.arrayListcat.
     */
    int position;
    /**
     * Listviews
     *
     */
    ListView vodlist;
    ListView innerlist;
    /**
     * Adapters
     */

    VodAdapter adapter;
    /**
     * Static list behind vodlist, so it is shared at class level and outlives any one instance.
     * onCreate, slidertimer and both fetch methods empty it, and only the JSON responses add
     * entries.
     */
    public static ArrayList<ChannelListClass> arrayList=new ArrayList<>();

    /**
     * Static holder for the title shown when the activity is left with BACK, written in
     * onBackPressed.
     */
    public static String current_channel_name="";
    /**
     * Local Keys
     */

    private static final String TAG = "VideoPlayActivity";
    /**
     * Holds the pending 4000 ms overlay hide. Selection changes, playback errors and the
     * controller's hide cancel it.
     */
    Handler layoutsliderhandler;
    /**
     * Used only for STREAM_MUSIC volume changes and reads.
     */
    AudioManager audio;
    /**
     * Replaced with a new controller every time showmediacontroller or the DPAD_CENTER key runs.
     */
    MediaController mediaController;
    MediaController mController;
    /**
     * Carries the 2500 ms fade of the play/pause icon scheduled by playpausehide.
     */
    Handler  playpausehandler;
    /**
     * Card that holds vodlist; its alpha is 0.9 while the list lacks focus and 1 while it has
     * focus.
     */
    CardView vod_lay;
    /**
     * Volume meter view inflated once and reused as the Toast's view on each volume key.
     */
    View layout;
    /**
     * False only for entries whose URL contains "_rec", and in that case onPrepared attaches
     * playback controls. The movie set in onCreate does not update it, so that first playback runs
     * with the initial true and gets no controller.
     */
    Boolean livetype=true;
    String flipurl="";
    /**
     * Reads the extras, binds views, registers every listener and then starts loading the movie.
     * The listeners are registered before setVideoURI returns, and preparation reports back
     * asynchronously on the main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_video_play);
        // The action bar is hidden so the video takes the whole screen.
        ActionBar actionBar =getSupportActionBar();
        actionBar.hide();
        // The extras must carry a serializable File under "movie" and an Item under "item"; if
        // either is absent, the first log call throws a NullPointerException.
        Bundle bundle = getIntent().getExtras();
        File movie = (File) bundle.getSerializable("movie");
        Item item=(Item)bundle.getSerializable("item");
        Log.d(TAG," MOVIE"+movie.getQuality());
        Log.d(TAG," MOVIE"+movie.getUrl());
        Log.d(TAG,movie.getUrl());

        audio=((AudioManager)    getSystemService(Context.AUDIO_SERVICE));

        // Hiding the navigation bar is wrapped so that a failure is only logged. The system clears
        // this flag on user interaction, which is why bottombarhide applies it again after key
        // events.
        try{
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Must run before any volume key is handled, because setVolumeLay uses both layout and
        // toast.
        initVolumeControl();
        System.out.println("position in main category=="+position_in_main_list);
        videoView=findViewById(R.id.videoview);
        progressbar=findViewById(R.id.progressbar);
        error_item=findViewById(R.id.error_item);
        // The error panel starts hidden, and only the error listener shows it.
        error_item.setVisibility(View.GONE);
        channel_info_lay=findViewById(R.id.channel_info_lay);
        vod_lay=findViewById(R.id.vod_lay);
        sliderhandler=new Handler();
        layoutsliderhandler=new Handler();
        playpausehandler=new Handler();
        anykeyhandler=new Handler();
        channel_image=findViewById(R.id.channel_image);
        pauseimage=findViewById(R.id.pauseimage);
        pauseimage.setVisibility(View.GONE);
        channelname=findViewById(R.id.channelname);
        channeldisc=findViewById(R.id.programm_disc);
        vodlist=findViewById(R.id.vodlist);
        // Starts at the unfocused alpha, which matches what the focus listener sets when vodlist
        // loses focus.
        vod_lay.setAlpha((float) 0.9);
        progressbarvod=findViewById(R.id.progressbarvod);
        progressbarvod.setVisibility(View.VISIBLE);
        // The adapter wraps the static arrayList itself, so clearing or filling that list and then
        // calling notifyDataSetChanged is how the visible rows change.
        adapter=new VodAdapter(arrayList,getApplicationContext());
        vodlist.setAdapter(adapter);
        /****
         * vod lay alpha listener
         * */
        vodlist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    vod_lay.setAlpha((float) 1);
                }else {
                    vod_lay.setAlpha((float) 0.9);
                }
            }
        });




        // Clicking an entry shows the spinner, hides the error panel and puts the entry's name and
        // description on the overlay. It then loads the entry's URL, and onPrepared later starts
        // it.
        vodlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                progressbar.setVisibility(View.VISIBLE);
                error_item.setVisibility(View.GONE);
                channelname.setText(arrayList.get(position).getChannel_name());
                channeldisc.setText(arrayList.get(position).getChannel_description());
                // Recorded so onCompletion knows which entry just finished.
                current_playing_vod_pos=position;
                videoView.setVideoURI(Uri.parse(arrayList.get(position).getChannel_url()));
                // Passes a status string made of a fixed prefix and the entry name to
                // Utilities.updatestbinfo.
                Utilities.updatestbinfo(getApplicationContext(),"Viewing Program-"+arrayList.get(position).getChannel_name());
                // Set after setVideoURI, but still before onPrepared reads it, because preparation
                // reports back later on the same thread. For example, a URL containing "_rec"
                // gives false, so controls are attached; any other URL gives true, so they are
                // removed.
                livetype= !arrayList.get(position).getChannel_url().contains("_rec");
            }
        });

        // Every selection change cancels the pending hide. A new 4000 ms hide is armed only while
        // vodlist has focus, so scrolling through the list keeps the overlay open until four
        // seconds after the last move.
        vodlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                layoutsliderhandler.removeCallbacksAndMessages(null);

                if(vodlist.isFocused()) {
                    layouthidetimer();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // When an entry ends, the player moves one entry back in arrayList and loads it. For
        // example, finishing entry 3 loads entry 2.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try{
                    // From index 0 this becomes -1. The get below then throws, the catch only
                    // logs, and nothing further is loaded.
                    current_playing_vod_pos=current_playing_vod_pos-1;
                    // The overlay text always returns to the stored Item's title and description,
                    // whichever entry is loaded next.
                    channelname.setText(title);
                    channeldisc.setText(description);
                    videoView.setVideoURI(Uri.parse(arrayList.get(current_playing_vod_pos).getChannel_url()));
                    livetype= !arrayList.get(current_playing_vod_pos).getChannel_url().contains("_rec");

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        // Empties the static list at startup, so entries left by an earlier instance are not
        // shown.
        arrayList.clear();
        adapter.notifyDataSetChanged();
        title = item.getTitle();
        description = item.getDescription();
        channelname.setText(item.getTitle());
        channeldisc.setText(item.getDescription());
        // Picasso loads the Item's cover into channel_image asynchronously.
        Picasso.with(getApplicationContext()).load(item.getCover()).into(channel_image);
        progressbar.setVisibility(View.VISIBLE);
        error_item.setVisibility(View.GONE);
        // Both panels appear at once with no animation. Their hide timer is armed only when
        // playback is prepared, so the overlay stays up for the whole initial load.
        showvodnoanim();

    Uri fileUri = Uri.parse(movie.getUrl());
        Log.d("File URL", fileUri.toString());
    // Starts preparing the movie from the File's URL; the prepared listener registered below is
    // what calls start.
    videoView.setVideoURI(fileUri);

        // Runs for every URI set on videoView, including later clicks and completions, so the
        // spinner, the hide timer and the controller choice are redone for each entry.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.GONE);
                // layouthidetimer only adds a task and never clears first, so several calls queue
                // several hides. The first one to run clears the rest.
                layouthidetimer();

                // Entries with livetype false get a controller whose hide returns focus to
                // vodlist; all others have their controller removed.
                if(!livetype) {
                    showmediacontroller();
                }else {
                    hidemediacontroller();
                }


                // A fresh info listener is set on each prepared player. Buffering start brings the
                // overlay back and re-arms its hide, and buffering end re-arms the hide; every
                // other branch only prints a label.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what ==  MediaPlayer.MEDIA_INFO_BUFFERING_END){
                            System.out.println("Buffering end");
                            layouthidetimer();
                        }

                        else if (what ==  MediaPlayer.MEDIA_INFO_BUFFERING_START){


                            System.out.println("Buffering started");
                            // If the flag already says visible, the panels are shown without
                            // animation to avoid replaying the slide. Otherwise showvodlay slides
                            // the info panel in and sets the flag.
                            if(vodlay_visiblitity) {
                                showvodnoanim();
                                layouthidetimer();
                            }else {
                                showvodlay();
                                layouthidetimer();
                            }
                        }
                        else if(what == MediaPlayer.MEDIA_ERROR_TIMED_OUT){
                            System.out.println("mediastreaming Timed out ");

                        }
                        else if(what == MediaPlayer.MEDIA_ERROR_UNKNOWN){
                            System.out.println("unknown error ");

                        }
                        else if(what == MediaPlayer.MEDIA_ERROR_IO){
                            System.out.println("error io ");

                        }
                        else if(what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK){
                            System.out.println("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");

                        }
                        else if(what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING){
                            System.out.println("MEDIA_INFO_VIDEO_TRACK_LAGGING");

                        }

                        else if(what == MediaPlayer.MEDIA_INFO_METADATA_UPDATE){
                            System.out.println("MEDIA_INFO_METADATA_UPDATE");

                        }

                        else if(what == MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING){
                            System.out.println("MEDIA_INFO_BAD_INTERLEAVING");

                        }
                        else if(what == MediaPlayer.MEDIA_ERROR_SERVER_DIED){
                            System.out.println("Buffering died");

                        }
                        else if (what ==  MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                            System.out.println("rendering start");
                        }
                        // Returning false reports the info as not handled here, and playback
                        // continues either way.
                        return false;
                    }
                });            }
        });




        // On a playback error the spinner is swapped for the error panel, and pending hides are
        // cancelled so the overlay stays visible. Returning true marks the error as handled, so
        // VideoView shows no dialog of its own and the completion listener is not called.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.VISIBLE);
                layoutsliderhandler.removeCallbacksAndMessages(null);

                return true;
            }
        });

    }

    /**
     * Prepares the volume meter view and Toast once, and setVolumeLay then fills and shows them on
     * every volume key.
     */
    private void initVolumeControl() {
        layout = getLayoutInflater().inflate(R.layout.custom_volume, (ViewGroup) findViewById(R.id.toast_custom));

        // The Toast is created without a view; setVolumeLay attaches layout each time before
        // showing it.
        toast = new Toast(getApplicationContext());
    }

    /**
     * Draws a 15-segment volume meter. The first value bars get colorPrimaryDark and the remaining
     * bars are transparent, then the Toast is shown. For example, a value of 4 colours one to four
     * and clears five to fifteen.
     */
    public void setVolumeLay(int value){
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

        // Only 0 to 15 are drawn. Any other value falls to the default branch, which leaves the
        // bars as last set and still shows the Toast.
        switch (value) {
            case 0:
                // At volume 0 every bar is transparent, so the meter appears empty.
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
                // Each following case lights one more bar than the one before it.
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
            // 15 is the top of the meter, with every bar lit.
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


            // Values outside 0 to 15 change no colours.
            default:
                break;
        }

        // The Toast is centred horizontally and offset 200 pixels on the y axis, and it shows the
        // meter for the short duration.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.setView(layout);
        toast.show();
    }
 /**
  * Removing the controller means no transport controls appear for entries treated as live.
  */
 private void hidemediacontroller(){

        videoView.setMediaController(null);
 }

    /**
     * Attaches a controller whose hide also cancels and re-arms the 4000 ms overlay hide and moves
     * focus back to vodlist, so D-pad keys go to the list once the controls disappear. Its show
     * simply defers to the base behaviour.
     */
    private void showmediacontroller(){

         mediaController=  new MediaController(VodVideoPlayActivity.this){
            @Override
            public void hide() {
                super.hide();
                // Clearing before arming leaves exactly one pending hide.
                layoutsliderhandler.removeCallbacksAndMessages(null);
                layouthidetimer();
                vodlist.requestFocus();


            }

            @Override
            public void show() {
                super.show();

            }


        };
        // Anchoring to videoView makes the controller position itself over the video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
    }

    /**
     * Scans CategoryScreen.arrayListchannellist for the first entry whose channel id equals id and
     * returns its index, or -1 when none matches. An entry with a null id throws on the equals
     * call.
     */
    public int getIndexById(String id)
    {

        for(ChannelListClass data :  CategoryScreen.arrayListchannellist){
            if(data.getChannel_id().equals(id))
                return CategoryScreen.arrayListchannellist.indexOf(data);
        }

        return -1;
    }
    /**
     * Index of the channel that next_channel or previous_channel switched to;
     * getall_vod_channelswich also reads it to pick its feed.
     */
    int positiontoswitch;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            /*customvolume
             */


            case KeyEvent.KEYCODE_VOLUME_UP:


                // Raises the music stream one step with the sound feedback flag, then reads the
                // level back, so the meter shows the real level. At the maximum the level stays
                // unchanged.
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));

                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:

                // Lowers by one step and redraws the meter from the level read back, so at 0 the
                // meter stays empty.
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                return true;


                 // NUMPAD_0 is consumed with no action, so it never reaches the default
                 // handler.
                 case KeyEvent.KEYCODE_NUMPAD_0:


                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                // The channel popup is only shown while the VOD list does not have focus.
                if(!vodlist.isFocused()) {
                    showpopupmenu();
                }
                // Returning false leaves the key unhandled, so default handling such as focus
                // movement still applies after the popup is shown.
                return false;

            // MENU toggles the info overlay, and opening it also starts the 4000 ms
            // auto-hide.
            case KeyEvent.KEYCODE_MENU:

                if(vodlay_visiblitity) {
                    hidevodlay();
                }else {
                    showvodlay();
                    layouthidetimer();
                }

                return true;
            // Each press builds a new plain controller, attaches it and shows it for 2000 ms, even
            // for entries treated as live. It replaces any controller from showmediacontroller, so
            // that controller's focus-returning hide no longer applies.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                mediaController = new MediaController(videoView.getContext());
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                mediaController.show(2000);

                return true;
            // Up and down are consumed here with no action; a focused vodlist has already had its
            // chance to use them during normal dispatch.
            case KeyEvent.KEYCODE_DPAD_DOWN:

                return true;
            case KeyEvent.KEYCODE_DPAD_UP:

                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Shows the play icon and schedules its fade after 2500 ms. It does not clear earlier fades,
     * so the first queued fade to run hides the icon and clears the others.
     */
    private void showplaytoast(){

        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.play));
        pauseimage.setVisibility(View.VISIBLE);
        playpausehide();

    }

    /**
     * Clears any queued fade first, so the pause icon stays visible until something else hides it.
     */
    private void showpausetoast(){
        playpausehandler.removeCallbacksAndMessages(null);
        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.pause));
        pauseimage.setVisibility(View.VISIBLE);

    }

    /**
     * Moves to the next channel in CategoryScreen.arrayListchannellist and loads its title,
     * description, logo and stream, then runs slidertimer. Past the end, get throws and the catch
     * wraps to the first channel. For example, with 5 channels at position 4, the try fails on
     * index 5 and entry 0 plays.
     */
    private void next_channel(){
        try{
            positiontoswitch=position_in_main_list+1;
            position_in_main_list=position_in_main_list+1;
            channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url()).into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
            slidertimer();
        }

       catch (Exception e){
           // The catch handles any exception from the try, not only the index one. With an empty
           // channel list, its own get(0) throws, and that exception leaves the method.
           position_in_main_list=0;
           positiontoswitch=0;
           channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
           channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
           Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url()).into(channel_image);
           videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
           slidertimer();
       }

    }


    /**
     * Shows the list spinner and empties the VOD list. The delayed task only clears
     * sliderhandler's queue, so the list stays empty until a fetch refills it.
     */
    private void slidertimer(){
        progressbarvod.setVisibility(View.VISIBLE);
        arrayList.clear();
        adapter.notifyDataSetChanged();

        sliderhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sliderhandler.removeCallbacksAndMessages(null);

            }
        },2000);

    }

    /**
     * Schedules the overlay hide 4000 ms from now. The task clears every other queued hide first,
     * so a burst of calls ends in a single hide.
     */
    private void layouthidetimer(){

        layoutsliderhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutsliderhandler.removeCallbacksAndMessages(null);
                hidevodlay();
            }
        },4000);
    }

    /**
     * After 2500 ms the play/pause icon gets the fade_out animation and is set to GONE. The task
     * also clears the handler's other queued fades.
     */
    private void playpausehide(){

        playpausehandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation   animation = AnimationUtils.loadAnimation(VodVideoPlayActivity.this, R.anim.fade_out);
                playpausehandler.removeCallbacksAndMessages(null);
                pauseimage.startAnimation(animation);
                pauseimage.setVisibility(View.GONE);

            }
        },2500);
    }

    /**
     * Moves to the previous channel and wraps to the last one from the start. For example, with 5
     * channels at position 0, index -1 throws and the catch selects index 4. Only the try path
     * gives Picasso a placeholder and an error image.
     */
    private void previous_channel(){

        try{
            positiontoswitch=position_in_main_list-1;
            position_in_main_list=position_in_main_list-1;
            channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url()).placeholder(R.drawable.spinner)
                    .error(R.drawable.notfound).into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
            slidertimer();
        }

        catch (Exception e){

            // Both indexes are set to size minus one; with an empty list this is -1, and the get
            // below throws out of the method.
            position_in_main_list=CategoryScreen.arrayListchannellist.size()-1;
            positiontoswitch=CategoryScreen.arrayListchannellist.size()-1;
            channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url()).into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
            slidertimer();

        }




    }

    /**
     * setAnimation starts the slide-up when the view is next drawn. vod_lay is left as it is.
     */
    private void showvodlay(){
        // Uses the application context to load the slide_up animation.
        Animation   animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        channel_info_lay.setAnimation(animation);
        channel_info_lay.setVisibility(View.VISIBLE);
        vodlay_visiblitity=true;


    }

    /**
     * Shows both panels at once without animation.
     */
    private void showvodnoanim(){
     // Sets the flag here as well, so MENU and BACK treat the overlay as visible after this call.
     channel_info_lay.setVisibility(View.VISIBLE);
        vod_lay.setVisibility(View.VISIBLE);
        vodlay_visiblitity=true;
    }
    /**
     * Builds and shows a new dialog that lists CategoryScreen.arrayListchannellist through
     * CustomListAdapter, under a custom title view whose text uses a font from the app assets. Any
     * exception while building it, such as a missing asset, is logged and no dialog appears.
     */
    private void showpopupmenu(){


        try{


            // The dialog uses the CustomDialog style and the activity context, because dialogs
            // need an activity window.
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(VodVideoPlayActivity.this,R.style.CustomDialog);
            mBuilder.setTitle("Channel List");

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent because the builder takes ownership of the view as the
            // dialog title.
            final View title_view = inflater.inflate(R.layout.custom_title_popupmenu, null);

            Typeface font = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
            TextView tv=title_view.findViewById(R.id.titletv);

            tv.setTypeface(font);
            final View view = inflater.inflate(R.layout.custom_content_popup, null);

            mBuilder.setCustomTitle(title_view);
            mBuilder.setView(view);
            CustomListAdapter listAdapter=new CustomListAdapter(VodVideoPlayActivity.this,CategoryScreen.arrayListchannellist);
            // innerlist points at the list inside the most recently built dialog.
            innerlist=view.findViewById(R.id.innerlist);
            innerlist.setAdapter(listAdapter);
            // The builder creates the dialog and shows it in one call; no reference to the dialog
            // is kept.
            mBuilder.show();
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Every key event, both down and up, is logged and schedules a navigation bar re-hide before
     * normal dispatch. This is how the flag cleared by user interaction gets applied again.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("hello", String.valueOf(event.getKeyCode()));
            bottombarhide();
            return super.dispatchKeyEvent(event);

    }

    /**
     * Re-applies the hidden navigation bar 2000 ms after a key event. A press queues two tasks,
     * for key down and key up, and the first to run clears the other.
     */
    private void  bottombarhide(){

        anykeyhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                anykeyhandler.removeCallbacksAndMessages(null);
                try{
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },2000);

    }

    /**
     * Slides channel_info_lay down and removes it. vod_lay is left unchanged.
     */
    private void hidevodlay(){
        // Only the slide_down animation is set on channel_info_lay before it is made GONE.
        Animation   animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
        Animation   slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        channel_info_lay.setAnimation(slideDownAnimation);
        channel_info_lay.setVisibility(View.GONE);
        vodlay_visiblitity=false;
    }

    /**
     * The first BACK press only hides an open overlay, and a press while it is hidden leaves the
     * activity. The title text is then copied into the static holder for other screens.
     */
    @Override
    public void onBackPressed() {
        if(vodlay_visiblitity) {
            hidevodlay();
        }else {
            super.onBackPressed();
            try{
                current_channel_name=channelname.getText().toString();
            }catch (Exception e){
                e.printStackTrace();
            }


        }

    }


    /**
     * Fetches the VOD list for the category at position in ChannelsCatergoryScreen.arrayListcat
     * with a Volley GET. The list is emptied and the list spinner shown until the reply arrives.
     */
    private void getall_vod(){
        arrayList.clear();
        adapter.notifyDataSetChanged();

        // The category's feed URL gets fixed query parameters for a JSON response and account
        // fields, plus a mac parameter. That MAC is the Ethernet address when
        // LoginScreen.autoLogin is set, and the value from Utilities.getmacaddress otherwise.
        String url = ChannelsCatergoryScreen.arrayListcat.get(position).getFeed_url()+"&responsetype=json&username=username&password=password&mac="+ (LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getApplicationContext()));
        progressbarvod.setVisibility(View.VISIBLE);
// Tag used to cancel the request
        String tag_string_req = "string_req";
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // Cleared again on arrival, so this reply replaces whatever the list held at that
                // moment instead of adding to it.
                arrayList.clear();
                adapter.notifyDataSetChanged();
                try {
                    // Expects a top-level "feed" object holding an "item" array. A missing key
                    // throws JSONException, which is only logged, and in that case the list
                    // spinner stays visible.
                    JSONObject jsonResObj = new JSONObject(response.toString());
                    JSONObject feedobj=jsonResObj.getJSONObject("feed");
                    JSONArray array=feedobj.getJSONArray("item");
                    // Each array element becomes one entry, with "title" as name, "sd_image" as
                    // image and "hls_url" as stream URL. If a later element lacks a key, the
                    // entries already added stay in the list without an adapter refresh.
                    for (int i=0;i<array.length();i++){
                        JSONObject object=array.getJSONObject(i);
                        ChannelListClass data=new ChannelListClass();
                        data.setChannel_name(object.getString("title"));
                        data.setImage_url(object.getString("sd_image"));
                        data.setChannel_url(object.getString("hls_url"));
                        arrayList.add(data);

                    }
                    // A single refresh after the loop redraws the list once instead of once per
                    // entry.
                    adapter.notifyDataSetChanged();
                    progressbarvod.setVisibility(View.INVISIBLE);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the list stays empty, because it was cleared when
                // the request was made, and the spinner is hidden.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                progressbarvod.setVisibility(View.INVISIBLE);
            }
        });

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * The shared Utilities.mState is set to idle while this screen is paused and back to playing
     * in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Utilities.mState= Utilities.appState.STATE_IDLE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utilities.mState= Utilities.appState.STATE_PLAYING;
    }

    /**
     * Works the same way as getall_vod, but takes the feed from the channel at positiontoswitch in
     * CategoryScreen.arrayListchannellist. next_channel or previous_channel must set that index
     * first, or the default 0 is used.
     */
    private void getall_vod_channelswich(){
        arrayList.clear();
        adapter.notifyDataSetChanged();
        // The same fixed query parameters and MAC choice as in getall_vod are appended to the
        // channel's feed URL.
        String url = CategoryScreen.arrayListchannellist.get(positiontoswitch).getFeed_url()+"&responsetype=json&username=username&password=password&mac="+ (LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getApplicationContext()));
        progressbarvod.setVisibility(View.VISIBLE);
// Tag used to cancel the request
        String tag_string_req = "string_req";
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // Clearing on arrival makes the reply replace the list's current contents.
                arrayList.clear();
                adapter.notifyDataSetChanged();
                try {
                    // Parsing expects the same "feed" and "item" layout. On JSONException the
                    // error is logged and the spinner stays visible.
                    JSONObject jsonResObj = new JSONObject(response.toString());
                    JSONObject feedobj=jsonResObj.getJSONObject("feed");
                    JSONArray array=feedobj.getJSONArray("item");
                    // Entries are mapped from "title", "sd_image" and "hls_url" exactly as in
                    // getall_vod.
                    for (int i=0;i<array.length();i++){
                        JSONObject object=array.getJSONObject(i);
                        ChannelListClass data=new ChannelListClass();
                        data.setChannel_name(object.getString("title"));
                        data.setImage_url(object.getString("sd_image"));
                        data.setChannel_url(object.getString("hls_url"));
                        arrayList.add(data);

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
                // On error the list stays empty and only the spinner is hidden.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                progressbarvod.setVisibility(View.INVISIBLE);
            }
        });

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
}
