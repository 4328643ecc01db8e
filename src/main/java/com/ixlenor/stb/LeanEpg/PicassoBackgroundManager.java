package com.ixlenor.stb.LeanEpg;

import android.app.Activity;
import androidx.leanback.app.BackgroundManager;

import com.ixlenor.stb.R;

/**
 * Keeps the window background of a lean-back screen: attaches the leanback BackgroundManager to the
 * activity's window and starts it on the default background colour.
 */
public class PicassoBackgroundManager {

    private final BackgroundManager mBackgroundManager;

    public PicassoBackgroundManager(Activity activity) {
        mBackgroundManager = BackgroundManager.getInstance(activity);
        // attach throws when the manager of this activity is attached already
        if (!mBackgroundManager.isAttached()) {
            mBackgroundManager.attach(activity.getWindow());
        }
        mBackgroundManager.setColor(activity.getResources().getColor(R.color.default_background));
    }
}
