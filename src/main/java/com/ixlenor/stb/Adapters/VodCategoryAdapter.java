/*
 * Lists Video titles, one row per entry, in the same name row layout used for seasons and
 * episodes, with its number field hidden and the title in a semi-bold font. getCount and getView
 * both read the list passed to the constructor, held by reference; a null list fails on the first
 * getCount.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlenor.stb.R;
import com.ixlenor.stb.Vod.VodModels.Video;

import java.util.ArrayList;

public class VodCategoryAdapter extends BaseAdapter {

    /**
     * Left unset until the constructor runs, so the adapter has no usable list before that.
     */
    ArrayList<Video> videos;

    Context context;
    LayoutInflater layoutInflater;

    public VodCategoryAdapter(ArrayList<Video> videos, Context context) {
        this.videos = videos;
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.videos.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the Video at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The typeface is loaded from the app's assets on each call, once for every row built.
        Typeface custom_font_semi_bold = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        // Each call inflates a new row from single_category_name_channels; convertView is not
        // reused.
        View v = layoutInflater.inflate(R.layout.single_category_name_channels, null);
        TextView category_name = v.findViewById(R.id.category_name);
        category_name.setText(videos.get(position).getTitle());
        TextView category_number = v.findViewById(R.id.channel_number);
        // Video rows have no number, so the layout's number field is set to GONE and takes no
        // space.
        category_number.setVisibility(View.GONE);
        ImageView play = v.findViewById(R.id.imgPlayarrow);
        category_name.setTypeface(custom_font_semi_bold);
        return v;
    }
}
