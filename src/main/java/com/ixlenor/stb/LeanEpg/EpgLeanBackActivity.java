package com.ixlenor.stb.LeanEpg;

import android.app.Activity;
import android.os.Bundle;

import com.ixlenor.stb.R;

/**
 * The lean-back programme guide. The layout holds EpgLeanBackFragment, which loads and shows the
 * rows.
 */
public class EpgLeanBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epg_lean_back);
    }
}
