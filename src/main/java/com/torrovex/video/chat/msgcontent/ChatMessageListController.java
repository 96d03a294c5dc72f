/*
 * Runs a live room's chat list: a RecyclerView whose adapter holds MessageContent objects, a
 * new-message tip, and builders that turn each message into colored text with icons. addMessage
 * filters by class simple name. addMessages groups joins, trims old items, and appends or inserts
 * before a pinned task message. It then either scrolls to the end or counts unread items for the
 * tip. The adapter maps each message to a view type number that picks a holder. Each holder's bind
 * runs the base bind, which sets a MessageStyle and calls applyStyle, and then fills its views.
 * bindView must run before any message is added, since it creates the adapter.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.media.AnnouncementProvider;
import app.context.AppState;
import app.global.main.Artifact;
import app.chat.sticker.ChatScrollListener;
import app.chat.sticker.ChatTouchListener;
import app.chat.sticker.SpannedImageCallback;
import app.chat.sticker.TextSpannedImageCallback;
import app.chatmessage.ChatMessageStyle;
import app.chatmessage.MessageStyle;
import app.selvavik.ShortcutClickListener;
import app.callback.DensityUtil;
import app.callback.MediaUtils;
import app.gift2.GiftInfo;
import app.config3.ChatRequest;
import app.common.model.NamedCount;
import app.common.helper.AppHelper;
import imageload.ImageLoadError;
import app.jsbridge.LegionLevelUtil;
import app.logging.MainHandler;
import mention.MentionHelper;
import app.player.manager.PlayerConfigManager;
import app.resources.ResourceProvider;
import app.guardian.ui.CenteredImageSpan;
import app.params.ParamEncoder;
import support.ShareTextHelper;
import text.StringConcat;
import app.pay.CommonUtils2;
import text.TextHelper;

import com.app.LiveMeCommonFlavor;
import com.app.game.luckyturnplate.message.EmbeddedGameWinningMsgContent;
import com.app.game.pk.rendabex.message.PKAgainTipMessage;
import com.app.game.pk.rendabex.message.RendaBexWinRewardContent;
import com.app.game.pk.rendabex.message.PKMsgFailTipContent;
import com.app.game.pk.rendabex.message.PKMsgHostButtonContent;
import com.app.game.pk.rendabex.message.PKMsgPlayAgainContent;
import com.app.game.pk.rendabex.message.PKMsgSendGiftContent;
import com.app.game.pk.rendabex.message.PKRidiculeMsgContent;
import com.app.game.pk.rendabex.message.PKZalmeRioMessage;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.DelegatingImageListener;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.fansTag.message.GetFansTagMsgContent;
import com.app.user.share.ShareContentMessage;
import com.app.user.viplevel.VipLevelView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.BaseTextView;
import com.app.view.LMCommonImageView;
import com.app.view.ServerFrescoImage;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.LiveRecyclerView;
import com.torrovex.video.chat.activity.MentionUser;
import com.torrovex.video.chat.broadcastguide.NewBroadcasterGuideMsgContent;
import com.torrovex.video.chat.emoji.MsgInputFragment;
import com.torrovex.video.chat.emoji.view.EmojiTextView;
import com.torrovex.video.chat.selrilio.GiftAnimator;
import com.torrovex.video.chat.guide.GuideManager;
import com.torrovex.video.chat.pet.PetFeedEventMessage;
import com.torrovex.video.chat.pet.message.PetLuckMsgContent;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.gift.LMUpGradeGiftMsgContentInfo;
import com.live.immsgmodel.AnchorAssistanceTaskMsgContent;
import com.live.immsgmodel.ApolloTaskMsgContent;
import com.live.immsgmodel.BaseContent;
import com.live.immsgmodel.BoxCommenLayerMsgContent;
import com.live.immsgmodel.EasterEggsMsgContent;
import com.live.immsgmodel.GiftDiamondMsgContent;
import com.live.immsgmodel.GiftMsgContent;
import com.live.immsgmodel.JoinChatroomMsgContent;
import com.live.immsgmodel.LiveStatMsgContent;
import com.live.immsgmodel.StarMsgContent;
import com.live.immsgmodel.SuperLuckyMsg;
import com.live.immsgmodel.TreasureboxMsgContent;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the list's view references and scroll state in public fields. The inner holders and the
 * listener classes created in bindView read and write these fields directly. The holders are inner
 * classes, so they reach the fields and helpers through ChatMessageListController.this.
 */
public class ChatMessageListController {
   /**
    * Three greeting string ids, one picked at random when a new host sees a plain join. The join
    * branch in ChatMessageViewHolder.bind clamps the random index to 0..2 before indexing.
    */
   public static final int[] greetingStrings = {R.string.new_broadcaster_joined_say_hi_0, R.string.new_broadcaster_joined_say_hi_1, R.string.new_broadcaster_joined_say_hi_2};
   /**
    * Pixel size computed once at class load from 18 dp. It is used as both width and height when
    * loading gift and badge bitmaps for inline spans.
    */
   public static final int avatarSize = DensityUtil.dpToPx(18.0F);
   /**
    * Pixel size from 16 dp, used for the smaller praise and pet honey icons.
    */
   public static final int smallAvatarSize = DensityUtil.dpToPx(16.0F);
   public LiveRecyclerView recyclerView;
   public ChatMessageAdapter adapter;
   public boolean isHost;
   /**
    * When true, addMessages scrolls to the last item. When false, it keeps the position and counts
    * unread messages for the tip. An own chat message or a task message turns it back on.
    */
   public boolean isAutoScroll = true;
   public LinearLayout newTipLayout;
   public TextView newTipText;
   public Runnable scrollRunnable;
   /**
    * Count of leading characters the name part takes. setNamePrefix sets it to the name length
    * plus one, and each icon that setBadgeIcon places through setLevelIcon adds two. For a chat
    * from "Ann" the name part is "Ann:", so it becomes 5, and 7 with a guardian badge.
    */
   public int prefixLength;
   public VideoDataInfo videoInfo;
   public String hostUid;
   /**
    * Index of the last item seen before unread ones started arriving, or -1 when nothing is
    * unread. updateNewMsgTip counts unread items as item count minus this minus one.
    */
   public int unreadStartPosition = -1;
   public Activity context;
   public View rootView;
   public ChatHostCallback hostCallback;
   public ChatFragmentCallback fragmentCallback;
   public MessageListListener messageListListener;
   public Handler handler;
   /**
    * Keyed by message class simple name. addMessage accepts a type only if its name is a key, and
    * addMessages counts how many of each keyed type were added.
    */
   public HashMap<String, Integer> typeCountMap = new HashMap<>();
   public String liveId;
   /**
    * Passed to GiftAnimator.shouldShowCount when building gift text. There it decides whether the
    * group double-hit wording replaces the plain send text.
    */
   public boolean groupDoubleHitEnabled = false;
   /**
    * Room kind code. Values 4 and 8 make gifts without a trans value count as vcall gifts in
    * isVcallGift, and 10 routes gifts and stars to the audio gift layout.
    */
   public int liveType = 1;

   /**
    * Only stores the context, handler and video info, and seeds the type whitelist. The views,
    * adapter and listeners stay null until bindView is called with the inflated root.
    */
   public ChatMessageListController(Activity context, VideoDataInfo videoInfo) {
      this.context = context;
      // Handler used by showNoticeDelayed and cancelPendingHide. The pinned task reset goes
      // through MainHandler instead.
      this.handler = AppHelper.getHandler(context);
      this.videoInfo = videoInfo;
      // Only message types listed here are shown; each one keeps a running count.
      HashMap<String, Integer> typeCountMap = this.typeCountMap;
      // Every key starts at the same boxed zero. addMessages stores a new count on each increment
      // rather than changing this object.
      Integer zero = 0;
      typeCountMap.put("GetFansTagMsgContent", zero);
      this.typeCountMap.put("GuessShareMsgContent", zero);
      this.typeCountMap.put("BonusMsgContent", zero);
      this.typeCountMap.put("BonusMsgContentNew", zero);
      this.typeCountMap.put("PKMsgSendGiftContent", zero);
      this.typeCountMap.put("GuideFollowMsgContent", zero);
      this.typeCountMap.put("ChatMsgContent", zero);
      this.typeCountMap.put("FollowActressMsgContent", zero);
      this.typeCountMap.put("PraiseCountMsgContent", zero);
      this.typeCountMap.put("GuestCountMsgContent", zero);
      this.typeCountMap.put("ShareVideoMsgContent", zero);
      this.typeCountMap.put("GiftMsgContent", zero);
      this.typeCountMap.put("JoinChatroomMsgContent", zero);
      this.typeCountMap.put("ForbidSpeakMsgContent", zero);
      this.typeCountMap.put("SystemMsgContent", zero);
      this.typeCountMap.put("PraiseMsgContent", zero);
      this.typeCountMap.put("PetFeedEventMessage", zero);
      this.typeCountMap.put("GlobalForbidMsgContent", zero);
      this.typeCountMap.put("AdminForbidMsgContent", zero);
      this.typeCountMap.put("ManagerMsgContent", zero);
      this.typeCountMap.put("StarMsgContent", zero);
      this.typeCountMap.put("MaskGameRewardMsgContent", zero);
      this.typeCountMap.put("FollowActressServerMsgContent", zero);
      this.typeCountMap.put("RendaBexWinRewardContent", zero);
      this.typeCountMap.put("NewUserGiftMsgContent", zero);
      this.typeCountMap.put("ShareContentMessage", zero);
      this.typeCountMap.put("TreasureboxMsgContent", zero);
      this.typeCountMap.put("PKMsgPlayAgainContent", zero);
      this.typeCountMap.put("AnnounceMsgContent", zero);
      this.typeCountMap.put("ActressAskFollowerMsgContent", zero);
      this.typeCountMap.put("BlankMessageContent", zero);
      this.typeCountMap.put("LiveStatMsgContent", zero);
      this.typeCountMap.put("GuideSpeakMsgContent", zero);
      this.typeCountMap.put("GuideSendGiftMsgContent", zero);
      this.typeCountMap.put("NewUserJoinMsgContent", zero);
      this.typeCountMap.put("AudioInteractMsgContent", zero);
      this.typeCountMap.put("NewBroadcasterGuideMsgContent", zero);
      this.typeCountMap.put("PKMsgHostButtonContent", zero);
      this.typeCountMap.put("SpanTextMsgContent", zero);
      this.typeCountMap.put("GuideTextMsgContent", zero);
      this.typeCountMap.put("AnchorLevelUpMsgContent", zero);
      this.typeCountMap.put("AnnounceTextMsgContent", zero);
      this.typeCountMap.put("SuperLuckyMsg", zero);
      this.typeCountMap.put("MagicRewardMsg", zero);
      this.typeCountMap.put("PKAgainTipMessage", zero);
      this.typeCountMap.put("GiftDiamondMsgContent", zero);
      this.typeCountMap.put("PKZalmeRioMessage", zero);
      this.typeCountMap.put("PKRidiculeMsgContent", zero);
      this.typeCountMap.put("PKMsgFailTipContent", zero);
      this.typeCountMap.put("ChatUpLiveGuideMessage", zero);
      this.typeCountMap.put("EmbeddedGameWinningMsgContent", zero);
      this.typeCountMap.put("ApolloTaskMsgContent", zero);
      this.typeCountMap.put("BoxCommenLayerMsgContent", zero);
      this.typeCountMap.put("EasterEggsMsgContent", zero);
      this.typeCountMap.put("ArtifactNotdellMessageContent", zero);
      this.typeCountMap.put("BankFlowRemindMsgContent", zero);
      this.typeCountMap.put("AnchorAssistanceTaskMsgContent", zero);
      this.typeCountMap.put("TelneVelNotifyMsgContent", zero);
      this.typeCountMap.put("PetLuckMsgContent", zero);
      this.typeCountMap.put("SysmsgControlMsgContent", zero);
      this.typeCountMap.put("LMGoldCardBidMsgContent", zero);
   }

   /**
    * Decides by the message's trans field first, matched against the VCALL key ignoring case, and
    * falls back to the room type only when trans is empty. Example: trans "other" gives false in
    * any room, while an empty trans gives true when liveType is 4 or 8 and false otherwise.
    * Anything other than a gift or star message gives false.
    */
   public static boolean isVcallGift(ChatMessageListController controller, MessageContent content) {
      if(content != null && content instanceof GiftMsgContent) {
         GiftMsgContent giftContent = (GiftMsgContent)content;
         // A non-empty trans alone settles the answer; the room type is not consulted.
         if(!ParamEncoder.isEmpty(giftContent.getTrans())) {
            return giftContent.getTrans().equalsIgnoreCase(CommonsSDK.GiftType.VCALL.getKey());
         }

         int type = controller.liveType;
         if(type != 4 && type != 8) {
            return false;
         }
      } else {
         if(content == null || !(content instanceof StarMsgContent)) {
            return false;
         }

         StarMsgContent starContent = (StarMsgContent)content;
         if(!ParamEncoder.isEmpty(starContent.getTrans())) {
            return starContent.getTrans().equalsIgnoreCase(CommonsSDK.GiftType.VCALL.getKey());
         }

         int type = controller.liveType;
         if(type != 4 && type != 8) {
            return false;
         }
      }

      // Reached only for a gift or star with empty trans in a room whose type is 4 or 8.
      return true;
   }

   /**
    * Compares the message's type code with the basketball game code. The controller argument is
    * not read, and content must not be null.
    */
   public static boolean isBasketballGame(ChatMessageListController controller, SysmsgControlMsgContent content) {
      return SysmsgControlMsgContent.TypeEm.SYSMSG_TYPE_BASKETBALL_GAME.getType() == content.getType();
   }

   /**
    * Builds text with the sender name and prefix icons but no inline image. The empty URL and
    * placeholder and the size of -1 make setUserInfo skip setImageSpanAt.
    */
   public static void showTextWithSender(ChatMessageListController controller, BaseTextView view, BaseContent content, String message, String name, int color) {
      controller.setUserInfo(view, content, message, name, color, "", "", -1);
   }

   /**
    * Builds "name message" with the name in the top-fan color from getNameColor and the rest in
    * color. Example: name "Bo" and message "hi" give "Bo hi", colored 0..2 and 3..5. A null name
    * becomes "", so the name span is empty and the message span starts at 1. The boolean argument
    * is not read.
    */
   public static void setColoredName(ChatMessageListController controller, TextView view, BaseContent content, String name, String message, int color, boolean unusedFlag) {
      if(name == null) {
         name = "";
      }

      String text = StringConcat.concat(name, " ", message == null ? "" : message);
      SpannableStringBuilder builder = new SpannableStringBuilder(text);
      // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, as in the other color spans in this file.
      builder.setSpan(new ForegroundColorSpan(controller.getNameColor(content)), 0, name.length(), 18);
      // Starts one past the name so the separating space is not colored.
      builder.setSpan(new ForegroundColorSpan(color), name.length() + 1, text.length(), 18);
      view.setText(builder);
   }

   /**
    * Acts only when the tip layout, its text view and the adapter all exist; otherwise nothing
    * happens. Example: 120 items and a start of 100 give 19 unread, shown as "19 " plus the tip
    * string. A start of 10 gives 109, shown as "99+ ".
    */
   public static void updateNewMsgTip(ChatMessageListController controller, boolean show) {
      LinearLayout tipLayout = controller.newTipLayout;
      if(tipLayout != null && controller.newTipText != null && controller.adapter != null) {
         // 0 and 8 are View.VISIBLE and View.GONE, the meaning of these literals throughout this
         // file.
         tipLayout.setVisibility(show ? 0 : 8);
         if(show) {
            int unreadCount = controller.adapter.getItemCount() - controller.unreadStartPosition - 1;
            // Nothing is unread any more. The tip hides, the marker resets to -1, and auto-scroll
            // resumes only if the list is near its end.
            if(unreadCount <= 0) {
               controller.newTipLayout.setVisibility(8);
               controller.unreadStartPosition = -1;
               controller.isAutoScroll = controller.isAtBottom();
            } else if(unreadCount > 99) {
               TextView tipText = controller.newTipText;
               StringBuilder builder = StringConcat.builderOf("99+ ");
               TextHelper.appendStringAndShow(ResourceProvider.getInstance(), R.string.live_new_msg_tip, builder, tipText);
            } else {
               TextView tipText = controller.newTipText;
               StringBuilder builder = new StringBuilder().append(unreadCount).append(" ");
               TextHelper.appendStringAndShow(ResourceProvider.getInstance(), R.string.live_new_msg_tip, builder, tipText);
            }
         }
      }
   }

   /**
    * Identifies a plain join: no nearby flag, no 2010 or 2020 join effect, a user who is not new,
    * and not the signed-in account. addMessages may drop such a join when another arrives.
    */
   public static boolean isJoinHidden(MessageContent content) {
      if(!(content instanceof JoinChatroomMsgContent)) {
         return false;
      }

      JoinChatroomMsgContent joinContent = (JoinChatroomMsgContent)content;
      return isJoinEffectShown(joinContent) && !joinContent.isNewUser()
            && !TextUtils.equals(joinContent.getUid(), AccountManager2.INSTANCE.getUserId());
   }

   /**
    * True when the join is not marked nearby and its join effect is neither 2020 nor 2010; every
    * other join gives false.
    */
   public static boolean isJoinEffectShown(JoinChatroomMsgContent content) {
      return content.is_nearby != 1 && content.getJoinEffect() != 2020 && content.getJoinEffect() != 2010;
   }

   /**
    * Entry point for a single message. LiveStatMsgContent is refused here even though its name is
    * in the whitelist. Any type whose simple name is not a key is dropped silently. content must
    * not be null, since its class is read.
    */
   public void addMessage(MessageContent content) {
      if(content instanceof LiveStatMsgContent) {
         return;
      }

      if(!this.typeCountMap.containsKey(content.getClass().getSimpleName())) {
         return;
      }

      // Wrapped in a one-item list so the single-message path shares the grouping, trimming and
      // scroll logic of addMessages.
      ArrayList<MessageContent> list = new ArrayList<>();
      list.add(content);
      this.addMessages(list);
   }

   /**
    * Order matters: join grouping, counting, trimming, insertion, the own-message check, then the
    * scroll or tip update with a full notifyDataSetChanged. bindView must already have created the
    * adapter. Null or empty input does nothing.
    */
   public void addMessages(ArrayList<MessageContent> list) {
      if(list != null && !list.isEmpty()) {
         MessageContent first = list.get(0);
         // Grouping is judged on the first new message only. When it is a plain join following a
         // plain join, the older join is removed, so a run of joins shows just the latest.
         if(this.shouldGroupJoin(this.adapter.messages, first)) {
            try {
               List<MessageContent> messages = this.adapter.messages;
               if(isJoinHidden(messages.get(messages.size() - 1))) {
                  List<MessageContent> current = this.adapter.messages;
                  current.remove(current.size() - 1);
               }
            } catch (ArrayIndexOutOfBoundsException e1) {
               // Only this exception type is caught. If it is thrown, the removal is skipped and
               // the batch is still added.
               e1.printStackTrace();
            }
         }

         ChatMessageAdapter chatAdapter = this.adapter;
         // Always true here, since the list was checked non-empty above.
         if(list.size() > 0) {
            for(int index = 0; index < list.size(); index++) {
               MessageContent item = list.get(index);
               // Unlike addMessage, this path does not filter. Items of types outside the map are
               // still added below; they are just not counted.
               if(this.typeCountMap.containsKey(item.getClass().getSimpleName())) {
                  int count = this.typeCountMap.get(item.getClass().getSimpleName()).intValue();
                  this.typeCountMap.put(item.getClass().getSimpleName(), count + 1);
               }
            }

            // Drop the oldest half once the list gets long.
            if(chatAdapter.messages.size() >= 500) {
               // Example: with 500 stored items, the first 250 are removed through the iterator,
               // leaving 250 before the new batch is appended. The check runs before the append,
               // so the list can hold 500 plus one batch until the next call.
               List<MessageContent> messages = chatAdapter.messages;
               if(messages != null && messages.size() > 250) {
                  Iterator<MessageContent> iterator = chatAdapter.messages.iterator();
                  for(int index = 0; index < 250 && iterator.hasNext(); index++) {
                     iterator.next();
                     iterator.remove();
                  }
               }
            }

            if(list.get(0) instanceof ApolloTaskMsgContent) {
               // A task message stays last for a while; later messages are inserted before it.
               chatAdapter.messages.addAll(list);
               // While this flag is set, later batches go in before the task message.
               // resetRunnable clears it after 20000 ms.
               chatAdapter.hasPendingReset = true;
               // A new task forces the list to follow the newest items and drops any unread count,
               // so the task is shown rather than hidden behind the tip.
               this.isAutoScroll = true;
               this.unreadStartPosition = -1;
               LinearLayout tipLayout = this.newTipLayout;
               if(tipLayout != null) {
                  tipLayout.setVisibility(8);
               }

               // Cancelling first means a second task restarts the 20-second window, instead of an
               // earlier timer ending it early.
               MainHandler.removeCallbacks(chatAdapter.resetRunnable);
               MainHandler.postDelayed(chatAdapter.resetRunnable, 20000L);
            } else if(chatAdapter.hasPendingReset && chatAdapter.messages.size() > 0) {
               List<MessageContent> messages = chatAdapter.messages;
               messages.addAll(messages.size() - 1, list);
            } else {
               chatAdapter.messages.addAll(list);
            }

            // Running total of messages added over all calls; in this file only this method
            // changes it.
            int offset = chatAdapter.insertOffset;
            chatAdapter.insertOffset = list.size() + offset;
            MessageContent last = list.get(list.size() - 1);
            // A chat message sent by the signed-in account brings the list back to the end and
            // clears the tip, even if the user had scrolled up.
            if(last != null && last instanceof ChatMsgContent
                  && TextUtils.equals(((ChatMsgContent)last).getsUid(), AccountManager2.INSTANCE.getUserId())) {
               this.isAutoScroll = true;
               this.unreadStartPosition = -1;
               LinearLayout tipLayout = this.newTipLayout;
               if(tipLayout != null) {
                  tipLayout.setVisibility(8);
               }
            }

            if(this.isAutoScroll) {
               // getItemCount reads the list that was already updated above, so the target is the
               // new last item.
               this.recyclerView.scrollToPosition(this.adapter.getItemCount() - 1);
               chatAdapter.notifyDataSetChanged();
            } else {
               // The marker is set once, at the first unread batch, and kept while more arrive so
               // the count grows. Example: after a one-item batch the list holds 40 and the marker
               // becomes 38. The tip then shows 40 minus 38 minus 1, that is 1.
               if(this.unreadStartPosition < 0) {
                  this.unreadStartPosition = chatAdapter.messages.size() - 2;
               }

               updateNewMsgTip(this, true);
               chatAdapter.notifyDataSetChanged();
            }
         }
      }
   }

   /**
    * Draws the image at url over the first occurrence of placeholder in the view's current text.
    * The text is copied into a builder now. When the bitmap arrives, that copy with the image span
    * added is set back on the view, so any edits made to the view in between are replaced. On load
    * failure nothing changes and the placeholder text stays visible.
    */
   public final void setImageSpanAt(final TextView view, String url, int size, String placeholder) {
      if(view != null && !TextUtils.isEmpty(placeholder) && !TextUtils.isEmpty(view.getText())) {
         final SpannableStringBuilder builder = new SpannableStringBuilder(view.getText());
         final int start = builder.toString().indexOf(placeholder);
         // Example: in "Ann sent gift_image" the placeholder starts at 9 and ends at 19.
         final int end = placeholder.length() + start;
         // A placeholder missing from the text gives -1, and no image is requested.
         if(start >= 0 && !TextUtils.isEmpty(url)) {
            ImageUtils.BitmapCallback callback = new ImageUtils.BitmapCallback() {
               @Override
               public void onBitmapLoaded(String imageUrl, View imageView, Bitmap bitmap) {
                  CenteredImageSpan span = new CenteredImageSpan(AppState.application, bitmap, 0);
                  // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                  builder.setSpan(span, start, end, 17);
                  view.setText(builder);
               }

               @Override
               public void onBitmapFailed(String imageUrl, View imageView, ImageLoadError error) {
               }
            };
            // Loaded at size by size pixels, with the callback wrapped in a
            // DelegatingImageListener.
            ImageUtils.loadBitmap(url, size, size, new DelegatingImageListener(callback));
         }
      }
   }

   /**
    * Prepends a non-breaking space and a space, and draws the icon over the first character. Each
    * call prepends again, so the icon added last ends up leftmost. The argument is passed through
    * UserUtils.getLevelBitmap, so it may be a level or a drawable id. Nothing happens when the
    * flavor has level icons turned off.
    */
   public void setLevelIcon(TextView view, int levelOrRes) {
      if(view == null) {
         return;
      }

      if(!LiveMeCommonFlavor.isLevelIconEnabled()) {
         return;
      }

      CharSequence text = view.getText();
      // A null text is treated as empty, so the icon is still added with nothing after it.
      CharSequence sequence = text == null ? "" : text;
      SpannableStringBuilder builder = new SpannableStringBuilder();
      builder.append("\u00a0 ");
      builder.append(sequence);
      // The span covers only the no-break space at index 0. The ordinary space after it separates
      // the icon from the existing text.
      builder.setSpan(new CenteredImageSpan(AppState.application.getApplicationContext(), UserUtils.getLevelBitmap(levelOrRes), 1), 0, 1, 17);
      view.setText(builder);
   }

   /**
    * Adds the first, second or third top-fan icon for ranks 0, 1 and 2 from getTopRank. Rank -1
    * leaves the text as it is.
    */
   public final void setTopFanIcon(BaseContent content, TextView view) {
      switch(this.getTopRank(content)) {
      case 0:
         this.setLevelIcon(view, R.drawable.topfans_top1);
         return;
      case 1:
         this.setLevelIcon(view, R.drawable.topfans_top2);
         return;
      case 2:
         this.setLevelIcon(view, R.drawable.topfans_top3);
      default:
      }
   }

   /**
    * Builds a full line for a sender. setNamePrefix writes "name message", then the top-fan icon,
    * badge, level icon (if the account shows levels) and VIP placeholder (if it shows VIP) are
    * prepended one by one. Last, the inline image replaces its placeholder. Since each prepend
    * goes to the front, the final order left to right is VIP, level, badge, top fan, name. A null
    * view or content does nothing.
    */
   public final void setUserInfo(BaseTextView view, BaseContent content, String message, String name, int color, String imageUrl, String placeholder, int imageSize) {
      if(view != null && content != null) {
         String safeMessage;
         if(TextUtils.isEmpty(message)) {
            safeMessage = "";
         } else {
            safeMessage = message;
         }

         String safeName;
         if(TextUtils.isEmpty(name)) {
            safeName = "";
         } else {
            safeName = name;
         }

         String text = TextUtils.isEmpty(safeMessage) ? "" : safeMessage;
         if(TextUtils.isEmpty(safeName)) {
            safeName = "";
         }

         // Must come first: the following steps prepend to the text this writes, and it resets
         // prefixLength.
         this.setNamePrefix(content, view, safeName, text, color);
         this.setTopFanIcon(content, view);
         this.setBadgeIcon(content, view, safeName);
         // The level icon uses getLevelValue, clamped to 1..200.
         if(AccountManager2.INSTANCE.getCurrentAccount().isVisibleLevel()) {
            this.setLevelIcon(view, this.getLevelValue(content));
         }

         if(AccountManager2.INSTANCE.getCurrentAccount().isVisibleVip()) {
            this.setVipIcon(content, view);
         }

         // Runs last so the text copy taken by setImageSpanAt already holds every prefix.
         if(!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(placeholder) && imageSize > 0) {
            this.setImageSpanAt(view, imageUrl, imageSize, placeholder);
         }
      }
   }

   /**
    * True when the list, adapter or tip is missing, or when the list has at most one item. Also
    * true when the content left below the visible area is less than half the list's visible
    * height. Example: range 3000, offset 2200 and extent 600 leave 200 below, which is under 300,
    * so it counts as at the end.
    */
   public final boolean isAtBottom() {
      RecyclerView listView = this.recyclerView;
      return listView == null || this.adapter == null || this.newTipLayout == null
            || listView.computeVerticalScrollRange() - this.recyclerView.computeVerticalScrollOffset()
            - this.recyclerView.computeVerticalScrollExtent() < this.recyclerView.computeVerticalScrollExtent() / 2
            || this.adapter.getItemCount() <= 1;
   }

   /**
    * Returns 0, 1 or 2 when the sender is among the first three head icons and has a positive
    * contribution, otherwise -1. The uid comes from common data, falling back to a chat message's
    * sender uid; common data must not be null. The lookup uses indexOf with a new HeadIcon(uid),
    * so it matches through HeadIcon.equals.
    */
   public final int getTopRank(BaseContent content) {
      if(content == null) {
         return -1;
      }

      String uid = content.getCommonData().uid;
      if(TextUtils.isEmpty(uid) && content instanceof ChatMsgContent) {
         uid = ((ChatMsgContent)content).getsUid();
      }

      if(TextUtils.isEmpty(uid)) {
         return -1;
      }

      ChatFragmentCallback callback = this.fragmentCallback;
      // fragmentCallback is cast to ChatFraBase.MessageListCallback, so any callback stored there
      // must be of that type.
      if(callback != null && ((ChatFraBase.MessageListCallback)callback).getHeadIcons() != null
            && ((ChatFraBase.MessageListCallback)this.fragmentCallback).getHeadIcons().size() != 0) {
         List<HeadIcon> headIcons = ((ChatFraBase.MessageListCallback)this.fragmentCallback).getHeadIcons();
         int index = headIcons.indexOf(new HeadIcon(uid));
         if(index >= 0 && index <= 2) {
            // A top-three spot with no positive contribution does not count as ranked.
            if(headIcons.get(index).contribute <= 0) {
               return -1;
            }

            return index;
         }
      }

      return -1;
   }

   /**
    * Clamps the sender level to 1..200; null or non-BaseContent gives 0. Example: level 0 becomes
    * 1, 350 becomes 200, and 45 stays 45.
    */
   public int getLevelValue(MessageContent content) {
      return content != null && content instanceof BaseContent
            ? (int)Math.min(Math.max(((BaseContent)content).getCommonData().level, 1L), 200L) : 0;
   }

   /**
    * Maps top-fan rank 0, 1 and 2 to three fixed ARGB color ints, and every other rank, including
    * -1, to a fourth.
    */
   public final int getNameColor(BaseContent content) {
      int rank = this.getTopRank(content);
      int defaultStyle = ChatMessageStyle.DEFAULT_STYLE;
      return rank != 0 ? rank != 1 ? rank != 2 ? -2171170 : -608115 : -7287553 : -8091;
   }

   /**
    * Decides whether a new join should replace the previous one. All of these must hold: the room
    * has at least ten head icons and the stored list is non-empty. The new message must be a join
    * with no nearby flag and no 2010/2020 effect. The item CommonUtils2.getFromEnd takes from the
    * list's end must be a plain join as isJoinHidden defines it. Example: 12 head icons, last item
    * a plain join by another user, new plain join gives true.
    */
   public boolean shouldGroupJoin(List<MessageContent> list, MessageContent content) {
      ChatFragmentCallback callback = this.fragmentCallback;
      List<HeadIcon> headIcons;
      int size;
      if(callback != null && ((ChatFraBase.MessageListCallback)callback).getHeadIcons() != null
            && ((ChatFraBase.MessageListCallback)this.fragmentCallback).getHeadIcons().size() != 0
            && (headIcons = ((ChatFraBase.MessageListCallback)this.fragmentCallback).getHeadIcons()) != null) {
         size = headIcons.size();
      } else {
         size = 0;
      }

      // Rooms with fewer than ten head icons keep every join.
      if(size < 10) {
         return false;
      }

      if(list != null && !list.isEmpty()) {
         if(!(content instanceof JoinChatroomMsgContent)) {
            return false;
         }

         if(!isJoinHidden((MessageContent)CommonUtils2.getFromEnd(list, 1))) {
            return false;
         }

         return isJoinEffectShown((JoinChatroomMsgContent)content);
      }

      return false;
   }

   /**
    * Rebinds every visible row. Nothing happens if bindView has not yet created the adapter.
    */
   public void refresh() {
      RecyclerView.Adapter chatAdapter = this.adapter;
      if(chatAdapter != null) {
         chatAdapter.notifyDataSetChanged();
      }
   }

   /**
    * Shows the root view 3000 ms later when show is true; false does nothing. The runnable is not
    * stored, so cancelPendingHide cannot cancel it. show is unboxed, so it must not be null.
    */
   public void showNoticeDelayed(Boolean show) {
      if(show) {
         this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               ChatMessageListController.this.rootView.setVisibility(0);
            }
         }, 3000L);
      }
   }

   /**
    * Removes any pending post of scrollRunnable from the controller's handler. scrollRunnable
    * exists only after bindView.
    */
   public void cancelPendingHide() {
      Handler mainHandler = this.handler;
      if(mainHandler != null) {
         Runnable runnable = this.scrollRunnable;
         if(runnable != null) {
            mainHandler.removeCallbacks(runnable);
         }
      }
   }

   /**
    * The room is leaving: the posts the list still has queued on the shared main handler (the
    * pending scroll and the pinned task's reset) are dropped.
    */
   public void release() {
      cancelPendingHide();
      ChatMessageAdapter chatAdapter = this.adapter;
      if(chatAdapter != null) {
         // resetRunnable was posted through MainHandler, not this.handler, so it has to be removed
         // through MainHandler too.
         MainHandler.removeCallbacks(chatAdapter.resetRunnable);
      }
   }

   /**
    * Prepends at most one badge, picked in this order: admin manager icon; guardian icon
    * (guardType 2 high, 1 or 3 normal, with a prerogative or reward right); name tag; legion level
    * above 20; family badge; new user. Icons set through setLevelIcon add two to prefixLength. The
    * name tag, legion and family badges add placeholder text now and hand the view to their image
    * callbacks, without changing prefixLength. Common data must not be null.
    */
   public final void setBadgeIcon(BaseContent content, BaseTextView view, String name) {
      int hasNameTag = content.getCommonData() != null && content.getCommonData().tagBean != null ? 1 : 0;
      String guardianUid = content.getCommonData().prerogative;
      String guardianName = content.getCommonData().rewardRight;
      int guardianLevel = content.getCommonData().fanLevel;
      int guardianType = content.getCommonData().guardType;
      boolean empty = TextUtils.isEmpty(guardianUid);
      // Stays -1 unless a guardian condition below sets it to 1 or 11.
      int badgeType = -1;
      if(!empty || !TextUtils.isEmpty(guardianName)) {
         if(guardianType == 2) {
            badgeType = 11;
         } else if(guardianType == 1 || guardianType == 3) {
            badgeType = 1;
         }
      }

      // Admins (2 super, 1 normal) get the manager icon and skip every other badge.
      if(content.getAdmin() != 2 && content.getAdmin() != 1) {
         if(badgeType == 11) {
            this.setLevelIcon(view, R.drawable.guardian_msg_height_icon);
            this.prefixLength += 2;
         } else if(badgeType == 1) {
            this.setLevelIcon(view, R.drawable.guardian_msg_icon);
            this.prefixLength += 2;
         } else if(badgeType == 10) {
            this.setLevelIcon(view, R.drawable.fans_msg_icon);
            this.prefixLength += 2;
         } else {
            CharSequence sequence = "";
            if(hasNameTag != 0) {
               BaseContent.TagBean nameTag = content.getCommonData().tagBean;
               if(nameTag != null) {
                  CharSequence text = view.getText();
                  CharSequence current = text != null ? text : sequence;
                  SpannableStringBuilder builder = new SpannableStringBuilder();
                  // A backspace char and an ideographic space are prepended as room for the tag
                  // image. The tag and the view are then passed to BadgeImageLoadCallback.
                  builder.append("\b\u3000");
                  builder.append(current);
                  view.setText(builder);
                  CommonsSDK.loadImageWithOptions(nameTag.tagUrl, null, new BadgeImageLoadCallback(this, nameTag, view));
               }
            } else if(content.getLegionLevel() > 20) {
               String legionIcon = LegionLevelUtil.getLevelIconUrl(content.getLegionLevel());
               if(!TextUtils.isEmpty(legionIcon)) {
                  CharSequence text = view.getText();
                  CharSequence current = text != null ? text : sequence;
                  SpannableStringBuilder builder = new SpannableStringBuilder();
                  // Two plain spaces are prepended as room for the legion icon.
                  // TextSpannedImageCallback gets the view for the loaded bitmap.
                  builder.append("  ");
                  builder.append(current);
                  view.setText(builder);
                  int size = ChatMessageListController.avatarSize;
                  TextSpannedImageCallback legionCallback = new TextSpannedImageCallback(this, view);
                  ImageUtils.loadBitmap(legionIcon, size, size, new DelegatingImageListener(legionCallback));
               }
            } else if(!TextUtils.isEmpty(content.getCommonData().familyBadgeUrl)) {
               String badgeUrl = content.getCommonData().familyBadgeUrl;
               if(!TextUtils.isEmpty(badgeUrl)) {
                  CharSequence text = view.getText();
                  CharSequence current = text != null ? text : sequence;
                  SpannableStringBuilder builder = new SpannableStringBuilder();
                  // Same two-space placeholder for the family badge, loaded through
                  // SpannedImageCallback at the avatar size.
                  builder.append("  ");
                  builder.append(current);
                  view.setText(builder);
                  int size = ChatMessageListController.avatarSize;
                  SpannedImageCallback badgeCallback = new SpannedImageCallback(this, view);
                  ImageUtils.loadBitmap(badgeUrl, size, size, new DelegatingImageListener(badgeCallback));
               }
            } else if(content.isNewUser()) {
               this.setLevelIcon(view, R.drawable.ic_new_user);
               this.prefixLength += 2;
            }
         }
      } else {
         this.setLevelIcon(view, content.getAdmin() == 2 ? R.drawable.manager_list_super : R.drawable.manager_list_normal);
         this.prefixLength += 2;
      }
   }

   /**
    * Writes "name message" with the name in the top-fan color and the rest in color, and sets
    * prefixLength to the colored name length plus one. A chat message gets a colon after the name.
    * Example: a chat from "Ann" saying "hi" gives "Ann: hi", name span 0..4, message span 5..7,
    * prefixLength 5. A non-chat message gives "Ann hi" and 4.
    */
   public final void setNamePrefix(BaseContent content, TextView view, String name, String message, int color) {
      if(view != null && content != null) {
         if(TextUtils.isEmpty(message)) {
            message = "";
         }

         if(TextUtils.isEmpty(name)) {
            name = "";
         }

         int nameColor = this.getNameColor(content);
         this.prefixLength = name.length();
         if(content instanceof ChatMsgContent) {
            name = StringConcat.concatTwo(name, ":");
         }

         // The single space between name and message is why the message span and prefixLength both
         // add one.
         String text = StringConcat.concat(name, " ", message);
         SpannableStringBuilder builder = new SpannableStringBuilder(text);
         builder.setSpan(new ForegroundColorSpan(nameColor), 0, name.length(), 18);
         builder.setSpan(new ForegroundColorSpan(color), name.length() + 1, text.length(), 18);
         this.prefixLength = name.length() + 1;
         view.setText(builder);
      }
   }

   /**
    * Must run once before messages arrive. It finds the list and tip views in rootView and creates
    * the adapter, the scroll runnable and the scroll listener. A layout without the tip gets a
    * touch listener instead; with the tip, tapping it runs the tip click listener.
    */
   public void bindView(View rootView) {
      this.rootView = rootView;
      this.recyclerView = (LiveRecyclerView)rootView.findViewById(R.id.rlistview);
      this.newTipLayout = (LinearLayout)this.rootView.findViewById(R.id.chat_msg_new_tip_ll);
      this.newTipText = (TextView)this.rootView.findViewById(R.id.new_tip_txt);
      LinearLayoutManager manager = new LinearLayoutManager(this.context);
      // Stacking from the end keeps a short list pinned to the bottom of the view, with new items
      // appearing there.
      manager.setStackFromEnd(true);
      manager.setAutoMeasureEnabled(false);
      this.recyclerView.setLayoutManager(manager);
      this.adapter = new ChatMessageAdapter();
      this.recyclerView.setAdapter(this.adapter);
      this.recyclerView.setVerticalFadingEdgeEnabled(true);
      this.scrollRunnable = new ScrollToBottomRunnable(this);
      this.recyclerView.addOnScrollListener(new ChatScrollListener(this));
      // The touch listener is attached only when the layout has no tip view.
      if(this.newTipLayout == null) {
         this.newTipLayout = null;
         this.recyclerView.setOnTouchListener(new ChatTouchListener(this));
      }

      LinearLayout tipLayout = this.newTipLayout;
      if(tipLayout != null) {
         tipLayout.setOnClickListener(new ChatMessageListController$5(this));
      }
   }

   /**
    * Does nothing unless the sender has VIP info with a level above 0. It prepends a backspace
    * char and a space now. When the image loads, it finds the first such pair in the view's text
    * at that moment and spans one character with a badge from VipLevelView.createBadge. If the
    * view's text no longer contains the pair by then, no badge is drawn.
    */
   public final void setVipIcon(BaseContent content, final TextView view) {
      if(content.getCommonData() != null && content.getCommonData().vipLevelInfo != null && content.getCommonData().vipLevelInfo.vipLevel > 0) {
         final BaseContent.VipLevelInfo vipInfo = content.getCommonData().vipLevelInfo;
         CharSequence text = view.getText();
         CharSequence sequence = text == null ? "" : text;
         SpannableStringBuilder builder = new SpannableStringBuilder();
         builder.append("\b ");
         builder.append(sequence);
         view.setText(builder);
         CommonsSDK.loadImageWithOptions(vipInfo.vipUrl, null, new ImageUtils.BitmapCallback() {
            @Override
            public void onBitmapLoaded(String imageUrl, View imageView, Bitmap bitmap) {
               CenteredImageSpan span = new CenteredImageSpan(AppState.getContext(), VipLevelView.createBadge(vipInfo, bitmap, true, 0), 1);
               int index = view.getText().toString().indexOf("\b ");
               if(index != -1) {
                  SpannableStringBuilder spanned = new SpannableStringBuilder(view.getText());
                  spanned.setSpan(span, index, index + 1, 17);
                  view.setText(spanned);
               }
            }

            @Override
            public void onBitmapFailed(String imageUrl, View imageView, ImageLoadError error) {
            }
         });
      }
   }

   /**
    * Empty marker type. Code here casts it to ChatFraBase.MessageListCallback before use.
    */
   public interface ChatFragmentCallback {
   }

   /**
    * Empty marker type. The holders cast it to ChatFraBase to forward clicks.
    */
   public interface ChatHostCallback {
   }

   public interface MessageListListener {
   }

   /**
    * Holder for view type 2. bind does not call the base bind, so no style is set and the row
    * stays as inflated.
    */
   public class BlankMessageViewHolder extends BaseChatMessageViewHolder {
      public BlankMessageViewHolder(View view) {
         super(view);
      }

      @Override
      public void applyStyle() {
      }

      @Override
      public void bind(MessageContent content) {
      }
   }

   /**
    * View type 12. It shows the task text and, on tap of the task layout, hands the task and 0 to
    * TaskCallClickListener.
    */
   public class AnchorAssistanceTaskHolder extends BaseChatMessageViewHolder {
      public static final int DEFAULT_VALUE = 0;
      public LinearLayout taskLayout;
      public EmojiTextView contentText;

      public AnchorAssistanceTaskHolder(View view, ViewGroup group) {
         super(view, group);
         this.taskLayout = (LinearLayout)view.findViewById(R.id.anchor_assistance_task_ll);
         this.contentText = (EmojiTextView)view.findViewById(R.id.anchor_assistance_content_etv);
         LMCommonImageView iconView = (LMCommonImageView)view.findViewById(R.id.anchor_assistance_icon_iv);
      }

      @Override
      public void applyStyle() {
      }

      @Override
      public void bind(MessageContent content) {
         super.bind(content);
         if(content instanceof AnchorAssistanceTaskMsgContent) {
            AnchorAssistanceTaskMsgContent taskContent = (AnchorAssistanceTaskMsgContent)content;
            this.contentText.setText(taskContent.getContent());
            this.taskLayout.setOnClickListener(new TaskCallClickListener(taskContent, 0));
         }
      }
   }

   /**
    * View type 10, used for the task message that addMessages pins at the end; its button hands
    * the task and 1 to TaskCallClickListener.
    */
   public class ApolloTaskMessageViewHolder extends BaseChatMessageViewHolder {
      public static final int DEFAULT_VALUE = 0;
      public TextView contentText;
      public TextView buttonText;

      public ApolloTaskMessageViewHolder(View view, ViewGroup group) {
         super(view, group);
         this.contentText = (TextView)view.findViewById(R.id.chat_message_task_content_item_tv);
         this.buttonText = (TextView)view.findViewById(R.id.chat_message_task_botton_item_tv);
      }

      @Override
      public void applyStyle() {
      }

      @Override
      public void bind(MessageContent content) {
         super.bind(content);
         if(content instanceof ApolloTaskMsgContent) {
            ApolloTaskMsgContent taskContent = (ApolloTaskMsgContent)content;
            this.contentText.setText(taskContent.getContent());
            // The button appears only when the task has button text. Otherwise its listener is
            // cleared, so a recycled row does not keep a previous task's target.
            if(taskContent.getButton() != null) {
               this.buttonText.setVisibility(0);
               this.buttonText.setText(taskContent.getButton());
               this.buttonText.setOnClickListener(new TaskCallClickListener(taskContent, 1));
            } else {
               this.buttonText.setVisibility(8);
               this.buttonText.setOnClickListener(null);
            }
         }
      }
   }

   /**
    * View type 7, for gifts and stars in rooms with liveType 10. bind does not call the base bind,
    * so no MessageStyle is set and applyStyle never runs; the row keeps the background set here.
    */
   public class AudioGiftViewHolder extends BaseChatMessageViewHolder {
      public EmojiTextView contentText;
      public EmojiTextView rnameText;
      public LMCommonImageView giftImg;

      public AudioGiftViewHolder(View view) {
         super(view);
         this.contentText = (EmojiTextView)view.findViewById(R.id.message_content);
         this.rnameText = (EmojiTextView)view.findViewById(R.id.message_content_rname);
         this.giftImg = (LMCommonImageView)view.findViewById(R.id.gift_img);
         view.setBackgroundResource(R.drawable.bg_message_list_normal);
         this.contentText.setOnClickListener(this);
      }

      @Override
      public void applyStyle() {
      }

      @Override
      public void bind(MessageContent content) {
         if(content == null) {
            return;
         }

         // Non-gift, non-star content leaves the row untouched.
         boolean isGift = content instanceof GiftMsgContent;
         if(!isGift && !(content instanceof StarMsgContent)) {
            return;
         }

         if(isGift) {
            GiftMsgContent giftContent = (GiftMsgContent)content;
            // Shows the name only, with an empty message; param2 goes to the second text view
            // below.
            ChatMessageListController.this.setNamePrefix(giftContent, this.contentText, giftContent.getName(), "", R.color.chat_msg_color);
            CommonsSDK.loadImageDefault(giftContent.getGiftImage(), new ImageUtils.BitmapCallback() {
               @Override
               public void onBitmapFailed(String imageUrl, View imageView, ImageLoadError error) {
                  // A failed load shows the default gift icon instead of leaving the previous
                  // row's image.
                  AudioGiftViewHolder.this.giftImg.setImageResource(R.drawable.gift_icon);
               }

               @Override
               public void onBitmapLoaded(String imageUrl, View imageView, Bitmap bitmap) {
                  AudioGiftViewHolder.this.giftImg.setImageBitmap(bitmap);
               }
            });
            this.rnameText.setText(giftContent.getParam2());
         }

         if(content instanceof StarMsgContent) {
            StarMsgContent starContent = (StarMsgContent)content;
            ChatMessageListController.this.setNamePrefix(starContent, this.contentText, starContent.getMyName(), "", R.color.chat_msg_color);
            CommonsSDK.loadImageDefault(starContent.getGiftImage(), new ImageUtils.BitmapCallback() {
               @Override
               public void onBitmapFailed(String imageUrl, View imageView, ImageLoadError error) {
                  AudioGiftViewHolder.this.giftImg.setImageResource(R.drawable.gift_icon);
               }

               @Override
               public void onBitmapLoaded(String imageUrl, View imageView, Bitmap bitmap) {
                  AudioGiftViewHolder.this.giftImg.setImageBitmap(bitmap);
               }
            });
            this.rnameText.setText(starContent.getParam2());
         }
      }
   }

   /**
    * Shared base for every row holder. bind stores the message, sets a MessageStyle from its type
    * and calls applyStyle. Clicks and long presses are resolved through the adapter position.
    * Subclasses call super.bind before setting text, because applyStyle is where textColor is set.
    */
   public abstract class BaseChatMessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
      public final ChatMessageListController controller = ChatMessageListController.this;
      public MessageStyle style;
      public EmojiTextView messageText;
      /**
       * Set by applyStyle from the style. The text builders read it, so it holds the previous
       * row's value until the base bind has run.
       */
      public int textColor;
      /**
       * Message from the latest bind; the click handlers read the list at the adapter position
       * instead.
       */
      public MessageContent boundContent;
      public View itemLayout;
      /**
       * Parent RecyclerView when the holder was created with one. ChatMessageViewHolder.applyStyle
       * reads its width, so that holder must be given it.
       */
      public View parentView;

      public BaseChatMessageViewHolder(View itemLayout) {
         super(itemLayout);
         this.itemLayout = itemLayout;
         this.parentView = null;
      }

      public BaseChatMessageViewHolder(View itemLayout, View parentView) {
         super(itemLayout);
         this.itemLayout = itemLayout;
         this.parentView = parentView;
      }

      public abstract void applyStyle();

      /**
       * Picks the style by type in a fixed order. Announcements and box layer get kind 1, and
       * forbid messages kind 3. Ask-follower or a guide-button share get kind 4 with flags true,
       * false. PK again, share content, PK gift, PK host button and anchor level-up get kind 4
       * with true, true. Guide speak or gift get kind 4. Chat and new-user join get kind 5
       * resolved with 5. Gifts, stars and audio interact get kind 5 resolved with 4. Joins get
       * kind 5 with a subtype and join effect. Anything else gets kind 2.
       */
      public void bind(MessageContent boundContent) {
         this.boundContent = boundContent;
         int defaultStyle = ChatMessageStyle.DEFAULT_STYLE;
         MessageStyle messageStyle;
         if(!(boundContent instanceof AnnounceMsgContent) && !(boundContent instanceof BoxCommenLayerMsgContent)) {
            if(!(boundContent instanceof AdminForbidMsgContent) && !(boundContent instanceof ForbidSpeakMsgContent)
                  && !(boundContent instanceof GlobalForbidMsgContent)) {
               if(!(boundContent instanceof ActressAskFollowerMsgContent)
                     && (!(boundContent instanceof ShareVideoMsgContent) || !((ShareVideoMsgContent)boundContent).getIsGuideButton())) {
                  if(!(boundContent instanceof PKMsgPlayAgainContent) && !(boundContent instanceof ShareContentMessage)
                        && !(boundContent instanceof PKMsgSendGiftContent) && !(boundContent instanceof PKMsgHostButtonContent)
                        && !(boundContent instanceof AnchorLevelUpMsgContent)) {
                     if(!(boundContent instanceof GuideSpeakMsgContent) && !(boundContent instanceof GuideSendGiftMsgContent)) {
                        if(!(boundContent instanceof ChatMsgContent) && !(boundContent instanceof NewUserJoinMsgContent)) {
                           if(!(boundContent instanceof GiftMsgContent) && !(boundContent instanceof StarMsgContent)) {
                              if(boundContent instanceof JoinChatroomMsgContent) {
                                 messageStyle = new MessageStyle(5);
                                 JoinChatroomMsgContent joinContent = (JoinChatroomMsgContent)boundContent;
                                 // Join subtype: message type 1 gives 3, a nearby join gives 2,
                                 // and otherwise resolveMessageType decides. Join effect 2010 maps
                                 // to 1 and 2020 to 2; others leave it unset.
                                 if(joinContent.getMessageType() == 1) {
                                    messageStyle.subType = 3;
                                 } else if(joinContent.is_nearby == 1) {
                                    messageStyle.subType = 2;
                                 } else {
                                    messageStyle.subType = ChatMessageStyle.resolveMessageType((BaseContent)boundContent, 4);
                                 }

                                 if(joinContent.getJoinEffect() == 2010) {
                                    messageStyle.joinEffect = 1;
                                 } else if(joinContent.getJoinEffect() == 2020) {
                                    messageStyle.joinEffect = 2;
                                 }
                              } else if(boundContent instanceof AudioInteractMsgContent) {
                                 messageStyle = new MessageStyle(5);
                                 messageStyle.subType = ChatMessageStyle.resolveMessageType((BaseContent)boundContent, 4);
                              } else {
                                 messageStyle = new MessageStyle(2);
                              }
                           } else {
                              messageStyle = new MessageStyle(5);
                              messageStyle.subType = ChatMessageStyle.resolveMessageType((BaseContent)boundContent, 4);
                           }
                        } else {
                           messageStyle = new MessageStyle(5);
                           messageStyle.subType = ChatMessageStyle.resolveMessageType((BaseContent)boundContent, 5);
                        }
                     } else {
                        messageStyle = new MessageStyle(4);
                     }
                  } else {
                     messageStyle = new MessageStyle(4, 0, 0, true, true);
                  }
               } else {
                  messageStyle = new MessageStyle(4, 0, 0, true, false);
               }
            } else {
               messageStyle = new MessageStyle(3);
            }
         } else {
            messageStyle = new MessageStyle(1);
         }

         // Only TextMessage, chat and audio interact messages that are BaseContent get a
         // decoration, and only one. A chat bubble URL wins, then an artifact frame, then a VIP
         // border. Example: a chat with a bubble URL and artifact status both set gets only the
         // bubble.
         if((boundContent instanceof TextMessage || boundContent instanceof ChatMsgContent || boundContent instanceof AudioInteractMsgContent)
               && boundContent instanceof BaseContent) {
            BaseContent content = (BaseContent)boundContent;
            if(content != null && !TextUtils.isEmpty(content.getChatBubbleUrl())) {
               messageStyle.bubbleUrl = content.getChatBubbleUrl();
               messageStyle.bubbleFontColor = content.getChatBubbleFontColor();
            } else if(content != null && content.getArtifactStatus()) {
               messageStyle.hasArtifact = content.getArtifactStatus();
               messageStyle.artifactFrameUrl = content.getChatFrame();
            } else if(content.getCommonData() != null && content.getCommonData().vipLevelInfo != null) {
               BaseContent.VipLevelInfo vipInfo = content.getCommonData().vipLevelInfo;
               if(!TextUtils.isEmpty(vipInfo.vipBorder)) {
                  messageStyle.vipFrameUrl = vipInfo.vipBorder;
               }
            }
         }

         // Set before applyStyle, which reads this.style to choose padding, background and text
         // color.
         this.style = messageStyle;
         this.applyStyle();
      }

      /**
       * Forwards a tap to the host fragment with the message at this row's current adapter
       * position. Position -1 (no position during a layout change) is ignored, as are positions
       * past a list that was trimmed in the meantime.
       */
      @Override
      public void onClick(View view) {
         if(ChatMessageListController.this.hostCallback != null) {
            int position = this.getAdapterPosition();
            if(position != -1 && position < ChatMessageListController.this.adapter.messages.size()) {
               MessageContent content = ChatMessageListController.this.adapter.messages.get(position);
               ((ChatFraBase)ChatMessageListController.this.hostCallback).handleMessageClick(content);
            }
         }
      }

      /**
       * Returns true in every case, so the long press is consumed and no click follows.
       */
      @Override
      public boolean onLongClick(View view) {
         if(ChatMessageListController.this.hostCallback != null) {
            int position = this.getAdapterPosition();
            if(position != -1 && position < ChatMessageListController.this.adapter.messages.size()) {
               MessageContent content = ChatMessageListController.this.adapter.messages.get(position);
               ChatFraBase fragment = (ChatFraBase)ChatMessageListController.this.hostCallback;
               if(content != null) {
                  // Long press on a message mentions its sender in the input box.
                  MentionUser mentionUser = MentionHelper.getMentionUser(content);
                  // Needs both the sender's uid and name and an existing input fragment; otherwise
                  // the input is hidden instead. Example: sender name "Ann" appends "@Ann " and
                  // moves the cursor to the end.
                  if(!TextUtils.isEmpty(mentionUser.uid) && !TextUtils.isEmpty(mentionUser.name) && fragment.msgInputFragment != null) {
                     fragment.openMsgInput();
                     MsgInputFragment inputFragment = fragment.msgInputFragment;
                     String mention = StringConcat.appendAndBuild(StringConcat.builderOf("@"), mentionUser.name, " ");
                     EditText inputEdit = inputFragment.editText;
                     if(inputEdit != null && mention != null) {
                        inputEdit.append(mention);
                        EditText edit = inputFragment.editText;
                        edit.setSelection(edit.getText().length());
                     }
                  } else {
                     fragment.hideInput();
                  }
               } else if(fragment.isInputShowing()) {
                  fragment.hideInput();
               }
            }
         }

         return true;
      }
   }

   /**
    * View type 11; shows the remind text at 15 sp.
    */
   public class BankFlowRemindMessageViewHolder extends BaseChatMessageViewHolder {
      public TextView msgText;

      public BankFlowRemindMessageViewHolder(View view, ViewGroup group) {
         super(view, group);
         this.msgText = (TextView)view.findViewById(R.id.tv_msg);
      }

      @Override
      public void applyStyle() {
      }

      @Override
      public void bind(MessageContent content) {
         super.bind(content);
         if(content instanceof BankFlowRemindMsgContent) {
            BankFlowRemindMsgContent remindContent = (BankFlowRemindMsgContent)content;
            this.msgText.setTextSize(15.0F);
            this.msgText.setText(remindContent.getShowMsg());
         }
      }
   }

   /**
    * View type 5. Like the audio gift holder, it skips the base bind, so no style is set and
    * applyStyle does not run.
    */
   public class AudioInteractViewHolder extends BaseChatMessageViewHolder {
      public EmojiTextView contentText;
      public ServerFrescoImage interactImg;

      public AudioInteractViewHolder(View view) {
         super(view);
         this.contentText = (EmojiTextView)view.findViewById(R.id.message_content);
         this.interactImg = (ServerFrescoImage)view.findViewById(R.id.sfi_interact);
         view.setBackgroundResource(R.drawable.bg_message_list_normal);
         this.contentText.setOnClickListener(this);
      }

      @Override
      public void applyStyle() {
      }

      @Override
      public void bind(MessageContent content) {
         if(content != null && content instanceof AudioInteractMsgContent) {
            AudioInteractMsgContent interactContent = (AudioInteractMsgContent)content;
            // Shows the name only, with an empty message, then the level icon. The result image
            // loads into its own view.
            ChatMessageListController.this.setNamePrefix(interactContent, this.contentText, interactContent.getUname(), "", R.color.chat_msg_color);
            EmojiTextView levelText = this.contentText;
            int userLevel = interactContent.getUserLevel();
            if(levelText != null) {
               // Same 1..200 clamp as getLevelValue, applied to the message's own user level.
               ChatMessageListController.this.setLevelIcon(levelText, (int)Math.min(Math.max(userLevel, 1L), 200L));
            }

            this.interactImg.loadImage(interactContent.getResultUrl(), 0);
         }
      }
   }

   /**
    * Holds the messages, which the controller edits directly. Each change from the controller is
    * followed by notifyDataSetChanged, so no per-item change events are sent.
    */
   public class ChatMessageAdapter extends RecyclerView.Adapter {
      /**
       * True for 20 seconds after a task message. While it is set, addMessages inserts new batches
       * before the last item.
       */
      public boolean hasPendingReset;
      public List<MessageContent> messages = new ArrayList<>();
      /**
       * Grows by the batch size on each addMessages call.
       */
      public int insertOffset = 0;
      public Runnable resetRunnable = new Runnable() {
         @Override
         public void run() {
            ChatMessageAdapter.this.hasPendingReset = false;
         }
      };

      @Override
      public int getItemCount() {
         return this.messages.size();
      }

      /**
       * Maps a message to a view type. The first matching rule wins, so order matters, and the
       * numbers must match onCreateViewHolder, where 1 and any unlisted number use
       * ChatMessageViewHolder. Example: an audience member in liveType 1 receives a gift with
       * count type 259, an ordinary lock type, animation not 7000, and not vcall. It reaches the
       * switch below and gets 3, the host gift layout.
       */
      @Override
      public int getItemViewType(int position) {
         MessageContent content = this.messages.get(position);
         if(content instanceof BlankMessageContent) {
            // Blank placeholder rows take type 2 before any gift rule.
            return 2;
         }

         boolean isGift = content instanceof GiftMsgContent;
         // Gifts whose lock type passes isFinanType42 go to type 16.
         if(isGift && GiftInfo.isFinanType42(((GiftMsgContent)content).getLockType())) {
            return 16;
         }

         if(isGift) {
            GiftMsgContent giftContent = (GiftMsgContent)content;
            // Gifts passing isLockType43Static go to 17 when their upgrade info has up set, and
            // otherwise straight to 1, skipping every rule below.
            if(GiftInfo.isLockType43Static(giftContent.getLockType())) {
               if(giftContent.getUpGradeGiftInfo() != null && giftContent.getUpGradeGiftInfo().up) {
                  return 17;
               }

               return 1;
            }
         }

         // Count types 264, 265, 272, 273 and 274 use the host gift layout for every viewer, not
         // only the host.
         if(isGift && ((GiftMsgContent)content).mCountType == 264) {
            return 3;
         }

         if(isGift && ((GiftMsgContent)content).mCountType == 265) {
            return 3;
         }

         if(isGift && ((GiftMsgContent)content).mCountType == 272) {
            return 3;
         }

         if(isGift && ((GiftMsgContent)content).mCountType == 273) {
            return 3;
         }

         if(isGift && ((GiftMsgContent)content).mCountType == 274) {
            return 3;
         }

         // Gifts passing isLockType23 use the host layout only on the host side; for the audience
         // they continue to later rules. isLockType100Static works the same way further down.
         if(ChatMessageListController.this.isHost && isGift && GiftInfo.isLockType23(((GiftMsgContent)content).getLockType())) {
            return 3;
         }

         if(isGift && ((GiftMsgContent)content).mCountType == 275) {
            return 3;
         }

         // Count type 276 is forced to the plain chat row.
         if(isGift && ((GiftMsgContent)content).mCountType == 276) {
            return 1;
         }

         if(ChatMessageListController.this.isHost && isGift && GiftInfo.isLockType100Static(((GiftMsgContent)content).getLockType())) {
            return 3;
         }

         // Lock type 38 splits by side: the audience gets 14 and the host gets 15.
         if(!ChatMessageListController.this.isHost && isGift && ((GiftMsgContent)content).getLockType() == 38) {
            return 14;
         }

         if(ChatMessageListController.this.isHost && isGift && ((GiftMsgContent)content).getLockType() == 38) {
            return 15;
         }

         ChatMessageListController controller = ChatMessageListController.this;
         if(controller.isHost && isGift && ((GiftMsgContent)content).mCountType == 512) {
            return 3;
         }

         // Rooms of type 10 show every gift and star not already matched above in the audio
         // layout.
         if(controller.liveType == 10 && (isGift || content instanceof StarMsgContent)) {
            return 7;
         }

         if(isGift) {
            GiftMsgContent giftContent = (GiftMsgContent)content;
            // Gifts with animation type 7000, and vcall gifts, skip this switch and fall through.
            // None of the later type checks match a gift, so they end at 1.
            if(giftContent.getAnimationType() != 7000
                  && !ChatMessageListController.isVcallGift(ChatMessageListController.this, content)) {
               // Only these six count types use the host layout here; every other count type uses
               // the plain row.
               switch(giftContent.mCountType) {
               case 257:
               case 258:
               case 259:
               case 261:
               case 262:
               case 263:
                  return 3;
               default:
                  return 1;
               }
            }
         }

         ChatMessageListController hostController = ChatMessageListController.this;
         // Stars use the host layout on the host side unless they are vcall gifts. On the audience
         // side they end at 1.
         if(hostController.isHost && content instanceof StarMsgContent && !ChatMessageListController.isVcallGift(hostController, content)) {
            return 3;
         }

         // These guide-style types, plus basketball game system messages, use the guide layout,
         // type 4.
         if(!(content instanceof GuideTextMsgContent) && !(content instanceof SpanTextMsgContent)
               && !(content instanceof GuessShareMsgContent) && !(content instanceof BonusMsgContent)
               && !(content instanceof BonusMsgContentNew) && !(content instanceof GuideFollowMsgContent)
               && !(content instanceof ManagerMsgContent) && !(content instanceof GetFansTagMsgContent)
               && !(content instanceof MagicRewardMsg) && !(content instanceof PKAgainTipMessage)
               && !(content instanceof PKZalmeRioMessage) && !(content instanceof PKRidiculeMsgContent)
               && !(content instanceof ChatUpLiveGuideMessage)
               && !(content instanceof EmbeddedGameWinningMsgContent)) {
            boolean isSysmsg = content instanceof SysmsgControlMsgContent;
            if(!isSysmsg || !ChatMessageListController.isBasketballGame(ChatMessageListController.this, (SysmsgControlMsgContent)content)) {
               boolean isJoin = content instanceof JoinChatroomMsgContent;
               if(isJoin) {
                  BaseContent joinContent = (JoinChatroomMsgContent)content;
                  // A join with watch source 121 also uses the guide layout, where the host gets a
                  // say-hi button.
                  if(joinContent.getCommonData() != null && joinContent.getCommonData().watchSource == 121) {
                     return 4;
                  }
               }

               if(content instanceof AudioInteractMsgContent) {
                  return 5;
               }

               if(content instanceof NewBroadcasterGuideMsgContent) {
                  return 8;
               }

               // Joins marked receive-first and TelneVel notices share the say-hi layout, type 9.
               if(isJoin && ((JoinChatroomMsgContent)content).isReceiveFirst() || content instanceof TelneVelNotifyMsgContent) {
                  return 9;
               }

               if(content instanceof ApolloTaskMsgContent) {
                  return 10;
               }

               if(content instanceof BankFlowRemindMsgContent) {
                  return 11;
               }

               if(content instanceof AnchorAssistanceTaskMsgContent) {
                  return 12;
               }

               // Every other system control message uses the naming gift layout.
               if(isSysmsg && !ChatMessageListController.isBasketballGame(ChatMessageListController.this, (SysmsgControlMsgContent)content)) {
                  return 13;
               }

               if(content instanceof LMGoldCardBidMsgContent) {
                  return 18;
               }

               return 1;
            }
         }

         return 4;
      }

      /**
       * Binds through the base holder. Every holder from onCreateViewHolder extends it, so the
       * cast holds.
       */
      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         ((BaseChatMessageViewHolder)holder).bind(this.messages.get(position));
      }

      /**
       * Inflates the layout for each view type without attaching it to the parent. Holders built
       * with the parent group keep it as parentView, which ChatMessageViewHolder needs for its
       * width math. Type 16 reuses the person dress layout with the blind box holder.
       */
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
         BaseChatMessageViewHolder holder;
         if(viewType == 2) {
            holder = ChatMessageListController.this.new BlankMessageViewHolder(LayoutInflater.from(ChatMessageListController.this.context).inflate(R.layout.chat_msg_blank, group, false));
         } else if(viewType == 3) {
            holder = ChatMessageListController.this.new HostGiftViewHolder(LayoutInflater.from(ChatMessageListController.this.context).inflate(R.layout.gift_host_layout, group, false));
         } else if(viewType == 4) {
            holder = ChatMessageListController.this.new GuideMessageViewHolder(LayoutInflater.from(ChatMessageListController.this.context).inflate(R.layout.chat_message_guide, group, false));
         } else if(viewType == 5) {
            holder = ChatMessageListController.this.new AudioInteractViewHolder(LayoutInflater.from(ChatMessageListController.this.context).inflate(R.layout.audio_interact_message, group, false));
         } else if(viewType == 7) {
            holder = ChatMessageListController.this.new AudioGiftViewHolder(LayoutInflater.from(ChatMessageListController.this.context).inflate(R.layout.audio_gift_message, group, false));
         } else if(viewType == 8) {
            holder = ChatMessageListController.this.new NewBroadcasterGuideViewHolder(LayoutInflater.from(ChatMessageListController.this.context).inflate(R.layout.new_broadcaster_guide_layout, group, false));
         } else if(viewType == 9) {
            holder = ChatMessageListController.this.new SayHiMessageViewHolder(LayoutInflater.from(ChatMessageListController.this.context).inflate(R.layout.chat_message_sayhi_item, group, false), group);
         } else if(viewType == 10) {
            holder = ChatMessageListController.this.new ApolloTaskMessageViewHolder(LayoutInflater.from(ChatMessageListController.this.context).inflate(R.layout.chat_message_apollo_task_item, group, false), group);
         } else if(viewType == 11) {
            holder = ChatMessageListController.this.new BankFlowRemindMessageViewHolder(LayoutInflater.from(ChatMessageListController.this.context).inflate(R.layout.chat_message_flow_remind, group, false), group);
         } else if(viewType == 12) {
            holder = ChatMessageListController.this.new AnchorAssistanceTaskHolder(LayoutInflater.from(ChatMessageListController.this.context).inflate(R.layout.chat_message_anchor_assistance_task_item, group, false), group);
         } else if(viewType == 13) {
            holder = ChatMessageListController.this.new NamingGiftHolder(LayoutInflater.from(ChatMessageListController.this.context).inflate(R.layout.chat_message_naming_gift_item, group, false), group);
         } else if(viewType == 14) {
            holder = ChatMessageListController.this.new LMPersonPageDressViewHolder(LayoutInflater.from(ChatMessageListController.this.context).inflate(R.layout.chat_message_persondress, group, false));
         } else if(viewType == 15) {
            holder = ChatMessageListController.this.new HostPersonPageDressViewHolder(LayoutInflater.from(ChatMessageListController.this.context).inflate(R.layout.chat_message_host_persondress, group, false));
         } else if(viewType == 16) {
            holder = ChatMessageListController.this.new BlindBoxGiftViewHolder(LayoutInflater.from(ChatMessageListController.this.context).inflate(R.layout.chat_message_persondress, group, false));
         } else if(viewType == 17) {
            holder = ChatMessageListController.this.new UpgradgeGiftViewHolder(LayoutInflater.from(ChatMessageListController.this.context).inflate(R.layout.chat_message_upgradge_gift, group, false));
         } else if(viewType == 18) {
            holder = ChatMessageListController.this.new GoldCardHolder(LayoutInflater.from(ChatMessageListController.this.context).inflate(R.layout.lm_goldcard_live_message, group, false), group);
         } else {
            holder = ChatMessageListController.this.new ChatMessageViewHolder(LayoutInflater.from(ChatMessageListController.this.context).inflate(R.layout.chat_message_item, group, false), group);
         }

         return holder;
      }

      @Override
      public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
         super.onViewAttachedToWindow((BaseChatMessageViewHolder)holder);
      }

      @Override
      public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
         super.onViewDetachedFromWindow((BaseChatMessageViewHolder)holder);
      }
   }

   /**
    * Default row for type 1 and any unmatched type. bind picks a text builder by message type, and
    * nameText and lastText keep the sender name and message text last built. Types with no builder
    * hide the row through clearContent.
    */
   public class ChatMessageViewHolder extends BaseChatMessageViewHolder {
      public String nameText;
      public String lastText;
      public BaseImageView followButton;
      public LMCommonImageView giftImage;

      public ChatMessageViewHolder(View view, ViewGroup group) {
         super(view, group);
         this.followButton = (BaseImageView)view.findViewById(R.id.follow_btn);
         this.messageText = (EmojiTextView)view.findViewById(R.id.message_content);
         this.giftImage = (LMCommonImageView)view.findViewById(R.id.gift_img);
      }

      /**
       * Hides the row for message types this holder has no text for.
       */
      public final void clearContent() {
         this.messageText.setText("");
         this.itemLayout.setVisibility(8);
      }

      /**
       * PK host prompt: arrow and VS icons with a fixed string.
       */
      public final void showPkHostButton() {
         this.giftImage.setImageResource(R.drawable.live_game_vote_message_right);
         this.followButton.setImageResource(R.drawable.icon_pk_vs);
         this.setColoredText(ResourceProvider.getInstance().getString(R.string.guide_brabeza_message), this.textColor);
      }

      /**
       * Picks the host or audience string for types 1, 3, 6 and 9; the host variant includes the
       * diamond count as a number. Any other type leaves lastText as it was and shows that.
       */
      public final void showPkWinReward(RendaBexWinRewardContent content) {
         int type = content.type;
         if(type != 1) {
            if(type != 3) {
               if(type != 6) {
                  if(type == 9) {
                     this.lastText = content.getBozhuMe()
                           ? ResourceProvider.getInstance().format(R.string.rendabex_host_win_9_msg, StringConcat.appendNumber(new StringBuilder(), content.diamonds, ""))
                           : ResourceProvider.getInstance().getString(R.string.rendabex_audience_win_9_msg);
                  }
               } else {
                  this.lastText = content.getBozhuMe()
                        ? ResourceProvider.getInstance().format(R.string.rendabex_host_win_6_msg, StringConcat.appendNumber(new StringBuilder(), content.diamonds, ""))
                        : ResourceProvider.getInstance().getString(R.string.rendabex_audience_win_6_msg);
               }
            } else {
               this.lastText = content.getBozhuMe()
                     ? ResourceProvider.getInstance().format(R.string.rendabex_host_win_3_msg, StringConcat.appendNumber(new StringBuilder(), content.diamonds, ""))
                     : ResourceProvider.getInstance().getString(R.string.rendabex_audience_win_3_msg);
            }
         } else {
            this.lastText = content.getBozhuMe()
                  ? ResourceProvider.getInstance().format(R.string.rendabex_host_win_1_msg, StringConcat.appendNumber(new StringBuilder(), content.diamonds, ""))
                  : ResourceProvider.getInstance().getString(R.string.rendabex_audience_win_1_msg);
         }

         this.setColoredText(this.lastText, this.textColor);
      }

      /**
       * Shows the server text, then replaces its gift_image placeholder with the gift image when
       * one is given.
       */
      public final void showPkFailTip(PKMsgFailTipContent content) {
         this.messageText.setTextColor(this.textColor);
         this.messageText.setText(content.getText());
         if(!TextUtils.isEmpty(content.getGift_image())) {
            ChatMessageListController.this.setImageSpanAt(this.messageText, content.getGift_image(), ChatMessageListController.avatarSize, "gift_image");
         }
      }

      public final void showPkSendGift(PKMsgSendGiftContent content) {
         this.giftImage.setImageResource(R.drawable.live_game_vote_message_right);
         this.followButton.setImageResource(R.drawable.rendabex_chatbutton_gift);
         this.setColoredText(ResourceProvider.getInstance().format(R.string.rendabex_live_toast_pk_audience_send_gift_tip, content.hostname), this.textColor);
      }

      public final void showAnchorLevelUp(AnchorLevelUpMsgContent content) {
         this.giftImage.setImageResource(R.drawable.live_game_vote_message_right);
         this.followButton.setImageResource(R.drawable.rendabex_chatbutton_gift);
         this.setColoredText(ResourceProvider.getInstance().format(R.string.message_guide_anchorlevel_up, ChatMessageListController.this.videoInfo.userName,
               StringConcat.appendNumber(new StringBuilder(), content.getAnchorLevelUpData().level, "")), this.textColor);
         // Reports the shown message for this live id with fixed action codes, each time the row
         // is bound.
         PlayerConfigManager.reportMsgAction(ChatMessageListController.this.liveId, 12, 1, 2);
      }

      public final void showArtifactMessage(ArtifactNotdellMessageContent content) {
         this.setColoredText(ResourceProvider.getInstance().format(R.string.artifact_user_cant_remove_message, content.getUname()), this.textColor);
      }

      /**
       * Reward name: type 1 is exp, 2 is stars, 3 is the gold string, and anything else the
       * literal "gold". Content types 1 to 3 pick card game strings that need only the user name;
       * any other type uses the full reward text. Example: content type 0, reward type 2 and value
       * 50 format friday_msg with the name, "50" and the stars string.
       */
      public final void showMaskGameReward(MaskGameRewardMsgContent content) {
         int rewardType = content.getRewardType();
         String rewardName = rewardType != 1
               ? rewardType != 2 ? rewardType != 3 ? "gold" : ResourceProvider.getInstance().getString(R.string.friday_gold)
               : ResourceProvider.getInstance().getString(R.string.friday_stars) : ResourceProvider.getInstance().getString(R.string.friday_exp);
         int contentType = content.getContentType();
         this.setColoredText(contentType != 1
               ? contentType != 2
               ? contentType != 3
               ? ResourceProvider.getInstance().format(R.string.friday_msg, content.getUname(), "" + content.getRewardValue(), rewardName)
               : ResourceProvider.getInstance().format(R.string.cardgame_reward_content3, content.getUname())
               : ResourceProvider.getInstance().format(R.string.cardgame_reward_content2, content.getUname())
               : ResourceProvider.getInstance().format(R.string.cardgame_reward_content1, content.getUname()), this.textColor);
      }

      /**
       * Shows the sender name in the top-fan color, then the new-user gift text, then the sender's
       * clamped level icon.
       */
      public final void showNewUserGift(NewUserGiftMsgContent content) {
         this.nameText = content.getName();
         String text = this.lastText = ResourceProvider.getInstance().getString(R.string.new_user_send_gift);
         ChatMessageListController.setColoredName(ChatMessageListController.this, this.messageText, content, this.nameText, text, this.textColor, false);
         EmojiTextView levelText = this.messageText;
         if(levelText != null) {
            ChatMessageListController.this.setLevelIcon(levelText, ChatMessageListController.this.getLevelValue(content));
         }
      }

      public final void showNewUserJoin(NewUserJoinMsgContent content) {
         this.setColoredText(content.getContent(), this.textColor);
      }

      /**
       * Formats the win tip from the pet_win_tips resource and colors all of it. setImageSpanAt
       * then draws the gift image only if the formatted text contains gift_image.
       */
      public final void showPetLuck(PetLuckMsgContent content) {
         String userName = content.getUName();
         String giftName = content.getGiftName();
         content.getGoodsImg();
         String goodsName = content.getGoodsName();
         String giftImage = content.getGiftImage();
         String text = ChatMessageListController.this.context.getResources().getString(R.string.pet_win_tips, userName, giftName, goodsName);
         int color = this.textColor;
         SpannableStringBuilder builder = new SpannableStringBuilder(text);
         builder.setSpan(new ForegroundColorSpan(color), 0, text.length(), 18);
         this.messageText.setText(builder);
         ChatMessageListController.this.setImageSpanAt(this.messageText, giftImage, ChatMessageListController.avatarSize, "gift_image");
      }

      /**
       * Only gift-combo eggs set text; any other egg leaves the text view as the previous bind
       * left it.
       */
      public final void showEasterEgg(EasterEggsMsgContent content) {
         if(content.isGiftCombo()) {
            this.setColoredText(ResourceProvider.getInstance().format(R.string.gift_combo_easter_eggs, content.getsName(), content.getGiftName()), this.textColor);
         }
      }

      /**
       * Only reward type 1 sets text; other types leave the text view as it was.
       */
      public final void showSuperLucky(SuperLuckyMsg msg) {
         if(msg.getRewardType() == 1) {
            this.setColoredText(this.lastText = ResourceProvider.getInstance()
                  .format(R.string.superlucky_chat, msg.getUname(), msg.getGiftName(), "" + msg.getRewardPower()), this.textColor);
         }
      }

      /**
       * Scene type 3 shows an anchor-level text: the host sees the level, and the audience sees
       * the host's name. Other scenes show a thanks line with the sender name colored.
       */
      public final void showTreasurebox(TreasureboxMsgContent content) {
         if(content.sceneType == 3) {
            if(ChatMessageListController.this.isHost) {
               this.lastText = ResourceProvider.getInstance().format(R.string.message_treasurebox_anchorlevel_host,
                     StringConcat.appendNumber(new StringBuilder(), content.anchorLevel, ""));
            } else {
               this.lastText = ResourceProvider.getInstance().format(R.string.message_treasurebox_anchorlevel, ChatMessageListController.this.videoInfo.userName);
            }

            this.setColoredText(this.lastText, this.textColor);
         } else {
            String text = this.lastText = ResourceProvider.getInstance().getString(R.string.bag_thanks_giving_chat);
            ChatMessageListController.setColoredName(ChatMessageListController.this, this.messageText, content, content.senderNickName, text, this.textColor, false);
         }
      }

      /**
       * Share prompt. The text comes from ShareTextHelper with 2, falling back to a fixed string
       * when that is empty, and the whole row becomes clickable.
       */
      public final void showShare() {
         this.giftImage.setImageResource(R.drawable.live_game_vote_message_right);
         this.followButton.setImageResource(R.drawable.share_icon_live_message_share_button);
         this.itemLayout.setClickable(true);
         this.itemLayout.setOnClickListener(new ChatMessageListController$ChatMessageViewHolder$2(this));
         String shareText = ShareTextHelper.getShareText(2);
         if(TextUtils.isEmpty(shareText)) {
            shareText = ResourceProvider.getInstance().getString(R.string.share_audience_live_message_content);
         }

         this.lastText = shareText;
         this.setColoredText(shareText, this.textColor);
      }

      public final void showPkAgain() {
         this.giftImage.setImageResource(R.drawable.live_game_vote_message_right);
         this.followButton.setImageResource(R.drawable.rendabex_chatbutton_again);
         this.setColoredText(this.lastText = ResourceProvider.getInstance().getString(R.string.pk_again), this.textColor);
      }

      /**
       * The three setColored helpers color the whole text in one span and replace the view's text.
       * A zero-length text gets an empty span.
       */
      public final void setColoredSequence(CharSequence sequence, int color) {
         SpannableStringBuilder builder = new SpannableStringBuilder(sequence);
         builder.setSpan(new ForegroundColorSpan(color), 0, sequence.length(), 18);
         this.messageText.setText(builder);
      }

      public final void setColoredSpannable(SpannableString spannable, int color) {
         SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
         builder.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), 18);
         this.messageText.setText(builder);
      }

      public final void setColoredText(String text, int color) {
         SpannableStringBuilder builder = new SpannableStringBuilder(text);
         builder.setSpan(new ForegroundColorSpan(color), 0, text.length(), 18);
         this.messageText.setText(builder);
      }

      /**
       * Resets every visual property a previous bind may have changed, since rows are recycled.
       * The text max width is the parent's inner width minus content padding and the widths of
       * visible edge icons. Example: a 1080 px parent with no padding, 30 px content padding on
       * each side and both icons at density 3 give 1080 − 60 − 57 − 42 = 921 px.
       */
      @Override
      @SuppressLint("WrongConstant")
      public void applyStyle() {
         Rect rect = ChatMessageStyle.getContentPadding(this.style);
         int width = this.parentView.getWidth() - this.parentView.getPaddingStart() - this.parentView.getPaddingEnd() - rect.left - rect.right;
         // Index 0 controls the follow button and its 19 dp; index 1 controls the gift image and
         // its 14 dp.
         boolean[] iconFlags = ChatMessageStyle.getVisibleEdges(this.style);
         int maxWidth = width - ((iconFlags[0] ? DensityUtil.dpToPx(19.0F) : 0) + (iconFlags[1] ? DensityUtil.dpToPx(14.0F) : 0));
         boolean showFollow = ChatMessageStyle.getVisibleEdges(this.style)[0];
         boolean showGift = ChatMessageStyle.getVisibleEdges(this.style)[1];
         this.textColor = ChatMessageStyle.resolveTextColor(this.style);
         // Background priority: chat bubble image, then artifact frame unless the device is low on
         // memory, then a built drawable, then a resource. The two image cases are handed to
         // ChatImageLoadCallback.
         if(!TextUtils.isEmpty(this.style.bubbleUrl)) {
            CommonsSDK.loadImageDefault(this.style.bubbleUrl, new ChatImageLoadCallback(this));
         } else if(this.style.hasArtifact && !CommonsSDK.isLowMemory()) {
            CommonsSDK.loadImageDefault(this.style.artifactFrameUrl, new ChatImageLoadCallback(this));
         } else {
            Drawable background = ChatMessageStyle.buildBackground(this.style);
            if(background != null) {
               this.itemLayout.setBackground(background);
            } else {
               int backgroundRes = ChatMessageStyle.resolveBackgroundRes(this.style);
               this.itemLayout.setBackgroundResource(backgroundRes);
            }
         }

         this.itemLayout.setOnClickListener(this);
         this.itemLayout.setOnLongClickListener(this);
         this.itemLayout.setPadding(rect.left, rect.top, rect.right, rect.bottom);
         this.followButton.setVisibility(showFollow ? 0 : 8);
         this.giftImage.setVisibility(showGift ? 0 : 8);
         this.messageText.setTextSize(15.0F);
         this.messageText.setShadowLayer(3.0F, 0.0F, 2.0F, R.color.black);
         this.messageText.setBackground(null);
         this.messageText.setPadding(0, 0, 0, 0);
         this.messageText.setTag(null);
         this.messageText.setSingleLine(false);
         this.messageText.setEllipsize(null);
         this.messageText.setMaxWidth(maxWidth);
         // Break strategy 0 is Layout.BREAK_STRATEGY_SIMPLE, available from API 23.
         if(Build.VERSION.SDK_INT >= 23) {
            this.messageText.setBreakStrategy(0);
         }
      }

      @Override
      public void bind(MessageContent content) {
         // Runs first so applyStyle has set textColor before any text is built.
         super.bind(content);
         if(content instanceof ChatMsgContent) {
            ChatMsgContent chatContent = (ChatMsgContent)content;
            ChatMessageListController.showTextWithSender(ChatMessageListController.this, this.messageText, chatContent, chatContent.getMessage(), chatContent.getName(), this.textColor);
         } else {
            boolean isFollow = content instanceof FollowActressMsgContent;
            int isHostFollow = 0;
            if(isFollow) {
               FollowActressMsgContent followContent = (FollowActressMsgContent)content;
               // With both uids known, a follow of someone other than the host, or sType "1", uses
               // the follows-other text. Otherwise, including when either uid is missing, it
               // counts as a follow of the host. The uid comparison ignores case, so "H1" matches
               // host "h1".
               if(!TextUtils.isEmpty(ChatMessageListController.this.hostUid) && !TextUtils.isEmpty(followContent.getFuid())) {
                  if(!ChatMessageListController.this.hostUid.equalsIgnoreCase(followContent.getFuid())
                        || TextUtils.equals(followContent.getsType(), "1")) {
                     this.nameText = followContent.getName();
                     this.lastText = ResourceProvider.getInstance().format(R.string.chat_follows_other, followContent.getFName());
                  } else {
                     this.nameText = followContent.getName();
                     this.lastText = ResourceProvider.getInstance().getString(R.string.chat_follows_host);
                     isHostFollow = 1;
                  }
               } else {
                  this.nameText = followContent.getName();
                  this.lastText = ResourceProvider.getInstance().getString(R.string.chat_follows_host);
                  isHostFollow = 1;
               }

               // sType "2" swaps in the official text but does not by itself make the line shown.
               if(TextUtils.equals(followContent.getsType(), "2")) {
                  this.nameText = followContent.getName();
                  this.lastText = ResourceProvider.getInstance().getString(R.string.live_official_chat_follows_host);
               }

               // Only host follows and sType "1" reach the screen. A follow of another user with
               // any other sType sets no text here.
               if(isHostFollow != 0 || TextUtils.equals(followContent.getsType(), "1")) {
                  ChatMessageListController.showTextWithSender(ChatMessageListController.this, this.messageText, followContent, this.lastText, followContent.getName(), this.textColor);
               }
            } else if(content instanceof PraiseCountMsgContent) {
               PraiseCountMsgContent praiseCount = (PraiseCountMsgContent)content;
               if(praiseCount.getIsbozhu() == 1) {
                  this.setColoredText(this.lastText = ResourceProvider.getInstance().format(R.string.chat_received_praises, praiseCount.getCount()), this.textColor);
               } else {
                  this.nameText = praiseCount.getName();
                  String text = this.lastText = ResourceProvider.getInstance().format(R.string.chat_send_praises, praiseCount.getCount());
                  ChatMessageListController.showTextWithSender(ChatMessageListController.this, this.messageText, praiseCount, text, praiseCount.getName(), this.textColor);
               }
            } else if(content instanceof GuestCountMsgContent) {
               GuestCountMsgContent guestCount = (GuestCountMsgContent)content;
               this.setColoredText(this.lastText = ResourceProvider.getInstance().format(R.string.chat_total_guest, guestCount.getCount()), this.textColor);
            } else if(content instanceof ShareVideoMsgContent) {
               ShareVideoMsgContent shareContent = (ShareVideoMsgContent)content;
               if(!shareContent.getIsGuideButton()) {
                  int coins = 0;
                  try {
                     // A missing or non-numeric gold value leaves coins at 0, which selects the
                     // plain share text.
                     coins = Integer.parseInt(shareContent.getGold());
                  } catch (Exception e1) {
                  }

                  if(coins > 0) {
                     this.lastText = ResourceProvider.getInstance().format(R.string.video_share_coins, shareContent.getMyName(), coins);
                  } else {
                     this.lastText = ResourceProvider.getInstance().format(R.string.video_share, shareContent.getMyName());
                  }

                  // Removes the leading name from the formatted text so setUserInfo can add it
                  // back in the name color. This relies on the localized string starting with the
                  // name. The same cut appears in the gift branches below.
                  String text = this.lastText.substring(shareContent.getMyName().length());
                  ChatMessageListController.showTextWithSender(ChatMessageListController.this, this.messageText, shareContent, text, shareContent.getMyName(), this.textColor);
               } else {
                  this.itemLayout.setClickable(true);
                  this.followButton.setImageResource(R.drawable.share_icon_live_message_share_button);
                  this.itemLayout.setOnClickListener(new ChatMessageListController$ChatMessageViewHolder$1(this));
                  String shareText = ShareTextHelper.getShareText(2);
                  if(TextUtils.isEmpty(shareText)) {
                     shareText = ResourceProvider.getInstance().getString(R.string.share_audience_live_message_content);
                  }

                  this.lastText = shareText;
                  this.setColoredText(shareText, this.textColor);
                  new ContentValues();
               }
            } else {
               // Later assignments win: plain send text, then vcall with receiver, then vote
               // tickets, then group double hit, then the lock type and naming cases. Example: a
               // gift with 3 votes to "Bo" that also passes shouldShowCount ends with the group
               // double-hit text.
               boolean isGift = content instanceof GiftMsgContent;
               String emptyText = "";
               if(isGift) {
                  GiftMsgContent giftContent = (GiftMsgContent)content;
                  String param1 = giftContent.getParam1();
                  String giftText = ResourceProvider.getInstance().format(R.string.send_gift, giftContent.getParam2());
                  if(ChatMessageListController.isVcallGift(ChatMessageListController.this, giftContent)
                        && !TextUtils.isEmpty(giftContent.getrName())) {
                     giftText = ResourceProvider.getInstance().format(R.string.send_gift_to, giftContent.getParam2(), giftContent.getrName());
                  }

                  if(giftContent.getVoteCnt() != 0 && !TextUtils.isEmpty(giftContent.getReceiverName())) {
                     giftText = ResourceProvider.getInstance().format(R.string.voice_vote_ticket_msg, giftContent.getReceiverName(), "" + giftContent.getVoteCnt());
                  }

                  if(GiftAnimator.shouldShowCount(giftContent.getAnimationType(), giftContent.getGradeCount(),
                        ChatMessageListController.this.groupDoubleHitEnabled, false)) {
                     giftText = ResourceProvider.getInstance().format(R.string.gift_message_audience_group_double_hit, 1, giftContent.getParam2(), giftContent.getGradeCount());
                  }

                  int lockType = giftContent.getLockType();
                  String senderName;
                  if(giftContent.getName() == null) {
                     senderName = "";
                  } else {
                     senderName = giftContent.getName();
                  }

                  String otherImage;
                  if(GiftInfo.isLockType23(lockType)) {
                     giftText = ResourceProvider.getInstance().format(R.string.message_audience_new_user_guide, senderName, giftContent.getParam2())
                           .substring(senderName.length());
                     otherImage = "";
                  } else if(GiftInfo.isSceneType27(lockType)) {
                     giftText = ResourceProvider.getInstance().format(R.string.custom_gift_send_audience_msg, senderName, giftContent.getParam2())
                           .substring(senderName.length());
                     otherImage = "";
                  } else if(GiftInfo.isLockType100Static(lockType)) {
                     giftText = ResourceProvider.getInstance().format(R.string.message_audience_hand_gift, senderName, giftContent.getParam2())
                           .substring(senderName.length());
                     otherImage = "";
                  } else if(giftContent.isNaming() && !TextUtils.isEmpty(giftContent.getNamingUid())) {
                     // A grade count of 0 or less is shown as 1.
                     int gradeCount = giftContent.getGradeCount() <= 0 ? 1 : giftContent.getGradeCount();
                     giftText = ResourceProvider.getInstance().format(R.string.naming_gift_send_audience_msg, senderName, giftContent.getParam2(),
                           String.valueOf(gradeCount), giftContent.getNamingName()).substring(senderName.length());
                     otherImage = "";
                  } else if(GiftInfo.isFinanType40(lockType)) {
                     int gradeCount = giftContent.getGradeCount() <= 0 ? 1 : giftContent.getGradeCount();
                     giftText = ResourceProvider.getInstance().format(R.string.message_audience_lucky_flop_gift, senderName, giftContent.getParam2(),
                           StringConcat.intConcat(gradeCount, "")).substring(senderName.length());
                     otherImage = "";
                  } else if(GiftInfo.isLockType43Static(lockType) && giftContent.getUid().equals(AccountManager2.INSTANCE.getUserId())
                        && giftContent.getUpGradeGiftInfo() != null) {
                     LMUpGradeGiftMsgContentInfo upGradeGiftInfo = giftContent.getUpGradeGiftInfo();
                     int count;
                     // Grade gifts count gift count times grade count. Example: 5 gifts at grade 3
                     // count as 15.
                     if(giftContent.isGradeGift()) {
                        int gradeCount = giftContent.getGradeCount();
                        count = giftContent.getGiftCount() * gradeCount;
                     } else {
                        count = giftContent.getGiftCount();
                     }

                     String upgradeText;
                     // At max level the second image is the gift itself.
                     if(upGradeGiftInfo.level == upGradeGiftInfo.maxLevel) {
                        otherImage = giftContent.getGiftImage();
                        upgradeText = ResourceProvider.getInstance().format(R.string.upgradge_gift_maxlevel, senderName, giftContent.getParam2(), count,
                              giftContent.getParam2());
                     } else {
                        // For an upgrade gift below max level, the text shows how many more are
                        // still needed for the next level, with the next gift's image.
                        int remaining = upGradeGiftInfo.next;
                        otherImage = upGradeGiftInfo.nextGiftImg;
                        upgradeText = ResourceProvider.getInstance().format(R.string.upgradge_send_gift_message, senderName, giftContent.getParam2(), count, remaining,
                              upGradeGiftInfo.nextGiftName);
                     }

                     giftText = upgradeText.substring(senderName.length());
                  } else {
                     otherImage = "";
                  }

                  // With a second image, the steps of setUserInfo are done inline and a second
                  // placeholder, gift_image_other, is filled after gift_image. Without one,
                  // setUserInfo handles a single gift_name placeholder.
                  if(!TextUtils.isEmpty(otherImage)) {
                     ChatMessageListController controller = ChatMessageListController.this;
                     EmojiTextView textView = this.messageText;
                     String name = giftContent.getName();
                     int color = this.textColor;
                     int imageSize = ChatMessageListController.avatarSize;
                     if(textView != null) {
                        if(TextUtils.isEmpty(giftText)) {
                           giftText = "";
                        }

                        if(TextUtils.isEmpty(name)) {
                           name = "";
                        }

                        String message = TextUtils.isEmpty(giftText) ? "" : giftText;
                        if(!TextUtils.isEmpty(name)) {
                           emptyText = name;
                        }

                        // emptyText holds the sender name here, or "" when the name is empty.
                        controller.setNamePrefix(giftContent, textView, emptyText, message, color);
                        controller.setTopFanIcon(giftContent, textView);
                        controller.setBadgeIcon(giftContent, textView, emptyText);
                        if(AccountManager2.INSTANCE.getCurrentAccount().isVisibleLevel()) {
                           controller.setLevelIcon(textView, controller.getLevelValue(giftContent));
                        }

                        if(AccountManager2.INSTANCE.getCurrentAccount().isVisibleVip()) {
                           controller.setVipIcon(giftContent, textView);
                        }

                        if(!TextUtils.isEmpty(param1) && !TextUtils.isEmpty("gift_image") && imageSize > 0) {
                           controller.setImageSpanAt(textView, param1, imageSize, "gift_image");
                        }

                        if(!TextUtils.isEmpty(otherImage) && !TextUtils.isEmpty("gift_image_other") && imageSize > 0) {
                           controller.setImageSpanAt(textView, otherImage, imageSize, "gift_image_other");
                        }
                     }
                  } else {
                     ChatMessageListController.this.setUserInfo(this.messageText, giftContent, giftText, giftContent.getName(), this.textColor, param1,
                           "gift_name", ChatMessageListController.avatarSize);
                  }
               } else if(content instanceof JoinChatroomMsgContent) {
                  JoinChatroomMsgContent joinContent = (JoinChatroomMsgContent)content;
                  this.nameText = joinContent.getName();
                  int messageType = joinContent.getMessageType();
                  BaseContent.CommonData commonData = joinContent.getCommonData();
                  int guardianType = AccountInfo.getChatTypeCode(commonData);
                  // Watch source 81 marks an auto beam join, which takes the first text branch.
                  int autoBeam = commonData.watchSource == 81 ? 1 : 0;
                  // Non-admin joins pick one text in this order: auto beam, message type 1,
                  // nearby, guardian 1, guardian 11, greeting for a new host with greetings on,
                  // guest, new user, plain join. Admin joins use the admin texts instead.
                  if(joinContent.getAdmin() != 2 && joinContent.getAdmin() != 1) {
                     if(autoBeam != 0) {
                        String text = this.lastText = ResourceProvider.getInstance().getString(R.string.beam_boost_auto_beam_join);
                        ChatMessageListController.showTextWithSender(ChatMessageListController.this, this.messageText, joinContent, text,
                              joinContent.getName(), this.textColor);
                     } else if(messageType == 1) {
                        this.lastText = ResourceProvider.getInstance().format(R.string.new_user_into_live, this.nameText);
                        SpannableStringBuilder builder = new SpannableStringBuilder(this.lastText);
                        // The name inside the formatted text gets a fixed highlight color on top
                        // of the general text color. When the name is not found, only the general
                        // color applies.
                        int nameIndex = builder.toString().indexOf(this.nameText);
                        builder.setSpan(new ForegroundColorSpan(this.textColor), 0, this.lastText.length(), 18);
                        if(nameIndex != -1) {
                           builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF07C")), nameIndex,
                                 this.nameText.length() + nameIndex, 18);
                        }

                        this.messageText.setText(builder);
                        EmojiTextView levelText = this.messageText;
                        if(levelText != null) {
                           ChatMessageListController.this.setLevelIcon(levelText, ChatMessageListController.this.getLevelValue(joinContent));
                        }
                     } else if(joinContent.getIs_nearby() == 1) {
                        String text;
                        if(ChatMessageListController.this.isHost) {
                           text = ResourceProvider.getInstance().format(R.string.guest_join_neaby_host, this.nameText);
                        } else {
                           text = ResourceProvider.getInstance().format(R.string.guest_join_neaby_other, this.nameText);
                        }

                        this.lastText = text;
                        this.setColoredText(text, this.textColor);
                        // Nearby joins get the nearby icon through setLevelIcon instead of a
                        // level.
                        ChatMessageListController.this.setLevelIcon(this.messageText, R.drawable.live_message_nearby);
                     } else if(guardianType == 1) {
                        String text = this.lastText = ResourceProvider.getInstance().getString(R.string.guanrdian_join_msg);
                        ChatMessageListController.showTextWithSender(ChatMessageListController.this, this.messageText, joinContent, text,
                              joinContent.getName(), this.textColor);
                     } else if(guardianType == 11) {
                        String text = this.lastText = ResourceProvider.getInstance().getString(R.string.guanrdian_join_msg_height);
                        ChatMessageListController.showTextWithSender(ChatMessageListController.this, this.messageText, joinContent, text,
                              joinContent.getName(), this.textColor);
                     } else if(AccountManager2.INSTANCE.getCurrentAccount().isNewLiver() && AccountManager2.INSTANCE.getCurrentAccount().isGreetingEnabled()
                           && ChatMessageListController.this.isHost) {
                        double random = Math.random();
                        int[] greetings = ChatMessageListController.greetingStrings;
                        // Math.random is in [0,1), so the index is 0, 1 or 2. Example: 0.7 × 3 =
                        // 2.1 gives index 2.
                        int index = (int)(random * greetings.length);
                        int greetingRes = greetings[index <= 2 && index >= 0 ? index : 0];
                        String text = this.lastText = ResourceProvider.getInstance().getString(greetingRes);
                        ChatMessageListController.showTextWithSender(ChatMessageListController.this, this.messageText, joinContent, text,
                              joinContent.getName(), this.textColor);
                     } else if(joinContent.isGuest()) {
                        if(ChatMessageListController.this.isHost) {
                           this.lastText = ResourceProvider.getInstance().getString(R.string.guest_mode_join_host);
                        } else {
                           this.lastText = ResourceProvider.getInstance().getString(R.string.guest_mode_join);
                        }

                        ChatMessageListController.showTextWithSender(ChatMessageListController.this, this.messageText, joinContent, this.lastText,
                              joinContent.getName(), this.textColor);
                     } else if(joinContent.isNewUser()) {
                        // New users get "@" in front of the formatted text.
                        String text = this.lastText = StringConcat.builderOf("@").append(ResourceProvider.getInstance().format(R.string.new_user_into_new, this.nameText))
                              .toString();
                        ChatMessageListController.showTextWithSender(ChatMessageListController.this, this.messageText, joinContent, text,
                              joinContent.getName(), this.textColor);
                     } else {
                        String text = this.lastText = ResourceProvider.getInstance().getString(R.string.guest_join);
                        ChatMessageListController.showTextWithSender(ChatMessageListController.this, this.messageText, joinContent, text,
                              joinContent.getName(), this.textColor);
                     }
                  } else {
                     if(joinContent.getAdmin() == 2) {
                        this.lastText = ResourceProvider.getInstance().getString(R.string.admin_super_join);
                     } else {
                        this.lastText = ResourceProvider.getInstance().getString(R.string.admin_normal_join);
                     }

                     ChatMessageListController.showTextWithSender(ChatMessageListController.this, this.messageText, joinContent, this.lastText,
                           joinContent.getName(), this.textColor);
                  }
               } else if(content instanceof ForbidSpeakMsgContent) {
                  ForbidSpeakMsgContent forbidContent = (ForbidSpeakMsgContent)content;
                  // A removal from the room picks the text by role: 1 anchor, 2 admin with or
                  // without the artifact name, anything else the admin text. A forbid without
                  // removal uses role 1 for the anchor text and the admin text otherwise. With
                  // neither flag set, no text is written.
                  if(forbidContent.getIsRemoveRoom() == 1) {
                     if(forbidContent.getRole() == 1) {
                        this.lastText = ResourceProvider.getInstance().format(R.string.anchor_room_block_message, forbidContent.getName());
                     } else if(forbidContent.getRole() == 2) {
                        if(!TextUtils.isEmpty(forbidContent.getArtifactName())) {
                           // The artifact name is passed through Artifact.parseLocalizedName
                           // before formatting.
                           String artifactName = Artifact.parseLocalizedName(forbidContent.getArtifactName());
                           this.lastText = ResourceProvider.getInstance().format(R.string.anchor_room_block_message_artifact, forbidContent.getName(), artifactName,
                                 forbidContent.getAdminName());
                        } else {
                           this.lastText = ResourceProvider.getInstance().format(R.string.anchor_room_block_message_admin, forbidContent.getName(),
                                 forbidContent.getAdminName());
                        }
                     } else {
                        this.lastText = ResourceProvider.getInstance().format(R.string.anchor_room_block_message_admin, forbidContent.getName(),
                              forbidContent.getAdminName());
                     }

                     this.setColoredText(this.lastText, this.textColor);
                  } else if(forbidContent.getForbid() == 1) {
                     if(forbidContent.getRole() == 1) {
                        this.lastText = ResourceProvider.getInstance().format(R.string.anchor_block_message, forbidContent.getName());
                     } else {
                        this.lastText = ResourceProvider.getInstance().format(R.string.anchor_block_message_admin, forbidContent.getName(),
                              forbidContent.getAdminName());
                     }

                     this.setColoredText(this.lastText, this.textColor);
                  }
               } else if(content instanceof AnnounceMsgContent) {
                  AnnounceMsgContent announceContent = (AnnounceMsgContent)content;
                  // Supported types show their own content. Type "4" builds a welcome with three
                  // emoji markers, and type "5" a warning with one. Other types set no text.
                  if(announceContent.isSupportType()) {
                     this.setColoredText(announceContent.getContent(), this.textColor);
                  } else if(announceContent.getType().equals("4")) {
                     int[] delayTimes = AnnouncementProvider.delayTimes;
                     String tip = ResourceProvider.getInstance().getString(R.string.new_broadcaster_welcome_tip);
                     // Nicknames starting with "LM-" are left out, so the scout text gets an empty
                     // name.
                     String scoutName = !AccountManager2.INSTANCE.getCurrentAccount().nickname.startsWith("LM-")
                           ? StringConcat.appendAndBuild(StringConcat.builderOf("@"), AccountManager2.INSTANCE.getCurrentAccount().nickname, " ") : emptyText;
                     String text = ResourceProvider.getInstance().format(R.string.live_scout, scoutName) + tip;
                     SpannableStringBuilder builder = new SpannableStringBuilder(text);
                     // Each marker is covered by an icon span over its own length: "[:friends]" is
                     // 10 chars, "[:gifts]" 8, "[:rewards]" 10. This relies on the string
                     // resources containing each marker.
                     int friendsIndex = text.indexOf("[:friends]");
                     builder.setSpan(new CenteredImageSpan(AppState.application, R.drawable.welcome_friends_emoji), friendsIndex,
                           friendsIndex + 10, 17);
                     int giftsIndex = text.indexOf("[:gifts]");
                     builder.setSpan(new CenteredImageSpan(AppState.application, R.drawable.welcome_gift_emoji), giftsIndex, giftsIndex + 8,
                           17);
                     int rewardsIndex = text.indexOf("[:rewards]");
                     builder.setSpan(new CenteredImageSpan(AppState.application, R.drawable.welcome_money_emoji), rewardsIndex,
                           rewardsIndex + 10, 17);
                     this.setColoredSequence(builder, this.textColor);
                  } else if(announceContent.getType().equals("5")) {
                     int[] delayTimes = AnnouncementProvider.delayTimes;
                     String tip = ResourceProvider.getInstance().getString(R.string.new_broadcaster_block_tip);
                     String scoutName = !AccountManager2.INSTANCE.getCurrentAccount().nickname.startsWith("LM-")
                           ? StringConcat.appendAndBuild(StringConcat.builderOf("@"), AccountManager2.INSTANCE.getCurrentAccount().nickname, " ") : emptyText;
                     String text = ResourceProvider.getInstance().format(R.string.live_scout, scoutName) + tip;
                     SpannableStringBuilder builder = new SpannableStringBuilder(text);
                     // The "[:warn]" marker is 7 characters.
                     int warnIndex = text.indexOf("[:warn]");
                     builder.setSpan(new CenteredImageSpan(AppState.application, R.drawable.block_tip_emoji), warnIndex, warnIndex + 7, 17);
                     this.setColoredSequence(builder, this.textColor);
                  }
               } else if(content instanceof SystemMsgContent) {
                  SystemMsgContent systemContent = (SystemMsgContent)content;
                  // Ranks 1, 2 and 3 turn the 8-character "[:crown]" marker into the matching
                  // top-fan icon; any other rank removes the marker.
                  if(systemContent.getMessage().contains("[:crown]")) {
                     String message = systemContent.getMessage();
                     int rank = systemContent.getRank();
                     int color = this.textColor;
                     SpannableStringBuilder builder = new SpannableStringBuilder(message);
                     int crownIndex = message.toString().indexOf("[:crown]");
                     CenteredImageSpan crownSpan;
                     if(rank != 1) {
                        if(rank != 2) {
                           if(rank != 3) {
                              crownSpan = null;
                           } else {
                              crownSpan = new CenteredImageSpan(AppState.application, R.drawable.topfans_top3);
                           }
                        } else {
                           crownSpan = new CenteredImageSpan(AppState.application, R.drawable.topfans_top2);
                        }
                     } else {
                        crownSpan = new CenteredImageSpan(AppState.application, R.drawable.topfans_top1);
                     }

                     if(crownSpan != null) {
                        builder.setSpan(crownSpan, crownIndex, crownIndex + 8, 17);
                     } else {
                        builder.replace(crownIndex, crownIndex + 8, "");
                     }

                     try {
                        builder.setSpan(new ForegroundColorSpan(color), 0, message.length(), 18);
                     } catch (Exception e1) {
                        e1.printStackTrace();
                     }

                     this.messageText.setText(builder);
                  } else {
                     this.setColoredText(systemContent.getMessage(), this.textColor);
                  }
               } else if(content instanceof AnnounceTextMsgContent) {
                  this.setColoredSequence(((AnnounceTextMsgContent)content).getText(), this.textColor);
               } else if(content instanceof BoxCommenLayerMsgContent) {
                  BoxCommenLayerMsgContent boxContent = (BoxCommenLayerMsgContent)content;
                  if(!TextUtils.isEmpty(boxContent.msgContent)) {
                     // Box layer text uses a fixed resource color, not textColor. Empty text sets
                     // nothing.
                     this.setColoredText(boxContent.msgContent, ResourceProvider.getInstance().getColor(R.color.prerogative_first));
                  }
               } else if(content instanceof PraiseMsgContent) {
                  PraiseMsgContent praiseContent = (PraiseMsgContent)content;
                  StringBuilder builder = new StringBuilder();
                  // The appended " gift_praise" is the placeholder that setUserInfo replaces with
                  // the praise icon.
                  String praiseText = builder.append(ResourceProvider.getInstance().getString(R.string.lit_praise)).append(" gift_praise").toString();
                  ImageUtils.FrescoScheme scheme = ImageUtils.FrescoScheme.RES;
                  StringBuilder pathBuilder = new StringBuilder().append(MediaUtils.getPackageName()).append("/");
                  int iconRes;
                  // Colors 1 to 14 each have an icon; any other value uses the fourth.
                  switch(praiseContent.getColor()) {
                  case 1:
                     iconRes = R.mipmap.icon_like_1;
                     break;
                  case 2:
                     iconRes = R.mipmap.icon_like_2;
                     break;
                  case 3:
                     iconRes = R.mipmap.icon_like_3;
                     break;
                  case 4:
                     iconRes = R.mipmap.icon_like_4;
                     break;
                  case 5:
                     iconRes = R.mipmap.icon_like_5;
                     break;
                  case 6:
                     iconRes = R.mipmap.icon_like_6;
                     break;
                  case 7:
                     iconRes = R.mipmap.icon_like_7;
                     break;
                  case 8:
                     iconRes = R.mipmap.icon_like_8;
                     break;
                  case 9:
                     iconRes = R.mipmap.card_praise_9;
                     break;
                  case 10:
                     iconRes = R.mipmap.card_praise_10;
                     break;
                  case 11:
                     iconRes = R.mipmap.card_praise_11;
                     break;
                  case 12:
                     iconRes = R.mipmap.card_praise_12;
                     break;
                  case 13:
                     iconRes = R.mipmap.card_praise_13;
                     break;
                  case 14:
                     iconRes = R.mipmap.card_praise_14;
                     break;
                  default:
                     iconRes = R.mipmap.icon_like_4;
                     break;
                  }

                  // The resource id is wrapped as a Fresco resource URI built from package name
                  // and id, so the icon loads through the same bitmap path as remote images.
                  String iconUrl = scheme.wrap(pathBuilder.append(iconRes).toString());
                  ChatMessageListController.this.setUserInfo(this.messageText, praiseContent, praiseText, praiseContent.getName(), this.textColor, iconUrl, "gift_praise",
                        ChatMessageListController.smallAvatarSize);
               } else if(content instanceof PetFeedEventMessage) {
                  PetFeedEventMessage message = (PetFeedEventMessage)content;
                  if(message != null) {
                     String text = ResourceProvider.getInstance().format(R.string.feed_broadcast_msg, message.getHoney_num());
                     try {
                        // Copies the message's own level into common data so getLevelValue in
                        // setUserInfo shows it. Any exception in this block is swallowed, and the
                        // row then gets no new text.
                        message.getCommonData().level = Long.valueOf(message.getLevel());
                        String iconUrl = ImageUtils.FrescoScheme.RES.wrap(MediaUtils.getPackageName() + "/"
                              + R.drawable.pet_chatmessage_icon);
                        ChatMessageListController.this.setUserInfo(this.messageText, message, text, message.getNickname(), this.textColor, iconUrl,
                              "pet_honey_icon", ChatMessageListController.smallAvatarSize);
                     } catch (Exception e1) {
                     }
                  }
               } else if(content instanceof ActressAskFollowerMsgContent) {
                  ActressAskFollowerMsgContent askContent = (ActressAskFollowerMsgContent)content;
                  // Clickable asks show the follow icon and a follow action. Others show the
                  // followed icon and ignore taps.
                  if(askContent.clickable) {
                     this.itemLayout.setClickable(true);
                     this.followButton.setImageResource(R.drawable.msg_follow_icon);
                     this.itemLayout.setOnClickListener(new ChatMessageListController$ChatMessageViewHolder$4(this, askContent));
                     new ContentValues().put("click", Integer.valueOf(0));
                  } else {
                     this.itemLayout.setClickable(false);
                     this.followButton.setImageResource(R.drawable.followed);
                  }

                  this.lastText = ResourceProvider.getInstance().getString(R.string.ask_for_follow_new);
                  this.setColoredText(this.lastText + " " + askContent.getName(), this.textColor);
               } else if(content instanceof LiveStatMsgContent) {
                  // Live stats are drawn in the red resource color.
                  this.setColoredText(((LiveStatMsgContent)content).toDescString(), ResourceProvider.getInstance().getColor(R.color.red));
               } else if(content instanceof GlobalForbidMsgContent) {
                  this.setColoredText(this.lastText = ((GlobalForbidMsgContent)content).sForbidContent, this.textColor);
               } else if(content instanceof AdminForbidMsgContent) {
                  AdminForbidMsgContent forbidContent = (AdminForbidMsgContent)content;
                  // A user seeing their own forbid gets a personal text: role 0 names the admin,
                  // other roles use the anchor text.
                  if(AccountManager2.INSTANCE.getUserId().equals(forbidContent.getForbidUid())) {
                     if(forbidContent.getRole() == 0) {
                        this.lastText = ResourceProvider.getInstance().format(R.string.my_admin_forbid_message_new, forbidContent.getAdminName());
                     } else {
                        this.lastText = ResourceProvider.getInstance().getString(R.string.my_anchor_forbid_message);
                     }
                  } else if(forbidContent.getRole() == 0) {
                     this.lastText = ResourceProvider.getInstance().format(R.string.admin_forbid_message_new, forbidContent.getForbidName(),
                           forbidContent.getAdminName());
                  } else {
                     this.lastText = ResourceProvider.getInstance().format(R.string.anchor_forbid_message, forbidContent.getForbidName());
                  }

                  this.setColoredText(this.lastText, this.textColor);
               } else if(content instanceof StarMsgContent) {
                  StarMsgContent starContent = (StarMsgContent)content;
                  String param1 = starContent.getParam1();
                  String giftText = ResourceProvider.getInstance().format(R.string.send_gift, starContent.getParam2());
                  // Same vcall rule as gifts: when there is a receiver name, the text names the
                  // receiver.
                  String text = ChatMessageListController.isVcallGift(ChatMessageListController.this, starContent)
                        && !TextUtils.isEmpty(starContent.getrName())
                        ? ResourceProvider.getInstance().format(R.string.send_gift_to, starContent.getParam2(), starContent.getrName()) : giftText;
                  ChatMessageListController.this.setUserInfo(this.messageText, starContent, text, starContent.getMyName(), this.textColor, param1,
                        "gift_name", ChatMessageListController.avatarSize);
               } else if(content instanceof MaskGameRewardMsgContent) {
                  this.showMaskGameReward((MaskGameRewardMsgContent)content);
               } else if(content instanceof FollowActressServerMsgContent) {
                  FollowActressServerMsgContent followContent = (FollowActressServerMsgContent)content;
                  this.nameText = followContent.getName();
                  // Type 1 uses the audience wording, and anything else the host wording.
                  if(followContent.getType() == 1) {
                     this.lastText = ResourceProvider.getInstance().getString(R.string.chat_follows_audience_overroom);
                  } else {
                     this.lastText = ResourceProvider.getInstance().getString(R.string.chat_follows_host_overroom);
                  }

                  ChatMessageListController.showTextWithSender(ChatMessageListController.this, this.messageText, followContent, this.lastText, followContent.getName(),
                        this.textColor);
               } else if(content instanceof RendaBexWinRewardContent) {
                  this.showPkWinReward((RendaBexWinRewardContent)content);
               } else if(content instanceof NewUserGiftMsgContent) {
                  this.showNewUserGift((NewUserGiftMsgContent)content);
               } else if(content instanceof ShareContentMessage) {
                  ShareContentMessage message = (ShareContentMessage)content;
                  this.showShare();
               } else if(content instanceof TreasureboxMsgContent) {
                  this.showTreasurebox((TreasureboxMsgContent)content);
               } else if(content instanceof PKMsgPlayAgainContent) {
                  PKMsgPlayAgainContent againContent = (PKMsgPlayAgainContent)content;
                  this.showPkAgain();
               } else if(content instanceof GuideSpeakMsgContent) {
                  this.setColoredSpannable(((GuideSpeakMsgContent)content).getContent(), this.textColor);
               } else if(content instanceof GuideSendGiftMsgContent) {
                  this.setColoredSpannable(((GuideSendGiftMsgContent)content).getContent(), this.textColor);
               } else if(content instanceof NewUserJoinMsgContent) {
                  this.showNewUserJoin((NewUserJoinMsgContent)content);
               } else if(content instanceof PKMsgSendGiftContent) {
                  this.showPkSendGift((PKMsgSendGiftContent)content);
               } else if(content instanceof PKMsgHostButtonContent) {
                  PKMsgHostButtonContent buttonContent = (PKMsgHostButtonContent)content;
                  this.showPkHostButton();
               } else if(content instanceof PKMsgFailTipContent) {
                  this.showPkFailTip((PKMsgFailTipContent)content);
               } else if(content instanceof AnchorLevelUpMsgContent) {
                  this.showAnchorLevelUp((AnchorLevelUpMsgContent)content);
               } else if(content instanceof SuperLuckyMsg) {
                  this.showSuperLucky((SuperLuckyMsg)content);
               } else if(content instanceof EasterEggsMsgContent) {
                  this.showEasterEgg((EasterEggsMsgContent)content);
               } else if(content instanceof ArtifactNotdellMessageContent) {
                  this.showArtifactMessage((ArtifactNotdellMessageContent)content);
               } else if(content instanceof PetLuckMsgContent) {
                  this.showPetLuck((PetLuckMsgContent)content);
               } else {
                  // Types with no builder get empty text and a hidden row.
                  this.clearContent();
               }
            }
         }
      }
   }

   /**
    * View type 18: the bid text is shown as given, with no name or icons.
    */
   public class GoldCardHolder extends BaseChatMessageViewHolder {
      public TextView goldText;

      public GoldCardHolder(View view, ViewGroup group) {
         super(view, group);
         this.goldText = (TextView)view.findViewById(R.id.lm_gold_card_message);
      }

      @Override
      public void bind(MessageContent content) {
         super.bind(content);
         if(content instanceof LMGoldCardBidMsgContent) {
            LMGoldCardBidMsgContent bidContent = (LMGoldCardBidMsgContent)content;
            this.goldText.setText(bidContent.getText());
         }
      }

      @Override
      public void applyStyle() {
      }
   }

   /**
    * View type 4: a text bubble with a bottom button row. applyStyle ignores this.style and shows
    * every part; each bind branch then hides or fills the parts its message needs.
    */
   public class GuideMessageViewHolder extends BaseChatMessageViewHolder {
      public static final int DEFAULT_VALUE = 0;
      public int buttonTextColor;
      public View bottomLayout;
      public TextView buttonText;
      public BaseImageView startImg;
      public BaseImageView arrowImg;

      public GuideMessageViewHolder(View view) {
         super(view);
         this.messageText = (EmojiTextView)view.findViewById(R.id.message_content);
         this.bottomLayout = view.findViewById(R.id.layout_bottom_button);
         this.buttonText = (TextView)view.findViewById(R.id.message_button_content);
         this.startImg = (BaseImageView)view.findViewById(R.id.img_start);
         this.arrowImg = (BaseImageView)view.findViewById(R.id.img_arrow);
      }

      /**
       * Enabled buttons get the guide background, disabled ones the plain one.
       */
      public final void setButtonEnabled(boolean enabled) {
         if(enabled) {
            View layout = this.bottomLayout;
            int defaultStyle = ChatMessageStyle.DEFAULT_STYLE;
            layout.setBackgroundResource(R.drawable.bg_message_list_guide);
         } else {
            View layout = this.bottomLayout;
            int defaultStyle = ChatMessageStyle.DEFAULT_STYLE;
            layout.setBackgroundResource(R.drawable.bg_message_list_normal);
         }

         this.bottomLayout.setEnabled(enabled);
      }

      /**
       * Uses the fixed kind 2 text color and guide padding, and makes all parts visible again,
       * since a recycled row may have had them hidden.
       */
      @Override
      public void applyStyle() {
         int defaultStyle = ChatMessageStyle.DEFAULT_STYLE;
         this.textColor = ChatMessageStyle.resolveTextColor(new MessageStyle(2));
         this.buttonTextColor = ChatMessageStyle.getGuideColor();
         Rect rect = ChatMessageStyle.getContentPadding(new MessageStyle(MessageStyle.KIND_GUIDE));
         this.bottomLayout.setVisibility(0);
         this.bottomLayout.setBackgroundResource(R.drawable.bg_message_list_guide);
         this.itemLayout.setClickable(true);
         this.itemLayout.setEnabled(true);
         this.itemLayout.setOnClickListener(this);
         this.itemLayout.setOnLongClickListener(this);
         this.buttonText.setVisibility(0);
         this.buttonText.setTextSize(15.0F);
         this.buttonText.setTextColor(this.buttonTextColor);
         this.startImg.setVisibility(0);
         this.arrowImg.setVisibility(0);
         this.messageText.setVisibility(0);
         this.messageText.setBackgroundResource(R.drawable.bg_message_list_normal);
         this.messageText.setPadding(rect.left, rect.top, rect.right, rect.bottom);
         this.messageText.setShadowLayer(3.0F, 0.0F, 2.0F, R.color.black);
         this.messageText.setTextSize(15.0F);
         this.messageText.setTextColor(this.textColor);
         if(Build.VERSION.SDK_INT >= 23) {
            this.messageText.setBreakStrategy(0);
         }
      }

      @Override
      public void bind(MessageContent content) {
         super.bind(content);
         boolean isGuideFollow = content instanceof GuideFollowMsgContent;
         int gone = 8;
         if(isGuideFollow) {
            GuideFollowMsgContent followContent = (GuideFollowMsgContent)content;
            // Greets the signed-in account as "@nickname , text". The button shows only while
            // isFollowed() is false.
            String text = StringConcat.builderOf("@").append(AccountManager2.INSTANCE.getCurrentAccount().nickname).append(" , ")
                  .append(followContent.getText()).toString();
            ChatMessageListController.showTextWithSender(ChatMessageListController.this, this.messageText, followContent, text, followContent.getName(), this.textColor);
            this.startImg.setImageResource(R.drawable.msg_follow_icon);
            this.buttonText.setText(R.string.follow);
            this.bottomLayout.setVisibility(!followContent.isFollowed() ? 0 : gone);
            this.bottomLayout.setOnClickListener(new ChatMessageListController$GuideMessageViewHolder$7(this, followContent));
         } else if(content instanceof BonusMsgContent) {
            BonusMsgContent bonusContent = (BonusMsgContent)content;
            this.startImg.setImageResource(R.drawable.icon_snatch_chest);
            this.buttonText.setText(R.string.snatch);
            // The nickname is cut off the formatted text and added back in color by setUserInfo,
            // with the chest icon on its chest_image placeholder.
            String text = ResourceProvider.getInstance().format(R.string.bonus_message_desp, bonusContent.getUserNickname())
                  .substring(bonusContent.getUserNickname().length());
            String iconUrl = ImageUtils.FrescoScheme.RES.wrap(MediaUtils.getPackageName() + "/" + R.drawable.new_chest_icon);
            ChatMessageListController.this.setUserInfo(this.messageText, (BaseContent)this.boundContent, text, bonusContent.getUserNickname(), this.textColor, iconUrl,
                  "chest_image", ChatMessageListController.avatarSize);
            this.bottomLayout.setOnClickListener(new ChatMessageListController$GuideMessageViewHolder$6(this, bonusContent));
         } else if(content instanceof BonusMsgContentNew) {
            BonusMsgContentNew bonusContent = (BonusMsgContentNew)content;
            this.startImg.setImageResource(R.drawable.icon_snatch_chest);
            this.buttonText.setText(R.string.snatch);
            String text = ResourceProvider.getInstance().format(R.string.bonus_message_desp, bonusContent.getUserNickname())
                  .substring(bonusContent.getUserNickname().length());
            String iconUrl = ImageUtils.FrescoScheme.RES.wrap(MediaUtils.getPackageName() + "/" + R.drawable.new_chest_icon);
            ChatMessageListController.this.setUserInfo(this.messageText, (BaseContent)this.boundContent, text, bonusContent.getUserNickname(), this.textColor, iconUrl,
                  "chest_image", ChatMessageListController.avatarSize);
            this.bottomLayout.setOnClickListener(new ChatMessageListController$GuideMessageViewHolder$5(this, bonusContent));
         } else if(content instanceof GuessShareMsgContent) {
            GuessShareMsgContent guessContent = (GuessShareMsgContent)content;
            this.buttonText.setText(R.string.trivia_mypage_get_more);
            if(!TextUtils.isEmpty(guessContent.shareTxt)) {
               this.messageText.setText(guessContent.shareTxt);
            }
         } else if(content instanceof SpanTextMsgContent) {
            SpanTextMsgContent spanContent = (SpanTextMsgContent)content;
            // Type 2 waits for an image load handled by GuideImageLoadCallback, and type 3 is text
            // only. Other types get a button, disable item taps, and report the show on every
            // bind, including rebinds after scrolling.
            if(spanContent.getType() == 2) {
               CommonsSDK.loadImageDefault(spanContent.getmResourceUrl(), new GuideImageLoadCallback(this, spanContent));
            } else if(spanContent.getType() == 3) {
               this.messageText.setText(spanContent.getContent());
               this.bottomLayout.setVisibility(8);
            } else {
               this.startImg.setImageResource(spanContent.getBtnResource());
               this.buttonText.setText(spanContent.getBtnText());
               this.messageText.setText(spanContent.getContent());
               this.itemLayout.setClickable(false);
               this.itemLayout.setEnabled(false);
               this.bottomLayout.setOnClickListener(this);
               spanContent.reportShow(ChatMessageListController.this.liveId);
            }
         } else if(content instanceof GuideTextMsgContent) {
            GuideTextMsgContent guideContent = (GuideTextMsgContent)content;
            // A start image of 0 means none, so the icon is hidden.
            if(guideContent.getStartImageResource() == 0) {
               this.startImg.setVisibility(8);
            } else {
               this.startImg.setVisibility(0);
               this.startImg.setImageResource(guideContent.getStartImageResource());
            }

            // Type 4 is button-only: the text hides and the button gets 27 dp and 20 dp side
            // padding. Other types reset that padding.
            if(guideContent.getType() == 4) {
               this.messageText.setVisibility(8);
               TextView button = this.buttonText;
               if(button != null) {
                  button.setPadding(DensityUtil.dpToPx(27.0F), 0, DensityUtil.dpToPx(20.0F), 0);
               }
            } else {
               TextView button = this.buttonText;
               if(button != null) {
                  button.setPadding(0, 0, 0, 0);
               }

               this.messageText.setVisibility(0);
            }

            this.buttonText.setText(guideContent.getBtnText());
            this.messageText.setText(guideContent.getText());
            this.itemLayout.setClickable(false);
            this.itemLayout.setEnabled(false);
            this.bottomLayout.setOnClickListener(this);
            guideContent.reportShow(ChatMessageListController.this.liveId);
         } else if(content instanceof GetFansTagMsgContent) {
            GetFansTagMsgContent fansContent = (GetFansTagMsgContent)content;
            this.startImg.setImageResource(R.drawable.welvilio_msg_wear);
            this.buttonText.setText(R.string.welvilio_message_list);
            this.bottomLayout.setVisibility(0);
            this.bottomLayout.setOnClickListener(new ChatMessageListController$GuideMessageViewHolder$2(this));
            if(!TextUtils.isEmpty(fansContent.content)) {
               this.messageText.setText(fansContent.content);
            }
         } else if(content instanceof ManagerMsgContent) {
            ManagerMsgContent managerContent = (ManagerMsgContent)content;
            // Only type 1 sets text; other manager messages keep what applyStyle left.
            if(managerContent.getType() == 1) {
               // The super admin wording is for a non-host who was made super admin. Everyone else
               // sees the admin name text.
               String text = !ChatMessageListController.this.isHost && managerContent.getIsSuper()
                     && managerContent.getAdminUid().equalsIgnoreCase(AccountManager2.INSTANCE.getUserId())
                     ? ResourceProvider.getInstance().getString(R.string.admin_set_super_msg)
                     : ResourceProvider.getInstance().format(R.string.admin_set_message, managerContent.getAdminName());
               this.itemLayout.setOnClickListener(ShortcutClickListener.GUIDE_MESSAGE);
               this.buttonText.setText(R.string.see_more_replay);
               this.startImg.setImageResource(R.drawable.manager_list_normal);
               this.messageText.setText(text);
               // The action button shows only to the user named as admin.
               if(managerContent.getAdminUid().equals(AccountManager2.INSTANCE.getUserId())) {
                  this.bottomLayout.setVisibility(0);
                  this.bottomLayout.setOnClickListener(new MessageActionClickListener(this, managerContent, 2));
               } else {
                  this.bottomLayout.setVisibility(8);
               }
            }
         } else if(content instanceof MagicRewardMsg) {
            MagicRewardMsg msg = (MagicRewardMsg)content;
            if(msg != null) {
               this.messageText.setText(ResourceProvider.getInstance().format(R.string.global_message_magic_reward_message, msg.getsName(), msg.getsGiftName(),
                     msg.getrGiftName()));
               // The magic reward button is offered to the audience only.
               this.bottomLayout.setVisibility(!ChatMessageListController.this.isHost ? 0 : gone);
               this.startImg.setImageResource(R.drawable.icon_heart_white);
               this.buttonText.setText(R.string.global_message_magic_reward_button_message);
               this.bottomLayout.setOnClickListener(new ChatMessageListController$GuideMessageViewHolder$3(this, msg));
            }
         } else if(content instanceof PKAgainTipMessage) {
            PKAgainTipMessage message = (PKAgainTipMessage)content;
            if(message != null) {
               this.messageText.setText(message.getShowToMessageListText(ChatMessageListController.this.hostUid));
               this.bottomLayout.setVisibility(8);
            }
         } else if(content instanceof PKZalmeRioMessage) {
            PKZalmeRioMessage message = (PKZalmeRioMessage)content;
            if(message != null) {
               ChatMessageListController controller = ChatMessageListController.this;
               String uid;
               String hostName;
               // The host uses its own uid and nickname. The audience uses the stored host uid and
               // the video's user name, and returns early if video info is null.
               if(controller.isHost) {
                  uid = AccountManager2.INSTANCE.getUserId();
                  hostName = AccountManager2.INSTANCE.getCurrentAccount().nickname;
               } else {
                  VideoDataInfo info = controller.videoInfo;
                  if(info == null) {
                     return;
                  }

                  uid = controller.hostUid;
                  hostName = info.userName;
               }

               // Text is set only when both uid and name are known.
               if(!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(hostName)) {
                  this.messageText.setText(message.getChatText(uid, hostName));
                  this.bottomLayout.setVisibility(8);
               }
            }
         } else if(content instanceof PKRidiculeMsgContent) {
            PKRidiculeMsgContent ridiculeContent = (PKRidiculeMsgContent)content;
            if(ridiculeContent != null) {
               ChatMessageListController controller = ChatMessageListController.this;
               String uid;
               String hostName;
               if(controller.isHost) {
                  uid = AccountManager2.INSTANCE.getUserId();
                  hostName = AccountManager2.INSTANCE.getCurrentAccount().nickname;
               } else {
                  VideoDataInfo info = controller.videoInfo;
                  if(info == null) {
                     return;
                  }

                  uid = controller.hostUid;
                  hostName = info.userName;
               }

               if(!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(hostName)) {
                  this.messageText.setText(ridiculeContent.getChatText(uid, hostName));
                  // The ridicule button appears for the audience only, and only when needShowBtn
                  // allows it for this host uid.
                  if(!ChatMessageListController.this.isHost && ridiculeContent.needShowBtn(uid)) {
                     this.bottomLayout.setVisibility(0);
                     this.startImg.setVisibility(8);
                     this.buttonText.setText(R.string.pk_ridicule_btn_text);
                     this.bottomLayout.setOnClickListener(new ChatMessageListController$GuideMessageViewHolder$4(this));
                  } else {
                     this.bottomLayout.setVisibility(8);
                  }

                  String ridiculeThumbnail = ridiculeContent.getRidiculeThumbnail();
                  if(!TextUtils.isEmpty(ridiculeThumbnail)) {
                     // The thumbnail is drawn over the "[emo]" placeholder in the chat text.
                     ChatMessageListController.this.setImageSpanAt(this.messageText, ridiculeThumbnail, ChatMessageListController.avatarSize, "[emo]");
                  }
               }
            }
         } else if(content instanceof ChatUpLiveGuideMessage) {
            ChatUpLiveGuideMessage message = (ChatUpLiveGuideMessage)content;
            if(message != null) {
               this.messageText.setVisibility(0);
               this.bottomLayout.setVisibility(0);
               this.buttonText.setVisibility(0);
               this.startImg.setVisibility(0);
               this.arrowImg.setVisibility(0);
               this.buttonText.setText(message.content);
               this.messageText.setText(R.string.new_host_three_tips);
               this.startImg.setImageResource(R.drawable.setting);
            }
         } else if(content instanceof EmbeddedGameWinningMsgContent) {
            EmbeddedGameWinningMsgContent winningContent = (EmbeddedGameWinningMsgContent)content;
            // The button shows when the message asks for it, or for type 7.
            if(!winningContent.isShowButton() && winningContent.getType() != 7) {
               this.bottomLayout.setVisibility(8);
            } else {
               this.bottomLayout.setVisibility(0);
            }

            String text;
            if(winningContent.getType() == 7) {
               this.bottomLayout.setVisibility(0);
               this.startImg.setVisibility(8);
               this.arrowImg.setVisibility(8);
               this.buttonText.setText(R.string.msg_list_msg_lucky_poker_button);
               text = ResourceProvider.getInstance().format(R.string.marquee_msg_lucky_poker_tv, winningContent.getUser_name(), winningContent.getGift_name());
            } else {
               this.startImg.setImageResource(R.drawable.icon_lucky_turnaplte_ward);
               this.buttonText.setText(R.string.game_winning_ward_play_tip);
               // A non-empty pid selects the fentetra wording; otherwise the game winning wording
               // is used.
               text = !TextUtils.isEmpty(winningContent.getPid())
                     ? ResourceProvider.getInstance().format(R.string.fentetra_game_winning_ward_msg_tip, winningContent.getUser_name(),
                     Integer.valueOf(winningContent.getGet_gold_number()), winningContent.getGame_name())
                     : ResourceProvider.getInstance().format(R.string.game_winning_ward_msg_tip, winningContent.getUser_name(),
                     Integer.valueOf(winningContent.getGet_gold_number()), winningContent.getGame_name());
            }

            this.messageText.setText(text);
            this.bottomLayout.setOnClickListener(new MessageActionClickListener(this, winningContent, 5));
         } else if(content instanceof JoinChatroomMsgContent) {
            JoinChatroomMsgContent joinContent = (JoinChatroomMsgContent)content;
            // Only joins from watch source 121 set text here, matching the rule in getItemViewType
            // that sent them to this layout.
            if(joinContent != null && joinContent.getCommonData().watchSource == 121) {
               String text = ResourceProvider.getInstance().getString(R.string.invite_newuser_send_success);
               ChatMessageListController.showTextWithSender(ChatMessageListController.this, this.messageText, joinContent, text, joinContent.getName(),
                     this.textColor);
               if(ChatMessageListController.this.isHost) {
                  this.bottomLayout.setVisibility(0);
                  this.startImg.setImageResource(R.drawable.chat_msg_say_hi_ic);
                  this.buttonText.setText(R.string.beauty_recommend_click_sayhi);
                  // The enabled state follows isCanClick; the listener is set either way.
                  if(joinContent.isCanClick()) {
                     this.setButtonEnabled(true);
                  } else {
                     this.setButtonEnabled(false);
                  }

                  this.bottomLayout.setOnClickListener(new MessageActionClickListener(this, joinContent, 4));
               }
            }
         } else if(content instanceof SysmsgControlMsgContent) {
            SysmsgControlMsgContent sysContent = (SysmsgControlMsgContent)content;
            if(ChatMessageListController.isBasketballGame(ChatMessageListController.this, sysContent)) {
               this.startImg.setImageResource(R.drawable.icon_basketball_message);
               this.buttonText.setText(R.string.basketball_cheer_button);
               String userName = "";
               try {
                  String extra = sysContent.getExtra();
                  // A bad or missing extra JSON leaves the name empty.
                  userName = new JSONObject(extra).optString("userName");
               } catch (Exception e1) {
               }

               this.messageText.setText(ResourceProvider.getInstance().format(R.string.basketball_cheer_tip, userName));
               this.arrowImg.setVisibility(8);
               this.bottomLayout.setVisibility(sysContent.isCanClick() ? 0 : gone);
               this.bottomLayout.setOnClickListener(new ChatMessageListController$GuideMessageViewHolder$8(this, sysContent));
            } else {
               this.bottomLayout.setVisibility(8);
               this.startImg.setImageResource(R.drawable.icon_lucky_turnaplte_ward);
               this.buttonText.setText(R.string.game_winning_ward_play_tip);
               // Other system messages here show their extra string as plain text, with the button
               // hidden.
               this.messageText.setText(sysContent.getExtra());
               this.bottomLayout.setOnClickListener(new MessageActionClickListener(this, sysContent, 3));
            }
         }
      }
   }

   /**
    * Host gift layout, view type 3: one text line with the sender prefix and gift image.
    * applyStyle uses this.style like the chat row, but without bubbles.
    */
   public class HostGiftViewHolder extends BaseChatMessageViewHolder {
      public HostGiftViewHolder(View view) {
         super(view);
         this.messageText = (EmojiTextView)view.findViewById(R.id.message_content);
      }

      /**
       * Same resets as the chat row, without the bubble or artifact frame and without a width
       * limit.
       */
      @Override
      @SuppressLint("WrongConstant")
      public void applyStyle() {
         Rect rect = ChatMessageStyle.getContentPadding(this.style);
         this.itemLayout.setPadding(rect.left, rect.top, rect.right, rect.bottom);
         this.itemLayout.setOnClickListener(this);
         this.itemLayout.setOnLongClickListener(this);
         Drawable background = ChatMessageStyle.buildBackground(this.style);
         if(background != null) {
            this.itemLayout.setBackground(background);
         } else {
            int backgroundRes = ChatMessageStyle.resolveBackgroundRes(this.style);
            this.itemLayout.setBackgroundResource(backgroundRes);
         }

         this.textColor = ChatMessageStyle.resolveTextColor(this.style);
         this.messageText.setBackground(null);
         this.messageText.setTag(null);
         this.messageText.setShadowLayer(3.0F, 0.0F, 2.0F, R.color.black);
         this.messageText.setPadding(0, 0, 0, 0);
         this.messageText.setTag(null);
         this.messageText.setSingleLine(false);
         this.messageText.setEllipsize(null);
         this.messageText.setTextSize(15.0F);
         if(Build.VERSION.SDK_INT >= 23) {
            this.messageText.setBreakStrategy(0);
         }
      }

      /**
       * Works out name, price and count for each content type and picks a template by countType.
       * Stars always use 260, and 512 is a fentetra gift. Price is count × unit value, e.g. 5 ×
       * 20 = 100.
       */
      @Override
      public void bind(MessageContent content) {
         super.bind(content);
         boolean isGift = content instanceof GiftMsgContent;
         String param2;
         int count;
         int recharge;
         int countType;
         String param1;
         String name;
         int price;
         if(isGift) {
            GiftMsgContent giftContent = (GiftMsgContent)content;
            name = giftContent.getName();
            param1 = giftContent.getParam1();
            param2 = giftContent.getParam2();
            int giftKValue = giftContent.mGiftKValue;
            // Price uses the raw gift count times the unit value, while count includes the grade.
            // Example: 5 gifts at grade 3 with unit value 20 give price 100 and count 15.
            price = giftContent.getGiftCount() * giftKValue;
            countType = giftContent.mCountType;
            if(!giftContent.isGradeGift()) {
               count = giftContent.getGiftCount();
            } else {
               int gradeCount = giftContent.getGradeCount();
               int giftCount = giftContent.getGiftCount();
               count = giftCount * gradeCount;
            }

            recharge = 0;
         } else if(content instanceof StarMsgContent) {
            StarMsgContent starContent = (StarMsgContent)content;
            name = starContent.getMyName();
            param1 = starContent.getParam1();
            param2 = starContent.getParam2();
            // The star value must be numeric; parseInt throws otherwise.
            int star = Integer.parseInt(starContent.getStar());
            price = starContent.getGiftCount() * star;
            recharge = starContent.getIsRecharge() == 1 ? 1 : 0;
            if(starContent.isGradeGift()) {
               int gradeCount = starContent.getGradeCount();
               count = starContent.getGiftCount() * gradeCount;
            } else {
               count = starContent.getGiftCount();
            }

            countType = 260;
         } else if(!(content instanceof GiftDiamondMsgContent)) {
            recharge = 0;
            count = 1;
            countType = 0;
            param2 = "";
            name = "";
            param1 = "";
            price = 0;
         } else {
            GiftMsgContent diamondContent = (GiftDiamondMsgContent)content;
            name = diamondContent.getName();
            param1 = diamondContent.getParam1();
            param2 = diamondContent.getParam2();
            int giftKValue = diamondContent.mGiftKValue;
            price = diamondContent.getGiftCount() * giftKValue;
            countType = diamondContent.mCountType;
            if(!diamondContent.isGradeGift()) {
               count = diamondContent.getGiftCount();
            } else {
               int gradeCount = diamondContent.getGradeCount();
               int giftCount = diamondContent.getGiftCount();
               count = giftCount * gradeCount;
            }

            recharge = 0;
         }

         String text;
         // For 512, a host tip or a user tip is chosen by whether the signed-in account is the
         // receiver. Other count types pick a template from the switch, and unknown ones give an
         // empty text.
         if(countType != 512) {
            switch(countType) {
            case 257:
               text = ResourceProvider.getInstance().format(R.string.host_receive_thanks, name, param2, price, name, count);
               break;
            case 258:
               text = ResourceProvider.getInstance().format(R.string.host_receive_withdraw, name, param2, price, count);
               break;
            case 259:
               text = ResourceProvider.getInstance().format(R.string.host_receive_normal, name, param2, price, count);
               break;
            case 260:
               if(recharge != 0) {
                  text = ResourceProvider.getInstance().format(R.string.task_host_receive_star_recharge, name, price);
               } else {
                  text = ResourceProvider.getInstance().format(R.string.task_host_receive_star, name, price, count);
               }
               break;
            case 261:
            case 263:
               text = ResourceProvider.getInstance().format(R.string.cardgame_host_receive1, name);
               break;
            case 262:
               text = ResourceProvider.getInstance().format(R.string.cardgame_host_receive2, name);
               break;
            case 264:
               // Count types 264 and 265 show the gold value as price when it parses; otherwise
               // the computed price stays.
               if(isGift) {
                  String gold = ((GiftMsgContent)content).getGold();
                  try {
                     price = Integer.parseInt(gold);
                  } catch (Exception e1) {
                     e1.getMessage();
                  }
               }

               text = ResourceProvider.getInstance().format(R.string.host_receive_super_lucky_gift, name, param2, price, name, count);
               break;
            case 265:
               if(isGift) {
                  GiftMsgContent giftContent = (GiftMsgContent)content;
                  String gold = giftContent.getGold();
                  try {
                     price = Integer.parseInt(gold);
                  } catch (Exception e1) {
                     e1.getMessage();
                  }

                  String giftParam2 = giftContent.getParam2();
                  String eggName = giftContent.getEggName();
                  text = ResourceProvider.getInstance().format(R.string.host_receive_smash_golden_egg_msg, name, eggName, count, giftParam2, price, name);
               } else {
                  text = "";
               }
               break;
            case 272:
               if(isGift) {
                  GiftMsgContent giftContent = (GiftMsgContent)content;
                  String giftParam2 = giftContent.getParam2();
                  String eggName = giftContent.getEggName();
                  int expAdd = giftContent.getExpAdd();
                  text = ResourceProvider.getInstance().format(R.string.audience_receive_smash_golden_egg_msg, name, eggName, count, giftParam2, expAdd);
               } else {
                  text = "";
               }
               break;
            case 273:
               if(isGift) {
                  GiftMsgContent giftContent = (GiftMsgContent)content;
                  text = ResourceProvider.getInstance().format(R.string.smash_golden_egg_msg, giftContent.getName(), giftContent.getGiftCount(), giftContent.getEggName());
               } else {
                  text = "";
               }
               break;
            case 274:
               if(isGift) {
                  GiftMsgContent giftContent = (GiftMsgContent)content;
                  // Group double hit shows the unit value alone as the price.
                  price = giftContent.mGiftKValue;
                  text = ResourceProvider.getInstance().format(R.string.gift_message_host_group_double_hit, giftContent.getName(), 1, giftContent.getParam2(),
                        giftContent.getGradeCount(), price);
               } else {
                  text = "";
               }
               break;
            default:
               text = "";
               break;
            }
         } else if(isGift) {
            if(TextUtils.equals(((GiftMsgContent)content).getrUid(), AccountManager2.INSTANCE.getUserId())) {
               text = ResourceProvider.getInstance().format(R.string.lucky_fentetra_message_host_tip, name, count, param2, name);
            } else {
               text = ResourceProvider.getInstance().format(R.string.lucky_fentetra_message_user_tip, name, count, param2, name);
            }
         } else {
            text = "";
         }

         if(isGift) {
            GiftMsgContent giftContent = (GiftMsgContent)content;
            // Lock type and naming cases then replace the count-type text. Example: a gift passing
            // isLockType23 with new-user step 1 uses the step 1 guide text, whatever its count
            // type.
            int lockType = giftContent.getLockType();
            if(GiftInfo.isLockType23(lockType)) {
               int newUserGiftStep = giftContent.getNewUserGiftStep();
               int guideStep = GuideManager.NONE;
               if(newUserGiftStep == 1) {
                  text = ResourceProvider.getInstance().format(R.string.message_host_new_user_guide_1, name, param2);
               } else {
                  text = ResourceProvider.getInstance().format(R.string.message_host_new_user_guide_0, name, param2);
               }
            } else if(GiftInfo.isLockType100Static(lockType)) {
               try {
                  price = Integer.parseInt(giftContent.getGold());
               } catch (Exception e1) {
               }

               text = ResourceProvider.getInstance().format(R.string.message_host_hand_gift, name, param2, price);
            } else if(GiftInfo.isFinanType40(lockType)) {
               // A grade count of 0 or less is shown as 1.
               int gradeCount = giftContent.getGradeCount() <= 0 ? 1 : giftContent.getGradeCount();
               text = ResourceProvider.getInstance().format(R.string.message_host_lucky_flop_gift, name, param2, StringConcat.intConcat(gradeCount, ""), giftContent.getGold());
            } else if(GiftInfo.isSceneType27(lockType)) {
               try {
                  price = Integer.parseInt(giftContent.getGold());
               } catch (Exception e1) {
               }

               text = ResourceProvider.getInstance().format(R.string.custom_gift_send_host_msg, name, param2, StringConcat.intConcat(price, ""));
            } else if(giftContent.isNaming() && !TextUtils.isEmpty(giftContent.getNamingUid())) {
               try {
                  price = Integer.parseInt(giftContent.getGold());
               } catch (Exception e1) {
               }

               int gradeCount = giftContent.getGradeCount() <= 0 ? 1 : giftContent.getGradeCount();
               text = ResourceProvider.getInstance().format(R.string.naming_gift_send_host_msg, name, param2, String.valueOf(gradeCount), StringConcat.intConcat(price, ""),
                     giftContent.getNamingName());
            }
         }

         // Count type 273 shows the whole text in the guardian color, with no name prefix or
         // icons. Every other type cuts the name off and rebuilds it through setUserInfo with the
         // gift image.
         if(countType == 273) {
            int color = ResourceProvider.getInstance().getColor(R.color.color_chat_message_list_guardin);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(new ForegroundColorSpan(color), 0, text.length(), 18);
            this.messageText.setText(builder);
         } else {
            // Assumes the template starts with the sender name.
            String message = text.substring(name.length());
            ChatMessageListController.this.setUserInfo(this.messageText, (BaseContent)content, message, name, this.textColor, param1, "gift_image",
                  ChatMessageListController.avatarSize);
         }
      }
   }

   /**
    * View type 15, the host side of lock type 38 gifts. contentNew carries the receive line with
    * prefix and gift image, and messageText carries the dress text.
    */
   public class HostPersonPageDressViewHolder extends BaseChatMessageViewHolder {
      public EmojiTextView contentNew;

      public HostPersonPageDressViewHolder(View view) {
         super(view);
         this.messageText = (EmojiTextView)view.findViewById(R.id.message_content);
         this.contentNew = (EmojiTextView)view.findViewById(R.id.message_content_new);
      }

      /**
       * Both text views get the plain list background, the content padding and the style's text
       * color.
       */
      @Override
      @SuppressLint("WrongConstant")
      public void applyStyle() {
         Rect rect = ChatMessageStyle.getContentPadding(this.style);
         this.itemLayout.setPadding(rect.left, rect.top, rect.right, rect.bottom);
         this.itemLayout.setOnClickListener(this);
         this.itemLayout.setOnLongClickListener(this);
         Drawable background = ChatMessageStyle.buildBackground(this.style);
         if(background != null) {
            this.itemLayout.setBackground(background);
         } else {
            int backgroundRes = ChatMessageStyle.resolveBackgroundRes(this.style);
            this.itemLayout.setBackgroundResource(backgroundRes);
         }

         this.textColor = ChatMessageStyle.resolveTextColor(this.style);
         this.messageText.setBackgroundResource(R.drawable.bg_message_list_normal);
         this.contentNew.setBackgroundResource(R.drawable.bg_message_list_normal);
         this.messageText.setPadding(rect.left, rect.top, rect.right, rect.bottom);
         this.contentNew.setPadding(rect.left, rect.top, rect.right, rect.bottom);
         this.messageText.setShadowLayer(3.0F, 0.0F, 2.0F, R.color.black);
         this.contentNew.setShadowLayer(3.0F, 0.0F, 2.0F, R.color.black);
         this.messageText.setTextSize(15.0F);
         this.contentNew.setTextSize(15.0F);
         this.messageText.setTextColor(this.textColor);
         this.contentNew.setTextColor(this.textColor);
         if(Build.VERSION.SDK_INT >= 23) {
            this.messageText.setBreakStrategy(0);
            this.contentNew.setBreakStrategy(0);
         }
      }

      @Override
      public void bind(MessageContent content) {
         super.bind(content);
         boolean isGift = content instanceof GiftMsgContent;
         // Non-gift content gives an empty name and gift and a price of 0.
         String param2 = "";
         int count;
         String param1;
         int price;
         String name;
         if(isGift) {
            GiftMsgContent giftContent = (GiftMsgContent)content;
            name = giftContent.getName();
            param1 = giftContent.getParam1();
            param2 = giftContent.getParam2();
            int giftKValue = giftContent.mGiftKValue;
            price = giftContent.getGiftCount() * giftKValue;
            if(giftContent.isGradeGift()) {
               int gradeCount = giftContent.getGradeCount();
               count = giftContent.getGiftCount() * gradeCount;
            } else {
               count = giftContent.getGiftCount();
            }
         } else {
            name = "";
            param1 = "";
            count = 1;
            price = 0;
         }

         String receiveText = ResourceProvider.getInstance().format(R.string.host_receive_normal, name, param2, price, count);
         String dressText = ResourceProvider.getInstance().format(R.string.person_dress_host_messagefollow, name, param2);
         String message = receiveText.substring(name.length());
         ChatMessageListController.this.setUserInfo(this.contentNew, (BaseContent)content, message, name, this.textColor, param1, "gift_image",
               ChatMessageListController.avatarSize);
         this.messageText.setText(dressText);
      }
   }

   /**
    * View type 14, the audience side of lock type 38 gifts. The gift line goes into contentNew,
    * and a follow-up line with a button goes into messageText.
    */
   public class LMPersonPageDressViewHolder extends BaseChatMessageViewHolder {
      public int buttonTextColor;
      public EmojiTextView contentNew;
      public View bottomLayout;
      public TextView buttonText;
      public BaseImageView startImg;
      public BaseImageView arrowImg;

      public LMPersonPageDressViewHolder(View view) {
         super(view);
         this.messageText = (EmojiTextView)view.findViewById(R.id.message_content);
         this.contentNew = (EmojiTextView)view.findViewById(R.id.message_content_new);
         this.bottomLayout = view.findViewById(R.id.layout_bottom_button);
         this.buttonText = (TextView)view.findViewById(R.id.message_button_content);
         this.startImg = (BaseImageView)view.findViewById(R.id.img_start);
         this.arrowImg = (BaseImageView)view.findViewById(R.id.img_arrow);
      }

      /**
       * Fixed guide styling like GuideMessageViewHolder, applied to both text views.
       */
      @Override
      public void applyStyle() {
         int defaultStyle = ChatMessageStyle.DEFAULT_STYLE;
         this.textColor = ChatMessageStyle.resolveTextColor(new MessageStyle(2));
         this.buttonTextColor = ChatMessageStyle.getGuideColor();
         Rect rect = ChatMessageStyle.getContentPadding(new MessageStyle(MessageStyle.KIND_GUIDE));
         this.bottomLayout.setVisibility(0);
         this.bottomLayout.setBackgroundResource(R.drawable.bg_message_list_guide);
         this.itemLayout.setClickable(true);
         this.itemLayout.setEnabled(true);
         this.itemLayout.setOnClickListener(this);
         this.itemLayout.setOnLongClickListener(this);
         this.buttonText.setVisibility(0);
         this.buttonText.setTextSize(15.0F);
         this.buttonText.setTextColor(this.buttonTextColor);
         this.startImg.setVisibility(0);
         this.arrowImg.setVisibility(0);
         this.messageText.setVisibility(0);
         this.contentNew.setVisibility(0);
         this.messageText.setBackgroundResource(R.drawable.bg_message_list_normal);
         this.contentNew.setBackgroundResource(R.drawable.bg_message_list_normal);
         this.messageText.setPadding(rect.left, rect.top, rect.right, rect.bottom);
         this.contentNew.setPadding(rect.left, rect.top, rect.right, rect.bottom);
         this.messageText.setShadowLayer(3.0F, 0.0F, 2.0F, R.color.black);
         this.contentNew.setShadowLayer(3.0F, 0.0F, 2.0F, R.color.black);
         this.messageText.setTextSize(15.0F);
         this.contentNew.setTextSize(15.0F);
         this.messageText.setTextColor(this.textColor);
         this.contentNew.setTextColor(this.textColor);
         if(Build.VERSION.SDK_INT >= 23) {
            this.messageText.setBreakStrategy(0);
            this.contentNew.setBreakStrategy(0);
         }
      }

      @Override
      public void bind(MessageContent content) {
         super.bind(content);
         if(content instanceof GiftMsgContent) {
            GiftMsgContent giftContent = (GiftMsgContent)content;
            if(giftContent != null) {
               EmojiTextView newText = this.contentNew;
               String param1 = giftContent.getParam1();
               String giftText = ResourceProvider.getInstance().format(R.string.send_gift, giftContent.getParam2());
               String toText = ChatMessageListController.isVcallGift(ChatMessageListController.this, giftContent)
                     && !TextUtils.isEmpty(giftContent.getrName())
                     ? ResourceProvider.getInstance().format(R.string.send_gift_to, giftContent.getParam2(), giftContent.getrName()) : giftText;
               String voteText = giftContent.getVoteCnt() != 0 && !TextUtils.isEmpty(giftContent.getReceiverName())
                     ? ResourceProvider.getInstance().format(R.string.voice_vote_ticket_msg, giftContent.getReceiverName(), "" + giftContent.getVoteCnt())
                     : toText;
               // Text precedence matches the gift branch of the chat row: plain, vcall receiver,
               // votes, then group double hit.
               String text = GiftAnimator.shouldShowCount(giftContent.getAnimationType(), giftContent.getGradeCount(),
                     ChatMessageListController.this.groupDoubleHitEnabled, false)
                     ? ResourceProvider.getInstance().format(R.string.gift_message_audience_group_double_hit, Integer.valueOf(1),
                     giftContent.getParam2(), Integer.valueOf(giftContent.getGradeCount())) : voteText;
               ChatMessageListController.this.setUserInfo(newText, giftContent, text, giftContent.getName(), this.textColor, param1, "gift_name",
                     ChatMessageListController.avatarSize);
               // The sender sees the send variant and others the audience variant; the click
               // listener also gets this flag.
               boolean isSelf = AccountManager2.INSTANCE.getUserId().equals(giftContent.getUid());
               if(isSelf) {
                  this.messageText.setText(ResourceProvider.getInstance().format(R.string.person_dress_send_messagefollow, giftContent.getParam2()));
                  this.buttonText.setText(ResourceProvider.getInstance().getString(R.string.person_dress_send_messagefollow_btn));
               } else {
                  this.messageText.setText(ResourceProvider.getInstance().format(R.string.person_dress_audience_messagefollow, giftContent.getName(),
                        giftContent.getParam2()));
                  this.buttonText.setText(ResourceProvider.getInstance().getString(R.string.person_dress_audience_messagefollow_btn));
               }

               this.bottomLayout.setVisibility(0);
               this.startImg.setVisibility(8);
               this.bottomLayout.setOnClickListener(new ChatMessageListController$LMPersonPageDressViewHolder$1(this, isSelf, giftContent));
            }
         }
      }
   }

   /**
    * View type 13, for system control messages other than the basketball game.
    */
   public class NamingGiftHolder extends BaseChatMessageViewHolder {
      public View itemRoot;
      public TextView contentText;

      public NamingGiftHolder(View view, ViewGroup group) {
         super(view, group);
         this.itemRoot = view;
         this.contentText = (TextView)view.findViewById(R.id.naming_gift_chat_msg_text);
      }

      @Override
      public void bind(MessageContent content) {
         super.bind(content);
         if(content instanceof SysmsgControlMsgContent) {
            SysmsgControlMsgContent sysContent = (SysmsgControlMsgContent)content;
            try {
               // The extra JSON gives rank, giftName and giftIcon. gift_image is passed as a
               // format argument so the icon lands where the string places it. Invalid JSON leaves
               // the text unchanged, but the click listener is still set.
               JSONObject object = new JSONObject(sysContent.getExtra());
               // The get type shows the rank; any other type uses the loss wording.
               String text = sysContent.getType() == SysmsgControlMsgContent.TypeEm.SYSMSG_TYPE_NAMING_GIFT_GET.getType()
                     ? ResourceProvider.getInstance().format(R.string.naming_gift_chat_list_get_top, object.optString("rank"), "gift_image",
                     object.optString("giftName"))
                     : ResourceProvider.getInstance().format(R.string.naming_gift_chat_list_loss_top, "gift_image", object.optString("giftName"));
               this.contentText.setText(text);
               ChatMessageListController.this.setImageSpanAt(this.contentText, object.optString("giftIcon"), ChatMessageListController.avatarSize,
                     "gift_image");
            } catch (JSONException e1) {
               e1.printStackTrace();
            }

            this.itemRoot.setOnClickListener(new MessageActionClickListener(this, content, 0));
         }
      }

      @Override
      public void applyStyle() {
      }
   }

   /**
    * View type 8. getItemViewType routes only NewBroadcasterGuideMsgContent here, which is what
    * the unchecked cast in bind depends on.
    */
   public class NewBroadcasterGuideViewHolder extends BaseChatMessageViewHolder {
      public static final int DEFAULT_VALUE = 0;
      public BaseImageView iconView;
      public TextView textView;
      public LMCommonImageView goView;

      public NewBroadcasterGuideViewHolder(View view) {
         super(view);
         this.iconView = (BaseImageView)view.findViewById(R.id.new_broadcaster_guide_icon);
         this.textView = (TextView)view.findViewById(R.id.new_broadcaster_guide_text);
         this.goView = (LMCommonImageView)view.findViewById(R.id.new_broadcaster_guide_go);
      }

      @Override
      public void applyStyle() {
      }

      @Override
      public void bind(MessageContent content) {
         super.bind(content);
         NewBroadcasterGuideMsgContent guideContent = (NewBroadcasterGuideMsgContent)content;
         String action = guideContent.getAction();
         // follow uses its own action listener, while share and watch forward taps to the host
         // through onClick. Any other action sets nothing. A null action throws, since a switch on
         // a String calls hashCode.
         switch(action) {
         case "follow":
            this.textView.setText(guideContent.getContent());
            this.iconView.setImageResource(R.drawable.follow_new);
            this.goView.setImageResource(R.drawable.live_game_vote_message_right);
            this.itemView.setOnClickListener(new MessageActionClickListener(this, guideContent, 1));
            break;
         case "share": {
            CharSequence text = guideContent.getContent();
            this.iconView.setImageResource(R.drawable.share_icon_live_message_share_button);
            this.goView.setImageResource(R.drawable.live_game_vote_message_right);
            this.textView.setText(text);
            this.itemView.setOnClickListener(this);
            break;
         }
         case "watch": {
            CharSequence text = guideContent.getContent();
            this.iconView.setImageResource(R.drawable.ic_speak_white);
            this.textView.setText(text);
            this.goView.setImageResource(R.drawable.live_game_vote_message_right);
            this.itemView.setOnClickListener(this);
            break;
         }
         default:
            break;
         }
      }
   }

   /**
    * View type 9: joins marked receive-first and TelneVel notices, each with an icon and a text,
    * and a tap forwarded to the host.
    */
   public class SayHiMessageViewHolder extends BaseChatMessageViewHolder {
      public LMCommonImageView startImg;

      public SayHiMessageViewHolder(View view, ViewGroup group) {
         super(view, group);
         this.startImg = (LMCommonImageView)view.findViewById(R.id.img_start);
         this.messageText = (EmojiTextView)view.findViewById(R.id.message_content);
         LMCommonImageView giftView = (LMCommonImageView)view.findViewById(R.id.gift_img);
      }

      @Override
      public void bind(MessageContent content) {
         super.bind(content);
         if(content instanceof JoinChatroomMsgContent) {
            JoinChatroomMsgContent joinContent = (JoinChatroomMsgContent)content;
            // Without a logo, the start image keeps whatever it showed before.
            if(!TextUtils.isEmpty(joinContent.getLogo())) {
               this.startImg.displayImage(joinContent.getLogo(), R.drawable.default_icon, null);
            }

            this.messageText.setText(ResourceProvider.getInstance().format(R.string.newuser_sayhi_guide, joinContent.getName()));
            this.itemLayout.setOnClickListener(this);
         } else if(content instanceof TelneVelNotifyMsgContent) {
            TelneVelNotifyMsgContent chainContent = (TelneVelNotifyMsgContent)content;
            if(chainContent != null) {
               String userName = chainContent.getUserName();
               String text = ChatMessageListController.this.context.getResources().getString(R.string.box_chain_msg_tip, userName);
               this.startImg.setImageResource(R.drawable.chat_msg_box_chain_ic);
               this.messageText.setText(text);
               this.itemLayout.setOnClickListener(this);
            }
         }
      }

      @Override
      public void applyStyle() {
      }
   }

   /**
    * View type 17, for gifts passing isLockType43Static whose upgrade info has up set.
    */
   public class UpgradgeGiftViewHolder extends BaseChatMessageViewHolder {
      public int buttonTextColor;
      public View bottomLayout;
      public TextView buttonText;

      public UpgradgeGiftViewHolder(View view) {
         super(view);
         this.messageText = (EmojiTextView)view.findViewById(R.id.message_content);
         this.bottomLayout = view.findViewById(R.id.layout_bottom_button);
         this.buttonText = (TextView)view.findViewById(R.id.message_button_content);
         ((BaseImageView)view.findViewById(R.id.img_start)).setVisibility(8);
         BaseImageView arrowImg = (BaseImageView)view.findViewById(R.id.img_arrow);
      }

      /**
       * Here the style's background goes on the text view, not the whole row, and the button uses
       * the guide color.
       */
      @Override
      @SuppressLint("WrongConstant")
      public void applyStyle() {
         Rect rect = ChatMessageStyle.getContentPadding(this.style);
         this.buttonTextColor = ChatMessageStyle.getGuideColor();
         this.itemLayout.setClickable(true);
         this.itemLayout.setEnabled(true);
         this.itemLayout.setOnClickListener(this);
         this.itemLayout.setOnLongClickListener(this);
         this.bottomLayout.setBackgroundResource(R.drawable.bg_message_list_guide);
         this.buttonText.setVisibility(0);
         this.buttonText.setTextSize(15.0F);
         this.buttonText.setTextColor(this.buttonTextColor);
         Drawable background = ChatMessageStyle.buildBackground(this.style);
         if(background != null) {
            this.messageText.setBackground(background);
         } else {
            int backgroundRes = ChatMessageStyle.resolveBackgroundRes(this.style);
            this.messageText.setBackgroundResource(backgroundRes);
         }

         this.textColor = ChatMessageStyle.resolveTextColor(this.style);
         this.messageText.setPadding(rect.left, rect.top, rect.right, rect.bottom);
         this.messageText.setShadowLayer(3.0F, 0.0F, 2.0F, R.color.black);
         this.messageText.setTextSize(15.0F);
         this.messageText.setTextColor(this.textColor);
         if(Build.VERSION.SDK_INT >= 23) {
            this.messageText.setBreakStrategy(0);
         }
      }

      @Override
      public void bind(MessageContent content) {
         super.bind(content);
         if(content instanceof GiftMsgContent) {
            final GiftMsgContent giftContent = (GiftMsgContent)content;
            String name = giftContent.getName();
            String param2 = giftContent.getParam2();
            int count;
            if(giftContent.isGradeGift()) {
               int gradeCount = giftContent.getGradeCount();
               count = giftContent.getGiftCount() * gradeCount;
            } else {
               count = giftContent.getGiftCount();
            }

            String uid = AccountManager2.INSTANCE.getUserId();
            int level;
            String iconUrl;
            // Without upgrade info the level shows as 1 and no icon URL is given, so setUserInfo
            // skips the image.
            if(giftContent.getUpGradeGiftInfo() != null) {
               iconUrl = giftContent.getUpGradeGiftInfo().iconUrl;
               level = giftContent.getUpGradeGiftInfo().level;
            } else {
               iconUrl = "";
               level = 1;
            }

            String text = ResourceProvider.getInstance().format(R.string.upgradge_send_gift_up_message, name, param2, count, level);
            // Audience members other than the sender get a button that opens the gift tab for this
            // gift, with request source 3 and sub source 8. The host and the sender get the host
            // wording and no button.
            if(!ChatMessageListController.this.isHost && !uid.equals(giftContent.getUid())) {
               this.buttonText.setVisibility(0);
               this.buttonText.setText(ResourceProvider.getInstance().getString(R.string.person_dress_audience_messagefollow_btn));
               this.bottomLayout.setVisibility(0);
               this.bottomLayout.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                     if(ChatMessageListController.this.fragmentCallback != null) {
                        ChatRequest.ChatRequestBuilder builder = new ChatRequest.ChatRequestBuilder();
                        builder.source = 3;
                        builder.subSource = 8;
                        ChatRequest request = new ChatRequest(builder);
                        ChatFragmentCallback callback = ChatMessageListController.this.fragmentCallback;
                        int giftTabId = giftContent.getGiftTabId();
                        String giftId = giftContent.getGiftId();
                        ((ChatFraBase.MessageListCallback)callback).openQuadeLio(giftTabId, giftId, request);
                     }
                  }
               });
            } else {
               text = ResourceProvider.getInstance().format(R.string.upgradge_send_gift_up_message_host, name, param2, count, level);
               this.bottomLayout.setVisibility(8);
            }

            ChatMessageListController.this.setUserInfo(this.messageText, giftContent, text, giftContent.getName(), this.textColor, iconUrl, "gift_image",
                  ChatMessageListController.avatarSize);
         }
      }
   }

   /**
    * View type 16, for gifts whose lock type passes isFinanType42.
    */
   public class BlindBoxGiftViewHolder extends BaseChatMessageViewHolder {
      public int buttonTextColor;
      public EmojiTextView contentNew;
      public View bottomLayout;
      public TextView buttonText;

      public BlindBoxGiftViewHolder(View view) {
         super(view);
         this.messageText = (EmojiTextView)view.findViewById(R.id.message_content);
         this.contentNew = (EmojiTextView)view.findViewById(R.id.message_content_new);
         this.bottomLayout = view.findViewById(R.id.layout_bottom_button);
         this.buttonText = (TextView)view.findViewById(R.id.message_button_content);
         ((BaseImageView)view.findViewById(R.id.img_start)).setVisibility(8);
         BaseImageView arrowImg = (BaseImageView)view.findViewById(R.id.img_arrow);
      }

      /**
       * Like the upgrade holder, but both text views get the style's background.
       */
      @Override
      @SuppressLint("WrongConstant")
      public void applyStyle() {
         Rect rect = ChatMessageStyle.getContentPadding(this.style);
         this.buttonTextColor = ChatMessageStyle.getGuideColor();
         this.itemLayout.setClickable(true);
         this.itemLayout.setEnabled(true);
         this.itemLayout.setOnClickListener(this);
         this.itemLayout.setOnLongClickListener(this);
         this.bottomLayout.setBackgroundResource(R.drawable.bg_message_list_guide);
         this.buttonText.setVisibility(0);
         this.buttonText.setTextSize(15.0F);
         this.buttonText.setTextColor(this.buttonTextColor);
         Drawable background = ChatMessageStyle.buildBackground(this.style);
         if(background != null) {
            this.messageText.setBackground(background);
            this.contentNew.setBackground(background);
         } else {
            int backgroundRes = ChatMessageStyle.resolveBackgroundRes(this.style);
            this.messageText.setBackgroundResource(backgroundRes);
            this.contentNew.setBackgroundResource(backgroundRes);
         }

         this.textColor = ChatMessageStyle.resolveTextColor(this.style);
         this.messageText.setPadding(rect.left, rect.top, rect.right, rect.bottom);
         this.contentNew.setPadding(rect.left, rect.top, rect.right, rect.bottom);
         this.messageText.setShadowLayer(3.0F, 0.0F, 2.0F, R.color.black);
         this.contentNew.setShadowLayer(3.0F, 0.0F, 2.0F, R.color.black);
         this.messageText.setTextSize(15.0F);
         this.contentNew.setTextSize(15.0F);
         this.messageText.setTextColor(this.textColor);
         this.contentNew.setTextColor(this.textColor);
         if(Build.VERSION.SDK_INT >= 23) {
            this.messageText.setBreakStrategy(0);
            this.contentNew.setBreakStrategy(0);
         }
      }

      @Override
      public void bind(MessageContent content) {
         super.bind(content);
         if(content instanceof GiftMsgContent) {
            final GiftMsgContent giftContent = (GiftMsgContent)content;
            String name = giftContent.getName();
            String param1 = giftContent.getParam1();
            String param2 = giftContent.getParam2();
            List<NamedCount> giveGoodsList = giftContent.getGiveGoodsList();
            // An out count of 0 or less is shown as 1.
            int outCount = giftContent.getOutCnt() <= 0 ? 1 : giftContent.getOutCnt();
            String text = ResourceProvider.getInstance().format(R.string.blindbox_gift_messagefollow, name, giftContent.getOriginGiftName(), param2, outCount)
                  .substring(name.length());
            ChatMessageListController.this.setUserInfo(this.contentNew, giftContent, text, name, this.textColor, param1, "gift_image", ChatMessageListController.avatarSize);
            // With goods to list, messageText shows the goods text followed by each formatted name
            // and count, joined by commas. Example: [("Rose", 2), ("Car", 1)] gives goodsText, a
            // space, the Rose entry, a comma, then the Car entry. Without goods, both the goods
            // text and the button hide.
            if(giveGoodsList != null && giveGoodsList.size() > 0) {
               String goodsText = ResourceProvider.getInstance().format(R.string.blindbox_gift_messagefollow_goods, name, param2);
               String uid = AccountManager2.INSTANCE.getUserId();
               // Audience members other than the sender get a button opening the original gift's
               // tab, with source 3 and sub source 6. Others get the host wording and no button.
               if(!ChatMessageListController.this.isHost && !uid.equals(giftContent.getUid())) {
                  this.buttonText.setVisibility(0);
                  this.buttonText.setText(ResourceProvider.getInstance().getString(R.string.person_dress_audience_messagefollow_btn));
                  this.bottomLayout.setVisibility(0);
                  this.bottomLayout.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                        if(ChatMessageListController.this.fragmentCallback != null) {
                           ChatRequest.ChatRequestBuilder builder = new ChatRequest.ChatRequestBuilder();
                           builder.source = 3;
                           builder.subSource = 6;
                           ChatRequest request = new ChatRequest(builder);
                           ChatFragmentCallback callback = ChatMessageListController.this.fragmentCallback;
                           int originGiftTabId = giftContent.getOriginGiftTabId();
                           String originGiftId = giftContent.getOriginGiftId();
                           ((ChatFraBase.MessageListCallback)callback).openQuadeLio(originGiftTabId, originGiftId, request);
                        }
                     }
                  });
               } else {
                  goodsText = ResourceProvider.getInstance().format(R.string.blindbox_gift_messagefollow_goods_host, name, param2);
                  this.bottomLayout.setVisibility(8);
               }

               StringBuilder builder = new StringBuilder(StringConcat.concatTwo(goodsText, " "));
               int size = giveGoodsList.size();
               for(int index = 0; index < size; index++) {
                  NamedCount item = giveGoodsList.get(index);
                  builder.append(ResourceProvider.getInstance().format(R.string.blindbox_gift_messagefollow_goods_count, item.name, Integer.valueOf(item.count)));
                  if(index != size - 1) {
                     builder.append(",");
                  }
               }

               this.messageText.setText(builder.toString());
               this.messageText.setVisibility(0);
            } else {
               this.bottomLayout.setVisibility(8);
               this.messageText.setVisibility(8);
            }
         }
      }
   }
}
