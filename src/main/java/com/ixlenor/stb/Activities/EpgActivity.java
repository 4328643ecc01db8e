/*
 * Shows a program guide on a set-top box: a gallery of categories sits above a custom EPG grid.
 * Selecting or clicking a category calls getAllEpg, which requests that category's guide as JSON
 * through Volley and parses each channel and its programs into ChannelList and ProgrammList
 * objects held in the static channelArrayList. On the UI thread, getEpgData then turns that list
 * into linked EPGChannel and EPGEvent objects for the EPG widget, which is redrawn at once and
 * again half a second later. Clicking an event opens VideoPlayActivity with the event's video
 * source, and key-up events go to the EPG widget.
 */
package com.ixlenor.stb.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.Scroller;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.ixlenor.stb.Classes.ItemClass;
import com.ixlenor.stb.Epg.EPG;
import com.ixlenor.stb.Epg.EPGClickListener;
import com.ixlenor.stb.Epg.EpgModels.ChannelList;
import com.ixlenor.stb.Epg.EpgModels.ProgrammList;
import com.ixlenor.stb.Epg.domain.EPGChannel;
import com.ixlenor.stb.Epg.domain.EPGEvent;
import com.ixlenor.stb.Epg.misc.EPGDataImpl;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Vod.Adapters.VodCategoryGalleryAdapter;
import com.ixlenor.stb.Volley.AppController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpgActivity extends AppCompatActivity {
    /* constant for debugging purposes */
    private static final String TAG = "EPG";
    public static Gallery epgCategoryGallery;
    private VodCategoryGalleryAdapter mAdapter;
    private Scroller mScroller;
    Integer SELPOS = 0;

    /* our custom EPG widget */
    public static EPG epg;

    /**
     * Once onCreate has found the EPG view, every key-up goes to it and its answer is returned as
     * is; the activity's own handling runs only while epg is still null.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (epg != null) {
            return epg.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    public static RecyclerView recyclerView;
    /**
     * Static list shared by two methods: getAllEpg fills it from the server response and
     * getEpgData reads it. The response handler replaces it with a new list instead of adding to
     * the one cleared before the request.
     */
    public static ArrayList<ChannelList> channelArrayList = new ArrayList<>();
    /* the category last asked for: only its answer is shown */
    private String epgCategoryId;
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epg_activity);

        //create custom made av adapter here
        epgCategoryGallery =findViewById(R.id.epgCategoryGalleryId);
        // The gallery shows the category list kept by CategoryScreen, so the positions passed to
        // both listeners below index into CategoryScreen.catlist.
        mAdapter = new VodCategoryGalleryAdapter(CategoryScreen.catlist,getApplicationContext());
        epgCategoryGallery.setAdapter(mAdapter);
        //this is called when AdapterView is selected...
        epgCategoryGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ItemClass category = CategoryScreen.catlist.get(position);
                Toast.makeText(getApplicationContext(),
                        (category.getName() + " is selected!")+category.getCategoryId(),
                        Toast.LENGTH_SHORT).show();
                // Moving the selection already loads the guide, so scrolling through the gallery
                // sends one request per category passed over. Only the answer for the category
                // asked for last is drawn.
                getAllEpg(category.getCategoryId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        epgCategoryGallery.setOnItemClickListener(new Gallery.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                ItemClass category = CategoryScreen.catlist.get(position);
                Toast.makeText(getApplicationContext(), "channel name:"+category.getName()+"channel ID:"+category.getCategoryId() + " is selected!", Toast.LENGTH_SHORT).show();
                // Clicking the category that is already selected sends the same request again.
                getAllEpg(category.getCategoryId());
            }
        });

        epg = findViewById(R.id.epg);

        epg.setEPGClickListener(new EPGClickListener() {

            @Override
            public void onChannelClicked(int position, EPGChannel channel)
            {
                Toast.makeText(EpgActivity.this, channel.getName() + " clicked", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEventClicked(int channelPosition, int eventPosition, EPGEvent event)
            {

                Toast.makeText(EpgActivity.this, event.getTitle() + " clicked", Toast.LENGTH_SHORT).show();
                Utilities.updatestbinfo(getApplicationContext(), "Viewing Programm-"+event.getVideoSrc());
                Intent intent = new Intent(EpgActivity.this, VideoPlayActivity.class);

                // The player receives the stream URL, the event's index within its channel, the
                // channel id and the mode "epg".
                intent.putExtra("url", event.getVideoSrc());
                intent.putExtra("pos", eventPosition);
                intent.putExtra("id", event.getChannel().getId());
                intent.putExtra("mode","epg");
                startActivity(intent);
            }

            @Override
            public void onResetButtonClicked() {
                // Passes the same true flag that the delayed second redraw uses after a guide has
                // loaded.
                epg.recalculateAndRedraw(true);
            }

        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    private static Random rand = new Random();
    private static List<String> availableEventTitles = Lists.newArrayList();
    private static List<String> availableChannelLogos = Lists.newArrayList();

    /**
     * Builds one EPGChannel per entry of channelArrayList, in list order, and links each channel
     * to the one before and after it; the first has no previous and the last no next. The
     * LinkedHashMap returns its keys in that same order. An empty channel list gives an empty map.
     * Every channel receives the same time value.
     */
    public static Map<EPGChannel, List<EPGEvent>> getEpgData() throws ParseException {
        Map<EPGChannel, List<EPGEvent>> channelEvents = Maps.newLinkedHashMap();
        EPGChannel prev = null;
        long time = System.currentTimeMillis();
        for (int i = 0; i < channelArrayList.size(); i++) {

            // EPGChannel takes the icon source, the display name and the id, in that order.
            EPGChannel channel = new EPGChannel(channelArrayList.get(i).getIconSrc(), channelArrayList.get(i).getDisplayName(),channelArrayList.get(i).getId());

            if (prev != null) {
                prev.setNextChannel(channel);
                channel.setPreviousChannel(prev);
            }
            channelEvents.put(channel, createEvents(channel, time,channelArrayList.get(i).getProgrammList()));
            prev = channel;

        }
        return channelEvents;
    }

    /**
     * Turns each program into an EPGEvent in the order the server sent them. Each event is chained
     * to its neighbours and added both to the returned list and to the channel itself. start and
     * stop are read with Long.parseLong, so they must be plain digit strings; any other text
     * throws NumberFormatException, which the ParseException handler in the caller does not catch.
     */
    private static List<EPGEvent> createEvents(EPGChannel channel, long baseTime, List<ProgrammList> programs) throws ParseException {
        List<EPGEvent> events = Lists.newArrayList();
        EPGEvent prev = null;
        Iterator iterator = programs.iterator();
        while (iterator.hasNext()) {
            ProgrammList program = (ProgrammList) iterator.next();

            EPGEvent event = new EPGEvent(Long.parseLong(program.getStart()), Long.parseLong(program.getStop())  , program.getTitle(),program.getVideoSrc(), channel);

            if (prev != null) {
                prev.setNextEvent(event);
                event.setPreviousEvent(prev);
            }

            events.add(event);
            channel.addEvent(event);
            prev = event;
        }
        return events;
    }
    private static long getTimeInMilliSeconds(String datetime) throws ParseException {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss +SSSS");
        Date date = dateFormat.parse(datetime);
        return date.getTime();
    }
    @Override
    protected void onDestroy()
    {
        if(epg!=null)
        {
            // Frees the images the EPG widget has cached before the activity is destroyed.
            epg.clearEPGImageCache();
        }
        super.onDestroy();
    }

    /**
     * The shared channel list and logo list are cleared before the request is sent. Until a
     * response arrives, getEpgData therefore sees no channels. The MAC sent depends on
     * LoginScreen.autoLogin. The answer of an earlier request that arrives later is dropped.
     */
    private void getAllEpg(final String categoryId){
        // Recorded before the request is sent, so the response handler can compare its own
        // categoryId with the newest one.
        epgCategoryId = categoryId;
        availableChannelLogos.clear();
        channelArrayList.clear();
        final ProgressDialog progressDialog= new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Each request gets its own dialog, and every response path closes the dialog that belongs
        // to it.
        progressDialog.show();

        String url = "https://" + Utilities.getdomain() +"/feeds/android.php?action=getleanbackepgs&mac="+(LoginScreen.autoLogin?Utilities.getEthMacAddr():Utilities.getmacaddress(getApplicationContext()))+ "&id=" + categoryId+"&responsetype=json";
        Log.e(TAG, url);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // A newer category was asked for in the meantime.
                if (!categoryId.equals(epgCategoryId)) {
                    progressDialog.dismiss();
                    return;
                }

                try {
                    JSONObject jObj = new JSONObject(response.toString());
                    // Expected shape: an object "channels" holding an array "channel". Each entry
                    // has id, display-name, url, icon-src and an object "programs" holding an
                    // array "program". A missing key throws JSONException, which closes the dialog
                    // without redrawing and leaves in the list only the channels parsed before the
                    // one that failed.
                    JSONObject channelsObject = jObj.getJSONObject("channels");
                    JSONArray channelArray = channelsObject.getJSONArray("channel");

                    channelArrayList = new ArrayList<>();
                    for (int j = 0; j < channelArray.length(); j++) {

                        JSONObject channelObject = channelArray.getJSONObject(j);
                        ChannelList channelList = new ChannelList();

                        channelList.setId(channelObject.getString("id"));
                        channelList.setDisplayName(channelObject.getString("display-name"));
                        channelList.setUrl(channelObject.getString("url"));
                        channelList.setIconSrc(channelObject.getString("icon-src"));
                        //Binding nested EPG DATA---->ProgramList
                        JSONObject programmObject=channelObject.getJSONObject("programs");
                        JSONArray  programArray=programmObject.getJSONArray("program");
                        ArrayList<ProgrammList> programmLists = new ArrayList<ProgrammList>();
                        for (int p = 0; p < programArray.length(); p++) {

                            JSONObject programObject = programArray.getJSONObject(p);
                            ProgrammList program = new ProgrammList();

                            // Each program needs start, stop, title, desc, icon-src, video-src and
                            // video-type; only some of these reach the EPGEvent later.
                            program.setStart(programObject.getString("start"));
                            program.setStop(programObject.getString("stop"));
                            Log.i("XXXXXTIME"," start - "+programObject.getString("start"));
                            Log.i("XXXXXTIME"," stop - "+programObject.getString("stop"));
                            program.setTitle(programObject.getString("title"));
                            program.setDesc(programObject.getString("desc"));
                            program.setIconSrc(programObject.getString("icon-src"));
                            program.setVideoSrc(programObject.getString("video-src"));
                            program.setVideoType(programObject.getString("video-type"));

                            programmLists.add(program);
                        }
                        channelList.setProgrammList(programmLists);
                        channelArrayList.add(channelList);
                    }

                    Log.e(TAG, "channels_array_list"+ channelArrayList);
                    // Collects one logo source per channel, in the same order as the channels.
                    for (ChannelList channel: channelArrayList){
                        availableChannelLogos.add(channel.getIconSrc());
                    }

                    Log.e(TAG, "availableChannelLogos"+
                            availableChannelLogos);
                    Log.e(TAG, "availableEventTitles"+
                            availableEventTitles);
                    // Volley delivers responses on the main thread by default, and in that case
                    // runOnUiThread runs this block at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                EPGDataImpl data=new EPGDataImpl(getEpgData());
                                epg.setEPGData(data);
                                // The first draw uses false; a second draw with true follows 500
                                // ms later, and both use the data set just before.
                                epg.recalculateAndRedraw(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        epg.recalculateAndRedraw(true);
                                    }
                                }, 500);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        }
                    });

                     // The block above has already dismissed the dialog when it ran at once;
                     // dismissing a dialog that is not showing does nothing.
                     progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                progressDialog.dismiss();
                Log.e(TAG,error.getMessage(),error);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");

    }

    /**
     * Asks for a PIN in a warning dialog. Both buttons only close the dialog with its animation,
     * and no PIN is read.
     */
    public void showLockedPopup() {
        SweetAlertDialog lockedDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.pin_request)).
                setContentText(getString(R.string.pin_request_message));

        lockedDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        }).show();

    }

}
