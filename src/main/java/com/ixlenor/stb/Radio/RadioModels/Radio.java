/*
 * Holds one radio station's fields as get/set pairs. Every field except token can be read back,
 * and each String stays null until set.
 */
package com.ixlenor.stb.Radio.RadioModels;

public class Radio {

    private int id;
    private String title;
    private String url;
    private String token;
    /**
     * The station list adapters show this through String.valueOf, so a station whose number was
     * never set shows 0.
     */
    private int number;
    private String cover;
    private String description;
    /**
     * Kept as a raw string, with no parsing or range check here.
     */
    private String mrating;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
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

    public String getMrating() {
        return mrating;
    }

    public void setMrating(String mrating) {
        this.mrating = mrating;
    }
}
