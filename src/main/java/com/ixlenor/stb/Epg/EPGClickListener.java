package com.ixlenor.stb.Epg;

import com.ixlenor.stb.Epg.domain.EPGChannel;
import com.ixlenor.stb.Epg.domain.EPGEvent;

/**
 * What the guide grid reports: a channel or an event picked (touch or D-pad centre), and the
 * reset button.
 */
public interface EPGClickListener {

    void onChannelClicked(int position, EPGChannel channel);

    void onEventClicked(int channelPosition, int eventPosition, EPGEvent event);

    void onResetButtonClicked();
}
