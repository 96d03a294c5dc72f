package common;

import com.app.letter.view.BO.GroupDetailBo;

import app.letter.chat2.GroupRepository;

/**
 * What the letter chat knows of a group from the group repository: whether it has been created (1
 * when its details are known, null when not) and whether it is a kingdom (group type 2).
 */
public final class GroupCache {

    public static final int TYPE_KINGDOM = 2;

    private static final GroupCache INSTANCE = new GroupCache();

    private GroupCache() {
    }

    public static GroupCache getInstance() {
        return INSTANCE;
    }

    public Integer getCreateState(String groupId) {
        if (groupId == null) {
            return null;
        }
        GroupDetailBo group = GroupRepository.GroupRepositoryHolder.instance.getGroup(groupId);
        return group != null ? Integer.valueOf(1) : null;
    }

    public boolean isKingdom(String groupId) {
        if (groupId == null) {
            return false;
        }
        GroupDetailBo group = GroupRepository.GroupRepositoryHolder.instance.getGroup(groupId);
        return group != null && group.getType() == TYPE_KINGDOM;
    }
}
