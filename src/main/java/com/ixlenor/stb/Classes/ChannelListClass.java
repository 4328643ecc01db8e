/*
 * Mutable holder for one channel row: its name, image, feed and stream URLs, description, id,
 * current programme name and description, playback type, number, a DVR flag, a time window and an
 * optional list of programme items. Every value is kept exactly as given, with no parsing or
 * checks. All fields are package-private, so other classes in this package can read or write them
 * directly, bypassing the accessors. An object is built either through the ten-argument
 * constructor or empty and then filled through setters.
 */
package com.ixlenor.stb.Classes;

import java.util.ArrayList;

public class ChannelListClass {
    /**
     * All text values, including the channel number and the DVR flag, are stored as raw strings,
     * and any conversion is left to callers.
     */
    String channel_name;
    String image_url;
    String feed_url;
    String channel_url;
    String channel_description;
    String channel_id;
    String programm_description;
    String programm_name;
    String playback_type;
    String channelnumber;
    String dvrenabled;

    /**
     * Start and end are free-form strings; nothing here checks their format or that the start
     * comes before the end.
     */
    String startTime;
    String endTime;
 /**
  * Defaults to false and changes only through setPlaying, since no constructor sets it.
  */
 boolean isPlaying;

    /**
     * Stays null until setProgramListItemModelArrayList is called, so readers must allow for null.
     */
    ArrayList<ProgramListItemModel> programListItemModelArrayList;

    /**
     * Every parameter is a String, so arguments passed in the wrong order still compile and land
     * in the wrong fields; dvrenabled, startTime, endTime, isPlaying and the programme list keep
     * their defaults of null or false.
     */
    public ChannelListClass(String channel_name, String image_url, String feed_url, String channel_url, String channel_description, String channel_id, String programm_description, String programm_name,String playback_type,String channelnumber) {
        this.channel_name = channel_name;
        this.image_url = image_url;
        this.feed_url = feed_url;
        this.channel_url = channel_url;
        this.channel_description = channel_description;
        this.channel_id = channel_id;
        this.programm_description = programm_description;
        this.programm_name = programm_name;
        this.playback_type=playback_type;
        this.channelnumber=channelnumber;
    }

    /**
     * Leaves every field null and isPlaying false until the setters fill them.
     */
    public ChannelListClass() {
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getChannelnumber() {
        return channelnumber;
    }

    public void setChannelnumber(String channelnumber) {
        this.channelnumber = channelnumber;
    }

    public String getPlayback_type() {
        return playback_type;
    }

    public void setPlayback_type(String playback_type) {
        this.playback_type = playback_type;
    }

    public String getProgramm_description() {
        return programm_description;
    }

    public void setProgramm_description(String programm_description) {
        this.programm_description = programm_description;
    }

    public String getProgramm_name() {
        return programm_name;
    }

    public void setProgramm_name(String programm_name) {
        this.programm_name = programm_name;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_description() {
        return channel_description;
    }

    public void setChannel_description(String channel_description) {
        this.channel_description = channel_description;
    }

    public String getChannel_url() {
        return channel_url;
    }

    public void setChannel_url(String channel_url) {
        this.channel_url = channel_url;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getFeed_url() {
        return feed_url;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }

    public String getDvrenabled() {
        return dvrenabled;
    }

    public void setDvrenabled(String dvrenabled) {
        this.dvrenabled = dvrenabled;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this object.
     */
    public ArrayList<ProgramListItemModel> getProgramListItemModelArrayList() {
        return programListItemModelArrayList;
    }

    public void setProgramListItemModelArrayList(ArrayList<ProgramListItemModel> programListItemModelArrayList) {
        this.programListItemModelArrayList = programListItemModelArrayList;
    }

    public String getStartTime() {
        return startTime;
    }
    public String getEndTime() {
        return endTime;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
