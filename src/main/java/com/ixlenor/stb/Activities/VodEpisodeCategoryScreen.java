/*
 * Shows an episode list with a detail panel for the selected episode, and starts playback of the
 * episode the user clicks. The episode list lives in a static field that the one-argument
 * constructor fills, and onCreate hands it to the adapter. The selection listener writes the
 * selected index into the static posi, which the on-screen arrow images read to move the
 * selection. D-pad keys move by one row or by one visible page. A background thread refreshes this
 * screen's clock, and the first non-null clock view of one other screen, every second until
 * onDestroy interrupts it.
 */
package com.ixlenor.stb.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixlenor.stb.Adapters.VodEpisodeAdapter;
import com.ixlenor.stb.Vod.VodVideoPlayActivity;
import com.ixlenor.stb.Music.MusicAlbumProfile;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Radio.RadioCatergoryScreen;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Vod.VodModels.Episode;
import com.ixlenor.stb.Vod.VodModels.File;
import com.ixlenor.stb.Vod.VodModels.Item;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class VodEpisodeCategoryScreen extends AppCompatActivity {


    TextView txtCategoryName, txtRating, linearLineShow, txtGenre, txtTvShowName, viewSeasonTitle, txtArtists, txtTime, txtSeasonNumber, txtEpisodeName, txtLength, txtDescription, txtReleaseDate,
            txtSeasonName, txtDirector;
    LinearLayout linearReleaseDate, linearLength;
    ImageView imgDown, imgUp, imgRight, imgLeft, imgBack, imgPoster;
    /**
     * Static, so it is shared by every instance of this screen: a list stored by the one-argument
     * constructor is the one that onCreate, both list listeners and onKeyDown use, and it must be
     * set before the screen is created.
     */
    private static ArrayList<Episode> episodeArrayList;
    /**
     * Last position reported by the selection listener; the arrow-image handlers use it as their
     * starting point, so they act on whatever row was selected last.
     */
    static int posi;
    /**
     * Chooses the layout variant: "Series" (any case) shows the TV-show name and its divider. A
     * missing "from" extra makes the equalsIgnoreCase call in onCreate throw.
     */
    String from;
    ListView listviewMoviesList;
    /**
     * Taken from the launching intent and passed unchanged to the player on each click.
     */
    Item item;
    File movie;
    /**
     * The clock thread of start_timer, interrupted when the screen is destroyed.
     */
    private Thread clockThread;

    public VodEpisodeCategoryScreen(ArrayList<Episode> episodeArrayList) {
        // Writes the shared static list rather than a per-instance copy, so the list reaches any
        // later instance of the screen.
        this.episodeArrayList = episodeArrayList;
    }

    public VodEpisodeCategoryScreen() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        movie = new File();
        setContentView(R.layout.activity_vod_episode_category_screen);
        txtSeasonName = findViewById(R.id.txtSeasonName);
        linearReleaseDate = findViewById(R.id.linearReleaseDate);
        linearLength = findViewById(R.id.linearLength);
        txtSeasonNumber = findViewById(R.id.txtSeasonNumber);
        listviewMoviesList = findViewById(R.id.listviewMoviesList);
        txtEpisodeName = findViewById(R.id.txtEpisodeName);
        txtReleaseDate = findViewById(R.id.txtReleaseDate);
        txtLength = findViewById(R.id.txtLength);
        txtDescription = findViewById(R.id.txtDescription);
        txtDirector = findViewById(R.id.txtDirector);
        imgPoster = findViewById(R.id.imgPoster);
        imgDown = findViewById(R.id.imgDown);
        imgUp = findViewById(R.id.imgUp);
        imgLeft = findViewById(R.id.imgLeft);
        imgRight = findViewById(R.id.imgRight);
        imgBack = findViewById(R.id.imgBack);
        txtArtists = findViewById(R.id.txtArtists);
        viewSeasonTitle = findViewById(R.id.viewSeasonTitle);
        txtTvShowName = findViewById(R.id.txtTvShowName);
        txtCategoryName = findViewById(R.id.txtCategoryName);
        linearLineShow = findViewById(R.id.linearLineShow);
        txtGenre = findViewById(R.id.txtGenre);

        String genre = getIntent().getStringExtra("genre");
        from = getIntent().getStringExtra("from");
        // Compared without regard to case, so "series" and "SERIES" also show the show-name views.
        if (from.equalsIgnoreCase("Series")) {
            txtTvShowName.setVisibility(View.VISIBLE);
            linearLineShow.setVisibility(View.VISIBLE);
        } else {
            txtTvShowName.setVisibility(View.GONE);
            linearLineShow.setVisibility(View.GONE);
        }

        txtRating = findViewById(R.id.txtRating);

        txtTime = findViewById(R.id.txtTime);


        Bundle bundle = getIntent().getExtras();
        // Replaces the empty File created above with the one in the extras; if the intent carries
        // no "movie" extra, the field ends up null.
        movie = (File) bundle.getSerializable("movie");
        item = (Item) bundle.getSerializable("item");

        // Started after the views are bound, because each tick writes to txtTime.
        start_timer();

        VodEpisodeAdapter adapter = new VodEpisodeAdapter(episodeArrayList, VodEpisodeCategoryScreen.this);

        listviewMoviesList.setAdapter(adapter);
        // Leaves touch mode and selects row 0 so that the selection listener can fill the detail
        // panel for the first episode before the user moves.
        listviewMoviesList.requestFocusFromTouch();
        listviewMoviesList.setItemChecked(0, true);
        listviewMoviesList.setSelection(0);


        listviewMoviesList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Keeps the static index in step with the list so that the arrow images start from
                // the row the user actually sees.
                posi = position;


                txtEpisodeName.setText(episodeArrayList.get(position).getName());
                txtLength.setText(episodeArrayList.get(position).getLength());
                // An empty length hides the length row; a later episode with a length shows it again.
                if (txtLength.getText().toString().equalsIgnoreCase("")) {
                    linearLength.setVisibility(View.GONE);
                } else {
                    linearLength.setVisibility(View.VISIBLE);
                }
                txtDescription.setText(episodeArrayList.get(position).getDescription());
                txtReleaseDate.setText(episodeArrayList.get(position).getReleaseDate());
                // The same rule for the release date row.
                if (txtReleaseDate.getText().toString().equalsIgnoreCase("")) {
                    linearReleaseDate.setVisibility(View.GONE);
                } else {
                    linearReleaseDate.setVisibility(View.VISIBLE);
                }
                // The artists extra is shown only until the episode's actors replace it a few
                // lines below, so the actors are what stays on screen.
                String artists = getIntent().getStringExtra("artists");
                txtArtists.setText(artists);
                String movieName = getIntent().getStringExtra("movieName");
                txtSeasonName.setText(movieName);
                String categoryName = getIntent().getStringExtra("categoryName");
                txtCategoryName.setText(categoryName);
                String season_name = getIntent().getStringExtra("season_name");
                txtTvShowName.setText(season_name);
                // Likewise, the seasonName extra is replaced by the episode name below.
                String seasonName = getIntent().getStringExtra("seasonName");
                txtSeasonNumber.setText(seasonName);
                String genre = getIntent().getStringExtra("genre");
                // The genre extra goes through Utilities.metaDataFormat and is then read as HTML,
                // so markup in it is rendered rather than shown as text.
                txtGenre.setText(Html.fromHtml(Utilities.metaDataFormat(genre)));
                txtDirector.setText(Html.fromHtml(episodeArrayList.get(position).getDirector()));
                txtArtists.setText(Html.fromHtml(episodeArrayList.get(position).getActors()));
                txtSeasonNumber.setText(episodeArrayList.get(position).getName());
                txtRating.setText(episodeArrayList.get(position).getmRating());
                // Hides the season title when the episode name is empty; nothing in this handler
                // makes it visible again for later episodes.
                if (txtSeasonNumber.getText().toString().equalsIgnoreCase("")) {
                    viewSeasonTitle.setVisibility(View.GONE);
                }
                // Picasso shows the not_availible drawable while the cover loads and the notfound
                // drawable if loading fails; both callbacks do nothing.
                Picasso.with(getApplicationContext()).load(episodeArrayList.get(position).getCover()).error(R.drawable.notfound)
                        .placeholder(R.drawable.not_availible).into(imgPoster, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });

                // Gives focus back to the list after the views are updated, so D-pad keys keep
                // reaching it.
                listviewMoviesList.requestFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        listviewMoviesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only the first file is played; an episode without files shows the not-available
                // message.
                if (episodeArrayList.get(position).getFiles() != null && !episodeArrayList.get(position).getFiles().isEmpty()) {
                    Intent intent = new Intent(VodEpisodeCategoryScreen.this, VodVideoPlayActivity.class);
                    intent.putExtra("movie", episodeArrayList.get(position).getFiles().get(0));
                    intent.putExtra("item", item);
                    startActivity(intent);
                } else {
                    Toast.makeText(VodEpisodeCategoryScreen.this, "Not Avaialable", Toast.LENGTH_LONG).show();
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listviewMoviesList.requestFocusFromTouch();
                // Jump back 11 entries when that stays inside the list
                if (posi != 0 && posi - 11 >= 0) {
                    listviewMoviesList.smoothScrollToPosition(posi - 11);
                    listviewMoviesList.setItemChecked(posi - 11, true);
                    listviewMoviesList.setSelection(posi - 11);
                } else {
                    listviewMoviesList.smoothScrollToPosition(posi);
                    listviewMoviesList.setItemChecked(posi, true);
                    listviewMoviesList.setSelection(posi);
                }
            }
        });
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listviewMoviesList.requestFocusFromTouch();
                // Jump ahead 11 entries when that stays inside the list
                if (posi != listviewMoviesList.getCount() - 1 && posi + 11 <= listviewMoviesList.getCount() - 1) {
                    listviewMoviesList.smoothScrollToPosition(posi + 11);
                    listviewMoviesList.setItemChecked(posi + 11, true);
                    listviewMoviesList.setSelection(posi + 11);
                } else {
                    listviewMoviesList.smoothScrollToPosition(posi);
                    listviewMoviesList.setItemChecked(posi, true);
                    listviewMoviesList.setSelection(posi);
                }

            }
        });


        imgUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Moves one row up; at row 0 it reselects row 0, so the index never goes below
               // zero.
               if (posi != 0) {
                    listviewMoviesList.requestFocusFromTouch();
                    Log.d("posi", "listViewRadioStation posi 5 " + posi);
                    listviewMoviesList.setItemChecked(posi- 1, true);
                    listviewMoviesList.setSelection(posi - 1);
                } else {
                     listviewMoviesList.requestFocusFromTouch();
                    Log.d("posi", "listViewRadioStation posi 7 " + posi);
                    listviewMoviesList.setItemChecked(posi, true);
                    listviewMoviesList.setSelection(posi);
                }
            }
        });
        imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Moves one row down unless the last row is already selected, in which case
                    // the selection stays there. Any exception is logged and swallowed so a click
                    // never closes the screen.
                    if (posi != listviewMoviesList.getCount() - 1) {
                        Log.d(" imgDown ", " listViewRadioStation posi " + posi + listviewMoviesList.hasFocus());
                         listviewMoviesList.requestFocusFromTouch();
                        listviewMoviesList.requestFocus();
                        Log.d("posi", "listViewRadioStation posi 3 " + posi);
                        listviewMoviesList.setItemChecked(posi + 1, true);
                        listviewMoviesList.setSelection(posi + 1);
                    } else {
                        listviewMoviesList.requestFocusFromTouch();
                        listviewMoviesList.requestFocus();
                        Log.d("posi", "listViewRadioStation posi 4 " + posi);
                       listviewMoviesList.setSelection(posi);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each handled key returns true, which consumes the event so the default ListView handling
        // does not move the selection a second time. Any other key goes to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                try {
                    // Steps up one row and stops at row 0; the index comes from the list itself,
                    // not from posi.
                    if (listviewMoviesList.getSelectedItemPosition() != 0) {
                        listviewMoviesList.setSelection(listviewMoviesList.getSelectedItemPosition() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                try {
                    // Steps down only while the next index is inside the episode list.
                    if ((listviewMoviesList.getSelectedItemPosition() + 1) < episodeArrayList.size()) {
                        listviewMoviesList.setSelection(listviewMoviesList.getSelectedItemPosition() + 1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                try {
                    // A page is the number of rows now on screen. Example: rows 3 to 9 visible
                    // gives 7, so from selected row 10 the selection moves to 3.
                    int visibleItems = listviewMoviesList.getLastVisiblePosition() - listviewMoviesList.getFirstVisiblePosition() + 1;

                    // The value is not clamped here; the try block only catches exceptions thrown
                    // by the list calls.
                    listviewMoviesList.smoothScrollToPosition(listviewMoviesList.getSelectedItemPosition() - visibleItems);
                    listviewMoviesList.setSelection(listviewMoviesList.getSelectedItemPosition() - visibleItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            try {
                // The same page size as the left key, added instead of subtracted: with rows 3 to
                // 9 visible, row 10 moves to 17.
                int visibleItems = listviewMoviesList.getLastVisiblePosition() - listviewMoviesList.getFirstVisiblePosition() + 1;

                listviewMoviesList.smoothScrollToPosition(listviewMoviesList.getSelectedItemPosition() + visibleItems);
                listviewMoviesList.setSelection(listviewMoviesList.getSelectedItemPosition() + visibleItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Creates and starts one clock thread and stores it in clockThread so that onDestroy can stop
     * it. Each call starts a new thread.
     */
    private void start_timer() {

        clockThread = new Thread() {

            @Override
            public void run() {

                try {
                    // Runs until the thread is interrupted.
                    while (!isInterrupted()) {

                        // We set our thread to sleep for 1 second, so we update the time at 1 second.
                        Thread.sleep(1000);

                        // View updates must run on the main thread, so each tick posts its work
                        // there instead of touching txtTime from this worker thread.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Update the clock views with the current time
                                Date currentTime = Calendar.getInstance().getTime();
                                // Pattern gives the short day name, the day of the month, the
                                // short month name, a four-digit year and 24-hour time with
                                // seconds. It is built again on every tick.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
                                String formattedDate = dateFormat.format(currentTime);
                                txtTime.setText(formattedDate);
                                try {
                                    // Only the first non-null of the three static clock views is
                                    // updated, in the order shown. The try block keeps an
                                    // exception from one of those views from stopping the tick.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the clock loop so it stops posting updates to the views of this destroyed screen.
        // clockThread was set by start_timer during onCreate.
        clockThread.interrupt();
    }

}
