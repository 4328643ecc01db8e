package com.ixlenor.stb.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixlenor.stb.FeedServerTest;
import com.ixlenor.stb.feeds.FeedServer;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the live TV tests: the box is logged in to account 100200 and the home screen has loaded
 * what the live TV screens read from it (channel groups, the main channel list); channel lists are
 * opened with the extras the home screen gives them.
 */
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public abstract class LiveTvTest extends FeedServerTest {

    /** Channels of the stand-in's data that account 100200 gets, and of its group "Entertainment". */
    protected static final int ALL_CHANNELS = 18, ENTERTAINMENT = 14;

    @Before
    public void openHome() throws Exception {
        FeedServer.register(BOX, "100200");
        CategoryScreen.catlist.clear();
        // the live TV screens' static lists, as a fresh process has them
        ChannelsCatergoryScreen.arrayListcat = new ArrayList<>();
        VideoPlayActivity.arrayList.clear();
        VideoPlayActivity.arrayListcat.clear();
        Robolectric.buildActivity(CategoryScreen.class, new Intent()).setup();
        idleUntil("the home screen's groups and channels", () -> CategoryScreen.catlist.size() == 3
                && CategoryScreen.arrayListchannellist.size() == ALL_CHANNELS
                && ReflectionHelpers.<Boolean>getStaticField(CategoryScreen.class, "allChannelsLoaded"));
    }

    /** The channel list of the home screen's Live TV entry at this index, started as the home screen starts it. */
    protected static ChannelsCatergoryScreen openGroup(int index, int channels) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelsCatergoryScreen.class)
                .putExtra("position", "" + index)
                .putExtra("categoryName", CategoryScreen.catlist.get(index).getName())
                .putExtra("feedUrl", CategoryScreen.catlist.get(index).getFeed_url());
        ChannelsCatergoryScreen screen = Robolectric.buildActivity(ChannelsCatergoryScreen.class, intent).setup().get();
        idleUntil("the group's first page", () -> ChannelsCatergoryScreen.arrayListcat.size() >= channels);
        idle(Duration.ofMillis(1100));   // onResume's delayed refocus
        return screen;
    }

    protected static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }
}
