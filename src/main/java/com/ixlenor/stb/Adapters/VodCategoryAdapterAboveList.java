/*
 * Builds one plain text row per SectionDataModel, showing its header title in a semi-bold font
 * from the single_cat_name_only layout. The count and each row come from the list given to the
 * constructor, which is kept by reference, so its order sets the order of the headers shown.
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
import com.ixlenor.stb.Vod.SectionDataModel;

import java.util.ArrayList;

public class VodCategoryAdapterAboveList extends BaseAdapter {
   /**
    * The constructor swaps this empty list for the caller's list, so the initial value is never
    * read by the methods below.
    */
   ArrayList<SectionDataModel> arrayList = new ArrayList<>();

    Context context;
    LayoutInflater layoutInflater;

    public VodCategoryAdapterAboveList(ArrayList<SectionDataModel> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself, not the SectionDataModel.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Creates the font from assets anew for every row requested.
        Typeface custom_font_semi_bold = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        View v = layoutInflater.inflate(R.layout.single_cat_name_only, null);
        TextView category_name = v.findViewById(R.id.catname);
        // The row text is the section's header title; a position outside the list throws from get.
        category_name.setText(arrayList.get(position).getHeaderTitle());
        category_name.setTypeface(custom_font_semi_bold);
        return v;
    }
}
