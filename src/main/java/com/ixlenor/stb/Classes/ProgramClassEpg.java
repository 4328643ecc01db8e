/*
 * Mutable holder for one programme in the guide, carrying separate live and on-demand names and
 * descriptions, a runtime string, a stream URL and an attributes object, all stored as given.
 */
package com.ixlenor.stb.Classes;

public class ProgramClassEpg {
    String live_name;
    AttributesClass attributes;
    String runtime;
    String vod_name;


    public String getVod_description() {
        return vod_description;
    }

    public void setVod_description(String vod_description) {
        this.vod_description = vod_description;
    }

    /**
     * Declared after its accessors, which Java allows; like the other fields it is
     * package-private.
     */
    String vod_description;
    String live_description;
    String hls_url;

    /**
     * Arguments do not follow field order: live_name, attributes, hls_url, runtime,
     * vod_description, vod_name, live_description; the six Strings can be swapped without a
     * compile error, and attributes is kept by reference.
     */
    public ProgramClassEpg(String live_name, AttributesClass attributes, String hls_url, String runtime, String vod_description, String vod_name, String live_description) {
        this.live_name = live_name;
        this.attributes = attributes;
        this.hls_url = hls_url;
        this.runtime = runtime;
        this.vod_description = vod_description;
        this.vod_name = vod_name;
        this.live_description = live_description;
    }

    public ProgramClassEpg() {
    }

    public String getLive_name() {
        return live_name;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    public String getLive_description() {
        return live_description;
    }

    public void setLive_description(String live_description) {
        this.live_description = live_description;
    }

    public String getVod_name() {
        return vod_name;
    }

    public void setVod_name(String vod_name) {
        this.vod_name = vod_name;
    }

    /**
     * Runtime is held as text; nothing here parses it into a number or a duration.
     */
    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public AttributesClass getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributesClass attributes) {
        this.attributes = attributes;
    }

    public String getHls_url() {
        return hls_url;
    }

    public void setHls_url(String hls_url) {
        this.hls_url = hls_url;
    }
}
