/*
 * Filters incoming feed pages against every feed id seen so far, keeping only first occurrences
 * and recording each kept item's position in one running list.
 */
package app.follow.action;

import com.app.follow.bean.DynamicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FeedDeduplicator {

    // 列表数据对象
    public List<DynamicBean> feeds = new ArrayList<>();
    // <feedId，position> 关系映射表
    public HashMap<String, Integer> idIndex = new HashMap<>();

    /**
     * Removes in place from the given list, which must support Iterator.remove, each item whose
     * feed id is already indexed, including repeats within the same list. New items are appended
     * to feeds and indexed at their position there, e.g. page [b, c] after [a, b] returns [c],
     * with c at index 2.
     */
    public List<DynamicBean> removeDuplicates(List<DynamicBean> dynamicBeanList){
        Iterator<DynamicBean> iterator = dynamicBeanList.iterator();

        while(iterator.hasNext()){
            DynamicBean dataBean = iterator.next();
            final String id = dataBean.getFeed_id();

            if (idIndex.containsKey(id)) {
                iterator.remove();
            } else {
                int pos = feeds.size();
                idIndex.put(id, pos);
                feeds.add(dataBean);
            }

        }

        return dynamicBeanList;
    }

    public FeedDeduplicator() {
    }

    /**
     * One shared instance; feeds and idIndex only grow, since no method here clears them.
     */
    public static final class SingletonHolder {
        public static final FeedDeduplicator instance = new FeedDeduplicator();
    }
}
