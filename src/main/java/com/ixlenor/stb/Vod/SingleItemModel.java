/*
 * Holds one video card. Every field is set once by the constructor and only read afterwards, since
 * there are no setters; the row adapter shows getName and getCoverUrl.
 */
package com.ixlenor.stb.Vod;

public class SingleItemModel {

    private String name;
    private String url;
    private String coverUrl;
    /**
     * The next-page fetch reads this with getInt, so a non-numeric id makes that whole page fail.
     */
    private int vodFileId;
    private String artist;
    private String genre;
    private String language;
    private String year;
    private String mRating;
    private String filescount;
    private String startTime;
    // No constructor argument or setter fills this; the callers read it anyway, so it stays null.
    private String description;

    /**
     * The argument order is fixed, and seven of the Strings sit side by side, so a swap still
     * compiles. The next-page fetch passes title, feed_url, cover and id, then "" for artist
     * through startTime. For example, id 7 titled "X" gives getVodFileId() 7, getName() "X" and
     * getGenre() "".
     */
    public SingleItemModel(String name, String url, String coverUrl, int vodFileId, String artist, String genre, String language, String year, String mRating, String filescount, String startTime) {
        this.name = name;
        this.url = url;
        this.coverUrl = coverUrl;
        this.vodFileId = vodFileId;
        this.artist = artist;
        this.genre = genre;
        this.language = language;
        this.year = year;
        this.mRating = mRating;
        this.filescount = filescount;
        this.startTime = startTime;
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

    public String getArtist() {
        return artist;
    }

    public String getGenre() {
        return genre;
    }

    public String getLanguage() {
        return language;
    }

    public String getYear() {
        return year;
    }

    public String getmRating() {
        return mRating;
    }

    public String getFilescount() {
        return filescount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDescription() {
        return description;
    }
}
