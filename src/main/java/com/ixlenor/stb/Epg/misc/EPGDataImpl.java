/*
 * Flattens a map of channels to event lists into two parallel lists, so index i in both refers to
 * the same channel. EPG uses these positions as grid rows and indexOf to map a channel back to its
 * row. Row order follows the map's iteration order: a LinkedHashMap keeps insertion order, while a
 * HashMap gives no set order. Both the channels and their lists are kept as given, without
 * copying.
 */
package com.ixlenor.stb.Epg.misc;

import com.ixlenor.stb.Epg.domain.EPGChannel;
import com.ixlenor.stb.Epg.domain.EPGEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The guide grid's data: the channels in the map's order, and each channel's events.
 */
public class EPGDataImpl {

    private final List<EPGChannel> channels = new ArrayList<>();
    private final List<List<EPGEvent>> events = new ArrayList<>();

    public EPGDataImpl(Map<EPGChannel, List<EPGEvent>> data) {
        for (Map.Entry<EPGChannel, List<EPGEvent>> e : data.entrySet()) {
            channels.add(e.getKey());
            events.add(e.getValue());
        }
    }

    public EPGChannel getChannel(int position) {
        return channels.get(position);
    }

    /**
     * This is the map's value for that channel, which is a separate list from channel.getEvents()
     * unless the caller passed that same list.
     */
    public List<EPGEvent> getEvents(int channelPosition) {
        return events.get(channelPosition);
    }

    /**
     * Throws IndexOutOfBoundsException if either position falls outside its list.
     */
    public EPGEvent getEvent(int channelPosition, int programPosition) {
        return events.get(channelPosition).get(programPosition);
    }

    public int getChannelCount() {
        return channels.size();
    }

    /**
     * Returns -1 for a channel not in the grid. EPGChannel does not override equals, so the match
     * is by object identity.
     */
    public int indexOf(EPGChannel channel) {
        return channels.indexOf(channel);
    }

    public boolean hasData() {
        return !channels.isEmpty();
    }
}
