/*
 * Starts LoginScreen on a 1280x720 landscape screen with native graphics and saves its rendered
 * window as target/screenshots/login.png. It copies the window with PixelCopy into a bitmap the
 * size of the decor view and asserts the copy succeeded before writing the PNG.
 */
package com.ixlenor.stb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import com.ixlenor.stb.Activities.LoginScreen;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the feed server stand-in and the launcher, LoginScreen, under Robolectric;
 * saves what the screen shows as target/screenshots/login.png. Not part of the test run:
 * mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartApp extends FeedServerTest {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Set before the PixelCopy request below, which renders the window into the bitmap.
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware");
        // A one-slot array lets the callback lambda store the result. -1 means the callback never
        // ran.
        int[] result = {-1};
        PixelCopy.request(screen.getWindow(), bitmap, r -> result[0] = r, new Handler(Looper.getMainLooper()));
        // The callback is posted to the main looper, so it runs only during this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PixelCopy.SUCCESS, result[0]);
        File out = new File("target/screenshots/login.png");
        // Creates target/screenshots if it does not exist, so the output stream can open.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("StartApp: login screen saved as " + out.getAbsolutePath());
    }
}
