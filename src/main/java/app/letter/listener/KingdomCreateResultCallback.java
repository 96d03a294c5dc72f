/*
 * Applies a successful kingdom creation (result 1) to the activity's group: type and level become
 * 1, and the name, description and badge icon are copied in. Ids from the response are taken when
 * present. It then updates LetterDispatcher and GroupRepository, opens LetterChatAct for the group
 * through the permission helper and closes the creating screen. showResultTip runs for every
 * result, including failures and a null group.
 */
package app.letter.listener;

import android.content.Intent;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.config3.PermissionConfig;
import app.conversation2.IconList;
import app.conversation2.StringPair;
import app.letter.chat.LetterDispatcher;
import app.letter.chat2.GroupRepository;

import com.app.letter.data.UserInfo;
import com.app.letter.view.activity.KingDomCreateActivity;
import com.app.letter.view.chat.LetterChatAct;
import com.app.user.account.AccountManager2;
import com.app.util.PermissionUtil;

public class KingdomCreateResultCallback implements ResultCallback {
   public final KingDomCreateActivity activity;
   public final String groupName;
   public final String groupDesc;
   public final IconList.Icon info;

   public KingdomCreateResultCallback(KingDomCreateActivity activity, String name, String desc, IconList.Icon info) {
      this.activity = activity;
      this.groupName = name;
      this.groupDesc = desc;
      this.info = info;
   }

   @Override
   public void onResult(int result, Object data) {
      // On success with a null group, nothing is applied and only the result tip is shown.
      if (result == 1 && activity.group != null) {
         activity.group.setType(1);
         activity.group.userInfo.userNickName = this.groupName;
         activity.group.desc = this.groupDesc;
         activity.group.userInfo.icon = this.info.icon;
         activity.group.level = 1;
         // On success the payload must be a StringPair or null. A null pair, or an empty second
         // element, leaves the activity's ids as they were.
         StringPair pair = (StringPair)data;
         if (pair != null && !TextUtils.isEmpty(pair.second)) {
            // pair.first becomes the red packet id, and pair.second is stored as unusedText,
            // userInGroup and userId alike.
            activity.redPacketId = pair.first;
            activity.unusedText = pair.second;
            activity.group.getUserInfo().userInGroup = pair.second;
            activity.group.getUserInfo().userId = pair.second;
         }

         // If the current account has no prime group yet, this group is marked prime and stored as
         // the group detail.
         if (TextUtils.isEmpty(AccountManager2.INSTANCE.getCurrentAccount().primeFamilyId)) {
            activity.group.prime = 1;
            LetterDispatcher.getInstance().setGroupDetail(activity.group);
         }

         // The level is set under unusedText, which holds pair.second only when the response
         // supplied it.
         LetterDispatcher.getInstance().setLevel(activity.unusedText, 1);
         GroupRepository.InstanceHolder.instance.refreshGroup(activity.group);
         UserInfo userInfo = activity.group.getUserInfo();
         String redPacketId = activity.redPacketId;
         if (activity != null && userInfo != null) {
            // The chat screen receives the group's user info, chat source 12 and the red packet
            // id. It is started for result with request code 202 once CHAT_PERMISSIONS are handled
            // by PermissionUtil.
            Intent intent = new Intent();
            intent.setClass(activity, LetterChatAct.class);
            intent.putExtra("msg_user_info", userInfo);
            intent.putExtra("msg_chat_from", 12);
            intent.putExtra("msg_redpkt_id", redPacketId);
            PermissionUtil.startActivityForResultWithPermissions(
               activity, intent, PermissionConfig.CHAT_PERMISSIONS, null, 202);
         }
         // The creating screen closes on success whether or not the chat screen was started.
         activity.finish();
      }

      activity.showResultTip(result);
   }
}
