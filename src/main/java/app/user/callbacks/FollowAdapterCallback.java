/*
 * Redraws the whole follow list when event type 14 arrives. Every other event type is ignored, and
 * the data and position arguments play no part.
 */
package app.user.callbacks;

import app.homepage.card.ResultCallback;
import com.app.user.QuavoRiaFra;

/**
 * 关注Fragment的适配器数据变化回调
 */
public class FollowAdapterCallback implements ResultCallback {

    public final QuavoRiaFra fragment;

    public FollowAdapterCallback(QuavoRiaFra followFra) {
        this.fragment = followFra;
    }

    @Override
    public void onEvent(byte eventType, Object data, int position) {
        if (eventType == 14) {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
