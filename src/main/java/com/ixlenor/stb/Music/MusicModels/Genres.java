/*
 * Wraps the genre list, which is stored by reference and not copied.
 */
package com.ixlenor.stb.Music.MusicModels;

import java.util.List;

public class Genres {

    private List<Genre> genre;

    public void setGenre(List<Genre> genre) {
        this.genre = genre;
    }
}
