/*
 * Receives the result of a voice file upload and finishes the pending send with it, following the
 * same steps as the image upload listener. Unlike that listener, it carries no push tag and passes
 * null in that slot of doSendMessage. On success, the fdl and fdl_expire from the upload token are
 * either returned in a bare Message or sent with the captured fields. Failures are logged with
 * both code pairs and reported with the captured message through SendResultListener.notifyFailure.
 */
package com.live.imutil;

import app.jsbridge.AppConfig;

import com.im.imcore.IMCore;
import com.im.imlogic.uploader.IMUploadListener;
import com.im.imlogic.uploader.IMUploadTokenModel;
import com.im.imlogic.uploader.IMUploaderContext;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class VoiceUploadListener implements IMUploadListener {

    public final ImChatManager owner;
    /**
     * Must be non-null, since the progress and success handlers call it without a check.
     */
    public final IMManager.MessageCallback callback;
    public final Conversation.ConversationType conversationType;
    public final String targetId;
    public final MessageContent content;
    public final String pushTitle;
    public final String pushContent;
    public final String pushData;
    public final String pushExtra;
    public final Message message;

    public VoiceUploadListener(ImChatManager owner, IMManager.MessageCallback callback,
                               Conversation.ConversationType conversationType,
                               String targetId, MessageContent content, String pushTitle,
                               String pushContent, String pushData, String pushExtra, Message message) {
        this.owner = owner;
        this.callback = callback;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.content = content;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.pushData = pushData;
        this.pushExtra = pushExtra;
        this.message = message;
    }

    @Override
    public void onIMUploadFailed(IMUploaderContext ctx, int ecode, String emsg, int rcode,
                                 String rmsg) {
        IMCore.writeLogContent(true, "CMIM_UPLOAD_VOICE_FILE_FAILED ECODE(" + ecode + ") RCODE(" + rcode + ") EMSG(" + emsg + ") RMSG(" + rmsg + ")");
        ImChatManager.SendResultListener.notifyFailure(callback, this.message);
    }

    @Override
    public void onIMUploadProgress(IMUploaderContext ctx) {
        long progress = 0;
        // A size of zero or less leaves progress at 0; for example, 300 of 1200 bytes gives 0.25 ×
        // 100 = 25.
        if (ctx.mFileSize > 0) {
            progress = (long) (((float) ctx.mCompleted / ctx.mFileSize) * 100.0);
        }
        callback.onProgress((int) progress);
    }

    @Override
    public void onIMUploadSuccessed(IMUploaderContext ctx) {
        IMUploadTokenModel.IMUploadTokenDataModel tokenDataModel = ctx.mUploadModel.data;
        String fdl = tokenDataModel.fdl;
        String fdlExpire = tokenDataModel.fdl_expire;

        // In a private chat with media sending disabled, nothing is sent and the callback gets a
        // Message whose extra is the fdl.
        if (conversationType == Conversation.ConversationType.PRIVATE
                && !AppConfig.isSendMediaEnabled()) {
            Message message = new Message();
            message.setExtra(fdl);
            callback.onSuccess(message);
        } else {
            // The push tag slot is null because this listener captures no tag.
            owner.doSendMessage(conversationType, targetId, content, pushTitle, pushContent,
                    pushData, pushExtra, fdl, fdlExpire, null, callback);
        }
    }
}
