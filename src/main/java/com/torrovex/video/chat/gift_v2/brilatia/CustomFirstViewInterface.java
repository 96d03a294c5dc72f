/*
 * Base for the two gift pages: newInstance picks the page class and packs videoId, the send target
 * and giftId into the arguments, and onCreate reads them back into public fields that subclasses
 * use.
 */
package com.torrovex.video.chat.gift_v2.brilatia;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.app.user.fra.BaseFra;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;

public abstract class CustomFirstViewInterface extends BaseFra {
    public String videoId;
    public SendGiftTargetInfo sendUserInfo;
    public String giftId;
    public BrilaTiaDialog.OnGiftSelectListener dialog;
    public BrilaTiaDialog.DialogCallback listener;

    public static CustomFirstViewInterface newInstance(String videoId, SendGiftTargetInfo stagor, String giftId, int viewItemId) {
        CustomFirstViewInterface firstViewInterface = null;
        Bundle args = new Bundle();
        args.putString("key_vid", videoId);
        args.putParcelable("key_send_user_info", stagor);
        args.putString("key_giftid", giftId);
        // 0 opens the gift mall page, any other value the DIY page
        if (viewItemId == 0) {
            firstViewInterface = new BrilaTiaMallFragment();
        } else   {
            firstViewInterface = new BrilaTiaDIYFragment();
        }
        firstViewInterface.setArguments(args);
        return firstViewInterface;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the three fields stay null; dialog and listener are never read from
        // arguments and stay null unless assigned on the instance.
        Bundle bundle = getArguments();
        if (null != bundle) {
            videoId = bundle.getString("key_vid");
            sendUserInfo = bundle.getParcelable("key_send_user_info");
            giftId = bundle.getString("key_giftid");
        }
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void reset() {
    }
}
