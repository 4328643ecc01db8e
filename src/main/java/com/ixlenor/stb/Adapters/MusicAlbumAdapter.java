/*
 * Fills single_category_name_channels rows with each SingleItemModel name in a font loaded from
 * assets, hiding the row's channel_number view.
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

import com.ixlenor.stb.R;
import com.ixlenor.stb.Vod.SingleItemModel;

import java.util.ArrayList;

public class MusicAlbumAdapter extends BaseAdapter {



    ArrayList<SingleItemModel> albums;

    LayoutInflater layoutInflater;
    Context context;

    public MusicAlbumAdapter(ArrayList<SingleItemModel> albums, Context context) {
        // The caller's list is kept, so getCount follows its current size.
        this.albums = albums;
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the SingleItemModel.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The font is reloaded and the row inflated on every call; the passed view is not reused.
        Typeface font_type = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        view=layoutInflater.inflate(R.layout.single_category_name_channels,null);
        TextView textView=view.findViewById(R.id.category_name);
        textView.setText(albums.get(i).getName());
        TextView textView2=view.findViewById(R.id.channel_number);
        // channel_number is hidden so the row shows only the name.
        textView2.setVisibility(View.GONE);
        ImageView imageView=view.findViewById(R.id.imgPlayarrow);
        textView.setTypeface(font_type);


        return view;
    }
}
