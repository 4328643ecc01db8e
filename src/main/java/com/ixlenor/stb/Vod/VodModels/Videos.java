/*
 * Wraps a list of Video entries, stored as given with no copy.
 */
package com.ixlenor.stb.Vod.VodModels;

import java.util.List;

public class Videos {

    private List<Video> video;

    public void setVideo(List<Video> video) {
        this.video = video;
    }
}
