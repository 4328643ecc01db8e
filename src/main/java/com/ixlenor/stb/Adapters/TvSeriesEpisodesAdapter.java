/*
 * Shows one list row per Season from the list handed to the constructor, with the season name set
 * in a semi-bold font. getCount takes its size from that list and getView reads the same list by
 * position, so the two must agree on its contents. The adapter keeps the caller's list reference
 * rather than a copy, so changes the caller makes appear once the view asks for rows again.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlenor.stb.R;
import com.ixlenor.stb.Vod.VodModels.Season;

import java.util.ArrayList;

public class TvSeriesEpisodesAdapter extends BaseAdapter {

    Context context;
    LayoutInflater layoutInflater;
    String TAG = "MusicAlbumProfileAdapter";
    /**
     * The empty list given here is replaced by the constructor's argument before any other method
     * can run.
     */
    ArrayList<Season> arrayList = new ArrayList<>();

    public TvSeriesEpisodesAdapter(ArrayList<Season> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Calling size() here means a null list fails at construction instead of later, when the
        // view first asks for a count.
        Log.d("TvSeries", "TvSeriesEpisodesAdapter array list size " + arrayList.size());
    }

    @Override
    public int getCount() {
        return this.arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the Season, so a caller of getItem gets
        // back the index it passed in.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The font is created from assets on every getView call, once per row shown.
        Typeface custom_font_semi_bold = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        // A new row is inflated on every call and convertView is not reused, so no state from an
        // earlier row can carry over; with a null parent, no parent layout params are applied at
        // inflation.
        View v = layoutInflater.inflate(R.layout.single_category_name_channels, null);
        Log.d(TAG, arrayList.toString());
        TextView category_name = v.findViewById(R.id.category_name);
        category_name.setText(arrayList.get(position).getName());
        Log.d("getView ", "getView name " + arrayList.get(position).getName());
        TextView category_number = v.findViewById(R.id.channel_number);
        // The shared row layout has a number field that season rows do not use, so it is removed
        // from layout entirely.
        category_number.setVisibility(View.GONE);
        ImageView play = v.findViewById(R.id.imgPlayarrow);
        category_name.setTypeface(custom_font_semi_bold);
        return v;
    }
}
