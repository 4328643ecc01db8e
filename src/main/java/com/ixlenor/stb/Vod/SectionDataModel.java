/*
 * Holds one genre section of the VOD list: its heading, its genre id and the growing list of its
 * cards. RecyclerViewDataAdapter reads the heading and id, and appends each page it fetches to the
 * card list.
 */
package com.ixlenor.stb.Vod;

import java.util.ArrayList;

public class SectionDataModel {

    private String headerTitle;
    /**
     * This must be a decimal integer string, because the next-page fetch turns it into the genre
     * id with Integer.valueOf, which throws on anything else, null included.
     */
    private String headerID;
    private String feedUrl;
    private String position;
    private ArrayList<SingleItemModel> allItemInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getHeaderID() {
        return headerID;
    }

    public void setHeaderID(String headerID) {
        this.headerID = headerID;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Returns the list itself, so pages added to it in place show up in the row's adapter once
     * that adapter is notified.
     */
    public ArrayList<SingleItemModel> getAllItemInSection() {
        return allItemInSection;
    }

    public void setAllItemInSection(ArrayList<SingleItemModel> allItemInSection) {
        this.allItemInSection = allItemInSection;
    }
}
