/*
 * A RecyclerView adapter that shows each item's name and image. onCreateViewHolder inflates a row
 * and caches its two child views in a ViewHolder, and onBindViewHolder fills those cached views
 * for a position. Unlike the BaseAdapter-based lists, RecyclerView reuses rows, so binding must
 * set every field it uses.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixlenor.stb.Classes.ItemClass;
import com.ixlenor.stb.R;

import java.util.ArrayList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

    /**
     * Looks up the name and logo views once per row, so binding needs no further findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView imageView;
        public ViewHolder(View v) {
            super(v);
            mTextView = v.findViewById(R.id.channelname);
            imageView = v.findViewById(R.id.channel_logo);
        }
    }

    ArrayList<ItemClass> arrayList = new ArrayList<ItemClass>();
    Context context;
    public CustomAdapter(ArrayList<ItemClass> stringArrayList,Context context) {
        this.context =context;
        arrayList = stringArrayList;
    }

    @Override
    public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item, parent, false);
        // The row was inflated against parent without being attached, so it keeps the parent's
        // layout params and RecyclerView attaches it itself.
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

     // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTextView.setText(arrayList.get(position).getName());
        Picasso.with(context).load(arrayList.get(position).getImage_url()).into(holder.imageView);
    }
 
    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
