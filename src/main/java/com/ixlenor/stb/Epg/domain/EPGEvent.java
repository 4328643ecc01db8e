package com.ixlenor.stb.Epg.domain;

/**
 * A programme block of the guide grid. start and end are Unix seconds, as the guide feed gives
 * them; the event runs from start up to, not including, end.
 */
public class EPGEvent {

    private final long start;
    private final long end;
    private final String title;
    private final String videoSrc;
    private final EPGChannel channel;
    private EPGEvent previousEvent, nextEvent;

    public EPGEvent(long start, long end, String title, String videoSrc, EPGChannel channel) {
        this.start = start;
        this.end = end;
        this.title = title;
        this.videoSrc = videoSrc;
        this.channel = channel;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoSrc() {
        return videoSrc;
    }

    public EPGChannel getChannel() {
        return channel;
    }

    public EPGEvent getPreviousEvent() {
        return previousEvent;
    }

    public void setPreviousEvent(EPGEvent previousEvent) {
        this.previousEvent = previousEvent;
    }

    public EPGEvent getNextEvent() {
        return nextEvent;
    }

    public void setNextEvent(EPGEvent nextEvent) {
        this.nextEvent = nextEvent;
    }

    /** On air at this Unix second. */
    public boolean isCurrent(long nowSeconds) {
        return start <= nowSeconds && nowSeconds < end;
    }
}
