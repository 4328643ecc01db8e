package com.ixlenor.stb.Classes;

/**
 * Start and end of a programme as shown ("HH:mm").
 */
public class AttributesClass {
    String start;
    String end;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
