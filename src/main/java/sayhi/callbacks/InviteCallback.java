/*
 * Updates the say-hi list after an invite. When needNotify is set, it marks the row's NewUserInfo
 * as verified and refreshes that row. It then walks back to the nearest SayhiTypeInfo header,
 * copies both invite counts from typeInfo into it, and refreshes only that header.
 */
package sayhi.callbacks;

import app.sayhi.SayhiTypeCallback;

import com.app.live.activity.sayhi.bean.NewUserInfo;
import com.app.live.activity.sayhi.bean.SayhiTypeInfo;
import com.app.live.activity.sayhi.fragment.SayHiFragment;

public class InviteCallback implements SayhiTypeCallback
{
	public final SayHiFragment fragment;
    public final Object info;
    public final int position;
    
    public InviteCallback(SayHiFragment fragment, Object info, int position)
    {
        this.fragment = fragment;
        this.info = info;
        this.position = position;
    }

	@Override
	public void onTypeLoaded(SayhiTypeInfo typeInfo, boolean needNotify)
	{
        if (needNotify) {
            ((NewUserInfo) info).setIs_verified(1);
            fragment.adapter.notifyItemChanged(position, "SEN_MESSAGE_STATUS");
        }
        SayHiFragment fragment = this.fragment;
        int i = position;
        // A position of -1 or one past the end of items means there is no row to start from, so no
        // header is searched for.
        if (i >= fragment.items.size() || i == -1) {
            return;
        }
        // The walk starts at position and stops above index 0. For example, position 5 checks 5,
        // 4, 3, 2 and 1 and returns at the first SayhiTypeInfo it finds.
        while (i > 0) {
            Object obj = fragment.items.get(i);
            if (obj instanceof SayhiTypeInfo) {
                SayhiTypeInfo withInvite = (SayhiTypeInfo) obj;
                withInvite.setReguser_invited_count(typeInfo.getReguser_invited_count());
                withInvite.setArea_reguser_invite_count(typeInfo.getArea_reguser_invite_count());
                fragment.adapter.notifyItemChanged(i, "SAY_HI_INVITE_NUM");
                return;
            }
            i--;
        }
	}
}
