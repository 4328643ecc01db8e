/*
 * Mutable pair of a menu title and a feed URL, both null after construction until their setters
 * are called.
 */
package com.ixlenor.stb.Classes;

public class MenuItemModel {

    String title;
    String feedUrl;

    public MenuItemModel() {
    }

    public String getTitle() {
        return title;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setTitle(String title) {
        this.title=title;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl=feedUrl;
    }
}
