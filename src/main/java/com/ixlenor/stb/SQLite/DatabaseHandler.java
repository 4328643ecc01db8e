/*
 * Creates two tables on the first open and drops and rebuilds both on any version change.
 * Favourites are keyed by channel id, so a repeated add is ignored, and they come back sorted by
 * that id. Messages get rising ids and start unread with status 0. They are read newest first,
 * either all or only unread ones, through one shared query helper.
 */
package com.ixlenor.stb.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixlenor.stb.Classes.FavoriteClass;
import com.ixlenor.stb.Classes.MessageClass;

import java.util.ArrayList;

/**
 * The box's own database: favourite channels and stations, and the inbox of push messages.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade, which drops both tables, so no stored favourites or messages
     * survive.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "stb.db";

    private static final String TABLE_FAVORITES = "favorites";
    private static final String TABLE_MESSAGES = "messages";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The channel_id primary key is what makes addfavorite's conflict rule skip a second add
        // of the same channel.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " (channel_id INTEGER PRIMARY KEY, channel_name TEXT,"
                + " channel_description TEXT, channel_url TEXT, feed_url TEXT, sd_image TEXT)");
        // AUTOINCREMENT keeps ids rising and never reuses one after a delete, so ordering by id
        // DESC gives newest first.
        db.execSQL("CREATE TABLE " + TABLE_MESSAGES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                + " message TEXT, status INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGES);
        onCreate(db);
    }

    /** Returns the new row id, or -1 when the channel is already a favourite. */
    public long addfavorite(FavoriteClass favorite) {
        ContentValues values = new ContentValues();
        values.put("channel_id", favorite.getChannel_id());
        values.put("channel_name", favorite.getChannel_name());
        values.put("channel_description", favorite.getChannel_description());
        values.put("channel_url", favorite.getChannel_url());
        values.put("feed_url", favorite.getFeed_url());
        values.put("sd_image", favorite.getSd_image());
        // CONFLICT_IGNORE keeps the row stored first. Adding the same channel again with a new
        // name or url does not update it.
        return getWritableDatabase().insertWithOnConflict(TABLE_FAVORITES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public ArrayList<FavoriteClass> getAllContacts() {
        ArrayList<FavoriteClass> favorites = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITES, new String[]{"channel_id", "sd_image", "feed_url",
                "channel_url", "channel_description", "channel_name"}, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            // The indexes follow the projection above, not the table order: 0 channel_id, 1
            // sd_image, 2 feed_url, 3 channel_url, 4 channel_description, 5 channel_name.
            // Reordering either the projection or these arguments changes which value reaches
            // which FavoriteClass constructor argument.
            favorites.add(new FavoriteClass(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        return favorites;
    }

    public void deleteFavorite(FavoriteClass favorite) {
        // Matches on channel id only; the other fields of the passed object play no part. An id
        // that is not stored deletes nothing.
        getWritableDatabase().delete(TABLE_FAVORITES, "channel_id = ?", new String[]{String.valueOf(favorite.getChannel_id())});
    }

    public long addmessage(MessageClass message) {
        ContentValues values = new ContentValues();
        values.put("title", message.getMessage_title());
        values.put("message", message.getMessage_description());
        // Every new message starts unread, whatever status the passed object holds.
        values.put("status", 0);
        // Returns the new id, or -1 if the insert fails. The id is not written back into the
        // message object.
        return getWritableDatabase().insert(TABLE_MESSAGES, null, values);
    }

    public ArrayList<MessageClass> getallMessages() {
        return getMessages(null, null);
    }

    public ArrayList<MessageClass> getallUnreadMessages() {
        // Uses != 1 rather than = 0, so any status other than 1 counts as unread.
        return getMessages("status != ?", new String[]{"1"});
    }

    private ArrayList<MessageClass> getMessages(String selection, String[] selectionArgs) {
        ArrayList<MessageClass> messages = new ArrayList<>();
        // A null selection and null args return every row, which is how getallMessages reads all
        // messages.
        Cursor cursor = getReadableDatabase().query(TABLE_MESSAGES, new String[]{"id", "title", "message", "status"},
                selection, selectionArgs, null, null, "id DESC");
        while (cursor.moveToNext()) {
            // Title and text go in through the constructor; id and status are set afterwards from
            // columns 0 and 3.
            MessageClass message = new MessageClass(cursor.getString(1), cursor.getString(2));
            message.setId(cursor.getInt(0));
            message.setMessageStatus(cursor.getInt(3));
            messages.add(message);
        }
        cursor.close();
        return messages;
    }

    /** Marks the message read. */
    public void updateStatus(MessageClass message) {
        ContentValues values = new ContentValues();
        values.put("status", 1);
        // Matches by id. If no row has that id, the table stays unchanged, yet the next line still
        // marks the object read in memory.
        getWritableDatabase().update(TABLE_MESSAGES, values, "id = ?", new String[]{String.valueOf(message.getId())});
        message.setMessageStatus(1);
    }

    public void deleteMessage(MessageClass message) {
        // Matches by id only; a message that is not stored deletes nothing.
        getWritableDatabase().delete(TABLE_MESSAGES, "id = ?", new String[]{String.valueOf(message.getId())});
    }
}
