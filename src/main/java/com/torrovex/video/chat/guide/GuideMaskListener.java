/*
 * Relays guide mask actions: the tag sets the static, shared GuideState.shown (false only for
 * "LIVE_END_UGIDE_TAG") and is forwarded to a non-null host, which must implement
 * UpliveDialogCallback.
 */
package com.torrovex.video.chat.guide;

import android.text.TextUtils;

import com.torrovex.video.chat.activity.UpliveDialogCallback;

public class GuideMaskListener implements NewHostGuideMaskView.GuideStatusListener, GuideStatusListener {
    public final GuideState state;
    public GuideMaskListener(GuideState state){
        this.state = state;
    }

    @Override
    public void onGuideAction(String tag) {
        if(TextUtils.equals(tag, "LIVE_END_UGIDE_TAG")){
            state.shown = false;
        }else{
            state.shown = true;
        }
        if(state.host != null){
            ((UpliveDialogCallback) state.host).handleDialogTag(tag);
        }
    }
}
