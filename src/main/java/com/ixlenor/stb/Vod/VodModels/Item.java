/*
 * Holds one catalogue entry's details: numeric id, type and level, plus text for title, year,
 * length, country, description, comments, cover, rating, subtype, actors and director. Unlike
 * Video it implements Serializable, so an Item can be passed or stored whole, and it sets no
 * defaults: every text field stays null and every int stays 0 until its setter runs.
 */
package com.ixlenor.stb.Vod.VodModels;

import java.io.Serializable;

public class Item implements Serializable {

    private int id;
    private String title;
    /**
     * Type and level are plain ints with no range check; any value given is stored.
     */
    private int type;
    /**
     * Year and length are kept as text, so no number parsing happens here.
     */
    private String year;
    private String length;
    private String country;
    private String description;
    private String comments;
    private String cover;
    private String maturity_rating;
    private String subtype;
    private int level;
    /**
     * Actors and director start null here, unlike Video and Episode, where they start as empty
     * strings.
     */
    private String actors;
    private String director;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public String getMaturity_rating() {
        return maturity_rating;
    }

    public void setMaturity_rating(String maturity_rating) {
        this.maturity_rating = maturity_rating;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setDirector(String director) {
        this.director = director;
    }
}
