/*
 * Wraps the year list, which is stored by reference and not copied.
 */
package com.ixlenor.stb.Music.MusicModels;

import java.util.List;

public class Years {

    private List<Year> year;

    public void setYear(List<Year> year) {
        this.year = year;
    }
}
