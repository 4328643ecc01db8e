/*
 * Wraps the artist list, which is stored by reference and not copied.
 */
package com.ixlenor.stb.Music.MusicModels;

import java.util.List;

public class Artists {

    private List<Artist> artist;

    public void setArtist(List<Artist> artist) {
        this.artist = artist;
    }
}
