/*
 * Lists message titles, one row each, and styles each row by the message's read status: status 1
 * rows are grey and normal weight, and every other status is white and bold. All rows use the
 * semibold asset font. The message list is held by reference from the constructor.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenor.stb.Classes.MessageClass;
import com.ixlenor.stb.R;

import java.util.ArrayList;

public class ChannelCategoryAdapterMessages extends BaseAdapter {
	Context context;
	LayoutInflater layoutInflater;
	ArrayList<MessageClass> arrayList = new ArrayList<MessageClass>();

	public ChannelCategoryAdapterMessages(ArrayList<MessageClass> al, Context c) {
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
		// Returns the position rather than the message.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		Typeface tf =Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
		view = layoutInflater.inflate(R.layout.single_cat_name_only, null);
		TextView textView = view.findViewById(R.id.catname);
		textView.setText(arrayList.get(position).getMessage_title());
		// Read messages (status 1) are shown grey, unread ones white and bold.
		int status = arrayList.get(position).getMessageStatus();
		if(status ==1){
			textView.setTextColor(context.getResources().getColor(R.color.gray_btn_bg_color));
			textView.setTypeface(null, Typeface.NORMAL);
		}else{
			textView.setTextColor(context.getResources().getColor(R.color.white));
			textView.setTypeface(null, Typeface.BOLD);

		}
		// This call replaces the typeface set in the branch above with the asset font and keeps
		// the same style. For status 0 the asset font gets Typeface.BOLD, and for status 1 it gets
		// Typeface.NORMAL.
		textView.setTypeface(tf, status == 1 ? Typeface.NORMAL : Typeface.BOLD);
		return view;
	}
}
