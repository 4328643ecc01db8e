/*
 * Plays a channel from the shared favourites list CategoryScreen.favorites in a full-screen
 * VideoView on a remote-driven screen, with an overlay panel listing programme items fetched for
 * that channel. onCreate resolves the chosen favourite from the "pos" extra, starts the stream
 * given in the "url" extra, and calls getall_vod to fill the static arrayList that VodAdapter
 * shows. D-pad up and down and the left-key dialog move to another favourite by index, and
 * slidertimer waits 2 seconds before getall_vod_channelswich reloads the panel. Three Handlers
 * drive timed UI: the overlay hides 4 s after a timer starts, the play icon fades after 2.5 s, and
 * feed fetches are delayed. The livetype flag is set from whether a URL contains "_rec", and it
 * decides whether a MediaController is attached when playback is prepared.
 */
package com.ixlenor.stb.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.ixlenor.stb.Adapters.CustomListAdapterFavo;
import com.ixlenor.stb.Adapters.VodAdapter;
import com.ixlenor.stb.Classes.ChannelListClass;
import com.ixlenor.stb.Classes.FavoriteClass;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayActivityFavo extends AppCompatActivity {
    private static final String TAG =  "VideoPlayActivity";
    LinearLayout error_item;
    VideoView videoView;
    TextView channelname,programm_name,program_disc;
    ImageView channel_image,pauseimage;
    LinearLayout channel_info_lay;
    CardView vod_lay;
    ProgressBar progressbar,progressbarvod;
    /**
     * position is the "pos" index into CategoryScreen.favorites and is read by getall_vod.
     * positiontoswitch is the favourite index reached by the last channel switch and is read by
     * getall_vod_channelswich.
     */
    int position,positiontoswitch;
    /**
     * Static, so it outlives this activity instance and is shared by every instance. It holds the
     * current channel's programme items, is filled by both feed methods, and is read by VodAdapter
     * and by the click and completion listeners.
     */
    public static ArrayList<ChannelListClass> arrayList=new ArrayList<>();
    ListView vodlist;
    VodAdapter adapter;
    MediaController mediaController;
    /**
     * Each handler's removeCallbacksAndMessages(null) clears only its own queue, so cancelling the
     * overlay timer never cancels a pending feed fetch or icon fade.
     */
    Handler playpausehandler,sliderhandler,layoutsliderhandler;
    /**
     * Index into arrayList of the programme now playing; set on click and stepped down by one on
     * completion.
     */
    int current_playing_vod_pos=0;
    /**
     * True while vod_lay and channel_info_lay are shown; callers use it to choose showvodnoanim
     * over showvodlay so a visible panel is not slid in again.
     */
    boolean vodlay_visiblitity = false;
        /**
         * Current channel as an index into CategoryScreen.favorites, moved by next_channel,
         * previous_channel and the dialog.
         */
        int position_in_main_list=0;
    /**
     * Starts true, so the initial stream is treated as live: up and down switch channel only while
     * it is true, and onPrepared attaches the seek controller only while it is false.
     */
    Boolean livetype=true;
    String flipurl="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        getSupportActionBar().hide();
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, and parseInt then throws, as it also
        // does on non-numeric text, so onCreate fails without a decimal "pos" value.
        position=Integer.parseInt(intent.getStringExtra("pos"));

        //To hide system ui
        try {
            // Any exception while hiding the navigation bar is only printed, so setup continues.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //position of selected channel in main arraylist
            position_in_main_list = getIndexById(""+CategoryScreen.favorites.get(position).getChannel_id());
            System.out.println("position in main category=="+position_in_main_list);


        videoView=findViewById(R.id.videoview);
        progressbar=findViewById(R.id.progressbar);
        error_item=findViewById(R.id.error_item);
        // The error overlay is shown only by the error listener and hidden again on every new
        // source.
        error_item.setVisibility(View.GONE);
        channel_info_lay=findViewById(R.id.channel_info_lay);
        vod_lay=findViewById(R.id.vod_lay);
        sliderhandler=new Handler();
        layoutsliderhandler=new Handler();
        playpausehandler=new Handler();
        // The overlay starts visible; its 4 s hide timer is first started in onPrepared, so it
        // stays up while the first stream loads.
        showvodlay();

        channel_image=findViewById(R.id.channel_image);
        pauseimage=findViewById(R.id.pauseimage);
        pauseimage.setVisibility(View.GONE);
        channelname=findViewById(R.id.channelname);
        programm_name=findViewById(R.id.programm_name);
        program_disc=findViewById(R.id.program_discription);
        progressbarvod=findViewById(R.id.progressbarvod);
        vodlist=findViewById(R.id.vodlist);
        // 0.9 is the unfocused alpha; the focus listener below switches between 0.9 and 1.0.
        vod_lay.setAlpha(0.9f);
        progressbarvod.setVisibility(View.VISIBLE);
        // The adapter wraps the static arrayList itself, so every clear or add followed by
        // notifyDataSetChanged updates the panel.
        adapter=new VodAdapter(arrayList,getApplicationContext());
        vodlist.setAdapter(adapter);

        //set event listeners
        vodlist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    vod_lay.setAlpha(1.0f);
                }
                else {
                    vod_lay.setAlpha(0.9f);
                }
            }
        });
            vodlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    progressbar.setVisibility(View.VISIBLE);
                    error_item.setVisibility(View.GONE);
                    channelname.setText(arrayList.get(position).getChannel_name());
                    programm_name.setText(arrayList.get(position).getProgramm_name());
                    program_disc.setText(arrayList.get(position).getProgramm_description());
                    current_playing_vod_pos=position;
                    videoView.setVideoURI(Uri.parse(arrayList.get(position).getChannel_url()));
                    Utilities.updatestbinfo(getApplicationContext(),"Viewing Program-"+arrayList.get(position).getChannel_name());

                    // A URL containing "_rec" marks a recorded item: channel switching by up or
                    // down is disabled and the seek controller is attached once it is prepared.
                    if (arrayList.get(position).getChannel_url().contains("_rec")){
                        livetype=false;
                    }
                    else {
                        livetype=true;
                    }

                }
            });
            vodlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Each selection move cancels the pending hide and, while the list has focus,
                    // starts a fresh 4 s countdown, so the overlay stays up while the user
                    // scrolls.
                    layoutsliderhandler.removeCallbacksAndMessages(null);
                    if (vodlist.isFocused()){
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
                // Completion plays the previous entry. Example: finishing item 2 starts item 1.
                // Finishing item 0 sets the index to -1, get throws, the exception is printed and
                // nothing new plays.
                try {
                    current_playing_vod_pos--;
                    channelname.setText(arrayList.get(current_playing_vod_pos).getChannel_name());
                    programm_name.setText(arrayList.get(current_playing_vod_pos).getProgramm_name());
                    program_disc.setText(arrayList.get(current_playing_vod_pos).getProgramm_description());
                    videoView.setVideoURI(Uri.parse(arrayList.get(current_playing_vod_pos).getChannel_url()));
                    if (arrayList.get(current_playing_vod_pos).getChannel_url().contains("_rec")){
                        livetype=false;
                    }
                    else {
                        livetype=true;
                    }

                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

            // getting vod items
            arrayList.clear();
            adapter.notifyDataSetChanged();
            getall_vod();

            //playing selected video
        channelname.setText(CategoryScreen.favorites.get(position).getChannel_name());
        Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(position).getSd_image()).into(channel_image);
        progressbar.setVisibility(View.VISIBLE);
        error_item.setVisibility(View.GONE);
        channel_info_lay.setVisibility(View.VISIBLE);
        Uri uri= Uri.parse(intent.getStringExtra("url"));
        videoView.setVideoURI(uri);
        // This listener serves every source set on videoView: the initial stream, clicks,
        // completions and channel switches. Each prepare starts playback, hides the spinner,
        // starts the 4 s hide timer and attaches or detaches the controller by livetype.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer player) {
                videoView.start();
                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.GONE);

                layouthidetimer();
                if (!livetype) {
                    showmediacontroller();
                }
                else {
                    hidemediacontroller();
                }

                // Registered anew on each prepared MediaPlayer. Buffering start re-shows the
                // overlay and restarts its timer, buffering end restarts the timer, and the other
                // checks only print a line.
                player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {

                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            System.out.println("Buffering end");
                            layouthidetimer();

                        }

                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            System.out.println("Buffering started");
                             // An already visible overlay is kept without replaying the slide-in
                             // animation.
                             if (vodlay_visiblitity) {
                                 showvodnoanim();
                                 layouthidetimer();
                               }
                                else {
                                 showvodlay();
                                 layouthidetimer();
                              }
                        }

                        if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {

                            System.out.println("mediastreaming Timed out " );

                        }

                        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                            System.out.println("unknown error " );
                        }

                        if (what == MediaPlayer.MEDIA_ERROR_IO) {
                            System.out.println("error io " );
                        }

                        if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                            System.out.println("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                        }


                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
                            System.out.println("MEDIA_INFO_VIDEO_TRACK_LAGGING");
                        }

                        if (what == MediaPlayer.MEDIA_INFO_METADATA_UPDATE) {
                            System.out.println("MEDIA_INFO_METADATA_UPDATE");
                        }
                        if (what == MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING) {
                            System.out.println("MEDIA_INFO_BAD_INTERLEAVING");
                        }
                        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                            System.out.println("Buffering died");
                        }

                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            System.out.println("rendering start");
                        }

                        // Returning false reports the info event as not handled.
                        return false;
                    }


                });

            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

                // Cancelling the hide timer keeps the overlay visible beside the error message.
                layoutsliderhandler.removeCallbacksAndMessages(null);
                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.VISIBLE);
                // Returning true marks the error handled, so VideoView shows no dialog of its own
                // and the completion listener is not called.
                return true;
            }
        });



    }
    private void hidemediacontroller(){
        // Live streams get no controller, so no seek bar appears.
        videoView.setMediaController(null);
    }
    private void showmediacontroller(){
        // A new controller is built on each prepare of a recorded item. When it hides, it restarts
        // the overlay timer and gives focus back to vodlist so the d-pad drives the list.
        mediaController=new  MediaController(VideoPlayActivityFavo.this){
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


    @Override
    protected void onPause() {
        super.onPause();
        // Utilities.mState records whether this player is in the foreground: idle when paused,
        // playing when resumed.
        Utilities.mState=Utilities.appState.STATE_IDLE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utilities.mState= Utilities.appState.STATE_PLAYING;

    }



    /**
     * Linear scan comparing int ids; channelId must parse as an int or parseInt throws. Returns
     * the first match's index, or -1 if no id matches or the list is empty.
     */
    public  int getIndexById(String channelId) {
        for(FavoriteClass fc : CategoryScreen.favorites) {
            if(fc.getChannel_id()==Integer.parseInt(channelId)) {
                return CategoryScreen.favorites.indexOf(fc);
            }
        }
        return -1;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Up, down and left act only while vodlist lacks focus. Up and down are consumed either
        // way.
        switch (keyCode){

            // Shows the overlay and cancels its hide timer, then for live streams moves to the
            // next favourite. The overlay hides again once the new stream prepares and onPrepared
            // starts the timer.
            case KeyEvent.KEYCODE_DPAD_UP: {
                if (!vodlist.isFocused()){
                    if (vodlay_visiblitity){
                        showvodnoanim();
                    }
                    else {
                        showvodlay();
                    }
                    layoutsliderhandler.removeCallbacksAndMessages(null);
                    if (livetype) {
                        next_channel();
                        error_item.setVisibility(View.GONE);
                        progressbar.setVisibility(View.VISIBLE);
                    }

                }
                return true;
            }

            // Mirrors up with previous_channel; the overlay stays until the next prepare restarts
            // the hide timer.
            case KeyEvent.KEYCODE_DPAD_DOWN:
            {
                if (!vodlist.isFocused()){
                    layoutsliderhandler.removeCallbacksAndMessages(null);
                    if (livetype) {
                        previous_channel();
                        progressbar.setVisibility(View.VISIBLE);
                        error_item.setVisibility(View.GONE);
                    }
                    if (vodlay_visiblitity){
                        showvodnoanim();
                    }
                    else {
                        showvodlay();
                    }
                }
                return true;
            }

            // Opens the favourites dialog. Returning false reports the key as not consumed.
            case KeyEvent.KEYCODE_DPAD_LEFT:{
                if (!vodlist.isFocused()) {
                    showpopupmenu();
                }
                return false;
            }
            // Menu toggles the overlay; showing it also starts the 4 s hide timer.
            case KeyEvent.KEYCODE_MENU:{
                        if (vodlay_visiblitity){
                            hidevodlay();
                        }
                        else {
                            showvodlay();
                            layouthidetimer();
                        }
                return true;
            }
            // Play/pause toggle: the pause icon stays until playback resumes, and the play icon
            // fades after 2.5 s.
            case KeyEvent.KEYCODE_NUMPAD_0:{
                if (videoView.isPlaying()) {
                    videoView.pause();
                    showpausetoast();
                }
                else {
                    videoView.start();
                    showplaytoast();
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_CENTER:{
                if (videoView.isPlaying()) {
                    videoView.pause();
                    showpausetoast();
                }
                else {
                    videoView.start();
                    showplaytoast();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showplaytoast() {
        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.play));
        pauseimage.setVisibility(View.VISIBLE);
        playpausehide();
    }

    private void showpausetoast() {
        // Cancelling a pending fade keeps the pause icon on screen until playback resumes.
        playpausehandler.removeCallbacksAndMessages(null);
        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.pause));
        pauseimage.setVisibility(View.VISIBLE);

    }

    /**
     * Pre-increments the channel index. Past the end, get throws and the catch wraps to 0.
     * Example: with 5 favourites, index 4 becomes 5, throws, and channel 0 plays. With an empty
     * list the catch block's get throws too.
     */
    private void next_channel(){

        try {
            positiontoswitch=++position_in_main_list;
            channelname.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
            Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
            slidertimer();
        }
        catch (Exception e){
            position_in_main_list=0;
            positiontoswitch=0;
            channelname.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
            Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
            slidertimer();
        }
    }

    /**
     * Empties the panel at once and fetches after 2 s. Rapid presses each post a runnable; the
     * first to fire removes the rest. Example: three up presses within 2 s cause one fetch, 2 s
     * after the first press, for the favourite reached by the third.
     */
    private void slidertimer() {
        progressbarvod.setVisibility(View.VISIBLE);
        arrayList.clear();
        adapter.notifyDataSetChanged();
        sliderhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sliderhandler.removeCallbacksAndMessages(null);
                getall_vod_channelswich();
            }
        },2000);
    }

    /**
     * Does not cancel earlier posts. Whichever runnable fires first hides the overlay and drops
     * the rest, so the earliest deadline wins unless the caller cleared the queue first.
     */
    private void layouthidetimer() {
        layoutsliderhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutsliderhandler.removeCallbacksAndMessages(null);
                hidevodlay();
            }
        },4000);
    }
    /**
     * After 2.5 s the fade-out animation starts and the icon is set GONE in the same step.
     */
    private void playpausehide() {
        playpausehandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation=AnimationUtils.loadAnimation(VideoPlayActivityFavo.this,R.anim.fade_out);
                playpausehandler.removeCallbacksAndMessages(null);
                pauseimage.startAnimation(animation);
                pauseimage.setVisibility(View.GONE);
            }
        },2500);
    }

    /**
     * Pre-decrements the index. Below 0, get throws and the catch wraps to the last favourite.
     * Example: with 5 favourites, index 0 becomes -1 and channel 4 plays. Only this branch sets
     * placeholder and error images on the logo.
     */
    private void previous_channel(){
        try {
            positiontoswitch=--position_in_main_list;
            channelname.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
            Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).placeholder(R.drawable.profile_placeholder)
                    .error(R.drawable.notfound).into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
            slidertimer();
        }
        catch (Exception e){
            position_in_main_list=CategoryScreen.favorites.size() - 1;
            positiontoswitch=CategoryScreen.favorites.size() - 1;
            channelname.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
            Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
            slidertimer();
        }

    }
    /**
     * Slides both panels in and sets the flag; it schedules no hide, so callers start
     * layouthidetimer when needed.
     */
    private void showvodlay() {
        Animation vod_anim= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.right_in);
        Animation channel_info_anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);
        vod_lay.setAnimation(vod_anim);
        channel_info_lay.setAnimation(channel_info_anim);
        channel_info_lay.setVisibility(View.VISIBLE);
        vod_lay.setVisibility(View.VISIBLE);
        vodlay_visiblitity=true;


    }
    private void showvodnoanim() {
        channel_info_lay.setVisibility(View.VISIBLE);
        vod_lay.setVisibility(View.VISIBLE);
        vodlay_visiblitity=true;
    }

    /**
     * Lists every favourite through CustomListAdapterFavo; any exception while building the dialog
     * is only printed.
     */
    private void showpopupmenu(){

try {
    AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayActivityFavo.this, R.style.CustomDialog);
    builder.setTitle("Channel List");

    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    View titleView = inflater.inflate(R.layout.custom_title_popupmenu, null);
    Typeface opensanssemi = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
    TextView titleText = titleView.findViewById(R.id.titletv);
    titleText.setText(R.string.favtitle);
    titleText.setTypeface(opensanssemi);

    View contentView = inflater.inflate(R.layout.custom_content_popup, null);
    builder.setCustomTitle(titleView);
    builder.setView(contentView);

    CustomListAdapterFavo customListAdapter = new CustomListAdapterFavo(VideoPlayActivityFavo.this, CategoryScreen.favorites);
    ListView listview = contentView.findViewById(R.id.innerlist);
    listview.setAdapter(customListAdapter);
    // show() creates and displays the dialog; the reference lets the click listener dismiss it.
    final AlertDialog dialog = builder.show();

    // Scrolls the list to the channel now playing.
    listview.setSelection(position_in_main_list);

    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            dialog.dismiss();
            error_item.setVisibility(View.GONE);
            progressbar.setVisibility(View.VISIBLE);
            if (vodlay_visiblitity){
                showvodnoanim();
            }
            else {
                showvodlay();
            }
            layoutsliderhandler.removeCallbacksAndMessages(null);
            positiontoswitch = position;
            position_in_main_list = position;
            flipurl = CategoryScreen.favorites.get(position).getChannel_url();
           channelname.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
            Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image())
                    .placeholder(R.drawable.profile_placeholder)
                    .error(R.drawable.notfound).into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
            slidertimer();
        }
    });

} catch (Exception e) {
    e.printStackTrace();
}


    }
    /**
     * Slides both panels out, sets them GONE and clears the flag.
     */
    private void hidevodlay() {
        Animation vod_anim= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.right_out);
        Animation channel_info_anim=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_down);
        channel_info_lay.setAnimation(channel_info_anim);
        vod_lay.setAnimation(vod_anim);
        channel_info_lay.setVisibility(View.GONE);
        vod_lay.setVisibility(View.GONE);
        vodlay_visiblitity=false;

    }
    @Override
    public void onBackPressed() {
        // The first back press only hides the overlay; the next one leaves the activity.
        if (vodlay_visiblitity){
            hidevodlay();
        }
        else {
            // A programme fetch still pending would refill the shared list after the user left.
            sliderhandler.removeCallbacksAndMessages(null);
            super.onBackPressed();
        }

    }

    /**
     * Fetches the programme items of favorites[position]. Query parameters are appended with "&",
     * so the feed URL is expected to carry a query already. The mac value comes from
     * Utilities.getEthMacAddr when LoginScreen.autoLogin is set, otherwise from
     * Utilities.getmacaddress.
     */
    private void getall_vod() {
        arrayList.clear();
        adapter.notifyDataSetChanged();
        String url=CategoryScreen.favorites.get(position).getFeed_url()+"&responsetype=json&username=username&password=password&mac="+(LoginScreen.autoLogin?Utilities.getEthMacAddr():Utilities.getmacaddress(getApplicationContext()));
        progressbarvod.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // Each response clears the list before adding, so only this response's items are
                // shown even if the list was refilled meanwhile.
                arrayList.clear();
                adapter.notifyDataSetChanged();
                try {
                    // Expects {"feed":{"item":[...]}} with title, sd_image, hls_url, program_name
                    // and program_description in every item. A missing key throws JSONException,
                    // which skips the final notify and spinner hide and leaves the items added so
                    // far in arrayList.
                    JSONObject jsonObject=new JSONObject(response.toString());
                    JSONObject feed_object=jsonObject.getJSONObject("feed");
                    JSONArray jsonArray=feed_object.getJSONArray("item");

                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject itemObject=jsonArray.getJSONObject(i);
                        ChannelListClass vodItem=new ChannelListClass();
                        vodItem.setChannel_name(itemObject.getString("title"));
                        vodItem.setImage_url(itemObject.getString("sd_image"));
                        vodItem.setChannel_url(itemObject.getString("hls_url"));
                        vodItem.setProgramm_name(itemObject.getString("program_name"));
                        vodItem.setProgramm_description(itemObject.getString("program_description"));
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

        // Queued on the application's shared Volley queue under the tag "string_req".
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }
    /**
     * Same request and parsing as getall_vod, but for favorites[positiontoswitch]; reached only
     * through slidertimer after a channel switch.
     */
    private void getall_vod_channelswich() {
        arrayList.clear();
        adapter.notifyDataSetChanged();
        String url=CategoryScreen.favorites.get(positiontoswitch).getFeed_url()+"&responsetype=json&username=username&password=password&mac="+(LoginScreen.autoLogin?Utilities.getEthMacAddr():Utilities.getmacaddress(getApplicationContext()));
        progressbarvod.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                arrayList.clear();
                adapter.notifyDataSetChanged();
                try {
                    JSONObject jsonObject=new JSONObject(response.toString());
                    JSONObject feed_object=jsonObject.getJSONObject("feed");
                    JSONArray jsonArray=feed_object.getJSONArray("item");

                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject itemObject=jsonArray.getJSONObject(i);
                        ChannelListClass vodItem=new ChannelListClass();
                        vodItem.setChannel_name(itemObject.getString("title"));
                        vodItem.setImage_url(itemObject.getString("sd_image"));
                        vodItem.setChannel_url(itemObject.getString("hls_url"));
                        vodItem.setProgramm_name(itemObject.getString("program_name"));
                        vodItem.setProgramm_description(itemObject.getString("program_description"));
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
