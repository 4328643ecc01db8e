/*
 * Holds one genre entry: id, the category id it is filed under, name and feed address; Category
 * keeps a List of these.
 */
package com.ixlenor.stb.Vod.VodModels;

public class Genre {

    private int id;
    private int categoryid;
    private String name;
    private String feedUrl;

    public void setId(int id) {
        this.id = id;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }
}
