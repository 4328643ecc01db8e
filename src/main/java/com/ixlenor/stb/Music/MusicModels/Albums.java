/*
 * Wraps the album list, which is stored by reference and not copied.
 */
package com.ixlenor.stb.Music.MusicModels;

import java.util.List;

public class Albums {

    private List<Album> album;

    public void setAlbum(List<Album> album) {
        this.album = album;
    }
}
