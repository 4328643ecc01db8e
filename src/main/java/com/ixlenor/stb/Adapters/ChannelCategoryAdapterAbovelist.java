/*
 * Lists items by name, one semibold-font row each, using the same single-name row layout as the
 * menu category list. The item list given to the constructor is used directly, so its size sets
 * the row count.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenor.stb.Classes.ItemClass;
import com.ixlenor.stb.R;

import java.util.ArrayList;

public class ChannelCategoryAdapterAbovelist extends BaseAdapter {

	Context context;
	LayoutInflater layoutInflater;
	ArrayList<ItemClass> arrayList = new ArrayList<ItemClass>();

	public ChannelCategoryAdapterAbovelist(ArrayList<ItemClass> arrlist,
			Context ctx) {
		arrayList = arrlist;
		context = ctx;
		layoutInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return arrayList.size();
	}

	public Object getItem(int i) {
		// Gives back the index, boxed, instead of the item.
		return i;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewGroup) {

		// The typeface is read from the assets on every getView call, and the row is always
		// inflated anew.
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"opensanssemibold.ttf");

		view = layoutInflater
				.inflate(R.layout.single_cat_name_only, null);
		TextView textView = view.findViewById(R.id.catname);
		
		    textView.setText(arrayList.get(i).getName());

		
		textView.setTypeface(tf);
		return view;
	}

}
