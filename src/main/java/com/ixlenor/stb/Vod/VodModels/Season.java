/*
 * Holds one season: its id, the id of the video it belongs to, name, cover, description and its
 * Episode list. It is Serializable along with its ArrayList of Episode, which is itself
 * Serializable, so a season and its episodes can be written out together.
 */
package com.ixlenor.stb.Vod.VodModels;

import java.io.Serializable;
import java.util.ArrayList;

public class Season implements Serializable {

    private int id;
    private int videoid;
    private String name;
    private String cover;
    private String description;
    private ArrayList<Episode> episodes;

    public void setId(int id) {
        this.id = id;
    }

    public int getVideoid() {
        return videoid;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<Episode> getEpisodes() {
        return episodes;
    }

    /**
     * Keeps the caller's list, not a copy.
     */
    public void setEpisodes(ArrayList<Episode> episodes) {
        this.episodes = episodes;
    }
}
