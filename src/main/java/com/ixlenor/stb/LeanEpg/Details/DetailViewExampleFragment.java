/*
 * Shows the details page for one video-on-demand title that it fetches from the server. onCreate
 * reads the title id from the launching intent and queues a Volley GET. The response handler
 * parses the JSON into the static item, file and season fields, then calls setupUi, which builds
 * one overview row with the cover image and one action per file (movie) or per season (series). A
 * click on an action uses the action id as an index into those same static lists to open the
 * player or the season screen, so the lists must keep their order between setupUi and a click.
 */
package com.ixlenor.stb.LeanEpg.Details;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.leanback.app.DetailsFragment;
import androidx.leanback.app.DetailsFragmentBackgroundController;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.ixlenor.stb.Activities.LoginScreen;
import com.ixlenor.stb.Vod.VodVideoPlayActivity;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Vod.VodModels.Episode;
import com.ixlenor.stb.Vod.VodModels.File;
import com.ixlenor.stb.Vod.VodModels.Item;
import com.ixlenor.stb.Vod.VodModels.Season;
import com.ixlenor.stb.Vod.VodSeriesSeasonProfile;
import com.ixlenor.stb.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailViewExampleFragment extends DetailsFragment
        implements OnItemViewClickedListener,
        OnItemViewSelectedListener {
    private static final String TAG = "DetailViewExampleFragment";

    private static final long ACTION_BUY = 1;
    private static final long ACTION_WISHLIST = 2;
    private static final long ACTION_RELATED = 3;

    public static final String EXTRA_CARD = "card";
    /**
     * The shared-element enter transition is registered under this name in setupUi; a view in the
     * launching screen must carry the same name for the transition to pair with it.
     */
    public static final String TRANSITION_NAME = "t_for_transition";

    /**
     * This controller is bound to this fragment at construction, and initializeBackground uses it
     * to set a parallax cover bitmap.
     */
    private final DetailsFragmentBackgroundController mDetailsBackground = new DetailsFragmentBackgroundController(this);

    /**
     * This is kept as a field because the Picasso callbacks set its image later, after setupUi has
     * returned.
     */
    DetailsOverviewRow detailsOverview;

    private ArrayObjectAdapter mRowsAdapter;

    /**
     * These static fields are shared by every instance. getSingleVodDetailes replaces them on each
     * fetch, and onItemClicked reads them by action index.
     */
    public static Item vodItem;
    public static ArrayList<File> vodFileArryaList;
    public static ArrayList<Season> vodSeasonArryaList;
    /**
     * Set to true in the response handler when the item type is 0. It selects the player or the
     * season screen on click.
     */
    public boolean isMovie = false;


    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // If the intent has no "vodFileId" extra, id 0 is requested.
        int vodid = getActivity().getIntent().getIntExtra("vodFileId", 0);
        Log.d(TAG, Integer.toString(vodid));
        // The request is asynchronous, so the page stays empty under the progress dialog until the
        // response callback builds the UI.
        getSingleVodDetailes(vodid);
        // The listeners are registered before any adapter exists; the fragment calls them only
        // once rows are set by setupUi.
        setupEventListeners();


    }

    /**
     * This must run on the main thread after parsing. Action ids match positions in fileArrayList
     * or seasonArrayList, which onItemClicked relies on.
     */
    final void setupUi(Item vodItem, ArrayList<File> fileArrayList, ArrayList<Season> seasonArrayList) {
        DetailedCard detailedCard= new DetailedCard();
        detailedCard.setmDescription(vodItem.getDescription());
        detailedCard.setmPrice(null);
        detailedCard.setmTitle(vodItem.getTitle());
        detailedCard.setmText(vodItem.getActors());

        setTitle(vodItem.getTitle());

        // This anonymous subclass recolours the action bar and the details frame when each row
        // view holder is created, not on every bind, so each holder is coloured once.
        FullWidthDetailsOverviewRowPresenter detailsPresenter =
                new FullWidthDetailsOverviewRowPresenter(new DetailsDescriptionPresenter(getActivity())) {

                    @Override
                    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
                        RowPresenter.ViewHolder vh = super.createRowViewHolder(parent);

                        View view = vh.view;

                        final View actionBar = view.findViewById(R.id.details_overview_actions_background);
                        int backgroundColor = getActivity().getResources().getColor(R.color.detail_view_actionbar_background);
                        actionBar.setBackgroundColor(backgroundColor);

                        final View details = view.findViewById(R.id.details_frame);
                        int detailsBackgroundColor = getResources().getColor(R.color.detail_view_background);

                        details.setBackgroundColor(detailsBackgroundColor);
                        return vh;
                    }
                };

        FullWidthDetailsOverviewSharedElementHelper helper = new FullWidthDetailsOverviewSharedElementHelper();
        // This registers the enter transition on the activity, and the presenter listener below
        // runs it once the overview row view is ready.
        helper.setSharedElementEnterTransition(getActivity(), TRANSITION_NAME);
        detailsPresenter.setListener(helper);
        // The overview row is left out of the fragment's entrance animation.
        // prepareEntranceTransition holds the content hidden until startEntranceTransition is
        // called from the delayed runnable.
        detailsPresenter.setParticipatingEntranceTransition(false);
        prepareEntranceTransition();

        ListRowPresenter shadowDisabledRowPresenter = new ListRowPresenter();
        // ClassPresenterSelector matches on the row's class and then its superclasses. A
        // CardListRow gets this shadowless presenter, while a plain ListRow falls through to the
        // default ListRowPresenter.
        shadowDisabledRowPresenter.setShadowEnabled(false);

        // Setup PresenterSelector to distinguish between the different rows.
        ClassPresenterSelector rowPresenterSelector = new ClassPresenterSelector();
        rowPresenterSelector.addClassPresenter(DetailsOverviewRow.class, detailsPresenter);
        rowPresenterSelector.addClassPresenter(CardListRow.class, shadowDisabledRowPresenter);
        rowPresenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
        mRowsAdapter = new ArrayObjectAdapter(rowPresenterSelector);

        detailsOverview = new DetailsOverviewRow(detailedCard);
        // Picasso loads the cover asynchronously. onPrepareLoad shows the placeholder first, and
        // onBitmapFailed keeps the same drawable when the load fails.
        Picasso.with(getActivity()).load(vodItem.getCover()).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {


                // The activity context is needed so the row can wrap the bitmap in a drawable.
                detailsOverview.setImageBitmap(getActivity(), bitmap);


            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                detailsOverview.setImageDrawable(getResources().getDrawable(R.drawable.no_movie_availible, null));
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

                detailsOverview.setImageDrawable(getResources().getDrawable(R.drawable.no_movie_availible, null));
            }
        });

        ArrayObjectAdapter adapter = new ArrayObjectAdapter();

        // Each action id is the index of its file (movie) or season (series)
        if (vodItem.getType() == 0) {
            for (int i = 0; i < fileArrayList.size(); i++) {
                // Only the file's quality string is shown as the label, for example one action per
                // quality of the same movie.
                adapter.add(new Action(i, fileArrayList.get(i).getQuality()));
            }
        } else if (vodItem.getType() == 1) {
            for (int i = 0; i < seasonArrayList.size(); i++) {
                // If the type is neither 0 nor 1, neither loop runs and the row has no actions.
                adapter.add(new Action(i, seasonArrayList.get(i).getName()));
            }
        }

        detailsOverview.setActionsAdapter(adapter);

        // The overview is added first, at index 0, which onItemSelected uses to tell it apart from
        // any later rows.
        mRowsAdapter.add(detailsOverview);


        setAdapter(mRowsAdapter);

        // The Handler is bound to the calling thread's looper, the main thread here. It gives the
        // rows 500 ms to lay out before the hidden content animates in.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startEntranceTransition();
            }
        }, 500);

    }

    /**
     * Turns on parallax scrolling of the details background and sets a fixed drawable from
     * resources as its cover image.
     */
    private void initializeBackground(DetailedCard data) {
        mDetailsBackground.enableParallax();
        mDetailsBackground.setCoverBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.background_canyon));

    }

    private void setupEventListeners() {
        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Only clicks on overview actions are handled; a click on any other item does nothing.
        if (item instanceof Action) {
            Action action=(Action)item;
            // isMovie comes from the parsed item type, while the actions were built from
            // vodItem.getType(). Both come from the same JSON "type" value, so the index lookups
            // below line up.
            if(isMovie) {

                Intent intent=new Intent(getActivity(),VodVideoPlayActivity.class);
                // The long action id is narrowed to an int and used as a list index. With three
                // quality actions, for example, id 2 opens the third file.
                intent.putExtra("movie",vodFileArryaList.get((int) action.getId()));
                intent.putExtra("item",vodItem);
                startActivity(intent);
            }else{
                new VodSeriesSeasonProfile(vodSeasonArryaList);
                Intent intent=new Intent(getActivity(), VodSeriesSeasonProfile.class);
                // The chosen season, the item id, that season's video id and the whole item are
                // passed on, so the season screen does not need to fetch the item again.
                intent.putExtra("vodSeriesSeason",vodSeasonArryaList.get((int) action.getId()));
                intent.putExtra("vodFileId",vodItem.getId());
                intent.putExtra("videoID",vodSeasonArryaList.get((int) action.getId()).getVideoid());
                intent.putExtra("item",vodItem);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                               RowPresenter.ViewHolder rowViewHolder, Row row) {
        // indexOf returns 0 for the overview row and -1 for a row not in the adapter, so only rows
        // below the overview get the related-content colour.
        if (mRowsAdapter.indexOf(row) > 0) {
            int backgroundColor =
                    getResources().getColor(R.color.detail_view_related_background);

            getView().setBackgroundColor(backgroundColor);

        } else {
            // Clearing the background lets the fragment's default background show again when focus
            // returns to the overview row.
            getView().setBackground(null);
        }
    }

    @SuppressLint("LongLogTag")
    private void getSingleVodDetailes(int vodFileId) {
        // The statics are reset before the request, so the values from a previously opened title
        // are not left in place while this one loads.
        vodItem = new Item();
        vodFileArryaList = new ArrayList<>();
        vodSeasonArryaList = new ArrayList<>();
        vodFileArryaList.clear();
        vodSeasonArryaList.clear();
        // The dialog is dismissed on success, on a JSON parse failure and on a network error, so
        // the screen is not left blocked.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.show();
        String mac = "";
        // The MAC sent to the server comes from the Ethernet interface after an automatic login,
        // and from the activity-based lookup otherwise.
        if (LoginScreen.autoLogin == true) {
            mac = Utilities.getEthMacAddr();
        } else {
            mac = Utilities.getmacaddress(getActivity());
        }
        // The MAC and the requested id go in the query string, and the server is asked for a JSON
        // response.
        String url = "https://" + Utilities.getdomain() + "/feeds/videoclub.php?action=getvideo&mac=" + mac + "&id=" + vodFileId + "&responsetype=json";
        Log.d(TAG, url);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                try {
                    // The item is expected at feed.item. A missing key throws JSONException and
                    // jumps to the catch block, so setupUi does not run.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    jsonObject = jsonObject.getJSONObject("feed");
                    jsonObject = jsonObject.getJSONObject("item");
                    vodItem = new Item();
                    vodItem.setId(jsonObject.getInt("id"));
                    vodItem.setTitle(jsonObject.getString("title"));
                    vodItem.setType(jsonObject.getInt("type"));
                    vodItem.setYear(jsonObject.getString("year"));
                    // The integer length is turned into a string by concatenation, for example 95
                    // becomes "95".
                    vodItem.setLength(jsonObject.getInt("length") + "");
                    vodItem.setCountry(jsonObject.getString("country"));
                    vodItem.setDirector(jsonObject.getString("director"));
                    vodItem.setActors(jsonObject.getString("actors"));
                    vodItem.setDescription(jsonObject.getString("description"));
                    vodItem.setComments(jsonObject.getString("comments"));
                    vodItem.setCover(jsonObject.getString("cover"));
                    // Type 0 means a movie. Any other value is parsed as a series with seasons.
                    if (jsonObject.getInt("type") == 0) {
                        isMovie = true;
                    }
                    if (isMovie == true) {
                        Log.d(TAG, "Type=Movie");
                        // getJSONArray throws JSONException when "files" is absent, so a movie
                        // without files reaches the catch block and shows no page.
                        if (jsonObject.getJSONArray("files") != null) {
                            JSONArray fileJson = jsonObject.getJSONArray("files");
                            vodFileArryaList = new ArrayList<>();
                            vodFileArryaList.clear();

                            for (int i = 0; i < fileJson.length(); i++) {


                                // Each file element must have all six keys; a missing one aborts
                                // the whole parse.
                                JSONObject fileObj = fileJson.getJSONObject(i);
                                File file = new File();
                                file.setId(fileObj.getInt("id"));
                                file.setEpisodeid(fileObj.getInt("episodeid"));
                                file.setType(fileObj.getString("type"));
                                file.setQuality(fileObj.getString("quality"));
                                file.setUrl(fileObj.getString("url"));
                                file.setToken(fileObj.getString("token"));

                                vodFileArryaList.add(file);


                            }
                            Log.d(TAG, "Movies File List" + vodFileArryaList.toString());
                            Log.d(TAG, "Movies File List Size" + vodFileArryaList.size());
                        }
                    }
                    if (isMovie == false) {
                        Log.d(TAG, "Type= TV Series");
                        if (jsonObject.getJSONArray("seasons") != null) {
                            JSONArray seasonJsonArray = jsonObject.getJSONArray("seasons");
                            Log.d(TAG, "Seasons available");
                            vodSeasonArryaList = new ArrayList<>();
                            // Seasons hold episodes, and episodes hold files. Each season is added
                            // in JSON order, so its list index is the action id made for it in
                            // setupUi.
                            for (int i = 0; i < seasonJsonArray.length(); i++) {
                                JSONObject seasonObject = seasonJsonArray.getJSONObject(i);
                                Season season = new Season();
                                season.setId(seasonObject.getInt("id"));
                                season.setVideoid(seasonObject.getInt("videoid"));
                                season.setName(seasonObject.getString("name"));
                                JSONArray episodeArray = seasonObject.getJSONArray("episodes");
                                ArrayList<Episode> episodeArrayList = new ArrayList<>();
                                for (int j = 0; j < episodeArray.length(); j++) {
                                    JSONObject episodeObject = episodeArray.getJSONObject(j);
                                    Episode episode = new Episode();
                                    episode.setId(episodeObject.getInt("id"));
                                    episode.setSeasonid(episodeObject.getInt("seasonid"));
                                    episode.setName(episodeObject.getString("name"));
                                    episode.setCover(episodeObject.getString("cover"));
                                    episodeArrayList.add(episode);
                                    JSONArray filesArray = episodeObject.getJSONArray("files");
                                    ArrayList<File> fileArrayList = new ArrayList<>();
                                    for (int k = 0; k < filesArray.length(); k++) {
                                        JSONObject fileObject = filesArray.getJSONObject(k);
                                        File file = new File();
                                        file.setId(fileObject.getInt("id"));
                                        file.setEpisodeid(fileObject.getInt("episodeid"));
                                        file.setType(fileObject.getString("type"));
                                        file.setQuality(fileObject.getString("quality"));
                                        file.setUrl(fileObject.getString("url"));
                                        file.setToken(fileObject.getString("token"));
                                        fileArrayList.add(file);
                                        episode.setFiles(fileArrayList);
                                    }
                                    season.setEpisodes(episodeArrayList);
                                }
                                // Seasons are added only after their episodes are parsed, so a
                                // season that fails part way is never added.
                                vodSeasonArryaList.add(season);
                            }

                        }
                    }
                    // Volley delivers onResponse on the main thread, so this runs setupUi at once
                    // on that thread, unless the user has already left the screen.
                    if (isAdded())
                        getActivity().runOnUiThread(() -> setupUi(vodItem, vodFileArryaList, vodSeasonArryaList));


                } catch (
                        JSONException e) {
                    // On a parse failure the page stays empty and the error is only printed; the
                    // dialog is still dismissed below.
                    e.printStackTrace();
                }


                // This runs whether parsing succeeded or failed.
                progressDialog.dismiss();
            }
        }, error -> {
            // On a network or HTTP error the UI is never built; the dialog is dismissed and the
            // error is logged.
            VolleyLog.d(TAG, "Error: " + error.getMessage());
            progressDialog.dismiss();
            Log.d(TAG, error.getMessage(), error);
        });
        // The request goes onto the app's shared Volley queue under the "string_req" tag, which
        // can be used to cancel it by tag.
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }
}
