/*
 * Mutable holder for one favourite channel: a numeric id plus the name, description, stream URL,
 * feed URL and image URL as strings, with no checks on any value.
 */
package com.ixlenor.stb.Classes;

public class FavoriteClass {
    /**
     * Held as an int, unlike the String channel ids in ChannelListClass and EpgPojoClass, so
     * callers moving ids between them must convert; the no-argument constructor leaves it 0.
     */
    int channel_id;
    String  channel_name;
    String channel_description;
    String channel_url;
    String feed_url;
    String sd_image;


    /**
     * Parameters run in the reverse of the field order, from sd_image through to channel_name, and
     * the five Strings can be swapped without a compile error.
     */
    public FavoriteClass(int channel_id, String sd_image, String feed_url, String channel_url, String channel_description, String channel_name) {
        this.channel_id = channel_id;
        this.channel_name = channel_name;
        this.channel_description = channel_description;
        this.channel_url = channel_url;
        this.feed_url = feed_url;
        this.sd_image = sd_image;
    }

    public FavoriteClass() {
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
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

    public String getFeed_url() {
        return feed_url;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }

    public String getSd_image() {
        return sd_image;
    }

    public void setSd_image(String sd_image) {
        this.sd_image = sd_image;
    }
}
