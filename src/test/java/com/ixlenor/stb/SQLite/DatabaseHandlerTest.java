package com.ixlenor.stb.SQLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixlenor.stb.Classes.FavoriteClass;
import com.ixlenor.stb.Classes.MessageClass;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void aChannelIsAFavouriteOnceUntilRemoved() {
        FavoriteClass news = new FavoriteClass(7, "logo.png", "feed", "http://tv/7.m3u8", "desc", "News");
        assertTrue(db.addfavorite(news) > 0);
        assertTrue(db.addfavorite(new FavoriteClass(7, "x", "x", "x", "x", "Other")) <= 0);
        ArrayList<FavoriteClass> all = db.getAllContacts();
        assertEquals(1, all.size());
        assertEquals("News", all.get(0).getChannel_name());
        assertEquals("http://tv/7.m3u8", all.get(0).getChannel_url());
        db.deleteFavorite(all.get(0));
        assertEquals(0, db.getAllContacts().size());
        assertTrue(db.addfavorite(news) > 0);
    }

    @Test
    public void messagesAreUnreadUntilOpenedAndCanBeDeleted() {
        db.addmessage(new MessageClass("Hello", "First"));
        db.addmessage(new MessageClass("Bye", "Second"));
        assertEquals(2, db.getallUnreadMessages().size());
        MessageClass hello = null;
        for (MessageClass m : db.getallMessages()) {
            if (m.getMessage_title().equals("Hello")) hello = m;
        }
        assertEquals(0, hello.getMessageStatus());
        db.updateStatus(hello);
        assertEquals(1, db.getallUnreadMessages().size());
        assertEquals("Bye", db.getallUnreadMessages().get(0).getMessage_title());
        for (MessageClass m : db.getallMessages()) {
            if (m.getMessage_title().equals("Hello")) assertEquals(1, m.getMessageStatus());
        }
        db.deleteMessage(hello);
        assertEquals(1, db.getallMessages().size());
        assertEquals("Second", db.getallMessages().get(0).getMessage_description());
    }
}
