/*
 * Holds a radio category's id, name and feed url. Only the name can be read back, and the radio
 * category list adapter uses it as the row text.
 */
package com.ixlenor.stb.Radio.RadioModels;

public class RadioCategoryItem {

    private int id;
    private String name;
    private String feedUrl;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }
}
