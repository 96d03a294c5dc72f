/*
 * Runs the host's link-call control panel: a dialog listing candidate users with in-place search,
 * plus an apply-request list with a count when liveType is 8. showOrDismiss(true) builds the
 * dialog, adjusts layouts for liveType and freeMode, then loads data through loadApplyList or a
 * VideoTqavUsersRequest whose result handler receives this instance. refreshList merges firstUsers
 * and audienceUsers into mergedUsers and copies them into the adapter's userList. search filters
 * mergedUsers into that same adapter list, so both paths share it. The view fields start null, and
 * the layout code run right after show() dereferences them, so they must be assigned by then.
 */
package com.torrovex.video.chat.vcall.host;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.LowMemImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.grouplive.dialog.GroupLiveApplyAdapter;
import com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData;
import com.torrovex.video.chat.msgcontent.InteractSwitch2MsgContent;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.chat.vcall.sevencontrol.SevenVcallControl;
import com.live.immsgmodel.BaseContent;

import callback.ImageLoadError;

import java.util.ArrayList;
import java.util.List;

import app.ui.toast.ToastUtils;

import app.chat.media.ChatReportStats;

import app.vcall.host.HostVCallApplyResultHandler;
import app.vcall.host.HostVCallListOnClose;
import app.vcall.host.HostVCallListOnDismiss;
import app.vcall.host.HostVCallListOnShow;
import app.vcall.host.HostVCallListResultHandler;
import app.vcall.host.VideoTqavUsersRequest;

import app.vcall.request.UpdateTypeRequest;

import app.pay.CommonUtils2;
import app.context.AppState;
import app.dialog3.MemoryDialog;
import app.resources.ResourceProvider;
import de.greenrobot.event.EventBus;
import app.params.ParamEncoder;
import com.torrovex.video.chat.grouplive.message.ApplyListRequest;

public class HostVCallListDialog implements View.OnClickListener, TextWatcher, VCallListAdapter.ListCallback,
        TextView.OnEditorActionListener {

    /**
     * Used for system services such as the input method, and for the alive check in refreshList.
     */
    public Activity activity;
    public LowMemImageView switchImage, nineCheckImage;
    public LMDialogItem dialog;
    public PullToRefreshListView refreshListView;
    public ListView listView, secondListView;
    public TextView emptyView, hintText;
    public VCallListAdapter adapter;
    public View emptyHint;
    public String liveId, userId;
    public Handler handler;
    public HostVCallListCallback callback;
    public LinearLayout normalLayout;
    public LinearLayout searchLayout;
    public EditText searchInput;
    public View inviteLayout, liveLayout = null, nineLayout = null, switchLayout;

    /**
     * The value 8 selects the apply-list mode and the "8" request category. Any other value uses
     * "3" and the audio-video user request.
     */
    public int liveType = 0;

    /**
     * Mirrors the switch image. It is flipped on each click and forced to true by enableSwitch.
     */
    public boolean switchOn = true;

    public HostVCallHintManage hintManager;

    /**
     * Sent as text with each apply-list request. A refreshing load resets it to 0, and a
     * non-refresh load at 0 sends no request.
     */
    public long pageOffset;

    // 连线用户
    public List<VCallUser> firstUsers = new ArrayList<>();

    // 粉丝用户
    public List<VCallUser> audienceUsers = new ArrayList<>();

    // 最后显示列表
    public List<VCallUser> mergedUsers = new ArrayList<>();

    /**
     * Set to applyUsers.size() by updateApplyCount and set to 0 by clearApplyUsers. It is shown
     * through updateApplyCountText.
     */
    public int applyCount = 0;

    public TextView applyCountText = null;

    public GroupLiveApplyAdapter applyAdapter;
    public TextView tipView = null;
    /**
     * Kept free of duplicate uids by addApplyUser.
     */
    public List<GroupLiveApplyOrCancelData.ApplyUserInfo> applyUsers = new ArrayList<>();
    /**
     * While true, the nine-seat mode button refuses to switch, and setConnecting shows tipView.
     */
    public boolean connecting = false;

    public int freeMode = 0; // 0 指定观众， 1 随机

    /**
     * Hooks back into the hosting screen. On show, this class calls loadLiveList with liveType, a
     * null result and no loading indicator. When switching to designated mode it calls
     * checkConnecting first; then startSeven and, from its listener, onFreeModeSet.
     */
    public interface HostVCallListCallback {
        void loadLiveList(int userType, UpdateTypeRequest.UpdateTypeResult result, boolean
                needLoading);

        void showHeadIcon(HeadIcon headIcon, boolean layer);

        void checkConnecting(Consumer<Boolean> callback);

        void startSeven(int freeMode,SevenVcallControl.SeatPositionListener listener);

        void onFreeModeSet(int freeMode);

        boolean isApplying(GroupLiveApplyOrCancelData.ApplyUserInfo apply);

        void onListClosed();
    }

    /**
     * Only stores references. userId is read from the current account once, here. No views exist
     * until showOrDismiss(true) runs.
     */
    public HostVCallListDialog(Activity activity, int liveMode, int liveMode2, String liveId,
                               Handler handler, HostVCallListCallback callback, int liveType,
                               HostVCallHintManage hintManager, int orientation, int freeMode) {
        System.currentTimeMillis();
        this.activity = activity;
        this.liveId = liveId;
        this.handler = handler;
        this.callback = callback;
        this.liveType = liveType;
        this.userId = AccountManager2.INSTANCE.getUserId();
        this.hintManager = hintManager;
        this.freeMode = freeMode;
    }

    /**
     * 弹框显示或关闭;
     * @param limit 是否显示
     */
    public void showOrDismiss(boolean limit) {
        // Showing while already shown does nothing, which avoids a second dialog and a second data
        // load.
        if (limit && dialog != null && dialog.isShow()) {
            return;
        }

        // A new dialog is built on each show. The create listener receives this instance, so it
        // can reach the view fields used just below.
        if (limit) {
            LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(activity);
            builder.id = "LianMaInvitation";
            builder.setContentLayoutSized(R.layout.dialog_vcall_control_list,
                    -1, -2);
            LMDialogItem.Builder dialogBuilder = new LMDialogItem.Builder(builder, 2);
            dialogBuilder.alpha = 0.0f;//背景不变暗
            dialogBuilder.createListener = new HostVCallListDialogInitializer(this); // 给 convertView 设置监听
            dialogBuilder.showListener = new HostVCallListOnShow(this);
            dialogBuilder.destroyListener = new HostVCallListOnDismiss(this);
            dialogBuilder.cancelListener = new ListDialogDismissListener(this);
            dialogBuilder.dismissListener = new HostVCallListOnClose(this);
            dialog = dialogBuilder.build();
            dialog.show();

            if (this.callback != null) {
                this.callback.loadLiveList(liveType, null, false);
            }

            {
                // Layout changes are made only if show() actually left the dialog showing.
                if (dialog != null && dialog.isShow()) {
                    // With liveType 8, the live and switch layouts appear and the nine-seat layout
                    // is hidden. With freeMode 1, the check shows check_on and the apply list is
                    // emptied, so the count text reads 0.
                    if (liveType == 8) {
                        liveLayout.setVisibility(View.VISIBLE);
                        nineLayout.setVisibility(View.GONE);
                        switchLayout.setVisibility(View.VISIBLE);
                        if (freeMode == 1) {
                            nineCheckImage.setImageResource(R.drawable.check_on);
                            clearApplyUsers();
                            updateApplyCountText();
                        } else {
                            nineCheckImage.setImageResource(R.drawable.check_off);
                        }
                    } else {
                        inviteLayout.setVisibility(View.VISIBLE);
                        liveLayout.setVisibility(View.GONE);
                        nineLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // liveType 8 loads the first apply-list page with refresh set, which sends offset "0".
            // Other types request the user list, and HostVCallListResultHandler receives the
            // result.
            if (this.liveType == 8) {
                loadApplyList(true);
            } else {
                VideoTqavUsersRequest request = new VideoTqavUsersRequest(
                        liveId, userId, false,
                        new HostVCallListResultHandler(this));
                HttpManager.getInstance().sendMessage(request);
            }
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void refreshList() {
        // Returns without touching views when the activity is gone or the adapter has not been
        // created.
        if (!MemoryDialog.isActivityAlive(activity)) {
            return;
        }

        if (adapter == null) {
            return;
        }

        // Caps linking users at 20; with 25 entries, only the first 20 remain. The new list is a
        // subList view of the previous one, so clearing it also removes those entries from the
        // backing list.
        if (firstUsers.size() > 20) {
            firstUsers = firstUsers.subList(0, 20);
        }

        mergedUsers.clear();

        // Types are reassigned on each rebuild: 3 for linking users and 2 for fans. This replaces
        // the 1 that search stamps on matches.
        for (VCallUser fu : firstUsers) {
            if (fu != null) {
                fu.type = 3;
            }
        }

        for (VCallUser au : audienceUsers) {
            if (au != null) {
                au.type = 2;
            }
        }

        // Linking users always come before fans in the merged list.
        mergedUsers.addAll(firstUsers);
        mergedUsers.addAll(audienceUsers);

        if (mergedUsers.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (mergedUsers != null) {
                // The adapter's own list is cleared and refilled in place rather than replaced, so
                // the adapter keeps the same list object.
                List<VCallUser> users = adapter.userList;
                if (users != null) {
                    users.clear();
                    adapter.userList.addAll(mergedUsers);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Loads one page of apply requests. refresh=true resets the offset to 0 and requests page "0".
     * refresh=false with offset 0 sends nothing and instead posts ApplyListRefreshTask with a null
     * result. Any other offset is sent as its decimal text. The LoadCallback carries the refresh
     * flag to the task that applies the page.
     */
    public final void loadApplyList(boolean refresh) {
        String apiUrl2 = liveType == 8 ? "8" : "3";
        HostVCallListDialog$LoadCallback callback = new HostVCallListDialog$LoadCallback(this, refresh);
        if (refresh) {
            pageOffset = 0;
        }
        if (pageOffset == 0 && !refresh) {
            handler.post(new ApplyListRefreshTask(callback, null));
        } else {
            ApplyListRequest request = new ApplyListRequest(apiUrl2,
                    liveId,
                    CommonUtils2.newBuilderWith("").append(pageOffset).toString(),
                    new HostVCallApplyResultHandler(this, callback));
            HttpManager.getInstance().sendMessage(request);
        }
    }

    @Override
    public void onClick(View view) {
        // The switch image toggles between on_icon and check_off as switchOn flips.
        if (view.getId() == R.id.vcall_host_switch) {
            switchOn = !switchOn;

            switchImage.setImageResource(switchOn ? R.drawable.on_icon : R.drawable.check_off);

            if (hintManager != null) {
                BaseContent content;

                // Turning hints off sends a message carrying 0 and calls showUserInfo(false, true,
                // "", ""). It then empties the linking users of the list dialog held by
                // hintManager.listDialogHolder and rebuilds that list. holder.dialog must be a
                // HostVCallListDialog, or the cast throws.
                if (hintManager.hintEnabled) {
                    content = new InteractSwitch2MsgContent(0);

                    HostVCallHintManage.VCallListener listener = hintManager.listener;

                    if (listener != null) {
                        listener.showUserInfo(false, true, "", "");
                    }

                    ImageLoadError holder = hintManager.listDialogHolder;

                    if (holder != null) {
                        HostVCallListDialog listDialog = (HostVCallListDialog) holder.dialog;

                        if (listDialog != null && listDialog.audienceUsers != null) {
                            List<VCallUser> users = listDialog.firstUsers;

                            if (users != null && listDialog.mergedUsers != null) {
                                users.clear();

                                listDialog.refreshList();
                            }
                        }
                    }
                } else {
                    // Turning hints on sends a message carrying the record client's solution id.
                    content = new InteractSwitch2MsgContent(hintManager.recordClient.getSolutionId());
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("kid", 1);
                    String verifyType = String.valueOf(AccountManager2.INSTANCE.getCurrentAccount().verifiedState);
                    if (verifyType == null) verifyType = "";
                    contentValues.put("verify_type", !TextUtils.isEmpty(verifyType) ? verifyType.replace("&", "_") : verifyType);
                    contentValues.put("sdk_type", hintManager.sdkType);
                }

                ContentValues contentValues = new ContentValues();
                String format = hintManager.roomId != null ? hintManager.roomId : "";
                contentValues.put("liveid2", !TextUtils.isEmpty(format) ? format.replace("&", "_") : format);
                // attitude reads hintEnabled before the flip below: 1 when turning on, 2 when
                // turning off.
                contentValues.put("attitude", !hintManager.hintEnabled ? 1 : 2);
                contentValues.put("sdk_type", hintManager.sdkType);

                // hintEnabled is flipped only after both branches and these values have read the
                // old state.
                hintManager.hintEnabled = !hintManager.hintEnabled;

                // The message is marked as the host's own and posted on the default EventBus.
                content.setIsMine(true);
                EventBus.getDefault().post(content);
            }
        } else if (view.getId() == R.id.nine_vcall_bt) {
            // While a link is connecting, the mode cannot change. A toast is shown and nothing
            // else happens.
            if (connecting) {
                ToastUtils.showResource(AppState.application, R.string.co_broadcast_apply_connecting_tip, 0);
                return;
            }

            // The button stays disabled until onSeatSwapped re-enables it, or until
            // checkConnecting reports an active connection.
            nineCheckImage.setEnabled(false);

            // The requested mode is the opposite of the current one: 0 asks for 1 and 1 asks for
            // 0.
            int mode = freeMode == 0 ? 1 : 0;

            Runnable runnable = new Runnable() {
                public void run() {
                    if (callback != null) {
                        callback.startSeven(mode, new SevenVcallControl.SeatPositionListener() {
                            public void onSeatSwapped(final int seatNo, final int isRandomPk) {
                                nineCheckImage.setEnabled(true);

                                // freeMode changes only for seat 1, but onFreeModeSet always
                                // receives isRandomPk. For example, with seatNo 2, isRandomPk 1
                                // and freeMode 0, the host is told 1 while the check image and
                                // hint stay in designated mode.
                                if (seatNo == 1) {
                                    freeMode = isRandomPk;
                                }

                                if (callback != null) {
                                    callback.onFreeModeSet(isRandomPk);
                                }

                                if (freeMode == 1) {
                                    // 随机
                                    ChatReportStats.reportSingleClick(31, 1, liveId, 1);
                                    nineCheckImage.setImageResource(R.drawable.check_on);
                                    hintText.setText(R.string.nine_free_host_no_poeople_free);
                                    // Entering random mode empties the apply list and resets the
                                    // count text to 0.
                                    clearApplyUsers();
                                    updateApplyCountText();
                                } else {
                                    // 指定
                                    ChatReportStats.reportSingleClick(31, 1, liveId, 0);
                                    nineCheckImage.setImageResource(R.drawable.check_off);
                                    hintText.setText(R.string.nine_vcall_nopeople);
                                }
                            }
                        });
                    }
                }
            };

            // Only a switch to designated mode asks checkConnecting first. true re-enables the
            // button and aborts; false runs the switch. A switch to random runs at once.
            if (callback != null && mode == 0) {
                callback.checkConnecting(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean aBoolean) {
                        // 连接中
                        if (aBoolean) {
                            nineCheckImage.setEnabled(true);
                        } else {
                            runnable.run();
                        }
                    }
                });
            } else {
                runnable.run();
            }
        }
    }

    /**
     * Does nothing when the adapter does not exist yet. The count text is not refreshed here, so
     * callers follow with updateApplyCountText.
     */
    public void clearApplyUsers() {
        if (applyUsers == null || applyAdapter == null) {
            return;
        }
        applyUsers.clear();
        applyCount = 0;
        applyAdapter.applyUsers = applyUsers;
        applyAdapter.notifyDataSetChanged();
    }

    /**
     * When b is true, the adapter is given the current list and redrawn. The count is always
     * recomputed from the list size. The empty hint shows only for liveType 8 with no applies: 0
     * applies shows it, 3 hides it.
     */
    public final void updateApplyCount(boolean b) {
        if (b && applyAdapter != null) {
            applyAdapter.applyUsers = applyUsers;
            applyAdapter.notifyDataSetChanged();
        }

        applyCount = applyUsers.size();

        updateApplyCountText();

        if (emptyHint != null) {
            emptyHint.setVisibility(liveType == 8 && applyCount <= 0 ? View.VISIBLE : View.GONE);
        }
    }

    // 刷新连线取消连线
    public void setConnecting(boolean connecting) {
        // tipView is visible exactly while connecting. The count and hint are then refreshed
        // without redrawing the adapter.
        this.connecting = connecting;
        if (tipView != null) {
            if (!connecting) {
                tipView.setVisibility(View.GONE);
            } else {
                tipView.setVisibility(View.VISIBLE);
            }
        }
        updateApplyCount(false);
    }

    /**
     * Acts only while the dialog is showing. Unlike the click handler, it forces the switch and
     * hints on rather than toggling them, and posts the enable message with the solution id.
     */
    public void enableSwitch() {
        if (dialog != null && dialog.isShow()) {
            switchImage.setImageResource(R.drawable.on_icon);

            switchOn = true;

            if (hintManager != null) {
                hintManager.hintEnabled = true;
                BaseContent content;
                content = new InteractSwitch2MsgContent(hintManager.recordClient.getSolutionId());
                content.setIsMine(true);
                EventBus.getDefault().post(content);
            }
        }
    }

    /**
     * The count is passed as text into the co_broadcast_apply_n_body format. With applyCount 3,
     * the argument is "3".
     */
    public final void updateApplyCountText() {
        if (applyCountText != null) {
            String info = ResourceProvider.getInstance().getString(R.string.co_broadcast_apply_n_body,
                    CommonUtils2.newBuilderWith("").append(applyCount).toString());
            applyCountText.setText(info);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit re-runs search with the whole current input, not just the changed part.
        search(searchInput.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Removes the first entry whose uid equals userId, compared with TextUtils.equals so nulls
     * compare safely. The count and the adapter are not updated here.
     */
    public final void removeApplyUser(String userId) {
        if (applyUsers != null) {
            GroupLiveApplyOrCancelData.ApplyUserInfo target = null;
            for (GroupLiveApplyOrCancelData.ApplyUserInfo u : applyUsers) {
                if (TextUtils.equals(u.uid, userId)) {
                    target = u;
                    break;
                }
            }
            if (target != null) {
                applyUsers.remove(target);
            }
        }

        if (connecting) {
            throw new NullPointerException();
        }
    }

    /**
     * An entry whose uid is already present is kept, and the new one is dropped. For example,
     * adding uid "7" twice leaves one entry, the first one added. New uids are appended at the
     * end.
     */
    public final void addApplyUser(GroupLiveApplyOrCancelData.ApplyUserInfo user) {
        if (applyUsers == null) {
            return;
        }
        boolean done = false;
        for (GroupLiveApplyOrCancelData.ApplyUserInfo u : applyUsers) {
            if (TextUtils.equals(u.uid, user.uid)) {
                done = true;
                break;
            }
        }

        if (!done) {
            applyUsers.add(user);
        }
    }

    /**
     * Any exception while hiding the keyboard is printed and ignored.
     */
    public final void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed. It searches once and closes the keyboard. Other
        // actions return false and fall through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(searchInput.getText().toString());
            hideSoftInput();
            return true;
        }
        return false;
    }

    /**
     * An empty keyword rebuilds the full list through refreshList. Otherwise, mergedUsers from the
     * last rebuild is filtered, not firstUsers or audienceUsers directly. Every nickname must be
     * non-null.
     */
    public void search(String keyword) {
        if (ParamEncoder.isEmpty(keyword)) {
            refreshList();
        } else {
            List<VCallUser> filteredList = new ArrayList<>();
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff));

            // When mergedUsers is empty, nothing changes and the list keeps what it showed.
            if (mergedUsers != null && mergedUsers.size() > 0) {
                filteredList.clear();

                for (VCallUser u : mergedUsers) {
                    // Matching ignores case by uppercasing both sides. With nickname "Anna" and
                    // keyword "nn", index is 1 and the highlight covers 1 to 3.
                    int index = u.nickname.toUpperCase().indexOf(keyword.toUpperCase());

                    if (index != -1) {
                        SpannableStringBuilder spannable = new SpannableStringBuilder(u.nickname);
                        int keywordLength = keyword.length();

                        // Matches are stamped with type 1 and a highlighted searchName on the
                        // shared user objects. refreshList resets the type later.
                        u.type = 1; // 搜索

                        spannable.setSpan(highlightSpan, index, index + keywordLength, Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);

                        u.searchName = spannable;
                        filteredList.add(u);
                    }
                }

                // An empty result hides the list at once. A non-empty result is applied later
                // through the handler, by refilling the adapter's list in place.
                if (filteredList.size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            emptyView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            if (filteredList != null) {
                                List<VCallUser> users = adapter.userList;
                                if (users != null) {
                                    users.clear();
                                    users.addAll(filteredList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }

                ContentValues contentValues = new ContentValues();
                String format = liveId != null ? liveId : "";
                contentValues.put("liveid2", !TextUtils.isEmpty(format) ? format.replace("&", "_") : format);
                String format1 = userId != null ? userId : "";
                contentValues.put("userid2", !TextUtils.isEmpty(format1) ? format1.replace("&", "_") : format1);
                contentValues.put("sdk_type", 2);

            }
        }
    }
}
