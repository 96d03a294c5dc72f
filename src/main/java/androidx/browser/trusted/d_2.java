/*
 * Bundles many unrelated one-shot callbacks into one Runnable, so each can be posted to a handler
 * or executor as a single object. The constructor fixes a task type, a target and an argument.
 * run() switches on the type, casts the target and argument to the classes that branch expects,
 * does its work and returns. Branches cover monster events, chat, group invites, the stream-end
 * summary, boost invites, skins, follow lists, tip popups and splash video downloads. Callers must
 * pair each type with matching object classes, or the task fails with ClassCastException when it
 * runs; any type outside 0 to 28 runs the access token refresh.
 */
package androidx.browser.trusted;

import kotlin.jvm.internal.Intrinsics;
import de.greenrobot.event.EventBus;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.jsbridge.LocaleState;

import app.anim.AnimatorUpdateListener;
import app.boost.BoostUserInfo;
import app.live.userlist.IntRange2;
import listeners.BeamBoostHost;
import app.common.helper.AppHelper;
import app.util4.ConfigHelper;
import app.context.AppState;
import app.conversation2.ConversationItem;
import app.counter.VideoEntry;
import app.dialog3.MemoryDialog;
import app.callback.DensityUtil;
import app.download.DownloadInfo;
import app.download.DownloadManager;
import app.legion.LegionManager;
import app.letter.chat.GroupIconBuilder;
import app.letter.chat.GroupIconBuilder.ImageSaveHandler;
import app.letter.chat.StatsReporter;
import app.letter.chat2.MsgPresenter;
import app.listener2.CountDownController;
import app.listener2.InfoResult;
import app.listener2.MonsterEntryManager;
import app.listener2.MonsterFailDialog;
import app.listener2.MonsterGameConfig;
import app.live.callback.UpLiveStickerDownloadCallback;
import liveendmodel.LiveEndData;
import app.live.uplivend.UpLiveEndCountDownTimer;
import app.logging.ThreadPools;
import app.resources.ResourceProvider;
import app.startup.SplashAdPresenter;
import app.startup.SplashDownloadListener;
import app.ui.toast.ToastUtils;
import app.util2.PrefsStore;
import velderex.WeaponCallbackHolder;
import velderex.WeaponDialogCallback;
import lansavio.WelviLioInfo;
import app.follow.FollowItemData;
import loader.ImageLoadError;
import pk.obnelia.RendaBexView;
import pk.obnelia.PkFadeOutListener;
import pk.obnelia.StartupTaskRunnable;
import skin.SkinCache;
import skin.ValueCallback2;
import theme.ThemeInfo;
import tip.TipPopup;
import app.dialog.bind.MultiCallbackDispatcher;

import com.app.BloodEyeApplication;
import com.app.chatview.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.http.check.HostCheckActivity;
import com.app.legionmodel.LegionBasicInfo;
import com.app.letter.message.rong.notification.BeamBoostInviteConnectBeamMessage;
import com.app.letter.view.activity.GroupInviteActivity;
import com.app.letter.view.adapter.GroupInfoResultCallback;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.dialog.datepicker.DateTimePickerDialog;
import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.live.activity.uplivend.fragment.NewUpLiveEndFragment;
import com.app.live.activity.uplivend.widget.UpLiveEndPagerView;
import com.app.live.boost.uplive.BeamBoostMessageAdapter;
import com.app.live.boost.uplive.BoostInviteDialogCallback;
import com.app.live.boost.uplive.UpLiveBeamBoostDialog;
import com.app.live.boost.uplive.UpLiveBeamBoostManager;
import com.app.live.boost.view.BoostInviteDialog;
import com.app.nft.view.LMWalletQRCodeFra;
import com.app.sticker.view.StickersItem;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.welvilio.WelviLioInfoFragment;
import com.app.user.welvilio.MyWelviLioActivity;
import com.app.user.follow.manager.FollowDataManager;
import com.app.user.follow.manager.FollowListResultCallback;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.activity.UpliveAliveChecker;
import com.torrovex.video.chat.guide.GuideManager;
import com.torrovex.video.chat.msgcontent.MonsterRefreshMsgContent;
import com.torrovex.video.chat.msgcontent.MonsterStatusChangeMsgContent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;


/**
 * Holds no mutable state of its own: the three final fields fully decide what run() does, so
 * running one instance again repeats the same work.
 */
public final class d_2 implements Runnable {
    /**
     * Task type that picks the switch branch; 0 to 28 have their own branches and every other
     * value, negative ones included, reaches the default.
     */
    public final int a;
    /**
     * Receiver of the task, cast per branch to a manager, activity, fragment, adapter, view or
     * callback; several branches reject null here through requireNonNull or checkNotNullParameter.
     */
    public final Object b_3;
    /**
     * Payload handed to the receiver; its class also depends on the branch, and some branches,
     * such as the bitmap, stream-end data and message item ones, accept null.
     */
    public final Object c_3;

    /**
     * Argument order differs from field order: the target goes to b_3, the argument to c_3 and the
     * type to a.
     */
    public d_2(Object target, Object argument, int taskType) {
        this.a = taskType;
        this.b_3 = target;
        this.c_3 = argument;
    }

    @Override
    public final void run() {
        int type = a;
        // Locals shared across branches: config is filled only by the monster status branch, one
        // is used by the boost mode branch, defaultFlag by the message removal branch and empty by
        // the stream-end branch.
        MonsterGameConfig config = null;
        int one = 1;
        boolean defaultFlag = false;
        String empty = "";
        switch (type) {
            case 0:
                // R8-merged pool connect lambda (private mConnections): the library keeps its own copy.
                return;
            case 1:
                // R8-merged ViewTransition applyTransition lambda (private tags): the library keeps its own copy.
                return;
            case 2:
                {
                    MonsterEntryManager manager = (MonsterEntryManager) this.b_3;
                    MonsterRefreshMsgContent refresh = (MonsterRefreshMsgContent) this.c_3;
                    Intrinsics.checkNotNullParameter(manager, "this$0");
                    // Scans the controllers in order and acts on the first whose info has the same
                    // activity id, status and level as the message; a controller with null info
                    // never matches, because the status test then yields 0.
                    for (CountDownController controller : manager.controllers) {
                        InfoResult info = controller.info;
                        if (!TextUtils.equals(info == null ? null : info.actId, refresh.act_id)
                                || (info == null || info.status != refresh.m_status ? 0 : 1) == 0
                                || (info == null || info.level != refresh.level ? 0 : 1) == 0) {
                            continue;
                        }
                        // Only the remaining volume, total volume and status are copied; the level
                        // and activity id already match, so they stay as they are.
                        if (info != null) {
                            info.setVolumeLeft(refresh.volume_left);
                        }
                        if (info != null) {
                            info.volumeTotal = refresh.volume_total;
                        }
                        if (info != null) {
                            info.status = refresh.m_status;
                        }
                        // Recollects items from the updated info and returns at once, so later
                        // controllers with the same key are left untouched.
                        manager.collectMonsterItems(info, false);
                        return;
                    }
                    // Reached only when no controller matched, for example with an empty
                    // controller list or a message whose status or level differs from every entry.
                    KewlLiveLogger.log("Receive MonsterRefreshMsgContent, but No matching activity");
                    return;
                }
            case 3:
                {
                    MonsterEntryManager manager = (MonsterEntryManager) this.b_3;
                    MonsterStatusChangeMsgContent statusChange = (MonsterStatusChangeMsgContent) this.c_3;
                    Intrinsics.checkNotNullParameter(manager, "this$0");
                    // Unlike the refresh branch, this one matches on activity id alone, since a
                    // status change may move the entry to a new status or level.
                    for (CountDownController controller : manager.controllers) {
                        InfoResult info = controller.info;
                        if (info == null || !TextUtils.equals(info.actId, statusChange.act_id)) {
                            continue;
                        }
                        InfoResult current = controller.info;
                        Integer integer;
                        if (current == null) {
                            integer = null;
                        } else {
                            integer = current.level;
                        }
                        // Level is read through a nullable Integer; current is the same object as
                        // info, which was already checked non-null, so this check passes.
                        Intrinsics.checkNotNull(integer);
                        int intValue = integer;
                        (current == null ? null : Integer.valueOf(current.status)).intValue();
                        int level = statusChange.level;
                        int ignore;
                        // Messages with a lower level than the stored one are dropped, and equal
                        // or higher levels are applied: stored level 3 with message level 2 logs
                        // and ignores, while message level 3 or 4 proceeds.
                        if (intValue > level) {
                            KewlLiveLogger.log("receive MonsterStatusChangeMsgContent, but level is smaller than current, so ignore the msg.currentLevel:"
                                    + intValue + ", msgLevel:" + level);
                            ignore = 1;
                        } else {
                            ignore = 0;
                        }
                        if (ignore == 0) {
                            int m_status = statusChange.m_status;
                            // Status 3 from the message is stored as 2, and every other status is
                            // stored as sent; the message's own value still picks the follow-up
                            // action below.
                            if (m_status == 3) {
                                if (current != null) {
                                    current.status = 2;
                                }
                            } else if (current != null) {
                                current.status = m_status;
                            }
                            if (current != null) {
                                current.actId = statusChange.act_id;
                            }
                            if (current != null) {
                                current.mId = statusChange.m_id;
                            }
                            if (current != null) {
                                current.setVolumeLeft(statusChange.volume_left);
                            }
                            if (current != null) {
                                current.volumeTotal = statusChange.volume_total;
                            }
                            if (current != null) {
                                current.leftShowTime = statusChange.left_show_time;
                            }
                            if (current != null) {
                                current.monsterResTag = statusChange.monster_res_tag;
                            }
                            if (current != null) {
                                current.level = statusChange.level;
                            }
                            // Items are recollected before the follow-up action, so the listener
                            // works with refreshed data.
                            manager.collectMonsterItems(current, false);
                            int status = statusChange.m_status;
                            // Follow-up by message status: 1 starts this controller's countdown, 2
                            // shows the fail dialog only while the manager is refreshing, and 3
                            // refreshes the weapon entry and hides the loading dialog; other
                            // statuses do nothing more.
                            if (status != 1) {
                                if (status != 2) {
                                    if (status == 3) {
                                        MonsterEntryManager.EntryListener listener = manager.listener;
                                        if (listener != null) {
                                            // The listener is assumed to be a
                                            // WeaponDialogCallback; any other implementation fails
                                            // this cast.
                                            WeaponDialogCallback callback = (WeaponDialogCallback) listener;
                                            callback.presenter.refreshWeaponEntry();
                                            callback.presenter.dismissLoadingDialog();
                                        }
                                    }
                                } else if (manager.refreshing) {
                                    MonsterEntryManager.EntryListener listener = manager.listener;
                                    if (listener != null) {
                                        if (current != null) {
                                            config = current.gameConfig;
                                        }
                                        WeaponDialogCallback callback = (WeaponDialogCallback) listener;
                                        callback.presenter.dismissLoadingDialog();
                                        callback.presenter.refreshWeaponEntry();
                                        // An open rank dialog is dismissed before a new
                                        // MonsterFailDialog replaces it in the same field, so this
                                        // field never leaves two dialogs showing.
                                        MemoryDialog dialog = callback.presenter.rankDialog;
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        callback.presenter.rankDialog = new MonsterFailDialog(config, callback.presenter.context, new WeaponCallbackHolder(callback));
                                        callback.presenter.rankDialog.show();
                                    }
                                }
                            } else {
                                controller.startCountDown();
                            }
                        }
                        // Returns after the first controller with a matching activity id, even
                        // when the message was ignored because of its level.
                        return;
                    }
                    KewlLiveLogger.log("Receive MonsterStatusChangeMsgContent, but No matching activity");
                    return;
                }
            case 4:
                {
                    PkFadeOutListener listener = (PkFadeOutListener) this.b_3;
                    View view = (View) this.c_3;
                    Objects.requireNonNull(listener);
                    // 8 is View.GONE; the view is hidden before the host drops its references.
                    view.setVisibility(8);
                    RendaBexView pkView = listener.host;
                    // Clearing the fade-out view, animator and listener on the host ends this
                    // fade, so the host holds none of them after the run.
                    pkView.fadeOutView = null;
                    pkView.fadeOutAnimator = null;
                    pkView.fadeOutListener = null;
                    return;
                }
            case 5:
                {
                    HostCheckActivity activity = (HostCheckActivity) this.b_3;
                    String text = (String) this.c_3;
                    int defaultCode = HostCheckActivity.DEFAULT_CODE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(text, "$text");
                    // Each run appends one line, so the shown log grows with every posted text.
                    activity.logBuilder.append(text);
                    // The whole log is set again, and the scroll view is sent to the bottom (130
                    // is View.FOCUS_DOWN) so the newest line stays visible.
                    activity.logBuilder.append('\n');
                    ((TextView) activity.findViewById(R.id.tv_content)).setText(activity.logBuilder.toString());
                    ((ScrollView) activity.findViewById(R.id.content_container)).fullScroll(130);
                    return;
                }
            // Asks the presenter to refresh its major list with the posted conversation item.
            case 6:
                ((MsgPresenter) this.b_3).refreshMajorList((ConversationItem) this.c_3);
                return;
            case 7:
                {
                    ImageSaveHandler handler = (ImageSaveHandler) this.b_3;
                    Bitmap bitmap = (Bitmap) this.c_3;
                    GroupIconBuilder iconBuilder = handler.iconBuilder;
                    Objects.requireNonNull(iconBuilder);
                    // A null bitmap skips all work, so no file is written and no message is sent.
                    if (bitmap != null) {
                        File file = iconBuilder.getCacheFile();
                        try {
                            // Any existing cache file is deleted and recreated, so the new icon
                            // replaces the old one rather than adding to it.
                            if (file.exists()) {
                                file.delete();
                            }
                            file.createNewFile();
                            FileOutputStream stream = new FileOutputStream(file);
                            try {
                                // Writes JPEG at quality 100, then flushes and closes the stream
                                // before notifying the handler, so the file is complete when
                                // message 1002 arrives.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                stream.flush();
                                stream.close();
                                Message message = Message.obtain();
                                message.what = 1002;
                                iconBuilder.mergeHandler.sendMessage(message);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                stream.close();
                            }
                        } catch (IOException e1) {
                            // Failures creating the file or opening the stream are printed and
                            // swallowed, and no message is sent.
                            e1.printStackTrace();
                        }
                    }
                    return;
                }
            case 8:
                {
                    GroupInviteActivity.InviteResultCallback callback = (GroupInviteActivity.InviteResultCallback) this.b_3;
                    List members = (List) this.c_3;
                    // Shows the success toast first, then sends one stats report per invited
                    // member, then closes the invite screen.
                    callback.activity.showToast(R.string.group_invite_success);
                    LegionManager legionManager = LegionManager.INSTANCE;
                    // Legion info is read once from the LegionManager static; when it is null no
                    // reports are sent, but the activity still finishes.
                    LegionBasicInfo legionInfo = LegionManager.legionInfo;
                    // Casts the raw List to List<String>, so a non-string element fails here.
                    for (String member : (List<String>) members) {
                        if (legionInfo != null) {
                            StatsReporter.report(callback.activity.groupId, legionInfo.masterName, 3, member);
                        }
                    }
                    callback.activity.finish();
                    return;
                }
            case 9:
                {
                    GroupInfoResultCallback callback = (GroupInfoResultCallback) this.b_3;
                    Object value = this.c_3;
                    Objects.requireNonNull(callback);
                    // Only result code 12233 shows a toast and every other value is ignored; the
                    // value must be a non-null Integer or unboxing throws.
                    if (((Integer) value).intValue() == 12233) {
                        ToastUtils.showResource(callback.adapter.context, R.string.group_fam_transformation_cant_dismiss, 0);
                    }
                    return;
                }
            case 10:
                {
                    View view = (View) this.b_3;
                    BaseImageView image = (BaseImageView) this.c_3;
                    // Both views are optional; each non-null one is made visible (0 is
                    // View.VISIBLE) and given its bubble or crown drawable.
                    if (view != null) {
                        view.setVisibility(0);
                        view.setBackgroundResource(R.drawable.chat_msg_bubble_bg);
                    }
                    if (image != null) {
                        image.setVisibility(0);
                        image.setImageResource(R.drawable.chat_bubble_crown_left_ico);
                    }
                    return;
                }
            case 11:
                {
                    UpLiveActivity activity = (UpLiveActivity) this.b_3;
                    StickersItem sticker = (StickersItem) this.c_3;
                    // Applies the sticker through the activity; the download callback branch below
                    // does the same through its own activity reference.
                    activity.selectSticker(sticker);
                    return;
                }
            case 12:
                {
                    UpLiveActivity activity = (UpLiveActivity) this.b_3;
                    View view = (View) this.c_3;
                    Objects.requireNonNull(activity);
                    // Hides the view only when it is not already GONE, so repeated runs reset the
                    // prepare fragment once per visible-to-hidden change.
                    if (view.getVisibility() != 8) {
                        view.setVisibility(8);
                        UpLivePrepareFragment prepareFragment = activity.prepareFragment;
                        if (prepareFragment != null) {
                            prepareFragment.reset();
                        }
                    }
                    return;
                }
            case 13:
                {
                    UpLiveStickerDownloadCallback callback = (UpLiveStickerDownloadCallback) this.b_3;
                    StickersItem sticker = (StickersItem) this.c_3;
                    // Same sticker selection as the activity branch, reached through the download
                    // callback's activity.
                    callback.activity.selectSticker(sticker);
                    return;
                }
            case 14:
                {
                    NewUpLiveEndFragment fragment = (NewUpLiveEndFragment) this.b_3;
                    LiveEndData data = (LiveEndData) this.c_3;
                    int expected = NewUpLiveEndFragment.retryCount;
                    // Null stream-end data shows a network error toast and starts an
                    // UpLiveEndCountDownTimer with 5000 and 1000 ms arguments instead of filling
                    // the screen.
                    if (data == null) {
                        fragment.showNetErrorToast();
                        new UpLiveEndCountDownTimer(fragment, 5000L, 1000L).start();
                    } else {
                        // State and first-show flag are stored on the fragment before the pager
                        // receives the data.
                        fragment.lastState = data.state;
                        fragment.isFirstShow = data.firstShow;
                        UpLiveEndPagerView pagerView = fragment.pagerView;
                        if (pagerView != null) {
                            pagerView.setNewLiveEndData(data);
                        }
                        // The level-up keys are written only when levelUpFlag is exactly "1" and
                        // the level equals NewUpLiveEndFragment.retryCount; each key goes through
                        // both the editor and putValue, and a ConfigHelper event is then posted on
                        // the default EventBus.
                        if (!TextUtils.isEmpty(data.levelUpFlag) && data.levelUpFlag.equals("1") && data.level == NewUpLiveEndFragment.retryCount) {
                            UserUtils.enabled = true;
                            PrefsStore prefs = PrefsStore.getInstance(AppState.application);
                            prefs.editor.putBoolean("up_to_level_nine_redpoint", true);
                            Boolean trueValue = Boolean.TRUE;
                            prefs.putValue("up_to_level_nine_redpoint", trueValue);
                            PrefsStore prefs2 = PrefsStore.getInstance(AppState.application);
                            prefs2.editor.putBoolean("myatrri_up_to_level_nine", true);
                            prefs2.putValue("myatrri_up_to_level_nine", trueValue);
                            EventBus.getDefault().post(new ConfigHelper(null));
                        }
                        TextView currentLevelText = fragment.currentLevelText;
                        if (currentLevelText != null) {
                            // Both level labels use the same format string, one with the current
                            // level and one with the next.
                            currentLevelText.setText(ResourceProvider.getInstance()
                                    .format(com.app.livesdk.R.string.new_uplive_end_level_tip, Long.valueOf(data.level)));
                        }
                        TextView nextLevelText = fragment.nextLevelText;
                        if (nextLevelText != null) {
                            nextLevelText.setText(ResourceProvider.getInstance()
                                    .format(com.app.livesdk.R.string.new_uplive_end_level_tip, Long.valueOf(data.nextLevel)));
                        }
                        if (fragment.levelView != null) {
                            long currentExp = data.currentExp;
                            // Progress fraction is current experience over total experience: 300
                            // current and 700 remaining give 300 / 1000 = 0.3.
                            float fraction = (float) currentExp / (data.remainingExp + currentExp);
                            Activity activity = fragment.activity;
                            // The animation from 0 to that fraction runs only while the activity
                            // is alive and the fragment visible; it is linear, lasts 500 ms after
                            // a 200 ms delay and sends updates through AnimatorUpdateListener.
                            if (activity != null && !activity.isFinishing() && fragment.isVisible()) {
                                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, fraction);
                                animator.addUpdateListener(new AnimatorUpdateListener(fragment, 1));
                                animator.setInterpolator(new LinearInterpolator());
                                animator.setDuration(500L);
                                animator.setStartDelay(200L);
                                animator.start();
                            }
                        }
                        // Total experience again, this time for the progress text: 300 current and
                        // 700 remaining give 1000.
                        long total = data.currentExp + data.remainingExp;
                        SpannableStringBuilder builder;
                        // RTL text puts the total first and colors the trailing current value;
                        // with the example numbers the prefix is 12 characters long and the span
                        // covers 12 to 15. LTR text reads "300 / 1000 Exp." and the span covers
                        // the leading value, 0 to 3.
                        if (LocaleState.isRtlLayout()) {
                            String text = ".pxE " + total + " \\ " + data.currentExp;
                            builder = new SpannableStringBuilder(text);
                            String prefix = ".pxE " + total + " \\ ";
                            builder.setSpan(new ForegroundColorSpan(-1711289550), prefix.length(), text.length(), 18);
                        } else {
                            String text = data.currentExp + " / " + total + " Exp.";
                            builder = new SpannableStringBuilder(text);
                            builder.setSpan(new ForegroundColorSpan(-1711289550), 0, ("" + data.currentExp).length(), 18);
                        }
                        TextView exProgressText = fragment.exProgressText;
                        if (exProgressText != null) {
                            exProgressText.setText(builder);
                        }
                        // nextBroadcastTime is in seconds: it is compared with the current time
                        // divided by 1000 and multiplied by 1000 before formatting. Only a
                        // positive time still in the future is shown; otherwise the button loses
                        // its icons, shows the set-time title and the time title is blanked.
                        long nextTime = data.nextBroadcastTime;
                        if (nextTime > 0L && System.currentTimeMillis() / 1000L < nextTime) {
                            fragment.setNextBroadcastTime(DateTimePickerDialog.formatMillis(nextTime * 1000L));
                        } else {
                            fragment.nextStartUplive.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                            fragment.nextStartUplive.setText(ResourceProvider.getInstance().getString(com.app.livesdk.R.string.other_page_set_time_title));
                            fragment.nextTimeTitle.setText("");
                        }
                        UpLiveEndPagerView pagerView2 = fragment.pagerView;
                        // The rating report passes the pager's fraction when a pager view exists.
                        AppHelper.reportRatingDialog((byte) 1, (byte) 0, pagerView2 != null ? pagerView2.getFraction() : empty);
                    }
                    return;
                }
            case 15:
                {
                    BeamBoostMessageAdapter adapter = (BeamBoostMessageAdapter) this.b_3;
                    BeamBoostMessageAdapter.MessageItem item = (BeamBoostMessageAdapter.MessageItem) this.c_3;
                    List<BeamBoostMessageAdapter.MessageItem> items = adapter.items;
                    // A null list or a null item does nothing.
                    if (items != null && item != null) {
                        int size = items.size();
                        int index = 0;
                        int removed;
                        // Linear search by identity (==), not equals; only the first matching item
                        // is removed and size counts down by one.
                        while (true) {
                            if (index >= size) {
                                removed = 0;
                                break;
                            }
                            BeamBoostMessageAdapter.MessageItem current = adapter.items.get(index);
                            if (current == item) {
                                adapter.items.remove(current);
                                size--;
                                removed = 1;
                                break;
                            }
                            index++;
                        }
                        if (removed != 0) {
                            // When exactly one item remains after the removal, the list is cleared
                            // as well, and a showing dialog switches mode, passing true when its
                            // mode is 2. Example: with two items, removing one clears the other.
                            if (size == 1) {
                                adapter.items.clear();
                                LMDialogProxy dialogProxy = adapter.dialog;
                                if (dialogProxy != null && dialogProxy.isShow()) {
                                    UpLiveBeamBoostDialog dialog = adapter.dialog;
                                    dialog.updateMode(dialog.mode == 2 ? true : defaultFlag, true);
                                }
                            }
                            // The adapter refreshes only when an item was removed, so an item not
                            // in the list changes nothing.
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    return;
                }
            case 16:
                {
                    UpLiveBeamBoostManager manager = (UpLiveBeamBoostManager) this.b_3;
                    BeamBoostInviteConnectBeamMessage message = (BeamBoostInviteConnectBeamMessage) this.c_3;
                    String beamBoostPagePath = UpLiveBeamBoostManager.BEAM_BOOST_PAGE_PATH;
                    Objects.requireNonNull(manager);
                    // A null message, or a host that is missing or inactive, skips the invite
                    // entirely.
                    if (message != null) {
                        BeamBoostHost host = manager.callback;
                        // The host is assumed to be an UpliveAliveChecker, and its isActive result
                        // gates the dialog.
                        if (host != null ? ((UpliveAliveChecker) host).isActive() : false) {
                            String liveHostUid = message.getLiveHostUid();
                            // Dialog data comes from the message's host fields; the host uid is
                            // kept for the invite report sent after the dialog is shown.
                            BoostUserInfo info = new BoostUserInfo();
                            info.vid = message.getVideoId();
                            info.desc = message.getLiveHostDesc();
                            info.face = message.getLiveHostUrl();
                            info.nickname = message.getLiveHostName();
                            info.uid = liveHostUid;
                            new BoostInviteDialog(manager.activity, info, 1, new BoostInviteDialogCallback(manager, info)).show();
                            ConfigHelper.reportBoostInvite(liveHostUid, manager.source, 10, 0);
                        }
                    }
                    return;
                }
            case 17:
                {
                    UpLiveBeamBoostManager manager = (UpLiveBeamBoostManager) this.b_3;
                    View view = (View) this.c_3;
                    String beamBoostPagePath = UpLiveBeamBoostManager.BEAM_BOOST_PAGE_PATH;
                    Objects.requireNonNull(manager);
                    // Animates the view's alpha with true over 200, then schedules the hide-tip
                    // runnable 30000 ms (30 s) later on the manager's handler.
                    GuideManager.animateViewAlpha(view, true, null, 200);
                    manager.handler.postDelayed(manager.hideTipRunnable, 30000L);
                    return;
                }
            case 18:
                {
                    UpLiveBeamBoostManager manager = (UpLiveBeamBoostManager) this.b_3;
                    Object value = this.c_3;
                    String beamBoostPagePath = UpLiveBeamBoostManager.BEAM_BOOST_PAGE_PATH;
                    Objects.requireNonNull(manager);
                    IntRange2 range = (IntRange2) value;
                    // Logs only for a range with start 200 and end 1; boost is disabled whatever
                    // the range holds.
                    if ((range.start != 200 || range.end != 1 ? 0 : one) != 0) {
                        ConfigHelper.logInfo("UpLiveBeamBoostManager", "switch not free mode");
                    }
                    manager.isBoostEnabled = false;
                    return;
                }
            case 19:
                {
                    LMWalletQRCodeFra fragment = (LMWalletQRCodeFra) this.b_3;
                    Object value = this.c_3;
                    int defaultValue = LMWalletQRCodeFra.DEFAULT_VALUE;
                    Objects.requireNonNull(fragment);
                    // Stores the bitmap on the fragment and shows it, so the field and the view
                    // hold the same bitmap; the value is cast without a null check.
                    Bitmap bitmap = fragment.qrBitmap = (Bitmap) value;
                    fragment.qrCodeView.setImageBitmap(bitmap);
                    return;
                }
            case 20:
                {
                    ImageLoadError skinLoader = (ImageLoadError) this.b_3;
                    ValueCallback2 callback = (ValueCallback2) this.c_3;
                    Intrinsics.checkNotNullParameter(skinLoader, "this$0");
                    // The skin is read from current_skin.skin in the skin directory; a missing
                    // file reports false with null.
                    File file = new File(SkinCache.getSkinDir(), "current_skin.skin");
                    if (!file.exists()) {
                        if (callback != null) {
                            callback.onResult2(false, null);
                        }
                    } else {
                        try {
                            StringBuilder builder = new StringBuilder();
                            BufferedReader reader = new BufferedReader(new FileReader(file));
                            // Lines are joined without separators, since readLine strips line
                            // endings; the joined text is parsed by ThemeInfo.fromResponse.
                            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                                builder.append(line);
                            }
                            reader.close();
                            // With no callback, the file contents are dropped after the reader
                            // closes.
                            if (callback == null) {
                                return;
                            }
                            callback.onResult2(true, ThemeInfo.fromResponse(builder.toString()));
                            return;
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            Intrinsics.stringPlus("[SkinManager] loadSKinFromFile, exception:", e1);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            Intrinsics.stringPlus("[SkinManager] loadSKinFromFile, exception:", e1);
                        }
                        if (callback != null) {
                            callback.onResult2(false, null);
                        }
                    }
                    return;
                }
            case 21:
                {
                    AccountManager2 manager = (AccountManager2) this.b_3;
                    // Passes the posted account and the manager's current account to
                    // notifyChangedFields.
                    manager.notifyChangedFields((AccountInfo) this.c_3, manager.currentAccount);
                    return;
                }
            case 22:
                {
                    WelviLioInfoFragment fragment = (WelviLioInfoFragment) this.b_3;
                    WelviLioInfo info = (WelviLioInfo) this.c_3;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Updates apply only while the fragment is attached, so a detached fragment
                    // ignores the result; null info is still stored and bound as it is.
                    if (fragment.isAdded()) {
                        if (info != null) {
                            info.toString();
                        }
                        fragment.groupInfo = info;
                        WelviLioInfoFragment.bindInfo(fragment, info);
                    }
                    return;
                }
            case 23:
                {
                    BaseActivity activity = (MyWelviLioActivity) this.b_3;
                    String msg = (String) this.c_3;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(msg, "$msg");
                    // The toast and the loading dialog dismissal are skipped once the activity is
                    // marked destroyed.
                    if (!activity.destroyed) {
                        ToastUtils.showText(AppState.application, msg, 0);
                        activity.dismissLoadingDialog();
                    }
                    return;
                }
            case 24:
                {
                    FollowDataManager manager = (FollowDataManager) this.b_3;
                    String sectionId = (String) this.c_3;
                    Objects.requireNonNull(manager);
                    List items = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, sectionId);
                    // A null or empty list is forwarded unchanged, possibly null, to every
                    // registered callback.
                    if (items != null && items.size() != 0) {
                        ArrayList merged = new ArrayList<>();
                        // Section "10" prepends a header entry with rank 1049 and type "6" and
                        // sets flags 1 and 0x400. Any other section sets every item count to 1,
                        // prepends a type "9" header, sets flag 2 and clears 0x400. Example: flags
                        // 0 become 0x401 for section 10 and 0x2 otherwise.
                        if (String.valueOf(10).equals(sectionId)) {
                            VideoEntry entry = new VideoEntry();
                            entry.rank = 1049;
                            FollowItemData item = new FollowItemData();
                            item.type = "6";
                            entry.payload = item;
                            merged.add(entry);
                            merged.addAll(items);
                            manager.flags = (manager.flags |= 1) | 0x400;
                        } else {
                            Iterator iterator = items.iterator();
                            while (iterator.hasNext()) {
                                ((VideoEntry) iterator.next()).count = 1;
                            }
                            VideoEntry entry = new VideoEntry();
                            entry.rank = 1049;
                            FollowItemData item = new FollowItemData();
                            item.type = "9";
                            entry.payload = item;
                            merged.add(entry);
                            merged.addAll(items);
                            manager.flags = (manager.flags = 2 | manager.flags) & ~0x400;
                        }
                        // Every callback receives the same merged list instance.
                        for (FollowDataManager.UICallback callback : manager.callbacks.values()) {
                            callback.onDataChanged(merged);
                        }
                    } else {
                        for (FollowDataManager.UICallback callback : manager.callbacks.values()) {
                            callback.onDataChanged(items);
                        }
                    }
                    return;
                }
            // Hands the posted event to the manager's dispatchEvent.
            case 25:
                ((FollowDataManager) this.b_3).dispatchEvent((FollowDataManager.UICallback.Event) this.c_3);
                return;
            case 26:
                {
                    FollowListResultCallback callback = (FollowListResultCallback) this.b_3;
                    FollowItemData item = (FollowItemData) this.c_3;
                    // Sets the same 1 and 1024 (0x400) flag bits as the section 10 home list path,
                    // then merges a one-item array through the dispatcher, which is assumed to be
                    // a MultiCallbackDispatcher.
                    FollowDataManager.addFlags(callback.manager, 1);
                    FollowDataManager.addFlags(callback.manager, 1024);
                    FollowDataManager.FollowDataObserver observer = callback.manager.mDispatcher;
                    FollowItemData[] array = {item};
                    ((MultiCallbackDispatcher) observer).mergeFollowLists(2, array);
                    return;
                }
            case 27:
                {
                    TipPopup popup = (TipPopup) this.b_3;
                    View anchor = (View) this.c_3;
                    int marginValue = TipPopup.DEFAULT_OFFSET;
                    Objects.requireNonNull(popup);
                    int anchorWidth = anchor.getMeasuredWidth();
                    int anchorHeight = anchor.getMeasuredHeight();
                    int popupWidth = popup.getContentView().getMeasuredWidth();
                    int popupHeight = popup.getContentView().getMeasuredHeight();
                    // The gap is minus half a dp, so subtracting it below lifts the popup half a
                    // dp further.
                    int gap = -DensityUtil.dp2px(0.5F);
                    // The offsets center the popup on the anchor and lift it above: an anchor 100
                    // wide and a popup 200 wide give xOff -50; a popup 80 high, an anchor 40 high
                    // and a gap of -1 px give yOff -(80 + 40 + 1) = -121.
                    int xOff = -(popupWidth / 2 - anchorWidth / 2);
                    int yOff = -(popupHeight + anchorHeight - gap);
                    TextView textView = popup.tipText;
                    // Single-line text, fewer than 2 lines, gets 12 dp top and bottom margins, and
                    // only ConstraintLayout params are changed; the sizes used for the offsets
                    // were measured before this.
                    if (textView != null && textView.getLineCount() < 2) {
                        ViewGroup.LayoutParams layoutParams = popup.tipText.getLayoutParams();
                        if (layoutParams != null && layoutParams instanceof ConstraintLayout.LayoutParams) {
                            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
                            params.topMargin = DensityUtil.dp2px(12.0F);
                            params.bottomMargin = DensityUtil.dp2px(12.0F);
                        }
                    }
                    // Showing is skipped while the anchor has no window token.
                    if (anchor.getWindowToken() != null) {
                        popup.showAsDropDown(anchor, xOff, yOff);
                    }
                    return;
                }
            case 28:
                {
                    SplashAdPresenter presenter = (SplashAdPresenter) this.b_3;
                    String url = (String) this.c_3;
                    Objects.requireNonNull(presenter);
                    // The last downloaded splash URL is stored under ad_splash_video_url; a
                    // different URL first clears old cached files on the thread pool, and either
                    // way the download is enqueued.
                    String lastDownloadUrl = PrefsStore.getInstance(BloodEyeApplication.instance).getString("ad_splash_video_url", "");
                    if (!TextUtils.equals(url, lastDownloadUrl)) {
                        LogHelper.d("SplashAdPresenter", "delete expire file, lastDownloadUrl = " + lastDownloadUrl);
                        ThreadPools.execute2(StartupTaskRunnable.CLEAR_CACHE);
                    }
                    // The download sets delZip, extStorage and unzip, writes to the splash video
                    // path with type splashVideoRes and priority 1, and reports to the shared
                    // SplashDownloadListener.
                    DownloadInfo.Builder builder = new DownloadInfo.Builder(url);
                    builder.delZip = true;
                    builder.extStorage = true;
                    builder.unzip = true;
                    builder.outputDir = SplashAdPresenter.getSplashVideoPath();
                    builder.type = "splashVideoRes";
                    builder.priority = 1;
                    DownloadInfo info = new DownloadInfo(builder);
                    DownloadManager.InstanceHolder.INSTANCE.enqueueWithListener(info, SplashDownloadListener.instance);
                    return;
                }
            default:
                // The token refresh the manager posts to the main thread; on it the manager refreshes at once.
                ((AccessTokenManager) this.b_3).refreshCurrentAccessToken((AccessToken.AccessTokenRefreshCallback) this.c_3);
                return;
        }
    }
}
