package app.follow;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the follow page: its type ("6", "8", "9"...), the rows it holds, whether more
 * pages follow, and whether it changed since the last load. The rows are the follow page's video
 * entries (app.counter.VideoEntry); the list is left raw so that this holder needs no more.
 */
public class FollowItemData {
    public String type;
    public List items = new ArrayList();
    public boolean hasMore;
    public boolean changed;
}
