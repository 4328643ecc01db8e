/*
 * Mutable holder for one section of music items: a header title and id, a selection flag, a feed
 * URL and the list of items the section contains.
 */
package com.ixlenor.stb.Classes;

import com.ixlenor.stb.Music.SingleItemModel;

import java.util.ArrayList;

public class SectionDataMusicModel {

    private String headerTitle;
    private String headerID;
    /**
     * Package-private, unlike the other fields, and false until setSelected is called.
     */
    boolean selected;
    private String feedUrl;

    /**
     * Leaves the item list null as well as every text field.
     */
    public SectionDataMusicModel() {

    }

    private ArrayList<SingleItemModel> allItemInSection;

    /**
     * Sets only the title and the item list, keeping the list reference as passed; headerID and
     * feedUrl stay null and selected stays false.
     */
    public SectionDataMusicModel(String headerTitle, ArrayList<SingleItemModel> allItemInSection) {
        this.headerTitle = headerTitle;
        this.allItemInSection = allItemInSection;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getHeaderID() {
        return headerID;
    }

    public void setHeaderID(String headerID) {
        this.headerID = headerID;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public ArrayList<SingleItemModel> getAllItemInSection() {
        return allItemInSection;
    }

    public void setAllItemInSection(ArrayList<SingleItemModel> allItemInSection) {
        this.allItemInSection = allItemInSection;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }
}
