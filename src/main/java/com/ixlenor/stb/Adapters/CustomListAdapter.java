/*
 * Lists channels with their number and name in a semibold asset font, inflating the
 * custom_textview row through the owning Activity's layout inflater. The channel list is a static
 * field, so every instance of the class shares it.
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
import com.ixlenor.stb.Classes.ChannelListClass;
import com.ixlenor.stb.R;

import java.util.ArrayList;

public class CustomListAdapter extends BaseAdapter {
	private final Activity context;
	/**
	 * Because this list is static, constructing any CustomListAdapter replaces it for all
	 * instances, and an older adapter then reports the newest list's size.
	 */
	static ArrayList<ChannelListClass> channels = new ArrayList<ChannelListClass>();
	ImageLoader imageLoader;
	DisplayImageOptions options;

	public CustomListAdapter(Activity c, ArrayList<ChannelListClass> list) {
		context = c;
		CustomListAdapter.channels = list;
	}

	public int getCount() {
		return channels.size();
	}

	public Object getItem(int i) {
		// Returns the position, not the channel.
		return i;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View view, ViewGroup viewGroup) {

		view = context.getLayoutInflater().inflate(R.layout.custom_textview,null, true);

		TextView txtTitle = view.findViewById(R.id.tv);
		TextView channelNumber = view.findViewById(R.id.channelNumber);
		channelNumber.setText(channels.get(position).getChannelnumber());
		txtTitle.setText(channels.get(position).getChannel_name());
		Typeface myFont = Typeface.createFromAsset(context.getAssets(),"opensanssemibold.ttf");
		txtTitle.setTypeface(myFont);
		channelNumber.setTypeface(myFont);

		return view;
	}

}
