package com.ixlenor.stb.Radio.RadioAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenor.stb.R;
import com.ixlenor.stb.Radio.RadioModels.Radio;

import java.util.ArrayList;

/**
 * Lists radio stations with their title and number. The list passed in is kept by reference, not
 * copied, so a clear or an added page in the caller's list shows after notifyDataSetChanged.
 */
public class RadioAdapter extends BaseAdapter {
	Context context;
	LayoutInflater layoutInflater;
	ArrayList<Radio> arrayList;

	public RadioAdapter(ArrayList<Radio> al, Context ct) {
		arrayList = al;
		context = ct;
		layoutInflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return arrayList.size();
	}

	public Object getItem(int i) {
		return i;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewGroup) {
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
		view = layoutInflater.inflate(R.layout.single_category_name_channels, null);
		TextView textView = view.findViewById(R.id.category_name);
		textView.setText(arrayList.get(i).getTitle());
		TextView txtNumber = view.findViewById(R.id.channel_number);
		txtNumber.setText(String.valueOf(arrayList.get(i).getNumber()));
		txtNumber.setVisibility(View.VISIBLE);
		textView.setTypeface(tf);
		txtNumber.setTypeface(tf);

		return view;
	}
}
