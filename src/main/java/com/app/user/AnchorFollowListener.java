/*
 * Turns the two outcomes of a follow request on the anchor page into UI updates on the activity's
 * main handler. onFallback posts FollowToggleTask, which flips the page's follow flag locally.
 * onLoaded posts FollowResultTask, which ends the loading state, may show a push-notification tip
 * after a success, and broadcasts the result. Both tasks read and write fields of the shared
 * AnchorAct, and posting them to mainHandler4 keeps every one of those writes on that handler's
 * thread.
 */
package com.app.user;

import de.greenrobot.event.EventBus;
import android.app.Dialog;

import com.app.user.account.AccountInfo;
import com.app.user.dialog.DialogSdkUtil;
import com.app.util.PermissionUtil;

import app.user.callbacks.BannerDismissListener;
import app.user.callbacks.NoticePopStats;

import app.dialog3.MemoryDialog;

import app.util2.PrefsStore;

import app.context.AppState;

import app.letter.listeners.TextWithFlag;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import app.dialog.bind.ResultCallback;

public class AnchorFollowListener implements ResultCallback {
    public final AnchorAct activity;

    /**
     * Inverts isFollowing without reading any result and copies the new value into
     * accountInfo.muted when account info is loaded. It then refreshes the follow count, dismisses
     * the loading dialog and re-enables the bottom bar.
     */
    public class FollowToggleTask implements Runnable {
        public FollowToggleTask() {
        }

        @Override // java.lang.Runnable
        public void run() {
            AccountInfo accountInfo;
            AnchorAct anchorAct = AnchorFollowListener.this.activity;
            boolean z = !anchorAct.isFollowing;
            anchorAct.isFollowing = z;
            accountInfo = anchorAct.accountInfo;
            if (accountInfo != null) {
                accountInfo.muted = z;
            }
            AnchorAct.updateFollowCount(anchorAct);
            AnchorFollowListener.this.activity.dismissLoadingDialog();
            AnchorFollowListener.this.activity.bottomLayout.setEnabled(true);
            // The follow and message buttons are set 500 ms later from the flag's value at that
            // moment, so a second toggle within that window is the one shown.
            AnchorFollowListener.this.activity.mainHandler4.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    AnchorAct anchorAct = AnchorFollowListener.this.activity;
                    if (anchorAct.isFollowing) {
                        anchorAct.bottomLayout.setFollowStatus(true);
                        AnchorFollowListener.this.activity.bottomLayout.setMessageStatus(true);
                    } else {
                        anchorAct.bottomLayout.setFollowStatus(false);
                        AnchorFollowListener.this.activity.bottomLayout.setMessageStatus(false);
                    }
                }
            }, 500L);
        }
    }

    /**
     * Settles the page after onLoaded; isSuccess is the boolean passed to that callback.
     */
    public class FollowResultTask implements Runnable {
        final boolean isSuccess;

        public FollowResultTask(boolean z) {
            this.isSuccess = z;
        }

        @Override // java.lang.Runnable
        public void run() {
            String key;
            // Does nothing at all once the activity is finishing or destroyed, so no tip dialog is
            // shown and no event is posted for a dead page.
            if (!AnchorFollowListener.this.activity.isFinishing() && !AnchorFollowListener.this.activity.isDestroyed()) {
                AnchorFollowListener.this.activity.dismissLoadingDialog();
                AnchorFollowListener.this.activity.bottomLayout.setEnabled(true);
                if (this.isSuccess) {
                    PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                    String str = AnchorFollowListener.this.activity.anchorUid;
                    Objects.requireNonNull(prefsStore);
                    // Clears the per-anchor close flag, whose key is the prefix plus anchorUid,
                    // e.g. anchor uid 123 gives the key profile_close123.
                    key = "profile_close" + str;
                    prefsStore.setBoolean(key, false);
                    AnchorAct anchorAct = AnchorFollowListener.this.activity;
                    NoticePopStats noticePopStats = anchorAct.pendingDialog;
                    // The tip needs a pending NoticePopStats in pendingDialog and a live activity.
                    // If notifications are already enabled, the tip state is only cleared and
                    // nothing is shown.
                    if (noticePopStats != null && !anchorAct.isFinishing() && !anchorAct.isDestroyed()) {
                        if (PermissionUtil.isNotificationEnabled()) {
                            noticePopStats.clearPushTipState();
                        } else {
                            long jCurrentTimeMillis = System.currentTimeMillis();
                            long j = PrefsStore.getInstance(AppState.application).getLong("last_show_push_tip_time_of_follow", 0L);
                            Date date = new Date(j);
                            Date date2 = new Date(jCurrentTimeMillis);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            calendar.getTime();
                            // Calendar fields 11 to 14 are hour of day, minute, second and
                            // millisecond, so both times are cut to local midnight and only the
                            // calendar day counts. A tip last shown yesterday at 23:00 and a
                            // follow now at 00:30 give 1 day.
                            calendar.set(11, 0);
                            calendar.set(12, 0);
                            calendar.set(13, 0);
                            calendar.set(14, 0);
                            Calendar calendar2 = Calendar.getInstance();
                            calendar2.setTime(date2);
                            calendar2.set(11, 0);
                            calendar2.set(12, 0);
                            calendar2.set(13, 0);
                            calendar2.set(14, 0);
                            // whole days between the last shown tip and today
                            int time = (int) ((calendar2.getTime().getTime() - calendar.getTime().getTime()) / 86400000);
                            PrefsStore prefsStore2 = PrefsStore.getInstance(AppState.application);
                            boolean z = false;
                            // After two or more closes, the tip waits 14 whole days and
                            // clearPushTipState runs before it shows; otherwise one day is enough.
                            // With no stored time, the default 0 gives a very large day count, so
                            // the first tip shows.
                            if (prefsStore2.getInt("close_push_tip_num_of_follow", 0) >= 2) {
                                if (time >= 14) {
                                    noticePopStats.clearPushTipState();
                                    z = true;
                                }
                            } else if (time >= 1) {
                                z = true;
                            }
                            if (z) {
                                Objects.toString(noticePopStats.dialog);
                                // A tip already held in noticePopStats.dialog is not created or
                                // shown a second time.
                                if (noticePopStats.dialog == null) {
                                    // The returned dialog is cast to MemoryDialog to attach the
                                    // BannerDismissListener, so it must be of that type here or
                                    // the cast throws.
                                    Dialog dialogShowNotificationTipDialog = DialogSdkUtil.showNotificationTipDialog(3, anchorAct, new PushTipManager$1(noticePopStats, anchorAct));
                                    noticePopStats.dialog = dialogShowNotificationTipDialog;
                                    BannerDismissListener bannerDismissListener = new BannerDismissListener(noticePopStats);
                                    ((MemoryDialog) dialogShowNotificationTipDialog).dismissListener = bannerDismissListener;
                                    PrefsStore prefsStore3 = PrefsStore.getInstance(AppState.application);
                                    long jCurrentTimeMillis2 = System.currentTimeMillis();
                                    // The show time is stored before the dialog appears, and the
                                    // next day count starts from it.
                                    prefsStore3.editor.putLong("last_show_push_tip_time_of_follow", jCurrentTimeMillis2);
                                    prefsStore3.putValue("last_show_push_tip_time_of_follow", jCurrentTimeMillis2);
                                    noticePopStats.dialog.show();
                                    NoticePopStats.showPopNotice(3, 1);
                                }
                            }
                        }
                    }
                }
                // Runs for failed results too: the count is refreshed and TextWithFlag carries the
                // anchor uid and the success flag to EventBus subscribers.
                AnchorAct.updateFollowCount(AnchorFollowListener.this.activity);
                TextWithFlag textWithFlag = new TextWithFlag(AnchorFollowListener.this.activity.anchorUid, this.isSuccess);
                EventBus.getDefault().post(textWithFlag);
            }
        }
    }

    public AnchorFollowListener(AnchorAct anchorAct) {
        this.activity = anchorAct;
    }

    @Override // app.dialog.bind.ResultCallback
    public void onFallback(Object obj, boolean z) {
        // Neither argument is read; the toggle itself runs later on mainHandler4.
        this.activity.mainHandler4.post(new FollowToggleTask());
    }

    @Override // app.dialog.bind.ResultCallback
    public void onLoaded(Object obj, boolean z) {
        // Only the boolean is passed on to FollowResultTask.
        this.activity.mainHandler4.post(new FollowResultTask(z));
    }
}
