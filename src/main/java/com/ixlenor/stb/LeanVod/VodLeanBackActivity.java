package com.ixlenor.stb.LeanVod;

import android.app.Activity;
import android.os.Bundle;

import com.ixlenor.stb.R;

/**
 * The lean-back VOD browser. The layout holds VodLeanBackFragment, which reads "pos" (the VOD
 * category id) and "titel" from this activity's intent and loads the genre rows.
 */
public class VodLeanBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_lean_back);
    }
}
