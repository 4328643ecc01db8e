/*
 * getView inflates a new row on each call, without reusing the passed view, reads the name of the
 * category at that index and loads the typeface from the assets each time. getItem and getItemId
 * return the position, so callers look the RadioCategoryItem up in their own list.
 */
package com.ixlenor.stb.Radio.RadioAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenor.stb.R;
import com.ixlenor.stb.Radio.RadioModels.RadioCategoryItem;

import java.util.ArrayList;

/**
 * Lists radio category names, one text row each, over the caller's list without copying it.
 */
public class CategoryAdapterRadioAboveList extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * This empty default list is replaced by the caller's list in the constructor.
     */
    ArrayList<RadioCategoryItem> arrayList = new ArrayList<RadioCategoryItem>();

    public CategoryAdapterRadioAboveList(ArrayList<RadioCategoryItem> al, Context ct) {
        arrayList = al;
        context = ct;
        layoutInflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return arrayList.size();
    }

    /**
     * Returns the index, not the RadioCategoryItem.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        view = layoutInflater.inflate(R.layout.single_cat_name_only, null);
        TextView textView = view.findViewById(R.id.catname);
        // A category whose name was never set gives null here, which a TextView shows as empty
        // text.
        textView.setText(arrayList.get(i).getName());
        textView.setTypeface(tf);
        return view;
    }
}
