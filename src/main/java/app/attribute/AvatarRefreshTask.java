/*
 * Picks the avatar view's frame. Mode 0 looks up the style stored under key "3" in the product
 * effect map. If that style has a nonzero effect, it posts a ResultTask to apply it. Otherwise it
 * posts a new mode 1 task to the same view, which clears the frame URL and background.
 */
package app.attribute;

import app.bag.ProductEffectManager;
import app.bag2.BubbleStyle;

import com.app.live.Fragment.MyAttributeAdapter;
import com.app.user.view.UserAvartView;

import java.util.Map;

import pk.obnelia.ResultTask;

/**
 * Mode 0 applies the avatar frame effect if one is set, any other mode clears the frame.
 */
public final class AvatarRefreshTask implements Runnable{
    public final int mode;

    public final UserAvartView avatarView;

    public AvatarRefreshTask(UserAvartView view, int mode) {
        this.mode = mode;
        avatarView = view;
    }

    @Override
    public final void run() {
        UserAvartView view;
        int effectId;
        BubbleStyle style;
        Map effects;
        switch(mode) {
            case 0:
                view = avatarView;
                effectId = MyAttributeAdapter.PersonalHeadViewHolder.defaultValue;
                effects = ProductEffectManager.getInstance().effectsByCode;
                if (effects != null) {
                    style = (BubbleStyle)effects.get("3");
                } else {
                    style = null;
                }

                // A missing map or a missing style both give effect 0, so mode 0 then falls back
                // to clearing.
                if (style == null) {
                    effectId = 0;
                } else {
                    effectId = style.effect;
                }

                if (effectId != 0) {
                    view.post(new ResultTask(view, effectId, style, 8, null));
                } else {
                    // The clearing is posted, not done inline, so it runs on a later pass of the
                    // view's message queue.
                    view.post(new AvatarRefreshTask(view, 1));
                }
                break;
            default:
                view = avatarView;
                effectId = MyAttributeAdapter.PersonalHeadViewHolder.defaultValue;
                view.setFrameUrl(null);
                view.setBackground(null);
        }

    }
}
