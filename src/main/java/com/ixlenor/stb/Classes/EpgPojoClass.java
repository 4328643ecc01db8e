/*
 * Mutable holder for one guide entry: a name, a stream URL, a playback type, high- and
 * standard-definition image URLs, a description and a channel id, all kept as plain strings
 * without checks.
 */
package com.ixlenor.stb.Classes;

public class EpgPojoClass {
    String name;
    String channel_id;
    String hls_url;
    String playback_type;
    String hd_image;
    String sd_image;
    String description;

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    /**
     * No channel id is taken here, so channel_id stays null until setChannel_id is called; all six
     * arguments are Strings and must follow the order name, hls_url, playback_type, hd_image,
     * sd_image, description, or they end up in the wrong fields.
     */
    public EpgPojoClass(String name, String hls_url, String playback_type, String hd_image, String sd_image, String description) {
        this.name = name;
        this.hls_url = hls_url;
        this.playback_type = playback_type;
        this.hd_image = hd_image;
        this.sd_image = sd_image;
        this.description = description;
    }

    /**
     * Leaves every field null until the setters are used.
     */
    public EpgPojoClass() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHls_url() {
        return hls_url;
    }

    public void setHls_url(String hls_url) {
        this.hls_url = hls_url;
    }

    public String getPlayback_type() {
        return playback_type;
    }

    public void setPlayback_type(String playback_type) {
        this.playback_type = playback_type;
    }

    public String getHd_image() {
        return hd_image;
    }

    public void setHd_image(String hd_image) {
        this.hd_image = hd_image;
    }

    public String getSd_image() {
        return sd_image;
    }

    public void setSd_image(String sd_image) {
        this.sd_image = sd_image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
