package base.core.dynamic.data;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.dynamic.presenter.bo.LikeBO;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who liked one feed, as its like tab loads them: the list (newest page in front), the
 * feed and the like source the like page request names, and whether a page is loading.
 */
public class LikeData {

    /** The loaded likes. */
    public static class LikeList {
        public final List<LikeBO> list = new ArrayList<>();

        public List<LikeBO> getList() {
            return list;
        }
    }

    public final FeedBO feed;
    public int sourceType;
    public boolean loading;
    public final LikeList likeList = new LikeList();

    public LikeData(FeedBO feed) {
        this.feed = feed;
    }

    public List<LikeBO> getLikes() {
        return likeList.getList();
    }
}
