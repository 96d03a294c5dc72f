/*
 * On success, asks DynamicActions.updateShareCount to update the share count of the held bean. It
 * hands that call a ShareResultCallback built from the same adapter, position and bean, all fixed
 * at construction.
 */
package quavoria;

import app.follow.action.DynamicActions;
import com.app.follow.adapter.ShareResultCallback;
import com.app.follow.adapter.VideoViewpager2Adapter;
import com.app.follow.bean.DynamicBean;

import app.config3.SuccessCallback;

public class QuavoRiaSuccessListener implements SuccessCallback {
    public final VideoViewpager2Adapter adapter;
    public final int position;
    public final DynamicBean bean;

    public QuavoRiaSuccessListener(VideoViewpager2Adapter adapter, int position, DynamicBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onSuccess() {
        DynamicActions.updateShareCount(bean, new ShareResultCallback(adapter, position, bean));
    }
}
