/*
 * Shows the new-user send-gift guide over the gift fragment. It switches the panel to mode 1,
 * refreshes it and marks the selected gift as checked. It then builds a
 * NewUserSendGiftGuideMaskView wired to the fragment's model, the fragment, its guide manager and
 * its activity, and shows it in chat_fragment_layout. The int passed to the constructor is not
 * kept.
 */
package quadelio;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;
import app.gift2.GiftInfo;
import app.gift.QuadeLioModel;

import com.app.livesdk.R;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.guide.GuideManager;
import com.torrovex.video.chat.guide.NewUserSendGiftGuideMaskView;

public class NewUserGuideShowTask implements Runnable {
    public final ChatGiftFragmentV2 fragment;

    public NewUserGuideShowTask(ChatGiftFragmentV2 chatGiftFragmentV2, int i) {
        this.fragment = chatGiftFragmentV2;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.fragment.isDestroyed()) {
            return;
        }
        ChatGiftFragmentV2 chatGiftFragmentV2 = this.fragment;
        // The selection is read before setPanelMode and refreshPage, so the gift marked as checked
        // is the one selected when the task began.
        GiftInfo giftInfo = chatGiftFragmentV2.selectGift;
        chatGiftFragmentV2.setPanelMode(1);
        chatGiftFragmentV2.refreshPage();
        if (giftInfo != null) {
            giftInfo.checked = true;
        }
        NewUserSendGiftGuideMaskView newUserSendGiftGuideMaskView = new NewUserSendGiftGuideMaskView(this.fragment.mContext, null, 0);
        QuadeLioModel quadeLioModel = this.fragment.quadeLioModel;
        // Each checkNotNullParameter throws on null, so a missing model, guide manager or context
        // stops the guide before it is shown.
        Intrinsics.checkNotNullParameter(quadeLioModel, "giftDisplayObservable");
        newUserSendGiftGuideMaskView.observable = quadeLioModel;
        quadeLioModel.addObserver(newUserSendGiftGuideMaskView.observer);
        ChatGiftFragmentV2 chatGiftFragmentV22 = this.fragment;
        Intrinsics.checkNotNullParameter(chatGiftFragmentV22, "chatGiftFragment");
        newUserSendGiftGuideMaskView.giftFragment = chatGiftFragmentV22;
        GuideManager guideManager = this.fragment.guideManager;
        Intrinsics.checkNotNullParameter(guideManager, "manager");
        newUserSendGiftGuideMaskView.listener = guideManager;
        // mContext must be an Activity, or this cast throws.
        Activity activity = (Activity) this.fragment.mContext;
        Intrinsics.checkNotNullParameter(activity, "activity");
        newUserSendGiftGuideMaskView.mActivity = activity;
        newUserSendGiftGuideMaskView.containerId = R.id.chat_fragment_layout;
        int guideStep = GuideManager.NONE;
        newUserSendGiftGuideMaskView.mTargetTag = "tag_new_user_send_gift_guide_step1";
        newUserSendGiftGuideMaskView.show();
    }
}
