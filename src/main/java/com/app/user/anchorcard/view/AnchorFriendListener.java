/*
 * Handles the loaded relationship data for the anchor dialog and fills that dialog from it. On
 * success with account info it stores the account on the dialog and derives flags from the
 * AnchorFriend fields. It then chooses the report-button types from the viewer's role, hands the
 * flags to adminManager, and refreshes the user info, bottom bar, interest tags and legion area.
 * Missing account info and a load failure both show a network error, tagged "0" and "1".
 */
package com.app.user.anchorcard.view;

import android.text.TextUtils;
import android.view.View;

import com.app.anchor.LMAnchorTagView;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.account.AnchorFriend;
import com.app.user.dialog.AnchorBaseDialog.AnchorDialogType;
import com.app.user.tag.TagSaveInfo;

import app.jsbridge.StatReporter;
import app.user.callbacks.NetworkToastHelper;
import app.dialog.bind.AnchorFriendLoader;

import java.util.ArrayList;

/**
 * 获取根客人关系回调
 */
public class AnchorFriendListener implements AnchorFriendLoader.LoadCallback{

    public final AnchorDialog dialog;

    public AnchorFriendListener(AnchorDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onSuccess(Object data) {
        // An unchecked cast, so a payload that is not an AnchorFriend throws ClassCastException.
        AnchorFriend fans = (AnchorFriend) data;

        if (fans.accountInfo != null) {
            // 是否有举报权限
            dialog.showReportButton = true;
            dialog.accountInfo = fans.accountInfo;

            // isLegionOwner later drives bottomView.setShowOff and the pk layout's visibility.
            dialog.isLegionOwner = (dialog.accountInfo.showOff == 1);
            // isLoading is copied to accountInfo.muted and later passed to bottomView.setFollow,
            // so it is the follow flag the bottom bar draws.
            dialog.isLoading = (fans.ship == 1);
            dialog.accountInfo.muted = dialog.isLoading;
            boolean blocked = false;
            boolean follow = false;
            boolean hidden = false;

            // Each of these locals is true only when its source field equals exactly the compared
            // value; all of them go to adminManager, and follow and banned also steer the
            // report-button choice.
            if (fans.fansCount == 257) {
                blocked = true;
            }
            if (fans.followCount == 1) {
                follow = true;
            }
            if (fans.score == 1) {
                hidden = true;
            }

            boolean banned = false;
            if (fans.level == 1) {
                banned = true;
            }

            // For the viewer's own card, the stored login type and last-login info are copied onto
            // the loaded account before it is saved back to AccountManager2.
            dialog.isMe = TextUtils.equals(AccountManager2.INSTANCE.getUserId(), dialog.accountInfo.uid);
            if (dialog.isMe) {
                //如果是状态无变化，使用保存时的状态。
                dialog.accountInfo.loginType.code = AccountManager2.INSTANCE.getCurrentAccount().loginType.code;
                dialog.accountInfo.loginType.subType = AccountManager2.INSTANCE.getCurrentAccount().loginType.subType;
                dialog.accountInfo.lastLoginInfo = AccountManager2.INSTANCE.getCurrentAccount().lastLoginInfo;
                AccountManager2.INSTANCE.updateAccount(dialog.accountInfo);
                AnchorDialog.updateType(dialog, AnchorDialogType.ME);
            } else if (dialog.isHost) {
                dialog.updateReportButton(AnchorDialogType.BOZHU,  AnchorDialogType.UNKNOWN);
            } else if (dialog.isAdmin | dialog.isRoomOver) {
                // Within the admin and artifact cases, follow or banned outranks isOwner for the
                // second type.
                if (follow | banned) {
                    dialog.updateReportButton(AnchorDialogType.ADMIN,  AnchorDialogType.ADMIN);
                } else if (dialog.isOwner) {
                    dialog.updateReportButton(AnchorDialogType.ADMIN,  AnchorDialogType.BOZHU);
                } else {
                    dialog.updateReportButton(AnchorDialogType.ADMIN,  AnchorDialogType.AUDIENCE);
                }
            } else if (dialog.isArtifact) {
                if (follow | banned) {
                    dialog.updateReportButton(AnchorDialogType.ARTIFACT,  AnchorDialogType.ADMIN);
                } else if (dialog.isOwner) {
                    dialog.updateReportButton(AnchorDialogType.ARTIFACT,  AnchorDialogType.BOZHU);
                } else {
                    dialog.updateReportButton(AnchorDialogType.ARTIFACT,  AnchorDialogType.AUDIENCE);
                }
            } else {
                dialog.updateReportButton(AnchorDialogType.AUDIENCE,  AnchorDialogType.UNKNOWN);
            }

            if (dialog.adminManager != null) {
                dialog.adminManager.setInfo(dialog.isOwner,
                        follow,
                        banned,
                        dialog.isAdmin,
                        dialog.isRoomOver,
                        hidden,
                        blocked,
                        dialog.userName,
                        dialog.accountInfo,
                        dialog.extraInfo,
                        dialog.isArtifact);
            }

            // When dismissable is set, event 2002 is reported and adminManager's report dialog is
            // shown.
            if (dialog.dismissable) {
                StatReporter.reportActivity(2002);
                dialog.adminManager.showReportDialog();
            }

            dialog.accountInfo = dialog.accountInfo;
            dialog.updateUserInfo();

            // The flags must reach bottomView before the updateLayout call below, because that
            // call reads them.
            dialog.bottomView.setShowOff(dialog.isLegionOwner);
            dialog.bottomView.setFollow(dialog.isLoading);
            // showReportButton is always true on this path, so in practice isLegionOwner alone
            // decides whether the pk layout shows.
            if (dialog.pkLayout != null) {
                dialog.pkLayout.setVisibility(dialog.showReportButton && dialog.isLegionOwner ? View.VISIBLE : View.GONE);
            }

            ArrayList<TagSaveInfo> tagList = dialog.accountInfo.interests;
            // A null or empty interest list hides the tag view; otherwise the recycler is shown
            // and the edit and add controls are hidden.
            if (tagList == null || tagList.isEmpty()) {
                dialog.tagList.setVisibility(View.GONE);
            } else {
                dialog.tagList.setVisibility(View.VISIBLE);
                LMAnchorTagView tagView = dialog.tagList;
                // The empty-state text sits inside addTagContainer, so hiding it hides both.
                tagView.editView.setVisibility(View.GONE);
                tagView.addTagContainer.setVisibility(View.GONE);
                tagView.recyclerView.setVisibility(View.VISIBLE);
                tagView.tagAdapter.setData(tagList);
            }

            // Runs after setShowOff and setFollow, so the bar is laid out with the flags from this
            // load.
            dialog.bottomView.updateLayout();
            dialog.legionLayout.setVisibility(View.VISIBLE);
            // A legion counts as present only when legionId and legionName are both non-empty;
            // otherwise the no-legion text is shown.
            if (TextUtils.isEmpty(dialog.accountInfo.legionId) || TextUtils.isEmpty(dialog.accountInfo.legionName)) {
                dialog.noLegionText.setVisibility(View.VISIBLE);
                dialog.haveLegionLayout.setVisibility(View.GONE);
                dialog.legionLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                dialog.noLegionText.setVisibility(View.GONE);
                dialog.haveLegionLayout.setVisibility(View.VISIBLE);
                dialog.legionName.setText(dialog.accountInfo.legionName);
                dialog.legionIcon.displayImage(dialog.accountInfo.legionIcon, R.drawable.default_icon, null);
                dialog.legionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        } else {
            NetworkToastHelper.showNetworkError("AnchorDialog",  "0");
        }
    }

    @Override
    public void onFailure() {
        NetworkToastHelper.showNetworkError("AnchorDialog",  "1");
    }

}
