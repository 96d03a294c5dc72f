/*
 * Keeps a lazily created shared instance holding a list of TagInfo, and offers a static parser
 * that finds '#'-prefixed tags in text as TagRange spans. TagListCallback refills tagInfos while
 * holding LOCK.
 */
package app.topic;

import android.text.TextUtils;

import com.app.user.tag.TagInfo;

import java.util.ArrayList;
import java.util.List;

public class TagCache {
    public static TagCache instance;

    /** Guards tagInfos: TagListCallback refills it and UpLiveGamePrepareFragment walks it under it. */
    public static final Object LOCK = new Object();

    //标签集合数组
    public List<TagInfo> tagInfos = new ArrayList<>();

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized TagCache getInstance() {
        if (instance == null) {
            instance = new TagCache();
        }
        return instance;
    }

    /**
     * Returns null for null or empty text. Example: "hi #a #b" yields "#a" spanning 3 to 4 and
     * "#b" spanning 6 to 7, end inclusive.
     */
    public static List<TagRange> parseTags(String text) {
        List<TagRange> ranges = new ArrayList<>();

        ranges.clear();

        if (TextUtils.isEmpty(text)) {
            return null;
        }

        char[] charArrays = text.toCharArray();
        int size = charArrays.length;
        for(int i = 0; i < size; i++) {

            //匹配#开头的标签
            if (charArrays[i] == '#') {
                int end = i + 1;

                //查找标签的结束位置
                while(end < size) {

                    //标签后面可能没有空格
                    if (charArrays[end] == '#') {
                        end = end - 1;
                        break;
                    }

                    if (charArrays[end] == ' ') {
                        end = end - 1;
                        break;
                    }

                    end = end + 1;
                }

                TagRange range = new TagRange();
                range.start = i;

                if (end >= size) {
                    range.end = size - 1;
                } else {
                    range.end = end;
                }

                // A '#' followed directly by a space, another '#' or the end of the text gives end
                // equal to i and is skipped.
                if (i < range.end) {
                    range.text = text.substring(i, range.end + 1);
                    ranges.add(range);

                    // Jumping to end lets the loop's i++ resume just after the tag.
                    i = end;
                }
            }
        }

        return ranges;
    }
}
