/*
 * Shows each favorite as a single row with its channel name in a semibold asset font. The
 * favorites list is kept by reference, so the list widget reflects its current size when it is
 * redrawn.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenor.stb.Classes.FavoriteClass;
import com.ixlenor.stb.R;

import java.util.ArrayList;

public class ChannelCategoryAdapterFavorites extends BaseAdapter {
	Context context;
	LayoutInflater layoutInflater;
	ArrayList<FavoriteClass> arrayList = new ArrayList<FavoriteClass>();

	public ChannelCategoryAdapterFavorites(ArrayList<FavoriteClass> al, Context c) {
		arrayList = al;
		context = c;
		layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// The position is returned as the item, so the favorite itself must be looked up in the
		// backing list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Typeface tf =Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");

		// The convertView passed in is replaced by a freshly inflated row each time, so no view
		// recycling takes place.
		convertView = layoutInflater.inflate(R.layout.single_cat_name_only, null);
		TextView textView = convertView.findViewById(R.id.catname);
	    textView.setText(arrayList.get(position).getChannel_name());
		textView.setTypeface(tf);
		return convertView;
	}
}
