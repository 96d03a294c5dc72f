/*
 * Builds a two-level table of group tags from string-array resources and answers id-to-name
 * lookups against it. The private constructor runs once through Holder.instance. It reads one
 * names array for the top-level groups and one names array per group, and pairs each name by
 * position with a hard-coded id. The results go into the static groupTags list, which findTagName
 * scans.
 */
package app.letter.listeners;

import com.app.letter.view.BO.GroupTagInfo;
import com.app.livesdk.R;

import java.util.ArrayList;
import java.util.List;

import app.resources.ResourceProvider;

public class GroupTagRepository {
    /**
     * Group ids run from 100 to 700, and each child id starts with its group's hundreds digit, so
     * 203 is the third tag under group 200. No id appears twice across the two levels.
     */
    public static final int[] GROUP_IDS = {100, 200, 300, 400, 500, 600, 700};
    public static final int[] MAKE_FRIENDS_TAG_IDS = {101, 102, 103, 104, 105, 106, 107, 108};
    public static final int[] LIVING_TAG_IDS = {201, 202, 203, 204, 205, 206, 207, 208, 209, 210, 211, 212, 213, 214};
    public static final int[] INTERESTS_TAG_IDS = {301, 302, 303, 304, 305, 306, 307, 308, 309, 310, 311, 312};
    public static final int[] FANS_TAG_IDS = {401, 402, 403, 404, 405, 406, 407, 408};
    public static final int[] SPORTS_TAG_IDS = {501, 502, 503, 504, 505, 506, 507, 508};
    public static final int[] OUTDOOR_TAG_IDS = {601, 602, 603, 604, 605, 606, 607};
    public static final int[] INDUSTRIES_TAG_IDS = {701, 702, 703, 704, 705, 706, 707, 708, 709, 710};
    /**
     * Static and only appended to. Building another instance would add the groups again, and
     * lookups would still return the first match.
     */
    public static List<GroupTagGroup> groupTags = new ArrayList();

    public static class Holder {
        /**
         * Created when Holder is first initialised, that is on the first access to instance, so
         * the resources are read on that first use and not before.
         */
        public static GroupTagRepository instance = new GroupTagRepository();
    }

    private GroupTagRepository() {
        String[] names = ResourceProvider.getInstance().getStringArray(R.array.group_tags_name);
        String[] makeFriendsTagNames = ResourceProvider.getInstance().getStringArray(R.array.group_tags_name_make_friends_array);
        String[] livingTagNames = ResourceProvider.getInstance().getStringArray(R.array.group_tags_name_living_array);
        String[] interestsTagNames = ResourceProvider.getInstance().getStringArray(R.array.group_tags_name_interests_array);
        String[] fansTagNames = ResourceProvider.getInstance().getStringArray(R.array.group_tags_name_funs_array);
        String[] sportsTagNames = ResourceProvider.getInstance().getStringArray(R.array.group_tags_name_sports_array);
        String[] outdoorTagNames = ResourceProvider.getInstance().getStringArray(R.array.group_tags_name_outdoor_array);
        String[] industriesTagNames = ResourceProvider.getInstance().getStringArray(R.array.group_tags_name_industries_array);
        // names drives the loop, so it may hold at most 7 entries, matching GROUP_IDS, or
        // GROUP_IDS[i] throws. The resource order must also match the id arrays, because pairing
        // is purely by index.
        int l = names.length;
        for(int i = 0; i < l; i++) {
            GroupTagGroup group = new GroupTagGroup();
            GroupTagInfo tag = new GroupTagInfo();
            tag.tagId = GROUP_IDS[i];
            tag.tagName = names[i];
            group.groupTag = tag;
            // Index i picks the i-th child name array. For example, i = 1 gives group 200 with the
            // living names paired with ids 201 to 214.
            switch (i) {
                case 0:
                    group.tags = buildTags(makeFriendsTagNames, MAKE_FRIENDS_TAG_IDS);
                    break;
                case 1:
                    group.tags = buildTags(livingTagNames, LIVING_TAG_IDS);
                    break;
                case 2:
                    group.tags = buildTags(interestsTagNames, INTERESTS_TAG_IDS);
                    break;
                case 3:
                    group.tags = buildTags(fansTagNames, FANS_TAG_IDS);
                    break;
                case 4:
                    group.tags = buildTags(sportsTagNames, SPORTS_TAG_IDS);
                    break;
                case 5:
                    group.tags = buildTags(outdoorTagNames, OUTDOOR_TAG_IDS);
                    break;
                case 6:
                    group.tags = buildTags(industriesTagNames, INDUSTRIES_TAG_IDS);
                    break;
            }
            groupTags.add(group);
        }
    }

    /**
     * Scans groups in list order, checking each group's own id before that group's children, and
     * returns "" when nothing matches. For example, 305 fails on group 100 and its children, then
     * on 200 and its children, then on group 300's id, and is found among 300's children.
     */
    public String findTagName(int tagId) {
        for (GroupTagGroup g : groupTags) {
            if (g.groupTag.tagId == tagId) {
                return g.groupTag.tagName;
            }
            List<GroupTagInfo> tags = g.tags;
            if (tags != null) {
                for (GroupTagInfo t : tags) {
                    if (t.tagId == tagId) {
                        return t.tagName;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Pairs names with ids by index. The names array sets the length, so it must not be longer
     * than the ids array or tagIds[i] throws, while extra ids are ignored. A null names array
     * gives an empty list, not null.
     */
    public List<GroupTagInfo> buildTags(String[] tagNames, int[] tagIds) {
        List<GroupTagInfo> tags = new ArrayList();
        if (tagNames != null) {
            int l = tagNames.length;
            for(int i = 0; i < l; i++) {
                GroupTagInfo tag = new GroupTagInfo();
                tag.tagId = tagIds[i];
                tag.tagName = tagNames[i];
                tags.add(tag);
            }
        }
        return tags;
    }
}
