/*
 * Applies the result of following a post card's author. Only a UserInfo payload is acted on, and
 * the work moves to the UI thread through the provider's context. With result code 1 it reports
 * the follow to MomentsStats and StatReporter. It then copies the returned follow status onto
 * loaded posts whose author has the same uid and refreshes the adapter, so those cards show the
 * new state.
 */
package com.app.follow.card;

import android.app.Activity;
import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.follow.recyadapter.DynamicRecyclerAdapter;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.UserInfo;
import app.jsbridge.StatReporter;
import app.moments.MomentsStats;

import java.util.List;

public class FollowResultHandler implements ResultCallback {
    public final DynamicBean bean;
    public final DynamicProvider.ViewHolder holder;

    public FollowResultHandler(DynamicProvider.ViewHolder viewHolder, DynamicBean dynamicBean) {
        this.holder = viewHolder;
        this.bean = dynamicBean;
    }

    @Override // app.callback.ResultCallback
    public void onResult(final int resultCode, final Object data) {
        if ((data instanceof UserInfo) && data != null) {
            ((Activity) this.holder.provider.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (resultCode == 1 && (data instanceof UserInfo)) {
                        UserInfo userInfo = (UserInfo) data;
                        DynamicProvider dynamicProvider = holder.provider;
                        int i = dynamicProvider.listType;
                        // List type 5 is reported as 6, and any other value is passed unchanged.
                        if (i == 5) {
                            MomentsStats.reportMomentClick(bean, 9, 6, 0);
                        } else {
                            MomentsStats.reportMomentClick(bean, 9, i, 0);
                        }
                        StatReporter.reportConditionalEvent(bean.getFeed_id(), bean.getUser_id(), bean.getC(), bean.getD(), dynamicProvider.className, 26, true, true);
                        DynamicProvider.ViewHolder viewHolder = holder;
                        String uid = userInfo.getUid();
                        int status = userInfo.getIs_follow();
                        DynamicRecyclerAdapter adapter = viewHolder.provider.getAdapter();
                        if (adapter != null) {
                            List<DynamicBean> dynamicBeans = adapter.items;
                            for (int i2 = 0; i2 < dynamicBeans.size() - 1; i2++) {
                                UserInfo origUser2 = dynamicBeans.get(i2).getUser();
                                // TextUtils.equals also counts two null uids as equal.
                                if (origUser2 != null && TextUtils.equals(origUser2.getUid(), uid)) {
                                    origUser2.setIs_follow(status);
                                }
                            }
                            // A full refresh is used because any number of rows may share this
                            // author.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }
}
