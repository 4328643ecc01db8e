/*
 * Plays one track at a time from MusicAlbumProfile.musicFileArryList in a VideoView, with a
 * BlastVisualizer bound to the player's audio session, a track info panel and a custom volume
 * toast, all driven by remote-control keys. onCreate reads the "url" and "pos" extras, shows the
 * name and length of the track at pos with the first album item's cover, and starts playback when
 * the player reports it is prepared. next_channel and previous_channel step the shared position
 * field and wrap at either end; track completion and the media controller's next/previous buttons
 * call them. Separate Handlers run delayed hides: layouthidetimer hides the info panel after four
 * seconds, playpausehide fades the play icon, and bottombarhide re-hides the navigation bar after
 * a key. The vodlist shows the static arrayList, which the two Volley feed requests refill from
 * the JSON feed's item entries.
 */
package com.ixlenor.stb.Music;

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
import com.gauravk.audiovisualizer.visualizer.BlastVisualizer;
import com.squareup.picasso.Picasso;
import com.ixlenor.stb.Activities.CategoryScreen;
import com.ixlenor.stb.Activities.ChannelsCatergoryScreen;
import com.ixlenor.stb.Activities.LoginScreen;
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

public class MusicPlayActivity extends AppCompatActivity {
    private static final String TAG = "VideoPlayActivity";
    /**
     * Static, so its contents outlive any one activity instance and are visible to other classes;
     * onCreate empties it, and the feed responses refill it with one entry per JSON item. The
     * vodlist adapter wraps this same list, so every change is followed by notifyDataSetChanged.
     */
    public static ArrayList<ChannelListClass> arrayList = new ArrayList<>();
    /**
     * Written from the track name on screen when back finally leaves the activity; being static,
     * it stays readable after this instance is gone.
     */
    public static String current_channel_name = "";
    VodAdapter adapter;
    Handler anykeyhandler;
    AudioManager audio;
    ImageView channel_image;
    LinearLayout channel_info_lay;
    TextView channeldisc;
    TextView channelname;
    String description;
    LinearLayout error_item;
    String imgCover;
    ImageView imgMusicCover;
    ListView innerlist;
    View layout;
    Handler layoutsliderhandler;
    MediaController mController;
    private BlastVisualizer mVisualizer;
    MediaController mediaController;

    ImageView pauseimage;
    Handler playpausehandler;
    /**
     * Index of the current track in MusicAlbumProfile.musicFileArryList, taken from the "pos"
     * extra and moved by next_channel and previous_channel; getall_vod also uses it as an index
     * into ChannelsCatergoryScreen.arrayListcat.
     */
    int position;
    /**
     * Always equal to position after next_channel or previous_channel runs;
     * getall_vod_channelswich reads it as an index into CategoryScreen.arrayListchannellist.
     */
    int positiontoswitch;
    ProgressBar progressbar;
    ProgressBar progressbarvod;
    Handler sliderhandler;
    String title;
    Toast toast;
    VideoView videoView;
    CardView vod_lay;
    ListView vodlist;
    /**
     * Set to the row index of the last clicked vodlist entry.
     */
    int current_playing_vod_pos = 0;
    /**
     * showvodnoanim sets this to true; the menu key, the back key and the buffering-start handler
     * read it to choose between hiding and showing the panels.
     */
    boolean vodlay_visiblitity = false;
    int position_in_main_list = 0;
    /**
     * Decides in onPrepared whether a media controller is attached: true detaches it, false
     * attaches one. It starts true, so the track opened from the intent plays with no controller
     * until a vodlist click on a URL containing "_rec" clears it.
     */
    Boolean livetype = true;

    String flipurl = "";

    @Override
    protected void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play);

        // The visualizer is found before playback starts because onPrepared binds it to the
        // player's audio session.
        mVisualizer = findViewById(R.id.blast);

        getSupportActionBar().hide();
        Intent intent = getIntent();
        // Uri.parse throws a NullPointerException on a null string, so the activity needs a "url"
        // extra to start.
        Uri video = Uri.parse(intent.getStringExtra("url"));
        Log.d("URI", " " + video);
        // Defaults to 1 when the extra is missing; the value indexes musicFileArryList further
        // down, so it must lie inside that list or get throws IndexOutOfBoundsException.
        int pos = intent.getIntExtra("pos", 1);
        Log.d("POSITION", " " + pos);
        position = pos;

        // Kept for the volume keys, which adjust STREAM_MUSIC directly rather than leaving the
        // change to the system.
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            //for forced fullscreen
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //now initialize the toast for volume layout
        initVolumeControl();

        // At this point the field still holds its initial value of 0, because nothing earlier in
        // onCreate assigns it.
        System.out.println("position in main category==" + position_in_main_list);

        videoView = findViewById(R.id.videoview);
        progressbar = findViewById(R.id.progressbar);
        error_item = findViewById(R.id.error_item);
        // The error panel stays hidden until the player's error listener shows it.
        error_item.setVisibility(View.GONE);
        channel_info_lay = findViewById(R.id.channel_info_lay);
        vod_lay = findViewById(R.id.vod_lay);

        // Each timer kind gets its own Handler, so removeCallbacksAndMessages(null) on one cancels
        // only that kind of pending work. All four are created on the main thread, so their
        // runnables touch views on the UI thread.
        sliderhandler = new Handler();
        layoutsliderhandler = new Handler();
        playpausehandler = new Handler();
        anykeyhandler = new Handler();


        channel_image = findViewById(R.id.channel_image);
        pauseimage = findViewById(R.id.pauseimage);
        // The pause icon stays hidden until showplaytoast or showpausetoast shows it.
        pauseimage.setVisibility(View.GONE);
        channelname = findViewById(R.id.channelname);
        channeldisc = findViewById(R.id.programm_disc);


        progressbarvod = findViewById(R.id.progressbarvod);
        vodlist = findViewById(R.id.vodlist);
        // The list panel sits at 0.9 alpha while unfocused; the focus listener below raises it to
        // fully opaque while the list has focus.
        vod_lay.setAlpha(0.9f);
        // The list spinner stays visible until a feed response or a feed error hides it.
        progressbarvod.setVisibility(View.VISIBLE);

        imgMusicCover = findViewById(R.id.music_cover_id);

        // The adapter holds the static list itself, not a copy made here, so clearing or adding to
        // arrayList and then calling notifyDataSetChanged is how the list on screen changes.
        adapter = new VodAdapter(arrayList, getApplicationContext());
        vodlist.setAdapter(adapter);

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

        // The click parameter named position shadows the field, so a click leaves the album index
        // untouched; a later next or previous still steps from the album track, not from the
        // clicked row.
        vodlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The spinner shows and any error panel is cleared until the clicked URL is
                // prepared or fails.
                progressbar.setVisibility(View.VISIBLE);
                error_item.setVisibility(View.GONE);
                channelname.setText(arrayList.get(position).getChannel_name());
                channeldisc.setText(arrayList.get(position).getChannel_description());
                current_playing_vod_pos = position;
                videoView.setVideoURI(Uri.parse(arrayList.get(position).getChannel_url()));
                // Passes the clicked program's name, prefixed with "Viewing Program-", to
                // Utilities.updatestbinfo.
                Utilities.updatestbinfo(getApplicationContext(), "Viewing Program-" + arrayList.get(position).getChannel_name());
                // The flag is set after setVideoURI, but onPrepared for the new URI is delivered
                // later on the main thread, after this handler returns, so it sees the updated
                // value.
                if (arrayList.get(position).getChannel_url().contains("_rec")) {
                    livetype = false;
                } else {
                    livetype = true;
                }

            }
        });

        vodlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection move cancels the pending panel hide and, only while the list has
                // focus, restarts the four-second countdown, so the panel stays up while the user
                // browses.
                layoutsliderhandler.removeCallbacksAndMessages(null);
                if (vodlist.isFocused()) {
                    layouthidetimer();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The visualizer is hidden when a track finishes, and the next track follows.
                if (mVisualizer != null)
                    mVisualizer.hide();
                // A failure while advancing, such as an empty track list, is printed here rather
                // than ending the activity. The info panel is shown after the switch so the new
                // name is visible, and the timer started inside next_channel hides it again four
                // seconds later.
                try {
                    next_channel();
                    channel_info_lay.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Empties whatever an earlier instance left in the shared list, so the vodlist starts
        // blank; nothing in onCreate refills it.
        arrayList.clear();
        adapter.notifyDataSetChanged();

        // The name and length of the track at pos fill the info panel; both come from
        // musicFileArryList, the same list next_channel and previous_channel walk.
        channelname.setText(MusicAlbumProfile.musicFileArryList.get(pos).getName());
        channeldisc.setText(MusicAlbumProfile.musicFileArryList.get(pos).getLength());
        // Both images load the cover of the first album item, so the cover stays the same for
        // every track and musicItemArryaList must hold at least one entry. Only the second load
        // sets a placeholder and an error image.
        Picasso.with(getApplicationContext())
                .load(MusicAlbumProfile.musicItemArryaList.get(0).getCover())
                .into(channel_image);
        Picasso.with(getApplicationContext())
                .load(MusicAlbumProfile.musicItemArryaList.get(0).getCover())
                .error(R.drawable.notfound)
                .placeholder(R.drawable.not_availible)
                .into(imgMusicCover);

        // The spinner covers the gap until onPrepared hides it, or until onError swaps it for the
        // error panel.
        progressbar.setVisibility(View.VISIBLE);
        error_item.setVisibility(View.GONE);

        channel_info_lay.setVisibility(View.VISIBLE);
        // setVideoURI starts preparation asynchronously; the prepared and error listeners
        // registered next are called later on the main thread.
        videoView.setVideoURI(video);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback begins only once the source is prepared, and the spinner and error
                // panel are cleared at the same moment.
                videoView.start();
                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.GONE);
                int audioSessionId = mp.getAudioSessionId();
                // -1 means no valid audio session
                if (audioSessionId != -1) {
                    mVisualizer.setAudioSessionId(audioSessionId);
                }

                // The info panel shown at start is hidden four seconds after playback begins
                // unless another timer restart or a hide gets there first.
                layouthidetimer();

                // Items with "_rec" in their URL get a controller with next and previous buttons;
                // everything else has its controller removed.
                if (livetype == false) {
                    showmediacontroller();

                } else {
                    hidemediacontroller();
                }
                // The info listener is set on the prepared MediaPlayer, so it covers this source
                // only; each newly prepared source installs its own.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {

                        // When buffering ends, another four-second hide is scheduled without
                        // cancelling earlier ones; the first to run clears the rest.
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
                            // Every other code is only printed and changes nothing on screen.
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

                        // Returning false reports the info as not handled.
                        return false;
                    }
                });


            }
        });
        // Returning true marks the error as handled, so VideoView shows no dialog of its own and
        // the completion listener is not called; playback stops on the error panel instead of
        // moving to the next track.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // Cancelling the pending hide keeps the info panel up, so the error is shown next
                // to the track that failed.
                layoutsliderhandler.removeCallbacksAndMessages(null);

                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.VISIBLE);
                return true;
            }
        });
    }


    //building custom toast for volume layout
    private void initVolumeControl() {
        // The volume layout and the toast are created once here and reused by every setVolumeLay
        // call, so repeated key presses redraw and reshow the same toast instead of stacking new
        // ones.
        layout = getLayoutInflater().inflate(R.layout.custom_volume, (ViewGroup) findViewById(R.id.toast_custom));
        toast = new Toast(getApplicationContext());

    }

    /**
     * Lights the first level bars out of fifteen and leaves the rest transparent. For example,
     * level 4 colours one to four with colorPrimaryDark and five to fifteen transparent. A value
     * outside 0 to 15 matches no case, so the bars keep their previous colours but the toast is
     * still shown.
     */
    public void setVolumeLay(int level) {
        //for setting custom volume color accoring to volume level

        LinearLayout one = layout.findViewById(R.id.one);
        // The fifteen bars are looked up in the inflated volume view on every call; they are the
        // same views each time because the view is inflated only once.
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

        // level is the current STREAM_MUSIC level, read just after the volume key adjusted it.
        switch (level) {


            // Every case sets all fifteen bars, so no colour from the previous level survives into
            // the new one.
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

        //presenting the toast
        toast.setDuration(Toast.LENGTH_SHORT);
        // Centred horizontally and moved 200 pixels vertically, so the bars appear in the same
        // place each time.
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Removing the controller means touches and key presses no longer bring up transport controls;
     * used for items that are not recordings.
     */
    private void hidemediacontroller() {
        videoView.setMediaController(null);
    }

    private void showmediacontroller() {
        // The anonymous subclass changes only hide: when the controller disappears it cancels any
        // pending panel hide, schedules a fresh four-second one, and gives focus back to the
        // vodlist so D-pad navigation lands on the list.
        mediaController = new MediaController(MusicPlayActivity.this) {


            @Override
            public void hide() {
                super.hide();
                // Cancelling first leaves exactly one pending hide, timed from the moment the
                // controller closed.
                layoutsliderhandler.removeCallbacksAndMessages(null);
                layouthidetimer();
                vodlist.requestFocus();
            }

            @Override
            public void show() {
                super.show();

            }
        };

        // The first listener handles next and the second previous; both clear any error panel and
        // show the spinner and info panel, which stay up until the new source is prepared or
        // fails.
        mediaController.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Next ", Toast.LENGTH_SHORT).show();
                next_channel();
                error_item.setVisibility(View.GONE);
                progressbar.setVisibility(View.VISIBLE);
                channel_info_lay.setVisibility(View.VISIBLE);

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Previous ", Toast.LENGTH_SHORT).show();
                previous_channel();
                error_item.setVisibility(View.GONE);
                progressbar.setVisibility(View.VISIBLE);
                channel_info_lay.setVisibility(View.VISIBLE);
            }
        });

        // Anchoring to the VideoView places the controller over the playback area.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

    }

    /**
     * Walks CategoryScreen.arrayListchannellist in order and returns the index of the first entry
     * whose channel id equals channelid, or -1 when none matches. For ids "a", "b", "c", looking
     * up "b" returns 1 and "d" returns -1.
     */
    public int getIndexById(String channelid) {
        for (ChannelListClass channelListClass : CategoryScreen.arrayListchannellist) {
            if (channelListClass.getChannel_id().equals(channelid)) {
                return CategoryScreen.arrayListchannellist.indexOf(channelListClass);
            }
        }
        return -1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes a key here; keys without a case go to the default handling at
        // the end.
        switch (keyCode) {

            // Up on the D-pad is swallowed and does nothing.
            case KeyEvent.KEYCODE_DPAD_UP:
                return true;

            // The volume is changed on STREAM_MUSIC first and read back afterwards, so the bars
            // show the level after the step; returning true keeps the system from changing the
            // volume a second time.
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));

                return true;
            // Same as volume up but one step lower; at the minimum, level 0 clears every bar.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));

                return true;

            // The menu key hides the panel when the flag is set, and otherwise shows it with a
            // four-second hide scheduled.
            case KeyEvent.KEYCODE_MENU:
                if (vodlay_visiblitity) {
                    hidevodlay();

                } else {
                    showvodlay();
                    layouthidetimer();
                }
                return true;

            // Left on the D-pad opens the channel list popup only when the vodlist lacks focus, so
            // it still scrolls within the list; returning false reports the key as not handled.
            case KeyEvent.KEYCODE_DPAD_LEFT:

                if (!vodlist.isFocused()) {
                    showpopupmenu();
                }
                return false;
            // The numeric pad zero key is swallowed and does nothing.
            case KeyEvent.KEYCODE_NUMPAD_0:
                return true;
            // The centre key builds a new plain controller each time, with the same next and
            // previous actions as showmediacontroller but without its hide override. It replaces
            // any controller already attached, so from then on hiding it no longer restarts the
            // panel timer or returns focus to the list.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                mediaController = new MediaController(videoView.getContext());
                mediaController.setPrevNextListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), "Next ", Toast.LENGTH_SHORT).show();
                        next_channel();
                        error_item.setVisibility(View.GONE);
                        progressbar.setVisibility(View.VISIBLE);
                        channel_info_lay.setVisibility(View.VISIBLE);

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getApplicationContext(), "Previous ", Toast.LENGTH_SHORT).show();
                        previous_channel();
                        error_item.setVisibility(View.GONE);
                        progressbar.setVisibility(View.VISIBLE);
                        channel_info_lay.setVisibility(View.VISIBLE);
                    }
                });


                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);

                // The controller is shown for 2000 milliseconds and then hides itself.
                mediaController.show(2000);

                return true;
        }
        // Keys without a case here, including back, take the default path.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the play icon and schedules its fade-out 2.5 seconds later through playpausehide.
     */
    private void showplaytoast() {
        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.play));
        pauseimage.setVisibility(View.VISIBLE);
        playpausehide();
    }

    private void showpausetoast() {
        // Cancelling the pending fade keeps the pause icon on screen until something else hides
        // it.
        playpausehandler.removeCallbacksAndMessages(null);
        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.pause));
        pauseimage.setVisibility(View.VISIBLE);

    }


    private void next_channel() {
        try {
            // Pre-increment moves the shared index first, so position and positiontoswitch stay
            // equal. With five tracks and position 4, the index becomes 5, get(5) throws
            // IndexOutOfBoundsException, and the catch block restarts at track 0. With an empty
            // list, the get(0) in the catch block throws out of this method.
            positiontoswitch = ++position;
            channelname.setText(MusicAlbumProfile.musicFileArryList.get(positiontoswitch).getName());
            channeldisc.setText(MusicAlbumProfile.musicFileArryList.get(positiontoswitch).getLength());

            // Setting a new URI makes the player prepare again, so the existing onPrepared
            // listener starts the new track and hides the spinner.
            videoView.setVideoURI(Uri.parse(MusicAlbumProfile.musicFileArryList.get(positiontoswitch).getUrl()));


            layouthidetimer();
        } catch (Exception e) {
            // past the end of the list: wrap around to the first track
            position = 0;
            positiontoswitch = 0;
            channelname.setText(MusicAlbumProfile.musicFileArryList.get(positiontoswitch).getName());
            channeldisc.setText(MusicAlbumProfile.musicFileArryList.get(positiontoswitch).getLength());
            videoView.setVideoURI(Uri.parse(MusicAlbumProfile.musicFileArryList.get(positiontoswitch).getUrl()));
            layouthidetimer();
        }

    }

    private void previous_channel() {
        try {
            // Pre-decrement moves the shared index first. From position 0 the index becomes -1,
            // get(-1) throws, and the catch block jumps to the last track, for example index 4 of
            // five.
            positiontoswitch = --position;
            channelname.setText(MusicAlbumProfile.musicFileArryList.get(positiontoswitch).getName());
            channeldisc.setText(MusicAlbumProfile.musicFileArryList.get(positiontoswitch).getLength());
            videoView.setVideoURI(Uri.parse(MusicAlbumProfile.musicFileArryList.get(positiontoswitch).getUrl()));
            layouthidetimer();
        } catch (Exception e) {
            // before the start of the list: wrap around to the last track
            position = MusicAlbumProfile.musicFileArryList.size() - 1;
            positiontoswitch = MusicAlbumProfile.musicFileArryList.size() - 1;
            channelname.setText(MusicAlbumProfile.musicFileArryList.get(positiontoswitch).getName());
            channeldisc.setText(MusicAlbumProfile.musicFileArryList.get(positiontoswitch).getLength());
            videoView.setVideoURI(Uri.parse(MusicAlbumProfile.musicFileArryList.get(positiontoswitch).getUrl()));
            layouthidetimer();
        }
    }

    /**
     * Shows the list spinner and empties the shared list right away; the runnable posted for two
     * seconds later only clears sliderhandler's own queue.
     */
    private void slidertimer() {

        progressbarvod.setVisibility(View.VISIBLE);
        arrayList.clear();
        adapter.notifyDataSetChanged();

        sliderhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sliderhandler.removeCallbacksAndMessages(null);
            }
        }, 2000);
    }


    /**
     * Posts a hide for four seconds later. The runnable first clears every other pending runnable
     * on the same handler, so when several calls stack up, the earliest one to fire hides the
     * panel and cancels the rest.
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
     * After 2.5 seconds the icon starts a fade-out animation and is set to GONE; the runnable also
     * clears any other pending work on playpausehandler.
     */
    private void playpausehide() {
        playpausehandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation fadeout = AnimationUtils.loadAnimation(MusicPlayActivity.this, R.anim.fade_out);

                playpausehandler.removeCallbacksAndMessages(null);
                pauseimage.startAnimation(fadeout);
                pauseimage.setVisibility(View.GONE);
            }
        }, 2500);
    }

    /**
     * Slides the info panel in, but leaves the list panel and the visibility flag as they are,
     * unlike showvodnoanim.
     */
    private void showvodlay() {
        Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        channel_info_lay.setAnimation(slideUp);
        channel_info_lay.setVisibility(View.VISIBLE);

    }

    /**
     * Shows both the info panel and the list panel without animation and records that through the
     * flag.
     */
    private void showvodnoanim() {
        channel_info_lay.setVisibility(View.VISIBLE);
        vod_lay.setVisibility(View.VISIBLE);
        vodlay_visiblitity = true;

    }


    /**
     * Builds a dialog with a custom title in the font from the "opensanssemibold.ttf" asset and a
     * list backed by CategoryScreen.arrayListchannellist. Any exception while building it, such as
     * a missing font asset, is printed and no dialog appears.
     */
    private void showpopupmenu() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
            builder.setTitle("Channel List");

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customTitleView = inflater.inflate(R.layout.custom_title_popupmenu, null);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
            TextView tv = customTitleView.findViewById(R.id.titletv);
            tv.setTypeface(typeface);
            View content = inflater.inflate(R.layout.custom_content_popup, null);
            builder.setCustomTitle(customTitleView);
            builder.setView(content);
            // This local adapter shadows the field of the same name, so the vodlist adapter is not
            // affected.
            CustomListAdapter adapter = new CustomListAdapter(this, CategoryScreen.arrayListchannellist);
            ((ListView) content.findViewById(R.id.innerlist)).setAdapter(adapter);
            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("hello", String.valueOf(event.getKeyCode()));
        bottombarhide();
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each key posts a re-hide for two seconds later, and the first runnable to fire clears the
     * rest. During a burst of keys the bar is hidden two seconds after the first key, not the
     * last.
     */
    private void bottombarhide() {
        anykeyhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                anykeyhandler.removeCallbacksAndMessages(null);

                try {
                    //for forced fullscreen
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, 2000);

    }


    /**
     * Slides the info panel out and sets it GONE; the list panel and the visibility flag are left
     * as they are.
     */
    private void hidevodlay() {
        Animation rightOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
        Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        channel_info_lay.setAnimation(slideDown);
        channel_info_lay.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        // While the flag is set, back only hides the info panel and stays on this screen.
        if (vodlay_visiblitity) {
            hidevodlay();

        } else {

            // The finish is requested first, but the views still exist during this call, so the
            // displayed track name can still be copied into the static field.
            super.onBackPressed();
            try {
                current_channel_name = channelname.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the feed URL from the feed address of the category at position plus query parameters
     * responsetype=json, username, password and mac. The MAC comes from the Ethernet interface
     * when LoginScreen.autoLogin is set, and otherwise from Utilities.getmacaddress.
     */
    private void getall_vod() {
        String username = "username";
        String password = "password";

        String url = ChannelsCatergoryScreen.arrayListcat.get(position).getFeed_url() + "&responsetype=json&username=" + username + "&password=" + password + "&mac=";
        if (LoginScreen.autoLogin) {
            url = url + Utilities.getEthMacAddr();
        } else {
            url = url + Utilities.getmacaddress(getApplicationContext());
        }

        final String TAG = "VideoPlayActivity";
        // Creating volley request obj

        progressbarvod.setVisibility(View.VISIBLE);

        // The Volley GET delivers its response on the main thread, so the list and spinner can be
        // changed directly in the callbacks.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());

                // Clearing before parsing keeps a repeated response from duplicating rows.
                arrayList.clear();
                adapter.notifyDataSetChanged();

                try {
                    // Expects a top-level "feed" object holding an "item" array; each item must
                    // contain "title", "sd_image" and "hls_url".
                    JSONObject feedObject = new JSONObject(response.toString()).getJSONObject("feed");
                    JSONArray itemArray = feedObject.getJSONArray("item");
                    for (int i = 0; i < itemArray.length(); i++) {
                        JSONObject itemObject = itemArray.getJSONObject(i);
                        ChannelListClass channel = new ChannelListClass();
                        channel.setChannel_name(itemObject.getString("title"));
                        channel.setImage_url(itemObject.getString("sd_image"));

                        channel.setChannel_url(itemObject.getString("hls_url"));
                        // The hls_url is stored as the channel URL, which the vodlist click
                        // handler later plays and checks for "_rec".
                        arrayList.add(channel);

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
                // A network or HTTP failure is only logged; the list keeps its cleared or earlier
                // contents and the spinner is hidden.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                progressbarvod.setVisibility(View.INVISIBLE);


            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the app idle in the shared Utilities state while this screen is not in the
        // foreground.
        Utilities.mState = Utilities.appState.STATE_IDLE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as playing again whenever this screen returns to the foreground.
        Utilities.mState = Utilities.appState.STATE_PLAYING;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the visualizer's hold on the player's audio session when the screen goes.
        if (mVisualizer != null)
            mVisualizer.release();
    }

    /**
     * Same request and parsing as getall_vod, except that the feed address comes from
     * CategoryScreen.arrayListchannellist at positiontoswitch, the index last set by next_channel
     * or previous_channel.
     */
    private void getall_vod_channelswich() {
        String username = "username";
        String password = "password";

        // The same credential and MAC query parameters are appended as in getall_vod, with the MAC
        // source chosen by LoginScreen.autoLogin.
        String url = CategoryScreen.arrayListchannellist.get(positiontoswitch).getFeed_url() + "&responsetype=json&username=" + username + "&password=" + password + "&mac=";
        if (LoginScreen.autoLogin) {
            url = url + Utilities.getEthMacAddr();
        } else {
            url = url + Utilities.getmacaddress(getApplicationContext());
        }

        final String TAG = "VideoPlayActivity";
        // Creating volley request obj

        progressbarvod.setVisibility(View.VISIBLE);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());

                // The same clearing and parsing rules as in getall_vod apply: a missing key leaves
                // a partial list with the spinner still showing.
                arrayList.clear();
                adapter.notifyDataSetChanged();

                try {
                    JSONObject feedObject = new JSONObject(response.toString()).getJSONObject("feed");
                    JSONArray itemArray = feedObject.getJSONArray("item");
                    for (int i = 0; i < itemArray.length(); i++) {
                        JSONObject itemObject = itemArray.getJSONObject(i);
                        ChannelListClass channel = new ChannelListClass();
                        channel.setChannel_name(itemObject.getString("title"));
                        channel.setImage_url(itemObject.getString("sd_image"));

                        channel.setChannel_url(itemObject.getString("hls_url"));
                        arrayList.add(channel);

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
                // A failed request is only logged and the spinner hidden; the list is not cleared
                // on this path.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                progressbarvod.setVisibility(View.INVISIBLE);


            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }


}
