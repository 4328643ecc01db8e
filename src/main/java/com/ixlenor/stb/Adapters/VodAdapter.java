/*
 * Builds programme rows from ChannelListClass entries, each with a name, a start–end time range, a
 * Picasso thumbnail, a live tag and a playing marker. getView reads every field straight from the
 * constructor's list at the requested position and inflates a fresh row each time. Which row
 * carries the live tag depends only on list order, while the playing marker follows each entry's
 * own flag.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixlenor.stb.Classes.ChannelListClass;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;

import java.util.ArrayList;

public class VodAdapter extends BaseAdapter {

    ArrayList<ChannelListClass> arrayList = new ArrayList<>();

    Context context;
    LayoutInflater layoutInflater;
    TextView txtTime;

    public VodAdapter(ArrayList<ChannelListClass> arrayList, Context context) {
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
        // Hands back the position itself rather than the ChannelListClass entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = layoutInflater.inflate(R.layout.single_vod_item, null);
        TextView txtProgramName;
        // This local takes the same name as the field, so the writes below go to the row's own
        // view and not to the field.
        TextView txtTime;
        ImageView txtLiveTag, txtPlay;

        txtProgramName = v.findViewById(R.id.programname);
        txtTime = v.findViewById(R.id.txtTime);
        txtLiveTag = v.findViewById(R.id.txtLive);
        txtPlay = v.findViewById(R.id.imgPlay);
        ImageView thumpnail = v.findViewById(R.id.thumpnail);

        txtProgramName.setText(arrayList.get(position).getProgramm_name());

        // Both times must be present; if either is null, setText is skipped and the row keeps
        // whatever text the layout defines. Each end is passed through Utilities.convertToBoxTime
        // and the two results are joined with " - ".
        if(arrayList.get(position).getStartTime()!=null && arrayList.get(position).getEndTime()!=null)
        txtTime.setText(Utilities.convertToBoxTime(arrayList.get(position).getStartTime())+" - "+Utilities.convertToBoxTime(arrayList.get(position).getEndTime()));

        // Picasso shows profile_placeholder until the image arrives, then loads into this row's
        // own thumbnail view.
        Picasso.with(context).load(arrayList.get(position).getImage_url()).placeholder(R.drawable.profile_placeholder).into(thumpnail);

        // The live tag depends only on position: row 0 shows it and every other row hides it,
        // whatever the entry's times are. Reordering the list therefore moves the tag to whichever
        // entry comes first.
        if (position == 0) {
            txtLiveTag.setVisibility(View.VISIBLE);
        } else {
            txtLiveTag.setVisibility(View.GONE);
        }

        // The playing marker is read from this adapter's own list at the same position.
        if (arrayList.get(position).isPlaying()) {
            txtPlay.setVisibility(View.VISIBLE);
        } else {
            txtPlay.setVisibility(View.GONE);
        }

        return v;
    }
}
