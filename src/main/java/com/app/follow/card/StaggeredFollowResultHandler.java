/*
 * Applies the result of following an author from a staggered video card. Only a UserInfo payload
 * is handled, on the UI thread through the provider's context, which must be an Activity. On
 * result code 1 it logs one StatReporter event. It then writes the returned follow status onto
 * loaded posts whose author uid matches and refreshes the adapter; no MomentsStats report is made.
 */
package com.app.follow.card;

import android.app.Activity;
import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.follow.recyadapter.DynamicRecyclerAdapter;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.UserInfo;
import app.jsbridge.StatReporter;

import java.util.List;

public class StaggeredFollowResultHandler implements ResultCallback {
    public final DynamicBean bean;
    public final StaggeredVideoProvider.ViewHolder holder;

    public StaggeredFollowResultHandler(StaggeredVideoProvider.ViewHolder viewHolder, DynamicBean dynamicBean) {
        this.holder = viewHolder;
        this.bean = dynamicBean;
    }

    @Override // app.callback.ResultCallback
    public void onResult(final int resultCode, final Object data) {
        if ((data instanceof UserInfo) && data != null) {
            ((Activity) this.holder.provider.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (resultCode == 1) {
                        UserInfo userInfo = (UserInfo) data;
                        // Passes the fixed event code 26 with the bean's feed, user and extra
                        // fields and the provider's class name.
                        StatReporter.reportConditionalEvent(bean.getFeed_id(), bean.getUser_id(), bean.getC(), bean.getD(), holder.provider.className, 26, true, true);
                        StaggeredVideoProvider.ViewHolder viewHolder = holder;
                        String uid = userInfo.getUid();
                        int status = userInfo.getIs_follow();
                        DynamicRecyclerAdapter adapter = viewHolder.provider.getAdapter();
                        if (adapter != null) {
                            List<DynamicBean> dynamicBeans = adapter.items;
                            for (int i = 0; i < dynamicBeans.size() - 1; i++) {
                                UserInfo origUser2 = dynamicBeans.get(i).getUser();
                                // TextUtils.equals treats two null uids as equal.
                                if (origUser2 != null && TextUtils.equals(origUser2.getUid(), uid)) {
                                    origUser2.setIs_follow(status);
                                }
                            }
                            // Rebinds every row, since any number of them may show this author.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }
}
