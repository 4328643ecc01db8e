/*
 * Supplies a list widget with one row per menu item, each showing the item's title in a semibold
 * font loaded from the app assets. The constructor keeps the caller's list by reference, so the
 * row count follows that list.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenor.stb.Classes.MenuItemModel;
import com.ixlenor.stb.R;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater layoutInflater;
	ArrayList<MenuItemModel> arrayList = new ArrayList<MenuItemModel>();

	public CategoryListAdapter(ArrayList<MenuItemModel> al, Context ct) {
		arrayList = al;
		context = ct;
		layoutInflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return arrayList.size();
	}

	public Object getItem(int i) {
		// Returns the position itself, boxed as an Integer, rather than the menu item.
		return i;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewGroup) {
		Typeface tf =Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
		// Every call inflates a new row and ignores the recycled view passed in.
		view = layoutInflater.inflate(R.layout.single_cat_name_only, null);
		TextView textView = view.findViewById(R.id.catname);
		textView.setText(arrayList.get(i).getTitle());
		textView.setTypeface(tf);
		return view;
	}
}
