package com.ixlenor.stb.LeanVod.Details;

import android.app.Activity;
import android.os.Bundle;

import com.ixlenor.stb.R;

/**
 * Details of one VOD item. The layout holds DetailViewExampleFragment, which reads "vodFileId"
 * from this activity's intent, fetches the item and offers its files or seasons.
 */
public class DetailViewExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_details);
    }
}
