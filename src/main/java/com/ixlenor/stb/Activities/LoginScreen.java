/*
 * Drives the set-top box login: it shows either a login form or a splash layout, registers the
 * device with the server over HTTP GET, then authenticates it before opening CategoryScreen.
 * onResume picks the path. A saved "reg" flag in the "data_Pref" preferences skips straight to
 * authenticate. The static autoLogin flag hides the form and sends an auto-register request keyed
 * on the Ethernet MAC once an FCM token exists, either at once or when the REGISTER broadcast
 * arrives. Manual logins go through the radio-selected mode to register(), whose success calls
 * authenticate(); authenticate success stores the flag and a failed reply clears it.
 */
package com.ixlenor.stb.Activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;
import com.ixlenor.stb.Volley.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginScreen extends AppCompatActivity {
    /**
     * Markers searched for inside server replies: a register reply succeeds when boxapi.result
     * contains "success", and an authenticate reply succeeds when it contains "true". Because
     * contains() is used, any result text holding the word counts.
     */
    public static final String TRUE_CONSTANT = "true";
    public static final String BOXAPI_CONSTANT = "boxapi";
    public static final String MESSAGE_CONSTANT = "message";
    public static final String SUCCESS_CONSTANT = "success";
    public static final String RESULT_CONSTANT = "result";
    public static final String REG_CONSTANT = "reg";
    public static final String TOPIC_MASS_MESSAGE = "MassMessage";
    public static final String TOPIC_ANDROID = "Android";
    public static final String TOPIC_ANDROID_STB = "AndroidSTB";
    /**
     * Values sent as the "action" query parameter; register() switches on them to decide which
     * query fields go into the URL.
     */
    public static final String AUTO_REGISTER = "autoregister";
    public static final String REGISTER = "register";
    public static final String REGISTER_WITH_EMAIL = "registerwithemail";
    public static final String REGISTER_WITH_VOUCHER = "registerwithvoucher";
    TextView infoText;
    TextView register;
    TextView title;
    TextView macAddressTV;
    EditText username;
    EditText password;
    Button loginButton;
    Button card_btn;
    CardView card_retry;
    CardView passwordCardView;
    LinearLayout loginLay;
    LinearLayout splashlay;
    /**
     * Firebase token sent as fcmdeviceid. It starts empty, is replaced in onCreate and again by
     * MyReceiver, and can be null, which onResume checks before auto-registering.
     */
    String fcmToken = "";
    BroadcastReceiver registerReceiver;
    /**
     * Static switch shared by every instance. When true, the form stays hidden and progress and
     * errors appear in infoText instead of dialogs and toasts. It also makes onResume attach the
     * register broadcast receiver and onPause detach it.
     */
    public static boolean autoLogin;
    private static final String TAG = "LoginScreen";
    RadioGroup radioGroup;
    RadioButton usernameAndPassword;
    RadioButton emailRadio;
    RadioButton voucherCode;
    /**
     * Which login modes are offered. setAvailableTypes hides the radio button of each disabled
     * mode, and hides the whole group when fewer than two modes remain.
     */
    private static boolean emailLogin = true;
    private static boolean usernamePasswordLogin = true;
    private static boolean voucherCodeLogin = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_screen);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        Typeface tf = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
        String macAddress = Utilities.getEthMacAddr();
        Log.d("TAD", "macAddress is ==" + macAddress);
        title = findViewById(R.id.title);
        macAddressTV = findViewById(R.id.macAddressTV);
        usernameAndPassword = findViewById(R.id.usernameAndPassword);
        emailRadio = findViewById(R.id.emailRadio);
        voucherCode = findViewById(R.id.voucherCode);
        loginButton = findViewById(R.id.login_button);
        card_btn = findViewById(R.id.card_btn);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        register = findViewById(R.id.register);
        infoText = findViewById(R.id.infoText);

        passwordCardView = findViewById(R.id.card_viewpass);
        card_retry = findViewById(R.id.card_retry);

        //typefaces
        register.setTypeface(tf);
        title.setTypeface(tf);
        loginButton.setTypeface(tf);
        // Inserts a colon after every pair of characters except the last pair. For example, in
        // "AABBCC" the pairs "AA" and "BB" are followed by more text and match, but "CC" ends the
        // string and does not, giving "AA:BB:CC".
        macAddressTV.setText(getString(R.string.macaddress) + Utilities.getEthMacAddr().replaceAll("..(?!$)", "$0:"));
        radioGroup = findViewById(R.id.radioGroup);
        // Must run after radioGroup and title are looked up, since it changes their visibility and
        // padding.
        setAvailableTypes();
        // Username/password is preselected. The change listener is attached afterwards, so this
        // first check does not run its input-type setup and the layout's own input types stay in
        // effect.
        radioGroup.check(R.id.usernameAndPassword);
        FirebaseApp.initializeApp(LoginScreen.this);
        // The token may be null or empty at this point; MyReceiver reads it again when the
        // register broadcast arrives.
        fcmToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "current device tocken--" + fcmToken);
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_MASS_MESSAGE);
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_ANDROID);
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_ANDROID_STB);
        // Each mode switch clears both fields and reconfigures their keyboards. Username/password
        // takes digits only, email uses email and text-password types, and voucher hides the
        // password card so only the code is entered.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d(TAG, "checked id-->" + checkedId);
                switch (checkedId) {
                    case R.id.usernameAndPassword:
                        username.setInputType(InputType.TYPE_CLASS_NUMBER);
                        username.setHint("Username");
                        username.setText("");
                        password.setText("");
                        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                        passwordCardView.setVisibility(View.VISIBLE);
                        break;
                    case R.id.emailRadio:
                        username.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        username.setHint("Email");
                        username.setText("");
                        password.setText("");
                        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        passwordCardView.setVisibility(View.VISIBLE);
                        break;
                    case R.id.voucherCode:
                        username.setInputType(InputType.TYPE_CLASS_TEXT);
                        username.setHint("Voucher Code");
                        username.setText("");
                        password.setText("");
                        passwordCardView.setVisibility(View.GONE);
                        break;
                }
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(Utilities.getregisterurl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Retry restarts this screen by finishing it and launching the same intent again, so
        // onCreate and onResume run from the start.
        card_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });
        // Highlights the register link in blue while it holds focus and clears the colour when
        // focus leaves.
        register.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    register.setBackgroundColor(Color.BLUE);
                } else {
                    register.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first field is checked, so an empty password still goes to the server.
                // The warning text follows the checked mode.
                if (isEmpty(username)) {
                    switch (radioGroup.getCheckedRadioButtonId()) {
                        case R.id.emailRadio:
                            Toast.makeText(getApplicationContext(), "Email and password cannot be empty", Toast.LENGTH_SHORT).show();
                            break;
                        case R.id.usernameAndPassword:
                            Toast.makeText(getApplicationContext(), "Username and password cannot be empty", Toast.LENGTH_SHORT).show();
                            break;
                        case R.id.voucherCode:
                            Toast.makeText(getApplicationContext(), "Voucher Code cannot be empty", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } else {
                    // The checked radio button chooses the action: email maps to
                    // REGISTER_WITH_EMAIL, username/password to REGISTER, and voucher to
                    // REGISTER_WITH_VOUCHER, whose URL carries no password.
                    switch (radioGroup.getCheckedRadioButtonId()) {
                        case R.id.emailRadio:
                            register(username.getText().toString(), password.getText().toString(), REGISTER_WITH_EMAIL);
                            break;
                        case R.id.usernameAndPassword:
                            register(username.getText().toString(), password.getText().toString(), REGISTER);
                            break;
                        case R.id.voucherCode:
                            register(username.getText().toString(), password.getText().toString(), REGISTER_WITH_VOUCHER);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Shows one radio button per enabled mode. With fewer than two enabled, the group is hidden
     * and the title gets 30 pixels of bottom padding instead.
     */
    private void setAvailableTypes() {
        usernameAndPassword.setVisibility(usernamePasswordLogin ? View.VISIBLE : View.GONE);
        emailRadio.setVisibility(emailLogin ? View.VISIBLE : View.GONE);
        voucherCode.setVisibility(voucherCodeLogin ? View.VISIBLE : View.GONE);
        if (atLeastTwo(usernamePasswordLogin, emailLogin, voucherCodeLogin)) {
            radioGroup.setVisibility(View.VISIBLE);
        } else {
            radioGroup.setVisibility(View.GONE);
            title.setPadding(0, 0, 0, 30);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the app idle while this screen is not in front; onResume sets STATE_HOME again.
        Utilities.mState = Utilities.appState.STATE_IDLE;
        // Only the auto-login path registers the receiver in onResume, so only then is it removed.
        // Any exception from unregistering is printed rather than thrown.
        try {
            if (autoLogin)
                unregisterReceiver(registerReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        Utilities.mState = Utilities.appState.STATE_HOME;
        super.onResume();
        // With no network, ErrorActivity is started, but the rest of onResume still runs.
        if (!Utilities.isNetworkAvailable(getApplicationContext()))
            startActivity(new Intent(this, ErrorActivity.class));
        if (!autoLogin) {
            showloginlay();
        } else {
            registerReceiver = new MyReceiver();
            registerReceiver(registerReceiver, new IntentFilter("com.ixlenor.stb.android.REGISTER"));
            showsplashlay();
        }
        // get reg state
        SharedPreferences sharedPreferences = getSharedPreferences("data_Pref", MODE_PRIVATE);
        boolean reg_saved = sharedPreferences.getBoolean(REG_CONSTANT, false);
        if (reg_saved) {
            showsplashlay();
            Log.d(TAG, "reg status true authenticating");
            if (Utilities.isNetworkAvailable(getApplicationContext())) {
                authenticate("username", "password");
            } else {
                infoText.setText(R.string.no_network);
            }
        } else {
            // Without a saved flag, auto login registers right away only when a non-empty token is
            // already known; otherwise it waits for MyReceiver.
            if (autoLogin) {
                if (fcmToken != null) {
                    if (!fcmToken.equals("")) {
                        showsplashlay();
                        register(username.getText().toString(), password.getText().toString(), AUTO_REGISTER);
                    }
                }
            }
        }
    }

    /**
     * The two show methods toggle the containers so that one of them is visible. They look the
     * views up on each call, and these are the only places loginLay and splashlay are assigned.
     */
    private void showloginlay() {
        loginLay = findViewById(R.id.loginlay);
        loginLay.setVisibility(View.VISIBLE);
        splashlay = findViewById(R.id.splashlay);
        splashlay.setVisibility(View.GONE);
    }

    private void showsplashlay() {
        loginLay = findViewById(R.id.loginlay);
        loginLay.setVisibility(View.GONE);
        splashlay = findViewById(R.id.splashlay);
        splashlay.setVisibility(View.VISIBLE);
    }

    /**
     * Whitespace-only text counts as empty: "  " trims to length 0.
     */
    private boolean isEmpty(EditText textview) {
        return textview.getText().toString().trim().length() <= 0;
    }

    /**
     * Builds the request URL for the action. Username, email, voucher and password are encoded
     * with Uri.encode, and the three manual actions send getmacaddress. AUTO_REGISTER sends only
     * the Ethernet MAC and the token. An action not listed leaves the URL empty.
     */
    private void register(final String username, final String password, final String action) {
        String url = "";
        switch (action) {
            case REGISTER:
                url = "https://" + Utilities.getdomain() + "/feeds/android.php?action=" + action + "&responsetype=json&username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&mac=" + Utilities.getmacaddress(getApplicationContext()) + "&fcmdeviceid=" + fcmToken;
                break;
            case REGISTER_WITH_EMAIL:
                url = "https://" + Utilities.getdomain() + "/feeds/android.php?action=" + action + "&responsetype=json&email=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&mac=" + Utilities.getmacaddress(getApplicationContext()) + "&fcmdeviceid=" + fcmToken;
                break;
            case REGISTER_WITH_VOUCHER:
                url = "https://" + Utilities.getdomain() + "/feeds/android.php?action=" + action + "&responsetype=json&voucher=" + Uri.encode(username) + "&mac=" + Utilities.getmacaddress(getApplicationContext()) + "&fcmdeviceid=" + fcmToken;
                break;
            case AUTO_REGISTER:
                url = "https://" + Utilities.getdomain() + "/feeds/android.php?action=" + action + "&responsetype=json" + "&mac=" + Utilities.getEthMacAddr() + "&fcmdeviceid=" + fcmToken;
                break;
        }
        // Progress shows in a dialog for manual login and in infoText for auto login. The
        // callbacks test autoLogin again to decide whether to dismiss the dialog.
        final ProgressDialog pDialog = new ProgressDialog(this);
        if (autoLogin)
            infoText.setText(R.string.registering);
        else {
            pDialog.setMessage(getString(R.string.registering));
            pDialog.show();
        }
        Log.d("|" + TAG, "|" + TAG + " get value " + action);
        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            JSONObject masterObject = new JSONObject(response);
                            JSONObject data = masterObject.getJSONObject(BOXAPI_CONSTANT);
                            String result = data.getString(RESULT_CONSTANT);
                            // On success, authenticate is queued and the splash layout is shown.
                            // On failure, the server message is shown, the retry card appears, the
                            // reg flag is cleared and manual users get the form back.
                            if (result.contains(SUCCESS_CONSTANT)) {
                                authenticate(username, password);
                                showsplashlay();
                            } else {
                                // register failed
                                ShowMessage(data.getString(MESSAGE_CONSTANT));
                                card_retry.setVisibility(View.VISIBLE);
                                infoText.setText(data.getString(MESSAGE_CONSTANT));
                                revokereg();
                                if (!autoLogin)
                                    showloginlay();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!autoLogin)
                            pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error: " + error.getMessage());
                // In auto mode, network errors leave the splash layout and its text unchanged.
                if (!autoLogin) {
                    pDialog.dismiss();
                    infoText.setText(R.string.networkerror);
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Uses a toast for manual login; in auto mode the message goes to infoText instead.
     */
    private void ShowMessage(String message) {
        if (!autoLogin)
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        else
            infoText.setText(message);
    }

    /**
     * The "reg" boolean in "data_Pref" is the only stored login state. saveregstate sets it after
     * authentication succeeds, and revokereg clears it after a failed register or authenticate
     * reply. apply() writes the change in the background.
     */
    private void saveregstate() {
        SharedPreferences sharedPreferences = getSharedPreferences("data_Pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(REG_CONSTANT, true);
        editor.apply();
    }

    public void revokereg() {
        SharedPreferences sharedPreferences = getSharedPreferences("data_Pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(REG_CONSTANT, false);
        editor.apply();
    }

    private void authenticate(String username, String password) {
        infoText.setText(R.string.authenticating);
        // The conditional covers both the MAC and the token parameter. Auto login sends only the
        // Ethernet MAC, while manual login sends getmacaddress followed by fcmdeviceid.
        String url = "https://" + Utilities.getdomain() + "/feeds/android.php?action=authenticate&responsetype=json&mac=" +
                (autoLogin ? Utilities.getEthMacAddr() : Utilities.getmacaddress(getApplicationContext()) + "&fcmdeviceid=" + fcmToken);
        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            JSONObject masterObject = new JSONObject(response);
                            JSONObject data = masterObject.getJSONObject(BOXAPI_CONSTANT);
                            String result = data.getString(RESULT_CONSTANT);
                            // A "true" result saves the flag, opens CategoryScreen, finishes this
                            // screen and reports "Authenticated" through updatestbinfo.
                            if (result.contains(TRUE_CONSTANT)) {
                                // authentication success
                                saveregstate();
                                infoText.setText(R.string.authenticated);
                                startActivity(new Intent(LoginScreen.this, CategoryScreen.class));
                                finish();
                                Utilities.updatestbinfo(getApplicationContext(), "Authenticated");
                            } else {
                                // auth not successfull
                                if (!autoLogin)
                                    showloginlay();
                                infoText.setText(R.string.failed_auth);
                                revokereg();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // Any network error returns to the login form, in auto mode as well.
                showloginlay();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "authreq");
    }

    /**
     * Receives the "com.ixlenor.stb.android.REGISTER" broadcast that onResume listens for in auto
     * mode. It rereads the token, which may have been missing when onResume ran, and starts
     * AUTO_REGISTER.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            fcmToken = FirebaseInstanceId.getInstance().getToken();
            Log.d("TaG", "Broadcast received token--" + fcmToken);
            if (autoLogin) {
                showsplashlay();
                register(username.getText().toString(), password.getText().toString(), AUTO_REGISTER);
            }
        }
    }

    /**
     * True when two or more of the three flags are set. For (true, false, true), a && (b || c) is
     * true. For (true, false, false), both terms are false.
     */
    boolean atLeastTwo(boolean a, boolean b, boolean c) {
        return (a && (b || c)) || (b && c);
    }
}
