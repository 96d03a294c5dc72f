package com.app.letter.view.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.letter.chat.DateFormats;
import app.letter.chat.LetterCallback;
import app.letter.chat.LetterDispatcher;
import app.letter.chat.TaskHolder;
import com.app.chatview.R;
import com.app.common.http.HttpManager;
import com.app.follow.activity.MomentDetaileActivity;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.live.activity.VideoDataInfo;
import com.app.shortvideo.presenter.VidInfo;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.personal.activity.LiveRecordActivity;
import com.app.util.AppActionDispatcher;
import com.app.view.BaseImageView;
import app.bag.ProductEffectManager;
import app.weldadex.FriendConfirmRequest;
import app.gift2.GiftInfo;
import app.common.helper.AppHelper;
import host.HostBridge;
import listener.InviteResultCallback;
import app.letter.listeners.StateListener;
import report.ClickReporter;
import app.resources.ResourceProvider;
import app.pay.StringHelper;
import videostat.ShortVideoReporter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LetterChatAdapter extends RecyclerView.Adapter implements LetterChatPresenter.ChatAdapterHost {
   public Context context;
   public LinkedList<LetterChatInfo> messageList = new LinkedList<LetterChatInfo>();
   public AccountInfo account;
   public LetterChatInfo clickedInfo;
   public int clickPosition;
   public int adapterPosition;
   public boolean autoScroll2;
   public RecyclerView recyclerView;
   public ChatMarkerA chatStateListener;
   public int pageIndex = 0;
   public UserInfo userInfo;
   
   public String chatKey;
   public String customMsgId;
   public AccountInfo accountInfo;
   public int acceptHintColor;
   public int refuseStrokeColor;
   public int acceptBgColor;
   public int grayTextColor;
   public int refuseTextColor;
   public String chatSubtitle;
   public GiftInfo giftInfo;
   public String groupName;
   public LetterChatInfo expandedInfo;
   public LetterChatInfo pendingInfo;
   public long lastClickTime;
   public List<GroupDetailBo.AtMeInfo> atMeInfos;
   public StateListener mediaCache;
   public int leftStyle;
   public View.OnClickListener itemClickListener;
   
   public interface ChatMarkerA {
    }
   
   /**
    * Binds a guild invitation card from the JSON in extra1. Status 0 shows the accept and refuse
    * buttons, 1 the accepted hint, and 2 the refused hint. Unparsable JSON leaves the holder as it
    * was.
    */
   public final void bindMessage2(LetterChatViewHolder holder, LetterChatInfo chatInfo) {
       MessageJsonHelper.UnionMsgInfo unionInfo = MessageJsonHelper.parseUnionMsg(chatInfo.extra1);
      if (unionInfo == null) {
           return;
       }
       holder.contentText.setText(unionInfo.content);
       switch (unionInfo.status) {
           case 0:
               holder.guildSelectLayout.setVisibility(0);
              if (unionInfo.leftButton != null) {
                   styleGuildText(holder.guildRefuseText, unionInfo.leftButton.text, unionInfo.leftButton.textColor,
                           unionInfo.leftButton.fontSize, unionInfo.leftButton.bgColor,
                           unionInfo.leftButton.boardColor, unionInfo.leftButton.borderWidth);
               }
              if (unionInfo.rightButton != null) {
                   styleGuildText(holder.guildAcceptText, unionInfo.rightButton.text, unionInfo.rightButton.textColor,
                           unionInfo.rightButton.fontSize, unionInfo.rightButton.bgColor,
                           unionInfo.rightButton.boardColor, unionInfo.rightButton.borderWidth);
               }
               holder.guildAcceptHint.setVisibility(8);
               holder.guildRefuseHint.setVisibility(8);
               holder.guildAcceptText.setOnClickListener(new View.OnClickListener() {
                   public void onClick(View v) {
                      // Action 2 with a right-button URL opens that URL; otherwise accepting goes
                      // through fetchChatData with true.
                      if (unionInfo.action == 2 && unionInfo.rightButton != null && unionInfo.rightButton.invoke != null && !TextUtils.isEmpty(unionInfo.rightButton.invoke.url)) {
                           LetterChatInfo.SysSkipInfo skipInfo = new LetterChatInfo.SysSkipInfo();
                           skipInfo.type = unionInfo.rightButton.invoke.type;
                           skipInfo.url = unionInfo.rightButton.invoke.url;
                           handleItemAction(chatInfo, skipInfo, 1, chatInfo.severTime);
                       } else {
                           fetchChatData(LetterChatAdapter.this, unionInfo.unionId, true, chatInfo);
                       }
                   }
               });
               holder.guildRefuseText.setOnClickListener(new View.OnClickListener() {
                   public void onClick(View v) {
                       // Refusing always goes through fetchChatData with false, whatever the
                       // button JSON holds.
                       fetchChatData(LetterChatAdapter.this, unionInfo.unionId, false, chatInfo);
                   }
               });
               break;
           case 1:
               holder.guildSelectLayout.setVisibility(8);
              if (unionInfo.status1Button != null) {
                   // The accepted hint is shown only when status1Button exists, but its click
                   // listener is set in either case and does nothing without a URL.
                   holder.guildAcceptHint.setVisibility(0);
                   styleGuildText(holder.guildAcceptHint, unionInfo.status1Button.text, unionInfo.status1Button.textColor,
                           unionInfo.status1Button.fontSize, unionInfo.status1Button.bgColor,
                           unionInfo.status1Button.boardColor, unionInfo.status1Button.borderWidth);
               }
               holder.guildAcceptHint.setOnClickListener(new View.OnClickListener() {
                   public void onClick(View v) {
                       if (unionInfo.status1Button != null && unionInfo.status1Button.invoke != null && !TextUtils.isEmpty(unionInfo.status1Button.invoke.url)) {
                           LetterChatInfo.SysSkipInfo skipInfo = new LetterChatInfo.SysSkipInfo();
                           skipInfo.type = unionInfo.status1Button.invoke.type;
                           skipInfo.url = unionInfo.status1Button.invoke.url;
                          // Type 0 marks the opened page with the full-screen webview extend key.
                          if (unionInfo.type == 0) {
                               skipInfo.extend = "GUILD_NOTIFICATION_FULL_SCREEN_WEBVIEW";
                           }
                           handleItemAction(chatInfo, skipInfo, 1, chatInfo.severTime);
                       }
                   }
               });
               holder.guildRefuseHint.setVisibility(8);
               break;
           case 2:
               holder.guildSelectLayout.setVisibility(8);
               holder.guildAcceptHint.setVisibility(8);
               holder.guildRefuseHint.setVisibility(0);
              if (unionInfo.status2Button != null) {
                   styleGuildText(holder.guildRefuseHint, unionInfo.status2Button.text, unionInfo.status2Button.textColor,
                           unionInfo.status2Button.fontSize, unionInfo.status2Button.bgColor,
                           unionInfo.status2Button.boardColor, unionInfo.status2Button.borderWidth);
               }
               break;
       }
    }
   
   /**
    * Fills the message time label according to how long ago the message was sent and the current
    * account's area. Null arguments leave the view untouched.
    */
   public final void bindTime(TextView timeTextView, LetterChatInfo item) {
      if (timeTextView == null || item == null) {
           return;
       }
       String timeText = "";
      if (item.needDisplayTime == 1) {
           // A message in status 263 with positionType 0 shows its local time; every other message
           // shows the server time.
           long time = Long.valueOf(item.sendMsgStatus == 263
                   && item.positionType == 0 ? item.localTime : item.severTime);
           Date later_date = new Date(time);
           Calendar date = Calendar.getInstance();
           Calendar date_1 = Calendar.getInstance();
           date_1.setTime(later_date);
           String area = AccountManager2.INSTANCE.getCurrentAccount().area;
           int dayOfWeek = date_1.get(Calendar.DAY_OF_WEEK);
           int later_year = date_1.get(Calendar.YEAR);
           int later_dayOfYear = date_1.get(Calendar.DAY_OF_YEAR);
           int current_year = date.get(Calendar.YEAR);
           int current_dayOfYear = date.get(Calendar.DAY_OF_YEAR);
           // The year and day-of-year differences are compared apart, so a message from 31
           // December read on 1 January falls into the other-year branch, not the yesterday
           // branch.
           int i_year = current_year - later_year;
          // A zero or negative year difference, such as a server time slightly ahead of the device
          // clock, is treated as the current year.
          if (i_year <= 0) { 
               int i_day = current_dayOfYear - later_dayOfYear;
              // Zero or negative day differences count as today and show only the region-formatted
              // time.
              if (i_day <= 0) { 
                   timeText = DateFormats.formatByRegion(area, later_date);
              } else if (i_day == 1) { 
                    SimpleDateFormat sdf = DateFormats.timeFormat;
                    // An empty area is treated as A_US, so it lands in the 12-hour default case.
                    if (TextUtils.isEmpty(area)) {
                        area = "A_US";
                    }
                    // These regions show yesterday's time in 24-hour form, all others in 12-hour form
                    switch (area) {
                           case "A_JP":
                           case "A_ID":
                           case "A_DE":
                           case "A_BR":
                           case "A_GB":
                               int zhStringId = AppHelper.getStringResourceId("letter_chat_yesterday");
                              // When the "letter_chat_yesterday" string resource is missing (-1),
                              // timeText stays empty and the label is hidden below.
                              if (zhStringId != -1) {
                                   timeText = ResourceProvider.getInstance().getString(zhStringId, DateFormats.localTimeFormat24.format(later_date));
                               }
                               break;
                           default:
                              if (AppHelper.getStringResourceId("letter_chat_yesterday") != -1) {
                                   timeText = ResourceProvider.getInstance().getString(AppHelper.getStringResourceId("letter_chat_yesterday"), DateFormats.localTimeFormat12.format(later_date));
                               }
                               break;
                       }
              } else if (i_day <= 7) { 
                    SimpleDateFormat sdf = DateFormats.timeFormat;
                    String day;
                    switch (dayOfWeek) {
                           case Calendar.MONDAY: day = AppHelper.getStringResourceByName("mon"); break;
                           case Calendar.TUESDAY: day = AppHelper.getStringResourceByName("tues"); break;
                           case Calendar.WEDNESDAY: day = AppHelper.getStringResourceByName("wednes"); break;
                           case Calendar.THURSDAY: day = AppHelper.getStringResourceByName("thurs"); break;
                           case Calendar.FRIDAY: day = AppHelper.getStringResourceByName("fri"); break;
                           case Calendar.SATURDAY: day = AppHelper.getStringResourceByName("satur"); break;
                           default: day = AppHelper.getStringResourceByName("sun"); break;
                       }
                    timeText = StringHelper.concat(day, " ", DateFormats.formatByRegion(area, later_date));
              } else { 
                    SimpleDateFormat sdf = DateFormats.timeFormat;
                    if (TextUtils.isEmpty(area)) {
                        area = "A_US";
                    }
                    switch (area) {
                           case "A_JP":
                           case "A_CT":
                               timeText = StringHelper.concat(DateFormats.localMonthDayFormat.format(later_date), " ", DateFormats.formatByRegion(area, later_date));
                               break;
                           case "A_DE":
                           case "A_GB":
                           case "A_AR":
                               timeText = StringHelper.concat(DateFormats.dayMonthNameFormat.format(later_date), " ", DateFormats.formatByRegion(area, later_date));
                               break;
                           case "A_ID":
                           case "A_BR":
                               timeText = StringHelper.concat(DateFormats.dayMonthFormat.format(later_date), " ", DateFormats.formatByRegion(area, later_date));
                               break;
                           case "A_US":
                           case "A_IN":
                           case "A_VN":
                           case "A_TS":
                           default:
                               timeText = StringHelper.concat(DateFormats.monthNameFormat.format(later_date), " ", DateFormats.formatByRegion(area, later_date));
                               break;
                       }
              }
          } else { 
                SimpleDateFormat sdf = DateFormats.timeFormat;
                if (TextUtils.isEmpty(area)) {
                    area = "A_US";
                }
                switch (area) {
                       case "A_JP":
                       case "A_AR":
                           timeText = DateFormats.slashDateTimeFormat24.format(later_date);
                           break;
                       case "A_CT":
                           timeText = DateFormats.slashDateTimeFormat12.format(later_date);
                           break;
                       case "A_ID":
                       case "A_DE":
                       case "A_BR":
                       case "A_GB":
                       case "A_IN":
                           timeText = DateFormats.euDateTimeFormat24.format(later_date);
                           break;
                       case "A_US":
                       case "A_VN":
                       case "A_TS":
                       default:
                           timeText = DateFormats.usDateTimeFormat12.format(later_date);
                           break;
                   }
          }
       }
       timeTextView.setText(timeText);
       // The time label is hidden whenever no text was produced, including when needDisplayTime is
       // not 1.
       timeTextView.setVisibility(!TextUtils.isEmpty(timeText) ? View.VISIBLE : View.GONE);
    }
   
   /**
    * Removes the row chosen earlier by a click and reports it. It does nothing unless clickedInfo
    * is set and neither stored position is -1.
    */
   public void commitPendingRemoval() {
      if (this.messageList == null) return;
       if (this.clickedInfo == null) return;
      if (this.clickPosition == -1) return;
      if (this.adapterPosition == -1) return;
       // clickPosition indexes messageList and adapterPosition indexes the adapter, so the list
       // removal and the notification each take their own index and must not be swapped.
       this.messageList.remove(this.clickPosition);
       notifyItemRemoved(this.adapterPosition);
       LetterChatInfo dataInfo = this.clickedInfo;
       String rid = dataInfo.rid;
       String sid = dataInfo.sid;
       String extra = dataInfo.extra;
       String content = dataInfo.content;
       long localTime = dataInfo.localTime;
      if (!TextUtils.isEmpty(rid) && !TextUtils.isEmpty(sid) && !TextUtils.isEmpty(extra)) {
           BaseMsg msg = new LetterMsg();
           msg.rid = rid;
           msg.sid = sid;
           msg.content = content;
        msg.localTime = localTime;
           msg.extra = extra;
           ((LetterCallback) TaskHolder.getInstance().payload).onMsgStatus(msg, 2);
       }
       // Both positions are reset to -1 and clickedInfo to null so a repeated call returns early
       // instead of removing a second row.
       this.clickedInfo = null;
       this.clickPosition = -1;
       this.adapterPosition = -1;
    }
   
   public final void bindBubbleBackground(View rl_main, BaseImageView rightCrownImage, LetterChatInfo chatInfo) {
        // Count 5000 selects the colored or default bubble with a right crown; 5001 selects the
        // top bubble only in the current group; any other value uses the plain selector.
        int id_count4 = ProductEffectManager.getInstance().getCount("12");
        if (id_count4 == 5000) {
            if (rightCrownImage != null) {
                rightCrownImage.setVisibility(View.GONE);
            }
            String android_color = MessageJsonHelper.getBubbleAndroidColor("", true);
            // A non-empty color from the bubble JSON is drawn by loadBubbleImage; otherwise the
            // built-in bubble and crown icon are used.
            if (!TextUtils.isEmpty(android_color)) {
                loadBubbleImage(rl_main, rightCrownImage, null, android_color, id_count4, 1);
            } else {
               if (rl_main != null) {
                   rl_main.setBackgroundResource(R.drawable.chat_msg_bubble_bg);
                   rl_main.setVisibility(View.VISIBLE);
               }
                if (rightCrownImage != null) {
                    rightCrownImage.setVisibility(View.VISIBLE);
                    rightCrownImage.setImageResource(R.drawable.chat_bubble_crown_right_ico);
                }
            }
        } else if (id_count4 == 5001 && userInfo != null && LetterDispatcher.getInstance().isCurrentGroup(userInfo.userId)) {
           rl_main.setBackgroundResource(R.drawable.chat_msg_bubble_top_bg);
            if (rightCrownImage != null) {
                rightCrownImage.setVisibility(View.VISIBLE);
                rightCrownImage.setImageResource(R.drawable.crown_right);
            }
        } else {
           rl_main.setBackgroundResource(R.drawable.chat_to_bg_selector);
            if (rightCrownImage != null) {
                rightCrownImage.setVisibility(View.GONE);
            }
        }
    }
   
   public void removeItem(LetterChatInfo info) {
      if (info != null) {
           int oldCount = getItemCount();
           int pos = this.messageList.indexOf(info);
          if (pos > -1) {
               this.messageList.remove(pos);
               int currCount = oldCount - 1;
               // The list holds the newest message first while positions count from the oldest, so
               // the removed index is mirrored: with 10 items before removal and the match at
               // index 2, the notified position is 9 - 2 = 7.
               notifyItemRemoved(currCount - pos);
           }
       }
   }

    /**
     * Both the bubble and the berry label report a long press on the bubble view, so the handler
     * always anchors to rl_main. Without a listener the press is not consumed.
     */
    public final void bindLongClick(View rl_main, TextView rightBerry, LetterChatInfo chatInfo) {
        if (rl_main != null) {
            rl_main.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (chatStateListener != null) {
                        ((ChatLongClickHandler) chatStateListener).onItemLongClick(rl_main, chatInfo);
                        return true;
                    }
                    return false;
                }
            });
        }
        if (rightBerry != null) {
            rightBerry.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (chatStateListener != null) {
                        ((ChatLongClickHandler) chatStateListener).onItemLongClick(rl_main, chatInfo);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Builds a GiftInfo from JSON. A JSON syntax error returns an empty GiftInfo, not null; a
     * non-numeric gold, expAdd or diamondAdd throws NumberFormatException, which is not caught
     * here.
     */
    public final GiftInfo parseGiftInfo(String str) {
        GiftInfo giftInfo = null;
        try {
            giftInfo = new GiftInfo();
            JSONObject jsonObject = new JSONObject(str);
            giftInfo = new GiftInfo();
            giftInfo.giftId = jsonObject.optString("id");
            giftInfo.gold = Integer.parseInt(jsonObject.optString("gold"));
            giftInfo.giftName = jsonObject.optString("name");
            giftInfo.img = jsonObject.optString("img");
            giftInfo.expAdd = Double.parseDouble(jsonObject.optString("expAdd"));
            giftInfo.diamondAdd = Integer.parseInt(jsonObject.optString("diamondAdd"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return giftInfo;
    }

    /**
     * Message types 258 and 514 always open the media preview; all others are routed by
     * chatInfo.type first and then by msgType.
     */
    public final void bindClick(int msgType, RelativeLayout rl_main, LetterChatInfo chatInfo, boolean isLeft) {
        rl_main.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (msgType != 258 && msgType != 514) {
                    switch (chatInfo.type) {
                        case 1048585:
                        case 1048589:
                        case 1048588:
                        case 1048633:
                            if (chatInfo.videoId != null) {
                                VideoDataInfo video = new VideoDataInfo("");
                                video.accessor.access_vid(chatInfo.videoId, 2);
                                if (chatInfo.type == 1048588) {
                                    video.accessor.access_status(1, 2);
                                }
                                ((AppActionDispatcher) HostBridge.instance).startVideoPlayer(context, video, -1, 0, (byte) 7, (byte) 7);
                                ((LetterChatAct) context).chatMode = 2;
                                // autoScroll2 picks which of the paired click report ids is sent
                                // for the same action.
                                if (autoScroll2) {
                                    ClickReporter.report(1425);
                                } else {
                                    ClickReporter.report(1427);
                                }
                            }
                            break;
                        case 1048587:
                            AccountInfo liveAccount = new AccountInfo();
                            liveAccount.uid = chatInfo.sid;
                            liveAccount.nickname = chatInfo.uname;
                            try {
                                LiveRecordActivity.launch(context, 2, liveAccount);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1048597:
                            break;
                        default:
                            if (msgType == 259) {
                                VidInfo vidInfo = MessageJsonHelper.parseVidInfo(chatInfo.extra1);
                                if (vidInfo != null && !TextUtils.isEmpty(vidInfo.videoUrl)) {
                                    LetterChatAdapter.openMediaPreview(LetterChatAdapter.this, chatInfo, rl_main);
                                    LetterChatAdapter.setMediaOpened(LetterChatAdapter.this, true);
                                }
                            } else if (msgType == 515) {
                                VidInfo vidInfo = MessageJsonHelper.parseVidInfo(chatInfo.extra1);
                                if (vidInfo != null && !TextUtils.isEmpty(vidInfo.coverUrl)) {
                                    LetterChatAdapter.openMediaPreview(LetterChatAdapter.this, chatInfo, rl_main);
                                    LetterChatAdapter.setMediaOpened(LetterChatAdapter.this, true);
                                }
                            } else if (msgType == 260 || msgType == 516) {
                                LetterChatAdapter.this.handleCardClick(msgType, chatInfo, false);
                            } else if (msgType == 518) {
                                ((AppActionDispatcher) HostBridge.instance).openPersonalPage(context, chatInfo.sid, null, 0, true, -1);
                            } else if (msgType == 522) {
                                // Ignore taps within a second of the previous one
                                long currentTimeMillis = System.currentTimeMillis();
                                if (currentTimeMillis - lastClickTime < 1000L) {
                                    return;
                                }
                                lastClickTime = System.currentTimeMillis();
                                expandedInfo = chatInfo;
                                notifyDataSetChanged();
                                MessageJsonHelper.GameInviteInfo inviteInfo = MessageJsonHelper.parseGameInvite(chatInfo.extra1);
                                ((AppActionDispatcher) HostBridge.instance).onGameInviteClick(inviteInfo.gameId);
                                FriendConfirmRequest request = new FriendConfirmRequest(false, inviteInfo.inviteId, inviteInfo.gameId, chatInfo.sid, 1, new InviteResultCallback(LetterChatAdapter.this));
                                HttpManager.getInstance().send(request);
                            } else if (msgType == 529) {
                                // The one-second guard here is checked before reporting, and the
                                // timestamp is updated after the report, so a fast second tap
                                // sends nothing.
                                if (System.currentTimeMillis() - lastClickTime < 1000L) {
                                    return;
                                }
                                String vid = MessageJsonHelper.parseVid(chatInfo.extra);
                                int source = MessageJsonHelper.parseSource(chatInfo.extra);
                                String accountId = AccountManager2.INSTANCE.getAccountId();
                                AppHelper.reportVideoAction(chatInfo.sid, vid, accountId, 0, 0, 0, 0, 7, 1, source);
                                lastClickTime = System.currentTimeMillis();
                                if (chatInfo.videoId != null) {
                                    int videoType = MessageJsonHelper.parseVideoType(chatInfo.extra);
                                    VideoDataInfo video = new VideoDataInfo("");
                                    video.accessor.access_vid(chatInfo.videoId, 2);
                                    int enterType;
                                    int pageType;
                                    // Video type 121 is reported and played with enter type 0 and
                                    // page 31; any other type is reset to 0 and uses 7 for both.
                                    if (videoType == 121) {
                                        String uid = AccountManager2.INSTANCE.getCurrentAccount().uid;
                                        ShortVideoReporter.report((byte) 1, (byte) 2, (byte) 6, uid, vid, chatInfo.sid, 5);
                                        enterType = 0;
                                        pageType = 31;
                                    } else {
                                        videoType = 0;
                                        enterType = 7;
                                        pageType = 7;
                                    }
                                    ((AppActionDispatcher) HostBridge.instance).startVideoPlayer(context, video, -1, videoType, (byte) enterType, (byte) pageType);
                                }
                            } else if (chatInfo.type == 1048624) {
                                MessageJsonHelper.ContentHolder contentHolder = null;
                                // Only feed_id is read; a missing key yields an empty id that is
                                // still passed on, while bad JSON skips the launch.
                                if (!TextUtils.isEmpty(chatInfo.extra1)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(chatInfo.extra1);
                                        contentHolder = new MessageJsonHelper.ContentHolder();
                                        contentHolder.content = jsonObject.optString("feed_id");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (contentHolder != null) {
                                    MomentDetaileActivity.launch(context, contentHolder.content, 10);
                                    if (autoScroll2) {
                                        ClickReporter.report(1426);
                                    } else {
                                        ClickReporter.report(1428);
                                    }
                                }
                            } else if (msgType == 545 || msgType == 275) {
                                LegionDetailsActivity.launch(context, chatInfo.videoId, 5);
                            }
                            break;
                    }
                } else {
                    LetterChatAdapter.openMediaPreview(LetterChatAdapter.this, chatInfo, rl_main);
                }
            }
        });
        // Only left-side bubbles get the long-press handler here; right-side ones rely on
        // bindLongClick.
        if (isLeft) {
            rl_main.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (chatStateListener != null) {
                        ((ChatLongClickHandler) chatStateListener).onItemLongClick(rl_main, chatInfo);
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
