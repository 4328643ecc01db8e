/*
 * Carries the fields of one card as plain get/set pairs, with no checks or defaults beyond the
 * language's own: every String starts null and vodFileId starts at 0 until a setter runs.
 */
package com.ixlenor.stb.LeanEpg;

/**
 * The item of a card in the lean-back rows (a programme, a video or an album), drawn by
 * CardPresenter.
 */
public class Movie {

    private String title;
    private String studio;
    private String cardImageUrl;
    /**
     * An int, so an unset id reads as 0 and cannot be told apart from a real id of 0.
     */
    private int vodFileId;
    private String headerID;
    private String url;
    /**
     * Kept as the raw string given. Nothing here parses or compares startTime or url, so any
     * format rule lies with the code that sets them.
     */
    private String startTime;
    private String program_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStudio() {
        return studio;
    }

    public void setStudio(String studio) {
        this.studio = studio;
    }

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public void setCardImageUrl(String cardImageUrl) {
        this.cardImageUrl = cardImageUrl;
    }

    public int getVodFileId() {
        return vodFileId;
    }

    public void setVodFileId(int vodFileId) {
        this.vodFileId = vodFileId;
    }

    public String getHeaderID() {
        return headerID;
    }

    public void setHeaderID(String headerID) {
        this.headerID = headerID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    // Nothing sets this, so it stays null.
    public String getProgram_id() {
        return program_id;
    }
}
