/*
 * Handles the fans-info result on the fragment's handler. For type 1 with a non-null tag, it
 * stores the tag as the fragment's own tag with state 1 and shows it in the adapter. For a rank 2
 * tag with time left, it replaces any running countdown with a new one driven by
 * FansTagCountdownListener.
 */
package com.app.user.fansTag;

import app.api.ResultCallback;

import app.jsbridge.CountDownTimer2;

import app.fans.tag.FansInfoRequest;

import live.tag.UserTagExtra;

public class FansTagResultCallback implements ResultCallback {
    public final MyTagFansFragment fragment;

    public FansTagResultCallback(MyTagFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int type, final Object data) {
        // Fields and adapter are touched only inside the posted task, and the fragment's liveness
        // is checked there because it can change between the callback and the run.
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!fragment.isActivityAlive()) return;
                if (type == 1) {
                    if (null != data && data instanceof FansInfoRequest.FansInfoResult) {
                        UserTagExtra tagExtra = ((FansInfoRequest.FansInfoResult) data).info;
                        if (tagExtra == null) {
                            return;
                        }
                        //加载并显示粉丝牌信息
                        fragment.myTagInfo = tagExtra;
                        fragment.myTagInfo.state = 1;
                        if (null != fragment.adapter){
                            fragment.adapter.updateMyTag(tagExtra);
                        }
                        if (fragment.myTagInfo != null && fragment.myTagInfo.rank == 2
                                && fragment.myTagInfo.expireTime > 0) {
                            // The previous timer is cancelled first so two countdowns never write
                            // the same tag.
                            if (fragment.loader != null) {
                                fragment.loader.cancel();
                                fragment.loader = null;
                            }
                            // The length is the expiry converted to milliseconds plus 5 s, ticking
                            // once a second; e.g. expireTime 60 gives 65000 ms, so onFinish
                            // reloads the list 5 s after the reported expiry.
                            CountDownTimer2 timer = new CountDownTimer2(fragment.myTagInfo.expireTime * 1000L + 5000L, 1000L);
                            fragment.loader = timer;
                            timer.listener = new FansTagCountdownListener(fragment);
                            timer.start();//开始计时
                        }
                    }
                }
            }
        });
    }
}
