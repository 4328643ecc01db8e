/*
 * Plain data holder for one list entry with a name, an int image field, a feed URL and a category
 * id, each having a getter and a setter.
 */
package com.ixlenor.stb.Classes;

public class ItemClass {

    private String name;
    private int image_url;
    private String feed_url;
    private String categoryId;
    // Nothing sets this; InnerChannelNameAdapter reads it, so it stays null.
    private String vod_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns an int, not a string, so callers get a number here whatever the field's name
     * suggests.
     */
    public int getImage_url() {
        return image_url;
    }

    public void setImage_url(int image_url) {
        this.image_url = image_url;
    }

    public String getFeed_url() {
        return feed_url;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getVod_url() {
        return vod_url;
    }
}
