/*
 * Shows the seasons of one series as a selectable list next to a details panel, and opens the
 * episode screen for a clicked season. onCreate reads a Season and an Item from the launching
 * intent and builds the list adapter from the static season list that the one-argument constructor
 * seeds. It then starts getSingleVodDetailes, whose Volley response replaces the static vodItem
 * and refills vodSeasonArryaList with the seasons matching the intent's videoID. Selection
 * handlers fill the panel from shownSeasonList and vodItem, while on-screen arrows and D-pad keys
 * move the selection by one row or by a page. A background thread rewrites the clock every second
 * until onDestroy interrupts it, and the volume keys redraw a fifteen-segment bar shown in a
 * toast.
 */
package com.ixlenor.stb.Vod;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.gauravk.audiovisualizer.visualizer.BlastVisualizer;
import com.squareup.picasso.Picasso;
import com.ixlenor.stb.Activities.CategoryScreen;
import com.ixlenor.stb.Activities.ChannelsCatergoryScreen;
import com.ixlenor.stb.Activities.LoginScreen;
import com.ixlenor.stb.Activities.VodCategoryScreen;
import com.ixlenor.stb.Activities.VodEpisodeCategoryScreen;
import com.ixlenor.stb.Adapters.TvSeriesEpisodesAdapter;
import com.ixlenor.stb.Music.MusicAlbumProfile;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Radio.RadioCatergoryScreen;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Vod.VodModels.Episode;
import com.ixlenor.stb.Vod.VodModels.File;
import com.ixlenor.stb.Vod.VodModels.Item;
import com.ixlenor.stb.Vod.VodModels.Season;
import com.ixlenor.stb.Volley.AppController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android creates this activity itself through the no-argument constructor, so any state handed
 * over by the one-argument constructor has to sit in static fields. Those fields are shared by
 * every instance of the screen and outlive any single instance.
 */
public class VodSeriesSeasonProfile extends AppCompatActivity {
    /**
     * Public and static, so it points at the clock view of whichever instance ran onCreate most
     * recently. The clock thread started in start_timer writes the formatted time into it once per
     * second.
     */
    public static TextView txtTime;
    /**
     * Row index of the last selection, written in onItemSelected and read by all four arrow
     * buttons. Being static, it starts at 0 and carries over into a new instance until that
     * instance's first selection replaces it.
     */
    static int posi;
    /*************
     * VOD
     **********/

    private static ArrayList<Season> vodSeasonArryaList;
    /**
     * The handlers index into this list by row position. The one-argument constructor points it at
     * the same list as vodSeasonArryaList. Later, getSingleVodDetailes assigns new lists to
     * vodSeasonArryaList and leaves this reference as it was.
     */
    private static ArrayList<Season> shownSeasonList;
    /**
     * Series details. getSingleVodDetailes replaces this with an empty Item before sending the
     * request and with the parsed item in the response. Handlers that run before the response
     * arrives therefore read the empty Item's fields.
     */
    private static Item vodItem;
    private static final String TAG = "VodSeriesSeasonProfile";
    /**
     * onKeyDown uses this to step the music stream volume and to read back the level that
     * setVolumeLay draws.
     */
    AudioManager audio;
    BlastVisualizer blast;
    TextView categorylistname;
    TextView categorylisttitle;
    TvSeriesEpisodesAdapter seasonAdapter;
    ImageView channel_image;
    ArrayList<Episode> episodes;
    ImageButton imgBack;
    ImageButton imgDown;
    ImageButton imgLeft;
    ImageView imgMusicCover;
    ImageView imgPoster;
    ImageButton imgRight;
    ImageButton imgUp;
    /**
     * Volume-bar view inflated once in initVolumeControl. setVolumeLay colours its segments and
     * hands it to the toast, so initVolumeControl must run before the first volume key reaches
     * onKeyDown.
     */
    View layout;
    LinearLayout linearMovie;
    LinearLayout linearMusic;
    ListView listView;
    /******** Widgets defined**********/
    ProgressBar progressbar;
    /**
     * One Toast object, created in initVolumeControl and reused by every setVolumeLay call rather
     * than built anew per key press.
     */
    Toast toast;
    TextView txtDescription;
    TextView txtDirector;
    TextView txtGenres;
    TextView txtLength;
    TextView txtMaturityRating;
    TextView txtMovieName;
    TextView txtMusicCategory;
    TextView txtStars;
    /**
     * Read from the launching intent, defaulting to 0 when absent. getSingleVodDetailes keeps and
     * fills only the seasons whose videoid equals this value.
     */
    int videoID;
    RelativeLayout videoback;
    VideoView videoview;
    private ArrayList<File> vodFileArryaList;
    /**
     * Read from the launching intent, defaulting to 0. It is sent as the id parameter of the
     * detail request and forwarded to the episode screen.
     */
    int vodFileId;
    ImageView warning;
    /**
     * Set to true in the response when the item type is 0, and reset to false nowhere in this
     * class, so it starts false for each new instance. The flag decides whether the response is
     * parsed as a movie with files or as a series with seasons.
     */
    private boolean isMovie = false;
    /**
     * The clock thread of start_timer, interrupted when the screen is destroyed.
     */
    private Thread clockThread;

    /**
     * Seeds the static lists before the screen is started. Because the fields are static, the
     * assignment reaches the instance Android later builds through the no-argument constructor.
     * Both fields end up referencing the same list object, and a null argument throws at the
     * size() call in the log line.
     */
    public VodSeriesSeasonProfile(ArrayList<Season> vodSeasonArryaList) {
        this.vodSeasonArryaList = vodSeasonArryaList;
        this.shownSeasonList = vodSeasonArryaList;
        Log.d(TAG, "VodSeriesSeasonProfile size " + vodSeasonArryaList.size());

    }

    /**
     * Required because Android instantiates activities through a public no-argument constructor.
     * It sets nothing, so the static fields keep whatever an earlier call to the other constructor
     * stored.
     */
    public VodSeriesSeasonProfile() {

    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before any findViewById call below; without it those
        // lookups find no views.
        setContentView(R.layout.layout_season_category_activity);

        /*************************
         * Vod episode
         ************************/
        episodes = new ArrayList<>();
        /*********************************************/

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras holding a Season under "vodSeriesSeason" and an
        // Item under "item". With no extras at all, bundle is null and this line throws.
        Season vodSeriesSeason = (Season) bundle.getSerializable("vodSeriesSeason");
        Item item = (Item) bundle.getSerializable("item");
        Log.d(TAG, "All Channels In Array List" + CategoryScreen.arrayListchannellist);
        getSupportActionBar().hide();

        //Volume custom view
        initVolumeControl();

        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        videoview = findViewById(R.id.videoview);
        // The video view and its background are made non-focusable so they cannot take D-pad focus
        // away from the list and the arrow buttons.
        videoview.setFocusable(false);
        progressbar = findViewById(R.id.progressbar);
        progressbar.setVisibility(View.GONE);
        warning = findViewById(R.id.warning_image);
        channel_image = findViewById(R.id.channel_image);
        videoback = findViewById(R.id.videoback);
        videoback = findViewById(R.id.videoback);

        linearMovie = findViewById(R.id.linearMovie);
        linearMusic = findViewById(R.id.linearMusic);


        txtMovieName = findViewById(R.id.txtMovieName);
        txtLength = findViewById(R.id.txtLength);
        txtMaturityRating = findViewById(R.id.txtMaturityRating);
        txtDescription = findViewById(R.id.txtDescription);
        txtMusicCategory = findViewById(R.id.txtMusicCategory);
        txtGenres = findViewById(R.id.txtGenres);
        txtDirector = findViewById(R.id.txtDirector);
        txtStars = findViewById(R.id.txtStars);

        blast = findViewById(R.id.blast);


        videoback.setFocusable(false);

        warning.setVisibility(View.GONE);

        // Both ids fall back to 0 when the intent lacks them. With videoID 0, only seasons whose
        // videoid is 0 survive the fetch.
        vodFileId = getIntent().getIntExtra("vodFileId", 0);
        videoID = getIntent().getIntExtra("videoID", 0);
        // The adapter receives the static list as it stands at this moment. On the next line,
        // getSingleVodDetailes assigns a brand-new list to vodSeasonArryaList.
        seasonAdapter = new TvSeriesEpisodesAdapter(vodSeasonArryaList, getApplicationContext());

        // Starts the asynchronous detail request. Volley delivers the response on the main thread
        // after onCreate has returned, by which point every view the response touches has been
        // assigned.
        getSingleVodDetailes(vodFileId);
        imgMusicCover = findViewById(R.id.music_cover_id);
        listView = findViewById(R.id.listview);
        imgPoster = findViewById(R.id.imgPoster);
        categorylisttitle = findViewById(R.id.categorylisttitle);
        // The heading shows the series title from the intent's Item. The subheading starts with
        // the season name from the intent and then follows the current list selection.
        categorylisttitle.setText(item.getTitle());
        categorylistname = findViewById(R.id.categorylistname);

        imgBack = findViewById(R.id.imgBack);
        imgDown = findViewById(R.id.imgDown);
        imgUp = findViewById(R.id.imgUp);
        imgLeft = findViewById(R.id.imgLeft);
        imgRight = findViewById(R.id.imgRight);
        txtTime = findViewById(R.id.txtTime);
        // Started only after txtTime has been found, because the thread's first tick writes to it
        // one second later.
        start_timer();

        // Series use the movie-style details panel. The music cover, the visualizer and the video
        // view stay hidden.
        imgMusicCover.setVisibility(View.GONE);
        blast.setVisibility(View.GONE);

        linearMovie.setVisibility(View.VISIBLE);
        linearMusic.setVisibility(View.GONE);

        videoview.setVisibility(View.GONE);
        categorylistname.setText(vodSeriesSeason.getName());
        // Genre name from the intent. The click handler later forwards this text to the episode
        // screen as categoryName.
        txtMusicCategory.setText(getIntent().getStringExtra("genreName"));
        // Runs whenever the selected row changes, whether by D-pad keys, setSelection calls or the
        // arrow buttons. Each time, it refreshes the subheading and the details panel for that
        // season.
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // Remembered so the on-screen arrow buttons can step from this row.
                posi = position;
                categorylistname.setText(shownSeasonList.get(position).getName());
                txtMovieName.setText(shownSeasonList.get(position).getName());
                // When a season has no episode list, the count text keeps whatever the previous
                // selection wrote.
                if (shownSeasonList.get(position).getEpisodes() != null) {
                    int episodessize = shownSeasonList.get(position).getEpisodes().size();
                    // Singular for exactly one episode: a size of 1 shows "1 Episode", and a size
                    // of 4 shows "4 Episodes".
                    if (episodessize == 1) {
                        txtLength.setText(episodessize + " Episode");
                    } else {
                        txtLength.setText(episodessize + " Episodes");
                    }
                }
                // The maturity rating comes from the fetched vodItem. Until the response arrives,
                // that is the empty Item created in getSingleVodDetailes.
                txtMaturityRating.setText(vodItem.getMaturity_rating());
                txtDescription.setText(shownSeasonList.get(position).getDescription());

                Log.d("txtDirector", "txtDirector text " + getIntent().getStringExtra("director"));
                // Director, stars and genres come from the launching intent rather than from the
                // fetch. Each value goes through Utilities.metaDataFormat and is then parsed as
                // HTML, so any markup in the formatted text is rendered.
                txtDirector.setText(Html.fromHtml(Utilities.metaDataFormat(getIntent().getStringExtra("director"))));
                txtStars.setText(Html.fromHtml(Utilities.metaDataFormat(getIntent().getStringExtra("stars"))));
                txtGenres.setText(Html.fromHtml(Utilities.metaDataFormat(getIntent().getStringExtra("genres"))));
                warning.setVisibility(View.GONE);

                // The season cover loads asynchronously. not_availible shows while loading and
                // notfound replaces it on failure; the callback does nothing either way.
                Picasso.with(getApplicationContext())
                        .load(shownSeasonList.get(position).getCover())
                        .error(R.drawable.notfound).placeholder(R.drawable.not_availible)
                        .into(imgPoster, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {

                                    }

                                }

                        );
                // Pulls focus back to the list after the panel update, so D-pad keys keep moving
                // the list selection.
                listView.requestFocus();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Returning true marks the long press as handled, so a long press does not also fire the
        // click listener below.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                return true;
            }
        });

        // Playback starts as soon as the source is prepared, and the spinner and warning are
        // cleared at the same moment.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoview.start();
                progressbar.setVisibility(View.GONE);
                warning.setVisibility(View.GONE);
            }
        });

        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Shows the warning icon. Returning true reports the error as handled, so
                // MediaPlayer does not go on to call a completion listener.
                warning.setVisibility(View.VISIBLE);
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A season without an episode list gets a toast instead of opening the episode
                // screen.
                if (shownSeasonList.get(i).getEpisodes() != null) {
                    // The episode screen is constructed directly with this season's episodes
                    // before the intent that starts it is built.
                    new VodEpisodeCategoryScreen(shownSeasonList.get(i).getEpisodes());
                    Intent episodesIntent = new Intent(VodSeriesSeasonProfile.this, VodEpisodeCategoryScreen.class);
                    // The extras carry the episodes, the item id, the row index and the text
                    // already shown in the genre and category views. They also carry the static
                    // vodItem, so the title, actors and item passed on come from the response only
                    // if it has arrived.
                    episodesIntent.putExtra("episodes", shownSeasonList.get(i).getEpisodes());
                    episodesIntent.putExtra("vodFileId", vodFileId);
                    episodesIntent.putExtra("position", i);
                    episodesIntent.putExtra("genre", txtGenres.getText().toString());
                    episodesIntent.putExtra("from", "Series");
                    episodesIntent.putExtra("categoryName", txtMusicCategory.getText().toString());
                    episodesIntent.putExtra("season_name", shownSeasonList.get(i).getName());
                    episodesIntent.putExtra("movieName", vodItem.getTitle());
                    episodesIntent.putExtra("artists", vodItem.getActors());
                    // The episode screen receives this season's own videoid, not the videoID this
                    // screen was started with.
                    episodesIntent.putExtra("videoID", shownSeasonList.get(i).getVideoid());
                    episodesIntent.putExtra("item", vodItem);
                    startActivity(episodesIntent);
                } else {
                    Toast.makeText(VodSeriesSeasonProfile.this, "No Episode Available ", Toast.LENGTH_LONG).show();

                }
            }
        });
        listView.setAdapter(seasonAdapter);
        // The first season in the shown list whose name matches the heading, ignoring case, gives
        // the row index. If no name matches, the selection is left alone.
        for (int i = 0; i < shownSeasonList.size(); i++) {
            if (categorylistname.getText().toString().equalsIgnoreCase(shownSeasonList.get(i).getName())) {
                listView.setSelection(i);
                break;
            }

        }

        // Routes the on-screen back button through onBackPressed, so it also reports the status
        // text.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Jumps back 11 rows from posi, or stays put when that would go below 0. For example, posi
        // 15 moves to 4, while posi 7 stays at 7 because 7 - 11 < 0. At posi 0 the first branch
        // keeps row 0.
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gives the list focus first, so the checked and selected row shows as focused.
                listView.requestFocusFromTouch();
                if (posi == 0) {
                    listView.smoothScrollToPosition(posi);
                    listView.setItemChecked(posi, true);
                    listView.setSelection(posi);
                } else {
                    if ((posi - 11) < 0) {
                        listView.smoothScrollToPosition(posi);
                        listView.setItemChecked(posi, true);
                        listView.setSelection(posi);
                    } else {
                        listView.smoothScrollToPosition(posi - 11);
                        listView.setItemChecked(posi - 11, true);
                        listView.setSelection(posi - 11);
                    }
                }
            }
        });

        // Jumps forward 11 rows from posi, or stays put when that would pass the last row. With 20
        // rows (last index 19), posi 5 moves to 16. Posi 10 stays at 10 because 21 > 19.
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listView.requestFocusFromTouch();
                if (posi == listView.getCount() - 1) {
                    listView.smoothScrollToPosition(posi);
                    listView.setItemChecked(posi, true);
                    listView.setSelection(posi);
                } else {
                    if ((posi + 11) > (listView.getCount() - 1)) {
                        listView.smoothScrollToPosition(posi);
                        listView.setItemChecked(posi, true);
                        listView.setSelection(posi);
                    } else {
                        listView.smoothScrollToPosition(posi + 11);
                        listView.setItemChecked(posi + 11, true);
                        listView.setSelection(posi + 11);
                    }
                }
            }
        });
        // Touching the up button hands focus to the list. Returning false lets the touch continue,
        // so the click listener below still runs.
        imgUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                listView.requestFocusFromTouch();
                return false;
            }
        });

        // Moves one row up from posi and stops at row 0. The new selection updates posi through
        // onItemSelected.
        imgUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (posi == 0) {
                    listView.setItemChecked(posi, true);
                    listView.setSelection(posi);
                } else {
                    listView.setItemChecked(posi - 1, true);
                    listView.setSelection(posi - 1);
                }
            }
        });
        // Moves one row down from posi and stops at the last row. Any exception from the list
        // calls is caught and printed.
        imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(" imgDown ", " imgDown selection " + listView.getSelectedItemPosition());
                try {
                    listView.requestFocusFromTouch();
                    if (posi == listView.getCount() - 1) {
                        listView.setItemChecked(posi, true);
                        listView.setSelection(posi);
                    } else {
                        listView.setItemChecked(posi + 1, true);
                        listView.setSelection(posi + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Runs the clock on its own thread, so sleeping between ticks never blocks the main thread.
     * The Thread is kept in clockThread so onDestroy can stop it.
     */
    private void start_timer() {
        clockThread = new Thread() {
            @Override
            public void run() {

                try {
                    // Refresh the clock once per second
                    while (!isInterrupted()) {
                        // Sleeps before the first update, so the clock first changes one second
                        // after start. An interrupt during the sleep throws InterruptedException,
                        // which is caught outside the loop and ends the thread.
                        Thread.sleep(1 * 1000);
                        // Views may only be changed on the main thread, so each tick posts a
                        // Runnable to it.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Date currentTime = Calendar.getInstance().getTime();
                                // Pattern: abbreviated weekday, day of month, abbreviated month,
                                // four-digit year, then 24-hour time with seconds, using the
                                // default locale. A new formatter is built on each tick.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
                                String presentTime = dateFormat.format(currentTime);
                                txtTime.setText(presentTime);
                                try {
                                    // Besides this screen's own clock, only the first non-null
                                    // among three other screens' static clock views receives the
                                    // time. Once an earlier check succeeds, the later ones are
                                    // skipped.
                                    if (ChannelsCatergoryScreen.time != null) {
                                        ChannelsCatergoryScreen.time.setText(presentTime);
                                    } else if (RadioCatergoryScreen.txtTime != null) {
                                        RadioCatergoryScreen.txtTime.setText(presentTime);
                                    } else if (MusicAlbumProfile.time != null) {
                                        MusicAlbumProfile.time.setText(presentTime);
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
        // The thread starts right away, and the loop keeps running until the thread is
        // interrupted.
        clockThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting ends the sleep loop. Without this call, the loop keeps posting updates to
        // this screen's views after it is destroyed.
        clockThread.interrupt();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the app idle while this screen is in the background. onResume switches the state
        // back when the screen returns.
        Utilities.mState = Utilities.appState.STATE_IDLE;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and after each return to the screen, so the shared state reads
        // STATE_CHANNELS whenever this screen is in front.
        Utilities.mState = Utilities.appState.STATE_CHANNELS;
        System.out.println("onResume executed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true means the key is handled here and skips the activity's default handling.
        // Only keys not listed below reach super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Raises the music stream by one step, playing the feedback sound, then redraws
                // the bar with the level read back afterwards. Volume down below works the same
                // way.
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                return true;

            // Enter, D-pad centre and Menu are consumed with no action of their own.
            case KeyEvent.KEYCODE_ENTER:
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                try {
                    // Moves one row up from the list's current selected position, not from posi.
                    // Any exception is caught and printed.
                    listView.setSelection(listView.getSelectedItemPosition() - 1);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                try {
                    listView.setSelection(listView.getSelectedItemPosition() + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                try {
                    // The page size is the number of rows currently visible. For example, first
                    // visible 3 and last visible 10 give 8 rows, so a selection at 12 moves to 4.
                    // Right moves forward by the same count.
                    int itemCount = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;
                    listView.smoothScrollToPosition(listView.getSelectedItemPosition() - itemCount);
                    listView.setSelection(listView.getSelectedItemPosition() - itemCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                try {
                    int itemCount = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;
                    listView.smoothScrollToPosition(listView.getSelectedItemPosition() + itemCount);
                    listView.setSelection(listView.getSelectedItemPosition() + itemCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                // Every key not listed above falls through to the activity's default handling.
                return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Builds the volume-bar view and the toast once per instance. setVolumeLay reuses both on
     * every volume key.
     */
    private void initVolumeControl() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflates custom_volume using a root looked up by R.id.toast_custom in this activity's
        // content.
        layout = inflater.inflate(R.layout.custom_volume,
                (ViewGroup) findViewById(R.id.toast_custom));
        // The toast is created with the application context, and its view is set later, on each
        // setVolumeLay call.
        toast = new Toast(getApplicationContext());

    }

    /**
     * Fills the first n of fifteen segments with colorPrimaryDark and makes the rest transparent.
     * For example, level 4 colours segments one to four and clears five to fifteen, while level 0
     * clears all fifteen. A level outside 0 to 15 matches no case, so the segments keep their
     * previous colours, but the toast is still shown.
     */
    public void setVolumeLay(int progess) {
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
        // Each case sets all fifteen segments explicitly, so the bar shows exactly the current
        // level, however many segments the previous call had filled.
        switch (progess) {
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

        // Set and show the toast (created in initVolumeControl)
        toast.setDuration(Toast.LENGTH_SHORT);
        // Centred horizontally with a vertical offset of 200 pixels.
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 200);
        // The same inflated layout is set on each call, carrying the colours assigned in the
        // switch above.
        toast.setView(layout);
        toast.show();
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the screen first; then Utilities.updatestbinfo reports the
        // status text "In Category Screen".
        super.onBackPressed();
        Utilities.updatestbinfo(getApplicationContext(), "In Category Screen");

    }


    /***************
     * For Vod Series
     **********/
    @SuppressLint("LongLogTag")
    private void getSingleVodDetailes(int itemId) {
        // Replaces the item and both lists before the request is sent. Until the response arrives,
        // the handlers in onCreate read an empty Item. The list reset here is not shared with the
        // adapter built in onCreate.
        vodItem = new Item();
        vodFileArryaList = new ArrayList<>();
        vodSeasonArryaList = new ArrayList<>();
        vodFileArryaList.clear();
        vodSeasonArryaList.clear();
        // A spinner dialog stays up until either the response listener or the error listener
        // dismisses it.
        final ProgressDialog pd = new ProgressDialog(VodSeriesSeasonProfile.this);
        pd.setMessage("Loading....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();

        // The request goes over HTTPS to Utilities.getdomain, with action getvideo, the item id
        // and responsetype=json. When LoginScreen.autoLogin is true, the Ethernet MAC from
        // Utilities.getEthMacAddr is sent; otherwise Utilities.getmacaddress is used.
        String url = "https://" + Utilities.getdomain() + "/feeds/videoclub.php?action=getvideo&mac="
                + (LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(VodSeriesSeasonProfile.this)) + "&id="
                + itemId + "&responsetype=json";

        Log.d(TAG, url);

        // GET request returning the body as a string. Volley delivers both listeners on the main
        // thread, so they can touch views and the dialog directly.
        StringRequest movieReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "getSingleVodDetailes response" + " " + response.toString());

                try {
                    // The body must be a JSON object with feed.item inside. An absent key or wrong
                    // type throws JSONException, which the catch below prints. The fields set
                    // before that point stay as they are.
                    JSONObject responseObject = new JSONObject(response.toString());
                    JSONObject feedObject = responseObject.getJSONObject("feed");
                    JSONObject jsonObjItem = feedObject.getJSONObject("item");

                    /******** Get vodItem Object*********/
                    vodItem = new Item();
                    // Every getInt and getString here throws when its key is absent, so a single
                    // absent field stops the whole parse at that point.
                    vodItem.setId(jsonObjItem.getInt("id"));
                    vodItem.setTitle(jsonObjItem.getString("title"));
                    vodItem.setType(jsonObjItem.getInt("type"));
                    vodItem.setYear(jsonObjItem.getString("year"));
                    vodItem.setLength(jsonObjItem.getString("length"));
                    vodItem.setCountry(jsonObjItem.getString("country"));
                    vodItem.setDescription(jsonObjItem.getString("description"));
                    vodItem.setComments(jsonObjItem.getString("comments"));
                    vodItem.setCover(jsonObjItem.getString("cover"));
                    vodItem.setMaturity_rating(jsonObjItem.getString("mrating"));

                    /************get actors array data************/
                    JSONArray jsonArrayActors = jsonObjItem.getJSONArray("actors");
                    // Joins actor names with ", ". For example, names A, B and C give "A, B, C", a
                    // single name gives "A", and an empty array leaves "". The separator is added
                    // after every name except the last.
                    String actors = "";
                    if (jsonArrayActors.length() != 0) {
                        for (int i = 0; i < jsonArrayActors.length(); i++) {
                            JSONObject actorObject = jsonArrayActors.getJSONObject(i);
                            if (i != jsonArrayActors.length() - 1) {
                                actors = actors + actorObject.getString("name") + ", ";
                            } else {
                                actors = actors + actorObject.getString("name");
                            }
                        }
                    }
                    vodItem.setActors(actors);
                    /*****
                     * set actors array in vodItem object*********/

                    //director
                    JSONArray jsonArrayDirectors = jsonObjItem.getJSONArray("director");
                    // Builds the director string the same way, joining names with ", " and
                    // skipping the separator after the last one.
                    String director = "";
                    if (jsonArrayDirectors.length() != 0) {
                        for (int i = 0; i < jsonArrayDirectors.length(); i++) {
                            JSONObject directorObject = jsonArrayDirectors.getJSONObject(i);
                            if (i != jsonArrayDirectors.length() - 1) {
                                director = director + directorObject.getString("name") + ", ";
                            } else {
                                director = director + directorObject.getString("name");
                            }
                        }
                    }
                    vodItem.setDirector(director);

                    // Shows the parsed rating right away, replacing the empty value set by any
                    // earlier selection.
                    txtMaturityRating.setText(vodItem.getMaturity_rating());


                    /*Region Ends Vod Item*/
                    if (jsonObjItem.getInt("type") == 0)
                        isMovie = true;

                    // Movie branch: turns each entry of the files array into a File and collects
                    // them in vodFileArryaList.
                    if (isMovie) {
                        Log.d(TAG, "Type=Movie");
                        // getJSONArray throws JSONException when "files" is absent or not an
                        // array. That case therefore ends in the catch below rather than skipping
                        // this block.
                        if (jsonObjItem.getJSONArray("files") != null) {
                            JSONArray feedArrayFiles = jsonObjItem.getJSONArray("files");
                            vodFileArryaList = new ArrayList<File>();
                            vodFileArryaList.clear();
                            if (feedArrayFiles.length() != 0) {
                                for (int i = 0; i < feedArrayFiles.length(); i++) {
                                    JSONObject feedObjFile = feedArrayFiles.getJSONObject(i);
                                    /************ Make vodFile Object**********/
                                    File vodFile = new File();
                                    vodFile.setId(feedObjFile.getInt("id"));
                                    vodFile.setEpisodeid(feedObjFile.getInt("episodeid"));
                                    vodFile.setType(feedObjFile.getString("type"));
                                    vodFile.setQuality(feedObjFile.getString("quality"));
                                    vodFile.setValue(feedObjFile.getString("value"));
                                    vodFile.setUrl(feedObjFile.getString("url"));
                                    vodFile.setToken(feedObjFile.getString("token"));
                                    /************ Add vodFile Object over vodFileArryList**********/
                                    vodFileArryaList.add(vodFile);
                                }
                            }

                            Log.d(TAG, "Movies File List" + vodFileArryaList.toString());
                            Log.d(TAG, "Movies File List Size" + vodFileArryaList.size());

                        }
                    }
                    /*Region Ends Vod Type Movie*/
                    // Vod type series
                    if (!isMovie) {
                        // Series branch: rebuilds vodSeasonArryaList from the seasons array,
                        // keeping only seasons that belong to this screen's videoID.
                        Log.d(TAG, "Type= TV Series");
                        // As with files, an absent or non-array "seasons" throws and ends parsing
                        // in the catch below.
                        if (jsonObjItem.getJSONArray("seasons") != null) {
                            JSONArray feedArraySeason = jsonObjItem.getJSONArray("seasons");
                            Log.d(TAG, "Seasons available");
                            // A fresh list, so seasons from this response replace whatever
                            // vodSeasonArryaList held before.
                            vodSeasonArryaList = new ArrayList<Season>();
                            for (int k = 0; k < feedArraySeason.length(); k++) {
                                JSONObject feedObjSeason = feedArraySeason.getJSONObject(k);
                                /************ Make vodSeason Object**********/

                                Season vodSeason = new Season();
                                vodSeason.setId(feedObjSeason.getInt("id"));
                                vodSeason.setVideoid(feedObjSeason.getInt("videoid"));
                                vodSeason.setName(feedObjSeason.getString("name"));
                                vodSeason.setCover(feedObjSeason.getString("cover"));
                                vodSeason.setDescription(feedObjSeason.getString("description"));
                                // Only seasons whose videoid equals videoID get their episodes
                                // parsed and are added. For example, with videoID 7 and seasons
                                // whose videoids are 7, 7 and 9, two seasons are kept.
                                if (vodSeason.getVideoid() == videoID) {


                                    /************ Add vodSeason Object over vodSeasonArryList**********/
                                    JSONArray jsonArrayEpisode = feedObjSeason.getJSONArray("episodes");
                                    // Each kept season gets its own episode list.
                                    ArrayList<Episode> episodes = new ArrayList<>();

                                    for (int o = 0; o < jsonArrayEpisode.length(); o++) {
                                        JSONObject feedObjEpisode = jsonArrayEpisode.getJSONObject(o);
                                        /******
                                         * Make Episode Object***************/

                                        Episode episode = new Episode();
                                        episode.setId(feedObjEpisode.getInt("id"));
                                        episode.setSeasonid(feedObjEpisode.getInt("seasonid"));
                                        episode.setName(feedObjEpisode.getString("name"));
                                        episode.setCover(feedObjEpisode.getString("cover"));

                                        // The episode is added before its files are parsed, so it
                                        // stays in the list even if a file entry then throws.
                                        episodes.add(episode);
                                        // Each episode's files array is parsed into a separate
                                        // list of File objects.
                                        JSONArray jsonArrayFiles = feedObjEpisode.getJSONArray("files");
                                        ArrayList<File> files = new ArrayList<>();
                                        if (feedArraySeason.length() != 0) {
                                            for (int p = 0; p < jsonArrayFiles.length(); p++) {
                                                JSONObject feedObjFile = jsonArrayFiles.getJSONObject(p);

                                                /************
                                                 * Make Episode files rotation
                                                 * Object**********/
                                                File vodFile = new File();
                                                vodFile.setId(feedObjFile.getInt("id"));
                                                vodFile.setEpisodeid(feedObjFile.getInt("episodeid"));
                                                vodFile.setType(feedObjFile.getString("type"));
                                                vodFile.setQuality(feedObjFile.getString("value"));
                                                vodFile.setValue(feedObjFile.getString("value"));
                                                vodFile.setUrl(feedObjFile.getString("url"));
                                                vodFile.setToken(feedObjFile.getString("token"));
                                                /*****
                                                 * Add episode rotation file into file list***********/
                                                files.add(vodFile);
                                                // Attaches the episode's file list, which holds
                                                // every file parsed so far for this episode.
                                                episode.setFiles(files);
                                            }
                                        }


                                        // The season's episode list is set inside the episode
                                        // loop. A season whose episodes array is empty never
                                        // reaches this call and keeps Season's default; the click
                                        // handler's null check covers that case.
                                        vodSeason.setEpisodes(episodes);
                                    }


                                    Log.d("episodes", "episodes size " + episodes.size());
                                    // The season is added only after all its episodes have parsed.
                                    // A JSONException partway through leaves that season out.
                                    vodSeasonArryaList.add(vodSeason);
                                }

                            }

                        }
                    }
                    /*Region Ends Vod type TV Series*/
                } catch (JSONException e) {
                    // A parse error is only printed, so the screen keeps whatever was parsed
                    // before the failure.
                    e.printStackTrace();
                }

                // Runs after the catch, so the spinner closes whether or not parsing succeeded.
                pd.dismiss();
            }
        }, error -> {
            // Network or HTTP failure: the dialog is closed and the error is logged. vodItem stays
            // the empty Item and both lists stay empty.
            VolleyLog.d(TAG, "Error: " + error.getMessage());
            pd.dismiss();
            Log.d(TAG, error.getMessage(), error);
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(movieReq, "string_req");
    }




}
