/*
 * Supplies a channel grid whose cells show only the channel logo, loaded with Picasso. Each cell
 * has an overlay that is shown or hidden to match the focus state of the view the list hands in. A
 * static helper reduces a bitmap to one averaged colour.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.ixlenor.stb.Classes.ChannelListClass;
import com.ixlenor.stb.R;

import java.util.ArrayList;

public class ChannelListAdapter extends BaseAdapter { 

	ArrayList<ChannelListClass> arrayList = new ArrayList<ChannelListClass>();
	LayoutInflater layoutInflater; 

	Context context;

 

	public ChannelListAdapter(ArrayList<ChannelListClass> arrlist, Context ctx) {
		arrayList = arrlist;
		context = ctx; 
		layoutInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	/**
	 * The returned row is always newly inflated. The incoming view is read only for its focus
	 * state, which is copied onto the new row's overlay.
	 */
	public View getView(final int i, View view, ViewGroup viewGroup) {

		View itemView = layoutInflater.inflate(R.layout.single_channel_grid, null);
		LinearLayout overlayLayout = itemView.findViewById(R.id.overlay);
		// The overlay follows the focus of the recycled view; a null one is caught below.
		try{

		if(view.isFocused()){
			overlayLayout.setVisibility(View.VISIBLE);

		}else{
			overlayLayout.setVisibility(View.GONE);
		}
		}catch (Exception e){
			e.printStackTrace();
		}

		ImageView channelLogo = itemView.findViewById(R.id.channel_logo);
		CardView mCard = itemView.findViewById(R.id.card_viewpassbtn);

		Picasso.with(context).load(arrayList.get(i).getImage_url()).placeholder(R.drawable.profile_placeholder)
				.error(R.drawable.notfound).into(channelLogo);

		return itemView;
	}


	/**
	 * Scales the bitmap down to a single pixel with filtering on, so that pixel's ARGB value
	 * approximates the average colour of the whole image. The one-pixel copy is recycled before
	 * the method returns.
	 */
	public static int getDominantColor(Bitmap b) {
		Bitmap bm = Bitmap.createScaledBitmap(b, 1, 1, true);
		int color = bm.getPixel(0, 0);
		bm.recycle(); bm = null;
		return color;
	}
}
