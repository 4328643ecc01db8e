/*
 * Fills innerlist_single_epg rows from ItemClass entries: the name goes to program_title and the
 * getVod_url string to time_epg, both in a font loaded from assets.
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

import com.ixlenor.stb.Classes.ItemClass;
import com.ixlenor.stb.R;

import java.util.ArrayList;

public class InnerChannelNameAdapter extends BaseAdapter {

    ArrayList<ItemClass> arrayList = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;


    public InnerChannelNameAdapter(ArrayList<ItemClass> arrayList, Context context) {
        // The caller's list is kept, so getCount and getView read its current contents.
        this.arrayList = arrayList;
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the ItemClass.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The font is reloaded and the row inflated on every call; the passed view is not reused.
        Typeface font_type = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        view=layoutInflater.inflate(R.layout.innerlist_single_epg,null);
        ImageView imageView=view.findViewById(R.id.timeicon);
        TextView time_epg=view.findViewById(R.id.time_epg);
        TextView program_title=view.findViewById(R.id.program_title);
        program_title.setText(arrayList.get(i).getName());
        time_epg.setTypeface(font_type);
        program_title.setTypeface(font_type);
        // time_epg shows whatever string getVod_url holds for this item.
        time_epg.setText(arrayList.get(i).getVod_url());

        return view;
    }
}
