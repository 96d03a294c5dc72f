/*
 * Shows a cupid gift picker dialog whose three gift slots are filled from the first three entries
 * of the given list, with a pair of preview images for the chosen slot. onCreate binds the views
 * and selects the first slot; clicking a slot changes selectedGift, both preview images and the
 * slot highlight. The dialog toggles between a gift view and an instructions view: the more
 * control switches to instructions, and the back control either returns to the gift view or
 * dismisses. Send hands the selected gift to the host's gift fragment through the callback, which
 * must be a ChatBaseCupidListener, and then dismisses.
 */
package com.torrovex.video.chat.gift_v2.cupidgift;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.gift2.GiftInfo;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.activity.ChatBaseCupidListener;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

import java.util.ArrayList;

public class CupidGiftDialog extends LMDialogProxy implements View.OnClickListener {
    public View clickView;
    public View backView;
    public View moreView;

    public FrescoImageWarpper topImage;
    public FrescoImageWarpper bottomImage;

    public View giftOneView;
    public TextView giftOneName;
    public TextView giftOneGold;
    public View giftTwoView;
    public TextView giftTwoName;
    public TextView giftTwoGold;
    public View giftThreeView;
    public TextView giftThreeName;
    public TextView giftThreeGold;

    public TextView sendButton;
    public TextView moreButton;

    public TextView titleView;

    public View bottomView;

    /**
     * The slot picked last; it stays null when the list has fewer than three gifts, because no
     * slot is selected then.
     */
    public GiftInfo selectedGift;
    /**
     * Gift whose name becomes the title in the gift view; it must be non-null before onCreate
     * runs.
     */
    public GiftInfo initialGift;

    /**
     * Set by the caller after construction; onClick casts it to ChatBaseCupidListener to reach the
     * gift fragment.
     */
    public CupidGiftDialogCallback callback;
    public ArrayList<GiftInfo> gifts;

    /**
     * Only the context, the gift and the list are kept.
     */
    public CupidGiftDialog(@NonNull Context context,
                           String source, SendGiftTargetInfo sendGiftTargetInfo,
                           GiftInfo gift, ArrayList<GiftInfo> mUpdateGiftList) {
        super(context);
        mContext = context;
        gifts = mUpdateGiftList;
        initialGift = gift;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.setContentLayout(R.layout.cupid_gift_dialog_root_layout);
        builder.animation = 23;
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        clickView = findViewById(R.id.cupid_click_view);
        clickView.setOnClickListener(this);

        backView = findViewById(R.id.cupid_dialog_back_img);
        backView.setOnClickListener(this);

        moreView = findViewById(R.id.cupid_dialog_more);
        moreView.setOnClickListener(this);

        bottomView = findViewById(R.id.cupid_dialog_buttom);

        titleView = (TextView) findViewById(R.id.tv_cupid_title);

        topImage = (FrescoImageWarpper) findViewById(R.id.iv_cupid_image);
        bottomImage = (FrescoImageWarpper) findViewById(R.id.iv_cupid_image_bottom);

        // Both preview images are stretched to fill their bounds with FIT_XY, ignoring aspect
        // ratio.
        GenericDraweeHierarchy hierarchy = topImage.getHierarchy();
        if (hierarchy != null) {
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        }

        GenericDraweeHierarchy hierarchyBottom = bottomImage.getHierarchy();
        if (hierarchyBottom != null) {
            hierarchyBottom.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        }

        giftOneView = findViewById(R.id.ll_gift_one);
        giftOneView.setOnClickListener(this);
        giftOneName = (TextView) findViewById(R.id.tv_gift_one_name);
        giftOneGold = (TextView) findViewById(R.id.tv_gift_one_gold);

        giftTwoView = findViewById(R.id.ll_gift_two);
        giftTwoView.setOnClickListener(this);
        giftTwoName = (TextView) findViewById(R.id.tv_gift_two_name);
        giftTwoGold = (TextView) findViewById(R.id.tv_gift_two_gold);

        giftThreeView = findViewById(R.id.ll_gift_three);
        giftThreeView.setOnClickListener(this);
        giftThreeName = (TextView) findViewById(R.id.tv_gift_three_name);
        giftThreeGold = (TextView) findViewById(R.id.tv_gift_three_gold);

        sendButton = (TextView) findViewById(R.id.tv_cupid_send);
        sendButton.setOnClickListener(this);

        moreButton = (TextView) findViewById(R.id.tv_cupid_more);

        titleView.setText(initialGift.giftName);

        // With fewer than three gifts the slots keep their layout text and no gift is selected.
        if (gifts != null && gifts .size()> 2) {
            GiftInfo first = gifts.get(0);
            giftOneName.setText(first.giftName);
            giftOneGold.setText(first.getGoldTextView());
            GiftInfo second = gifts.get(1);
            giftTwoName.setText(second.giftName);
            giftTwoGold.setText(second.getGoldTextView());
            GiftInfo third = gifts.get(2);
            giftThreeName.setText(third.giftName);
            giftThreeGold.setText(third.getGoldTextView());

            selectFirstGift();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == clickView) {
            dismiss();
            return;
        }
        // moreView is visible only in the gift view, so back there dismisses. In the instructions
        // view, back restores the previews, the bottom bar and the gift title.
        if (view == backView) {
            if (moreView.getVisibility() == View.VISIBLE) {
                dismiss();
            } else {
                moreButton.setVisibility(View.GONE);
                moreView.setVisibility(View.VISIBLE);
                topImage.setVisibility(View.VISIBLE);
                bottomImage.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                titleView.setText(initialGift.giftName);
            }
            return;
        }
        // Switches to the instructions view: it hides the previews and the bottom bar, shows
        // moreButton and replaces the title with the instructions string.
        if (view == moreView) {
            moreButton.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.GONE);
            topImage.setVisibility(View.GONE);
            bottomImage.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            titleView.setText(R.string.cupid_gift_dialog_instructions);

            return;
        }
        if (view == giftOneView) {
            selectFirstGift();
            return;
        }
        // Same guard as selectFirstGift: the list must hold three gifts before any slot is read.
        if (view == giftTwoView) {
            if (gifts == null || gifts.size() < 3) return;
            selectedGift = gifts.get(1);
            topImage.setImageURI(selectedGift.cupidImg);
            bottomImage.setImageURI(selectedGift.cupidChassisImg);

            // The chosen slot is fully opaque and the other two are dimmed to 0.6.
            giftOneView.setAlpha(0.6f);
            giftTwoView.setAlpha(1f);
            giftThreeView.setAlpha(0.6f);
            return;
        }
        if (view == giftThreeView) {
            if (gifts == null || gifts .size()< 3) return;
            selectedGift = gifts.get(2);
            topImage.setImageURI(gifts.get(2).cupidImg);
            bottomImage.setImageURI(gifts.get(2).cupidChassisImg);

            giftOneView.setAlpha(0.6f);
            giftTwoView.setAlpha(0.6f);
            giftThreeView.setAlpha(1f);
            return;
        }
        // The dialog dismisses after send even when no callback or gift fragment is set, and in
        // that case no gift is sent.
        if (view ==sendButton) {
            if(callback != null) {
                GiftInfo gift = selectedGift;
                ChatGiftFragmentV2 giftFragment = ((ChatBaseCupidListener) callback).host.giftFragment;
                if (giftFragment != null) {
                    giftFragment.sendGift(gift, "", 106, null);
                }
            }
            dismiss();
        }
    }

    /**
     * Selects slot one, showing its cupid image on top and its chassis image below; it does
     * nothing when there are fewer than three gifts.
     */
    public final void selectFirstGift() {
        if (gifts == null || gifts.size() < 3) return;

        selectedGift = gifts.get(0);
        topImage.setImageURI(selectedGift.cupidImg);
        bottomImage.setImageURI(selectedGift.cupidChassisImg);

        giftOneView.setAlpha(1f);
        giftTwoView.setAlpha(0.6f);
        giftThreeView.setAlpha(0.6f);
    }

    /**
     * Declares no methods; the send path needs the implementing object to be a
     * ChatBaseCupidListener.
     */
    public interface CupidGiftDialogCallback {

    }

}
