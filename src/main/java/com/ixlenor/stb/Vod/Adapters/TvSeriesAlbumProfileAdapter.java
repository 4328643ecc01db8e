/*
 * Supplies a plain list widget with one row per Season, and each row shows only the season's name
 * in the Open Sans semibold font from assets. The list passed to the constructor is kept by
 * reference and read by position, so it must not shrink while the widget is showing it.
 */
package com.ixlenor.stb.Vod.Adapters;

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

public class TvSeriesAlbumProfileAdapter extends BaseAdapter{

    String TAG = "MusicAlbumProfileAdapter";

    ArrayList<Season> arrayList = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;

    public TvSeriesAlbumProfileAdapter(ArrayList<Season> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Season, so callers index the list they
        // passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        // A new view is inflated on every call and convertView is ignored, so each row starts from
        // a clean layout; the font above is also reloaded from assets on each call.
        convertView = layoutInflater.inflate(R.layout.single_category_name_channels, null);

        Log.d(TAG,arrayList.toString());
        TextView tvTitle = convertView.findViewById(R.id.category_name);
        tvTitle.setText(arrayList.get(position).getName());

        ImageView imagePlayerArrow = convertView.findViewById(R.id.imgPlayarrow);

        tvTitle.setTypeface(typeFace);

        return convertView;
    }
}
