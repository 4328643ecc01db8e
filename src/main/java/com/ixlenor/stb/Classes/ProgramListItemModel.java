/*
 * Data holder for one programme entry with name, start, stop and runtime strings. runtime has a
 * setter but no getter, so the value stored there is never read back through this class.
 */
package com.ixlenor.stb.Classes;

public class ProgramListItemModel {

    private String name;
    private String start;
    private String stop;
    private String runtime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }
}
