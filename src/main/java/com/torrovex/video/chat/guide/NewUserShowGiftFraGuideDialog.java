/*
 * Gift guide dialog built on a MotionLayout: it shows the avatar passed in, a title with the
 * user's nickname, and a content line whose "#" marker range goes, with the text, to
 * CoinSpanImageListener while the gift image loads. Dismissing before a confirmed send plays the
 * layout back to its start instead of closing, and dismissDirectly skips that and closes at once.
 * The send button marks the dialog confirmed and calls OnSendGiftListener.
 */
package com.torrovex.video.chat.guide;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import app.gift2.GiftInfo;
import guide.gift.CoinSpanImageListener;
import guide.gift.DialogLayoutListener;
import guide.gift.DialogTransitionListener;
import app.resources.ResourceProvider;

public class NewUserShowGiftFraGuideDialog extends LMDialogProxy implements View.OnClickListener {
    public GiftInfo guideInfo;
    public final String avatarUrl;
    public LMCommonImageView faceImage;
    public AppCompatButton sendGiftButton;
    public AppCompatTextView nameText;
    public AppCompatTextView contentText;
    public MotionLayout motionLayout;
    public OnSendGiftListener listener;

    /**
     * Set only by a send click while a listener is present; decides whether dismiss closes the
     * dialog or animates.
     */
    public boolean confirmed = false;

    public NewUserShowGiftFraGuideDialog(@NonNull Context context, GiftInfo info, String avatar) {
        super(context);
        this.avatarUrl = avatar;
        guideInfo = info;
    }

    /**
     * 跳过收起动画，直接关闭弹窗
     */
    public static void dismissDirectly(NewUserShowGiftFraGuideDialog dialog) {
        // Goes through the private superDismiss because a static method cannot call
        // super.dismiss() and dismiss() itself is overridden.
        dialog.superDismiss();
    }


    @Override
    public LMDialogItem createDialog( Context context) {
        final LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "FirstChargeGiftGuidePanel1";
        builder.setContentLayout(R.layout.dialog_first_show_gift_fra);

        final LMDialogItem.Builder b = new LMDialogItem.Builder(builder, 2);
        b.touchEnabled = false;
        return b.build();
    }

    /**
     * 未确认时先播放收起动画
     */
    @Override
    public void dismiss() {
        // Requires onCreate to have run, since motionLayout is assigned only there.
        if(confirmed) {
            super.dismiss();
        } else {
            motionLayout.transitionToStart();
        }

    }

    @Override
    public void onClick(View v) {
        if(v == sendGiftButton){
            // With no listener, a click does nothing and confirmed stays false.
            if(listener != null) {
                confirmed = true;
                listener.onSendGiftClick();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        faceImage = (LMCommonImageView) findViewById(R.id.face_img);
        sendGiftButton = (AppCompatButton) findViewById(R.id.btn_send_gift_guide);
        nameText = (AppCompatTextView) findViewById(R.id.tv_guide_user_name);
        contentText =  (AppCompatTextView) findViewById(R.id.tv_guide_content);
        motionLayout = (MotionLayout) findViewById(R.id.ml_user_send_gift_guide);
        sendGiftButton.setOnClickListener(this);
        // Without an avatar URL the image view keeps whatever its layout shows.
        if(!TextUtils.isEmpty(this.avatarUrl)) {
            faceImage.displayImage(avatarUrl, R.drawable.default_icon, null);
        }
        String title = ResourceProvider.getInstance().formatString(R.string.new_user_show_gift_dialog_title, AccountManager2.INSTANCE.getCurrentAccount().nickname);

        nameText.setText(title);
        // The config text takes priority; a null or empty value falls back to the bundled string.
        String content = AccountManager2.INSTANCE.getSettings().config.giftGuideContent;
        if(TextUtils.isEmpty(content)) {
            content = ResourceProvider.getInstance().getString(R.string.new_user_show_gift_dialog_content);
        }
        SpannableString spannable = new SpannableString(content);
        // The marker range covers five characters from "#"; e.g. "#" at index 10 gives 10 to 15.
        // start > 0 skips a marker at index 0 as well as a missing one (-1).
        int start  = content.indexOf("#");
        int end = start + 5;
        if(start > 0) {
            // A null guideInfo loads an empty image URL.
            String img = this.guideInfo != null?this.guideInfo.img:"";

            CommonsSDK.loadImageDefault(img, new CoinSpanImageListener(this,
                    spannable, start, end));
        }
        // The text is set at once; the loaded image goes to CoinSpanImageListener, which holds
        // this same spannable.
        contentText.setText(spannable);
        motionLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DialogLayoutListener( this));
        motionLayout.setTransitionListener(new DialogTransitionListener( this));
    }



    public interface OnSendGiftListener {
        void onSendGiftClick();
    }

    /**
     * Closes without the collapse animation of the overridden dismiss.
     */
    private void superDismiss() {
        super.dismiss();
    }

}
