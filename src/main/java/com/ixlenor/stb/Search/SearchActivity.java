package com.ixlenor.stb.Search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.leanback.app.SearchFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.stb.Activities.LoginScreen;
import com.ixlenor.stb.LeanEpg.CardPresenter;
import com.ixlenor.stb.LeanEpg.Movie;
import com.ixlenor.stb.LeanVod.Details.DetailViewExampleActivity;
import com.ixlenor.stb.Music.MusicAlbumProfile;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Volley.AppController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lean-back search, started by the lean-back browsers with "mode" (what is searched) and, for
 * "vod", "categoryId". As the list screens search, each query goes to the mode's feed with
 * "&q=<query>"; the answer becomes one row of cards, and clicking a card opens what the mode
 * opens for it. The mode decides three things, each in one method of Results: the feed searched
 * (feed), how an answer becomes cards (read) and what a card opens (open).
 * <ul>
 * <li>"vod": the videos of VOD category categoryId (videoclub.php getvideos); a card opens the
 * VOD details (DetailViewExampleActivity with "vodFileId").</li>
 * <li>"music": the albums whose name holds the query (music.php getalbums); a card opens the album
 * (MusicAlbumProfile with its feed and name).</li>
 * </ul>
 */
public class SearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new Results()).commit();
        }
    }

    /** The search box and its results. */
    public static class Results extends SearchFragment implements SearchFragment.SearchResultProvider {
        private static final String TAG = "SearchActivity";
        private final ArrayObjectAdapter rows = new ArrayObjectAdapter(new ListRowPresenter());
        private String mode;
        private int categoryId;
        /** The last query asked; an answer to an earlier one is dropped. */
        private String query = "";

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mode = getActivity().getIntent().getStringExtra("mode");
            categoryId = getActivity().getIntent().getIntExtra("categoryId", 0);
            setSearchResultProvider(this);
            setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> open((Movie) item));
        }

        @Override
        public ObjectAdapter getResultsAdapter() {
            return rows;
        }

        @Override
        public boolean onQueryTextChange(String newQuery) {
            search(newQuery.trim());
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            search(query.trim());
            return true;
        }

        private void search(final String q) {
            query = q;
            rows.clear();
            String feed = feed();
            if (q.isEmpty() || feed == null) return;
            String url;
            try {
                url = feed + "&q=" + URLEncoder.encode(q, "UTF-8") + "&mac="
                        + (LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getActivity())) + "&responsetype=json";
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
                if (!q.equals(query) || getActivity() == null) return;
                ArrayObjectAdapter cards = new ArrayObjectAdapter(new CardPresenter());
                try {
                    read(response, cards);
                } catch (JSONException e) {
                    Log.e(TAG, "search answer", e);
                }
                rows.clear();
                rows.add(new ListRow(new HeaderItem(0, getString(R.string.search_results, q)), cards));
            }, error -> Log.e(TAG, "search: " + error.getMessage(), error));
            AppController.getInstance().addToRequestQueue(request, "string_req");
        }

        /** The feed the mode searches; null for a mode this screen doesn't know. */
        private String feed() {
            if ("vod".equals(mode)) {
                return "https://" + Utilities.getdomain() + "/feeds/videoclub.php?action=getvideos&categoryid=" + categoryId;
            }
            if ("music".equals(mode)) {
                return "https://" + Utilities.getdomain() + "/feeds/music.php?action=getalbums";
            }
            return null;
        }

        /** Turns the mode's answer into cards. */
        private void read(String response, ArrayObjectAdapter cards) throws JSONException {
            if ("vod".equals(mode)) {
                JSONArray videos = new JSONObject(response).getJSONObject("videos").getJSONArray("video");
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject video = videos.getJSONObject(i);
                    Movie card = new Movie();
                    card.setTitle(video.getString("title"));
                    card.setStudio(video.getString("year"));
                    card.setCardImageUrl(video.getString("cover"));
                    card.setVodFileId(video.getInt("id"));
                    cards.add(card);
                }
            }
            if ("music".equals(mode)) {
                JSONArray albums = new JSONObject(response).getJSONObject("albums").getJSONArray("album");
                for (int i = 0; i < albums.length(); i++) {
                    JSONObject albumObject = albums.getJSONObject(i);
                    JSONArray artists = albumObject.getJSONArray("artist");
                    String names = "";
                    for (int j = 0; j < artists.length(); j++) names += (j == 0 ? "" : ",") + artists.getJSONObject(j).getString("name");
                    Movie album = new Movie();
                    album.setTitle(albumObject.getString("name"));
                    album.setStudio(names);
                    album.setCardImageUrl(albumObject.getString("cover"));
                    album.setVodFileId(albumObject.getInt("id"));
                    album.setUrl(albumObject.getString("feed_url"));
                    cards.add(album);
                }
            }
        }

        /** Opens what the mode opens for a card. */
        private void open(Movie card) {
            if ("vod".equals(mode)) {
                startActivity(new Intent(getActivity(), DetailViewExampleActivity.class).putExtra("vodFileId", card.getVodFileId()));
            }
            if ("music".equals(mode)) {
                // The album screen reads the album's feed and title; a card has no director or genre to give.
                startActivity(new Intent(getActivity(), MusicAlbumProfile.class).putExtra("feedUrl", card.getUrl())
                        .putExtra("Album Name", card.getTitle()).putExtra("musicDirector", "").putExtra("genre", ""));
            }
        }
    }
}
