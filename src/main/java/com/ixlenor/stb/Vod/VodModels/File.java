/*
 * Holds one playable file entry with its quality, address and token; Episode keeps these in its
 * files list, so this class stays Serializable for an Episode to be written out whole.
 */
package com.ixlenor.stb.Vod.VodModels;

import java.io.Serializable;

public class File implements Serializable {

    /**
     * The ints start at 0 and the strings at null until the setters run.
     */
    private int id;
    private int episodeid;
    private String type;
    private String quality;
    private String value;
    private String url;
    private String token;

    public void setId(int id) {
        this.id = id;
    }

    public void setEpisodeid(int episodeid) {
        this.episodeid = episodeid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setValue(String value) {
        this.value = value;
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
}
