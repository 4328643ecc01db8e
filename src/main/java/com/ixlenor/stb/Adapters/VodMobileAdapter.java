/*
 * Builds grid cells for ChannelListClass entries, each with an image loaded by Picasso, a progress
 * bar over it, and the channel name in a semi-bold font. The progress bar stays visible until
 * Picasso reports back, and both the success and the failure callback hide it. Every cell is a
 * newly inflated view filled from the constructor's list at the given position.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixlenor.stb.Classes.ChannelListClass;
import com.ixlenor.stb.R;

import java.util.ArrayList;

public class VodMobileAdapter extends BaseAdapter {
    ArrayList<ChannelListClass> arrayList = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;

    public VodMobileAdapter(ArrayList<ChannelListClass> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the ChannelListClass entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The font is created from assets each time a cell is built.
        Typeface custom_font_semi_bold = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        View v = layoutInflater.inflate(R.layout.single_vod_grid_mobile, null);
        ImageView channel_image = v.findViewById(R.id.channel_image);
        // Declared final so the anonymous Picasso callback below can reach it.
        final ProgressBar singleitemprog = v.findViewById(R.id.singleitemprog);

        // On a failed load Picasso shows the notfound drawable, and onError still hides the
        // spinner, so a failing image does not leave a progress bar spinning over it.
        Picasso.with(context).load(arrayList.get(position).getImage_url()).error(R.drawable.notfound).into(channel_image, new Callback() {
            @Override
            public void onSuccess() {
                singleitemprog.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                singleitemprog.setVisibility(View.GONE);
            }
        });

        TextView channel_name = v.findViewById(R.id.channel_name);
        // The caption is the entry's channel name; the image URL and the name come from the same
        // list entry.
        channel_name.setText(arrayList.get(position).getChannel_name());
        channel_name.setTypeface(custom_font_semi_bold);
        return v;
    }
}
