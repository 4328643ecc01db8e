/*
 * Holds one album's id, name, cover and feed url. All four are write-only here, with setters and
 * no getters.
 */
package com.ixlenor.stb.Music.MusicModels;

public class Album {

    private int id;
    private String name;
    private String cover;
    private String feedUrl;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }
}
