/*
 * Click handler for starting a live that runs a chain of checks before calling
 * startLiveWithGameCheck, reporting each step through ChatReportStats.reportStartup. If the
 * private lock is selected and the private room has not been bought, it goes to buyPrivateLive
 * instead. A denied camera or microphone permission stops the start with a toast. An audio live
 * stops without a topic, and even with one it goes ahead only when the current live info's name
 * equals "4" ignoring case. An audio live also needs a display name free of forbidden words.
 */
package com.app.live.activity.fragment;

import android.text.TextUtils;
import android.view.View;

import app.chat.media.ChatReportStats;
import app.chat.media.ShowReporter;
import app.chat.media.ToastUtil;
import app.context.AppState;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

import com.app.live.activity.UpLiveActivity;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.util.PermissionUtil;

import java.util.Objects;

class UpLivePrepareFragment$37 implements View.OnClickListener {
    public final UpLivePrepareFragment fragment;

    public UpLivePrepareFragment$37(UpLivePrepareFragment upLivePrepareFragment) {
        this.fragment = upLivePrepareFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismissPopups();
        // The conditions are checked left to right with short-circuiting, so privateLockIcon,
        // privilegeResult and privateRoom are each null-checked before use; the purchase flow runs
        // only when the lock is selected and isPrivate is 0.
        if (this.fragment.privateLiveEnabled && ((this.fragment.liveType == 1 || this.fragment.liveType == 8) && this.fragment.privateLockIcon != null) && this.fragment.privateLockIcon.isSelected() && this.fragment.privilegeResult != null && this.fragment.privilegeResult.privateRoom != null && this.fragment.privilegeResult.privateRoom.isPrivate == 0) {
            this.fragment.buyPrivateLive(true);
            return;
        }
        this.fragment.reportPageButton(4);
        // Step 100 marks the click; later calls use 300 for passing the permission check and 200
        // with a reason (2, 19 or 20) on failure, and the last argument falls back to -1 while
        // videoInfo is null.
        ChatReportStats.reportStartup(this.fragment.liveId, this.fragment.liveType, 100, 1, "", this.fragment.videoInfo == null ? -1 : this.fragment.videoInfo.isTcLine);
        // If any permission in cameraMicPermissions is denied, the toast names their group labels
        // and the start is abandoned without requesting them here.
        if (PermissionUtil.anyPermissionDenied(PermissionUtil.cameraMicPermissions)) {
            ToastUtils.showText(this.fragment.liveActivity, ResourceProvider.getInstance().getString(R.string.permission_denied_desc, PermissionUtil.getPermissionGroupLabels(PermissionUtil.cameraMicPermissions)), 0);
            ChatReportStats.reportStartup(this.fragment.liveId, this.fragment.liveType, 200, 2, "", this.fragment.videoInfo == null ? -1 : this.fragment.videoInfo.isTcLine);
            return;
        }
        ChatReportStats.reportStartup(this.fragment.liveId, this.fragment.liveType, 300, 1, "", this.fragment.videoInfo == null ? -1 : this.fragment.videoInfo.isTcLine);
        boolean audioLive = this.fragment.isAudioLive();
        // An audio live needs a picked audio topic to start. Without one it can only go ahead if
        // the current live line (the reply's stream line, sdk type) is "4"; otherwise the later error toast is shown.
        if (audioLive && this.fragment.selectedAudioTopic == null) {
            ToastUtil.showToastRes(AppState.application, R.string.prepare_audio_no_topic, 3000);
            ChatReportStats.reportStartup(this.fragment.liveId, this.fragment.liveType, 200, 19, "", this.fragment.videoInfo == null ? -1 : this.fragment.videoInfo.isTcLine);
        } else if (!audioLive || (this.fragment.liveActivity.getCurrentLiveInfo() != null && this.fragment.liveActivity.getCurrentLiveInfo().name.equalsIgnoreCase("4"))) {
            String title = this.fragment.titleEdit.getText().toString();
            ShowReporter reporter = this.fragment.showReporter;
            // Non-audio lives keep this true and start directly; only the audio branch below can
            // clear it.
            boolean canStart = true;
            // 1 when the title has any text, 0 when it is empty.
            int hasTitle = !TextUtils.isEmpty(title) ? 1 : 0;
            String sessionId = this.fragment.liveId;
            Objects.requireNonNull(reporter);
            ChatReportStats.reportSingleClick(10, 1, sessionId, hasTitle);
            UpLivePrepareFragment upLivePrepareFragment = this.fragment;
            if (upLivePrepareFragment.isAudioLive()) {
                // The shown name must be set and must not contain any forbidden word
                String nickname = AccountManager2.INSTANCE.getCurrentAccount().nickname;
                String displayName = AccountManager2.INSTANCE.getCurrentAccount().roomName;
                String gameProgramme = AccountManager2.INSTANCE.getCurrentAccount().gameProgramme;
                // roomName falls back to nickname when it is empty.
                if (TextUtils.isEmpty(displayName)) {
                    displayName = nickname;
                }
                // Game prepare fragments use gameProgramme, or nickname if that is empty; for
                // other fragments an empty nickname clears the name even when roomName is set,
                // e.g. roomName "Cafe" with nickname "" gives null and blocks the start.
                if (upLivePrepareFragment instanceof UpLiveGamePrepareFragment) {
                    displayName = !TextUtils.isEmpty(gameProgramme) ? gameProgramme : nickname;
                } else if (TextUtils.isEmpty(nickname)) {
                    displayName = null;
                }
                canStart = false;
                if (!TextUtils.isEmpty(displayName)) {
                    canStart = true;
                    // String.contains is case-sensitive and matches inside longer names, so
                    // "xbadx" is blocked by the word "bad".
                    for (String word : UpLiveActivity.forbiddenWords) {
                        if (displayName.contains(word)) {
                            canStart = false;
                            break;
                        }
                    }
                }
            }
            if (canStart) {
                this.fragment.startLiveWithGameCheck();
            } else {
                // Reason 20 is reported, then the upload-photo popup opens when the host is an
                // UpLiveActivity, otherwise a no-cover toast is shown.
                ChatReportStats.reportStartup(this.fragment.liveId, this.fragment.liveType, 200, 20, "", this.fragment.videoInfo == null ? -1 : this.fragment.videoInfo.isTcLine);
                if (this.fragment.getActivity() == null || !(this.fragment.getActivity() instanceof UpLiveActivity)) {
                    ToastUtils.showText(AppState.application, this.fragment.liveActivity.getString(R.string.no_live_cover_tip), 0);
                } else {
                    ((UpLiveActivity) this.fragment.getActivity()).showUploadPhotoPop();
                }
            }
        } else {
            // An audio live with a topic but a current live info that is null or not named "4"
            // ends here, with the same reason 19 as a missing topic.
            ToastUtil.showToastRes(AppState.application, R.string.uplive_prepare_audio_start_err, 3000);
            ChatReportStats.reportStartup(this.fragment.liveId, this.fragment.liveType, 200, 19, "", this.fragment.videoInfo == null ? -1 : this.fragment.videoInfo.isTcLine);
        }
    }
}
