/*
 * Handles the reply to an account query for AnchorAct by posting all work to mainHandler4, and
 * skips it once the activity is finishing or destroyed. On result code 1 it keeps the previous
 * account's userCodeC and userCodeD, stores the new AccountInfo and shares it with the replay
 * fragment and its adapter. It then sends message 17 and branches on showOff to bind the rating
 * panel, open a follow dialog or show a ban toast. Code 12 shows the visitor mask, and any other
 * code shows a network error toast.
 */
package com.app.user;

import android.os.Message;
import android.text.TextUtils;

import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.fra.LiveRecordFragment;

import app.api.ResultCallback;
import app.rating.RatingPanel;
import app.user.callbacks.NetworkToastHelper;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;
import theme.ThemeInfo;
import xa.SkinImageHelper;

public class AccountQueryCallback implements ResultCallback {
    public final AnchorAct anchorAct;

    public AccountQueryCallback(AnchorAct activity) {
        this.anchorAct = activity;
    }

    @Override
    public void onResult(final int resultCode, final Object dataObj) {
        anchorAct.mainHandler4.post(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before the lifecycle check, so it is reset even when the
                // activity is already going away and nothing else runs.
                anchorAct.isInitialized = false;
                if (!anchorAct.isFinishing() && !anchorAct.isDestroyed()) {
                    // The loading dialog is dismissed here only when the personal fragment exists
                    // and has not requested data; with no personal fragment it stays up.
                    if (anchorAct.personalFragment != null
                            && !anchorAct.personalFragment.dataRequested) {
                        anchorAct.dismissLoadingDialog();
                    }
                    if (resultCode == 1) {
                        AccountInfo info = (AccountInfo) dataObj;
                        // Codes held by the previous AccountInfo overwrite whatever the new result
                        // carries for those two fields.
                        if (anchorAct.accountInfo != null) {
                            info.userCodeC = anchorAct.accountInfo.userCodeC;
                            info.userCodeD = anchorAct.accountInfo.userCodeD;
                        }
                        anchorAct.accountInfo = info;
                        // If userCodeC is empty on the new info, or userCodeD is empty, both codes
                        // are replaced together by recN and recO.
                        if (info != null && TextUtils.isEmpty(info.userCodeC)
                                || TextUtils.isEmpty(anchorAct.accountInfo.userCodeD)) {
                            anchorAct.accountInfo.userCodeC = anchorAct.recN;
                            anchorAct.accountInfo.userCodeD = anchorAct.recO;
                        }
                        LiveRecordFragment recordFra = anchorAct.replayFragment;
                        AccountInfo acInfo = anchorAct.accountInfo;

                        // The replay fragment and its adapter get the same AccountInfo object, and
                        // the adapter is redrawn so its rows pick up the new data.
                        if(acInfo != null) {
                            recordFra.accountInfo = acInfo;
                            if(recordFra.adapter != null) {
                                recordFra.adapter.accountInfo = acInfo;
                                recordFra.adapter.notifyDataSetChanged();
                            }
                        }
                        
                        // Message 17 carries the inverse of the per-user function switch: true
                        // when the switch is off, false when it is on.
                        boolean switchOn = PrefsStore.getInstance(
                                anchorAct.getApplicationContext()).isUserFunctionSwitchOn(
                                        AccountManager2.INSTANCE.getUserId());
                        if (!switchOn) {
                            Message message = Message.obtain(anchorAct.mainHandler4, 17);
                            message.obj = true;
                            message.sendToTarget();
                        } else {
                            Message message = Message.obtain(anchorAct.mainHandler4, 17);
                            message.obj = false;
                            message.sendToTarget();
                        }

                        String showOnText;
                        switch(info.showOff) {
                            case 0: {
                                // The rating panel is built on the first showOff 0 result and
                                // reused after that.
                                if (anchorAct.ratingPanel == null) {
                                    anchorAct.ratingPanel = new RatingPanel(anchorAct.levelRatingStub,
                                            anchorAct);
                                }

                                if (anchorAct.accountInfo != null) {
                                    anchorAct.ratingPanel.bindData(anchorAct.accountInfo.rankInfo);
                                    if (anchorAct.decorationBar != null) {
                                        ThemeInfo themeInfo = anchorAct.accountInfo.themeInfo;
                                        // The skin is applied only when a theme with a non-empty
                                        // name is present and the decoration bar has a skin
                                        // helper.
                                        if (themeInfo != null && !TextUtils.isEmpty(themeInfo.themeName)) {
                                            SkinImageHelper skinHelper = anchorAct.decorationBar.skinImage;
                                            if (skinHelper != null) {
                                                skinHelper.applySkin(anchorAct.accountInfo.themeInfo);
                                            }
                                        }
                                    }
                                }
                                // Message 1 is sent after binding, whether or not the account info
                                // or skin steps ran.
                                Message.obtain(anchorAct.mainHandler4, 1).sendToTarget();
                                break;
                            }
                            case 1:
                                // Only blockState 1 marks the anchor as blocked; any other value
                                // clears the flag.
                                anchorAct.isAnchorBlocked = (info.blockState == 1);
                                anchorAct.showFollowDialog(true, false, 8);
                                break;
                            case 2: {
                                boolean isChance = AccountInfo.isGameCoverTypeOne(info.relation);
                                // Following the user (50001/50008) or being followed by them (50003)
                                // lets the follow dialog open; all others are banned and the method
                                // returns early.
                                if (!isChance && !(info.relation == 50003
                                        || info.relation == 50008)) {
                                    showOnText = ResourceProvider.getInstance().getString(
                                            R.string.banned_by_system);
                                    anchorAct.showToastText(showOnText);
                                    anchorAct.handleDialogResult();
                                    return ;
                                }
                                anchorAct.showFollowDialog(false, true, 7);
                                break;
                            }
                            // Any showOff value other than 0, 1 or 2 gets the same ban toast and
                            // dialog handling as a rejected relation in case 2.
                            default:
                                showOnText = ResourceProvider.getInstance().getString(
                                        R.string.banned_by_system);
                                anchorAct.showToastText(showOnText);
                                anchorAct.handleDialogResult();
                                break;
                        }
                    } else if (resultCode == 12) {
                        anchorAct.showVisitorMask();
                    } else {
                        anchorAct.isInitialized = false;
                        NetworkToastHelper.showNetworkError("AnchorAct");
                    }
                }
            }
        });
    }
}
