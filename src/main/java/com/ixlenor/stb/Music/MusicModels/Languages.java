/*
 * Wraps the language list, which is stored by reference and not copied.
 */
package com.ixlenor.stb.Music.MusicModels;

import java.util.List;

public class Languages {

    private List<Language> language;

    public void setLanguage(List<Language> language) {
        this.language = language;
    }
}
