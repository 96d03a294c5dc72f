/*
 * Handles a tap on an audio-room emoji. It closes the emoji dialog, then either shows a
 * network-error toast or reports the click and sends an emoji request for the room. The adapter's
 * listener must be the chat fragment's EmotionClickHandler, whose this$0 fragment supplies the
 * dialog, room name, anchor flag and request tag.
 */
package com.app.live.activity.adapter;

import android.app.Application;
import android.view.View;

import com.app.common.http.HttpManager;
import com.app.common.http.HttpMsg;
import com.app.common.util.NetworkUtil;
import com.app.livesdk.R;
import com.app.user.account.AccountManager;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.torrovex.video.chat.activity.ChatFraAudioBase;
import com.torrovex.video.chat.activity.ChatFraAudioBase$EmotionClickHandler;

import app.live.callback.EmotionSource;
import app.live.callback.ResultHolder;

import app.analytics.EventReporter;

import app.context.AppState;

import app.pay.CommonUtils2;

import app.ui.toast.ToastUtils;

import app.chat.message.EmojiCategoryRequest;

import audiocallback.SendAudioEmojiCallback;

import app.resources.ResourceProvider;

class EmotionClickListener implements View.OnClickListener {

    public final AudioEmotionAdapter adapter;
    public final ResultHolder emotion;
    public final int position;

    public EmotionClickListener(AudioEmotionAdapter adapter, ResultHolder emotion, int position) {
        this.adapter = adapter;
        this.emotion = emotion;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        EmotionSource listener = adapter.listener;
        if (listener != null) {
            // The cast throws if any other EmotionSource was given to the adapter.
            ChatFraAudioBase$EmotionClickHandler handler = (ChatFraAudioBase$EmotionClickHandler) listener;
            LMDialogFragmentProxy dialog = handler.this$0.emotionDialog;
            // The dialog is dismissed before the network check, so it closes even when nothing is
            // sent.
            if (dialog != null) {
                dialog.dismiss();
            }
            if (!NetworkUtil.isNetworkConnected()) {
                Application application = AppState.application;
                String text = ResourceProvider.getInstance().getString(R.string.message_for_network_error);
                ToastUtils.show(application, text, 0);
            } else {
                // report the click, then send the emoji request
                EventReporter reporter = EventReporter.create("kewl_lm_audio_img");
                String uid = AccountManager.instance.getUid();
                // A null uid or room name is reported as an empty string rather than left out.
                reporter.put("uid", uid == null ? "" : uid);
                String vid = handler.this$0.roomName;
                reporter.put("vid", vid != null ? vid : "");
                // imgid is one-based: the first emoji, at position 0, is reported as 1.
                reporter.params.put("imgid", Integer.valueOf(position + 1));
                // Passes 1 as kid when the current user is the anchor, and 2 otherwise.
                CommonUtils2.putAndReport(!handler.this$0.isAnchor() ? 2 : 1, reporter.params, "kid", reporter);
                ChatFraAudioBase fragment = handler.this$0;
                HttpMsg msg = new EmojiCategoryRequest(fragment.roomName, emotion.code, new SendAudioEmojiCallback(fragment));
                // The request carries the fragment's HTTP tag, and SendAudioEmojiCallback receives
                // the fragment to handle the response.
                msg.setTag(fragment.getHttpMsgTag());
                HttpManager.getInstance().sendMessage(msg);
            }
        }
    }
}
