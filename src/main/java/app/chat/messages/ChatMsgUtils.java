/*
 * Static helpers for chat-room message display. They build a colored join line for a TextView,
 * turn counts and seconds into short text, build a top-aligned toast from a custom layout, and
 * give 30% of the screen width. They also pull the sender uid, name and text out of many message
 * content types into a ShareInfo. The methods share no state with each other, but the join-line
 * method sets text size and anti-aliasing on the shared CommonsSDK.paint before measuring with it.
 */
package app.chat.messages;

import static android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE;

import android.graphics.Rect;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.DensityUtil;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.torrovex.video.chat.activity.ShareInfo;
import com.torrovex.video.chat.msgcontent.AudioInteractMsgContent;
import com.torrovex.video.chat.msgcontent.BonusMsgContent;
import com.torrovex.video.chat.msgcontent.ChatMsgContent;
import com.torrovex.video.chat.msgcontent.ChatMultiMediaMsgContent;
import com.torrovex.video.chat.msgcontent.FollowActressMsgContent;
import com.torrovex.video.chat.msgcontent.GuideFollowMsgContent;
import com.torrovex.video.chat.msgcontent.NewUserGiftMsgContent;
import com.torrovex.video.chat.msgcontent.PraiseCountMsgContent;
import com.torrovex.video.chat.msgcontent.PraiseMsgContent;
import com.torrovex.video.chat.msgcontent.ShareVideoMsgContent;
import com.live.immsgmodel.GiftMsgContent;
import com.live.immsgmodel.JoinChatroomMsgContent;
import com.live.immsgmodel.StarMsgContent;
import com.live.immsgmodel.TreasureboxMsgContent;

import io.rong.imlib.model.MessageContent;

import app.pay.CommonUtils2;
import app.context.AppState;
import app.ui.toast.ToastUtils;
import app.resources.ResourceProvider;

public class ChatMsgUtils {
   /**
    * Builds the join text from the name and either the verify type or the join effect, then colors
    * the name and the remaining text with separate spans. The name is measured with the shared
    * paint at miniTextSize sp and trimmed when it is at least maxMsgTxtWidth dp wide. An empty
    * name skips the measuring.
    */
   public static void applyJoinMessage(JoinChatroomMsgContent joinChatroomMsgContent, TextView textView, int miniTextSize, int maxMsgTxtWidth) {
      ResourceProvider rp = ResourceProvider.getInstance();
      String str = rp.getString(R.string.voice_star_join);
      String nameStr = joinChatroomMsgContent.getName();
      boolean debugEnabled = CommonsSDK.debugEnabled;
      if (!TextUtils.isEmpty(nameStr)) {
         Rect localRect = new Rect();
         CommonsSDK.paint.setAntiAlias(true);
         CommonsSDK.paint.setTextSize(DensityUtil.spToPx(AppState.application, miniTextSize));
         CommonsSDK.paint.getTextBounds(nameStr, 0, nameStr.length(), localRect);
         // Shorten the name until it fits the maximum width, then add an ellipsis
         if (localRect.width() >= DensityUtil.dpToPx((float) maxMsgTxtWidth)) {
            do {
               nameStr = androidx.constraintlayout.core.widgets.analyzer.a_2.e(nameStr, 1, 0);
               CommonsSDK.paint.getTextBounds(nameStr, 0, nameStr.length(), localRect);
            } while (localRect.width() >= DensityUtil.dpToPx((float) maxMsgTxtWidth));
            nameStr = CommonUtils2.concatTwoStrings(nameStr, "...");
         }
      }
      ResourceProvider rp2 = ResourceProvider.getInstance();
      String guestJoin = rp2.getString(R.string.guest_join);
      String nameMsg = ResourceProvider.getInstance().getString(R.string.voice_star_listen);
      // The join effect code picks both the wording here and the span colors below, and verify
      // type 7 takes priority in both places.
      int e = joinChatroomMsgContent.getJoinEffectOld();

      String joinText;
      // Every branch except verify type 7 starts the text with the name and one space, and the
      // span offsets below rely on that layout.
      if (joinChatroomMsgContent.getVerifyType() == 7) {
         joinText = CommonUtils2.concatFiveStrings(str, " ", nameStr, " ", nameMsg);
      } else if (e == 2061) {
         joinText = CommonUtils2.newBuilderPair(nameStr, " ").append(ResourceProvider.getInstance().getString(R.string.pokemon_join)).toString();
      } else if(e != 2060 && e != 2064) {
         if (e == 2062) {
            joinText = CommonUtils2.newBuilderPair(nameStr, " ").append(ResourceProvider.getInstance().getString(R.string.guanrdian_join_msg_height)).toString();
         } else {
            joinText = CommonUtils2.concatThreeStrings(nameStr, " ", guestJoin);
         }
      } else {
         joinText =  CommonUtils2.newBuilderPair(nameStr, " ").append(ResourceProvider.getInstance().getString(R.string.guanrdian_join_msg)).toString();
      }

      final SpannableString spannable = new SpannableString(joinText);

      int head = ResourceProvider.getInstance().getColor(R.color.govoice_star_join);
      if (joinChatroomMsgContent.getVerifyType() == 7) {
         // Offsets follow the layout str, space, name, space, nameMsg. With a 4-character str and
         // the name "Ann", the spans cover 0–4, 5–8 and 9 to the end, leaving both spaces
         // uncolored.
         spannable.setSpan(new ForegroundColorSpan(-1), 0, str.length(), SPAN_INCLUSIVE_INCLUSIVE);
         spannable.setSpan(new ForegroundColorSpan(head), str.length() + 1, str.length() + 1 + nameStr.length(), SPAN_INCLUSIVE_INCLUSIVE);
         spannable.setSpan(new ForegroundColorSpan(-1), str.length() + 2 + nameStr.length(), joinText.length(), SPAN_INCLUSIVE_INCLUSIVE);
      } else if (e == 2040) {
         // The name span ends at the name length and the second span starts one past it, skipping
         // the separating space.
         spannable.setSpan(new ForegroundColorSpan(-13421773), 0, nameStr.length(), SPAN_INCLUSIVE_INCLUSIVE);
         spannable.setSpan(new ForegroundColorSpan(-13421773), nameStr.length() + 1, joinText.length(), SPAN_INCLUSIVE_INCLUSIVE);
      } else if (e == 2030) {
         spannable.setSpan(new ForegroundColorSpan(-13421773), 0, nameStr.length(), SPAN_INCLUSIVE_INCLUSIVE);
         spannable.setSpan(new ForegroundColorSpan(-13421773), nameStr.length() + 1, joinText.length(), SPAN_INCLUSIVE_INCLUSIVE);
      } else if (e == 2050) {
        spannable.setSpan(new ForegroundColorSpan(-8626124), 0, nameStr.length(), SPAN_INCLUSIVE_INCLUSIVE);
         spannable.setSpan(new ForegroundColorSpan(-1), nameStr.length() + 1, joinText.length(), SPAN_INCLUSIVE_INCLUSIVE);
      } else if (e == 2020 || e == 2001 || e == 2070 || e == 2002 || e == 2058 || e == 2054 || e == 2057 || e == 2080) {
         spannable.setSpan(new ForegroundColorSpan(-6570), 0, nameStr.length(), SPAN_INCLUSIVE_INCLUSIVE);
         spannable.setSpan(new ForegroundColorSpan(-1), nameStr.length() + 1, joinText.length(), SPAN_INCLUSIVE_INCLUSIVE);
      } else if (e == 2061) {
         // Only the name is colored for this effect, so the remaining text keeps the TextView's
         // own color.
         spannable.setSpan(new ForegroundColorSpan(-16711681), 0, nameStr.length(), SPAN_INCLUSIVE_INCLUSIVE);
      } else {
         spannable.setSpan(new ForegroundColorSpan(-1), 0, nameStr.length(), SPAN_INCLUSIVE_INCLUSIVE);
         spannable.setSpan(new ForegroundColorSpan(-1), nameStr.length() + 1, joinText.length(), SPAN_INCLUSIVE_INCLUSIVE);
      }
      textView.setText(spannable);
   }

   /**
    * Multiplies before dividing so integer division loses less: a 1080-pixel screen gives 324, and
    * a 1085-pixel screen gives 3255 / 10 = 325.
    */
   public static int getThirtyPercentWidth() {
      return 3 * DensityUtil.getScreenWidth() / 10;
   }

   /**
    * Shows whole thousands or millions plus one truncated decimal digit, and drops the decimal
    * when it is zero. For example, 999 stays "999", 1050 gives "1K", 1999 gives "1.9K" with no
    * rounding, and 2,500,000 gives "2.5M". Negative input matches no range and returns "0".
    */
   public static String formatCount(long paramLong) {
      StringBuffer localStringBuffer = new StringBuffer();
      if ((paramLong >= 0L) && (paramLong < 1000L)) {
         return localStringBuffer.append(paramLong).toString();
      }
      if ((paramLong >= 1000L) && (paramLong < 1000000L)) {
         int i = (int)(paramLong / 1000L);
         int j = (int)(paramLong % 1000L) / 100;
         if (j == 0)
         {
            return localStringBuffer.append(i).append("K").toString();
         }
         return localStringBuffer.append(i).append(".").append(j).append("K").toString();
      }
      if (paramLong >= 1000000L)
      {
         int k = (int)(paramLong / 1000000L);
         int m = (int)(paramLong % 1000000L) / 100000;
         if (m == 0)
         {
            return localStringBuffer.append(k).append("M").toString();
         }
         return localStringBuffer.append(k).append(".").append(m).append("M").toString();
      }
      return "0";
   }

   /**
    * Splits a count of seconds into hours, minutes and seconds, each padded to two digits. For
    * 3725, i = 5 and j = 62, which splits into 2 minutes and 1 hour, giving "01:02:05". Hours are
    * not wrapped, so 360000 seconds gives "100:00:00". Negative input returns null, so callers
    * must check for it.
    */
   public static String formatDuration(int paramInt)
   {
      if (paramInt < 0) {
         return null;
      }
      int i = paramInt % 60;
      int j = paramInt / 60;
      int k = j % 60;
      int m = j / 60;
      return String.format("%02d:%02d:%02d", new Object[] { Integer.valueOf(m), Integer.valueOf(k), Integer.valueOf(i) });
   }

   /**
    * Returns the toast without showing it, so the caller must call show(). The text appears in the
    * inflated notification layout, whose text view is as wide as the screen minus 20 dp, and the
    * toast is placed at the top of the screen.
    */
   public static Toast buildNotificationToast(String text) {
      Toast toast = ToastUtils.makeToast(AppState.application, "hello", Toast.LENGTH_LONG);
      View toastView = LayoutInflater.from(AppState.application).inflate(R.layout.toast_official_notification, null);
      TextView content = (TextView) toastView.findViewById(R.id.tv_content);
      content.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenWidthPx()-DensityUtil.dpToPx(20.0f), LinearLayout.LayoutParams.MATCH_PARENT));
      content.setText(text);
      toast.setView(toastView);
      toast.setGravity(Gravity.TOP, 0, 0);
      return toast;
   }

   /**
    * Counts up to 99999 are kept whole. Larger counts become thousands with one truncated decimal
    * and a lower-case k, unlike formatCount: 123456 gives 123, then 1234 % 10 = 4, so "123.4k".
    */
   public static String formatFansCount(int fans) {
      String fansCount = "";
      if (fans <= 99999) {
         fansCount =  CommonUtils2.concatStringInt(fansCount, fans);
      } else {
         fansCount = fans / 1000 + "." + (fans / 100) % 10 +"k";
      }
      return fansCount;
   }
   /**
    * Tests the content against each known type in order and takes the sender uid and name from the
    * first match. Only ChatMsgContent also supplies message text. Content of any other type leaves
    * all three values as empty strings.
    */
   public static ShareInfo extractSenderInfo(MessageContent content) {
      String name = "";
      String shareLabel = "";
      String uid = "";
      if (content instanceof ChatMsgContent) {
         ChatMsgContent msgContent = (ChatMsgContent) content;
         uid = msgContent.getsUid();
         name = ((ChatMsgContent) content).getName();
         shareLabel = ((ChatMsgContent) content).getMessage();
      } else if (content instanceof ChatMultiMediaMsgContent) {
         ChatMultiMediaMsgContent m = (ChatMultiMediaMsgContent) content;
         uid = m.getUid();
         name = m.getName();
      } else if (content instanceof JoinChatroomMsgContent) {
         JoinChatroomMsgContent m =  (JoinChatroomMsgContent) content;
         uid = m.getUid();
         name = m.getName();
      } else if (content instanceof PraiseCountMsgContent) {
         PraiseCountMsgContent msgContent = (PraiseCountMsgContent) content;
         uid = msgContent.getId();
         name = msgContent.getName();
      } else if (content instanceof FollowActressMsgContent) {
         FollowActressMsgContent m = (FollowActressMsgContent) content;
         uid = m.getUid();
         name = m.getName();
      } else if (content instanceof ShareVideoMsgContent) {
         ShareVideoMsgContent m = (ShareVideoMsgContent) content;
         uid = m.getUid();
         name = m.getMyName();
      } else if (content instanceof GiftMsgContent) {
         GiftMsgContent m = (GiftMsgContent) content;
         uid = m.getUid();
         name = m.getName();
      } else if (content instanceof PraiseMsgContent) {
         PraiseMsgContent m = (PraiseMsgContent) content;
         uid = m.getId();
         name = m.getName();
      } else if (content instanceof BonusMsgContent) {
         BonusMsgContent m = (BonusMsgContent) content;
         uid = m.getUserId();
         name = m.getUserNickname();
      } else if (content instanceof StarMsgContent) {
         StarMsgContent m = (StarMsgContent) content;
         uid = m.getUid();
         name = m.getMyName();
      } else if (content instanceof NewUserGiftMsgContent) {
         NewUserGiftMsgContent m = (NewUserGiftMsgContent) content;
         uid = m.getUid();
         name = m.getName();
      } else if (content instanceof TreasureboxMsgContent && ((TreasureboxMsgContent) content).sceneType != 3) {
         TreasureboxMsgContent m = (TreasureboxMsgContent) content;
         uid = m.senderUid;
         name = m.senderNickName;
      }
      else if (content instanceof GuideFollowMsgContent) {
         GuideFollowMsgContent m = (GuideFollowMsgContent) content;
         uid = m.getUid();
         name = m.getName();
      }
      else if(content instanceof AudioInteractMsgContent) {
         AudioInteractMsgContent i = (AudioInteractMsgContent) content;
         uid = i.getUid();
         name = i.getUname();
      }
      // Note where each value goes: label holds the uid, url holds the sender name and detail
      // holds the message text. Readers of ShareInfo must look for them in those fields.
      ShareInfo.Builder builder = new ShareInfo.Builder();
      builder.label = uid;
      builder.url = name;
      builder.detail = shareLabel;
      return new ShareInfo(builder);
   }

}
