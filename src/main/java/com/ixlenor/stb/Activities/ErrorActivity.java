/*
 * Shows a network error screen whose text and buttons follow the current connectivity. Each
 * onResume sets the shared app state to error and checks the network, and onPause sets the state
 * back to idle. While the network is down, the screen offers retry and system settings buttons.
 * Once the network is up, it says so and shows only a back button that leaves the activity.
 */
package com.ixlenor.stb.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlenor.stb.R;
import com.ixlenor.stb.Utilities;

public class ErrorActivity extends AppCompatActivity {

    private static final String TAG = "AppSettingsActivity";
    TextView textView, userdetailtitle;
    Button retrybtn, goback, systemsettinsbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_page);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The font comes from the app's assets. The goback button is not given this typeface and
        // keeps its default.
        Typeface face = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");

        textView = findViewById(R.id.titleclient);
        userdetailtitle = findViewById(R.id.userdetailtitle);
        retrybtn = findViewById(R.id.retrybtn);
        goback = findViewById(R.id.goback);
        systemsettinsbtn = findViewById(R.id.systemsettinsbtn);

        textView.setTypeface(face);
        retrybtn.setTypeface(face);
        userdetailtitle.setTypeface(face);
        systemsettinsbtn.setTypeface(face);

        retrybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry only checks the network again and updates the screen; the activity stays
                // open.
                checkNetworkStateAndSetMessage();
            }
        });

        systemsettinsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                systemSettingsMethod();
            }
        });

        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /*** routine for onresume lifecycle */
    @Override
    protected void onResume() {
        super.onResume();

        // Other code reading Utilities.mState sees the error state only between this point and
        // onPause.
        Utilities.mState = Utilities.appState.STATE_ERROR;
        // Runs on every resume, so the screen updates on return from the system settings.
        checkNetworkStateAndSetMessage();
    }

    /*** routine for onpause lifecycle */
    @Override
    protected void onPause() {
        super.onPause();
        Utilities.mState = Utilities.appState.STATE_IDLE;
    }

    /*** network setting method to open system network settings */
    private void systemSettingsMethod(){
        // Request code 0. When the user returns, onResume repeats the network check.
        startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
    }

    /*** method to check availability of internet network */
    private void checkNetworkStateAndSetMessage() {
        if (Utilities.isNetworkAvailable(getApplicationContext())) {
            networkAvailableAction();
        }
        else {
            networkUnAvailableAction();
        }
    }

    /*** if internet is not available.. */
    private void networkUnAvailableAction() {
        textView.setText(R.string.oops);
        userdetailtitle.setText(R.string.network_unreachable);
        goback.setVisibility(View.GONE);
        systemsettinsbtn.setVisibility(View.VISIBLE);
        retrybtn.setVisibility(View.VISIBLE);
    }

    /*** if internet is available. */
    private void networkAvailableAction() {
        textView.setText(R.string.connected_label);
        userdetailtitle.setText(R.string.gobackandlogin);
        goback.setVisibility(View.VISIBLE);
        systemsettinsbtn.setVisibility(View.GONE);
        retrybtn.setVisibility(View.GONE);
    }
}
