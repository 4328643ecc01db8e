/*
 * Holds one episode's details and the File entries that can play it, filled through setters and
 * read through getters with no checks or conversion. Being Serializable, a whole Episode, its
 * ArrayList and every File in it can be written out together, which needs File to stay
 * Serializable too.
 */
package com.ixlenor.stb.Vod.VodModels;

import java.io.Serializable;
import java.util.ArrayList;

public class Episode implements Serializable {

    private int id;
    private int seasonid;
    private String name;
    private String cover;
    private String length;
    private String releaseDate;
    private String description;
    private String mRating;
    /**
     * Director and actors start as empty strings, so their getters give "" rather than null until
     * set; the other text fields start null.
     */
    private String director = "";
    private String actors = "";
    private ArrayList<File> files;

    public void setId(int id) {
        this.id = id;
    }

    public void setSeasonid(int seasonid) {
        this.seasonid = seasonid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getmRating() {
        return mRating;
    }

    public void setmRating(String mRating) {
        this.mRating = mRating;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public ArrayList<File> getFiles() {
        return files;
    }

    /**
     * Stores the caller's list itself, so later changes to it show here; a null list is kept as
     * null.
     */
    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }
}
