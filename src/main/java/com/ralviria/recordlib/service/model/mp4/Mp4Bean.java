package com.ralviria.recordlib.service.model.mp4;

import java.io.Serializable;

/**
 * A recorded mp4 kept in the cache: its file (directory path and name), its aspect, the tag it was
 * recorded under, and its upload state and upload start time.
 */
public class Mp4Bean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    /** Directory of the file, ending with a separator; path.concat(name) is the file. */
    public String path;
    public int width;
    public int height;
    public String tagName;
    public int state;
    public long uploadBegTime;
}
