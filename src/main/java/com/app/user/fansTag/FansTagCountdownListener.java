/*
 * Keeps the fragment's own fans tag expiry, in whole seconds, in step with a running countdown,
 * pushes each tick to the adapter, and reloads the fans list when the countdown ends.
 */
package com.app.user.fansTag;

import app.jsbridge.CountDownTimer2;

public class FansTagCountdownListener implements CountDownTimer2.CountDownListener {
    public final MyTagFansFragment fragment;

    public FansTagCountdownListener(MyTagFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (null != fragment.myTagInfo) {
            //不断刷新消失的时间
            fragment.myTagInfo.expireTime = millisUntilFinished / 1000;
        }
        if (null != fragment.adapter) {
            fragment.adapter.updateMyTag(fragment.myTagInfo);
        }
    }

    @Override
    public void onFinish() {
        fragment.refreshFans();
    }
}
