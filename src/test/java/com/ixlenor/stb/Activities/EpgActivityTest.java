/*
 * Drives the grid guide with Robolectric. open builds the activity and waits until the first
 * group's two channels are loaded. key and pick send key-ups and return the intent that was
 * started. The tests compare that intent's pos, id, mode and url extras with the programme that
 * onAir finds in the static channelArrayList. Several checks read private EPG fields by reflection
 * (leftTime, focusedEvent, topRow, data), so renaming those fields breaks these tests. Each test
 * relies on the base class's @Before login and home-screen load having run first.
 */
package com.ixlenor.stb.Activities;

import static com.ixlenor.stb.Activities.ChannelsCatergoryScreenTest.playing;
import static com.ixlenor.stb.Activities.ChannelsCatergoryScreenTest.started;
import static com.ixlenor.stb.Activities.ChannelsCatergoryScreenTest.stream;
import static com.ixlenor.stb.Activities.ChannelsCatergoryScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixlenor.stb.Epg.EPG;
import com.ixlenor.stb.Epg.EpgModels.ProgrammList;
import com.ixlenor.stb.Epg.domain.EPGEvent;
import com.ixlenor.stb.Epg.misc.EPGDataImpl;
import com.ixlenor.stb.R;
import com.ixlenor.stb.feeds.FeedServer;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The grid guide. Nothing in the app starts it: the host starts it (it reads no extras). */
public class EpgActivityTest extends LiveTvTest {

    /**
     * Waits for the first group's two channels, then advances the main looper a further 600 ms so
     * that work posted with a delay has run before any key is sent.
     */
    private static EpgActivity open() throws Exception {
        EpgActivity guide = Robolectric.buildActivity(EpgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EpgActivity.class)).setup().get();
        idleUntil("the first group's guide", () -> EpgActivity.channelArrayList.size() == 2);
        idle(Duration.ofMillis(600));
        return guide;
    }

    /**
     * Calls onKeyUp directly without a matching key-down, so only the activity's key-up handling
     * is exercised; each press is a separate ACTION_UP event.
     */
    private static void key(EpgActivity guide, int keyCode, int times) {
        for (int i = 0; i < times; i++) guide.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** CENTER on the focused event: the player's intent. */
    private static Intent pick(EpgActivity guide) {
        key(guide, KeyEvent.KEYCODE_DPAD_CENTER, 1);
        return started(guide);
    }

    /**
     * Returns the index of the programme whose start-to-stop range in Unix seconds holds the
     * current time, or -1 when none does. Stop is exclusive: with start 1000, stop 2800 and now
     * 2800, that programme is not on air. Start and stop must be numeric strings or parsing
     * throws.
     */
    private static int onAir(int channel) {
        List<ProgrammList> programmes = EpgActivity.channelArrayList.get(channel).getProgrammList();
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < programmes.size(); i++)
            if (Long.parseLong(programmes.get(i).getStart()) <= now && now < Long.parseLong(programmes.get(i).getStop())) return i;
        return -1;
    }

    /** The grid's left edge (Unix seconds) as reset puts it: the half hour before the one now on. */
    private static long nowEdge() {
        long now = System.currentTimeMillis() / 1000;
        // With now = 5000, now % 1800 = 1400, so the result is 5000 - 1400 - 1800 = 1800.
        return now - now % 1800 - 1800;
    }

    private static long leftTime(EPG grid) {
        // The field must exist and hold a Long, or the lookup or the cast fails.
        return ReflectionHelpers.<Long>getField(grid, "leftTime");
    }

    @Test
    public void showsTheGridOnNowAndAnEventPlays() throws Exception {
        EpgActivity guide = open();
        EPG grid = guide.findViewById(R.id.epg);
        // createBitmap needs a non-zero width and height, so this relies on the grid having been
        // laid out by setup.
        Bitmap frame = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing into an off-screen bitmap runs the grid's drawing code once, so an exception
        // while drawing fails this test.
        grid.draw(new Canvas(frame));

        Intent play = pick(guide);                                  // the focus starts on the programme on air
        assertEquals(onAir(0), play.getIntExtra("pos", -1));
        assertEquals("epg", play.getStringExtra("mode"));
        assertEquals("101", play.getStringExtra("id"));
        assertEquals(stream(101), play.getStringExtra("url"));
        // Building the player from the same intent shows that its extras are enough for
        // VideoPlayActivity to show the channel name and play stream 101.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        assertEquals("Metro News 24", text(player, R.id.txtChannelName));
        assertEquals(stream(101), playing(player));

        key(guide, KeyEvent.KEYCODE_DPAD_LEFT, 1);                  // the one before: its recording
        play = pick(guide);
        assertEquals(onAir(0) - 1, play.getIntExtra("pos", -1));
        assertTrue(play.getStringExtra("url").endsWith("_rec.m3u8"));
    }

    @Test
    public void aClickOnAnotherCategoryLoadsItsChannels() throws Exception {
        EpgActivity guide = open();
        // Position 1 selects the second category. The view argument is null, so the click listener
        // must not use it.
        EpgActivity.epgCategoryGallery.performItemClick(null, 1, 1);
        idleUntil("the second group's guide", () -> EpgActivity.channelArrayList.size() == ENTERTAINMENT);
        idle(Duration.ofMillis(600));
        // Reading the grid's private data checks that the grid itself, and not only the static
        // list, now holds the new channels.
        EPGDataImpl shown = ReflectionHelpers.getField(EpgActivity.epg, "data");
        assertEquals(ENTERTAINMENT, shown.getChannelCount());
        assertEquals("201", shown.getChannel(0).getId());
        Intent play = pick(guide);                                  // the focus is back on the first channel, now
        assertEquals("201", play.getStringExtra("id"));
        assertEquals(onAir(0), play.getIntExtra("pos", -1));

        // ENTERTAINMENT - 1 = 13 presses move focus from row 0 to row 13, the fourteenth and last
        // channel, whose id is 214.
        key(guide, KeyEvent.KEYCODE_DPAD_DOWN, ENTERTAINMENT - 1); // the rows scroll to keep the last channel shown
        assertEquals("214", pick(guide).getStringExtra("id"));
        assertTrue(ReflectionHelpers.<Integer>getField(EpgActivity.epg, "topRow") > 0);
    }

    @Test
    public void anEarlierCategorysLateAnswerIsNotShown() throws Exception {
        open();
        EpgActivity.epgCategoryGallery.performItemClick(null, 1, 1);
        Thread.sleep(2000);                                         // its answer waits on the main looper
        synchronized (FeedServer.class) {                           // the stand-in holds back the later request's answer
            EpgActivity.epgCategoryGallery.performItemClick(null, 2, 2);
            // Idling delivers the earlier category's queued answer. The list staying empty shows
            // that answer was dropped because a newer category had been chosen.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(EpgActivity.channelArrayList.isEmpty());
        }
        // Once the lock is released the later request answers, and the third group's two channels
        // appear starting with 301.
        idleUntil("the third group's guide", () -> EpgActivity.channelArrayList.size() == 2);
        assertEquals("301", EpgActivity.channelArrayList.get(0).getId());
    }

    @Test
    public void anAnswerWithoutChannelsClosesTheSpinner() throws Exception {
        open();
        FeedServer.reset();                                         // the box is no longer registered: a refusal, no "channels"
        EpgActivity.epgCategoryGallery.performItemClick(null, 1, 1);
        // The test passes only once the latest dialog, the spinner opened for the click, is
        // dismissed even though the answer lacks channels.
        idleUntil("the spinner to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void keysStopAtTheEndsAndResetReturnsToNow() throws Exception {
        EpgActivity guide = open();
        int programmes = EpgActivity.channelArrayList.get(0).getProgrammList().size();
        // programmes + 2 presses overshoot the first programme, so the extra presses must leave
        // focus on position 0.
        key(guide, KeyEvent.KEYCODE_DPAD_LEFT, programmes + 2);
        assertEquals(0, pick(guide).getIntExtra("pos", -1));
        // The same overshoot to the right must stop on the last programme, at index programmes -
        // 1.
        key(guide, KeyEvent.KEYCODE_DPAD_RIGHT, programmes + 2);
        Intent last = pick(guide);
        assertEquals(programmes - 1, last.getIntExtra("pos", -1));
        assertEquals("", last.getStringExtra("url"));               // a coming programme has nothing to play yet

        key(guide, KeyEvent.KEYCODE_DPAD_UP, 1);                    // already the first channel
        assertEquals("101", pick(guide).getStringExtra("id"));
        key(guide, KeyEvent.KEYCODE_DPAD_DOWN, 3);                  // to the second, the last
        assertEquals("102", pick(guide).getStringExtra("id"));

        EPG grid = guide.findViewById(R.id.epg);                    // the grid has moved to the last programme
        assertTrue(leftTime(grid) > nowEdge());
        long t = SystemClock.uptimeMillis();                        // the reset button, bottom right
        // DOWN and UP share one timestamp at a point 5 px inside the bottom-right corner; the
        // asserts below hold only if the grid takes this pair as a tap on reset.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, grid.getWidth() - 5, grid.getHeight() - 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, grid.getWidth() - 5, grid.getHeight() - 5, 0));
        Intent now = pick(guide);
        assertEquals("102", now.getStringExtra("id"));
        // Reset keeps the focused channel, 102, but moves focus to its programme on air, so pos
        // equals onAir(1).
        assertEquals(onAir(1), now.getIntExtra("pos", -1));
        assertEquals(stream(102), now.getStringExtra("url"));
        // After reset, leftTime is back at the half hour before the current one, as nowEdge
        // computes it.
        assertEquals(nowEdge(), leftTime(grid));
        assertTrue(ReflectionHelpers.<EPGEvent>getField(grid, "focusedEvent").isCurrent(System.currentTimeMillis() / 1000));

        // Back is handled in onKeyUp and finishes the activity.
        guide.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void withoutDataTheGridIgnoresKeysAndReset() throws Exception {
        EpgActivity guide = open();
        // A separate grid built with null data, not the activity's own grid, exercises the no-data
        // paths.
        EPG empty = new EPG(guide, null);
        long left = leftTime(empty);
        empty.recalculateAndRedraw(true);                           // reset: the grid stays where it was, no focus
        assertEquals(left, leftTime(empty));
        assertNull(ReflectionHelpers.getField(empty, "focusedEvent"));
        // With no data, onKeyUp returns false for CENTER, and no activity is started from the
        // guide.
        assertFalse(empty.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertNull(started(guide));
    }
}
