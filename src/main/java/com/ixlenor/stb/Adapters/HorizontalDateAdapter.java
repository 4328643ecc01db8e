/*
 * Shows each DateItemModel date in a horizontal_date_layout row, prefixed with five spaces. Also
 * declares the ItemClickListener type that HorizontalTimeAdapter uses for a field.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenor.stb.Model.DateItemModel;
import com.ixlenor.stb.R;

import java.util.ArrayList;

public class HorizontalDateAdapter extends BaseAdapter {


    private LayoutInflater mInflater;
    private HorizontalDateAdapter.ItemClickListener mClickListener;
    LayoutInflater layoutInflater;
    ArrayList<DateItemModel> dateItemModelArrayList;

    // data is passed into the constructor
    public HorizontalDateAdapter(Context context, ArrayList<DateItemModel> dateItemModelArrayList) {
        this.mInflater = LayoutInflater.from(context);
        // The caller's list is kept, so getCount follows its current size.
        this.dateItemModelArrayList=dateItemModelArrayList;

        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }



    @Override
    public int getCount() {
        return dateItemModelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the DateItemModel.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return dateItemModelArrayList.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh row and ignores the view passed in.
        view=layoutInflater.inflate(R.layout.horizontal_date_layout,null);
        TextView textDate=view.findViewById(R.id.txtDate);
        // The leading spaces pad the date inside the row, for example "     " followed by the date
        // text.
        textDate.setText("     "+dateItemModelArrayList.get(i).getDate());
        return view;
    }

    /**
     * Callback taking the clicked view and its position; HorizontalTimeAdapter also declares a
     * field of this type.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
