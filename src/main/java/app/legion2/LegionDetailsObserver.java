/*
 * Reacts to LiveData emissions on the legion details screen, choosing among seven reactions by
 * caseId. Cases 1 and 2 report a statistic and close the screen when a response succeeds. Case 3
 * opens the legion menu popup under the tapped view, and case 4 opens the group chat. Case 5 and
 * the default branch apply a toggle result to the cached legion info, the conversation stores and
 * the checkbox of any open menu. Every response branch shows a string payload as a notice on
 * failure, and the popup stored by case 3 is the one that cases 5 and the default later update
 * through popupWindow.
 */
package app.legion2;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.Observer;

import app.callback.DensityUtil;
import app.context.AppState;
import app.jsbridge.AppHelper2;
import app.ui.toast.ToastUtils;
import app.legion.LegionManager;
import app.legion.LegionNoticeHelper;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.legionmodel.LegionBasicInfo;
import app.letter.chat.StatsReporter;
import app.letter.chat2.GroupRepository;
import app.letter.chat2.MsgPresenter;
import app.letter.chat2.NoDisturbManager;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.uicommon.R;
import com.app.view.LegionMenuPopup;
import app.conversation2.ConversationItem;
import app.network.ResponseContext;

import java.util.Objects;

public final class LegionDetailsObserver implements Observer {
    public final int caseId;
    public final LegionDetailsActivity activity;

    public LegionDetailsObserver(LegionDetailsActivity legionDetailsActivity, int i) {
        this.caseId = i;
        this.activity = legionDetailsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // z starts true and changes only in case 5 and the default branch, where it becomes the
        // menu's checked state.
        boolean z = true;
        switch (this.caseId) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                LegionDetailsActivity legionDetailsActivity = this.activity;
                ResponseContext responseContext = (ResponseContext) obj;
                int i = LegionDetailsActivity.REQUEST_NONE;
                Objects.requireNonNull(legionDetailsActivity);
                // On success the legion is reported with code 8 and the screen closes; the loading
                // dialog is dismissed on both paths.
                if (responseContext.resultCode == 1) {
                    LegionManager.INSTANCE.postFailure();
                    LegionBasicInfo legionBasicInfo = legionDetailsActivity.homeFragment.homeDetail;
                    // The report is skipped when the home fragment has no detail loaded, but the
                    // screen still finishes.
                    if (legionBasicInfo != null) {
                        StatsReporter.report(legionBasicInfo.id, legionBasicInfo.masterName, 8, "");
                    }
                    legionDetailsActivity.finish();
                } else if (responseContext.resultObj instanceof String) {
                    LegionNoticeHelper.showNotice(legionDetailsActivity, (String) responseContext.resultObj);
                }
                legionDetailsActivity.dismissLoadingDialog();
                return;
            case 2:
                LegionDetailsActivity legionDetailsActivity2 = this.activity;
                ResponseContext responseContext2 = (ResponseContext) obj;
                int i2 = LegionDetailsActivity.REQUEST_NONE;
                Objects.requireNonNull(legionDetailsActivity2);
                if (responseContext2.resultCode == 1) {
                    // postFailure runs only when exactly one LegionPowerSquareActivity is open in
                    // the session listener's list; zero or two or more skip it.
                    if (((AppHelper2) AppState.sessionListener).getActivitiesByName("LegionPowerSquareActivity").size() == 1) {
                        LegionManager.INSTANCE.postFailure();
                    }
                    // This case reports code 11, where case 1 reports 8.
                    LegionBasicInfo legionBasicInfo2 = legionDetailsActivity2.homeFragment.homeDetail;
                    // Unlike case 1, homeDetail is not null-checked here.
                    StatsReporter.report(legionBasicInfo2.id, legionBasicInfo2.masterName, 11, "");
                    legionDetailsActivity2.finish();
                } else if (responseContext2.resultObj instanceof String) {
                    LegionNoticeHelper.showNotice(legionDetailsActivity2, (String) responseContext2.resultObj);
                }
                legionDetailsActivity2.dismissLoadingDialog();
                return;
            case 3:
                LegionDetailsActivity legionDetailsActivity3 = this.activity;
                View view = (View) obj;
                int i3 = LegionDetailsActivity.REQUEST_NONE;
                // The popup is built only while the window's decor view is attached; otherwise the
                // emission is dropped.
                if (legionDetailsActivity3.getWindow().getDecorView().isAttachedToWindow()) {
                    LegionBasicInfo legionInfo = LegionManager.legionInfo;
                    // The menu captures the legion info cached in LegionManager at this moment,
                    // and its listener is a MenuCallback bound to this activity.
                    LegionMenuPopup.MenuParams menuParams = new LegionMenuPopup.MenuParams(legionDetailsActivity3, legionDetailsActivity3);
                    menuParams.anchorView = view;
                    menuParams.legionId = legionDetailsActivity3.legionId;
                    menuParams.listener = new MenuCallback(legionDetailsActivity3, legionInfo);
                    LegionMenuPopup legionMenuPopup = new LegionMenuPopup(menuParams);
                    // The menu is shown with an 8 dp horizontal offset, aligned to the anchor's
                    // end edge, and its reference is kept so later toggle results can update its
                    // checkbox.
                    legionMenuPopup.showAsDropDown(menuParams.anchorView, DensityUtil.dpToPx(8.0f), 0, Gravity.END);
                    legionDetailsActivity3.popupWindow = legionMenuPopup;
                    return;
                }
                return;
            case 4:
                LegionDetailsActivity legionDetailsActivity4 = this.activity;
                Objects.requireNonNull(legionDetailsActivity4);
                LegionManager instance = LegionManager.INSTANCE;
                GroupDetailBo groupDetail = LegionManager.getGroupDetail();
                // Uses request code and type 206 with the first flag false, where the create flow
                // uses 205 with true.
                LetterChatAct.startWithFirstFlag(legionDetailsActivity4, 206, groupDetail.getUserInfo(), 206, false);
                return;
            case 5:
                LegionDetailsActivity legionDetailsActivity5 = this.activity;
                ResponseContext responseContext3 = (ResponseContext) obj;
                int i4 = LegionDetailsActivity.REQUEST_NONE;
                Objects.requireNonNull(legionDetailsActivity5);
                if (responseContext3.resultCode == 1) {
                    LegionManager instance2 = LegionManager.INSTANCE;
                    LegionBasicInfo legionInfo2 = LegionManager.legionInfo;
                    if (legionInfo2 != null) {
                        // joinFlag is flipped by subtraction, so 0 becomes 1 and 1 becomes 0; no
                        // legion info skips the flip.
                        legionInfo2.joinFlag = 1 - legionInfo2.joinFlag;
                    }
                    GroupDetailBo groupDetail2 = LegionManager.getGroupDetail();
                    MsgPresenter instance3 = MsgPresenter.Holder.INSTANCE;
                    // The conversation is looked up first in the major list and then in the group
                    // list store; when it is in neither, only the disturb level and the repository
                    // are updated.
                    if (instance3.majorList.hasEntry(4, groupDetail2.getUserInfo().userId)) {
                        ConversationItem conversation = instance3.getConversation(4, groupDetail2.getUserInfo().userId);
                        // In the major list the extra is copied without checks and the item is
                        // redrawn, while in the group list store it is copied only when non-empty
                        // and the conversation's info exists.
                        conversation.convInfo.extra = groupDetail2.saveExtraInfo().extra;
                        instance3.notifyItemChanged(conversation);
                    } else if (instance3.groupListManager.store.hasEntry(4, groupDetail2.getUserInfo().userId)) {
                        ConversationItem conversationItem = instance3.groupListManager.store.findEntry(4, groupDetail2.getUserInfo().userId);
                        UserInfo extraUserInfo = groupDetail2.saveExtraInfo();
                        if (extraUserInfo != null && !TextUtils.isEmpty(extraUserInfo.extra)) {
                            UserInfo convInfo = conversationItem.convInfo;
                            if (convInfo != null) {
                                convInfo.extra = extraUserInfo.extra;
                            }
                        }
                        instance3.groupListManager.update(conversationItem);
                    }
                    // The disturb level is stored under the group's user type and id, whichever
                    // list held the conversation.
                    NoDisturbManager.Holder.INSTANCE.setLevel(groupDetail2.getUserInfo().userType, groupDetail2.getUserInfo().userId, groupDetail2.disturb);
                    GroupRepository.Holder.INSTANCE.refreshGroup(groupDetail2);
                    PopupWindow popupWindow = legionDetailsActivity5.popupWindow;
                    // Only an open LegionMenuPopup is updated, and its checkbox becomes checked
                    // exactly when disturb equals 1.
                    if (popupWindow != null && popupWindow.isShowing() && (legionDetailsActivity5.popupWindow instanceof LegionMenuPopup)) {
                        LegionMenuPopup legionMenuPopup2 = (LegionMenuPopup) legionDetailsActivity5.popupWindow;
                        if (groupDetail2.disturb == 1) {
                            z = true;
                        } else {
                            z = false;
                        }
                        legionMenuPopup2.viewModel.checked.set(z);
                    }
                    ToastUtils.showResource(legionDetailsActivity5, R.string.legion_home_page_menu_item_operate_successful, 0);
                } else if (responseContext3.resultObj instanceof String) {
                    LegionNoticeHelper.showNotice(legionDetailsActivity5, (String) responseContext3.resultObj);
                }
                // isNavigatingAway is reset on both the success and the failure path of this case.
                legionDetailsActivity5.isNavigatingAway.set(false);
                return;
            default:
                LegionDetailsActivity legionDetailsActivity6 = this.activity;
                ResponseContext responseContext4 = (ResponseContext) obj;
                int i5 = LegionDetailsActivity.REQUEST_NONE;
                Objects.requireNonNull(legionDetailsActivity6);
                if (responseContext4.resultCode == 1) {
                    LegionManager instance4 = LegionManager.INSTANCE;
                    LegionBasicInfo legionInfo3 = LegionManager.legionInfo;
                    if (legionInfo3 != null) {
                        // updateStatus receives the flipped joinLimit, 1 for 0 and 0 for 1, and is
                        // skipped when no legion info is cached.
                        LegionManager.updateStatus(1 - legionInfo3.joinLimit);
                    }
                    GroupDetailBo groupDetail3 = LegionManager.getGroupDetail();
                    MsgPresenter.Holder.INSTANCE.updateGroupState(groupDetail3.top, groupDetail3.getUserInfo().userId);
                    PopupWindow popupWindow2 = legionDetailsActivity6.popupWindow;
                    if (popupWindow2 != null && popupWindow2.isShowing() && (legionDetailsActivity6.popupWindow instanceof LegionMenuPopup)) {
                        LegionMenuPopup legionMenuPopup3 = (LegionMenuPopup) legionDetailsActivity6.popupWindow;
                        // z still holds its initial true here, so only a top value other than 1
                        // unchecks the box.
                        if (groupDetail3.top != 1) {
                            z = false;
                        }
                        legionMenuPopup3.viewModel.checked.set(z);
                    }
                    ToastUtils.showResource(legionDetailsActivity6, R.string.legion_home_page_menu_item_operate_successful, 0);
                } else if (responseContext4.resultObj instanceof String) {
                    LegionNoticeHelper.showNotice(legionDetailsActivity6, (String) responseContext4.resultObj);
                }
                // This branch resets isRefreshing, not isNavigatingAway, on success and failure
                // alike.
                legionDetailsActivity6.isRefreshing.set(false);
                return;
        }
    }
}
