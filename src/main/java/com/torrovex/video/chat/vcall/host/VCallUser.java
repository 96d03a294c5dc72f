/*
 * Describes one participant of the call list. It holds identity, avatar, level and contribution as
 * strings, plus call-state flags such as muted, camera, special and status. Users are built from a
 * server JSON object or from an interact entry message. equals matches on uid ignoring case.
 * compareTo sorts verify types 3 and 6 first, then higher contribution, then higher currentExp.
 * The static flags are shared by every instance and describe the room, not a user.
 */
package com.torrovex.video.chat.vcall.host;

import android.text.SpannableStringBuilder;

import app.user.callbacks.UiHelper;
import app.pay.StringHelper;

import com.torrovex.video.chat.msgcontent.InteractEntryMsgContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VCallUser implements Comparable {
   public String uid = "";
   public String nickname = "";
   public String face;
   public String regType;
   /**
    * Defaults of "0" let the comparison parsers work on users that never had these fields set.
    */
   public String verifyType = "0";
   public String contribution = "0";
   public String level;
   public String sort;
   public boolean muted = false;
   public boolean isVcallIng = false;
   public boolean cameraOn = true;
   public boolean isSpecial = false;
   public int type = 2;
   public long currentExp;
   public SpannableStringBuilder searchName;
   /**
    * The no-argument constructor sets this to IS_CLOSED.
    */
   public com.torrovex.video.chat.vcall.host.VCallUser.UserStatus userStatus;
   public long groupDivideDiamond;
   public List<String> contributionTop3;
   public boolean hasFlag;
   public int anchorLevel;
   public static boolean defaultVisible = true;
   /** Room-wide switches of the seat views: an audio room, a nine-seat beam live, the no-camera
    *  background, the viewer's own head view hidden, and the head overlay over the audience's seats. */
   public static boolean isAudioRoom;
   public static boolean isNineBeamLive;
   public static boolean showNoCameraBackground;
   public static boolean hideMyHeadView;
   public static boolean showHeadOverlay;
   /** Whether the user is verified, and wears an nft avatar. */
   public boolean isVerified;
   public boolean isNft;
   /** Set when the user may not apply for a seat. */
   public boolean applyDisabled;
   /** The user's score on the seat, and the unit it is shown in. */
   public long score;
   public String scoreUnit;

   /**
    * Its result goes into the otherInfo part of toString; here it is always "-".
    */
   public String getOtherInfo() {
      return "-";
   }

   /**
    * Returns null when inVisible is nonzero. It also returns null when any of uid, nickname, face,
    * reg_type, verify_type, contribution, level or sort is missing, because getString throws
    * JSONException. anchorlevel is optional and defaults to 0.
    */
   public static VCallUser parseFromJson(JSONObject object) {
      try {
         if(object.optInt("inVisible", 0) != 0) {
            return null;
         } else {
            VCallUser user = new VCallUser();
            user.uid = object.getString("uid");
            user.nickname = object.getString("nickname");
            user.face = object.getString("face");
            user.regType = object.getString("reg_type");
            user.verifyType = object.getString("verify_type");
            user.contribution = object.getString("contribution");
            user.level = object.getString("level");
            user.sort = object.getString("sort");
            user.anchorLevel = object.optInt("anchorlevel");
            return user;
         }
      } catch (JSONException e) {
         e.printStackTrace();
         return null;
      }
   }

   public final boolean isSpecialType(Integer verify) {
      // Verify types 3 and 6 count as special in ordering.
      return verify.intValue() == 3 || verify.intValue() == 6;
   }

   /**
    * -1 when only this user is special, 1 when only the other is, 0 otherwise. For example, this
    * "3" against other "0" gives -1, so this user sorts first.
    */
   public final int compareVerifyType(VCallUser other) {
      Integer ownType = Integer.parseInt(this.verifyType);
      Integer otherType = Integer.parseInt(other.verifyType);
      if(this.isSpecialType(ownType) && this.isSpecialType(otherType)) {
         return 0;
      } else if(!this.isSpecialType(ownType) && this.isSpecialType(otherType)) {
         return 1;
      } else {
         return this.isSpecialType(ownType) && !this.isSpecialType(otherType)?-1:0;
      }
   }

   /**
    * Orders by contribution from high to low: with this at "500" and other at "200" the diff is
    * 300, giving -1. Non-numeric strings throw NumberFormatException.
    */
   public final int compareContribution(VCallUser other) {
      Long ownValue = Long.parseLong(this.contribution);
      Long otherValue = Long.parseLong(other.contribution);
      long diff = ownValue - otherValue;
      return diff > 0L?-1:(diff < 0L?1:0);
   }

   public int compareTo(Object o) {
      VCallUser other = (VCallUser)o;
      // The same object compares as 1, not 0.
      if(this == other) {
         return 1;
      } else if(this.compareVerifyType(other) == 0) {
         if(this.compareContribution(other) == 0) {
            // Final tie-breaker puts higher currentExp first, in the same way as contribution.
            Long ownExp = this.currentExp;
            Long otherExp = other.currentExp;
            long diff = ownExp - otherExp;
            byte result;
            if(diff > 0L) {
               result = -1;
            } else if(diff >= 0L) {
               result = 0;
            } else {
               result = 1;
            }

            return result;
         } else {
            return this.compareContribution(other);
         }
      } else {
         return this.compareVerifyType(other);
      }
   }

   public VCallUser() {
      this.userStatus = com.torrovex.video.chat.vcall.host.VCallUser.UserStatus.IS_CLOSED;
      this.groupDivideDiamond = 0L;
      this.contributionTop3 = new ArrayList<>();
   }

   /**
    * Two users are equal when their uids match ignoring case, whatever their other fields.
    */
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o instanceof VCallUser) {
         VCallUser other = (VCallUser)o;
         if(this.uid.equalsIgnoreCase(other.uid)) {
            return true;
         }
      }

      return false;
   }

   public String toString() {
      StringBuilder builder = StringHelper.newBuilderWith("VCallUser{uid='");
      UiHelper.appendCharJoin(builder, this.uid, '\'', ", nickname='");
      UiHelper.appendCharJoin(builder, this.nickname, '\'', ", face='");
      UiHelper.appendCharJoin(builder, this.face, '\'', ", reg_type='");
      UiHelper.appendCharJoin(builder, this.regType, '\'', ", verify_type='");
      UiHelper.appendCharJoin(builder, this.verifyType, '\'', ", contribution='");
      UiHelper.appendCharJoin(builder, this.contribution, '\'', ", level='");
      UiHelper.appendCharJoin(builder, this.level, '\'', ", sort='");
      UiHelper.appendCharJoin(builder, this.sort, '\'', ", isVcallIng=");
      return builder.append(this.isVcallIng)
              .append(", searchName=").append((Object)this.searchName)
              .append(", IsSpecial=").append(this.isSpecial)
              .append(", type=").append(this.type)
              .append(", currentExp=").append(this.currentExp)
              .append(", userStatus=").append(this.userStatus)
              .append(", group_divide_diamond=").append(this.groupDivideDiamond)
              .append(", contribution_top3=").append(this.contributionTop3)
              .append(", anchorlevel=").append(this.anchorLevel)
              .append(", otherInfo = {").append(getOtherInfo()).append("}")
              .append('}').toString();
   }

   /**
    * Builds a user from an interact entry message. regType is fixed to "0", and verify type,
    * contribution and current experience are turned into strings, the last one stored in sort. The
    * user is always marked special.
    */
   public VCallUser(InteractEntryMsgContent content) {
      this();
      this.uid = content.getUid();
      this.nickname = content.getNickName();
      this.face = content.getFaceUrl();
      this.regType = "0";
      this.verifyType = "" + content.getVerifyType();
      this.contribution = "" + content.getContribution();
      // level is the message's common-data level followed by an empty string, giving its decimal
      // text.
      this.level = StringHelper.appendLongAndString(new StringBuilder(), content.getCommonData().level, "");
      this.sort = "" + content.getCurrentExp();
      this.isSpecial = true;
   }

   /**
    * Connection states; a new user starts in IS_CLOSED.
    */
   public enum UserStatus {
      IS_CLOSED,
      IS_ACCEPT,
      IS_CONNECTED;
   }
}
