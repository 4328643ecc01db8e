/*
 * Holds one programme's fields as set from the response. Only id can be read back here; every
 * other field has a setter and no getter.
 */
package com.ixlenor.stb.LeanEpg;

/**
 * One programme of a channel in a getleanbackepgs response.
 */
public class ProgramList {

    /**
     * Defaults to 0 when never set.
     */
    private int id;
    private String title;
    private String desc;
    private String iconSrc;
    private String videoSrc;
    private String videoType;
    /**
     * start and stop stay unparsed strings, and nothing here checks that stop comes after start.
     */
    private String start;
    private String stop;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconSrc(String iconSrc) {
        this.iconSrc = iconSrc;
    }

    public void setVideoSrc(String videoSrc) {
        this.videoSrc = videoSrc;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }
}
