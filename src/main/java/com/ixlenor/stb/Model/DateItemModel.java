/*
 * Pairs a date string with a year string. Only the date can be read back.
 */
package com.ixlenor.stb.Model;

public class DateItemModel {

    private String date;
    private String year;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
