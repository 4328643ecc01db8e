/*
 * Robolectric tests that start VodVideoPlayActivity with the Intent that a click on a VOD genre
 * list produces, then check playback on PlatformVideoView, the info overlay, key handling and the
 * channel pop-up. logIn registers BOX with the feed server before each test. genre() waits until
 * the list holds the expected number of movies, and openRow() waits until the click has started an
 * activity, so each test works on loaded data. A movie plays only after
 * PlatformVideoView.createSurface and an idle of the main looper. leftShowsTheChannelList first
 * builds CategoryScreen so that its static channel list is filled before the pop-up shows it.
 */
package com.ixlenor.stb.Vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixlenor.stb.Activities.CategoryScreen;
import com.ixlenor.stb.Activities.VodCategoryScreen;
import com.ixlenor.stb.Activities.VodCategoryScreenTest;
import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.PlatformVideoView;
import com.ixlenor.stb.R;
import com.ixlenor.stb.feeds.FeedServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A movie from the list plays in VodVideoPlayActivity with its overlay. */
@Config(shadows = PlatformVideoView.class)
public class VodVideoPlayActivityTest extends FeedServerTest {

    @Before
    public void logIn() {
        FeedServer.register(BOX, "100200");
    }

    /** Clicks the row of the list and returns what that opens. */
    public static Intent openRow(VodCategoryScreen list, int row) throws Exception {
        ListView rows = list.findViewById(R.id.listviewMoviesList);
        rows.performItemClick(null, row, row);
        // A one-element array holds the Intent because a lambda can only assign into effectively
        // final locals; it keeps the first started activity that the shadow reports.
        final Intent[] started = new Intent[1];
        idleUntil("the item to open", () -> (started[0] = shadowOf(list).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Opens VodCategoryScreen on the feed URL with genreid appended, then waits for an adapter
     * with exactly count rows; for example, genre("Action", 11, 11) waits for 11 movies.
     */
    public static VodCategoryScreen genre(String name, int id, int count) throws Exception {
        VodCategoryScreen s = VodCategoryScreenTest.open(name, VodCategoryScreenTest.FEEDS + "&genreid=" + id);
        ListView rows = s.findViewById(R.id.listviewMoviesList);
        idleUntil("the genre", () -> rows.getAdapter() != null && rows.getCount() == count);
        return s;
    }

    /**
     * Casts the view to TextView, so a view with that id that is not a TextView throws
     * ClassCastException.
     */
    private static String text(VodVideoPlayActivity p, int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    @Test
    public void aMoviePlaysItsFirstFileWithTheItemInTheOverlay() throws Exception {
        Intent started = openRow(genre("Action", 11, 11), 0);
        assertEquals(VodVideoPlayActivity.class.getName(), started.getComponent().getClassName());
        VodVideoPlayActivity p = Robolectric.buildActivity(VodVideoPlayActivity.class, started).setup().get();
        VideoView video = p.findViewById(R.id.videoview);
        // Gives the VideoView a surface through PlatformVideoView and runs the main looper before
        // playback and duration are checked.
        PlatformVideoView.createSurface(video);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isPlaying());
        // 104 minutes times 60,000 ms is 6,240,000 ms, the duration expected for the first Action
        // item.
        assertEquals("the movie's 104 minutes", 104 * 60_000, video.getDuration());
        assertEquals(View.GONE, p.findViewById(R.id.progressbar).getVisibility());
        assertEquals("Night Runner", text(p, R.id.channelname));
        // The description still holds its <p> tags, so the text reaches the TextView without its
        // HTML being parsed.
        assertEquals("<p>A courier races across the city before dawn.</p>", text(p, R.id.programm_disc));
        assertEquals(View.VISIBLE, p.findViewById(R.id.channel_info_lay).getVisibility());

        // the end of the file stops playback and keeps the item's title and description in the overlay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(video.getDuration()));
        // idleFor moves the clock by the full duration; this further idle() runs whatever the end
        // of playback posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isPlaying());
        assertEquals("Night Runner", text(p, R.id.channelname));
        assertEquals("<p>A courier races across the city before dawn.</p>", text(p, R.id.programm_disc));
        // The error item stays hidden, so reaching the end of the file is not treated as a
        // failure.
        assertEquals(View.GONE, p.findViewById(R.id.error_item).getVisibility());
    }

    @Test
    public void menuTogglesTheOverlayAndBackClosesItBeforeLeaving() throws Exception {
        VodVideoPlayActivity p = Robolectric.buildActivity(VodVideoPlayActivity.class, openRow(genre("Drama", 12, 2), 0)).setup().get();
        View overlay = p.findViewById(R.id.channel_info_lay);
        KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
        // The overlay is VISIBLE after setup, so the first MENU hides it and the second shows it
        // again.
        p.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
        assertEquals(View.GONE, overlay.getVisibility());
        p.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // The first Back only hides the overlay and keeps the activity; the second, with the
        // overlay gone, finishes it.
        p.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(p.isFinishing());
        p.onBackPressed();
        assertTrue(p.isFinishing());
        // current_channel_name is static, so it still holds the played item's title after the
        // activity finishes.
        assertEquals("Harbour Lights", VodVideoPlayActivity.current_channel_name);
    }

    @Test
    public void leftShowsTheChannelList() throws Exception {
        // the home screen, which opens the VOD menu, has loaded the main channel list the pop-up shows
        Robolectric.buildActivity(CategoryScreen.class, new Intent()).setup();
        // Waits for both the 18 channels and the private static allChannelsLoaded flag, which is
        // read by reflection, before the player is started.
        idleUntil("the home screen's channels", () -> CategoryScreen.arrayListchannellist.size() == 18
                && ReflectionHelpers.<Boolean>getStaticField(CategoryScreen.class, "allChannelsLoaded"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();   // the home screen's permission request
        // Row 1 opens the second Action movie.
        VodVideoPlayActivity p = Robolectric.buildActivity(VodVideoPlayActivity.class, openRow(genre("Action", 11, 11), 1)).setup().get();
        p.findViewById(R.id.videoview).requestFocus();
        p.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ListView channels = ShadowDialog.getLatestDialog().findViewById(R.id.innerlist);
        assertEquals(18, channels.getCount());
        // Each row reads as number then name; these are the first and last of the 18 channels.
        assertEquals("1 Metro News 24", row(channels, 0));
        assertEquals("18 Quiz Time", row(channels, 17));
    }

    /**
     * Builds a row view from the adapter with nothing to recycle and joins its channelNumber and
     * tv texts with one space, as in "1 Metro News 24".
     */
    private static String row(ListView list, int i) {
        View v = list.getAdapter().getView(i, null, list);
        return ((TextView) v.findViewById(R.id.channelNumber)).getText() + " " + ((TextView) v.findViewById(R.id.tv)).getText();
    }
}
