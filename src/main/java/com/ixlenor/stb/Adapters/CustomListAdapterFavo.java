/*
 * Lists favorite channels by name in a semibold asset font. It uses the same custom_textview row
 * as the channel list but fills only the title view. The favorites list lives in a static field
 * shared across instances.
 */
package com.ixlenor.stb.Adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlenor.stb.Classes.FavoriteClass;
import com.ixlenor.stb.R;

import java.util.ArrayList;

public class CustomListAdapterFavo extends BaseAdapter {

	private final Activity context;

	/**
	 * Because this field is static, each new CustomListAdapterFavo overwrites the list that every
	 * existing instance reads from.
	 */
	static ArrayList<FavoriteClass> favorites = new ArrayList<FavoriteClass>();

	ImageLoader imageLoader;
	DisplayImageOptions options;

	public CustomListAdapterFavo(Activity c, ArrayList<FavoriteClass> list) {
		context = c;
		CustomListAdapterFavo.favorites = list;

	}

	public int getCount() {
		return favorites.size();
	}

	public Object getItem(int i) {
		return i;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View view, ViewGroup viewGroup) {

		// The row is inflated anew with a null root on each call, and the channel number view in
		// this layout is left as the layout defines it.
		view =  context.getLayoutInflater().inflate(R.layout.custom_textview,
				null, true);

		TextView txtTitle = view.findViewById(R.id.tv);

		txtTitle.setText(favorites.get(position).getChannel_name());
		Typeface myFont = Typeface.createFromAsset(context.getAssets(),
				"opensanssemibold.ttf");
		txtTitle.setTypeface(myFont);
		return view;
	}
}
