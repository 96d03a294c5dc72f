/*
 * Applies the result of following the author of a video post card. Only a UserInfo payload is
 * handled, and the work is posted to the UI thread through the provider's context. On result code
 * 1 it reports the follow to MomentsStats and StatReporter. It then writes the returned follow
 * status onto loaded posts whose author uid matches and refreshes the adapter.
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

public class QuavoRiaResultHandler implements ResultCallback {
    public final DynamicBean bean;
    public final DynamicVideoProvider.ViewHolder holder;

    public QuavoRiaResultHandler(DynamicVideoProvider.ViewHolder viewHolder, DynamicBean dynamicBean) {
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
                        DynamicVideoProvider dynamicVideoProvider = holder.provider;
                        int i = dynamicVideoProvider.source;
                        // Source 5 is reported as 6 and other sources unchanged; for example,
                        // source 2 is reported as 2.
                        if (i == 5) {
                            MomentsStats.reportMomentClick(bean, 9, 6, 0);
                        } else {
                            MomentsStats.reportMomentClick(bean, 9, i, 0);
                        }
                        StatReporter.reportConditionalEvent(bean.getFeed_id(), bean.getUser_id(), bean.getC(), bean.getD(), dynamicVideoProvider.className, 26, true, true);
                        DynamicVideoProvider.ViewHolder viewHolder = holder;
                        String uid = userInfo.getUid();
                        int status = userInfo.getIs_follow();
                        DynamicRecyclerAdapter adapter = viewHolder.provider.getAdapter();
                        if (adapter != null) {
                            List<DynamicBean> dynamicBeans = adapter.items;
                            for (int i2 = 0; i2 < dynamicBeans.size() - 1; i2++) {
                                UserInfo origUser2 = dynamicBeans.get(i2).getUser();
                                // TextUtils.equals treats two null uids as equal, so a null
                                // returned uid matches authors with no uid.
                                if (origUser2 != null && TextUtils.equals(origUser2.getUid(), uid)) {
                                    origUser2.setIs_follow(status);
                                }
                            }
                            // Rebinds all rows, since several cards by the same author may have
                            // changed.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }
}
