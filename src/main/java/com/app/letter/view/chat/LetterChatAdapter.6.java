package com.app.letter.view.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.EventReporter;
import app.letter.chat.LetterMsgFactory;
import com.app.LiveMeCommonFlavor;
import com.app.chatview.R;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.EditAttribActivity;
import com.app.user.dialog.DialogUtils;
import com.app.user.view.UserAvartView;
import com.app.util.AppActionDispatcher;
import com.app.util.UserUtils;
import com.ralviria.recordlib.service.util.LogHelper;
import app.context.AppState;
import app.common.helper.AppHelper;
import app.jsbridge.AppHelper2;
import app.jsbridge.StatReporter;
import app.letter.listeners.StateListener;
import app.location.LocationService;
import app.group.request.PushConverseDataRequest;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;
import app.letter.listener2.LetterViewUtils;
import app.pay.CommonUtils2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class LetterChatAdapter extends RecyclerView.Adapter implements LetterChatPresenter.ChatEventListener {
    public Context context;
    public LinkedList<LetterChatInfo> messageList = new LinkedList<>();
    public Map<String, UserInfo> userMap;
    public RecyclerView recyclerView;
    public StateListener mediaCache;
    public Handler handler;
    public UserInfo userInfo;
    public AccountInfo accountInfo;
    public AccountInfo account;
    public int pageIndex = 0;
    public ActionListener actCallback;
    public LetterChatPresenter conversation;
    public String groupName;
    public String chatKey;
    public int chatType;
    public boolean isMarked;
    public boolean isEditing = false;
    public String senderId;
    public ChatItemState callback;
    public int bubbleMaxWidth;
    public int grayTextColor;
    public boolean isRefreshing = false;
    public LetterChatInfo currentInfo;
    public boolean autoScroll;
    public String chatSubtitle;
    public ChatStateListener chatStateListener;

    public interface ActionListener {
    }

    /**
     * This runs only when the listener is a LetterChatAct. The upload flag is cleared so the
     * red-dot refresh happens once per upload.
     */
    public final void flushPendingUi() {
        ActionListener listener = this.actCallback;
        if (listener != null) {
            // The cast assumes actCallback is always a LetterChatAct. Any other implementation
            // throws ClassCastException.
            LetterChatAct act = (LetterChatAct) listener;
            if (act.isUploading && act.hasFamilyGuide) {
                act.refreshKingdomTaskRed();
                act.isUploading = false;
            }
        }
    }

    public void onNewMessage(LetterChatInfo message) {
        // A fresh message of type 1048634 replaces the stale tracked one. The old entry is removed
        // from the list before the new one is added below.
        if (message != null && message.type == 1048634 && this.currentInfo != null && !isStale(message) && isStale(this.currentInfo)) {
            this.messageList.remove(this.currentInfo);
            this.currentInfo = message;
        }
        if (message != null) {
            if (this.userMap == null) {
                this.userMap = new HashMap();
            }
            UserInfo ui = this.userMap.get(message.sid);
            if (ui == null) {
                UserInfo ui2 = new UserInfo();
                ui2.userId = message.sid;
                ui2.icon = message.face;
                ui2.followStatus = message.followType;
                ui2.level = message.level;
                ui2.userNickName = message.uname;
                if (!TextUtils.isEmpty(message.gender)) {
                    // parseInt throws on a non-numeric gender string. Empty or null strings skip
                    // the assignment.
                    ui2.userSex = Integer.parseInt(message.gender);
                }
                ui2.verifyType = message.verify;
                ui2.wornBadge = message.wornBadge;
                ui2.inBubble = message.inBubble;
                ui2.primeFamilyId = message.primeFamilyId;
                ui2.unReadText = message.extraJson;
                this.userMap.put(message.sid, ui2);
            } else {
                if (!TextUtils.isEmpty(message.face) && !TextUtils.equals(message.face, ui.icon)) {
                    ui.icon = message.face;
                }
                if (!TextUtils.isEmpty(message.uname) && !TextUtils.equals(message.uname, ui.userNickName)) {
                    ui.userNickName = message.uname;
                }
                int verify = message.verify;
                if (verify != ui.verifyType) {
                    ui.verifyType = verify;
                }
                int level = message.level;
                if (level != ui.level) {
                    ui.level = level;
                }
                String wornBadge = message.wornBadge;
                // This compares references, not string contents. Badges are never overwritten by
                // messages with makeFrom == 1.
                if (wornBadge != ui.wornBadge && message.makeFrom != 1) {
                    ui.wornBadge = wornBadge;
                }
                String primeFamilyId = message.primeFamilyId;
                if (!TextUtils.isEmpty(primeFamilyId) && !TextUtils.equals(primeFamilyId, ui.primeFamilyId)) {
                    ui.primeFamilyId = primeFamilyId;
                }
            }
        }
        // message is dereferenced from here on without a null check, so a null message throws at
        // this point even though the block above tolerates it.
        this.pageIndex++;
        message.needDisplayTime = LetterMsgFactory.isExpired(this.chatType, this.chatKey, message.severTime);
        addMessage(message);
        // The first-media tip is shown until the "first_media_tip_shown" preference is set.
        // Nothing in this method sets it.
        if (!this.context.getSharedPreferences("letter_chat", 0).getBoolean("first_media_tip_shown", false)) {
            int type = message.type;
            // Only these four media message types trigger the tip.
            if (type == 5 || type == 14 || type == 1048581 || type == 1048590) {
                if (this.userInfo != null) {
                    LetterChatInfo tip = fromUserInfo(this.userInfo);
                    tip.positionType = 4;
                    tip.sid = this.accountInfo.userId;
                    // The tip is placed just before the last element, which is the message added
                    // above. The list must be non-empty here, and it is, because addMessage has
                    // just run.
                    this.messageList.add(this.messageList.size() - 1, tip);
                }
                notifyDataSetChanged();
            }
        }
        // The first message with positionType 1 marks the chat as started. chatFlag only moves
        // from 0 to 1.
        if (this.userInfo != null && this.userInfo.chatFlag == 0 && message.positionType == 1) {
            this.userInfo.chatFlag = 1;
        }
    }

    // errorCode -1 reports the final send state; other values are the upload progress in percent
    public void onMsgStatusChanged(final int status, final BaseMsg msg, final int errorCode) {
        // Success (262) bumps pageIndex and flushes pending UI on the caller's thread. The view
        // updates are posted to the handler.
        if (status == 262) {
            this.pageIndex++;
            flushPendingUi();
        }
        // All view work runs through the handler, so it lands on the handler's thread and after
        // any message changes already queued.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // For 22406 the only action is the alert dialog. The cast fails, and the failure
                // is logged, when the context is not an Activity.
                if (status == 22406) {
                    try {
                        Activity activity = (Activity) LetterChatAdapter.this.context;
                        DialogUtils.createAlertDialog(activity, ResourceProvider.getInstance().getString(com.app.live.uicommon.R.string.group_disbanded)).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                if (errorCode == -1) {
                    LetterChatAdapter adapter = LetterChatAdapter.this;
                    if (msg != null) {
                        LetterChatInfo info = new LetterChatInfo();
                        info.rid = msg.rid;
                        info.sid = adapter.senderId;
                        info.severTime = info.localTime = msg.serverTime;
                        info.content = msg.content;
                        info.wornBadge = msg.wornBadge;
                        info.inBubble = msg.inBubble;
                        // Lookup relies on LetterChatInfo.equals matching a freshly built probe.
                        // The probe carries only rid, sid, times and content, so those fields
                        // decide the match.
                        int index = adapter.messageList.indexOf(info);
                        int size = adapter.messageList.size();
                        // A lookup that misses returns -1, which this check rejects. In that case
                        // nothing is updated and no toast is shown.
                        if (index < size && size > 0 && index > -1) {
                            LetterChatInfo target = adapter.messageList.get(index);
                            target.sendState = status;
                            target.needDisplayTime = LetterMsgFactory.isExpired(adapter.chatType, adapter.chatKey, msg.serverTime);
                            String errMsg;
                            if (status == 259) {
                                errMsg = ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_block_others);
                            } else if (status == 258) {
                                errMsg = ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_block_self);
                            } else if (status == 273) {
                                errMsg = ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_block_others);
                            } else if (status == 257) {
                                // The suffix ":m:1:" plus the current time makes each failure
                                // string distinct, so repeated network failures are not treated as
                                // the same toast. onSendResult uses ":m:0:" instead.
                                errMsg = ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_network) + ":m:1:"
                                        + System.currentTimeMillis();
                            } else if (status == 264) {
                                errMsg = ResourceProvider.getInstance().getString(R.string.more_than_100);
                            } else if (status == 278) {
                                errMsg = ResourceProvider.getInstance().getString(R.string.more_strange_2);
                            } else {
                                errMsg = "";
                            }
                            int itemCount = adapter.getItemCount();
                            // The list is stored newest-first against the layout, so list index i
                            // maps to layout position itemCount - 1 - i. Example: 10 items, index
                            // 2 gives position 7.
                            LetterChatViewHolder holder = (LetterChatViewHolder) adapter.recyclerView.findViewHolderForLayoutPosition(itemCount
                                    - 1 - index);
                            if (holder != null) {
                                View rootView = holder.rootView;
                                if (rootView != null) {
                                    Object tag = rootView.getTag();
                                    // A recycled holder may now show a different message, so the
                                    // view is updated only when its tag equals the probe built
                                    // from rid, sender, time and content.
                                    if (tag != null && tag instanceof LetterChatInfo
                                            && ((LetterChatInfo) tag).equals(info)) {
                                        int type = target.type;
                                        // Types 14 and 1048590 use the video status binder. Types
                                        // 1048616 and 1048617 get no send-status binding, only the
                                        // status text below.
                                        if (type != 14 && type != 1048590) {
                                            if (type != 1048616 && type != 1048617) {
                                                adapter.bindSendStatus(holder, target);
                                            }
                                        } else {
                                            adapter.bindVideoStatus(holder, target);
                                        }
                                        adapter.bindStatusText(holder.statusText, target);
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(errMsg)) {
                                ToastUtils.showToast(adapter.context, errMsg, 0);
                            }
                        }
                    }
                } else {
                    LetterChatAdapter adapter = LetterChatAdapter.this;
                    if (msg != null) {
                        LetterChatInfo info = new LetterChatInfo();
                        info.rid = msg.rid;
                        info.sid = adapter.senderId;
                        info.severTime = info.localTime = msg.serverTime;
                        info.content = msg.content;
                        int index = adapter.messageList.indexOf(info);
                        int size = adapter.messageList.size();
                        if (index < size && size > 0 && index > -1) {
                            adapter.recyclerView.getLayoutManager().getItemCount();
                            // Unlike the final-state branch, the position here is computed from
                            // the list size rather than getItemCount(). Both map index i to size -
                            // 1 - i.
                            LetterChatViewHolder holder = (LetterChatViewHolder) adapter.recyclerView.findViewHolderForLayoutPosition(size
                                    - 1 - index);
                            if (holder != null) {
                                View rootView = holder.rootView;
                                if (rootView != null) {
                                    Object tag = rootView.getTag();
                                    if (tag != null && tag instanceof LetterChatInfo
                                            && ((LetterChatInfo) tag).equals(info)) {
                                        LinearLayout progressLayout = holder.progressLayout;
                                        if (progressLayout != null) {
                                            // Hidden first so the layout ends up shown only when
                                            // the holder qualifies for progress display.
                                            progressLayout.setVisibility(8);
                                            // Only values from 0 to 99 count as in-flight
                                            // progress. A value of 100 or more hides the progress
                                            // views and restores the play button.
                                            if (errorCode > -1 && errorCode < 100) {
                                                if (adapter.shouldShowProgress(holder)) {
                                                    holder.progressLayout.setVisibility(0);
                                                }
                                                LetterViewUtils.setIntText(errorCode, "%", holder.progressText);
                                            } else {
                                                holder.progressLayout.setVisibility(8);
                                            }
                                        }
                                        View progressView = holder.progressBar;
                                        if (progressView != null) {
                                            if (errorCode > -1 && errorCode < 100) {
                                                holder.playButton.setVisibility(8);
                                                holder.progressBar.setVisibility(0);
                                                holder.progressBar.setProgress(errorCode);
                                            } else {
                                                progressView.setVisibility(8);
                                                holder.playButton.setVisibility(0);
                                                holder.failView.setVisibility(8);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        // The gift guide runs 500 ms later, after the posted status update. It is skipped for type
        // 24 messages.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (status == 262 && msg != null && msg.type != 24) {
                    LetterChatAdapter.this.sendFirstGiftGuide(msg.rid, msg.sid, msg.content, msg.time);
                }
            }
        }, 500);
    }

    public void onSendResult(final int status, final PushConverseDataRequest request) {
        if (status == 262) {
            this.pageIndex++;
            flushPendingUi();
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                LetterChatAdapter adapter = LetterChatAdapter.this;
                if (request != null) {
                    LetterChatInfo info = new LetterChatInfo();
                    info.rid = request.rid;
                    info.sid = adapter.senderId;
                    info.localTime = info.severTime = request.sendTime;
                    // The extra field is cleared so the probe matches on the remaining fields.
                    info.extra = null;
                    info.content = request.content;
                    int index = adapter.messageList.indexOf(info);
                    int size = adapter.messageList.size();
                    if (index < size && size > 0 && index > -1) {
                        adapter.messageList.get(index).sendState = status;
                        // The server time from the request overwrites the local one in both the
                        // stored item and the probe. This keeps the probe equal to the item for
                        // the tag comparison below.
                        info.severTime = adapter.messageList.get(index).severTime = request.time;
                        adapter.messageList.get(index).needDisplayTime = LetterMsgFactory.isExpired(adapter.chatType, adapter.chatKey, request.time);
                        String errMsg;
                        if (status == 259) {
                            errMsg = ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_block_others);
                        } else if (status == 258) {
                            errMsg = ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_block_self);
                        } else if (status == 273) {
                            errMsg = ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_block_others);
                        } else if (status == 257) {
                            errMsg = ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_network) + ":m:0:"
                                    + System.currentTimeMillis();
                        } else if (status == 264) {
                            errMsg = ResourceProvider.getInstance().getString(R.string.more_than_100);
                        } else if (status == 278) {
                            errMsg = ResourceProvider.getInstance().getString(R.string.more_strange_2);
                        } else {
                            errMsg = "";
                        }
                        int itemCount = adapter.getItemCount();
                        LetterChatViewHolder holder = (LetterChatViewHolder) adapter.recyclerView.findViewHolderForLayoutPosition(itemCount
                                - 1 - index);
                        if (holder != null) {
                            View rootView = holder.rootView;
                            if (rootView != null) {
                                Object tag = rootView.getTag();
                                if (tag != null && tag instanceof LetterChatInfo && ((LetterChatInfo) tag).equals(info)) {
                                    adapter.bindSendStatus(holder, adapter.messageList.get(index));
                                    adapter.bindStatusText(holder.statusText, adapter.messageList.get(index));
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(errMsg)) {
                            ToastUtils.showToast(adapter.context, errMsg, 0);
                        }
                    }
                }
            }
        });
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (status == 262) {
                    // request is not null-checked here. A success status with a null request
                    // throws when this runs.
                    LetterChatAdapter.this.sendFirstGiftGuide(request.rid, request.sid, request.content, CommonUtils2.appendLongAndString(new StringBuilder(), request.time, ""));
                }
            }
        }, 500);
        // The greet flag is set once, on the first successful send.
        if (status == 262) {
            UserInfo ui = this.userInfo;
            if (ui != null && ui.greetSentFlag == 0) {
                ui.greetSentFlag = 1;
            }
        }
    }

    public void reportKewlMessage(int act, int action, int msgState) {
        if (this.userInfo == null) {
            return;
        }
        EventReporter er = EventReporter.createDefault("kewl_message_act");
        String uid = AccountManager2.INSTANCE.getUserId();
        er.putString("userid2", uid == null ? "" : uid);
        String msgType = "" + act;
        er.putString("msg_type", msgType == null ? "" : msgType);
        er.params.put("act", Integer.valueOf(action));
        String targetUid = this.userInfo.userId;
        er.putString("r_userid", targetUid != null ? targetUid : "");
        CommonUtils2.putAndReport(msgState, er.params, "status", er);
    }

    public final void reportFunction(int action) {
        EventReporter reporter = EventReporter.createDefault("lm_fuction");
        reporter.setBufferEnabled(false);
        reporter.setTrackEnabled(true);
        reporter.params.put("act", Integer.valueOf(action));
        // The status is 1 when the login page is currently shown, otherwise 0.
        int status = ((AppHelper2) AppState.sessionListener).isLoginPageShown() ? 1 : 0;
        reporter.params.put("status", Integer.valueOf(status));
        reporter.send();
    }

    public final void bindCompleteDatumTip(LetterChatViewHolder holder) {
        String text = ResourceProvider.getInstance().getString(R.string.letter_complete_datum_content);
        SpannableString spannableText = new SpannableString(text);
        try {
            String linkText = ResourceProvider.getInstance().getString(R.string.letter_complete_datum_fill);
            spannableText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    EditAttribActivity.launch(LetterChatAdapter.this.context, 14);
                    StatReporter.report(152061);
                }
            }, spannableText.length() - linkText.length(), spannableText.length(), 17);
            spannableText.setSpan(new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.color_theme_main)), spannableText.length() - linkText.length(), spannableText.length(), 33);
            holder.chatCompleteText.setHighlightColor(ResourceProvider.getInstance().getColor(R.color.transparent));
        } catch (Exception e) {
            // getMessage() can be null, in which case this logging line itself throws.
            LogHelper.d("LetterChatAdapter", e.getMessage().toString());
        }
        holder.chatCompleteText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.chatCompleteText.setText(spannableText);
    }

    public final void bindUserInfo(LetterChatViewHolder holder, LetterChatInfo info, boolean isSelfView) {
        MessageJsonHelper.UserProfileInfo extra = MessageJsonHelper.parseUserProfile(info.extra);
        if (extra == null) {
            extra = new MessageJsonHelper.UserProfileInfo();
        }
        if (isSelfView) {
            // The self view always rebinds from accountInfo. For other users, account is built
            // once and then reused for later binds.
            this.account = this.accountInfo;
        } else {
            if (this.account == null) {
                UserInfo ui = this.userInfo;
                if (ui == null) {
                    // The per-sender map is consulted only when no chat-level userInfo exists. If
                    // neither has the user, nothing is bound.
                    ui = this.userMap.get(info.sid);
                }
                if (ui == null) {
                    return;
                }
                this.account = new AccountInfo();
                this.account.cover = ui.icon;
                this.account.userId = ui.userId;
                this.account.nickName = ui.userNickName;
                this.account.level = ui.level;
                this.account.sex = CommonUtils2.appendIntAndString(new StringBuilder(), ui.userSex, "");
                this.account.age = CommonUtils2.appendIntAndString(new StringBuilder(), ui.age, "");
                this.account.showDistance = false;
            }
        }
        holder.avatar.loadAvatar(this.account.cover, R.drawable.chat_msg_head_default, this.account.isNft() ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
        holder.contentText.setText(ResourceProvider.getInstance().getString(R.string.view_his_page));
        holder.nicname.setText(this.account.nickName);
        int genderIcon = AccountInfo.getGenderIcon(this.account.sex, 3);
        if (genderIcon != -1) {
            holder.genderImage.setVisibility(0);
            holder.genderImage.setImageResource(genderIcon);
        } else {
            holder.genderImage.setVisibility(8);
        }
        AppHelper.setGenderBackground(holder.genderAgeLayout, this.account.sex);
        if (!(this.account.age == null || TextUtils.isEmpty(this.account.age))) {
            holder.ageText.setText(this.account.age);
        }
        if (LiveMeCommonFlavor.isFlavorEnabled()) {
            holder.levelText.setVisibility(0);
            holder.levelText.setBackground(new BitmapDrawable(UserUtils.getLevelBitmap((int) this.account.level)));
            holder.levelText.setText("");
        } else {
            holder.levelText.setVisibility(8);
        }
        LetterViewUtils.appendAndSetText(new StringBuilder(), extra.followerCount, "", holder.fansText);
        LetterViewUtils.appendAndSetText(new StringBuilder(), extra.followingCount, "", holder.followText);
        if (this.account.showDistance) {
            holder.addressLayout.setVisibility(0);
            holder.addressText.setText(ResourceProvider.getInstance().getString(R.string.nearby_header_location_unknown));
        } else {
            StringBuffer buffer = new StringBuffer();
            if (!(extra.address == null || TextUtils.isEmpty(extra.address))) {
                int index = extra.address.indexOf(",");
                String address = "";
                // Only the part after the first comma is kept, and only when the comma is not the
                // first character. An address with no comma shows no place text.
                if (index > 0 && extra.address.length() > index) {
                    address = extra.address.substring(extra.address.indexOf(",") + 1);
                }
                if (address == null) {
                    address = "";
                }
                // Addresses longer than 15 characters are truncated to 15 and followed by "...".
                if (address.length() > 15) {
                    buffer.append(androidx.constraintlayout.core.widgets.analyzer.a_2.f(address, 0, 15, new StringBuilder(),
                            "..."));
                } else {
                    buffer.append(address);
                }
                // A coordinate of 0 or 404 means the location is unknown. The whole buffer,
                // including any address text, is then replaced.
                if (extra.lat == 0.0d || extra.lat == 404.0d || extra.lon == 0.0d || extra.lon == 404.0d) {
                    buffer = new StringBuffer(ResourceProvider.getInstance().getString(R.string.nearby_header_location_unknown));
                } else if (this.account.userId != null && this.account.userId.equals(AccountManager2.INSTANCE.getUserId())) {
                    if (buffer.length() > 0) {
                        buffer.append(", ");
                    }
                    buffer.append("0km");
                } else {
                    Location location = LocationService.INSTANCE.getCachedLocation();
                    // With no cached location, only the address text is shown and no distance is
                    // added.
                    if (location != null) {
                        double distance = LocationService.distance(extra.lat, extra.lon, location.getLatitude(), location.getLongitude());
                        if (buffer.length() > 0) {
                            buffer.append(", ");
                        }
                        buffer.append(distance + "km");
                    }
                }
            } else {
                buffer.append(ResourceProvider.getInstance().getString(R.string.nearby_header_location_unknown));
            }
            // An empty buffer leaves the address layout's visibility unchanged.
            if (buffer.length() > 0) {
                holder.addressLayout.setVisibility(0);
                holder.addressText.setText(buffer);
            }
        }
        // The user id is captured now, so later changes to account do not change where the click
        // leads.
        final String userId = this.account.userId;
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AppActionDispatcher) AppState.sessionListener).startAnchorPage(LetterChatAdapter.this.context, userId, null, 0, true, -1);
            }
        });
    }
}
