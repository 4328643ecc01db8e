/*
 * Renders one row per channel, showing its name and channel number, both in a semibold asset font.
 * The name is parsed as HTML before display, and the number view is made visible on every row. The
 * list is held by reference from the constructor.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlenor.stb.Classes.ChannelListClass;
import com.ixlenor.stb.R;

import java.util.ArrayList;

public class ChannelCategoryAdapter extends BaseAdapter {
	Context context;
	LayoutInflater layoutInflater;
	ArrayList<ChannelListClass> arrayList = new ArrayList<ChannelListClass>();

	public ChannelCategoryAdapter(ArrayList<ChannelListClass> al, Context ct) {
		arrayList = al;
		context = ct;
		layoutInflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return arrayList.size();
	}

	public Object getItem(int i) {
		// Hands back the position, not the channel object.
		return i;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewGroup) {
		Typeface tf =Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
		// Each call inflates a fresh row, and the recycled view argument is overwritten.
		view = layoutInflater.inflate(R.layout.single_category_name_channels, null);
		TextView textView = view.findViewById(R.id.category_name);
		// Html.fromHtml turns markup and entities in the channel name into styled text, so a name
		// stored as "A &amp; B" shows as "A & B".
		textView.setText(Html.fromHtml(arrayList.get(i).getChannel_name()));
		TextView channelNumber = view.findViewById(R.id.channel_number);
		channelNumber.setText(arrayList.get(i).getChannelnumber());
		channelNumber.setVisibility(View.VISIBLE);
		ImageView imgP = view.findViewById(R.id.imgPlayarrow);
		textView.setTypeface(tf);
		channelNumber.setTypeface(tf);

		return view;
	}
}
