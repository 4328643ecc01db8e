/*
 * Shows each EpgPojoClass name in a single_epg_button row, styled with a font loaded from assets.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenor.stb.Classes.EpgPojoClass;
import com.ixlenor.stb.R;

import java.util.ArrayList;

public class EpgButtonAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    Context context;
    ArrayList<EpgPojoClass> arrayList = new ArrayList<>();


    public EpgButtonAdapter(Context context, ArrayList<EpgPojoClass> arrayList) {
        this.context=context;
        // Keeps the caller's list, so the row count follows that list.
        this.arrayList=arrayList;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the element; callers that need the data must index arrayList
        // themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The font is loaded and the row inflated on every call; the passed view is not reused.
        Typeface font_type = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        view=layoutInflater.inflate(R.layout.single_epg_button,null);
        TextView program_title=view.findViewById(R.id.program_title);
        program_title.setTypeface(font_type);
        program_title.setText(arrayList.get(i).getName());
        return view;
    }
}
