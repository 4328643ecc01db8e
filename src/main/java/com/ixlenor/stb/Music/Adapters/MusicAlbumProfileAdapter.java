package com.ixlenor.stb.Music.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenor.stb.Music.MusicModels.File;
import com.ixlenor.stb.R;

import java.util.ArrayList;

/**
 * List adapter with one row per track of an album, showing the track name in the category-name
 * row layout. The list passed in is kept by reference, so the caller fills or clears it and then
 * calls notifyDataSetChanged.
 */
public class MusicAlbumProfileAdapter extends BaseAdapter {

    ArrayList<File> arrayList;
    Context context;
    LayoutInflater layoutInflater;

    public MusicAlbumProfileAdapter(ArrayList<File> arrayList, Context context) {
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
        // Returns the position, not the File; callers index their list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        convertView = layoutInflater.inflate(R.layout.single_category_name_channels, null);

        TextView tvTitle = convertView.findViewById(R.id.category_name);
        tvTitle.setText(arrayList.get(position).getName());
        tvTitle.setTypeface(typeFace);
        // Tracks have no number, so the number field of the row is hidden.
        TextView tvNumber = convertView.findViewById(R.id.channel_number);
        tvNumber.setVisibility(View.GONE);

        return convertView;
    }
}
