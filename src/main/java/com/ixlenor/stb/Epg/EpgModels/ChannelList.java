/*
 * Data holder for one channel of parsed guide data: id, display name, a url, an icon source and
 * its programme list. The url can be set but has no getter. The programme list is kept as the
 * caller's own list, not a copy, so later changes to it show here.
 */
package com.ixlenor.stb.Epg.EpgModels;

import java.util.ArrayList;

public class ChannelList {

    private String id;
    private String displayName;
    private String url;
    private String iconSrc;
    private ArrayList<ProgrammList> programmList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconSrc() {
        return iconSrc;
    }

    public void setIconSrc(String iconSrc) {
        this.iconSrc = iconSrc;
    }

    public ArrayList<ProgrammList> getProgrammList() {
        return programmList;
    }

    public void setProgrammList(ArrayList<ProgrammList> programmList) {
        this.programmList = programmList;
    }
}
