/*
 * Robolectric tests of the album screen, run with the PlatformVideoView shadow. album() registers
 * the box and opens the screen with the extras the album list passes. It gives the VideoView a
 * surface and waits for the track list, returning the controller so a test can drive the
 * lifecycle. openAlbum() returns just the activity. Tests move the main looper clock by a track's
 * length to reach its end.
 */
package com.ixlenor.stb.Music;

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

import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.PlatformVideoView;
import com.ixlenor.stb.R;
import com.ixlenor.stb.feeds.FeedServer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** An album's tracks play one after the other. */
@Config(shadows = PlatformVideoView.class)
public class MusicAlbumProfileTest extends FeedServerTest {

    /** The album as the album list opens it (AlbumCategoryScreenTest checks these extras). */
    static MusicAlbumProfile openAlbum(int id, String name) throws Exception {
        return album(id, name).get();
    }

    static ActivityController<MusicAlbumProfile> album(int id, String name) throws Exception {
        FeedServer.register(BOX, "100200");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicAlbumProfile.class)
                .putExtra("feedUrl", "https://" + FeedServer.HOST + "/feeds/music.php?action=getalbum&id=" + id)
                .putExtra("musicDirector", "<b>Music Director: </b>Nora Vale").putExtra("Album Name", name)
                .putExtra("genre", "Genre: Pop").putExtra("musicCategory", "All");
        ActivityController<MusicAlbumProfile> shown = Robolectric.buildActivity(MusicAlbumProfile.class, intent).setup();
        final MusicAlbumProfile screen = shown.get();
        // Called right after setup, before the tracks arrive.
        PlatformVideoView.createSurface((VideoView) screen.findViewById(R.id.videoview));
        idleUntil("the tracks", () -> ((ListView) screen.findViewById(R.id.listview)).getCount() > 0);
        return shown;
    }

    /**
     * Reads the text of the TextView with the given id as a plain String.
     */
    static String shown(MusicAlbumProfile screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theSelectedTrackPlaysWithTheVisualizerAndTheNextFollows() throws Exception {
        MusicAlbumProfile screen = openAlbum(801, "Harbour Lights");
        VideoView video = screen.findViewById(R.id.videoview);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Harbour Lights", shown(screen, R.id.categorylisttitle));
        assertEquals("Harbour Lights", shown(screen, R.id.txtSongName));
        // 3:12 is 192 s, the 192_000 ms duration checked below.
        assertEquals("3:12", shown(screen, R.id.txtMusicLength));
        assertEquals("Artist: Nora Vale", shown(screen, R.id.txtSingers));
        // The extra carries bold markup, and the assertion shows that only its text remains.
        assertEquals("Music Director: Nora Vale", shown(screen, R.id.txtMusicDirector));
        assertEquals("Genre: Pop", shown(screen, R.id.txtGenere));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.music_cover_id).getVisibility());
        assertTrue("playing", video.isPlaying());
        assertEquals(192_000, video.getDuration());
        // "attached" is a private field of the visualizer view, read by reflection.
        assertTrue("the visualizer is on the player's session",
                ReflectionHelpers.<Boolean>getField(screen.findViewById(R.id.blast), "attached"));

        // Moving the clock by the first track's 192 000 ms reaches its end. The following idle
        // runs the tasks posted at that moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(192_000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Low Tide", shown(screen, R.id.txtSongName));
        assertTrue("the next track plays", video.isPlaying());
        // The second track lasts 178 000 ms, which is 2:58.
        assertEquals(178_000, video.getDuration());
    }

    @Test
    public void leavingTheAlbumEndsItsClockAndReleasesTheVisualizer() throws Exception {
        ActivityController<MusicAlbumProfile> album = album(801, "Harbour Lights");
        shadowOf(Looper.getMainLooper()).idle();
        View visualizer = album.get().findViewById(R.id.blast);
        assertTrue(ReflectionHelpers.<Boolean>getField(visualizer, "attached"));
        album.pause().stop().destroy();
        // clockThread is given at most 3 s to end after destroy.
        album.get().clockThread.join(3000);
        assertFalse("the clock thread ends with the screen", album.get().clockThread.isAlive());
        assertFalse("the visualizer lets go of the session", ReflectionHelpers.<Boolean>getField(visualizer, "attached"));
    }

    @Test
    public void downPlaysTheNextTrackWithItsArtistsAndTheLastTrackStopsAtItsEnd() throws Exception {
        MusicAlbumProfile screen = openAlbum(801, "Harbour Lights");
        VideoView video = screen.findViewById(R.id.videoview);
        shadowOf(Looper.getMainLooper()).idle();
        screen.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // Two DOWN presses move from track 0 to track 2, Signal Fires.
        screen.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Signal Fires", shown(screen, R.id.txtSongName));
        // Several artists give the plural label with the names joined by a comma.
        assertEquals("Artists: Nora Vale,Luz Romero", shown(screen, R.id.txtSingers));
        assertEquals(245_000, video.getDuration());

        // 245 000 ms is 4:05, the length of this last track. At its end playback stops, no other
        // track starts and the progress bar is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(245_000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Signal Fires", shown(screen, R.id.txtSongName));
        assertEquals(false, video.isPlaying());
        assertEquals(View.GONE, screen.findViewById(R.id.progressbar).getVisibility());
    }
}
