/*
 * Holds one track's fields. Name, url, length and artist have getters. Id, episodeid, token,
 * playStatus and playPause are only set here. Every String stays null until set.
 */
package com.ixlenor.stb.Music.MusicModels;

public class File {

    private int id;
    private String name;
    private int episodeid;
    private String url;
    private String token;
    /**
     * Kept as the string given, with no parsing or unit applied here.
     */
    private String length;
    /**
     * playStatus and playPause are free strings, and no allowed values are checked here.
     */
    private String playStatus;
    private String playPause;
    private String artist;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEpisodeid(int episodeid) {
        this.episodeid = episodeid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }

    public void setPlayPause(String playPause) {
        this.playPause = playPause;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }
}
