/*
 * Carries one category record: id, number, display name, feed address and the Genre list under it,
 * each set and read through plain accessors with no checks.
 */
package com.ixlenor.stb.Vod.VodModels;

import java.util.List;

public class Category {

    private Long id;
    private Long number;
    private String name;
    private String feedUrl;
    private List<Genre> genres;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNumber(Long number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setGenres(List<Genre> genres) {
        this.genres = genres;
    }
}
