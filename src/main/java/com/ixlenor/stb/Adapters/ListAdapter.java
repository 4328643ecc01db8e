/*
 * Fills single_item rows with each ItemClass name and logo in the asset font. For the Inbox row it
 * queries DatabaseHandler on every draw, so the unread count reflects the database when the row is
 * drawn. Failures during binding are printed, and the partly filled row is still returned.
 */
package com.ixlenor.stb.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlenor.stb.Classes.ItemClass;
import com.ixlenor.stb.R;
import com.ixlenor.stb.SQLite.DatabaseHandler;

import java.util.ArrayList;

/**
 * Menu list showing a name, a logo from a drawable resource id, and an unread counter on the
 * "Inbox" row only.
 */
public class ListAdapter extends BaseAdapter {

    ArrayList<ItemClass> arrayList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    /**
     * Compared ignoring case, so "inbox" or "INBOX" rows also show the counter.
     */
    public static final String MESSAGES_CONST="Inbox";

    public ListAdapter(ArrayList<ItemClass> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayList.size();

    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Typeface font_type = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        view=inflater.inflate(R.layout.single_item,null);
        final TextView name=view.findViewById(R.id.channelname);
        final TextView unreadView=view.findViewById(R.id.unreadView);
        name.setTypeface(font_type);
        final ImageView logo=view.findViewById(R.id.channel_logo);
        try {
            name.setText(arrayList.get(i).getName());

            // A null name throws here. The catch below then prints it and the logo is left unset.
            if (arrayList.get(i).getName().equalsIgnoreCase(MESSAGES_CONST)) {
                unreadView.setVisibility(View.VISIBLE);
                // A new handler and a full unread query run for each draw of this row; the count
                // shown is the size of the returned list.
                DatabaseHandler databaseHandler=new DatabaseHandler(context);
                unreadView.setText(""+databaseHandler.getallUnreadMessages().size());
            } else
                unreadView.setVisibility(View.GONE);

            // getImage_url holds a drawable resource id here. An unknown id throws
            // Resources.NotFoundException, which is caught, leaving the logo empty.
            Drawable placeholder = context.getResources().getDrawable(arrayList.get(i).getImage_url());
            logo.setImageDrawable(placeholder);


        }catch (Exception e){
            e.printStackTrace();
        }



        return view;
    }
}
