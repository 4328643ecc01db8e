/*
 * Backs a grid of channels in which each cell shows the channel's image, fetched asynchronously
 * with Picasso, together with its name in a semibold asset font. The item list is held by
 * reference from the constructor, and each cell is inflated anew for every position.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixlenor.stb.Classes.ItemClass;
import com.ixlenor.stb.R;

import java.util.ArrayList;

public class ChannelGridAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;

    ArrayList<ItemClass> arrayList = new ArrayList<ItemClass>();

    public ChannelGridAdapter(ArrayList<ItemClass> arlst, Context ctx) {
        arrayList = arlst;
        context = ctx;
        layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index, not the ItemClass entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "opensanssemibold.ttf");

        view = layoutInflater
                .inflate(R.layout.single_channel_grid_mobile, null);
        ImageView channelImage = view.findViewById(R.id.channel_image);


        // Picasso shows the placeholder drawable while the image loads and swaps in the not-found
        // drawable if the load fails. The request is bound to channelImage, so a later request for
        // the same view cancels the earlier one.
        Picasso.with(context)
                .load(arrayList.get(i).getImage_url())
                .placeholder(R.drawable.profile_placeholder)
                .error(R.drawable.notfound).into(channelImage);


        TextView textView = view.findViewById(R.id.channel_name);

        textView.setText(arrayList.get(i).getName());
        textView.setTypeface(tf);
        return view;
    }
}
