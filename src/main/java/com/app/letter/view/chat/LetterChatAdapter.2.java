package com.app.letter.view.chat;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.ReportCallback;
import app.jsbridge.StatReporter;
import com.app.chatview.R;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.ui.LMGoldCardBidReceivedDialog;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.user.dialog.DialogUtils;
import com.app.user.view.UserAvartView;
import com.app.util.AppActionDispatcher;
import app.callback.DensityUtil;
import app.feedback.FeedbackHelper;
import app.context.AppState;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import app.letter.listeners.AccountResultHandler;
import app.letter.listeners.StateListener;
import app.letter.chat.LetterMsgFactory;
import msg.MessageStore;
import app.letter.chat.StatsReporter;
import app.letter.chat.TaskHolder;
import org.json.JSONException;
import org.json.JSONObject;
import app.resources.ResourceProvider;

public class LetterChatAdapter extends RecyclerView.Adapter implements LetterChatPresenter.ChatAdapterHost {
    public int chatType;
    public UserInfo userInfo;
    public AccountInfo accountInfo;
    public String groupName;
    public String chatKey;
    public List<GroupDetailBo.AtMeInfo> atMeInfos;
    public StateListener mediaCache;
    public Context context;
    public ActionListener actCallback;
    public ChatItemState callback;
    public int lastPosition;
    public RecyclerView recyclerView;
    public boolean autoScroll;
    public HashSet<String> mentionedUserIds;
    public LetterChatInfo expandedInfo;
    public LetterChatPresenter conversation;
    public int pageIndex = 0;
    public boolean isEditing = false;
    public List<LetterChatInfo> chatInfos = new ArrayList<>();
    public View.OnClickListener itemClickListener;

    public final void bindGoldCardBid(final LetterChatViewHolder holder, final LetterChatInfo info) {
        holder.avatar.loadAvatar(info.face, R.drawable.default_icon, info.isSelfSend ?
                com.app.user.view.UserAvartView.Scene.HIVE_AVART: com.app.user.view.UserAvartView.Scene.DEFAULT);
        this.bindTime(holder.date, info);
        MessageJsonHelper.ExtraInfo extraInfo = null;
        // The card data comes only from extra1. If extra1 is empty or not valid JSON, extraInfo
        // stays null and the method returns after binding only the avatar and time.
        if (!TextUtils.isEmpty(info.extra1)){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(info.extra1);
                extraInfo = new MessageJsonHelper.ExtraInfo();
                // The JSON keys are stored in ExtraInfo fields with unrelated names, for example
                // "bid" goes into name and "coin" into level. onResult below writes them back with
                // the same pairing, so the two mappings must be changed together.
                extraInfo.name = jsonObject.optString("bid");
                extraInfo.icon = jsonObject.optString("buyer_uname");
                extraInfo.id = jsonObject.optString("name");
                extraInfo.description = jsonObject.optString("card_id");
                extraInfo.url = jsonObject.optString("url");
                extraInfo.imageUrl = jsonObject.optString("res_url");
                extraInfo.level = jsonObject.optInt("coin");
                extraInfo.flag = jsonObject.optInt("acceptstatus");//是否应答
                extraInfo.count = jsonObject.optInt("refusestatus");
                extraInfo.order = jsonObject.optInt("source");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (extraInfo==null){
            return;
        } else {
            int level=extraInfo.level;
            String mSelectedMoneyStr="";
            double mLevel=level;
            double mHundredThousand= Math.pow(10,6);
            // Values of one million or more are shown in millions, truncated rather than rounded,
            // with the total width kept small: three or more integer digits get no decimals, two
            // get one and one gets two.
            if (mLevel>=mHundredThousand){//百万
                // The integer part and remainder are split here. For example, 1,234,567 gives 1
                // and 234567, which prints "1.23M".
                int yuan= (int) (mLevel/(Math.pow(10,6)));
                int value= (int) (mLevel%(Math.pow(10,6)));
                String y=Integer.valueOf(yuan).toString();
                String v=Integer.valueOf(value).toString();
                if (y.length()>=3){
                    mSelectedMoneyStr=y+"M";
                }else if (y.length()==2){
                    // A six-digit remainder means the first decimal digit is non-zero. For
                    // example, 12,345,678 gives 12 and 345678, which prints "12.3M". A shorter
                    // remainder prints "12.0M", so 12,050,000 also shows as "12.0M".
                    if (v.length()==6){
                        mSelectedMoneyStr=y+"."+v.substring(0,1)+"M";//保留一位小数
                    }else {
                        mSelectedMoneyStr=y+".0M";
                    }
                }else if (y.length()==1){
                    if (v.length()==6){
                        mSelectedMoneyStr=y+"."+v.substring(0,2)+"M";//保留两位小数
                    }else if (v.length()==5){
                        mSelectedMoneyStr=y+".0"+v.substring(0,1)+"M";//保留两位小数
                    }else {
                        mSelectedMoneyStr=y+".00M";
                    }
                }
            }else if (mLevel>=Math.pow(10,4)){//万
                int yuan= (int) (mLevel/(Math.pow(10,3)));
                int value= (int) (mLevel%(Math.pow(10,3)));
                String y=Integer.valueOf(yuan).toString();
                String v=Integer.valueOf(value).toString();
                if (y.length()>=3){
                    mSelectedMoneyStr=y+"K";
                }else if (y.length()==2){
                    if (v.length()==3){
                        mSelectedMoneyStr=y+"."+v.substring(0,1)+"K";
                    }else {
                        mSelectedMoneyStr=y+".0K";
                    }
                }else if (y.length()==1){
                    if (v.length()==3){
                        mSelectedMoneyStr=y+"."+v.substring(0,2)+"K";
                    }else if (v.length()==2){
                        mSelectedMoneyStr=y+".0"+v.substring(0,1)+"K";
                    }else {
                        mSelectedMoneyStr=y+".00K";
                    }
                }
            }else {
                // Values below 10,000, including 0 and negatives, are printed as plain integers.
                mSelectedMoneyStr=level+"";
            }
            holder.msgCoinText.setText(mSelectedMoneyStr);
        }
        holder.goldcardFrame.loadUrl(extraInfo.url, -1);
        holder.msgContentText.setText(info.content);
        // The reply button is shown only when both status fields are 0 and the source is 2; any
        // other combination hides it with INVISIBLE, so the row keeps its layout space.
        if(extraInfo.flag==0&&extraInfo.count==0&&extraInfo.order==2){//去应答
            holder.msgCheckText.setVisibility(View.VISIBLE);
            StatReporter.report(2022007);//黄金卡出价卡片
            // The listener and dialog capture this final copy, because extraInfo is reassigned
            // above and cannot be captured directly.
            MessageJsonHelper.ExtraInfo finalExtraInfo = extraInfo;
            holder.msgCheckText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatReporter.report(2022008);//黄金卡出价卡片-去应答
                    LMGoldCardBidReceivedDialog lmGoldCardAcceptDialog=new LMGoldCardBidReceivedDialog(context , finalExtraInfo,new LMGoldCardBidReceivedDialog.BidActionListener() {
                        @Override
                        public void onResult(MessageJsonHelper.ExtraInfo extraInfo,int restatus){
                            if(extraInfo==null){
                                return;
                            }
                            // If building the JSON fails, extra1 stays empty and is still saved to
                            // info, so the card will not bind on its next draw.
                            String extra1="";
                            try {
                                // "source" is not written back. After a response, optInt returns 0
                                // for it, so the reply button stays hidden from then on.
                                JSONObject jsonObject=new JSONObject();
                                jsonObject.put("bid", extraInfo.name);
                                jsonObject.put("card_id",extraInfo.description);
                                jsonObject.put("buyer_uname",extraInfo.icon);
                                jsonObject.put("name",extraInfo.id);
                                jsonObject.put("url",extraInfo.url);
                                jsonObject.put("res_url",extraInfo.imageUrl);
                                jsonObject.put("coin",extraInfo.level);
                                jsonObject.put("acceptstatus",extraInfo.flag);
                                jsonObject.put("refusestatus",extraInfo.count);
                                extra1= jsonObject.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            info.extra1=extra1;
                            ((MessageStore) TaskHolder.getInstance().payload).restoreState(info, 69);
                            String content="";
                            String tname=StatsReporter.getUserName(context);
                            // restatus 1 means accepted. Any other value produces the refuse text.
                            if(restatus==1){
                                content= ResourceProvider.getInstance().formatString(R.string.letter_msg_card_accept_content,tname);
                            } else {
                                content=ResourceProvider.getInstance().formatString(R.string.letter_msg_card_refuse_content,tname);
                            }
                            LetterMsg letterMsg=LetterMsgFactory.createLetterMsg(63, userInfo);
                            letterMsg.content=content;
                            LetterChatPresenter presenter = conversation;
                            LetterChatPresenter.ChatAdapterHost host = presenter.adapterHost;
                            // The notice is sent only while the presenter still has an adapter
                            // host. Without one, the card status is still saved and the list still
                            // refreshes.
                            if (host != null) {
                                ((LetterChatAdapter) host).sendLocalMsg(content, letterMsg.extra, letterMsg.type, letterMsg.localTime);
                                letterMsg.onUserUpdated(presenter.userInfo, false);
                                letterMsg.onStart();
                            }
                            // A full refresh is needed because both the card row and the newly
                            // sent notice row change.
                            notifyDataSetChanged();
                        }
                    });
                    lmGoldCardAcceptDialog.show();
                }
            });
        } else {
            holder.msgCheckText.setVisibility(View.INVISIBLE);
        }
    }

    public final void bindShareHead(LetterChatViewHolder holder, LetterChatInfo info,String url, boolean isShowVipIcon) {
        holder.anchorAvatar.loadAvatar(url, R.drawable.default_round_img, isShowVipIcon ? com.app.user.view.UserAvartView.Scene.HIVE_AVART: com.app.user.view.UserAvartView.Scene.DEFAULT);
        // Types 51 and 1048627 use a fixed local background. Other types reuse the avatar URL as
        // the background image.
        if (info.type == 51 || info.type == 1048627) {
            holder.anchorAvatarBg.setImageResource(R.drawable.icon_legion_share_head_bg);
            holder.anchorAvatarBg.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        else {
            holder.anchorAvatarBg.displayImage(url, 0,
                    null, false);
        }
        String name = "";
        if (!TextUtils.isEmpty(info.uname)) {
            name = info.uname;
        }
        int source = 0;
        try {
            if (!TextUtils.isEmpty(info.extra1)) {
                JSONObject jsonObject = new JSONObject(info.extra1);
                // The host name from JSON overrides uname. extra1 takes priority over extra, and
                // the other is not read even if extra1 lacks the key.
                name = jsonObject.optString("hostName", info.uname);
                source = jsonObject.optInt("source", 0);
            } else if (!TextUtils.isEmpty(info.extra)) {
                JSONObject jsonObject = new JSONObject(info.extra);
                name = jsonObject.optString("hostName", info.uname);
                source = jsonObject.optInt("source", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Source 1 replaces whatever background was set above and switches the button text. This
        // runs after parsing because the source is known only then.
        if (source == 1) {
            holder.anchorAvatarBg.setImageResource(R.drawable.icon_basketball_share_head_bg);
            holder.anchorAvatarBg.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.watchLiveButton.setText(R.string.legion_share_chat_bottom_btn);
        }
        else {
            holder.watchLiveButton.setText(R.string.live_share_chat_online_btn);
        }
        holder.anchorName.setText(name);
    }

    public final void bindShareButton(LetterChatViewHolder holder, LetterChatInfo info) {
        // Live share types also set liveShareFlag on the hosting activity. This assumes the
        // context is a LetterChatAct, otherwise the cast throws.
        switch (info.type) {
            case 1048585:
            case 1048589: {
                int source = 0;
                try {
                    // Missing, empty or invalid extra1 leaves source at 0, so the default online
                    // button text is used.
                    source = new JSONObject(info.extra1).optInt("source");
                } catch (Exception ignored) {

                }
                int text = R.string.live_share_chat_online_btn;
                if (source == 1) text = R.string.legion_share_chat_bottom_btn;

                holder.watchLiveButton.setText(text);
                ((LetterChatAct) context).liveShareFlag = 1;
                return;
            }
            case 1048633: {
                int source = 0;
                try {
                    source = new JSONObject(info.extra1).optInt("source");
                } catch (Exception ignored) {

                }
                int text = R.string.live_share_chat_online_btn;
                if (source == 1) text = R.string.legion_share_chat_bottom_btn;

                holder.watchLiveButton.setText(text);
                ((LetterChatAct) context).liveShareFlag = 1;
                return;
            }
            case 1048587:
            case 1048588:
                holder.watchLiveButton.setText(AppState.application.getText(R.string.live_share_chat_replay_btn));
                return;
            case 1048597:
                holder.watchLiveButton.setText(AppState.application.getText(R.string.live_share_chat_replay_btn));
                return;
            case 1048624:
                holder.watchLiveButton.setText(AppState.application.getText(R.string.live_share_chat_feed_btn));
                return;
            case 51:
            case 1048627:
                holder.watchLiveButton.setText(AppState.application.getText(R.string.legion_share_chat_bottom_btn));
                return;
            default:
                return;
        }
    }

    public final void bindTransSwitchTip(LetterChatViewHolder holder, LetterChatInfo info) {
        // The tip view exists only in some layouts, so a null view is skipped. The link movement
        // method lets links in the string resource respond to taps.
        if (holder.transOffTip != null) {
            holder.transOffTip.setMovementMethod(LinkMovementMethod.getInstance());
            holder.transOffTip.setText(R.string.letter_trans_switch_off_tip_new);
        }


    }

    public final void bindReportAlert(final LetterChatViewHolder holder, String content) {
        String reportClick = ResourceProvider.getInstance().getString(R.string.letter_chat_alert_report);
        String feedbackClick = ResourceProvider.getInstance().getString(R.string.letter_chat_talert_feedback);
        // View type 519 uses different link words and a different action for the second link.
        if (holder.viewType == 519) {//聊天受限
            reportClick = ResourceProvider.getInstance().getString(R.string.letter_chat_tip_block);
            feedbackClick = ResourceProvider.getInstance().getString(R.string.letter_chat_tip_all);
        }
        // Both link words must appear in content. Otherwise the text is shown without links,
        // because setSpan needs valid start indexes.
        if (holder.chatTipText == null || TextUtils.isEmpty(content))
            return;
        holder.chatTipText.setMovementMethod(LinkMovementMethod.getInstance());
        // indexOf marks only the first occurrence of each word.
        int reportStart = content.indexOf(reportClick);
        int feedbackStart = content.indexOf(feedbackClick);
        if (reportStart == -1 || feedbackStart == -1) {
            holder.chatTipText.setText(content);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int color = ResourceProvider.getInstance().getColor(R.color.color_theme_main);
        builder.setSpan(new ForegroundColorSpan(color), reportStart, reportStart + reportClick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                final Activity activity = (Activity) context;
                AppActionDispatcher dispatcher = (AppActionDispatcher) AppState.sessionListener;
                // The report dialog casts context to Activity and targets the chat's userInfo
                // rather than the message sender.
                DialogUtils.createReportDialog(activity, 1, false, new ReportCallback(dispatcher, userInfo.userId, activity)).show();
            }

            @Override
            public void updateDrawState(TextPaint ds){
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        }, reportStart, reportStart + reportClick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), feedbackStart, feedbackStart + feedbackClick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (holder.viewType == 519) {
                    // For type 519 the second link requests account data for the chat partner
                    // instead of opening feedback.
                    AccountHttp.requestAccount(userInfo.userId, new AccountResultHandler(LetterChatAdapter.this), null);
                } else {
                    FeedbackHelper.INSTANCE.openFeedback((Activity) context, 1);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds){
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        }, feedbackStart, feedbackStart + feedbackClick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.chatTipText.setText(builder);
    }

    public final void bindItemClicks(LetterChatViewHolder holder, LetterChatInfo info) {
        // The returned value is not used.
        DensityUtil.dp2px(12f);
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actCallback != null) {
                    LetterChatAct act = (LetterChatAct) actCallback;
                    int mode = act.chatParams.chatMode;
                    // Chat mode 2 opens the group page and mode 4 opens the sender's page by sid.
                    // Modes 1 and 3 open the chat partner's info, and other modes do nothing.
                    if (mode == 2) {
                        act.openGroupInfo();
                    } else if (mode == 4) {
                        ((AppActionDispatcher) AppState.sessionListener).openUserPage(act, info.sid, null, 0, true, -1);
                    } else if (mode == 3) {
                        act.openUserInfo();
                    } else if (mode == 1) {
                        act.openUserInfo();
                    }
                }
            }
        });

        holder.avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (actCallback != null) {
                    LetterChatAct act = (LetterChatAct) actCallback;
                    // Long-pressing an avatar inserts an @mention only in mode 4. It still returns
                    // true, so the long press is consumed in every mode.
                    if (act.chatParams.chatMode == 4) {
                        LetterChatKeyboardView keyboardView = act.keyboardView;
                        String name = info.uname;
                        String uid = info.sid;
                        // leave voice input before inserting the mention
                        if (keyboardView.voiceMode) {
                            keyboardView.voiceMode = false;
                            keyboardView.inputEdit.setVisibility(View.VISIBLE);
                            keyboardView.voiceButton.setVisibility(View.GONE);
                            keyboardView.voiceSwitch.setImageResource(R.drawable.chat_letter_input_voice);
                            keyboardView.showSoftInput();
                        }
                        // The extra panels are closed and the send button shown so the inserted
                        // text can be sent right away.
                        keyboardView.extraPanel.setVisibility(View.GONE);
                        keyboardView.hidePanels();
                        keyboardView.sendButton.setVisibility(View.VISIBLE);
                        // The mention is inserted at the cursor and recorded in mentions with the
                        // uid, so the send path can match the text to a user.
                        keyboardView.inputEdit.getText()
                                .insert(keyboardView.inputEdit.getSelectionStart(),
                                        "@" + name + keyboardView.mentionSuffix);
                        keyboardView.mentions.add(new LetterChatKeyboardView.MentionInfo(name, uid));
                        ContentValues values = new ContentValues();
                        // A null uid becomes empty before it is put into values. The ampersand in
                        // a non-empty uid is replaced with an underscore.
                        if (uid == null) {
                            uid = "";
                        }
                        values.put("userid2", !TextUtils.isEmpty(uid) ? uid.replace("&", "_") : uid);
                        values.put("num", Integer.valueOf(1));
                        keyboardView.refreshMentionState();
                        keyboardView.updateSendButton();
                    }
                }
                return true;
            }
        });
    }

    public final void bindSubtitle(LetterChatViewHolder holder, LetterChatInfo info) {
        final int type = info.type;
        int position = info.positionType;
        // Nicknames are set only for rows with position type 1. They are hidden when chatType is 2
        // and for the listed message types.
        if (holder.nick != null && position == 1) {
            if (chatType == 2 || type == 1 || type == 5 || type == 14 || type == 20 || 61 == type
                    || 1048637 == type) {
                holder.nick.setVisibility(View.GONE);
            } else {
                // An empty uname hides the view, yet the text is still set, so a recycled row
                // keeps the GONE state until another path makes it visible.
                if (TextUtils.isEmpty(info.uname)) {
                    holder.nick.setVisibility(View.GONE);
                }
                holder.nick.setText(info.uname);
            }
        }
    }

    public interface ActionListener {
    }
}
