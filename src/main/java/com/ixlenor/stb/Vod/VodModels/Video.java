/*
 * Holds one video's catalogue details as set from outside and reads them back through getters. Id,
 * type and level are ints; year, length, episode and season counts and start time are kept as text
 * with no parsing. It does not implement Serializable, unlike Item, Season and Episode.
 */
package com.ixlenor.stb.Vod.VodModels;

public class Video {

    private int id;
    private String title;
    private int type;
    private String year;
    private String length;
    private String country;
    private String maturity_rating;
    private int level;
    /**
     * SubType, actors, director and genre start as empty strings, so their getters give null only
     * if a setter stores null; description, cover and the other text fields start null.
     */
    private String subType = "";
    private String actors = "";
    private String director = "";
    /**
     * Genre is a single string here, not a Genre object or list.
     */
    private String genre = "";
    private String description;
    private String comments;
    private String cover;
    private String feedUrl;
    /**
     * Both counts are Strings, so a caller that needs arithmetic must parse them, and a value such
     * as "" or "12a" is stored unchanged.
     */
    private String episodesCount;
    private String seasonscount;
    /**
     * Start time is stored and returned as the given text; nothing here checks its format.
     */
    private String startTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the int as set; 0 until setType runs.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMaturity_rating() {
        return maturity_rating;
    }

    public void setMaturity_rating(String maturity_rating) {
        this.maturity_rating = maturity_rating;
    }

    /**
     * Level is 0 until setLevel runs; no range is enforced.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public String getEpisodesCount() {
        return episodesCount;
    }

    public void setEpisodesCount(String episodesCount) {
        this.episodesCount = episodesCount;
    }

    public String getSeasonscount() {
        return seasonscount;
    }

    public void setSeasonscount(String seasonscount) {
        this.seasonscount = seasonscount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
