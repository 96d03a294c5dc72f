package app.follow;

import app.counter.VideoEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the follow page: its type ("6", "8", "9"...), the rows it holds, whether more
 * pages follow, and whether it changed since the last load.
 */
public class FollowItemData {
    public String type;
    public List<VideoEntry> items = new ArrayList<>();
    public boolean hasMore;
    public boolean changed;
}
