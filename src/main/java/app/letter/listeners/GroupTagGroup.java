/*
 * Pairs one top-level group tag with the list of tags under it.
 */
package app.letter.listeners;

import com.app.letter.view.BO.GroupTagInfo;

import java.util.List;

public class GroupTagGroup {
    public GroupTagInfo groupTag;
    public List<GroupTagInfo> tags;
}
