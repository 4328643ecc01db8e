package com.ixlenor.stb.Radio.RadioAdapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenor.stb.R;
import com.ixlenor.stb.Radio.RadioModels.Radio;

import java.util.ArrayList;

/**
 * Rows of the station pop-up list: number and title of each station, one row per list entry, so a
 * row position is an index into the list passed in.
 */
public class RadioInnerListAdapter extends BaseAdapter {
	private final Activity context;
	ArrayList<Radio> radios;

	public RadioInnerListAdapter(Activity c, ArrayList<Radio> list) {
		context = c;
		radios = list;
	}

	public int getCount() {
		return radios.size();
	}

	public Object getItem(int i) {
		return i;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View view, ViewGroup viewGroup) {
		view = context.getLayoutInflater().inflate(R.layout.custom_textview, null);

		TextView txtTitle = view.findViewById(R.id.tv);
		TextView channelNumber = view.findViewById(R.id.channelNumber);
		channelNumber.setText(String.valueOf(radios.get(position).getNumber()));
		txtTitle.setText(radios.get(position).getTitle());
		Typeface myFont = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
		txtTitle.setTypeface(myFont);
		channelNumber.setTypeface(myFont);

		return view;
	}

}
