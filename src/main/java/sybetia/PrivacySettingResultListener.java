/*
 * Applies fetched privacy settings to the privacy settings activity. Only result code 1 with a
 * ConverseSettingInfo is handled, and the work is posted through MainHandler.post2. It fills the
 * level list from the comma-separated lowLevel string and marks the entry equal to levelNum. It
 * then updates the level text, stored level and adapter, sets the stranger letter switch from
 * followoff, and saves that flag to preferences.
 */
package sybetia;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.activity.privacy.PrivacySettingAct;
import com.app.live.uicommon.R;
import app.notification.listener.ConverseSettingInfo;
import app.logging.MainHandler;
import app.live.userlist.StateFlag;
import app.resources.ResourceProvider;
import app.util2.PrefsStore;
import com.app.user.account.AccountManager2;
import app.global.StringUtils;
import app.api.ResultCallback;

/**
 * Handler listener for fetching block settings result in PrivacySettingAct.
 *
 * On success: parses level list (lowLevel), updates levelList, notifies adapter,
 * updates stranger block switch, saves notifi_block_user preference.
 */
public class PrivacySettingResultListener implements ResultCallback {

    public final PrivacySettingAct activity;

    public PrivacySettingResultListener(PrivacySettingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Object result) {
        // Any other code or result type is ignored and leaves the activity unchanged.
        if (resultCode == 1 && (result instanceof ConverseSettingInfo)) {
            MainHandler.post2(new Runnable() {
                @Override
                public void run() {
                    ConverseSettingInfo settingInfo = (ConverseSettingInfo) result;
                    activity.levelCount = settingInfo.levelNum;
                    if (!TextUtils.isEmpty(settingInfo.lowLevel)) {
                        // For example, lowLevel "3,5,7" with levelNum 5 adds three flags, and only
                        // the flag for 5 is marked. Pieces that are not plain integers, including
                        // ones with spaces, throw and are skipped.
                        String[] split = settingInfo.lowLevel.split(",");
                        for (String s : split) {
                            try {
                                // Appends without clearing, so a second successful fetch adds to
                                // the entries already in levelList.
                                activity.levelList.add(new StateFlag(Integer.parseInt(s), activity.levelCount == Integer.parseInt(s)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached only when at least one piece parsed; otherwise the text,
                        // preference and adapter are left as they were.
                        if (activity.levelList.size() > 0) {
                            // A level of 0 or less shows empty text.
                            activity.strangerLevelText.setText(activity.levelCount > 0
                                    ? ResourceProvider.getInstance().formatString(R.string.letter_chat_say_hi_level, Integer.valueOf(activity.levelCount)) : "");
                            // The level is stored and sent back through updateLetterSetting only
                            // when it is positive and getVipLevel returns at least 5.
                            if (activity.levelCount > 0 && activity.getVipLevel() >= 5) {
                                PrefsStore.getInstance(activity).setUserMessageLevel(AccountManager2.INSTANCE.getUserId(), activity.levelCount);
                                activity.updateLetterSetting(Boolean.FALSE, activity.levelCount);
                            }
                            RecyclerView.Adapter adapter = activity.levelAdapter;
                            if (adapter != null) {
                                // Refreshes only position 0. The payload is the number of
                                // comma-separated pieces, including any that failed to parse.
                                adapter.notifyItemChanged(0, Integer.valueOf(split.length));
                            }
                        }
                    }
                    // Runs even when lowLevel is empty: followoff 0 means blocked, and any other
                    // value means not blocked.
                    boolean blocked = settingInfo.followoff == 0;
                    activity.strangerLetterBlocked = blocked;
                    activity.updateSwitchImage(activity.strangerLetterSwitch, blocked);
                    PrefsStore prefsStore = PrefsStore.getInstance(activity);
                    boolean value = activity.strangerLetterBlocked;
                    // Stores the same flag shown on the switch under the notifi_block_user key.
                    StringUtils.saveBoolean(prefsStore.editor, "notifi_block_user", value, value, prefsStore, "notifi_block_user");
                }
            });
        }
    }
}
