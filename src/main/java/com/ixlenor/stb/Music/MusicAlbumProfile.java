/*
 * Shows one music album on a TV-style screen. It fetches the album's JSON feed, fills a shared
 * track list behind a list view, and plays whichever row is selected through a VideoView with an
 * audio visualizer attached. Selection is the only way into playback: the selection listener sets
 * the stream, the prepared listener starts it, and the completion listener moves the selection to
 * the next row. Remote keys and on-screen arrow buttons only move that selection, while volume
 * keys step the music stream and flash a fifteen-bar toast. A background thread rewrites the clock
 * text each second until the activity is destroyed.
 */
package com.ixlenor.stb.Music;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.ixlenor.stb.Music.Adapters.MusicAlbumProfileAdapter;
import com.ixlenor.stb.Music.MusicModels.File;
import com.ixlenor.stb.Music.MusicModels.Item;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Radio.RadioCatergoryScreen;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Volley.AppController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views are bound in onCreate, and the network request started there fills the static track
 * lists. Every later interaction reads those lists through the static index posi, so the lists,
 * posi and the list view's selection have to stay in step.
 */
public class MusicAlbumProfile extends AppCompatActivity {
    private static final String TAG = "MusicAlbumProfile";
    /**
     * position_of_cat starts as an empty string and is replaced in onCreate by the "position"
     * intent extra, which is null when the caller did not set it.
     */
    String position_of_cat = "", feedUrl;
    TextView categorylisttitle, downbutton, upbutton, categorylistname, channeldiscription, txtChannel_number;
    ListView listView;
    /**
     * Static so the clock runnable can reach it. Each tick writes to it first, and it is also the
     * last fallback target of the mirroring branch.
     */
    public static TextView time;
    VideoView videoview;
    MusicAlbumProfileAdapter trackAdapter;
    /**
     * Tracks of the loaded album, in feed order. The list is public and static, and the adapter
     * wraps this same instance, so anything reading the field sees what the list shows. It is
     * cleared before each load and refilled only in the response callback.
     */
    public static ArrayList<File> musicFileArryList;
    /**
     * Holds at most one Item, the album itself, rebuilt on each successful response.
     */
    public static ArrayList<Item> musicItemArryaList;
    AudioManager audio;
    ImageView channel_image;
    /**
     * Index of the row last reported by the selection listener. The arrow buttons and the
     * completion listener compute their targets from it. Because it is static it outlives this
     * activity, and it starts at 0 in a fresh process.
     */
    static int posi;
    RelativeLayout videoback;
    ProgressBar progressbar;
    ImageView warning;
    /**
     * Gets the player's audio session once a track is prepared, and is released in onDestroy.
     */
    private BlastVisualizer mVisualizer;
    TextView txtSingers, txtMusicDirector, txtMusicLength, txtSongName, txtMusicCategory, txtGenere;
    ImageButton imgBack, imgDown, imgUp, imgLeft, imgRight;
    ImageView imgMusicCover;
    /**
     * Kept as a field so onDestroy can interrupt the clock loop.
     */
    Thread clockThread;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, since each lookup searches this content view.
        setContentView(R.layout.music_album_profile_activity);

        // Bound before any track can be prepared, because onPrepared hands it the player's audio
        // session id.
        mVisualizer = findViewById(R.id.blast);

        imgBack = findViewById(R.id.imgBack);
        imgDown = findViewById(R.id.imgDown);
        imgUp = findViewById(R.id.imgUp);
        imgLeft = findViewById(R.id.imgLeft);
        imgRight = findViewById(R.id.imgRight);
        txtSingers = findViewById(R.id.txtSingers);
        txtMusicDirector = findViewById(R.id.txtMusicDirector);
        txtMusicLength = findViewById(R.id.txtMusicLength);
        txtSongName = findViewById(R.id.txtSongName);
        txtMusicCategory = findViewById(R.id.txtMusicCategory);
        txtGenere = findViewById(R.id.txtGenere);

        // Both lists are created fresh here and replace any static lists left by an earlier
        // instance of this screen. The adapter built below wraps these new instances.
        musicItemArryaList = new ArrayList<>();
        musicFileArryList = new ArrayList<>();

        musicFileArryList.clear();
        musicItemArryaList.clear();


        Log.d(TAG,"All Channels In Array List" + CategoryScreen.arrayListchannellist);
        // Stored for later use; getStringExtra yields null when the extra is absent.
        position_of_cat = getIntent().getStringExtra("position");  //get position here
        getSupportActionBar().hide();

        // Inflates the volume bar layout and creates the toast now, so setVolumeLay finds them on
        // the first volume key press.
        initVolumeControl();
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        videoview = findViewById(R.id.videoview);
        // Keeps D-pad focus off the video surface so remote navigation stays on the track list.
        videoview.setFocusable(false);

        MediaController mediaController = new MediaController(MusicAlbumProfile.this);
        videoview.setMediaController(mediaController);

        // The spinner and the warning image both start hidden. The selection, prepared, completion
        // and error listeners then toggle them to show the loading and failure states.
        progressbar = findViewById(R.id.progressbar);
        progressbar.setVisibility(View.GONE);
        warning = findViewById(R.id.warning_image);
        channel_image = findViewById(R.id.channel_image);
        videoback = findViewById(R.id.videoback);
        videoback = findViewById(R.id.videoback);
        videoback.setFocusable(false);
        warning.setVisibility(View.GONE);

        // The adapter must exist before getSingleMusicFileDetailes runs, because that method calls
        // notifyDataSetChanged on it straight away. It wraps the same static list that the
        // response later fills.
        trackAdapter = new MusicAlbumProfileAdapter(musicFileArryList, getApplicationContext());


        imgMusicCover = findViewById(R.id.music_cover_id);
        imgMusicCover.setVisibility(View.GONE);
        // Starts the album fetch. Volley delivers its callbacks on the main thread after onCreate
        // has returned, so the list view and the other views bound below are ready by the time the
        // response uses them.
        getSingleMusicFileDetailes(1);

        listView = findViewById(R.id.listview);
        upbutton = findViewById(R.id.upbutton);
        txtChannel_number = findViewById(R.id.channel_number);
        downbutton = findViewById(R.id.downbutton);
        categorylisttitle = findViewById(R.id.categorylisttitle);
        categorylistname = findViewById(R.id.categorylistname);

        time = findViewById(R.id.txtTime);
        // Starts the clock. The time view is bound first because the very first tick writes to it.
        start_timer();

        // The request has only just been sent and the list was cleared, so normally nothing is set
        // here. The heading is filled by the selection listener instead.
        if (musicFileArryList.size() != 0)
            categorylistname.setText(musicFileArryList.get(0).getName());
        categorylisttitle.setText(getIntent().getStringExtra("Album Name"));
        txtMusicCategory.setText(getIntent().getStringExtra("musicCategory"));
        // A new selection records posi, points the VideoView at that track's URL and refreshes the
        // info labels; onPrepared then starts playback. Every path that changes the selection
        // therefore also switches the track. That includes the arrow buttons, the D-pad keys, the
        // completion listener and the row-0 selection after loading.
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                posi = position;
                // Setting a new URI replaces the previous stream. The spinner shown a few lines
                // below stays visible until onPrepared or onError hides it.
                videoview.setVideoURI(Uri.parse(musicFileArryList.get(position).getUrl()));

                // The labels come from the selected File. The length is shown exactly as the
                // feed's string, with no formatting.
                txtSongName.setText(musicFileArryList.get(position).getName());
                txtMusicLength.setText(musicFileArryList.get(position).getLength());
                // Each artist string already carries a bold "Artist:" or "Artists:" prefix as HTML
                // markup, built by the response parser. That is why it goes through Html.fromHtml
                // rather than straight to setText.
                txtSingers.setText(Html.fromHtml(musicFileArryList.get(position).getArtist()));
                categorylistname.setText(musicFileArryList.get(position).getName());

                // Director and genre come from the intent, not from the feed, so they are the same
                // for every track of the album. Genre is passed through Utilities.metaDataFormat
                // before the HTML is rendered.
                txtMusicDirector.setText(Html.fromHtml(getIntent().getStringExtra("musicDirector")));
                txtGenere.setText(Html.fromHtml(Utilities.metaDataFormat(getIntent().getStringExtra("genre"))));

                progressbar.setVisibility(View.VISIBLE);
                warning.setVisibility(View.GONE);
                // Hands focus back to the list after the labels change, so the next D-pad press
                // moves the selection again.
                listView.requestFocus();

                System.out.println("VideoUrl is" + musicFileArryList.get(position).getUrl());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Clicks do nothing; playback follows selection only.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            }

        });

        // Returning true consumes long presses so no other handler reacts to them.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> a, View v, int position, long id) {
                return true;
            }
        });

        // Runs once the stream set by setVideoURI is ready to play. It starts playback, clears the
        // spinner and the warning, and attaches the visualizer.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                videoview.start();
                progressbar.setVisibility(View.GONE);
                warning.setVisibility(View.GONE);

                int audioSessionId = mp.getAudioSessionId();

                // The visualizer is attached only when the player reports a session id other than
                // -1. Otherwise it keeps whatever session it had before.
                if (audioSessionId != -1) {
                    mVisualizer.setAudioSessionId(audioSessionId);

                }
            }
        });
        // Auto-advance when a track ends and another one follows it in the list. The next URL is
        // loaded and the selection is moved to posi + 1. The selection listener then updates posi
        // and the labels to match.
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                progressbar.setVisibility(View.VISIBLE);
                // Example with 5 tracks: at posi 2, 3 is below 5 so track 3 loads; at posi 4, 5 is
                // not below 5, so the spinner hides and playback simply stops after the last
                // track.
                if (posi + 1 < musicFileArryList.size()) {
                    videoview.setVideoURI(Uri.parse(musicFileArryList.get(posi + 1).getUrl()));
                    warning.setVisibility(View.GONE);
                    listView.requestFocus();
                    listView.setSelection(posi + 1);
                } else {
                    progressbar.setVisibility(View.GONE);
                }

            }
        });
        // Returning true marks the error as handled, so the VideoView shows no error dialog of its
        // own and does not call the completion listener. The warning image is the only sign of
        // failure, and no auto-advance happens past a track that failed.
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                warning.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                return true;
            }

        });

        listView.setAdapter(trackAdapter);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same path as the hardware back key, so the status update in
                // onBackPressed runs for both.
                onBackPressed();
            }
        });

        // Jumps the selection 11 rows up. requestFocusFromTouch takes focus and leaves touch mode,
        // so the list can show a selection even when the button was tapped.
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.requestFocusFromTouch();
                // Example: posi 20 moves to 9. posi 5 gives 5 - 11 = -6, which is below 0, so the
                // selection stays at 5 rather than going negative.
                if (posi == 0 || posi - 11 < 0) {
                    listView.smoothScrollToPosition(posi);
                    listView.setItemChecked(posi, true);
                    listView.setSelection(posi);
                } else {
                    listView.smoothScrollToPosition(posi - 11);

                    listView.setItemChecked(posi - 11, true);
                    listView.setSelection(posi - 11);
                }
            }
        });
        // The mirror of the left button, jumping 11 rows down.
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.requestFocusFromTouch();
                // Example with 30 rows, so the last index is 29: posi 15 moves to 26. posi 20
                // would give 31, which is past 29, so the selection stays at 20.
                if (posi == listView.getCount() - 1 || posi + 11 > listView.getCount() - 1) {
                    listView.smoothScrollToPosition(posi);
                    listView.setItemChecked(posi, true);
                    listView.setSelection(posi);
                } else {
                    listView.smoothScrollToPosition(posi + 11);
                    listView.setItemChecked(posi + 11, true);
                    listView.setSelection(posi + 11);
                }
            }
        });

        // On touch the list takes focus and leaves touch mode. Returning false lets the click
        // listener below still receive the tap.
        imgUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                listView.requestFocusFromTouch();
                return false;
            }
        });
        // Moves the selection one row up, staying on row 0 when it is already there.
        imgUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (posi == 0) {
                    listView.setItemChecked(posi, true);
                    listView.setSelection(posi);
                } else {
                    listView.setItemChecked(posi - 1, true);
                    listView.setSelection(posi - 1);
                }
            }
        });
        // Moves the selection one row down, staying on the last row when it is already there. Any
        // exception raised by the list is printed and ignored.
        imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(" imgDown "," imgDown selection "+listView.getSelectedItemPosition());
                try {
                    listView.requestFocusFromTouch();
                    if (posi == listView.getCount() - 1) {
                        listView.setItemChecked(posi, true);
                        listView.setSelection(posi);
                    } else {
                        listView.setItemChecked(posi + 1, true);
                        listView.setSelection(posi + 1);
                    }
                }
                catch (Exception e)                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Marks the shared app state as idle while this screen is not in front. onResume sets it back
     * to the channels state, and any code reading Utilities.mState sees these values.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Utilities.mState = Utilities.appState.STATE_IDLE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utilities.mState = Utilities.appState.STATE_CHANNELS;
        System.out.println("onResume executed");
    }
    /**
     * Logs every key code that passes through, then lets normal dispatch, including onKeyDown
     * below, handle the event.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("hello", String.valueOf(event.getKeyCode()));
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returning true ends handling of a key. Centre and menu are swallowed, the volume keys step
     * the music stream and show the bar toast, and up/down move the selection by one row. Left
     * returns false, so it is neither handled here nor passed to the superclass; every other key
     * goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // getNumber gives the character a key would type on a number pad, or 0; here it is only
        // logged.
        Log.d("MusicAlbumProfile", "clickedNumber" + String.valueOf(event.getNumber()));

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                Log.d("MusicAlbumProfile", " D PAD center clicked");
                return true;
            case KeyEvent.KEYCODE_MENU:

                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // FLAG_PLAY_SOUND plays the system feedback tone. The level read back afterwards
                // drives the bar display; for example, one step up from 6 reads back 7 and lights
                // seven bars.
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));

                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                try {
                    // getSelectedItemPosition returns -1 when nothing is selected, so down then
                    // asks for row 0. The try keeps a list exception from escaping the key
                    // handler.
                    listView.setSelection(listView.getSelectedItemPosition() + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                try {
                    // Same as the down key, but one row up from the current selection.
                    listView.setSelection(listView.getSelectedItemPosition() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The inflated volume bar layout and one toast, both created in initVolumeControl and reused
     * for every volume key press.
     */
    View layout;
    Toast toast;

    /**
     * Must run before any volume key is pressed, since setVolumeLay reads layout and toast without
     * checking them.
     */
    private void initVolumeControl() {

        layout = getLayoutInflater().inflate(R.layout.custom_volume,
                (ViewGroup) findViewById(R.id.toast_custom));
        toast = new Toast(getApplicationContext());
    }

    /**
     * Shows the volume as a row of fifteen bars: for a value n from 0 to 15, the first n bars get
     * colorPrimaryDark and the rest turn transparent. Example: 7 colours bars one to seven and
     * clears eight to fifteen; 0 clears all of them; 15 fills all of them. A value outside 0 to 15
     * matches no case, so the bars keep their last colours, yet the toast is still shown.
     */
    public void setVolumeLay(int value) {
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

        // Each case sets all fifteen bars, so no bar keeps a colour from the previous level.
        switch (value) {
            case 0:
                one.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                two.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                three.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                four.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                five.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                six.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                break;

            case 1:
                one.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                three.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                four.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                five.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                six.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));

                break;
            case 2:
                one.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                four.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                five.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                six.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                break;
            case 3:
                one.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                five.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                six.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                break;

            case 4:
                one.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                six.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                break;

            case 5:
                one.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                break;

            case 6:
                one.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                break;

            case 7:
                one.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));

                break;

            case 8:
                one.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));

                break;

            case 9:
                one.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                elleven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));

                break;

            case 10:
                one.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                elleven.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));

                break;

            case 11:
                one.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                elleven.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                twelve.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                break;

            case 12:
                one.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                elleven.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                twelve.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                thirteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                break;

            case 13:
                one.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                elleven.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                twelve.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                thirteen.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                fourteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                break;
            case 14:
                one.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                elleven.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                twelve.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                thirteen.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                fourteen.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                fifteen.setBackgroundColor(getResources().getColor(
                        R.color.transparentcolor));
                break;
            case 15:
                one.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                elleven.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                twelve.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                thirteen.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                fourteen.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                fifteen.setBackgroundColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                break;
        }
        // Shown for the short duration, centred horizontally with a vertical offset of 200, using
        // the bar layout as its view.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Finishes the screen as usual, then reports the status text "In Category Screen" through
     * Utilities.updatestbinfo.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utilities.updatestbinfo(getApplicationContext(), "In Category Screen");
    }

    /**
     * Fetches the album feed and rebuilds the track lists. Both lists are cleared and the adapter
     * refreshed first, so tracks from another album never show while the request runs, and a
     * spinner dialog covers the screen. The response callback parses the JSON, notifies the
     * adapter, loads the cover and selects row 0. On a network error only the dialog is closed and
     * the list stays empty.
     */
    private void getSingleMusicFileDetailes(final int page) {
        musicItemArryaList.clear();
        musicFileArryList.clear();
        trackAdapter.notifyDataSetChanged();
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();

        // The feed extra must already contain a query string, because the MAC and the response
        // type are appended with "&". The MAC comes from the Ethernet interface when
        // LoginScreen.autoLogin is set, and otherwise from Utilities.getmacaddress.
        final String url = getIntent().getStringExtra("feedUrl")
                + "&mac=" + ((LoginScreen.autoLogin) ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getApplicationContext()))
                + "&responsetype=json";

        Log.d("aa", "getSingleMusicFileDetailes url " + url + "");
        Log.d(TAG, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                Log.d("onResponse", "onResponse onResponse " + response + "");

                // Closes the dialog as soon as any response arrives, so a parse failure below
                // cannot leave it on screen.
                pd.hide();
                pd.dismiss();
                try {
                    // Expected shape: feed.item with id, name, cover and a files array. The
                    // org.json getters throw on a missing or mistyped key, which ends parsing at
                    // that point and jumps to the catch.
                    JSONObject object = new JSONObject(response.toString());
                    JSONObject feedObject = object.getJSONObject("feed");
                    JSONObject itemObject = feedObject.getJSONObject("item");
                    // Cleared again right before filling, so the lists hold only this response's
                    // album and tracks.
                    musicItemArryaList.clear();
                    musicFileArryList.clear();

                    // The album becomes the single Item entry, and its cover URL feeds the cover
                    // image below.
                    Item item = new Item();
                    item.setId(itemObject.getInt("id"));
                    item.setTitle(itemObject.getString("name"));
                    item.setCover(itemObject.getString("cover"));
                    musicItemArryaList.add(item);

                    JSONArray musicArray = itemObject.getJSONArray("files");
                    // Each entry in files becomes one File, kept in feed order. The albumid value
                    // is stored through setEpisodeid.
                    for (int i = 0; i < musicArray.length(); i++) {
                        JSONObject musicObject = musicArray.getJSONObject(i);
                        File file = new File();
                        file.setId(musicObject.getInt("id"));
                        file.setName(musicObject.getString("name"));
                        file.setEpisodeid(musicObject.getInt("albumid"));
                        file.setUrl(musicObject.getString("url"));
                        file.setToken(musicObject.getString("token"));
                        file.setLength(musicObject.getString("length"));
                        // Only the first track is flagged as playing, matching the row-0 selection
                        // made after loading. Every track starts with the "Play" label.
                        if (i == 0) {
                            file.setPlayStatus("true");
                        } else {
                            file.setPlayStatus("false");
                        }
                        file.setPlayPause("Play");
                        // Joins the artist names with commas and no spaces. Example: names "A" and
                        // "B" give "A,B", because only the last name skips the trailing comma.
                        JSONArray artistArray = musicObject.getJSONArray("artist");
                        String artistName = "";
                        for (int j = 0; j < artistArray.length(); j++) {
                            JSONObject artistObject = artistArray.getJSONObject(j);
                            if (j != artistArray.length() - 1) {
                                artistName = artistName + artistObject.getString("name") + ",";
                            } else {
                                artistName = artistName + artistObject.getString("name");
                            }
                        }
                        // The label depends on the count of artists. Two or more get "Artists:",
                        // one gets "Artist:", and an empty array also gets "Artist:" followed by
                        // an empty name.
                        if (artistArray.length() > 1) {
                            file.setArtist("<b>Artists: </b>" + artistName);
                        } else {
                            file.setArtist("<b>Artist: </b>" + artistName);
                        }
                        musicFileArryList.add(file);
                    }
                    // The adapter is notified once, after all files are added, so the list redraws
                    // with the full album.
                    trackAdapter.notifyDataSetChanged();
                    imgMusicCover.setVisibility(View.VISIBLE);
                    // Picasso shows the not_availible drawable while loading and notfound if the
                    // load fails. The callback takes no action in either case.
                    Picasso.with(getApplicationContext()).load(item.getCover()).error(R.drawable.notfound).placeholder(R.drawable.not_availible).into(imgMusicCover, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });


                    try {
                        // Playback starts only through the selection listener, so moving the
                        // selection to the first track is what leads into playing it.
                        listView.setSelection(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    pd.hide();
                    pd.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.hide();
                    pd.dismiss();
                }
                Log.d(TAG, "Music item arraylist" + musicItemArryaList.toString());
                Log.d(TAG, "Music file arraylist" + musicFileArryList.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the lists stay as they were cleared, so the screen shows an empty
                // album and nothing plays.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pd.dismiss();
                Log.d(TAG, error.getMessage(), error);
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }


    /**
     * A background thread ticks once a second and posts each update to the UI thread, because
     * views may only be touched there. It runs until onDestroy interrupts it.
     */
    private void start_timer() {
        // Each tick sleeps one second and then posts the work below to the UI thread.
        clockThread = new Thread() {

            @Override
            public void run() {
                try {
                    // An interrupt arriving during sleep throws InterruptedException and ends the
                    // thread. One arriving between sleeps is caught by this check on the next
                    // pass.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // update TextView here!
                                Calendar c = Calendar.getInstance();

                                // The pattern gives weekday, day, month name, four-digit year and
                                // 24-hour time with seconds. A new formatter is made on each tick,
                                // using the device's default locale.
                                SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
                                String formattedDate = df.format(c.getTime());
                                // Writes this screen's clock first, then copies the same text into
                                // the first non-null clock field of the channels or radio screen.
                                // The last branch rewrites this screen's clock only when both of
                                // those fields are null.
                                time.setText(formattedDate);
                                // The catch keeps a failure in another screen's view from escaping
                                // the posted runnable.
                                try {
                                    if (ChannelsCatergoryScreen.time != null) {
                                        ChannelsCatergoryScreen.time.setText(formattedDate);
                                    } else if (RadioCatergoryScreen.txtTime != null) {

                                        RadioCatergoryScreen.txtTime.setText(formattedDate);
                                    } else if (time != null) {

                                        time.setText(formattedDate);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        // Started once for each onCreate, and stopped by the interrupt in onDestroy.
        clockThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the clock thread and frees the visualizer's hold on the player's audio session.
        clockThread.interrupt();
        // Skips the release when no visualizer view was found in the layout.
        if (mVisualizer != null)
            mVisualizer.release();
    }

}
