/*
 * Runs the home screen of a set-top box client. A horizontal Gallery of sections sits on top and a
 * ListView, sublist, shows the entries of the selected section below it, both driven by the remote
 * keys handled in onKeyDown. getMenuList fills the gallery in this order: My Account, Favorites,
 * one entry per server menu group, then Guide and Inbox. menuListItemModelArrayList holds those
 * groups in the same order, offset by two. onCreate starts the background loads together as Volley
 * requests on AppController's queue, and Favorites and messages are read from DatabaseHandler.
 * Static lists and adapters let other screens and receivers read or refresh that state, while
 * InstallAPK downloads and installs a newer APK when an update check finds one.
 */
package com.ixlenor.stb.Activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixlenor.stb.Adapters.CategoryListAdapter;
import com.ixlenor.stb.Adapters.ChannelCategoryAdapterAbovelist;
import com.ixlenor.stb.Adapters.ChannelCategoryAdapterFavorites;
import com.ixlenor.stb.Adapters.ChannelCategoryAdapterMessages;
import com.ixlenor.stb.Adapters.ChannelCategoryAdapterVod;
import com.ixlenor.stb.Adapters.ListAdapter;
import com.ixlenor.stb.Adapters.VodCategoryAdapterAboveList;
import com.ixlenor.stb.BroadcastReceivers.AllChannelsBroadcast;
import com.ixlenor.stb.ChildLock.MainActivity;
import com.ixlenor.stb.Classes.ChannelListClass;
import com.ixlenor.stb.Classes.FavoriteClass;
import com.ixlenor.stb.Classes.ItemClass;
import com.ixlenor.stb.Classes.MenuItemModel;
import com.ixlenor.stb.Classes.MenuListItemModel;
import com.ixlenor.stb.Classes.MessageClass;
import com.ixlenor.stb.LeanEpg.EpgLeanBackActivity;
import com.ixlenor.stb.Music.Adapters.CategoryAdapterMusicAboveList;
import com.ixlenor.stb.Music.MusicAlbumProfile;
import com.ixlenor.stb.Music.MusicModels.Album;
import com.ixlenor.stb.Music.MusicModels.Albums;
import com.ixlenor.stb.Music.MusicModels.Artist;
import com.ixlenor.stb.Music.MusicModels.Artists;
import com.ixlenor.stb.Music.MusicModels.Genre;
import com.ixlenor.stb.Music.MusicModels.Genres;
import com.ixlenor.stb.Music.MusicModels.Language;
import com.ixlenor.stb.Music.MusicModels.Languages;
import com.ixlenor.stb.Music.MusicModels.Year;
import com.ixlenor.stb.Music.MusicModels.Years;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Radio.RadioAdapters.CategoryAdapterRadioAboveList;
import com.ixlenor.stb.Radio.RadioCatergoryScreen;
import com.ixlenor.stb.Radio.RadioModels.Radio;
import com.ixlenor.stb.Radio.RadioModels.RadioCategoryItem;
import com.ixlenor.stb.SQLite.DatabaseHandler;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Vod.SectionDataModel;
import com.ixlenor.stb.Vod.SingleItemModel;
import com.ixlenor.stb.Vod.VodModels.Category;
import com.ixlenor.stb.Vod.VodModels.Video;
import com.ixlenor.stb.Vod.VodModels.Videos;
import com.ixlenor.stb.Volley.AppController;
import com.wefika.horizontalpicker.HorizontalPicker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many fields here are static, so they outlive any single instance: a new instance reuses and
 * clears the same lists, and load_allchannels can run without an activity because it only needs a
 * Context for the MAC lookup.
 */
public class CategoryScreen extends AppCompatActivity {

    /**
     * Request codes for runtime permissions. onRequestPermissionsResult uses them to pick the next
     * step of two chains. One chain checks write and then read access before installTeamViewer.
     * The other does the same before checkupdateauto.
     */
    private static final int REQUEST_CODE_WRITE_TEAMVIEWER = 1024;
    private static final int REQUEST_CODE_READ_TEAMVIEWER = 1042;
    private static final int REQUEST_CODE_WRITE_AUTO_UPDATE = 10212;
    private static final int REQUEST_CODE_READ_AUTOUPDATE = 10542;

    public static final String APK_EXTENSION = "apk";
    private static final String TAG = "CategoryScreen";

    public static final int TYPE_CLIENT_INFO = 0;
    public static final int TYPE_FAVORITES = 1;
    public static final int TYPE_LIVE_CHANNEL = 2;
    public static final int TYPE_VOD = 3;
    public static final int TYPE_MUSIC = 4;
    public static final int TYPE_RADIO = 5;
    public static final int TYPE_EPG = 6;
    public static final int TYPE_MESSAGES = 7;

    /**
     * Next page number for loadAllRadios. It advances before each request is sent and, unlike
     * pageChannel, is never set back in this class, so only the first load on an instance starts
     * at page 1.
     */
    private int radioPage = 1;
    /**
     * URL of the most recent channel page request, rebuilt from the domain on every
     * load_allchannels call; the redirect branches of the error listener overwrite it with the
     * Location header.
     */
    public static String getAllChannelsUrl;

    /**
     * Action ids only need to be distinct within one QuickAction menu. Ping and traceroute belong
     * to troubleshoot_menu, so they can reuse the values 1 and 2 that app info and check updates
     * use in menuitems.
     */
    public static final int ACTION_ID_PING = 1;
    public static final int ACTION_ID_TRACEROUTE = 2;
    public static final int ACTION_ID_PROGRAM_GUIDE = 9;
    public static final int ACTION_ID_CLIENT_INFO = 10;
    public static final int ACTION_ID_APP_INFO = 1;
    public static final int ACTION_ID_CHECK_UPDATES = 2;
    public static final int ACTION_ID_APP_SETTINGS = 18;
    public static final int ACTION_ID_AUTO_PLAY = 13;
    public static final int ACTION_ID_SYSTEM_SETTINGS = 4;
    public static final int ACTION_ID_INBOX = 5;
    public static final int ACTION_ID_CLEAR_CACHE = 6;
    public static final int ACTION_ID_TROUBLE_SHOOT = 7;
    public static final int ACTION_ID_EXIT = 8;
    public static final int ACTION_ID_INSTALL_TEAMVIEWER = 11;
    public static final int ACTION_ID_OPEN_TEAMVIEWER = 12;

    private static final int REQUEST_MICROPHONE = 101;
    /**
     * Backing list of the gallery adapter mAdapter. Position checks throughout the class assume
     * getMenuList's order: My Account, Favorites, server groups, Guide, Inbox. Example: with three
     * groups it has seven entries, with Guide at 5 and Inbox at 6.
     */
    ArrayList<ItemClass> arrayList = new ArrayList<>();
    /**
     * URL of the latest radio page request, rebuilt by each loadAllRadios call and replaced by a
     * Location header in the redirect branches.
     */
    public static String getAllRadiosUrl;
    /**
     * Server menu groups in the order received. Group i appears at gallery position i + 2, which
     * is why lookups subtract 2 and why Guide and Inbox sit at size() + 2 and size() + 3.
     */
    private ArrayList<MenuListItemModel> menuListItemModelArrayList;
    /**
     * Shared by the ping and traceroute tasks, each of which assigns a new dialog in onPreExecute
     * and dismisses it in onPostExecute.
     */
    ProgressDialog progressDialog;
    /**
     * Scratch list for the rows of one section in the album loaders; a fresh list is assigned per
     * group, so each section keeps its own rows.
     */
    ArrayList<SingleItemModel> singleItemModels;
    /**
     * Live TV groups from get_category_list. It is cleared and refilled in place, so
     * channelCategoryAdapterabove, built on this same list object in onCreate, sees the new rows
     * after notifyDataSetChanged.
     */
    public static ArrayList<ItemClass> catlist = new ArrayList<>();
    /**
     * Radio categories from getRadioCategoryList, refilled in place like catlist so its adapter
     * stays bound to the same object.
     */
    public static ArrayList<RadioCategoryItem> radioCatList = new ArrayList<>();
    /**
     * Five fixed music grouping labels put in by getMusicList.
     */
    public static ArrayList<String> musicCatList = new ArrayList<>();
    /**
     * Two fixed rows, user details and package details, put in by getclientinfocontents; their
     * indexes 0 and 1 are what ClientInfoActivity receives.
     */
    public static ArrayList<ItemClass> clientinfo = new ArrayList<>();
    /**
     * favorites() replaces this list with the one the database returns instead of refilling it,
     * which is why that method also builds a new adapter instead of only notifying the old one.
     */
    public static ArrayList<FavoriteClass> favorites = new ArrayList<>();
    /**
     * Single row that opens the program guide, put in by getprogramguide.
     */
    public static ArrayList<ItemClass> programguide = new ArrayList<>();
    /**
     * Replaced on each messages() call by the database's list, together with a new adapter, like
     * favorites.
     */
    public static ArrayList<MessageClass> messages = new ArrayList<>();
    /**
     * VOD categories with their genres attached, refilled in place by getVodCatListApiCall.
     */
    public static ArrayList<Category> vodCategoryArrayList = new ArrayList<>();
    /**
     * Channels from every page of load_allchannels, appended in page order; public and static so
     * code outside this activity can read the full list.
     */
    public static ArrayList<ChannelListClass> arrayListchannellist = new ArrayList<>();
    /**
     * Radios from every page of loadAllRadios; onCreate replaces it with an empty list before the
     * first page because the loader only appends.
     */
    public static ArrayList<Radio> allRadiosArrayList = new ArrayList<>();
    /**
     * Gallery adapter over arrayList. It stays null until onCreate creates it, and messages() runs
     * before that point, which is why messages() and NewMessageReceiver check for null before
     * notifying.
     */
    public static ListAdapter mAdapter;

    // List adapters
    ChannelCategoryAdapterAbovelist channelCategoryAdapterabove;
    ChannelCategoryAdapterVod channelCategoryAdapteraboveVod;
    CategoryAdapterRadioAboveList channelCategoryAdapterAboveRadio;
    CategoryAdapterMusicAboveList channelCategoryAdapterAboveMusic;
    /**
     * Three instances of the same adapter class serve three different lists: Live TV groups,
     * client info rows and the program guide row.
     */
    ChannelCategoryAdapterAbovelist channelCategoryAdapteraboveclientinfo;
    ChannelCategoryAdapterFavorites channelCategoryAdapterabovefavorites;
    /**
     * Static and replaced by messages() on every reload, so only the most recent instance is bound
     * to sublist.
     */
    public static ChannelCategoryAdapterMessages channelCategoryAdapterabovemessages;
    ChannelCategoryAdapterAbovelist channelCategoryAdapteraboveprogramguide;
    /**
     * Rebuilt over allSampleData by each music grouping loader and by getVodGenre, then set on
     * sublistVODCategory.
     */
    VodCategoryAdapterAboveList vodCategoryAdapterAboveList;
    /**
     * The lower list. galleryViewAction and the loaders swap its adapter by gallery position, so a
     * row index means something different in each section.
     */
    public static ListView sublist;
    /**
     * Section list used after a music grouping or VOD genre load, made visible together with
     * linearVODGenere.
     */
    public static ListView sublistVODCategory;
    /**
     * The two panels are toggled together. Loaders that fill sublistVODCategory show
     * linearVODGenere and hide linearCategory, while gallery selection and the left, right, centre
     * and menu keys do the reverse.
     */
    LinearLayout linearCategory, linearVODGenere;
    LinearLayout menubutton;
    TextView title, menu_text;
    TextView time;
    TextView txtMassage;
    Gallery gallery;
    /**
     * menuitems is the main context menu. troubleshoot_menu holds ping and traceroute, and the
     * menuitems listener opens it for ACTION_ID_TROUBLE_SHOOT.
     */
    QuickAction menuitems, troubleshoot_menu;
    TextView txtUserName;
    /**
     * Next channel page to request. It starts at 1 and is set back to 1 when a new load begins,
     * either after a finished load or by onCreate.
     */
    private static int pageChannel = 1;
    String[] menuList;
    LinearLayout linearNoMessage;
    HorizontalPicker picker;
    static Integer positionClicked;
    /**
     * Last sublist row selected or clicked, kept static so it outlives this instance.
     */
    static int aboveListPos = 0;
    /**
     * Label of the last music grouping loaded: By Language, By Year, By Artist or By Genre.
     */
    static String category = "";
    /**
     * Filled in onCreate from the package info and Settings.Secure, and shown by appinfo.
     */
    public static String appversion,androidDeviceId;
    /**
     * music albums
     */
    private static ArrayList<Album> musicAlbumArrayList = new ArrayList<>();
    /**
     * Grouping lists filled by the matching getAlbumBy loader and handed to the model holders
     * after parsing.
     */
    private ArrayList<Genre> musicGenreArrayList;
    private ArrayList<Artist> musicArtistArrayList;
    private ArrayList<Language> musicLanguageArrayList;
    private ArrayList<Year> musicYearArrayList;
    /**
     * Latest ping or traceroute text. It is written in doInBackground on a worker thread and read
     * in onPostExecute on the UI thread, after the work has finished.
     */
    String pingresult = "";
    /**
     * Host pinged by troubleshootPing. checkupdateauto replaces it with the update JSON's
     * pingLiveDomain when that field and the ones read before it are present.
     */
    String pingLiveDomain = "livestream-fs.5centscdn.com";
    /**
     * Filled from the update JSON's pingDVRDomain alongside pingLiveDomain.
     */
    String pingDVRDomain = "";

    /**
     * Sections, each a header plus its item rows, built by the music and VOD loaders. Each loader
     * assigns a new list, and the sublistVODCategory click listener reads sections by row index.
     */
    public ArrayList<SectionDataModel> allSampleData;


    /**
     * Filled by getVodGenre; vodVideosArrayList ends up holding the last genre's videos because it
     * is replaced per genre.
     */
    private ArrayList<com.ixlenor.stb.Vod.VodModels.Genre> vodGenreArrayList;
    private ArrayList<Video> vodVideosArrayList;
    /**
     * One entry per non-empty section, parallel to allSampleData, each starting at page 1.
     */
    private ArrayList<Integer> pagecounts;

    /**
     * Fetches one 50-channel page and, from its response callback, calls itself for the next page
     * until a page comes back empty. Example: 120 channels arrive as pages 1, 2 and 3 with 50, 50
     * and 20 entries. Page 4 is empty, so allChannelsLoaded becomes true and pageChannel is left
     * at 5. The MAC in the query comes from the Ethernet interface when LoginScreen.autoLogin is
     * set, and otherwise from Utilities.getmacaddress. Because each call is queued from the
     * previous callback, pages of one chain are fetched one at a time and appended in order.
     */
    public static void load_allchannels(final Context context) {

        if (allChannelsLoaded) {   // the last load reached its empty page: this call starts a new one from the first page
            pageChannel = 1;
            allChannelsLoaded = false;
            arrayListchannellist = new ArrayList<>();
        }
        getAllChannelsUrl = "https://" + Utilities.getdomain() + "/feeds/android.php?action=getchannels&responsetype=json&mac=";
        getAllChannelsUrl += (LoginScreen.autoLogin ? Utilities.getEthMacAddr()
                : Utilities.getmacaddress(context)) + "&page=" + pageChannel + "&limit=50";

        // Advanced before the request is sent. The URL built above keeps the current page number,
        // and the next call asks for the following page.
        pageChannel += 1;

        Log.d("getAllChannelsUrl", "getAllChannelsUrl url " + getAllChannelsUrl);

        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET,
                getAllChannelsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, response.toString());
                        System.out.println("done getting all channels" + response.toString());
                        try {
                            JSONObject mainObject = new JSONObject(response.toString());
                            // Expected shape is categories, then category, then an array of
                            // channels. A missing key throws JSONException, which ends the chain
                            // with allChannelsLoaded still false, so a later call continues from
                            // the next page instead of starting over.
                            JSONObject categories = mainObject.getJSONObject("categories");
                            JSONArray category = categories.getJSONArray("category");
                            // looping through the channels of this page
                            if (category.length() != 0) {
                                for (int i = 0; i < category.length(); i++) {
                                    JSONObject channelObject = category.getJSONObject(i);
                                    ChannelListClass channelListClass = new ChannelListClass();
                                    // The id is read with getInt and stored as its decimal text.
                                    // Every other field is read with getString, so a missing key
                                    // on any channel stops parsing of the rest of the page.
                                    channelListClass.setChannel_id(channelObject.getInt("id") + "");
                                    channelListClass.setChannel_name(channelObject.getString("name"));
                                    channelListClass.setChannel_description(channelObject.getString("description"));
                                    channelListClass.setProgramm_name(channelObject.getString("program_name"));
                                    channelListClass.setProgramm_description(channelObject.getString("program_description"));
                                    channelListClass.setChannelnumber(channelObject.getString("channelnumber"));
                                    channelListClass.setImage_url(channelObject.getString("sd_image"));
                                    channelListClass.setFeed_url(channelObject.getString("feed_url"));
                                    channelListClass.setChannel_url(channelObject.getString("hls_url"));
                                    // Appended to the static list as read. Nothing here removes a
                                    // channel the server repeats on two pages.
                                    arrayListchannellist.add(channelListClass);
                                }
                            } else {

                                Log.d("loadAllRadios", "loadAllRadios 00000 " + allChannelsLoaded);

                                // An empty page is the only end signal. The next load_allchannels
                                // call sees the flag and restarts from page 1 with a new list.
                                allChannelsLoaded = true;

                            }
                            // The next page is requested only after this one has been parsed,
                            // which keeps the pages in order in arrayListchannellist.
                            if (!allChannelsLoaded) {
                                CategoryScreen.load_allchannels(context);
                            }
                            Log.d("arrayListchannellist ", "arrayListchannellist " + arrayListchannellist.size());


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Log.e(TAG, error.getMessage(), error);

                        // With no networkResponse there is no HTTP status, as on a timeout or
                        // missing connection, and the chain stops here.
                        if (error.networkResponse == null) {
                            return;
                        }

                        int statuscode = error.networkResponse.statusCode;

                        // Only 301 and 302 lead to another load_allchannels call; any other HTTP
                        // error ends the paging.
                        if (statuscode == HttpURLConnection.HTTP_MOVED_PERM) {

                            getAllChannelsUrl = error.networkResponse.headers.get("Location");
                            if (!allChannelsLoaded) {
                                CategoryScreen.load_allchannels(context);
                            }
                        }

                        if (statuscode == HttpURLConnection.HTTP_MOVED_TEMP) {

                            getAllChannelsUrl = error.networkResponse.headers.get("Location");
                            if (!allChannelsLoaded) {
                                CategoryScreen.load_allchannels(context);
                            }
                        }
                    }
                }
        );
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");

    }

    /**
     * True once a page came back empty. It is static because load_allchannels is static, and it is
     * checked at the start of the next load to reset the paging.
     */
    private static boolean allChannelsLoaded = false;

    /**
     * Instance counterpart of load_allchannels for radios. Pages of 50 from radio.php are appended
     * to allRadiosArrayList, and each response queues the next page until an empty one sets
     * allRadiosLoaded. Unlike the channel loader, it does not reset its own list or page number,
     * so onCreate empties allRadiosArrayList before the first call. radioPage keeps counting from
     * wherever it stopped.
     */
    public void loadAllRadios(final Context context) {

        getAllRadiosUrl = "https://" + Utilities.getdomain() + "/feeds/radio.php?action=getallradios&responsetype=json"
                + "&username=" + "username"
                + "&password=" + "password" + "&mac=";
        getAllRadiosUrl += (LoginScreen.autoLogin ? Utilities.getEthMacAddr()
                : Utilities.getmacaddress(context)) + "&page=" + radioPage + "&limit=50";

        // Incremented before the request, as pageChannel is, so the URL above carries the page
        // being fetched.
        radioPage += 1;

        Log.d("getAllRadiosUrl", "getAllRadiosUrl url " + getAllRadiosUrl);

        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET,
                getAllRadiosUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, "All Radios response" + response.toString());
                        System.out.println("getting all radios" + response.toString());
                        try {
                            JSONObject mainObject = new JSONObject(response.toString());
                            JSONObject radiosObject = mainObject.getJSONObject("radios");
                            // Expected shape is radios, then radio, then an array. id and number
                            // are read as integers and the other fields as strings; any missing
                            // key stops the page.
                            JSONArray radioArray = radiosObject.getJSONArray("radio");

                            Log.d("category array", "category array size " + radioArray.length());

                            // looping through the radios of this page
                            if (radioArray.length() != 0) {
                                for (int i = 0; i < radioArray.length(); i++) {
                                    JSONObject radioObject = radioArray.getJSONObject(i);
                                    Radio radio = new Radio();
                                    radio.setId(radioObject.getInt("id"));
                                    radio.setTitle(radioObject.getString("title"));
                                    radio.setUrl(radioObject.getString("url"));
                                    radio.setToken(radioObject.getString("token"));
                                    radio.setNumber(radioObject.getInt("number"));
                                    radio.setCover(radioObject.getString("cover"));

                                    // Radios are only appended, never deduplicated.
                                    allRadiosArrayList.add(radio);
                                }
                            } else {
                                Log.d("loadAllRadios", "loadAllRadios 00000 " + allRadiosLoaded);

                                // Set on the first empty page. Nothing in this class clears it, so
                                // the recursive chain runs only once per instance.
                                allRadiosLoaded = true;

                            }
                            if (!allRadiosLoaded) {
                                // Passes the activity itself instead of the context argument; in
                                // this method the context only feeds the MAC lookup.
                                loadAllRadios(CategoryScreen.this);
                            }

                            Log.d(TAG, "All Radios List " + allRadiosArrayList);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Log.e(TAG, error.getMessage(), error);

                        // No HTTP response means no status code, and the chain stops here.
                        if (error.networkResponse == null) {
                            return;
                        }

                        int statuscode = error.networkResponse.statusCode;

                        // As in the channel loader, only 301 and 302 lead to another call.
                        if (statuscode == HttpURLConnection.HTTP_MOVED_PERM) {

                            getAllRadiosUrl = error.networkResponse.headers.get("Location");
                            if (!allRadiosLoaded) {
                                loadAllRadios(context);
                            }
                        }

                        if (statuscode == HttpURLConnection.HTTP_MOVED_TEMP) {

                            getAllRadiosUrl = error.networkResponse.headers.get("Location");
                            if (!allRadiosLoaded) {
                                loadAllRadios(context);
                            }
                        }
                    }
                }
        );
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");

    }

    /**
     * Per instance, unlike the static allChannelsLoaded, so a new activity can load radios again.
     */
    private boolean allRadiosLoaded = false;

    /**
     * The order matters here. Views are looked up before the requests whose callbacks write to
     * them. Every sublist adapter is built before sublist gets one and before any loader notifies
     * it. mAdapter is created before get_options, so getMenuList's callback can notify it. The
     * loaders at the end all run on Volley's queue at once, and their callbacks may arrive in any
     * order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_screen);
        getSupportActionBar().hide();
        menuListItemModelArrayList = new ArrayList<>();
        // Font from the assets folder, applied to the title, the menu label and the clock.
        Typeface face = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
        title = findViewById(R.id.title);
        menubutton = findViewById(R.id.menubutton);
        menu_text = findViewById(R.id.menu_text);
        gallery = findViewById(R.id.gallery);
        linearCategory = findViewById(R.id.linearCategory);
        linearVODGenere = findViewById(R.id.linearVODGenere);
        txtMassage = findViewById(R.id.txtMassage);
        linearNoMessage = findViewById(R.id.linearNoMessage);
        txtUserName = findViewById(R.id.txtUserName);
        // Requested early. Its callback writes the client's full name into txtUserName, which was
        // looked up just above.
        parser_client_info();
        title.setTypeface(face);
        menu_text.setTypeface(face);

        menuitems = new QuickAction(this);
        troubleshoot_menu = new QuickAction(this);
        // Each adapter wraps one of the static lists. The loaders later clear and refill those
        // same list objects and call notifyDataSetChanged, so the lists must stay the same objects
        // while these adapters are in use. Favorites and messages are the exceptions, because
        // their methods rebuild the adapter.
        channelCategoryAdapterabove = new ChannelCategoryAdapterAbovelist(catlist, getApplicationContext());
        channelCategoryAdapteraboveVod = new ChannelCategoryAdapterVod(vodCategoryArrayList, getApplicationContext());
        channelCategoryAdapterAboveRadio = new CategoryAdapterRadioAboveList(radioCatList, getApplicationContext());
        channelCategoryAdapterAboveMusic = new CategoryAdapterMusicAboveList(musicCatList, getApplicationContext());
        channelCategoryAdapteraboveclientinfo = new ChannelCategoryAdapterAbovelist(clientinfo, getApplicationContext());
        channelCategoryAdapterabovefavorites = new ChannelCategoryAdapterFavorites(favorites, getApplicationContext());
        channelCategoryAdapterabovemessages = new ChannelCategoryAdapterMessages(messages, getApplicationContext());
        channelCategoryAdapteraboveprogramguide = new ChannelCategoryAdapterAbovelist(programguide, getApplicationContext());

        sublist = findViewById(R.id.sublist);
        sublistVODCategory = findViewById(R.id.sublistVODCategory);
        // The section list gets focusable items so the D-pad can reach its rows when it is shown.
        sublistVODCategory.setItemsCanFocus(true);
        sublistVODCategory.setFocusable(true);
        // Focusing list items
        sublistVODCategory.setFocusable(true);
        sublistVODCategory.requestFocus();

        // sublist starts on the Live TV group list and keeps it until the gallery selection
        // listener swaps in the adapter of the selected entry.
        sublist.setAdapter(channelCategoryAdapterabove);
        sublist.setItemsCanFocus(true);
        sublist.setFocusable(true);
        sublist.requestFocus();
        time = findViewById(R.id.time);
        time.setTypeface(face);


        /*
         * Firebase messaging attach
         */
        FirebaseApp.initializeApp(this);
        // Subscribes this device to the Firebase Cloud Messaging topic news. initializeApp runs
        // first because FirebaseMessaging.getInstance needs a default FirebaseApp.
        FirebaseMessaging.getInstance().subscribeToTopic("news");

        // The clock starts before any network work, so the time label is filled within a second.
        start_timer();
        // Above Marshmallow, meaning API 24 and up, the silent update check first passes the
        // storage permission chain, because InstallAPK writes the APK to external storage. Older
        // releases run the check at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            checkWritePermissionAndroidAutoUpdate();
        } else {
            checkupdateauto();
        }

        // Each ActionItem pairs an id with a label and an icon. The click listeners below dispatch
        // on the id, not on the position in the menu.
        ActionItem ping_item = new ActionItem(ACTION_ID_PING, getString(R.string.label_ping), getResources().getDrawable(R.drawable.ping));
        ActionItem traceroute_item = new ActionItem(ACTION_ID_TRACEROUTE, getString(R.string.label_traceroute), getResources().getDrawable(R.drawable.traceroute));
        ActionItem programguide_item = new ActionItem(ACTION_ID_PROGRAM_GUIDE, getString(R.string.program_guide), getResources().getDrawable(R.mipmap.epg_icon));
        ActionItem client_info_item = new ActionItem(ACTION_ID_CLIENT_INFO, getString(R.string.client_info), getResources().getDrawable(R.mipmap.user_info_icon));
        ActionItem app_info_item = new ActionItem(ACTION_ID_APP_INFO, getString(R.string.app_info), getResources().getDrawable(R.mipmap.appinfoicon));
        ActionItem check_update_item = new ActionItem(ACTION_ID_CHECK_UPDATES, getString(R.string.check_updates), getResources().getDrawable(R.mipmap.checkupdatepng));
        ActionItem system_settings_item = new ActionItem(ACTION_ID_SYSTEM_SETTINGS, getString(R.string.system_settings), getResources().getDrawable(R.mipmap.systemsettings));
        ActionItem app_settings_item = new ActionItem(ACTION_ID_APP_SETTINGS, getString(R.string.app_settings), getResources().getDrawable(R.mipmap.appsettings));
        ActionItem inbox_item = new ActionItem(ACTION_ID_INBOX, getString(R.string.inbox), getResources().getDrawable(R.mipmap.inbox));
        ActionItem autoplay_item = new ActionItem(ACTION_ID_AUTO_PLAY, getString(R.string.auto_play), getResources().getDrawable(R.drawable.ic_play_arrow_black_24dp));
        ActionItem clear_cache_item = new ActionItem(ACTION_ID_CLEAR_CACHE, getString(R.string.clear_cache), getResources().getDrawable(R.mipmap.clearcache));
        ActionItem exit_item = new ActionItem(ACTION_ID_EXIT, getString(R.string.exit), getResources().getDrawable(R.mipmap.exiticonpng));

        // Items appear in the order they are added. The menu button listener registered between
        // these adds only runs on a later click, so its placement does not change the menu.
        menuitems.addActionItem(programguide_item);
        menuitems.addActionItem(client_info_item);
        menuitems.addActionItem(app_info_item);

        // Touch counterpart of the M and MENU keys: it opens the same section-dependent action
        // through menuKeyAction.
        menubutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                menuKeyAction();

            }
        });
        menuitems.addActionItem(check_update_item);
        menuitems.addActionItem(system_settings_item);
        menuitems.addActionItem(app_settings_item);
        menuitems.addActionItem(autoplay_item);
        menuitems.addActionItem(clear_cache_item);
        menuitems.addActionItem(exit_item);

        troubleshoot_menu.addActionItem(ping_item);
        troubleshoot_menu.addActionItem(traceroute_item);

        // Version name of this app, later shown by appinfo and kept in the static appversion.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appversion = pInfo.versionName;
        // ANDROID_ID from Settings.Secure, shown by appinfo as the device ID.
        androidDeviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Dispatches the main menu by action id. The inbox and clear-cache ids reach empty
        // branches, so choosing them does nothing.
        menuitems.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, final int pos, int actionId) {

                if (actionId == ACTION_ID_APP_INFO) {
                    appinfo();
                } else if (actionId == ACTION_ID_CHECK_UPDATES) {
                    updateApplication();
                } else if (actionId == ACTION_ID_APP_SETTINGS) {
                    startAppSettingsActivity();
                } else if (actionId == ACTION_ID_SYSTEM_SETTINGS) {
                    startsystemsettings();
                } else if (actionId == ACTION_ID_INBOX) {
                    // no action
                } else if (actionId == ACTION_ID_CLEAR_CACHE) {
                    // no action
                } else if (actionId == ACTION_ID_TROUBLE_SHOOT) {
                    troubleshoot_menu.show(getCurrentFocus());
                } else if (actionId == ACTION_ID_EXIT) {
                    showExitAlert();
                } else if (actionId == ACTION_ID_PROGRAM_GUIDE) {
                    startEpg();
                } else if (actionId == ACTION_ID_CLIENT_INFO) {
                    open_client_info_activity();
                } else if (actionId == ACTION_ID_INSTALL_TEAMVIEWER) {

                    // Installing writes to external storage, so API 24 and up first pass the write
                    // and read permission chain. onRequestPermissionsResult resumes the chain
                    // after the user answers.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        checkWritePermissionAndroid();
                    } else {
                        installTeamViewer();
                    }
                } else if (actionId == ACTION_ID_OPEN_TEAMVIEWER) {

                    openTeamViewer();

                } else if (actionId == ACTION_ID_AUTO_PLAY) {

                    startAutoPlayActivity();
                }
            }
        });

        // Both actions run their command off the UI thread and show the output in a dialog when it
        // finishes.
        troubleshoot_menu.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, final int pos, int actionId) {
                if (actionId == ACTION_ID_PING) {

                    troubleshootPing();

                } else if (actionId == ACTION_ID_TRACEROUTE) {
                    troubleshootTraceRoute();
                }
            }
        });

        // Load channels list
        arrayListchannellist = new ArrayList<>();
        pageChannel = 1;
        allChannelsLoaded = false;
        load_allchannels(getApplicationContext());
        // Schedules the repeating AllChannelsBroadcast alarm.
        startAlert();

        // Each loader fills its own list and adapter. They run at the same time and may finish in
        // any order.
        get_category_list(0);
        getclientinfocontents(0);
        getprogramguide(0);
        messages(0);
        getVodCatListApiCall(0);
        getRadioCategoryList(0);
        // Emptied before loadAllRadios, which only appends.
        allRadiosArrayList = new ArrayList<>();
        loadAllRadios(getApplicationContext());
        Log.d("loadAllRadios", "loadAllRadios " + allRadiosLoaded);
        getMusicList(0);

        // Created after messages(0) above, whose null checks skip it, and before get_options,
        // whose callback fills arrayList and notifies this adapter.
        mAdapter = new ListAdapter(arrayList, getApplicationContext());

        gallery.setAdapter(mAdapter);
        get_options();

        /* Sublist item long click for deleting favorites*/
        sublist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, final View view,
                                           final int pos, long id) {

                if (gallery.getSelectedItemPosition() == 1) {
                    try {
                        showpopupmenu(sublist, pos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true marks the long press as handled.
                return true;
            }
        });

        // Follows D-pad movement within the sublist and keeps the row in aboveListPos.
        sublist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                Log.d("CategoryScreen", "selected pos" + pos);
                sublist.requestFocus();
                aboveListPos = pos;
            }

            // When the adapter is swapped and no row is selected, selection falls back to the
            // first row.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {


                try {
                    sublist.setSelection(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });


        // Each time the list gains focus, the selection goes back to the first row.
        sublist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        sublist.setSelection(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // A tap on a row is handled like the centre key on that row.
        sublist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    aboveListPos = pos;
                    centerKeyActionOnclicked(pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A selection change, from the D-pad or setSelection, hides the VOD section panel and any
        // empty-list message before galleryViewAction shows the new section's rows.
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                linearVODGenere.setVisibility(View.GONE);
                linearCategory.setVisibility(View.VISIBLE);
                txtMassage.setVisibility(View.GONE);
                linearNoMessage.setVisibility(View.GONE);

                galleryViewAction(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Gallery Click Event
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // A tap on a gallery entry loads its rows through galleryViewAction without the
                // panel resets that the selection listener does.
                galleryViewAction(pos);
            }
        });

    }


    private void startAutoPlayActivity() {

        Intent intent = new Intent(this, AutoPlayActivity.class);
        startActivity(intent);

    }

    /**
     * Forwards every result to the superclass, including that of the Settings screen started by
     * startsystemsettings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Picks the sublist adapter for a gallery position using getMenuList's layout: 0 is client
     * info, 1 is favorites, size() - 2 is Guide, size() - 1 is Inbox, and any other position is a
     * server menu group. It also installs a new click listener on sublistVODCategory each time,
     * replacing the previous one.
     */
    private void galleryViewAction(int position) {

        if (position == 0) {
            sublist.setAdapter(channelCategoryAdapteraboveclientinfo);
            try {
                sublist.setSelection(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (position == 1) {
            favorites(0);
        } else if (position == arrayList.size() - 2) {
            sublist.setAdapter(channelCategoryAdapteraboveprogramguide);
            try {
                sublist.setSelection(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (position == arrayList.size() - 1) {
            messages(0);
        } else {
            txtMassage.setVisibility(View.GONE);
            linearNoMessage.setVisibility(View.GONE);

            // Every menu group whose title equals the gallery entry's name, ignoring case, adds
            // its items, so two groups with the same title show merged rows. Example: gallery
            // entry Movies with groups Live TV, Movies and Radio takes only the second group's
            // items.
            ArrayList<MenuItemModel> menuItemModelArrayList = new ArrayList<>();
            for (int i = 0; i < menuListItemModelArrayList.size(); i++) {
                Log.d("menuListItemModel ", "menuListItemModelArrayList selected item " + arrayList.get(position).getName());
                Log.d("menuListItemModel ", "menuListItemModelArrayList  item " + menuListItemModelArrayList.get(i).getMenuItem());
                if (arrayList.get(position).getName().equalsIgnoreCase(menuListItemModelArrayList.get(i).getMenuItem())) {
                    for (int j = 0; j < menuListItemModelArrayList.get(i).getMenuItemModelArrayList().size(); j++) {
                        menuItemModelArrayList.add(menuListItemModelArrayList.get(i)
                                .getMenuItemModelArrayList().get(j));
                    }
                }
            }
            // A new adapter is built on each visit, so changes to the groups only show once the
            // entry is selected again.
            CategoryListAdapter categoryListAdapter = new CategoryListAdapter(menuItemModelArrayList, this);

            sublist.setAdapter(categoryListAdapter);

            try {
                sublist.setSelection(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Opens the album screen for the tapped section of allSampleData. Row indexes match
        // because the section list's adapter is built over that same list.
        sublistVODCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int vodPos, long id) {

                Log.d("musicAlbumArrayList", "musicAlbumArrayList size " + musicAlbumArrayList.size());
                // The section's items are handed to an AlbumCategoryScreen constructor before the
                // activity is started. The intent carries the section's feed URL and header title.
                AlbumCategoryScreen albumCategoryScreen = new AlbumCategoryScreen(allSampleData.get(vodPos).getAllItemInSection());
                Intent intent = new Intent(CategoryScreen.this, AlbumCategoryScreen.class);

                intent.putExtra("feedUrl", allSampleData.get(vodPos).getFeedUrl());
                intent.putExtra("category", allSampleData.get(vodPos).getHeaderTitle());
                startActivity(intent);

            }
        });

    }

    /**
     * First link of the permission chain before installTeamViewer. If write access is already
     * granted it moves on to the read check; otherwise it asks, and onRequestPermissionsResult
     * continues the chain under REQUEST_CODE_WRITE_TEAMVIEWER.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkWritePermissionAndroid() {

        String writePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
        if (checkSelfPermission(writePermission) == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission is granted");
            checkReadPermission();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{writePermission}, REQUEST_CODE_WRITE_TEAMVIEWER);
        }
    }

    /**
     * The same chain for the silent update check. RECORD_AUDIO is requested in the same dialog,
     * but only the first result, the storage one, decides whether the chain goes on.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkWritePermissionAndroidAutoUpdate() {

        String writePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
        String recordPermission = "android.permission.RECORD_AUDIO";
        if (checkSelfPermission(writePermission) == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission is granted");
            checkReadPermissionAutoUpdate();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{writePermission, recordPermission}, REQUEST_CODE_WRITE_AUTO_UPDATE);
        }
    }

    /**
     * Continues the chain named by requestCode, but only when the first permission in the request
     * was granted. A denial, or an empty result from an interrupted request, ends the chain with
     * nothing shown. Example: a grant for REQUEST_CODE_WRITE_AUTO_UPDATE leads to
     * checkReadPermissionAutoUpdate, which either runs checkupdateauto or asks again under
     * REQUEST_CODE_READ_AUTOUPDATE.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);

            if (requestCode == REQUEST_CODE_WRITE_TEAMVIEWER) {
                checkReadPermission();
            } else if (requestCode == REQUEST_CODE_READ_TEAMVIEWER) {
                installTeamViewer();
            } else if (requestCode == REQUEST_CODE_WRITE_AUTO_UPDATE) {
                checkReadPermissionAutoUpdate();
            } else if (requestCode == REQUEST_CODE_READ_AUTOUPDATE) {
                checkupdateauto();
            } else if (requestCode == REQUEST_MICROPHONE) {

                if (grantResults.length != 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.i(TAG,
                            "Permission has been granted by user");
                }
                else {

                    Log.i(TAG,
                            "Permission has been denied by user");

                }
            }
        }
    }

    /**
     * Second link of the chain: installs at once if read access is already granted. Otherwise it
     * sends a request under REQUEST_CODE_READ_TEAMVIEWER, and a grant there leads to
     * installTeamViewer.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkReadPermission() {

        String readPermission = "android.permission.READ_EXTERNAL_STORAGE";
        if (checkSelfPermission(readPermission) == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission is granted");
            installTeamViewer();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_CODE_READ_TEAMVIEWER);
        }
    }

    /**
     * Second link for the update check. A grant under REQUEST_CODE_READ_AUTOUPDATE leads to
     * checkupdateauto.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkReadPermissionAutoUpdate() {

        String readPermission = "android.permission.READ_EXTERNAL_STORAGE";
        if (checkSelfPermission(readPermission) == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission is granted");
            checkupdateauto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_CODE_READ_AUTOUPDATE);
        }
    }

    /**
     * Opens MainActivity from the ChildLock package for the app settings entry.
     */
    private void startAppSettingsActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Ticks once a second on a background thread and posts the formatting and text updates to the
     * UI thread, since views may only be changed there.
     */
    private void start_timer() {
        // The loop ends only when the thread is interrupted, which onDestroy does.
        clockThread = new Thread() {
            @Override
            public void run() {


                try {
                    while (!isInterrupted()) {
                        // sleep throws InterruptedException when onDestroy interrupts the thread
                        // during the wait, which leaves the loop through the catch below. An
                        // interrupt between sleeps ends the loop through isInterrupted.
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Date date = Calendar.getInstance().getTime();
                                // Abbreviated weekday, day, abbreviated month, four-digit year and
                                // 24-hour time with seconds, in the default locale. A new
                                // formatter is built every tick.
                                SimpleDateFormat timeFormatter = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
                                String displayValue = timeFormatter.format(date);
                                CategoryScreen.this.time.setText(displayValue);

                                try {
                                    // Also drives the clock of another screen through its static
                                    // label. Only the first non-null label in this order is
                                    // updated on each tick.
                                    if (ChannelsCatergoryScreen.time != null) {
                                        ChannelsCatergoryScreen.time.setText(displayValue);
                                    } else if (RadioCatergoryScreen.txtTime != null) {
                                        RadioCatergoryScreen.txtTime.setText(displayValue);
                                    } else if (MusicAlbumProfile.time != null) {
                                        MusicAlbumProfile.time.setText(displayValue);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        clockThread.start();
    }

    /**
     * Passes position "0" as a string, the same key and type the centre key uses for the row
     * chosen in the client info list.
     */
    private void open_client_info_activity() {
        Intent intent = new Intent(this, ClientInfoActivity.class);
        intent.putExtra("pos", "0");
        startActivity(intent);
    }

    /**
     * True only when the package exists and is enabled. A missing package is reported as
     * NameNotFoundException and maps to false.
     */
    private boolean isAppInstalled(String packagenname) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packagenname, PackageManager.GET_ACTIVITIES);
            installed = pm.getApplicationInfo(packagenname, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }

    /**
     * Downloads and installs the APK from Utilities.getteamviewerurl with the progress dialog
     * shown, since autoupdate is false. It always runs on the thread pool executor.
     */
    private void installTeamViewer() {

        final ProgressDialog progressDialog = new ProgressDialog(CategoryScreen.this);
        InstallAPK installapk = new InstallAPK();
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Installing TeamViewer Host...");
        installapk.setContext(getApplicationContext(), progressDialog, false);
        // Spaces are percent-encoded before the URL is opened; for example, "a b.apk" becomes
        // "a%20b.apk".
        String teamviewerurl = Utilities.getteamviewerurl().replaceAll(" ", "%20");
        // The thread pool executor lets the download run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        installapk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, teamviewerurl);
        return;

    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * activity, and that case is reported with a toast.
     */
    private void openTeamViewer() {

        Intent LaunchIntent = getPackageManager()
                .getLaunchIntentForPackage("com.teamviewer.host.market");

        if (LaunchIntent != null) {
            startActivity(LaunchIntent);
        } else {
            Toast.makeText(getApplicationContext(),
                    "App not installed",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void updateApplication() {
        checkUpdate();
    }

    /**
     * Manual update check from the menu. A progress dialog is shown while the update JSON is
     * fetched through CacheRequest, and its appversioncode is compared with the installed version
     * code. A higher server code offers the update and, on confirm, downloads
     * Utilities.updateurl() plus the version plus ".apk" with InstallAPK. An equal or lower code
     * reports that the app is up to date.
     */
    private void checkUpdate() {
        final ProgressDialog progresscheckupdate = new ProgressDialog(CategoryScreen.this);
        progresscheckupdate.setMessage("Checking for update");
        progresscheckupdate.show();
        CacheRequest request = new CacheRequest(Request.Method.GET, Utilities.checkupdateurl(), new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    String json;
                    try {
                        // Decodes the body with the charset named in the response headers;
                        // Volley's parser falls back to ISO-8859-1 when none is given.
                        json = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers));
                        progresscheckupdate.dismiss();
                        try {
                            JSONObject mainObject = new JSONObject(json);

                            // appversioncode arrives as a JSON string and is parsed to int. A
                            // non-numeric value throws into the catch below, which only logs; the
                            // progress dialog is already dismissed by then.
                            int serverversion = Integer.parseInt(mainObject.getString("appversioncode").toString());
                            String versionnamenew = mainObject.getString("version").toString();

                            System.out.println("Version Code in Server" + serverversion);

                            // Example: server code 42 against installed 41 offers the update,
                            // while 41 against 41 shows the up-to-date dialog.
                            if (serverversion > Utilities.getApplicationVersionCode(getApplicationContext()))
                            {

                                new SweetAlertDialog(CategoryScreen.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.newupdateisavaible))
                                        .setContentText(getString(R.string.doyouwanttoupdate))
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {

                                                sDialog.dismissWithAnimation();

                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                System.out.println("Version Code is higher in server, Updating app");
                                                final ProgressDialog progressDialog = new ProgressDialog(CategoryScreen.this);
                                                InstallAPK installapk = new InstallAPK();
                                                progressDialog.setCancelable(true);
                                                progressDialog.setMessage(getString(R.string.updatingappmsg));
                                                installapk.setContext(getApplicationContext(), progressDialog, false);


                                                // The file name is the server's version name plus
                                                // ".apk", so a version "2.1" requests the update URL
                                                // followed by 2.1.apk, with spaces encoded as %20.
                                                String updateurl = Utilities.updateurl() + versionnamenew + ".apk";
                                                updateurl = updateurl.replaceAll(" ", "%20");

                                                // executeOnExecutor exists from API 11. Older
                                                // releases fall back to execute, which runs tasks
                                                // one after another.
                                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                                    installapk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, updateurl);
                                                else
                                                    installapk.execute(updateurl);


                                            }
                                        })
                                        .show();
                            } else {
                                new SweetAlertDialog(CategoryScreen.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText(getString(R.string.noupdateavailabel))
                                        .setContentText(getString(R.string.youhavethelatestversion) + " " + getResources().getString(R.string.app_name))
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {

                                                sDialog.dismissWithAnimation();

                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("check update parsing error");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

        // Queued under the tag reqgroup, separate from the string_req tag the list loaders use.
        AppController.getInstance().addToRequestQueue(request, "reqgroup");
    }

    /**
     * pause and resume
     */
    @Override
    protected void onPause() {
        // Marks the app as idle in Utilities.mState while this screen is not in front.
        super.onPause();
        Utilities.mState = Utilities.appState.STATE_IDLE;
    }

    @Override
    protected void onResume() {
        // Marks the app as on the home screen and registers NewMessageReceiver for the new-message
        // broadcast. The null check registers only once per instance, because receiver stays
        // non-null after the first resume and later resumes skip the registration.
        super.onResume();
        Utilities.mState = Utilities.appState.STATE_HOME;
        if (receiver == null) {
            receiver = new NewMessageReceiver();
            registerReceiver(receiver, new IntentFilter("android.arch.core.NEW_MESSAGE"));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onResume and interrupts the clock thread so its
        // loop ends.
        super.onDestroy();
        if (receiver != null) unregisterReceiver(receiver);
        clockThread.interrupt();
    }

    private NewMessageReceiver receiver;
    /**
     * Created by start_timer from onCreate, so onDestroy can interrupt it without a null check.
     */
    private Thread clockThread;

    /**
     * True for two seconds after a first back press; a second press in that window leaves the
     * screen.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * On the Music entry, back closes the album section panel and redraws the sublist for gallery
     * position menuListItemModelArrayList.size(). Elsewhere the first back arms a two-second
     * window with a toast, and a second back within it runs the default back handling. The Music
     * branch does not return, so it also arms the window and shows the toast.
     */
    @Override
    public void onBackPressed() {
        if (arrayList.get(gallery.getSelectedItemPosition()).getName().equalsIgnoreCase("Music")) {

            linearVODGenere.setVisibility(View.GONE);
            linearCategory.setVisibility(View.VISIBLE);
            galleryViewAction(menuListItemModelArrayList.size());

        } else if (doubleBackToExitPressedOnce) {

            // The default back handling finishes the activity, then the close is reported through
            // Utilities.updatestbinfo.
            super.onBackPressed();
            Utilities.updatestbinfo(getApplicationContext(), "App Closed");
            return;
        }

        // Reached by a first press and by the Music branch; only the branch above returns early.
        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, R.string.pleasepressback, Toast.LENGTH_SHORT).show();

        // A Handler on the main looper clears the flag after 2000 ms, which closes the window.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Opens the lean-back program guide, as the Guide entry's row does.
     */
    private void startEpg() {

        Intent startEpgIntent = new Intent(this, EpgLeanBackActivity.class);
        startActivity(startEpgIntent);
    }

    /**
     * Runs ping in an AsyncTask. The dialog is shown in onPreExecute on the UI thread, the
     * eight-packet ping to pingLiveDomain runs in doInBackground, and its text appears in a
     * non-cancelable dialog afterwards. The result travels through the pingresult field; the
     * task's own return value is null.
     */
    public void troubleshootPing() {

        class HttpGetAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Created and shown on the UI thread before the background work starts.
                progressDialog = new ProgressDialog(CategoryScreen.this);
                progressDialog.setMessage(getString(R.string.gettingpingresult));
                progressDialog.show();
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    // ping returns an empty string on an I/O error, so the dialog then has no
                    // text. Other exceptions leave the previous pingresult in place.
                    pingresult = ping(pingLiveDomain);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The progress dialog closes before the result dialog opens; OK only cancels the
                // result dialog.
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(CategoryScreen.this);
                builder.setTitle(R.string.pingresults);
                builder.setMessage(pingresult).setCancelable(false).setPositiveButton(R.string.okbuttontext, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }

        HttpGetAsyncTask httpGetAsyncTask = new HttpGetAsyncTask();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            httpGetAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "");
        else
            httpGetAsyncTask.execute("", "");
    }

    /**
     * Starts the system ping binary with eight echo requests and reads its standard output until
     * end of stream, which arrives when the process exits. The call therefore blocks for the whole
     * run. Output is returned with a "ping : " prefix, and an I/O failure returns the empty
     * result. Standard error is not read.
     */
    private String ping(String host) {
        String result = "";
        try {
            // host is passed as a single argument so it cannot add options to the command
            Process process = Runtime.getRuntime().exec(new String[]{"/system/bin/ping", "-c", "8", host});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            int read;
            // Reads up to 4096 chars at a time; read returns -1 at end of stream, which ends the
            // loop.
            char[] buffer = new char[4096];
            StringBuffer output = new StringBuffer();
            while ((read = reader.read(buffer)) > 0) {
                output.append(buffer, 0, read);
            }
            reader.close();
            // The reader is closed before the prefixed output is returned.
            return "ping : " + output.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs traceroute through su, so it needs a rooted device with a traceroute binary; otherwise
     * the output is empty or an IOException returns the empty result. exec splits the command
     * string on whitespace.
     */
    private String traceroute(String host) {
        String result = "";
        try {
            // The host is appended to a single command string, which exec splits into separate
            // arguments.
            Process process = Runtime.getRuntime().exec("su -c traceroute " + host);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            int read;
            char[] buffer = new char[4096];
            StringBuffer output = new StringBuffer();
            while ((read = reader.read(buffer)) > 0) {
                output.append(buffer, 0, read);
            }
            reader.close();
            return "traceroute : " + output.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same AsyncTask pattern as troubleshootPing, and it shares pingresult with it.
     */
    public void troubleshootTraceRoute() {

        class HttpGetAsyncTask extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(CategoryScreen.this);
                progressDialog.setMessage(getString(R.string.runningtraceroute));
                progressDialog.show();
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    // Traces the fixed host literal here, not pingLiveDomain.
                    pingresult = traceroute("livestream-fs.5centscdn.com");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(CategoryScreen.this);
                builder.setTitle(R.string.traceroutetex);
                builder.setMessage(pingresult).setCancelable(false).setPositiveButton(getString(R.string.okbuttontext), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }

        HttpGetAsyncTask httpGetAsyncTask = new HttpGetAsyncTask();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            httpGetAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "");
        else
            httpGetAsyncTask.execute("", "");
    }

    /**
     * Maps the remote's keys. M and MENU open the section's menu, up and down move within the
     * sublist, left and right move the gallery, and ENTER or centre acts on the selected row.
     * Left, right, menu and centre first switch back from the album section panel to the category
     * panel. Handled keys return true, marking the event as consumed, and all other keys go to the
     * superclass.
     */
    @Override
    // Setup key events for left,right,arrow buttons
    public boolean onKeyDown(final int keycode, KeyEvent event) {

        switch (keycode) {
            case KeyEvent.KEYCODE_M:
            case KeyEvent.KEYCODE_MENU:
                linearVODGenere.setVisibility(View.GONE);
                linearCategory.setVisibility(View.VISIBLE);
                menuKeyAction();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                downKeyAction();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                upKeyAction();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                linearVODGenere.setVisibility(View.GONE);
                linearCategory.setVisibility(View.VISIBLE);
                leftKeyAction();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                linearVODGenere.setVisibility(View.GONE);
                linearCategory.setVisibility(View.VISIBLE);
                rightKeyAction();
                return true;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                linearVODGenere.setVisibility(View.GONE);
                linearCategory.setVisibility(View.VISIBLE);
                centerKeyAction();
                return true;
            default:
                return super.onKeyDown(keycode, event);
        }
    }

    /**
     * Works on the sublist's selected row instead of a clicked position. Client info opens
     * ClientInfoActivity with the row index, and a favorite plays in VideoPlayActivity in fav
     * mode. Any other section is handled as a click on that row. With no favorites, the favorites
     * branch does nothing.
     */
    private void centerKeyAction() {

        System.out.println("selected item in gallery view " + gallery.getSelectedItemPosition());
        System.out.println("selected item in sublist " + sublist.getSelectedItemPosition());

        if (gallery.getSelectedItemPosition() == 0) {
            Intent intent = new Intent(this, ClientInfoActivity.class);
            intent.putExtra("pos", "" + sublist.getSelectedItemPosition());
            startActivity(intent);
        } else if (gallery.getSelectedItemPosition() == 1) {
            if (favorites.size() != 0) {
                Log.d("TYPE_FAVORITES","TYPE_FAVORITES id  002 "+favorites.get(sublist.getSelectedItemPosition()).getChannel_id());
                // Extras are the stream URL, the row index as an int, the channel id as text and
                // mode fav. The indexes match because the favorites adapter is built over the same
                // favorites list.
                Intent intent = new Intent(this, VideoPlayActivity.class);
                intent.putExtra("url", favorites.get(sublist.getSelectedItemPosition()).getChannel_url());
                intent.putExtra("pos", sublist.getSelectedItemPosition());
                intent.putExtra("id", favorites.get(sublist.getSelectedItemPosition()).getChannel_id() + "");
                intent.putExtra("mode", "fav");
                startActivity(intent);
            }

        } else {   // the server's menu entries, Guide and Inbox: as a click on the selected row
            try {
                centerKeyActionOnclicked(sublist.getSelectedItemPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads albums grouped by language from the chosen menu item's feed URL, with the MAC and JSON
     * format appended. Each language that has albums becomes a section of SingleItemModel rows,
     * shown in sublistVODCategory in place of the category panel. The year, artist and genre
     * loaders below follow the same steps with a different top-level key. Parsing stops at the
     * first malformed entry, but sections already built stay on screen because the adapter is set
     * after each language.
     */
    public void getAlbumByLanguage(String feedUrl) {
        // A new list on each call. The callback reads the field at response time, not this object,
        // so if responses overlap the newest list is the one cleared and filled.
        this.allSampleData = new ArrayList<SectionDataModel>();

        String albumsUrl = feedUrl + "&mac=";
        albumsUrl += LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(CategoryScreen.this);

        albumsUrl += "&responsetype=json";

        Log.e(TAG, albumsUrl);

        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET,
                albumsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, "onResponse : " + response.toString());
                        // Cleared in the callback too, so whatever list the field holds when the
                        // response arrives starts empty.
                        allSampleData.clear();

                        try {

                            // Parsing the fetched Json String to JSON Object
                            JSONObject mainObject = new JSONObject(response.toString());
                            JSONObject language = mainObject.getJSONObject("languages");
                            // Expected shape is languages, then language, then an array of entries
                            // with id, name, feed_url and an albums object holding an album array.
                            JSONArray languageArray = language.getJSONArray("language");
                            musicLanguageArrayList = new ArrayList<Language>();
                            for (int i = 0; i < languageArray.length(); i++) {
                                JSONObject languageObject = languageArray.getJSONObject(i);
                                Language musicLanguage = new Language();
                                musicLanguage.setId(languageObject.getInt("id"));
                                musicLanguage.setName(languageObject.getString("name"));
                                musicLanguage.setFeedUrl(languageObject.getString("feed_url"));
                                musicLanguageArrayList.add(musicLanguage);
                                SectionDataModel sectionDataModel = new SectionDataModel();
                                sectionDataModel.setHeaderTitle(languageObject.getString("name"));
                                sectionDataModel.setHeaderID(languageObject.getString("id"));
                                sectionDataModel.setFeedUrl(languageObject.getString("feed_url"));

                                singleItemModels = new ArrayList<SingleItemModel>();
                                JSONObject albums = languageObject.getJSONObject("albums");
                                JSONArray album = albums.getJSONArray("album");
                                // Replaced for each language. After the loop it holds only the
                                // last language's albums, and that list is what the Albums holder
                                // receives.
                                musicAlbumArrayList = new ArrayList<Album>();
                                for (int j = 0; j < album.length(); j++) {
                                    JSONObject albumObject = album.getJSONObject(j);
                                    Album musicAlbum = new Album();
                                    musicAlbum.setId(albumObject.getInt("id"));
                                    musicAlbum.setName(albumObject.getString("name"));
                                    musicAlbum.setCover(albumObject.getString("cover"));
                                    musicAlbum.setFeedUrl(albumObject.getString("feed_url"));

                                    // mrating is kept as text and passed through unchanged.
                                    String mRating = albumObject.getString("mrating");
                                    String trackCount = "";
                                    int filesCount = albumObject.getInt("filescount");
                                    // Track label: 0 files gives an empty label, 1 gives "1 Track"
                                    // and 12 gives "12 Tracks".
                                    if (filesCount > 1) {
                                        trackCount = filesCount + " Tracks";
                                    } else if (filesCount != 0) {
                                        trackCount = filesCount + " Track";
                                    }

                                    JSONArray artistList = albumObject.getJSONArray("artist");
                                    String artist = "";
                                    // Joins artist names with a comma and no space, so A and B
                                    // become "A,B"; an empty array leaves an empty string.
                                    for (int k = 0; k < artistList.length(); k++) {
                                        JSONObject a = artistList.getJSONObject(k);
                                        if (k != artistList.length() - 1) {
                                            artist += a.getString("name") + ",";
                                        } else {
                                            artist += a.getString("name");
                                        }
                                    }

                                    String mdirector = "<b>Music Directors: </b>";
                                    // The plural label is used only for two or more artists. One
                                    // or none use the singular, so an empty list shows the
                                    // singular label with no name.
                                    if (artistList.length() > 1) {
                                        mdirector = "<b>Music Directors: </b>" + artist;
                                    } else {
                                        mdirector = "<b>Music Director: </b>" + artist;
                                    }

                                    // Genres get the same comma join and the same choice between
                                    // singular and plural label.
                                    JSONArray genreList = albumObject.getJSONArray("genre");
                                    String genreNames = "";
                                    for (int l = 0; l < genreList.length(); l++) {
                                        JSONObject g = genreList.getJSONObject(l);
                                        if (l != genreList.length() - 1) {
                                            genreNames += g.getString("name") + ",";
                                        } else {
                                            genreNames += g.getString("name");
                                        }
                                    }
                                    String genre = "<b>Genre: </b>";
                                    if (genreList.length() > 1) {
                                        genre = "<b>Genres: </b>" + genreNames;
                                    } else {
                                        genre = "<b>Genre: </b>" + genreNames;
                                    }

                                    // Album languages are joined and labelled the same way as
                                    // genres.
                                    JSONArray languageList = albumObject.getJSONArray("language");
                                    String lang = "";
                                    for (int m = 0; m < languageList.length(); m++) {
                                        JSONObject l = languageList.getJSONObject(m);
                                        if (m != languageList.length() - 1) {
                                            lang += l.getString("name") + ",";
                                        } else {
                                            lang += l.getString("name");
                                        }
                                    }
                                    String language1 = "<b>Language: </b>";
                                    if (languageList.length() > 1) {
                                        language1 = "<b>Languages: </b>" + lang;
                                    } else {
                                        language1 = "<b>Language: </b>" + lang;
                                    }

                                    // Years are joined the same way but carry no label.
                                    JSONArray yearList = albumObject.getJSONArray("year");
                                    String year = "";
                                    for (int y = 0; y < yearList.length(); y++) {
                                        JSONObject y1 = yearList.getJSONObject(y);
                                        if (y != yearList.length() - 1) {
                                            year += y1.getString("name") + ",";
                                        } else {
                                            year += y1.getString("name");
                                        }
                                    }
                                    musicAlbumArrayList.add(musicAlbum);
                                    singleItemModels.add(new SingleItemModel(albumObject.getString("name"), albumObject.getString("feed_url"), albumObject.getString("cover"), albumObject.getInt("id"), mdirector, genre, language1, year, mRating, trackCount, ""));
                                }
                                // Languages without albums stay in musicLanguageArrayList but get
                                // no section.
                                if (album.length() != 0) {
                                    sectionDataModel.setAllItemInSection(singleItemModels);
                                    allSampleData.add(sectionDataModel);
                                }
                                // Runs inside the loop, once per language. The panel switch, a new
                                // adapter, selection of row 0 and focus repeat after every
                                // language, and the last pass shows all sections.
                                linearVODGenere.setVisibility(View.VISIBLE);
                                linearCategory.setVisibility(View.GONE);
                                vodCategoryAdapterAboveList = new VodCategoryAdapterAboveList(allSampleData, CategoryScreen.this);
                                sublistVODCategory.setAdapter(vodCategoryAdapterAboveList);
                                sublistVODCategory.setSelection(0);
                                // Focus moves to the section list so the D-pad works there. Left,
                                // right, centre and menu switch the panels back.
                                sublistVODCategory.requestFocus();

                                // Recorded so later code can tell which grouping the sections came
                                // from.
                                category = "By Language";

                                Log.d(TAG, "DAta size : " + allSampleData.size());
                            }
                            // The parsed lists reach the Languages and Albums holders only after
                            // the loop completes; after a JSONException neither is updated.
                            new Languages().setLanguage(musicLanguageArrayList);
                            Log.d(TAG, "Music Albums available");
                            new Albums().setAlbum(musicAlbumArrayList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are shown as a short toast with Volley's message and logged.
                        Toast.makeText(CategoryScreen.this, "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "onErrorResponse : " + error.getMessage());
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Log.e(TAG, error.getMessage(), error);
                    }
                }
        );
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * Year counterpart of getAlbumByLanguage, reading years, then year, then an array. Album rows
     * are built the same way and category becomes By Year. Its music director labels carry a space
     * before the colon.
     */
    public void getAlbumByYear(String feedUrl) {
        this.allSampleData = new ArrayList<SectionDataModel>();

        String albumsUrl = feedUrl + "&mac=";
        albumsUrl += LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(CategoryScreen.this);
        albumsUrl += "&responsetype=json";

        Log.e(TAG, albumsUrl);

        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET,
                albumsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, "onResponse : " + response.toString());
                        allSampleData.clear();

                        try {

                            // Parsing the fetched Json String to JSON Object
                            JSONObject mainObject = new JSONObject(response.toString());
                            JSONObject yearsObject = mainObject.getJSONObject("years");
                            // Each year entry has id, name, feed_url and an albums object, like
                            // the language entries.
                            JSONArray yearArray = yearsObject.getJSONArray("year");
                            musicYearArrayList = new ArrayList<Year>();
                            for (int i = 0; i < yearArray.length(); i++) {
                                JSONObject yearObject = yearArray.getJSONObject(i);
                                Year musicYear = new Year();
                                musicYear.setId(yearObject.getInt("id"));
                                musicYear.setName(yearObject.getString("name"));
                                musicYear.setFeedUrl(yearObject.getString("feed_url"));
                                musicYearArrayList.add(musicYear);
                                SectionDataModel sectionDataModel = new SectionDataModel();
                                sectionDataModel.setHeaderTitle(yearObject.getString("name"));
                                sectionDataModel.setHeaderID(yearObject.getString("id"));
                                sectionDataModel.setFeedUrl(yearObject.getString("feed_url"));

                                singleItemModels = new ArrayList<SingleItemModel>();
                                JSONObject albums = yearObject.getJSONObject("albums");
                                JSONArray album = albums.getJSONArray("album");
                                // Replaced for each year, so Albums receives the last year's
                                // albums.
                                musicAlbumArrayList = new ArrayList<Album>();
                                for (int j = 0; j < album.length(); j++) {
                                    JSONObject albumObject = album.getJSONObject(j);
                                    Album musicAlbum = new Album();
                                    musicAlbum.setId(albumObject.getInt("id"));
                                    musicAlbum.setName(albumObject.getString("name"));
                                    musicAlbum.setCover(albumObject.getString("cover"));
                                    musicAlbum.setFeedUrl(albumObject.getString("feed_url"));

                                    String mRating = albumObject.getString("mrating");
                                    String trackCount = "";
                                    int filesCount = albumObject.getInt("filescount");
                                    if (filesCount > 1) {
                                        trackCount = filesCount + " Tracks";
                                    } else if (filesCount != 0) {
                                        trackCount = filesCount + " Track";
                                    }

                                    JSONArray artistList = albumObject.getJSONArray("artist");
                                    String artist = "";
                                    for (int k = 0; k < artistList.length(); k++) {
                                        JSONObject a = artistList.getJSONObject(k);
                                        if (k != artistList.length() - 1) {
                                            artist += a.getString("name") + ",";
                                        } else {
                                            artist += a.getString("name");
                                        }
                                    }

                                    String mdirector = "<b>Music Directors : </b>";
                                    if (artistList.length() > 1) {
                                        mdirector = "<b>Music Directors : </b>" + artist;
                                    } else {
                                        mdirector = "<b>Music Director : </b>" + artist;
                                    }

                                    JSONArray genreList = albumObject.getJSONArray("genre");
                                    String genreNames = "";
                                    for (int l = 0; l < genreList.length(); l++) {
                                        JSONObject g = genreList.getJSONObject(l);
                                        if (l != genreList.length() - 1) {
                                            genreNames += g.getString("name") + ",";
                                        } else {
                                            genreNames += g.getString("name");
                                        }
                                    }
                                    String genre1 = "<b>Genre: </b>";
                                    if (genreList.length() > 1) {
                                        genre1 = "<b>Genres: </b>" + genreNames;
                                    } else {
                                        genre1 = "<b>Genre: </b>" + genreNames;
                                    }

                                    JSONArray languageList = albumObject.getJSONArray("language");
                                    String lang = "";
                                    for (int m = 0; m < languageList.length(); m++) {
                                        JSONObject l = languageList.getJSONObject(m);
                                        if (m != languageList.length() - 1) {
                                            lang += l.getString("name") + ",";
                                        } else {
                                            lang += l.getString("name");
                                        }
                                    }
                                    String language1 = "<b>Language: </b>";
                                    if (languageList.length() > 1) {
                                        language1 = "<b>Languages: </b>" + lang;
                                    } else {
                                        language1 = "<b>Language: </b>" + lang;
                                    }

                                    JSONArray yearList = albumObject.getJSONArray("year");
                                    String year = "";
                                    for (int y = 0; y < yearList.length(); y++) {
                                        JSONObject y1 = yearList.getJSONObject(y);
                                        if (y != yearList.length() - 1) {
                                            year += y1.getString("name") + ",";
                                        } else {
                                            year += y1.getString("name");
                                        }
                                    }
                                    musicAlbumArrayList.add(musicAlbum);
                                    singleItemModels.add(new SingleItemModel(albumObject.getString("name"), albumObject.getString("feed_url"), albumObject.getString("cover"), albumObject.getInt("id"), mdirector, genre1, language1, year, mRating, trackCount, ""));
                                }
                                // Years without albums get no section.
                                if (album.length() != 0) {
                                    sectionDataModel.setAllItemInSection(singleItemModels);
                                    allSampleData.add(sectionDataModel);
                                }
                                linearVODGenere.setVisibility(View.VISIBLE);
                                linearCategory.setVisibility(View.GONE);
                                vodCategoryAdapterAboveList = new VodCategoryAdapterAboveList(allSampleData, CategoryScreen.this);
                                sublistVODCategory.setAdapter(vodCategoryAdapterAboveList);
                                sublistVODCategory.setSelection(0);
                                sublistVODCategory.requestFocus();

                                category = "By Year";

                                Log.d(TAG, "DAta size : " + allSampleData.size());
                            }
                            // The Years and Albums holders are set once after all years are
                            // parsed.
                            new Years().setYear(musicYearArrayList);
                            Log.d(TAG, "Music Albums available");
                            new Albums().setAlbum(musicAlbumArrayList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(CategoryScreen.this, "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "onErrorResponse : " + error.getMessage());
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Log.e(TAG, error.getMessage(), error);
                    }
                }
        );
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * Artist counterpart of getAlbumByLanguage, reading artists, then artist, then an array. Each
     * album still carries its own artist array, which feeds the music director label, so an album
     * by several artists lists all of them under the one artist's section.
     */
    public void getAlbumByArtist(String feedUrl) {
        this.allSampleData = new ArrayList<SectionDataModel>();

        String albumsUrl = feedUrl + "&mac=";
        albumsUrl += LoginScreen.autoLogin ? Utilities.getEthMacAddr()
                : Utilities.getmacaddress(CategoryScreen.this);
        albumsUrl += "&responsetype=json" ;

        Log.e(TAG, albumsUrl);

        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET,
                albumsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, "onResponse : " + response.toString());
                        allSampleData.clear();

                        try {

                            // Parsing the fetched Json String to JSON Object
                            JSONObject mainObject = new JSONObject(response.toString());
                            JSONObject artist = mainObject.getJSONObject("artists");
                            // Each artist entry has id, name, feed_url and an albums object.
                            JSONArray artistArray = artist.getJSONArray("artist");
                            musicArtistArrayList = new ArrayList<Artist>();
                            for (int i = 0; i < artistArray.length(); i++) {
                                JSONObject artistObject = artistArray.getJSONObject(i);
                                Artist musicArtist = new Artist();
                                musicArtist.setId(artistObject.getInt("id"));
                                musicArtist.setName(artistObject.getString("name"));
                                musicArtist.setFeedUrl(artistObject.getString("feed_url"));
                                musicArtistArrayList.add(musicArtist);
                                SectionDataModel sectionDataModel = new SectionDataModel();
                                sectionDataModel.setHeaderTitle(artistObject.getString("name"));
                                sectionDataModel.setHeaderID(artistObject.getString("id"));
                                sectionDataModel.setFeedUrl(artistObject.getString("feed_url"));

                                singleItemModels = new ArrayList<SingleItemModel>();
                                JSONObject albums = artistObject.getJSONObject("albums");
                                JSONArray album = albums.getJSONArray("album");
                                // Replaced for each artist, so Albums receives the last artist's
                                // albums.
                                musicAlbumArrayList = new ArrayList<Album>();
                                for (int j = 0; j < album.length(); j++) {
                                    JSONObject albumObject = album.getJSONObject(j);
                                    Album musicAlbum = new Album();
                                    musicAlbum.setId(albumObject.getInt("id"));
                                    musicAlbum.setName(albumObject.getString("name"));
                                    musicAlbum.setCover(albumObject.getString("cover"));
                                    musicAlbum.setFeedUrl(albumObject.getString("feed_url"));

                                    String mRating = albumObject.getString("mrating");
                                    String trackCount = "";
                                    int filesCount = albumObject.getInt("filescount");
                                    if (filesCount > 1) {
                                        trackCount = filesCount + " Tracks";
                                    } else if (filesCount != 0) {
                                        trackCount = filesCount + " Track";
                                    }

                                    JSONArray artistList = albumObject.getJSONArray("artist");
                                    String artist1 = "";
                                    for (int k = 0; k < artistList.length(); k++) {
                                        JSONObject a = artistList.getJSONObject(k);
                                        if (k != artistList.length() - 1) {
                                            artist1 += a.getString("name") + ",";
                                        } else {
                                            artist1 += a.getString("name");
                                        }
                                    }
                                    JSONArray genreList = albumObject.getJSONArray("genre");
                                    String genreNames = "";
                                    for (int l = 0; l < genreList.length(); l++) {
                                        JSONObject g = genreList.getJSONObject(l);
                                        if (l != genreList.length() - 1) {
                                            genreNames += g.getString("name") + ",";
                                        } else {
                                            genreNames += g.getString("name");
                                        }
                                    }
                                    String genre = "<b>Genre: </b>";
                                    if (genreList.length() > 1) {
                                        genre = "<b>Genres: </b>" + genreNames;
                                    } else {
                                        genre = "<b>Genre: </b>" + genreNames;
                                    }
                                    // The director label is built after the genre label here; the
                                    // order does not matter because both are only passed to
                                    // SingleItemModel.
                                    String  mdirector = "<b>Music Directors: </b>";
                                    if (artistList.length() > 1) {
                                        mdirector = "<b>Music Directors: </b>" + artist1;
                                    } else {
                                        mdirector = "<b>Music Director: </b>" + artist1;
                                    }

                                    JSONArray languageList = albumObject.getJSONArray("language");
                                    String lang = "";
                                    for (int m = 0; m < languageList.length(); m++) {
                                        JSONObject l = languageList.getJSONObject(m);
                                        if (m != languageList.length() - 1) {
                                            lang += l.getString("name") + ",";
                                        } else {
                                            lang += l.getString("name");
                                        }
                                    }
                                    String language = "<b>Language: </b>";
                                    if (languageList.length() > 1) {
                                        language = "<b>Languages: </b>" + lang;
                                    } else {
                                        language = "<b>Language: </b>" + lang;
                                    }

                                    JSONArray yearList = albumObject.getJSONArray("year");
                                    String year = "";
                                    for (int y = 0; y < yearList.length(); y++) {
                                        JSONObject y1 = yearList.getJSONObject(y);
                                        if (y != yearList.length() - 1) {
                                            year += y1.getString("name") + ",";
                                        } else {
                                            year += y1.getString("name");
                                        }
                                    }
                                    musicAlbumArrayList.add(musicAlbum);
                                    singleItemModels.add(new SingleItemModel(albumObject.getString("name"), albumObject.getString("feed_url"), albumObject.getString("cover"), albumObject.getInt("id"), mdirector, genre, language, year, mRating, trackCount, ""));
                                }
                                if (album.length() != 0) {
                                    sectionDataModel.setAllItemInSection(singleItemModels);
                                    allSampleData.add(sectionDataModel);
                                }
                                linearVODGenere.setVisibility(View.VISIBLE);
                                linearCategory.setVisibility(View.GONE);
                                vodCategoryAdapterAboveList = new VodCategoryAdapterAboveList(allSampleData, CategoryScreen.this);
                                sublistVODCategory.setAdapter(vodCategoryAdapterAboveList);
                                sublistVODCategory.setSelection(0);
                                sublistVODCategory.requestFocus();

                                category = "By Artist";

                                Log.d(TAG, "DAta size : " + allSampleData.size());
                            }
                            // Artists and Albums receive their lists once parsing has finished.
                            new Artists().setArtist(musicArtistArrayList);
                            Log.d(TAG, "Music Albums available");
                            new Albums().setAlbum(musicAlbumArrayList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(CategoryScreen.this, "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "onErrorResponse : " + error.getMessage());
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Log.e(TAG, error.getMessage(), error);
                    }
                }
        );
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * Genre counterpart of getAlbumByLanguage, reading genres, then genre, then an array. It fills
     * musicGenreArrayList, which getAll later hands to the Genres holder as well.
     */
    public void getAlbumByGenre(String feedUrl) {
        this.allSampleData = new ArrayList<SectionDataModel>();

        String albumsUrl = feedUrl + "&mac=";
        albumsUrl += LoginScreen.autoLogin ? Utilities.getEthMacAddr()
                : Utilities.getmacaddress(CategoryScreen.this);
        albumsUrl += "&responsetype=json" ;

        Log.e(TAG, albumsUrl);

        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET,
                albumsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, "onResponse : " + response.toString());
                        allSampleData.clear();

                        try {

                            // Parsing the fetched Json String to JSON Object
                            JSONObject mainObject = new JSONObject(response.toString());
                            JSONObject genre = mainObject.getJSONObject("genres");
                            // Each genre entry has id, name, feed_url and an albums object.
                            JSONArray genreArray = genre.getJSONArray("genre");
                            musicGenreArrayList = new ArrayList<Genre>();
                            for (int i = 0; i < genreArray.length(); i++) {
                                JSONObject genreObject = genreArray.getJSONObject(i);
                                Genre musicGenre = new Genre();
                                musicGenre.setId(genreObject.getInt("id"));
                                musicGenre.setName(genreObject.getString("name"));
                                musicGenre.setFeedUrl(genreObject.getString("feed_url"));
                                musicGenreArrayList.add(musicGenre);
                                SectionDataModel sectionDataModel = new SectionDataModel();
                                sectionDataModel.setHeaderTitle(genreObject.getString("name"));
                                sectionDataModel.setHeaderID(genreObject.getString("id"));
                                sectionDataModel.setFeedUrl(genreObject.getString("feed_url"));

                                singleItemModels = new ArrayList<SingleItemModel>();
                                JSONObject albums = genreObject.getJSONObject("albums");
                                JSONArray album = albums.getJSONArray("album");
                                // Replaced for each genre, so Albums receives the last genre's
                                // albums.
                                musicAlbumArrayList = new ArrayList<Album>();
                                for (int j = 0; j < album.length(); j++) {
                                    JSONObject albumObject = album.getJSONObject(j);
                                    Album musicAlbum = new Album();
                                    musicAlbum.setId(albumObject.getInt("id"));
                                    musicAlbum.setName(albumObject.getString("name"));
                                    musicAlbum.setCover(albumObject.getString("cover"));
                                    musicAlbum.setFeedUrl(albumObject.getString("feed_url"));

                                    String mRating = albumObject.getString("mrating");

                                    JSONArray artistList = albumObject.getJSONArray("artist");
                                    String artist = "";
                                    String trackCount = "";
                                    int filesCount = albumObject.getInt("filescount");
                                    if (filesCount > 1) {
                                        trackCount = filesCount + " Tracks";
                                    } else if (filesCount != 0) {
                                        trackCount = filesCount + " Track";
                                    }

                                    for (int k = 0; k < artistList.length(); k++) {
                                        JSONObject a = artistList.getJSONObject(k);
                                        if (k != artistList.length() - 1) {
                                            artist += a.getString("name") + ",";
                                        } else {
                                            artist += a.getString("name");
                                        }
                                    }
                                    String mdirector = "<b>Music Directors: </b>";
                                    if (artistList.length() > 1) {
                                        mdirector = "<b>Music Directors: </b>" + artist;
                                    } else {
                                        mdirector = "<b>Music Director: </b>" + artist;
                                    }

                                    JSONArray genreList = albumObject.getJSONArray("genre");
                                    String genreNames = "";
                                    for (int l = 0; l < genreList.length(); l++) {
                                        JSONObject g = genreList.getJSONObject(l);
                                        if (l != genreList.length() - 1) {
                                            genreNames += g.getString("name") + ",";
                                        } else {
                                            genreNames += g.getString("name");
                                        }
                                    }
                                    String genre1 = "<b>Genre: </b>";
                                    if (genreList.length() > 1) {
                                        genre1 = "<b>Genres: </b>" + genreNames;
                                    } else {
                                        genre1 = "<b>Genre: </b>" + genreNames;
                                    }

                                    JSONArray languageList = albumObject.getJSONArray("language");
                                    String lang = "";
                                    for (int m = 0; m < languageList.length(); m++) {
                                        JSONObject l = languageList.getJSONObject(m);
                                        if (m != languageList.length() - 1) {
                                            lang += l.getString("name") + ",";
                                        } else {
                                            lang += l.getString("name");
                                        }
                                    }
                                    String language1 = "<b>Language: </b>";
                                    if (languageList.length() > 1) {
                                        language1 = "<b>Languages: </b>" + lang;
                                    } else {
                                        language1 = "<b>Language: </b>" + lang;
                                    }

                                    JSONArray yearList = albumObject.getJSONArray("year");
                                    String year = "";
                                    for (int y = 0; y < yearList.length(); y++) {
                                        JSONObject y1 = yearList.getJSONObject(y);
                                        if (y != yearList.length() - 1) {
                                            year += y1.getString("name") + ",";
                                        } else {
                                            year += y1.getString("name");
                                        }
                                    }
                                    musicAlbumArrayList.add(musicAlbum);
                                    singleItemModels.add(new SingleItemModel(albumObject.getString("name"), albumObject.getString("feed_url"), albumObject.getString("cover"), albumObject.getInt("id"), mdirector, genre1, language1, year, mRating, trackCount, ""));
                                }
                                if (album.length() != 0) {
                                    sectionDataModel.setAllItemInSection(singleItemModels);
                                    allSampleData.add(sectionDataModel);
                                }
                                linearVODGenere.setVisibility(View.VISIBLE);
                                linearCategory.setVisibility(View.GONE);
                                vodCategoryAdapterAboveList = new VodCategoryAdapterAboveList(allSampleData, CategoryScreen.this);
                                sublistVODCategory.setAdapter(vodCategoryAdapterAboveList);
                                sublistVODCategory.setSelection(0);
                                sublistVODCategory.requestFocus();

                                category = "By Genre";

                                Log.d(TAG, "DAta size : " + allSampleData.size());
                            }
                            // Genres and Albums receive their lists once the loop is done.
                            new Genres().setGenre(musicGenreArrayList);
                            Log.d(TAG, "Music Albums available");
                            new Albums().setAlbum(musicAlbumArrayList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(CategoryScreen.this, "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "onErrorResponse : " + error.getMessage());
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Log.e(TAG, error.getMessage(), error);
                    }
                }
        );
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * Acts on row pos for the current gallery position. Client info rows 0 and 1 open
     * ClientInfoActivity, a favorite starts playback, Guide opens the program guide, and an Inbox
     * row opens its message and records its status. A server group row opens the screen that
     * matches the group title. For groups, the gallery position minus two indexes
     * menuListItemModelArrayList and pos indexes that group's items; for example, gallery position
     * 3 and pos 4 read item 4 of the second group.
     */
    private void centerKeyActionOnclicked(int pos) {

        txtMassage.setVisibility(View.GONE);
        linearNoMessage.setVisibility(View.GONE);
        System.out.println("selected item in gallery view " + gallery.getSelectedItemPosition());
        System.out.println("selected item in sublist " + sublist.getSelectedItemPosition());

        if (gallery.getSelectedItemPosition() == 0) {
            // Client info has two rows, so only positions up to 1 open the detail screen.
            if (pos<=1){
                Intent intent = new Intent(this, ClientInfoActivity.class);
                intent.putExtra("pos", "" + pos);
                startActivity(intent);
            }


        } else if (gallery.getSelectedItemPosition() == 1) {


            if (favorites.size() != 0) {
                Intent intent = new Intent(this, VideoPlayActivity.class);
                intent.putExtra("url", favorites.get(pos).getChannel_url());
                intent.putExtra("pos", pos);
                Log.d("TYPE_FAVORITES","TYPE_FAVORITES id 001 "+favorites.get(pos).getChannel_id());
                intent.putExtra("id", favorites.get(pos).getChannel_id() + "");
                intent.putExtra("mode", "fav");
                startActivity(intent);
            }
        } else if (gallery.getSelectedItemPosition() == menuListItemModelArrayList.size()+2) {
            startActivity(new Intent(this, EpgLeanBackActivity.class));

        } else if (gallery.getSelectedItemPosition() == menuListItemModelArrayList.size()+3) {
            // The message is shown and its status is written through updateStatus at once, before
            // the user picks Delete or Close.
            showmessagedetails(messages.get(pos).getMessage_title(), messages.get(pos).getMessage_description());
            new DatabaseHandler(getApplicationContext()).updateStatus(messages.get(pos));
        } else {

            String feedUrl;
            String menuListItemTitle;
            ArrayList<MenuListItemModel> menuListItemModels = new ArrayList<>();
            for (int i = 0; i < menuListItemModelArrayList.size(); i++) {
                Log.d("menuListItemModel ", "menuListItemModelArrayList selected item " + arrayList.get(selectedIndex).getName());
                Log.d("menuListItemModel ", "menuListItemModelArrayList  item " + menuListItemModelArrayList.get(i).getMenuItem());
                if (arrayList.get(gallery.getSelectedItemPosition()).getName().equalsIgnoreCase(menuListItemModelArrayList.get(i).getMenuItem())) {
                    menuListItemModels.add(menuListItemModelArrayList.get(i));

                }
            }

            // The group index is the gallery position minus two, because My Account and Favorites
            // come first. A pos beyond the group's items throws, and both callers catch and log
            // it.
            feedUrl = menuListItemModelArrayList.get(gallery.getSelectedItemPosition() - 2).getMenuItemModelArrayList().get(pos).getFeedUrl();
            menuListItemTitle = menuListItemModelArrayList.get(gallery.getSelectedItemPosition() - 2).getMenuItemModelArrayList().get(pos).getTitle();
            Log.d("menuListItemModel", "menuListItemModelArrayList1 position  " + gallery.getSelectedItemPosition());
            Log.d("menuListItemModel", "menuListItemModelArrayList1 feed url " + feedUrl);
            Log.d("menuListItemModel", "menuListItemModelArrayList1 selected item " + menuListItemTitle);

            // The screen to open is chosen by the gallery entry's title, ignoring case. A group
            // with any other title only reads its feed URL and title.
            if (arrayList.get(gallery.getSelectedItemPosition()).getName().equalsIgnoreCase("Live TV")) {

                Intent intent = new Intent(this, ChannelsCatergoryScreen.class);
                intent.putExtra("position", "" + pos);
                intent.putExtra("categoryName", menuListItemTitle);
                intent.putExtra("feedUrl", feedUrl);
                startActivity(intent);

            } else if (arrayList.get(gallery.getSelectedItemPosition()).getName().equalsIgnoreCase("Movies")) {
                Intent intent = new Intent(this, VodCategoryScreen.class);
                intent.putExtra("generName", menuListItemModelArrayList.get(gallery.getSelectedItemPosition() - 2).getMenuItemModelArrayList().get(pos).getTitle());
                Log.d("generName  ", "generName name " + menuListItemModelArrayList.get(gallery.getSelectedItemPosition() - 2).getMenuItemModelArrayList().get(pos).getTitle());
                intent.putExtra("feedUrl", feedUrl);
                // categoryId here is the row index within the group, not an id from the server.
                intent.putExtra("categoryId", pos);

                startActivity(intent);

            } else if (arrayList.get(gallery.getSelectedItemPosition()).getName().equalsIgnoreCase("TV Shows")) {
                Intent intent = new Intent(this, VodCategoryScreen.class);
                intent.putExtra("generName", menuListItemModelArrayList.get(gallery.getSelectedItemPosition() - 2).getMenuItemModelArrayList().get(pos).getTitle());
                intent.putExtra("feedUrl", feedUrl);
                intent.putExtra("categoryId", pos);

                startActivity(intent);

            } else if (arrayList.get(gallery.getSelectedItemPosition()).getName().equalsIgnoreCase("Music Videos")) {
                Intent intent = new Intent(this, VodCategoryScreen.class);
                intent.putExtra("generName", menuListItemModelArrayList.get(gallery.getSelectedItemPosition() - 2).getMenuItemModelArrayList().get(pos).getTitle());
                intent.putExtra("feedUrl", feedUrl);
                intent.putExtra("categoryId", pos);

                startActivity(intent);
            } else if (arrayList.get(gallery.getSelectedItemPosition()).getName().equalsIgnoreCase("Music")) {

                if (menuListItemModelArrayList.get(gallery.getSelectedItemPosition() - 2).getMenuItemModelArrayList().get(pos).getTitle().equalsIgnoreCase("All")) {
                    getAll(feedUrl, "All");
                } else if (menuListItemModelArrayList.get(gallery.getSelectedItemPosition() - 2).getMenuItemModelArrayList().get(pos).getTitle().equalsIgnoreCase("By Genre")) {
                    getAlbumByGenre(feedUrl);
                } else if (menuListItemModelArrayList.get(gallery.getSelectedItemPosition() - 2).getMenuItemModelArrayList().get(pos).getTitle().equalsIgnoreCase("By Artist")) {
                    getAlbumByArtist(feedUrl);
                } else if (menuListItemModelArrayList.get(gallery.getSelectedItemPosition() - 2).getMenuItemModelArrayList().get(pos).getTitle().equalsIgnoreCase("By Language")) {
                    Log.d("music", "music feed url Language " + feedUrl);
                    getAlbumByLanguage(feedUrl);
                } else if (menuListItemModelArrayList.get(gallery.getSelectedItemPosition() - 2).getMenuItemModelArrayList().get(pos).getTitle().equalsIgnoreCase("By Year")) {
                    Log.d("music", "music feed url year " + feedUrl);
                    getAlbumByYear(feedUrl);
                } else if (menuListItemModelArrayList.get(gallery.getSelectedItemPosition() - 2).getMenuItemModelArrayList().get(pos).getTitle().equalsIgnoreCase("Recently Added")) {
                    getAll(feedUrl, "Recently Added");
                }

            } else if (arrayList.get(gallery.getSelectedItemPosition()).getName().equalsIgnoreCase("Radio")) {
                // Radio rows open RadioCatergoryScreen with the feed URL, the row title and the
                // row index as text.
                Intent intent = new Intent(this, RadioCatergoryScreen.class);
                intent.putExtra("feedUrl", feedUrl);
                intent.putExtra("categoryName", menuListItemTitle);
                intent.putExtra("position", pos + "");
                startActivity(intent);
            }

        }
    }

    /**
     * Section index used by getAll. getAll builds a single section, so 0 is the only index that
     * exists there.
     */
    int selectedIndex = 0;

    /**
     * Loads a flat album list into one section. If it has any albums, it opens AlbumCategoryScreen
     * with the feed URL and the given label, such as All or Recently Added. Unlike the grouping
     * loaders, it never shows sublistVODCategory. It also hands musicGenreArrayList, as
     * getAlbumByGenre last left it, to Genres.
     */
    private void getAll(String feedUrl, final String category) {
        // A new list on each call, cleared again in the callback just as the grouping loaders do.
        this.allSampleData = new ArrayList<SectionDataModel>();

        String albumsUrl = feedUrl + "&mac=";
        albumsUrl += LoginScreen.autoLogin ? Utilities.getEthMacAddr()
                : Utilities.getmacaddress(CategoryScreen.this);
        albumsUrl += "&responsetype=json" ;

        Log.e(TAG, albumsUrl);
        Log.d("getEpgUrl", "getEpgUrl url " + albumsUrl);

        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET,
                albumsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, "onResponse : " + response.toString());
                        allSampleData.clear();

                        try {

                            // Parsing the fetched Json String to JSON Object
                            JSONObject mainObject = new JSONObject(response.toString());
                            singleItemModels = new ArrayList<SingleItemModel>();
                            SectionDataModel sectionDataModel = new SectionDataModel();
                            // Expected shape is albums, then album, then an array, with no
                            // grouping level above it.
                            JSONObject albums = mainObject.getJSONObject("albums");
                            JSONArray album = albums.getJSONArray("album");
                            musicAlbumArrayList = new ArrayList<Album>();
                            for (int j = 0; j < album.length(); j++) {
                                JSONObject albumObject = album.getJSONObject(j);
                                Album musicAlbum = new Album();
                                musicAlbum.setId(albumObject.getInt("id"));
                                musicAlbum.setName(albumObject.getString("name"));
                                musicAlbum.setCover(albumObject.getString("cover"));
                                musicAlbum.setFeedUrl(albumObject.getString("feed_url"));

                                String mRating = albumObject.getString("mrating");

                                JSONArray artistList = albumObject.getJSONArray("artist");
                                String artist = "";
                                String trackCount = "";
                                int filesCount = albumObject.getInt("filescount");
                                if (filesCount > 1) {
                                    trackCount = filesCount + " Tracks";
                                } else if (filesCount != 0) {
                                    trackCount = filesCount + " Track";
                                }

                                for (int k = 0; k < artistList.length(); k++) {
                                    JSONObject a = artistList.getJSONObject(k);
                                    if (k != artistList.length() - 1) {
                                        artist += a.getString("name") + ",";
                                    } else {
                                        artist += a.getString("name");
                                    }
                                }
                                String mdirector = "<b>Music Directors: </b>";
                                if (artistList.length() > 1) {
                                    mdirector = "<b>Music Directors: </b>" + artist;
                                } else {
                                    mdirector = "<b>Music Director: </b>" + artist;
                                }

                                JSONArray genreList = albumObject.getJSONArray("genre");
                                String genreNames = "";
                                for (int l = 0; l < genreList.length(); l++) {
                                    JSONObject g = genreList.getJSONObject(l);
                                    if (l != genreList.length() - 1) {
                                        genreNames += g.getString("name") + ",";
                                    } else {
                                        genreNames += g.getString("name");
                                    }
                                }
                                String genre1 = "<b>Genre: </b>";
                                if (genreList.length() > 1) {
                                    genre1 = "<b>Genres: </b>" + genreNames;
                                } else {
                                    genre1 = "<b>Genre: </b>" + genreNames;
                                }

                                JSONArray languageList = albumObject.getJSONArray("language");
                                String lang = "";
                                for (int m = 0; m < languageList.length(); m++) {
                                    JSONObject l = languageList.getJSONObject(m);
                                    if (m != languageList.length() - 1) {
                                        lang += l.getString("name") + ",";
                                    } else {
                                        lang += l.getString("name");
                                    }
                                }
                                String language1 = "<b>Language: </b>";
                                if (languageList.length() > 1) {
                                    language1 = "<b>Languages: </b>" + lang;
                                } else {
                                    language1 = "<b>Language: </b>" + lang;
                                }

                                JSONArray yearList = albumObject.getJSONArray("year");
                                String year = "";
                                for (int y = 0; y < yearList.length(); y++) {
                                    JSONObject y1 = yearList.getJSONObject(y);
                                    if (y != yearList.length() - 1) {
                                        year += y1.getString("name") + ",";
                                    } else {
                                        year += y1.getString("name");
                                    }
                                }
                                musicAlbumArrayList.add(musicAlbum);
                                singleItemModels.add(new SingleItemModel(albumObject.getString("name"), albumObject.getString("feed_url"), albumObject.getString("cover"), albumObject.getInt("id"), mdirector, genre1, language1, year, mRating, trackCount, ""));
                            }
                            // An empty feed adds no section.
                            if (album.length() != 0) {
                                sectionDataModel.setAllItemInSection(singleItemModels);
                                allSampleData.add(sectionDataModel);
                            }
                            // Nothing opens when the feed has no albums.
                            if (allSampleData.size() != 0) {
                                AlbumCategoryScreen albumCategoryScreen = new AlbumCategoryScreen(allSampleData.get(selectedIndex).getAllItemInSection());
                                Intent intent = new Intent(CategoryScreen.this, AlbumCategoryScreen.class);
                                intent.putExtra("feedUrl", feedUrl);
                                intent.putExtra("category", category);
                                startActivity(intent);
                            }
                            // The Albums holder gets this feed's albums; Genres gets whatever
                            // genre list this activity last parsed.
                            new Genres().setGenre(musicGenreArrayList);
                            Log.d(TAG, "Music Albums available");
                            new Albums().setAlbum(musicAlbumArrayList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(CategoryScreen.this, "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "onErrorResponse : " + error.getMessage());
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Log.e(TAG, error.getMessage(), error);
                    }
                }
        );
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }
    /**
     * Loads the genres of VOD category categoryId, with their videos, from videoclub.php. Each
     * genre that has videos becomes a section shown in sublistVODCategory, and a page count of 1
     * is recorded for it in pagecounts. A progress dialog covers the request and is dismissed on
     * success, on a parse error and on a network error alike.
     */
    public void getVodGenre(Long categoryId) {
        allSampleData = new ArrayList<SectionDataModel>();
        // Starts empty on each call and grows in step with allSampleData.
        pagecounts = new ArrayList<Integer>();

        String url = "https://" + Utilities.getdomain() + "/feeds/videoclub.php?action=getgenres&mac=";
             url += (LoginScreen.autoLogin ? Utilities.getEthMacAddr()
                : Utilities.getmacaddress(CategoryScreen.this)) + "&categoryid=" + categoryId + "&responsetype=json";

        Log.e(TAG, url);

        // Shown before queuing and dismissed in all three outcomes below.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.Loading));
        pDialog.show();

        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, "onResponse : " + response.toString());

                        try {

                            // Parsing the fetched Json String to JSON Object
                            JSONObject mainObject = new JSONObject(response.toString());
                            JSONObject genres = mainObject.getJSONObject("genres");
                            // Expected shape is genres, then genre, then an array of entries with
                            // id, categoryid, name, feed_url and a videos object holding a video
                            // array.
                            JSONArray genre = genres.getJSONArray("genre");
                            vodGenreArrayList = new ArrayList<com.ixlenor.stb.Vod.VodModels.Genre>();
                            for (int i = 0; i < genre.length(); i++) {
                                JSONObject genreObject = genre.getJSONObject(i);
                                com.ixlenor.stb.Vod.VodModels.Genre vodGenre = new com.ixlenor.stb.Vod.VodModels.Genre();
                                vodGenre.setId(genreObject.getInt("id"));
                                vodGenre.setCategoryid(genreObject.getInt("categoryid"));
                                vodGenre.setName(genreObject.getString("name"));
                                vodGenre.setFeedUrl(genreObject.getString("feed_url"));
                                vodGenreArrayList.add(vodGenre);

                                Log.i("GENRESsaasa", " name : " + genreObject.getString("name") + " cat id : " + genreObject.getString("categoryid") + " id :" + genreObject.getString("id"));
                                SectionDataModel sectionDataModel = new SectionDataModel();
                                sectionDataModel.setHeaderTitle(genreObject.getString("name"));
                                sectionDataModel.setHeaderID(genreObject.getString("id"));

                                ArrayList<SingleItemModel> singleItem = new ArrayList<SingleItemModel>();
                                JSONObject videos = genreObject.getJSONObject("videos");
                                JSONArray video = videos.getJSONArray("video");
                                // Replaced for each genre, so Videos receives the last genre's
                                // videos.
                                vodVideosArrayList = new ArrayList<com.ixlenor.stb.Vod.VodModels.Video>();
                                for (int j = 0; j < video.length(); j++) {
                                    JSONObject videoObject = video.getJSONObject(j);
                                    com.ixlenor.stb.Vod.VodModels.Video vodVideo = new com.ixlenor.stb.Vod.VodModels.Video();
                                    vodVideo.setId(videoObject.getInt("id"));
                                    vodVideo.setTitle(videoObject.getString("title"));
                                    vodVideo.setType(videoObject.getInt("type"));
                                    vodVideo.setYear(videoObject.getString("year"));
                                    vodVideo.setLength(videoObject.getString("length"));
                                    vodVideo.setCountry(videoObject.getString("country"));
                                    JSONArray actors = videoObject.getJSONArray("actors");
                                    String actor = "";
                                    // Actor names are joined with a comma and a space here, unlike
                                    // the music labels. A and B become "A, B".
                                    for (int k = 0; k < actors.length(); k++) {
                                        JSONObject a = actors.getJSONObject(k);
                                        if (k != actors.length() - 1) {
                                            actor += a.getString("name") + ", ";
                                        } else {
                                            actor += a.getString("name");
                                        }
                                    }
                                    String artist="<b>Actor: </b>";
                                    // The label depends on the Video's getSubType(). "2" gives
                                    // Artist, or Artists for two or more names; anything else
                                    // gives Actor or Actors. Example: actors A and B with any
                                    // other sub type become "<b>Actors: </b>A, B".
                                    if (vodVideo.getSubType().equalsIgnoreCase("2")) {
                                        artist = "<b>Artist: </b>";
                                        if (actors.length() > 1) {
                                            artist = "<b>Artists: </b>" + actor;
                                        } else {
                                            artist= "<b>Artist: </b>" + actor;
                                        }
                                    }else {
                                        if (actors.length() > 1) {
                                            actor = "<b>Actors: </b>" + actor;
                                        } else {
                                            actor = "<b>Actor: </b>" + actor;
                                        }
                                    }


                                   // Stores whichever of the two labelled strings matches the sub
                                   // type.
                                   if (vodVideo.getSubType().equalsIgnoreCase("2")) {
                                       vodVideo.setActors(artist);
                                    }
                                    else {
                                       vodVideo.setActors(actor);
                                   }


                                    vodVideo.setDescription(videoObject.getString("description"));
                                    vodVideo.setComments(videoObject.getString("comments"));
                                    vodVideo.setCover(videoObject.getString("cover"));
                                    vodVideo.setFeedUrl(videoObject.getString("feed_url"));
                                    vodVideosArrayList.add(vodVideo);

                                    // VOD rows leave the music label fields empty.
                                    singleItem.add(new SingleItemModel(videoObject.getString("title"), videoObject.getString("feed_url"), videoObject.getString("cover"), videoObject.getInt("id"), "", "", "", "", "","",""));

                                }
                                Log.d("category ", "category size " + allSampleData.size());
                                // Genres without videos get neither a section nor a page count,
                                // which keeps pagecounts aligned with allSampleData.
                                if (video.length()!=0){
                                    sectionDataModel.setAllItemInSection(singleItem);
                                    allSampleData.add(sectionDataModel);
                                    pagecounts.add(1);
                                }
                            }

                            // Unlike the music loaders, the adapter is set once, after all genres
                            // are parsed.
                            linearVODGenere.setVisibility(View.VISIBLE);
                            linearCategory.setVisibility(View.GONE);
                            vodCategoryAdapterAboveList = new VodCategoryAdapterAboveList(allSampleData, CategoryScreen.this);
                            sublistVODCategory.setAdapter(vodCategoryAdapterAboveList);

                            Log.d("vodCategory ", "vodCategoryAdapterAboveList size " + allSampleData.size());


                            // The holders receive the genre list and the last genre's videos.
                            new com.ixlenor.stb.Vod.VodModels.Genres().setGenre(vodGenreArrayList);
                            Log.d(TAG, "Vod files available");
                            Log.d(TAG, "vodVideosArrayList size :" + vodVideosArrayList.size());
                            new Videos().setVideo(vodVideosArrayList);

                            pDialog.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Dismissed before the toast so the error shows over the screen.
                        pDialog.dismiss();
                        Toast.makeText(CategoryScreen.this, "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "onErrorResponse : " + error.getMessage());
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Log.e(TAG, error.getMessage(), error);
                    }
                }
        );
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * Moves the sublist selection one row down. With no selection, position -1 becomes row 0.
     */
    private void downKeyAction() {
        try {
            // Any exception is only logged.
            sublist.setSelection(sublist.getSelectedItemPosition() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the sublist selection one row up from the current one.
     */
    private void upKeyAction() {
        try {
            sublist.setSelection(sublist.getSelectedItemPosition() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void leftKeyAction() {
        // Gallery Control with left Arrow button
        try {
            // From position 0 this asks for -1; any exception is only logged.
            gallery.setSelection(gallery.getSelectedItemPosition() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void rightKeyAction() {

        // Only moves while a next entry exists; with seven entries, for example, the selection
        // stops at 6.
        if (gallery.getSelectedItemPosition() + 1 < mAdapter.getCount()) {
            try {
                gallery.setSelection(gallery.getSelectedItemPosition() + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Chooses the menu for the section. Favorites offers to remove the selected favorite, Inbox,
     * the last gallery entry at groups + 3, offers a popup for the selected message, and every
     * other section gets the main quick action menu anchored on the focused view.
     */
    private void menuKeyAction() {

        if (gallery.getSelectedItemPosition() == 1) {
            try {
                showpopupmenu(sublist, sublist.getSelectedItemPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (gallery.getSelectedItemPosition() == menuListItemModelArrayList.size() + 3) {
            try {
                // Uses the sublist's current selection as the message to act on.
                showpopupmenumessages(sublist, sublist.getSelectedItemPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            menuitems.show(getCurrentFocus());
        }
    }

    /**
     * Asks for confirmation, then removes favorite pos from the database. If that index fails, it
     * removes the first favorite instead. It then reloads favorites, which also redraws the
     * sublist, and confirms. Nothing is shown when there are no favorites.
     */
    private void showpopupmenu(View view, final int pos) {

        if (favorites.size() != 0) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CategoryScreen.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.removefav))
                    .setContentText(getString(R.string.removefavconfirm))
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            sDialog.dismissWithAnimation();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            // A new DatabaseHandler is opened for this one delete.
                            DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                            try {
                                db.deleteFavorite(favorites.get(pos));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Fallback when the given index fails: the first favorite is
                                // removed.
                                try {
                                    db.deleteFavorite(favorites.get(0));
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }


                            // favorites(0) sets a new adapter, so the removed row disappears and
                            // the selection returns to row 0.
                            favorites(0);
                            sDialog.dismissWithAnimation();
                            new SweetAlertDialog(CategoryScreen.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(getString(R.string.removedfav))
                                    .setContentText(getString(R.string.removedfavcontent))
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {

                                            sDialog.dismissWithAnimation();

                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }
                    });
            sweetAlertDialog.show();

        }
    }

    /**
     * Shows a popup anchored on the sublist whose remove entry deletes message pos and reloads the
     * inbox. Nothing is shown when the inbox is empty.
     */
    private void showpopupmenumessages(View view, final int pos) {
        if (messages.size() != 0) {
            PopupMenu popup = new PopupMenu(CategoryScreen.this, view);
            // The items come from the pop_up_menu_message menu resource; only the removemsg id has
            // an action.
            popup.getMenuInflater().inflate(R.menu.pop_up_menu_message, popup.getMenu());
            view.requestFocus();
            popup.show();

            // Set after show; clicks only arrive later on the UI thread, so none are missed.
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    switch (item.getItemId()) {
                        case R.id.removemsg:
                            DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                            try {
                                db.deleteMessage(messages.get(pos));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            messages(0);
                            break;
                        default:
                            Toast.makeText(CategoryScreen.this, "Error" + item.getTitle(), Toast.LENGTH_SHORT).show();
                    }

                    // Returns false, leaving the click marked as not handled.
                    return false;
                }
            });
        }
    }

    /**
     * Shows an HTML summary of the app version, the connection type, ANDROID_ID and the Ethernet
     * MAC. OK closes it and opens the section menu again.
     */
    private void appinfo() {
        String Network = "";
        if (isWifiConnected()) {

            Network = "Wifi";
        } else if (isEthernetConnected()) {

            Network = "Ethernet";
        } else {
            Network = "unknown";
        }

        // The regex adds a colon after each pair of characters that is not at the end, so "aabbcc"
        // becomes "aa:bb:cc".
        Spanned sp = Html.fromHtml("<p><b>App version: </b>" + appversion + "</p>\n\n" + "<p><b>Connection Type: </b>" + Network + "</p>\n\n" + "<p><b>Android Device ID: </b>" + androidDeviceId + "</p>\n\n" + "<b>MAC Address: </b>" + Utilities.getEthMacAddr().replaceAll("..(?!$)", "$0:"));
        AlertDialog.Builder builder = new AlertDialog.Builder(CategoryScreen.this);
        builder.setMessage(sp).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // Reopens the menu appinfo was chosen from, through the same section-dependent
                // menuKeyAction.
                menuKeyAction();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Returns "Unknown" if the lookup throws. On recent Android releases the platform returns a
     * fixed placeholder instead of the real Wi-Fi MAC.
     */
    public String getwifimacaddress() {

        String mac = "Unknown";
        try {

            WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();

            mac = info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mac;
    }

    /**
     * Checks isNetworkAvailable first, because getActiveNetworkInfo returns null when no network
     * is active.
     */
    public Boolean isWifiConnected() {

        // Only a connected active network of Wi-Fi type counts.
        if (isNetworkAvailable()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            int networkType = connectivityManager.getActiveNetworkInfo().getType();
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Same check as isWifiConnected, for the Ethernet type.
     */
    public Boolean isEthernetConnected() {

        if (isNetworkAvailable()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            int networkType = connectivityManager.getActiveNetworkInfo().getType();
            if (networkType == ConnectivityManager.TYPE_ETHERNET) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the system Settings screen with request code 0.
     */
    private void startsystemsettings() {
        Intent settings = new Intent(Settings.ACTION_SETTINGS);
        startActivityForResult(settings, 0);
    }

    /**
     * Yes finishes this activity; No only closes the dialog.
     */
    private void showExitAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CategoryScreen.this);
        builder.setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // finish() ends this screen only, without the App Closed report of the double-back
                // path.
                CategoryScreen.this.finish();
            }
        })


                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * get categories list api call
     */
    private void get_category_list(int selected) {
        // Fetches the channel groups for the Live TV list into catlist and drops any whose title
        // contains EPG or Client Info; the match is by substring and case-sensitive. The list is
        // emptied and its adapter notified before parsing, so a failed parse leaves it empty. A
        // post 300 ms later selects and focuses the first sublist row.
        String url = "https://" + Utilities.getdomain() + "/feeds/android.php?action=getgroups&responsetype=json&mac=";
        url += LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getApplicationContext());
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("get_category_list", "get_category_list response " + response);
                        Log.d(TAG, response.toString());
                        catlist.clear();
                        channelCategoryAdapterabove.notifyDataSetChanged();


                        try {
                            JSONObject mainObject = new JSONObject(response.toString());
                            JSONObject categories = mainObject.getJSONObject("categories");
                            JSONArray category = categories.getJSONArray("category");
                            // Example: titles Sports, EPG and News keep Sports and News.
                            for (int j = 0; j < category.length(); j++) {
                                JSONObject js = category.getJSONObject(j);

                                if (!js.getString("title").contains("EPG") && !js.getString("title").contains("Client Info")) {

                                    ItemClass ic = new ItemClass();
                                    ic.setName(js.getString("title"));
                                    ic.setFeed_url(js.getString("feed_url"));
                                    ic.setCategoryId("" + js.getInt("id"));
                                    catlist.add(ic);

                                }
                            }
                            channelCategoryAdapterabove.notifyDataSetChanged();
                            try {

                                // Posted on the main looper to run 300 ms later. Selection and
                                // focus apply to whatever adapter sublist holds at that point,
                                // which may not be catlist's.
                                new Handler().postDelayed(new Runnable() {

                                    public void run() {
                                        sublist.setSelection(0);
                                        sublist.requestFocus();
                                    }
                                }, 300L);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The status text Categories Loaded goes to Utilities.updatestbinfo.
                            Utilities.updatestbinfo(getApplicationContext(), "Categories Loaded");


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                    }
                });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");

    }

    /**
     * Fetches VOD categories with their genres into vodCategoryArrayList, with the same clear,
     * notify and delayed first-row selection as get_category_list. id, number, categoryid and
     * genre ids are read as numbers, and a missing field stops the parse.
     */
    private void getVodCatListApiCall(int selected) {
        final String url = "https://" + Utilities.getdomain() + "/feeds/videoclub.php?action=getcategories&responsetype=json&mac="
                + (LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getApplicationContext()));
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("VOD", "VOD-Data" + response.toString());
                        Log.d("VOD", url);
                        vodCategoryArrayList.clear();
                        channelCategoryAdapteraboveVod.notifyDataSetChanged();


                        try {
                            // Parsing the fetched Json String to JSON Object
                            JSONObject mainObject = new JSONObject(response.toString());
                            JSONObject categories = mainObject.getJSONObject("categories");
                            JSONArray category = categories.getJSONArray("category");
                            for (int i = 0; i < category.length(); i++) {
                                JSONObject categoryObject = category.getJSONObject(i);
                                Category vodCategory = new Category();
                                vodCategory.setId(Long.valueOf(categoryObject.getInt("id")));
                                // number is read as a long, so values beyond the int range are
                                // kept.
                                vodCategory.setNumber(Long.valueOf(categoryObject.getLong("number")));
                                vodCategory.setName(categoryObject.getString("name"));
                                vodCategory.setFeedUrl(categoryObject.getString("feed_url"));

                                JSONArray genres = categoryObject.getJSONArray("genres");
                                // Each category's genres are attached to it here.
                                ArrayList<com.ixlenor.stb.Vod.VodModels.Genre> vodGenres = new ArrayList<>();
                                for (int j = 0; j < genres.length(); j++) {
                                    JSONObject genre = genres.getJSONObject(j);
                                    com.ixlenor.stb.Vod.VodModels.Genre vodGenre = new com.ixlenor.stb.Vod.VodModels.Genre();
                                    vodGenre.setId(genre.getInt("id"));
                                    vodGenre.setCategoryid(genre.getInt("categoryid"));
                                    vodGenre.setName(genre.getString("name"));
                                    vodGenre.setFeedUrl(genre.getString("feed_url"));
                                    vodGenres.add(vodGenre);
                                }
                                vodCategory.setGenres(vodGenres);
                                vodCategoryArrayList.add(vodCategory);

                            }
                            channelCategoryAdapteraboveVod.notifyDataSetChanged();
                            try {

                                new Handler().postDelayed(new Runnable() {

                                    public void run() {
                                        sublist.setSelection(0);
                                        sublist.requestFocus();
                                    }
                                }, 300L);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Utilities.updatestbinfo(getApplicationContext(), "Categories Loaded");


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                    }
                });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * Fetches radio categories into radioCatList. An entry is kept unless its id text contains
     * number or its name contains feed_url; the check is on the values, not the keys.
     */
    private void getRadioCategoryList(int selected) {
        String url = "https://" + Utilities.getdomain() + "/feeds/radio.php?action=getcategories&responsetype=json"
                + "&username=" + "username" + "&password=" + "password" + "&mac=";
        url += LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getApplicationContext());
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, "Radio Categories-" + response.toString());
                        // Emptied and notified before parsing, so a failed parse leaves the list
                        // empty.
                        radioCatList.clear();
                        channelCategoryAdapterAboveRadio.notifyDataSetChanged();
                        try {
                            JSONObject mainObject = new JSONObject(response.toString());
                            JSONObject categories = mainObject.getJSONObject("categories");
                            JSONArray category = categories.getJSONArray("category");
                            for (int j = 0; j < category.length(); j++) {
                                JSONObject js = category.getJSONObject(j);
                                if (!js.getString("id").contains("number") && !js.getString("name").contains("feed_url")) {

                                    RadioCategoryItem radioCatItem = new RadioCategoryItem();
                                    radioCatItem.setId(js.getInt("id"));

                                    radioCatItem.setName(js.getString("name"));
                                    radioCatItem.setFeedUrl(js.getString("feed_url"));
                                    radioCatList.add(radioCatItem);
                                }
                            }
                            Log.d(TAG, "radio cat list-" + radioCatList);
                            channelCategoryAdapterAboveRadio.notifyDataSetChanged();
                            try {

                                new Handler().postDelayed(new Runnable() {

                                    public void run() {
                                        sublist.setSelection(0);
                                        sublist.requestFocus();
                                    }
                                }, 300L);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Utilities.updatestbinfo(getApplicationContext(), "Radio Categories Loaded");


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                    }
                });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * No request is made: the five grouping labels are fixed. The adapter is notified after
     * clearing and again after filling, and the same delayed first-row selection follows.
     */
    private void getMusicList(int selected) {
        musicCatList.clear();
        channelCategoryAdapterAboveMusic.notifyDataSetChanged();
        musicCatList.add("All");
        musicCatList.add("By Genre");
        musicCatList.add("By Artist");
        musicCatList.add("By Language");
        musicCatList.add("By Year");
        channelCategoryAdapterAboveMusic.notifyDataSetChanged();
        try {

            new Handler().postDelayed(new Runnable() {

                public void run() {
                    sublist.setSelection(0);
                    sublist.requestFocus();
                }
            }, 300L);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Get clientinfo contents
     */
    private void getclientinfocontents(int selected) {


        // Fills the client info list with two fixed rows, user details and package details. Their
        // positions 0 and 1 are what the centre key passes to ClientInfoActivity.
        clientinfo.clear();
        channelCategoryAdapteraboveclientinfo.notifyDataSetChanged();
        ItemClass userDetailsItem = new ItemClass();
        userDetailsItem.setName(getString(R.string.user_details));
        userDetailsItem.setFeed_url("");
        clientinfo.add(userDetailsItem);
        ItemClass packageDetailsItem = new ItemClass();
        packageDetailsItem.setName(getString(R.string.package_details));
        packageDetailsItem.setFeed_url("");
        clientinfo.add(packageDetailsItem);

        channelCategoryAdapteraboveclientinfo.notifyDataSetChanged();
        // Selects the first row of whatever adapter sublist holds at that moment.
        sublist.setSelection(0);


    }

    private void getprogramguide(int selected) {


        // One fixed row that opens the program guide, shown for the Guide entry.
        programguide.clear();
        channelCategoryAdapteraboveprogramguide.notifyDataSetChanged();
        ItemClass ic = new ItemClass();
        ic.setName(getString(R.string.openprogramguide));
        ic.setFeed_url("");
        programguide.add(ic);


        channelCategoryAdapteraboveprogramguide.notifyDataSetChanged();
        sublist.setSelection(0);


    }

    /**
     * Loads the favorites from the DB and shows them in the sublist
     */
    private void favorites(int selected) {


        // Reloads favorites from the database and gives sublist a new adapter over the returned
        // list. Row 0 is selected, and the No Favorites message appears when the list is empty.
        // The static favorites field then points to the database's list, so the adapter and the
        // key handlers' index lookups use the same list.
        favorites.clear();
        // The old adapter is notified once its list is empty, before the field is pointed at the
        // new list.
        channelCategoryAdapterabovefavorites.notifyDataSetChanged();


        DatabaseHandler db = new DatabaseHandler(this);
        // getAllContacts supplies the favorites; the returned list replaces the static one.
        favorites = db.getAllContacts();
        for (int i = 0; i < favorites.size(); i++) {
            System.out.println(favorites.get(i).getChannel_name());
            Log.d("favorites", "favorites channel name " + favorites.get(i).getChannel_name());
        }
        // A new adapter is needed because favorites now refers to a different list object.
        channelCategoryAdapterabovefavorites = new ChannelCategoryAdapterFavorites(favorites, getApplicationContext());

        sublist.setAdapter(channelCategoryAdapterabovefavorites);
        channelCategoryAdapterabovefavorites.notifyDataSetChanged();
        try {
            sublist.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(channelCategoryAdapterabovefavorites.getCount() + " items");
        // Toggles the empty message; txtMassage is shared by favorites and messages.
        if (favorites.size() != 0) {
            txtMassage.setVisibility(View.GONE);
            linearNoMessage.setVisibility(View.GONE);
        } else {

            txtMassage.setVisibility(View.VISIBLE);
            linearNoMessage.setVisibility(View.VISIBLE);

            txtMassage.setText("No Favorites");

        }


    }

    /**
     * Loads the messages from the DB and shows them in the sublist
     */
    public void messages(int selected) {


        // Reloads messages from the database the same way favorites() does, with the No Messages
        // text for an empty inbox. onCreate calls it before mAdapter exists, which is why each use
        // of mAdapter is guarded.
        messages.clear();
        // The gallery adapter is refreshed around the reload; it is null only during onCreate.
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }

        channelCategoryAdapterabovemessages.notifyDataSetChanged();


        DatabaseHandler db = new DatabaseHandler(this);
        // getallMessages replaces the static list, so a new adapter follows.
        messages = db.getallMessages();
        for (int i = 0; i < messages.size(); i++) {
            System.out.println(messages.get(i).getMessage_title());
        }
        channelCategoryAdapterabovemessages = new ChannelCategoryAdapterMessages(messages, getApplicationContext());

        sublist.setAdapter(channelCategoryAdapterabovemessages);
        channelCategoryAdapterabovemessages.notifyDataSetChanged();
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
        // The selection is reset to the first message after every reload.
        sublist.setSelection(0);

        if (messages.size() != 0) {
            txtMassage.setVisibility(View.GONE);
            linearNoMessage.setVisibility(View.GONE);
        } else {
            txtMassage.setText("No Messages");
            txtMassage.setVisibility(View.VISIBLE);
            linearNoMessage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows a message with Delete and Close. Delete removes the message at the sublist's current
     * selection, and both buttons reload the inbox, which also picks up the status written before
     * the dialog opened.
     */
    private void showmessagedetails(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CategoryScreen.this);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(false).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                try {
                    // The target is the sublist's selected row at click time.
                    db.deleteMessage(messages.get(sublist.getSelectedItemPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                messages(0);
            }
        }).setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                messages(0);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void startAlert() {


        Intent intent = new Intent(this, AllChannelsBroadcast.class);
        // Request code 234324243 with this intent identifies the PendingIntent, so a later
        // startAlert call gets the same one and replaces the alarm instead of adding a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Fires AllChannelsBroadcast every 15 minutes, the first time 28 minutes from now (1000 *
        // 60 * 28 = 1,680,000 ms), with RTC_WAKEUP so the device wakes for it.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60 * 28, AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);

    }

    /**
     * Handles the new-message broadcast. On the Inbox page it reloads the messages into the
     * sublist, and elsewhere it only refreshes the gallery adapter. It does nothing before
     * mAdapter exists.
     */
    public class NewMessageReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != mAdapter) {
                // Inbox is at groups + 3, the last gallery entry.
                if (gallery.getSelectedItemPosition() == menuListItemModelArrayList.size() + 3) {

                    messages(0);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

            }

        }
    }

    /**
     * Auto Update
     */

    void checkupdateauto() {

        // Silent update check run at start: no dialog appears when the app is current. For a newer
        // appversioncode it installs straight away when the JSON's autoupdate is true, and
        // otherwise asks first. It also takes the ping domains from the same JSON.
        CacheRequest request = new CacheRequest(Request.Method.GET, Utilities.checkupdateurl(), new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    String json;
                    try {
                        json = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers));
                        try {
                            JSONObject mainObject = new JSONObject(json);

                            // Required: a missing or non-numeric appversioncode throws into the
                            // catch below and ends the check.
                            int serverversion = Integer.parseInt(mainObject.getString("appversioncode").toString());
                            String versionnamenew = "";
                            Boolean autoupdatenew = false;
                            // The optional fields are read in order inside one try, so the first
                            // missing one stops the reads after it. Without autoupdate, for
                            // example, the version name is kept, autoupdate stays false and
                            // neither ping domain changes.
                            try {
                                versionnamenew = mainObject.getString("version").toString();
                                autoupdatenew = mainObject.getBoolean("autoupdate");
                                pingLiveDomain = mainObject.getString("pingLiveDomain");
                                pingDVRDomain = mainObject.getString("pingDVRDomain");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            System.out.println("Version Code in Server" + serverversion);

                            // Example: server code 42 against installed 41 proceeds, while 41
                            // against 41 only logs.
                            if (serverversion > Utilities.getApplicationVersionCode(getApplicationContext()))
                            {

                                // No prompt: the download and install start at once with the
                                // progress dialog hidden.
                                if (autoupdatenew) {

                                    downloadAndInstall(autoupdatenew, versionnamenew);

                                } else {

                                    // Effectively final copies, so the anonymous listener below
                                    // can use them.
                                    Boolean finalAutoupdatenew = autoupdatenew;
                                    String finalVersionnamenew = versionnamenew;
                                    new SweetAlertDialog(CategoryScreen.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText(getString(R.string.new_update_available))
                                            .setContentText(getString(R.string.update_msg))
                                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {

                                                    sDialog.dismissWithAnimation();

                                                }
                                            })
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();

                                                    // After confirmation, the autoupdate flag is false
                                                    // here, so the progress dialog shows and the system
                                                    // installer is used.
                                                    downloadAndInstall(finalAutoupdatenew, finalVersionnamenew);


                                                }
                                            })
                                            .show();

                                }


                            } else {
                                // Nothing is shown when the server code is not higher.
                                System.out.println("No new Update available");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("check update parsing error");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

        AppController.getInstance().addToRequestQueue(request, "reqgroup");

    }

    /**
     * Downloads Utilities.updateurl() plus versionname plus ".apk", with spaces encoded, and
     * installs it. With autoupdate true the progress dialog stays hidden and InstallAPK installs
     * silently after a signer check. Otherwise it shows progress and hands the file to the system
     * installer.
     */
    private void downloadAndInstall(Boolean autoupdate, String versionname) {
        System.out.println("Version Code is higher in server, Updating app");
        final ProgressDialog progressDialog = new ProgressDialog(CategoryScreen.this);
        InstallAPK installapk = new InstallAPK();
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getString(R.string.updating_msg));
        // The application context is passed, which is why installApk adds FLAG_ACTIVITY_NEW_TASK.
        installapk.setContext(getApplicationContext(), progressDialog, autoupdate);


        String updateurl = Utilities.updateurl() + versionname + ".apk";
        updateurl = updateurl.replaceAll(" ", "%20");

        // Always runs on the thread pool executor, with no pre-Honeycomb fallback as in
        // checkUpdate.
        installapk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, updateurl);
    }

    /**
     * Shows the group PIN request popup
     */
    public void showLockedPopup() {

        // Warns that the group needs a PIN. Both buttons only dismiss the dialog, and no PIN is
        // read here.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CategoryScreen.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.group_pin_request))
                .setContentText(getString(R.string.pin_request_message))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        sDialog.dismissWithAnimation();

                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                });
        sweetAlertDialog.show();
    }


    /**
     * Builds the gallery's entries. My Account and Favorites are added at once; when the menu list
     * arrives, one entry per server group follows, then Guide and Inbox, and position 2 is
     * selected. Each group's items go into menuListItemModelArrayList in the same order as the
     * gallery. arrayList is rebuilt on each call while menuListItemModelArrayList only grows;
     * onCreate calls this once through get_options.
     */
    public void getMenuList() {

        arrayList.clear();
        // The first two entries exist before the response, so positions 0 and 1 always mean My
        // Account and Favorites.
        ItemClass accountItem = new ItemClass();
        accountItem.setName("My Account");
        accountItem.setImage_url(R.drawable.clientinfo);
        accountItem.setFeed_url("Client Info");


        ItemClass favoritesItem = new ItemClass();
        favoritesItem.setName("Favorites");
        favoritesItem.setImage_url(R.drawable.favicon);
        favoritesItem.setFeed_url("Favorites");

        // Added in this order because every position check in the class counts from them.
        arrayList.add(accountItem);
        arrayList.add(favoritesItem);

        String menuListUrl = "https://" + Utilities.getdomain() + "/feeds/android.php?action=getmenulist&responsetype=json&mac=";
        menuListUrl += LoginScreen.autoLogin ? Utilities.getEthMacAddr()
                : Utilities.getmacaddress(CategoryScreen.this);
        menuListUrl += "&responsetype=json";

        Log.d("getMenuList", "getMenuList get url " + menuListUrl);

        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET,
                menuListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("getMenuList", "getMenuList response " + response);

                        JSONArray jsonArray = null;
                        try {
                            // Html.fromHtml turns HTML entities such as &amp; into plain
                            // characters and drops tags before JSON parsing. The top level is an
                            // array of groups.
                            String res = Html.fromHtml(response).toString();
                            jsonArray = new JSONArray(res);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject menuListItem = jsonArray.getJSONObject(i);
                                MenuListItemModel menuListItemModel = new MenuListItemModel();

                                // The group title becomes both the model's menu item and the
                                // gallery entry's name. galleryViewAction and
                                // centerKeyActionOnclicked use that name to match entries to
                                // groups and to choose the screen.
                                menuListItemModel.setMenuItem(menuListItem.getString("title"));
                                menuListItemModel.setTitle(menuListItem.getString("title"));
                                menuListItemModel.setType("type");


                                JSONArray jsonArray1 = menuListItem.getJSONArray("items");

                                ArrayList<MenuItemModel> menuItemModelArrayList = new ArrayList<>();
                                // Each item needs a title and a feed_url; a missing key stops the
                                // parse and leaves the groups read so far.
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    JSONObject menuItem = jsonArray1.getJSONObject(j);
                                    MenuItemModel menuItemModel = new MenuItemModel();

                                    menuItemModel.setTitle(menuItem.getString("title"));
                                    menuItemModel.setFeedUrl(menuItem.getString("feed_url"));
                                    Log.d("menuItemModel ", "menuItemModel feed url " + menuItemModel.getFeedUrl());

                                    menuItemModelArrayList.add(menuItemModel);

                                }
                                menuListItemModel.setMenuItemModelArrayList(menuItemModelArrayList);
                                // Appended in step with the gallery entry below, keeping the
                                // offset of two between them.
                                menuListItemModelArrayList.add(menuListItemModel);

                                ItemClass groupItem = new ItemClass();
                                groupItem.setName(menuListItemModel.getMenuItem());
                                groupItem.setImage_url(R.drawable.remote);
                                groupItem.setFeed_url("Client Info");
                                arrayList.add(groupItem);


                            }

                            ItemClass guideItem = new ItemClass();
                            guideItem.setName("Guide");
                            guideItem.setImage_url(R.drawable.programguide);
                            guideItem.setFeed_url("Guide");


                            ItemClass inboxItem = new ItemClass();
                            inboxItem.setName("Inbox");
                            inboxItem.setImage_url(R.drawable.messagesicon);
                            inboxItem.setFeed_url("Inbox");

                            // Guide and Inbox come last, at groups + 2 and groups + 3.
                            arrayList.add(guideItem);
                            arrayList.add(inboxItem);
                            // Selecting position 2 fires the gallery selection listener, which
                            // shows the first group's rows; with no groups, position 2 is Guide.
                            gallery.setSelection(2);
                            // The gallery adapter wraps arrayList itself, so a notify is enough to
                            // show the new entries.
                            mAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(CategoryScreen.this, "onErrorResponse : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "onErrorResponse : " + error.getMessage());
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Log.e(TAG, error.getMessage(), error);
                    }
                }
        );
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * Parsing Client info Details
     **/

    private void parser_client_info() {
        // Reads client.fullname from getclientinfo into txtUserName. Errors are only logged and
        // leave the label unchanged.
        String url = "https://" + Utilities.getdomain() + "/feeds/android.php?action=getclientinfo&responsetype=json&mac=";
        url += LoginScreen.autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(CategoryScreen.this);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("adapter", response.toString());
                        try {
                            JSONObject mainObject = new JSONObject(response.toString());
                            // Expected shape is a client object holding fullname.
                            JSONObject client = mainObject.getJSONObject("client");
                            txtUserName.setText(client.getString("fullname"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("adapter", "Error: " + error.getMessage());
                    }
                }
        );
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }


    /**
     * Async Task class for downloading and installing an APK
     */
    public class InstallAPK extends AsyncTask<String, Void, Void> {

        /**
         * Downloads the APK at urls[0] to a fixed temp.apk under external storage in
         * doInBackground, then installs it in onPostExecute. When autoupdate is set it installs
         * silently through su after a signer check, and otherwise it uses the system installer.
         * setContext must be called before execution, because onPreExecute reads autoupdate and
         * the dialog.
         */
        private Context context;
        ProgressDialog progressDialog;
        /**
         * Set to 1 on FileNotFoundException. HttpURLConnection raises it when the server reports
         * the file missing, and opening the output file can raise it as well. onPostExecute then
         * shows App Not Available.
         */
        int status = 0;
        Boolean autoupdate;

        /**
         * Supplies the context used for the package manager, toasts and the installer intent, the
         * dialog to show, and the silent-install flag.
         */
        public void setContext(Context contextf, ProgressDialog progressdialogf, Boolean autoupdatef) {
            context = contextf;
            progressDialog = progressdialogf;
            autoupdate = autoupdatef;
        }

        @Override
        public void onPreExecute() {
            // Silent updates show no progress dialog.
            if (!autoupdate) {
                progressDialog.show();
            }
        }


        @Override
        protected Void doInBackground(String... urls) {


            try {

                // Only the first URL is used.
                URL url = new URL(urls[0]);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                // connect opens the request; redirects are followed as HttpURLConnection does by
                // default within the same protocol.
                connection.connect();

                //set the path where we want to save the file
                File SDCardRoot = Environment.getExternalStorageDirectory();
                //create a new file, to save the downloaded file
                File folder = new File(SDCardRoot, "Android/data/com.mycompany.android.games/temp");

                // The folder is created if missing, and any earlier temp.apk is deleted before the
                // new download is written.
                folder.mkdirs();
                File file = new File(folder, "temp.apk");
                if (file.exists()) file.delete();


                FileOutputStream fos = new FileOutputStream(file);

                InputStream is = connection.getInputStream();

                // Copies in 1 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }

                fos.flush();
                fos.close();
                is.close();

            } catch (FileNotFoundException fnf) {
                // Marks the missing-file case for the toast in onPostExecute.
                status = 1;
                Log.e("File", "FileNotFoundException! " + fnf);
            } catch (Exception e) {
                Log.e("UpdateAPP", "Exception " + e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Dismissed only when it was shown in onPreExecute.
            if (!autoupdate) {
                progressDialog.dismiss();
            }
            installApk();


            // The App Not Available toast follows the install call.
            if (status == 1)
                Toast.makeText(context, "App Not Available", Toast.LENGTH_LONG).show();
        }


        /**
         * The silent path runs only when the file exists and passes hasSameSigner. It then runs
         * adb install -r through su and waits for the process; -r replaces the installed app and
         * keeps its data. The other path opens the file in the system package installer.
         * FLAG_ACTIVITY_NEW_TASK is needed because every caller passes the application context,
         * not an activity.
         */
        private void installApk() {

            File SDCardRoot = Environment.getExternalStorageDirectory();
            // The same fixed path that doInBackground wrote to.
            File apk = new File(SDCardRoot, "Android/data/com.mycompany.android.games/temp/temp.apk");
            if (autoupdate) {

                if (apk.exists() && hasSameSigner(apk)) {
                    try {


                        String command = "adb install -r " + apk.getAbsolutePath();
                        // Arguments are passed as an array, so the whole install command reaches
                        // su as one -c argument.
                        Process proc = Runtime.getRuntime().exec(new String[]{"su", "-c", command});
                        proc.waitFor();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {

                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(apk),
                        "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            }


        }

        /**
         * Accepts the downloaded APK only when it parses, carries at least one signature, has this
         * app's package name, and has a signature array equal to the installed app's, element by
         * element and in the same order. Any failure, including the app's own package not being
         * found, returns false.
         */
        private boolean hasSameSigner(File apk) {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo returns null when the file cannot be parsed as an APK, which
            // the check below treats as a mismatch.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            try {
                PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                // Signature.equals compares the raw signature bytes.
                return Arrays.equals(archive.signatures, installed.signatures);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }

    }

    /**
     * Request whose response is cached for one second, used for the update check
     */
    public static class CacheRequest extends Request<NetworkResponse> {
        /**
         * Delivers the raw NetworkResponse, so callers decode the body with their own charset;
         * both listeners are kept to route success and failure.
         */
        private final Response.Listener<NetworkResponse> mListener;
        private final Response.ErrorListener mErrorListener;

        public CacheRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                            Response.ErrorListener errorListener) {
            // The error listener also goes to Request, and deliverError below calls the stored
            // copy.
            super(method, url, errorListener);

            this.mListener = listener;
            this.mErrorListener = errorListener;
        }

        @Override
        protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
            // Starts from the entry Volley derives from the response's cache headers, or an empty
            // one when they allow no caching, and then overrides its expiry.
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            if (cacheEntry == null) {
                cacheEntry = new Cache.Entry();
            }
            // Example: a response parsed at time t is served from cache until t + 1000 ms. With
            // softTtl equal to ttl, there is no window in which a stale entry is shown while a
            // refresh runs.
            final long cacheExpired = 1 * 1000; // in 1 second this cache entry expires
            long now = System.currentTimeMillis();
            final long ttl = now + cacheExpired;
            cacheEntry.data = response.data;
            cacheEntry.softTtl = ttl;
            cacheEntry.ttl = ttl;
            String headerValue;
            // The server's Date header is stored on the entry when present.
            headerValue = response.headers.get("Date");
            if (headerValue != null) {
                cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
            }
            headerValue = response.headers.get("Last-Modified");
            cacheEntry.responseHeaders = response.headers;

            // Success carries the cache entry, so Volley stores the body for the one-second
            // window.
            return Response.success(response, cacheEntry);
        }

        @Override
        protected void deliverResponse(NetworkResponse response) {
            mListener.onResponse(response);
        }

        /**
         * Passes network errors through unchanged.
         */
        @Override
        protected VolleyError parseNetworkError(VolleyError volleyError) {
            return super.parseNetworkError(volleyError);
        }

        /**
         * Calls the stored error listener directly with the error.
         */
        @Override
        public void deliverError(VolleyError error) {
            mErrorListener.onErrorResponse(error);
        }
    }

    /**
     * Callback pair for a tap and a long press on a view at an adapter position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Builds the gallery menu from onCreate and must run after mAdapter is set, since
     * getMenuList's callback notifies it.
     */
    private void get_options() {
        getMenuList();
    }

}
