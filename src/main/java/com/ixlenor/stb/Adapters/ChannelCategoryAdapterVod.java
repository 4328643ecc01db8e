/*
 * Fills a list with VOD category names, one semibold-font row per Category, using the same
 * single-name row layout as the other category lists. The categories list is used by reference, so
 * getCount tracks its current size.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenor.stb.R;
import com.ixlenor.stb.Vod.VodModels.Category;

import java.util.ArrayList;

public class ChannelCategoryAdapterVod extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    ArrayList<Category> arrayList = new ArrayList<Category>();

    public ChannelCategoryAdapterVod(ArrayList<Category> al, Context ct) {
        arrayList = al;
        context = ct;
        layoutInflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return arrayList.size();
    }

    public Object getItem(int i) {
        // The boxed position is returned instead of the Category.
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        Typeface tf =Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        // A new row is inflated for every position, and the recycled view argument is discarded.
        view = layoutInflater.inflate(R.layout.single_cat_name_only, null);
        TextView textView = view.findViewById(R.id.catname);
        textView.setText(arrayList.get(i).getName());
        textView.setTypeface(tf);
        return view;
    }
}
