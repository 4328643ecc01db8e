package com.ixlenor.stb.Epg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ixlenor.stb.Epg.domain.EPGChannel;
import com.ixlenor.stb.Epg.domain.EPGEvent;
import com.ixlenor.stb.Epg.misc.EPGDataImpl;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The grid guide: channels down the left (the logo once loaded, else the name), half-hour labels
 * along the top, one block per event from its start to its end with its title, a line at the
 * current time and a reset button (bottom right) that brings the grid back to now. Times are Unix
 * seconds. One event has the focus: the D-pad (onKeyUp) moves it between events (LEFT/RIGHT) and
 * channels (UP/DOWN) through their links, staying put at the ends; CENTER or ENTER picks it; BACK
 * leaves the screen. A touch picks a channel, an event or the reset button.
 */
public class EPG extends View {

    private static final int CHANNEL_WIDTH = 220, ROW_HEIGHT = 90, TIME_BAR_HEIGHT = 50, GAP = 4, RESET_SIZE = 90;
    /** Pixels per hour of the time axis. */
    private static final int HOUR_WIDTH = 480;
    private static final long HALF_HOUR = 1800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect rect = new Rect();
    private final Map<String, Bitmap> imageCache = new HashMap<>();
    private final Map<String, Target> imageTargets = new HashMap<>();
    private EPGDataImpl data;
    private EPGClickListener listener;
    private EPGChannel focusedChannel;
    private EPGEvent focusedEvent;
    /** Unix second at the grid's left edge, and the first channel row shown. */
    private long leftTime = now() - HALF_HOUR;
    private int topRow;

    public EPG(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setEPGClickListener(EPGClickListener listener) {
        this.listener = listener;
    }

    public void setEPGData(EPGDataImpl data) {
        this.data = data;
        focusedChannel = null;
        focusedEvent = null;
        topRow = 0;
    }

    /**
     * Back to now: the grid starts at the half hour before the current time and the focus goes to
     * the event on air on the focused channel (the first channel at first). The move is immediate
     * either way. Does nothing without data.
     */
    public void recalculateAndRedraw(boolean withAnimation) {
        if (data == null || !data.hasData()) return;
        long now = now();
        leftTime = now - now % HALF_HOUR - HALF_HOUR;
        if (focusedChannel == null) focusedChannel = data.getChannel(0);
        focusedEvent = eventAt(focusedChannel, now);
        showFocus();
        invalidate();
    }

    /** Drops the channel logos loaded so far. */
    public void clearEPGImageCache() {
        imageCache.clear();
        imageTargets.clear();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
            return true;
        }
        if (data == null || !data.hasData()) return false;
        if (focusedChannel == null) recalculateAndRedraw(false);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (focusedEvent != null && focusedEvent.getPreviousEvent() != null) focus(focusedEvent.getPreviousEvent());
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (focusedEvent != null && focusedEvent.getNextEvent() != null) focus(focusedEvent.getNextEvent());
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                focusChannel(focusedChannel.getPreviousChannel());
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                focusChannel(focusedChannel.getNextChannel());
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (focusedEvent != null) click(focusedEvent);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null) return false;
        int x = (int) event.getX(), y = (int) event.getY();
        if (x >= getWidth() - RESET_SIZE && y >= getHeight() - RESET_SIZE) {
            listener.onResetButtonClicked();
            return true;
        }
        if (data == null || y < TIME_BAR_HEIGHT) return true;
        int row = topRow + (y - TIME_BAR_HEIGHT) / ROW_HEIGHT;
        if (row >= data.getChannelCount()) return true;
        EPGChannel channel = data.getChannel(row);
        if (x < CHANNEL_WIDTH) {
            listener.onChannelClicked(row, channel);
            return true;
        }
        long time = leftTime + (x - CHANNEL_WIDTH) * 3600L / HOUR_WIDTH;
        for (EPGEvent e : channel.getEvents()) {
            if (e.isCurrent(time)) {
                focus(e);
                click(e);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(16, 20, 24));
        paint.setTextSize(24);
        // time bar: a label at each half hour
        SimpleDateFormat hours = new SimpleDateFormat("HH:mm");
        for (long t = leftTime - leftTime % HALF_HOUR; xOf(t) < getWidth(); t += HALF_HOUR) {
            if (xOf(t) < CHANNEL_WIDTH) continue;
            paint.setColor(Color.rgb(176, 190, 197));
            canvas.drawText(hours.format(new Date(t * 1000)), xOf(t) + GAP, TIME_BAR_HEIGHT - 14, paint);
        }
        if (data != null) {
            long now = now();
            for (int row = topRow; row < data.getChannelCount(); row++) {
                int top = TIME_BAR_HEIGHT + (row - topRow) * ROW_HEIGHT;
                if (top > getHeight()) break;
                drawChannel(canvas, data.getChannel(row), top);
                for (EPGEvent e : data.getEvents(row)) drawEvent(canvas, e, top, now);
            }
            int nowX = xOf(now);
            if (nowX >= CHANNEL_WIDTH && nowX < getWidth()) {
                paint.setColor(Color.rgb(229, 57, 53));
                canvas.drawRect(nowX - 1, TIME_BAR_HEIGHT, nowX + 2, getHeight(), paint);
            }
        }
        // reset button
        rect.set(getWidth() - RESET_SIZE, getHeight() - RESET_SIZE, getWidth(), getHeight());
        paint.setColor(Color.rgb(47, 95, 138));
        canvas.drawRect(rect, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText("Now", rect.left + 18, rect.centerY() + 8, paint);
    }

    private void drawChannel(Canvas canvas, EPGChannel channel, int top) {
        rect.set(0, top + GAP, CHANNEL_WIDTH - GAP, top + ROW_HEIGHT - GAP);
        paint.setColor(Color.rgb(28, 35, 43));
        canvas.drawRect(rect, paint);
        Bitmap logo = logo(channel.getImageURL());
        if (logo != null) {
            canvas.drawBitmap(logo, null, rect, paint);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawText(channel.getName(), rect.left + 10, rect.centerY() + 8, paint);
        }
    }

    private void drawEvent(Canvas canvas, EPGEvent e, int top, long now) {
        int left = Math.max(CHANNEL_WIDTH, xOf(e.getStart())), right = Math.min(getWidth(), xOf(e.getEnd()));
        if (right <= left) return;
        rect.set(left + GAP / 2, top + GAP, right - GAP / 2, top + ROW_HEIGHT - GAP);
        paint.setColor(e == focusedEvent ? Color.rgb(255, 152, 0) : e.isCurrent(now) ? Color.rgb(47, 95, 138) : Color.rgb(28, 35, 43));
        canvas.drawRect(rect, paint);
        paint.setColor(e == focusedEvent ? Color.BLACK : Color.WHITE);
        canvas.save();
        canvas.clipRect(rect);
        canvas.drawText(e.getTitle(), rect.left + 8, rect.centerY() + 8, paint);
        canvas.restore();
    }

    /** The logo from the cache, loading it the first time it is asked for. */
    private Bitmap logo(final String url) {
        if (url == null || url.isEmpty() || imageCache.containsKey(url) || imageTargets.containsKey(url)) return imageCache.get(url);
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                imageCache.put(url, bitmap);
                invalidate();
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        imageTargets.put(url, target);
        Picasso.with(getContext()).load(url).into(target);
        return null;
    }

    private void focus(EPGEvent event) {
        focusedEvent = event;
        focusedChannel = event.getChannel();
        showFocus();
        invalidate();
    }

    /** To the channel's event at the focused event's time (or the grid's left edge, if later); none at the ends. */
    private void focusChannel(EPGChannel channel) {
        if (channel == null) return;
        long time = focusedEvent == null ? now() : Math.max(focusedEvent.getStart(), leftTime);
        focusedChannel = channel;
        focusedEvent = eventAt(channel, time);
        showFocus();
        invalidate();
    }

    private void click(EPGEvent event) {
        if (listener == null) return;
        int row = data.indexOf(event.getChannel());
        listener.onEventClicked(row, data.getEvents(row).indexOf(event), event);
    }

    /** The event on at that time; else the first one after it; else the last; null without events. */
    private static EPGEvent eventAt(EPGChannel channel, long time) {
        List<EPGEvent> events = channel.getEvents();
        for (EPGEvent e : events) if (e.getEnd() > time) return e;
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }

    /** Scrolls so that the focused event (from its start, when it is out of sight) and the focused channel are on screen. */
    private void showFocus() {
        long shown = Math.max(HALF_HOUR, (getWidth() - CHANNEL_WIDTH) * 3600L / HOUR_WIDTH);
        if (focusedEvent != null && (focusedEvent.getEnd() <= leftTime || focusedEvent.getStart() >= leftTime + shown)) {
            leftTime = focusedEvent.getStart() - focusedEvent.getStart() % HALF_HOUR;
        }
        int rows = Math.max(1, (getHeight() - TIME_BAR_HEIGHT) / ROW_HEIGHT);
        int row = data.indexOf(focusedChannel);
        if (row < topRow) topRow = row;
        if (row >= topRow + rows) topRow = row - rows + 1;
    }

    private int xOf(long time) {
        return CHANNEL_WIDTH + (int) ((time - leftTime) * HOUR_WIDTH / 3600);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
