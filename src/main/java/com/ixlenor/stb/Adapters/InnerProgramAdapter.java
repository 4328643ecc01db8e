/*
 * Lists EPG programs, each row showing the live name and "start - end". The constructor captures
 * the current time, rounded down to the half hour, as "HH:mm". getView gives a row the play icon
 * when its start text contains that value and the time icon otherwise. currenttime is fixed at
 * construction, so the marked row changes only when a new adapter is built.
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

import com.ixlenor.stb.Classes.ProgramClassEpg;
import com.ixlenor.stb.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class InnerProgramAdapter extends BaseAdapter {

    ArrayList<ProgramClassEpg> arrayList = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
       EpgButtonAdapter epgButtonAdapter;
       String currenttime="";


    public InnerProgramAdapter(ArrayList<ProgramClassEpg> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Date date=new Date();
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        // round down to the last half hour
        calendar.add(Calendar.MINUTE , -( calendar.get(Calendar.MINUTE)%30));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        // Both parts are zero-padded like the "HH:mm" start: 09:05 rounds to "09:00", and 14:30
        // gives "14:30". getView matches this text against the start string.
        String time = String.format(Locale.ROOT, "%02d:%02d", hour, min);
        currenttime=time;
        System.out.println("Time is"+hour+" : "+min);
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
        // The font is reloaded and the row inflated on every call; the passed view is not reused.
        Typeface font_type = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        view=layoutInflater.inflate(R.layout.single_program_button,null);
        TextView programtext=view.findViewById(R.id.programtext);
        ImageView imageView=view.findViewById(R.id.timeicon);
        TextView time=view.findViewById(R.id.time);
        programtext.setTypeface(font_type);
        programtext.setText(arrayList.get(i).getLive_name());
        // start and end time of the program
        time.setText(arrayList.get(i).getAttributes().getStart()+" - "+arrayList.get(i).getAttributes().getEnd());

        // Substring match: a start such as "09:30:00" also matches "09:30". Only a program
        // starting exactly on the current half-hour mark is marked. One that began at 09:15 and
        // still runs at 09:47 gets the time icon.
        if (arrayList.get(i).getAttributes().getStart().contains(currenttime)){
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.playiconepg));
        }else{
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.timeiconepg));
        }

        return view;
    }
}
