/*
 * Feeds a list or gallery widget with one row per ItemClass, showing its name in the Open Sans
 * semibold font from assets. getCount and getView both read the list given to the constructor by
 * reference, so changes to that list appear once the owning widget is told its data changed.
 */
package com.ixlenor.stb.Vod.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenor.stb.R;
import com.ixlenor.stb.Classes.ItemClass;

import java.util.ArrayList;

public class VodCategoryGalleryAdapter extends BaseAdapter {

    ArrayList<ItemClass> categoryEpgList = new ArrayList<>();
    LayoutInflater layoutInflater;
    Context context;

    public VodCategoryGalleryAdapter(ArrayList<ItemClass> categoryEpgList, Context context) {
        this.categoryEpgList = categoryEpgList;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return categoryEpgList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the category; callers index categoryEpgList themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions and shift if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");

        // Each call inflates a fresh row instead of reusing convertView, so a row never keeps
        // another item's text; the typeface is reloaded on each call as well.
        convertView = layoutInflater.inflate(R.layout.single_epg_category_item, null);

        final ItemClass category = categoryEpgList.get(position);
        TextView tv_categoryName = convertView.findViewById(R.id.channelname);
        tv_categoryName.setText(category.getName());
        tv_categoryName.setTypeface(typeFace);

        return convertView;
    }
}
