/*
 * Handles a tap on a clickable span in a video post card. If the provider has an item click
 * listener, the tap is forwarded with the card's content view and adapter position. Then, when
 * ChatPresenterHost.isClickable accepts the provider's enabled flag, the click is reported to
 * MomentsStats and StatReporter.
 */
package com.app.follow.card;

import android.view.View;

import com.app.follow.bean.DynamicBean;
import app.jsbridge.StatReporter;
import chat.ChatPresenterHost;
import app.moments.MomentsStats;
import com.app.view.ClickableTextSpan;

public class VideoItemClickListener implements ClickableTextSpan.OnSpanClickListener {
    public final DynamicBean bean;
    public final DynamicVideoProvider.ViewHolder holder;
    public final DynamicVideoProvider provider;

    public VideoItemClickListener(DynamicVideoProvider dynamicVideoProvider, DynamicVideoProvider.ViewHolder viewHolder, DynamicBean dynamicBean) {
        this.provider = dynamicVideoProvider;
        this.holder = viewHolder;
        this.bean = dynamicBean;
    }

    @Override
    public void onClick(View view) {
        if (this.provider.clickListener != null) {
            this.provider.clickListener.onItemClick(this.holder.contentView, this.holder.getAdapterPosition());
        }
        DynamicVideoProvider dynamicVideoProvider = provider;
        DynamicBean dynamicBean = bean;
        if (ChatPresenterHost.isClickable(dynamicVideoProvider.enabled)) {
            int i = dynamicVideoProvider.source;
            // Source 5 is reported as 6 and other sources unchanged, so source 1 stays 1.
            if (i == 5) {
                MomentsStats.reportMomentClick(dynamicBean, 2, 6, 0);
            } else {
                MomentsStats.reportMomentClick(dynamicBean, 2, i, 0);
            }
            StatReporter.reportConditionalEvent(dynamicBean.getFeed_id(), dynamicBean.getUser_id(), dynamicBean.getC(), dynamicBean.getD(), dynamicVideoProvider.className, 15, true, false);
        }
    }
}
