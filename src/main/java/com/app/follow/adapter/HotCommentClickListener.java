/*
 * Row tap handler for DynamicHotCommentAdapter: if the adapter holds a moment, it reports the
 * click, opens that moment's detail screen with the adapter's context, then reports an event
 * tagged with the adapter's logTag.
 */
package com.app.follow.adapter;

import android.view.View;

import app.jsbridge.StatReporter;

import app.moments.MomentsStats;

import com.app.follow.activity.MomentDetaileActivity;

class HotCommentClickListener implements View.OnClickListener {
  
    public final DynamicHotCommentAdapter adapter;
  
    public HotCommentClickListener(DynamicHotCommentAdapter adapter) {
        this.adapter = adapter;
    }
  
    @Override
    public void onClick(View view) {
        // When no moment is bound, the tap does nothing.
        if (adapter.dynamicBean != null) {
            MomentsStats.reportMomentClick( adapter.dynamicBean,2, 12,0);
            MomentDetaileActivity.startWithBean(adapter.context, adapter.dynamicBean, 12,false);
            StatReporter.reportConditionalEvent(adapter.dynamicBean.getFeed_id(), adapter.dynamicBean.getUser_id(),adapter.dynamicBean.getC(), adapter.dynamicBean.getD(), adapter.logTag, 15, true, false);
        }
    }
}
