/*
 * Prepares the data for a program guide screen: twenty date entries around today and forty-eight
 * half-hour time labels. Only the time labels reach the screen, through a horizontal RecyclerView.
 * onCreate fills the lists once, in this order: previous dates, next dates, then timings. Enter,
 * D-pad center and the four D-pad directions are consumed on key-down without any action.
 */
package com.ixlenor.stb.Activities;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.ixlenor.stb.Adapters.HorizontalDateAdapter;
import com.ixlenor.stb.Adapters.HorizontalTimeAdapter;
import com.ixlenor.stb.Model.DateItemModel;
import com.ixlenor.stb.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GuideEpgActivity extends AppCompatActivity implements HorizontalDateAdapter.ItemClickListener {


    RecyclerView recyclerTimings;
    HorizontalDateAdapter adapter;
    HorizontalTimeAdapter horizontalTimeAdapter;
    ArrayList<DateItemModel> dateItemModelArrayList;
    int pos = 0;
    int hour = 0;
    boolean halfHourAdded = false;
    List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_epg);
        getSupportActionBar().hide();
        recyclerTimings = findViewById(R.id.recyclerTimings);
        dateItemModelArrayList = new ArrayList<>();
        list = new ArrayList<>();

        getPreviouseDates();
        getNextDates();
        getTimings();
        Log.d("list", "list size "+list.size());
        // With reverseLayout set to true, item 0 ("0:30") is placed at the end of the row where
        // layout begins; in a left-to-right layout that is the right edge.
        recyclerTimings.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,true));
        horizontalTimeAdapter = new HorizontalTimeAdapter(this, list);
        recyclerTimings.setAdapter(horizontalTimeAdapter);

    }

    // builds 48 alternating ":30" / ":00" time slot labels
    private void getTimings() {
        // Produces "0:30", "1:00", "1:30", ... ending at "24:00" after 48 entries. hour and
        // halfHourAdded are fields, so a second call would carry on from "24:30".
        for (int i = 0; i < 48; i++) {
            if (!halfHourAdded) {
                list.add(hour + ":30");
                halfHourAdded = true;
            } else {
                halfHourAdded = false;
                hour += 1;
                list.add(hour + ":00");
            }
        }
    }

    /**
     * Returning true stops default handling, including focus moves, for these six keys. Every
     * other key, back included, goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                return true;

            case KeyEvent.KEYCODE_DPAD_UP:
                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return true;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                return true;

            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Adds ten entries, oldest first, from ten days before today up to yesterday. Parsing a "MMMM
     * dd" string with no year gives that month and day in 1970, the parser's default, and the days
     * are counted back from there. Only the month and day reach the label.
     */
    public void getPreviouseDates() {
        Date date = Calendar.getInstance().getTime();
        System.out.println("Current time => " + date);

        SimpleDateFormat df = new SimpleDateFormat("MMMM dd");
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        String formattedDate = df.format(date);
        String formattedYear = yearFormat.format(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd", Locale.getDefault());
        try {
            Date monthDay = simpleDateFormat.parse(formattedDate);
            SimpleDateFormat formatYear = new SimpleDateFormat("yyyy", Locale.getDefault());
            // A string holding only the year parses to 1 January of that year.
            Date yearStart = formatYear.parse(formattedYear);
            for (int i = 10; i > 0; i--) {
                DateItemModel dateItemModel = new DateItemModel();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(monthDay);
                calendar.add(Calendar.DATE, -i);
                // The label uses the month name in the default locale, followed by the two-digit
                // day.
                String currentDate = simpleDateFormat.format(calendar.getTime());
                Calendar yearCalendar = Calendar.getInstance();
                yearCalendar.setTime(yearStart);
                yearCalendar.add(Calendar.DATE, -i);
                String currentYear = formatYear.format(yearCalendar.getTime());
                dateItemModel.setDate(currentDate);
                dateItemModel.setYear(currentYear);

                dateItemModelArrayList.add(dateItemModel);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds ten entries from today up to nine days ahead. They are appended after the previous
     * dates, so the whole list runs in date order with today in it once.
     */
    public void getNextDates() {
        Date date = Calendar.getInstance().getTime();
        System.out.println("Current time => " + date);

        SimpleDateFormat df = new SimpleDateFormat("MMMM dd");
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        String formattedDate = df.format(date);
        String formattedYear = yearFormat.format(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd", Locale.getDefault());
        try {
            Date monthDay = simpleDateFormat.parse(formattedDate);
            SimpleDateFormat formatYear = new SimpleDateFormat("yyyy", Locale.getDefault());
            Date yearStart = formatYear.parse(formattedYear);
            for (int i = 0; i < 10; i++) {
                DateItemModel dateItemModel = new DateItemModel();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(monthDay);
                calendar.add(Calendar.DATE, i);
                String currentDate = simpleDateFormat.format(calendar.getTime());
                Calendar yearCalendar = Calendar.getInstance();
                yearCalendar.setTime(yearStart);
                yearCalendar.add(Calendar.DATE, -i);
                String currentYear = simpleDateFormat.format(yearCalendar.getTime());
                dateItemModel.setDate(currentDate);
                dateItemModel.setYear(currentYear);
                dateItemModelArrayList.add(dateItemModel);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
