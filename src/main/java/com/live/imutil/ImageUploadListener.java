/*
 * Receives the result of an image file upload and finishes the pending send with it. On success,
 * the fdl and fdl_expire values from the upload token are either returned to the caller in a bare
 * Message or passed with the captured fields to ImChatManager.doSendMessage. Failures are logged
 * and reported through SendResultListener.notifyFailure with the captured message, and progress is
 * forwarded to the callback as a percentage.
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

public class ImageUploadListener implements IMUploadListener {

    /**
     * All fields are captured at construction and forwarded unchanged to doSendMessage or the
     * callback once the upload ends.
     */
    public final ImChatManager owner;
    public final IMManager.MessageCallback callback;
    public final Conversation.ConversationType conversationType;
    public final String targetId;
    public final MessageContent content;
    public final String pushTitle;
    public final String pushContent;
    public final String pushData;
    public final String pushExtra;
    public final String pushTag;
    public final Message message;

    public ImageUploadListener(ImChatManager owner, IMManager.MessageCallback callback,
                               Conversation.ConversationType conversationType, String targetId,
                               MessageContent content, String pushTitle, String pushContent,
                               String pushData, String pushExtra, String pushTag, Message message) {
        this.owner = owner;
        this.callback = callback;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.content = content;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.pushData = pushData;
        this.pushExtra = pushExtra;
        this.pushTag = pushTag;
        this.message = message;
    }

    @Override
    public void onIMUploadFailed(IMUploaderContext ctx, int ecode, String emsg, int rcode,
                                 String rmsg) {
        IMCore.writeLogContent(true, "IM_UPLOAD_IMAGE_FILE_FAILED ECODE(" + ecode + ") RCODE(" + rcode + ") EMSG(" + emsg + ") RMSG(" + rmsg + ")");
        ImChatManager.SendResultListener.notifyFailure(callback, this.message);
    }

    @Override
    public void onIMUploadProgress(IMUploaderContext ctx) {
        long progress = 0;
        // A size of zero or less leaves progress at 0. Otherwise, for example, 512 of 2048 bytes
        // gives 0.25 × 100 = 25, and the cast drops fractions, so 99.9 becomes 99.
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

        // A private chat with media sending disabled stops here, and the caller gets a new Message
        // holding only the fdl as extra. In any other case, the content is sent with the uploaded
        // file data and pushTag.
        if(conversationType == Conversation.ConversationType.PRIVATE
                && !AppConfig.isSendMediaEnabled()){
            Message message = new Message();
            message.setExtra(fdl);
            callback.onSuccess(message);
        }else{
            owner.doSendMessage(conversationType, targetId, content, pushTitle, pushContent,
                    pushData, pushExtra, fdl, fdlExpire, pushTag, callback);
        }

    }
}
