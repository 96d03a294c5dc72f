/*
 * Handles a tap on a clickable text span in a post card. The tap is first forwarded to the
 * provider's item click listener, when one is set, with the card's content view and current
 * adapter position. Then, if ChatPresenterHost.isClickable accepts the provider's loginRequired
 * flag, the click is reported to MomentsStats and StatReporter with fixed event codes.
 */
package com.app.follow.card;

import android.view.View;

import com.app.follow.bean.DynamicBean;
import app.jsbridge.StatReporter;
import chat.ChatPresenterHost;
import app.moments.MomentsStats;
import com.app.view.ClickableTextSpan;
import com.app.view.MentionTextView;

public class DynamicItemClickListener implements ClickableTextSpan.OnSpanClickListener {

    public final DynamicBean bean;
    public final DynamicProvider.ViewHolder holder;
    public final DynamicProvider provider;

    public DynamicItemClickListener(DynamicProvider provider, DynamicProvider.ViewHolder holder, DynamicBean bean) {
        this.provider = provider;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (this.provider.clickListener != null) {
            MentionTextView mentionTextView = this.holder.content;
            this.provider.clickListener.onItemClick(mentionTextView, this.holder.getAdapterPosition());
        }
        DynamicProvider dynamicProvider = this.provider;
        DynamicBean dynamicBean = this.bean;
        if (ChatPresenterHost.isClickable(dynamicProvider.loginRequired)) {
            int listType = dynamicProvider.listType;
            // List type 5 is reported as 6 and any other type unchanged, so listType 3 goes out as
            // 3 and listType 5 as 6.
            if (listType == 5) {
                MomentsStats.reportMomentClick(dynamicBean, 2, 6, 0);
            } else {
                MomentsStats.reportMomentClick(dynamicBean, 2, listType, 0);
            }
            StatReporter.reportConditionalEvent(dynamicBean.getFeed_id(), dynamicBean.getUser_id(), dynamicBean.getC(), dynamicBean.getD(), dynamicProvider.className, 15, true, false);
        }
    }
}
