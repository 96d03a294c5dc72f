/*
 * Holds the members activity, a member and that member's position for an announcement callback;
 * the shown class body declares no methods of its own.
 */
package app.legion2;

import app.gif.model.GifInfo;
import app.legion.LegionAnnouncementHelper;
import com.app.legion.activity.LegionMembersActivity;

public class MemberActionCallback implements LegionAnnouncementHelper.AnnouncementCallback {
    public final LegionMembersActivity activity;
    public final GifInfo member;
    public final int position;

    public MemberActionCallback(LegionMembersActivity legionMembersActivity, GifInfo gifInfo, int i) {
        this.activity = legionMembersActivity;
        this.member = gifInfo;
        this.position = i;
    }
}
