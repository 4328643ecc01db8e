/*
 * Data holder for one programme: start, stop, title, description, icon, video source and video
 * type, all as strings. desc, iconSrc and videoType have setters only, so this class never gives
 * them back. Start and stop remain unparsed text, and any conversion to times is left to callers.
 */
package com.ixlenor.stb.Epg.EpgModels;

public class ProgrammList {

    private String start;
    private String stop;
    private String title;
    private String desc;
    private String iconSrc;
    private String videoSrc;
    private String videoType;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public String getTitle() {
        return title;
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

    public String getVideoSrc() {
        return videoSrc;
    }

    public void setVideoSrc(String videoSrc) {
        this.videoSrc = videoSrc;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
