/*
 * Shows a dialog with a single call button that sends a high-five gift. On a tap, the listener
 * resolves the HighFiveManager through the host and marks the gift in the meldeLor bag with its
 * origin and the high-five flag. It then selects the bag in the chat gift panel when one exists
 * and hands the gift to the manager's sendGift. The dialog is built from the
 * fragment_say_hi_high_five layout through the dialog component's builder.
 */
package com.app.live.activity.sayhi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.app.live.activity.sayhi.highfive.HighFiveManager;
import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.activity.ChatBaseHighFiveListener;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

import callbacks.FragmentCallback;
import app.gift2.GiftInfo;
import app.gift2.GiftItem;

/**
 * Host, meldeLor and from must be assigned before the button is tapped; the dialog dismisses itself
 * on every tap.
 */
public class HighFiveDialog extends LMDialogFragmentProxy
{
    public HighFiveHost host;
    public GiftItem meldeLor;
    public HighFiveManager.From from;

    @Override
    public LMDialogItem createDialog(Context context)
    {
        LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder<>(context);
        baseBuilder.id = "NewUserSayHiGiftView";
        baseBuilder.setContentLayout(R.layout.fragment_say_hi_high_five);
        LMDialogItem.Builder builder = new LMDialogItem.Builder(baseBuilder, 2);
        return builder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        findViewById(R.id.callButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                HighFiveDialog dialog = HighFiveDialog.this;
                HighFiveHost currentHost = dialog.host;
                if (currentHost != null)
                {
                    GiftItem currentMeldeLor = dialog.meldeLor;
                    HighFiveManager.From currentFrom = dialog.from;
                    // The host must also be a FragmentCallback whose host field is a
                    // HighFiveManager, and that manager's own host must be a
                    // ChatBaseHighFiveListener. Otherwise the casts here and below throw
                    // ClassCastException.
                    HighFiveManager manager = (HighFiveManager) ((FragmentCallback) currentHost).host;
                    // meldeLor is not null-checked, so a non-null host with no gift bag throws
                    // here.
                    GiftInfo gift = currentMeldeLor.gift;
                    if (gift != null)
                    {
                        // Origin FROM_LETTER maps to 1; any other origin, including a null from,
                        // maps to 0.
                        gift.fromType = currentFrom == HighFiveManager.From.FROM_LETTER ? 1 : 0;
                        gift.highFive = true;
                        ChatGiftFragmentV2 giftFragment = ((ChatBaseHighFiveListener) manager.getHost()).base.giftFragment;
                        // Without a gift panel the selection step is skipped, but the gift is
                        // still sent.
                        if (giftFragment != null)
                        {
                            // The bag is selected first, so sendGift receives the gift as it
                            // stands after selection.
                            giftFragment.selectMeldeLor(currentMeldeLor, false);
                        }
                        GiftInfo selectedGift = currentMeldeLor.gift;
                        manager.sendGift(4, selectedGift);
                    }
                }

                // With a null host or a bag holding no gift, nothing is sent, yet the dialog still
                // closes.
                HighFiveDialog.this.dismiss();
            }
        });
    }

    /**
     * Declares no methods. An implementer only works here if it is also a FragmentCallback,
     * because the click handler casts to that type.
     */
    public interface HighFiveHost
    {
    }
}
