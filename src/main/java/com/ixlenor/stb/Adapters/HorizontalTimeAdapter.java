/*
 * RecyclerView adapter showing each string of list as a time label in horizontal_time_layout.
 * onCreateViewHolder inflates a row and caches its txtTime in a MyViewHolder. onBindViewHolder
 * then only sets the text, so rows are reused rather than inflated per position.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlenor.stb.R;

import java.util.List;

public class HorizontalTimeAdapter extends RecyclerView.Adapter<HorizontalTimeAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private HorizontalDateAdapter.ItemClickListener mClickListener;
    LayoutInflater layoutInflater;
    List<String> list;
    // data is passed into the constructor
    public HorizontalTimeAdapter(Context context, List<String> list) {
        this.mInflater = LayoutInflater.from(context);
        // Stored without copying, so getItemCount and binding follow the caller's list.
        this.list=list;

        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Looks up txtTime once per inflated row so rebinding skips findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTime;

        public MyViewHolder(View view) {
            super(view);
            txtTime = view.findViewById(R.id.txtTime);
        }
    }




    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout parameters, but attachToRoot is false because RecyclerView
        // attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_time_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HorizontalTimeAdapter.MyViewHolder viewHolder, int i) {

        // Same five-space prefix as HorizontalDateAdapter uses for dates.
        viewHolder.txtTime.setText("     "+list.get(i));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Same shape as HorizontalDateAdapter.ItemClickListener but a separate type, so
     * implementations of one do not satisfy the other.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
