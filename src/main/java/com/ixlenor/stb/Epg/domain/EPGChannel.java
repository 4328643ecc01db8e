/*
 * Channels are joined through previous and next links, which whoever builds them must set on both
 * sides; EPG follows these links for up and down moves. Nothing here sorts the events, so the time
 * order EPG relies on depends entirely on the order of addEvent calls. getEvents returns the live
 * list, not a copy.
 */
package com.ixlenor.stb.Epg.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel row of the guide grid: logo, name, id, its events in time order and its neighbours
 * (null at the ends).
 */
public class EPGChannel {

    private final String imageURL;
    private final String name;
    private final String id;
    private final List<EPGEvent> events = new ArrayList<>();
    private EPGChannel previousChannel, nextChannel;

    public EPGChannel(String imageURL, String name, String id) {
        this.imageURL = imageURL;
        this.name = name;
        this.id = id;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public List<EPGEvent> getEvents() {
        return events;
    }

    /**
     * Appends without checking for duplicates, so the same event added twice appears twice.
     */
    public void addEvent(EPGEvent event) {
        events.add(event);
    }

    public EPGChannel getPreviousChannel() {
        return previousChannel;
    }

    public void setPreviousChannel(EPGChannel previousChannel) {
        this.previousChannel = previousChannel;
    }

    public EPGChannel getNextChannel() {
        return nextChannel;
    }

    public void setNextChannel(EPGChannel nextChannel) {
        this.nextChannel = nextChannel;
    }
}
