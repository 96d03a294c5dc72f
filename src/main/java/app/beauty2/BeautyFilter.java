package app.beauty2;

public class BeautyFilter {

    public String title;

    public String source;

    public String description;

    public int sortOrder;

    public int level;

    /**
     * state starts at 1; all other fields default to null, zero or false.
     */
    public byte state = 1;

    public boolean enabled;

    public int index;

    /** The filter's id on the server ("filterID"). */
    public int filterId;

    /** The download address of the filter's zip ("filterZip"). */
    public String filterZip;

    /** The file name inside the unpacked zip ("filterZipName"). */
    public String filterZipName;

    /** Whether the filter is the one picked in the panel. */
    public boolean selected;
}
