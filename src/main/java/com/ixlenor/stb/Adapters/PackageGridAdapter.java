/*
 * Binds PackageGridClass entries to single_package_grid cells: a position label, the
 * "name/groupname" package name, and registration, due date and billing cycle in fields named for
 * other data. CustomPagerAdapter passes in its own list and calls notifyDataSetChanged as products
 * are parsed, so the cell count grows while the response is processed.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenor.stb.Classes.PackageGridClass;
import com.ixlenor.stb.R;

import java.util.ArrayList;

public class PackageGridAdapter extends BaseAdapter {


    LayoutInflater layoutInflater;
    Context context;
    ArrayList<PackageGridClass> arrayList = new ArrayList<>();

    public PackageGridAdapter(ArrayList<PackageGridClass> arrayList, Context context) {
        // Stored by reference; items CustomPagerAdapter adds to the same list appear after
        // notifyDataSetChanged.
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
        // Returns the position, not the PackageGridClass.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh cell and loads the font; the passed view is not reused.
        view=layoutInflater.inflate(R.layout.single_package_grid,null);
        Typeface font_type = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        TextView packagenumber=view.findViewById(R.id.packagenumber );
        TextView packagename=view.findViewById(R.id.packagename );
        TextView postalcode=view.findViewById(R.id.postalcode );
        TextView country=view.findViewById(R.id.country);
        TextView lastlogin=view.findViewById(R.id.lastlogin );

        // The label uses the zero-based position, so the first cell reads "Package (0) :".
        packagenumber.setText("Package ("+i+") :");
        packagename.setText(arrayList.get(i).getPackage_name());
        packagename.setTypeface(font_type);
        postalcode.setTypeface(font_type);
        country.setTypeface(font_type);
        lastlogin.setTypeface(font_type);
        // The postalcode, country and lastlogin views show registration date, next due date and
        // billing cycle.
        postalcode.setText(arrayList.get(i).getRegistration_date());
        country.setText(arrayList.get(i).getNext_due_date());
        lastlogin.setText(arrayList.get(i).getBilling_cycle());






        return view;
    }
}
