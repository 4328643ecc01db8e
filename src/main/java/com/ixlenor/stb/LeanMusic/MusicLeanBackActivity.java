package com.ixlenor.stb.LeanMusic;

import android.app.Activity;
import android.os.Bundle;

import com.ixlenor.stb.R;

/**
 * The lean-back music browser. The layout holds MusicLeanBackFragment, which reads the "pos" extra
 * of this activity's intent (0 genre, 1 artist, 2 year, 3 language) and loads the rows.
 */
public class MusicLeanBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_lean_back);
    }
}
