package com.ixlenor.stb.LeanEpg;

/**
 * One channel of a getleanbackepgs response: its id, display name, stream url and logo.
 */
public class ChannelList {

    private int id;
    private String displayName;
    private String url;
    private String iconSrc;

    public void setId(int id) {
        this.id = id;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIconSrc(String iconSrc) {
        this.iconSrc = iconSrc;
    }
}
