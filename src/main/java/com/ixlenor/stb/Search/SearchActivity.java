package com.ixlenor.stb.Search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.leanback.app.SearchFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.stb.Activities.LoginScreen;
import com.ixlenor.stb.LeanEpg.CardPresenter;
import com.ixlenor.stb.LeanEpg.Movie;
import com.ixlenor.stb.Music.MusicAlbumProfile;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Volley.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The search screen that the lean-back browsers' search orb opens; the "mode" extra names what it
 * searches. Mode "music": the albums whose name holds the query (music.php?action=getalbums&q=), as
 * one row of album cards; a card opens MusicAlbumProfile.
 */
public class SearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    public static class Results extends SearchFragment implements SearchFragment.SearchResultProvider {
        private static final String TAG = "SearchActivity";
        private final ArrayObjectAdapter rows = new ArrayObjectAdapter(new ListRowPresenter());
        /** Only the answer to the latest query is shown. */
        private String latest = "";

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setSearchResultProvider(this);
            setOnItemViewClickedListener(new OnItemViewClickedListener() {
                @Override
                public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                    // The album screen reads the album's feed and title; a card has no director or genre to give.
                    Movie album = (Movie) item;
                    Intent intent = new Intent(getActivity(), MusicAlbumProfile.class);
                    intent.putExtra("feedUrl", album.getUrl());
                    intent.putExtra("Album Name", album.getTitle());
                    intent.putExtra("musicDirector", "");
                    intent.putExtra("genre", "");
                    startActivity(intent);
                }
            });
        }

        @Override
        public ObjectAdapter getResultsAdapter() {
            return rows;
        }

        @Override
        public boolean onQueryTextChange(String newQuery) {
            search(newQuery);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            search(query);
            return true;
        }

        private void search(final String query) {
            latest = query;
            if (!"music".equals(getActivity().getIntent().getStringExtra("mode")) || query.trim().isEmpty()) {
                rows.clear();
                return;
            }
            String url = "https://" + Utilities.getdomain() + "/feeds/music.php?action=getalbums&q=" + Uri.encode(query.trim())
                    + "&mac=" + (LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getActivity()))
                    + "&responsetype=json";
            Log.d(TAG, url);
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!query.equals(latest) || getActivity() == null) return;
                    try {
                        JSONArray albums = new JSONObject(response).getJSONObject("albums").getJSONArray("album");
                        ArrayObjectAdapter cards = new ArrayObjectAdapter(new CardPresenter());
                        for (int i = 0; i < albums.length(); i++) {
                            JSONObject a = albums.getJSONObject(i);
                            JSONArray artists = a.getJSONArray("artist");
                            String names = "";
                            for (int j = 0; j < artists.length(); j++) names += (j == 0 ? "" : ",") + artists.getJSONObject(j).getString("name");
                            Movie album = new Movie();
                            album.setTitle(a.getString("name"));
                            album.setStudio(names);
                            album.setCardImageUrl(a.getString("cover"));
                            album.setVodFileId(a.getInt("id"));
                            album.setUrl(a.getString("feed_url"));
                            cards.add(album);
                        }
                        rows.clear();
                        if (cards.size() > 0) rows.add(new ListRow(new HeaderItem(0, getString(R.string.search_albums)), cards));
                    } catch (JSONException e) {
                        Log.e(TAG, "search: " + e);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() != null) Toast.makeText(getActivity(), "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            AppController.getInstance().addToRequestQueue(request, "string_req");
        }
    }
}
