/*
 * Holds an item's id, title and cover. Only the cover can be read back, and it stays null until
 * set.
 */
package com.ixlenor.stb.Music.MusicModels;

public class Item {

    private int id;
    private String title;
    private String cover;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
