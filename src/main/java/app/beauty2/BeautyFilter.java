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
}
