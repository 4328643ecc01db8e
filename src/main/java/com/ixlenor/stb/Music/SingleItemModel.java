/*
 * Fixed once built. The constructor takes name, url, cover url and VOD file id, and only getters
 * follow, so changing an item takes a new object.
 */
package com.ixlenor.stb.Music;

public class SingleItemModel {

    private String name;
    private String url;
    private String coverUrl;
    private int vodFileId;

    public SingleItemModel(String name, String url, String coverUrl, int vodFileId) {
        this.name = name;
        this.url = url;
        this.coverUrl = coverUrl;
        this.vodFileId = vodFileId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getVodFileId() {
        return vodFileId;
    }
}
