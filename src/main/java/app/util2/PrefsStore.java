/*
 * Keeps key-value settings for the whole app in one shared instance, backed by a store opened
 * under the app package name plus "_preferences". Setters put the value into the shared editor and
 * then record it with putValue, which holds it in an in-memory cache and decides whether to apply
 * the editor now or later. Getters look in that cache first, accept the entry only if it has the
 * requested type, and otherwise read the stored value with the given default. commit() empties the
 * cache and commits the editor at once. Most accessors just build a key from an id and a fixed
 * suffix.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.callback.MediaUtils;
import app.context.AppState;
import app.global.StringUtils;
import app.jsbridge.AppHelper2;
import app.letter.listener2.LetterViewUtils;
import app.pay.CommonUtils2;
import app.storage.MmkvStore;

import twitter4j.a_2;

import java.util.HashMap;
import java.util.Map;

public class PrefsStore {

    /**
     * getInstance stores the application context of the last non-null context here, and the single
     * instance is built from it.
     */
    public static Context appContext;
    public static interface ChangeListener {
    }

    /**
     * Only checked for null: while it is null, putValue applies every write at once.
     */
    public static ChangeListener listener = null;

    /**
     * Created by the first getInstance call and returned unchanged after that; later contexts do
     * not rebuild it.
     */
    public static PrefsStore instance = null;

    /**
     * Values put but not yet applied, keyed by preference name and boxed in the type they were put
     * with. Every access to it synchronizes on this map.
     */
    public final Map<String, Object> cache = new HashMap<>();

    public MmkvStore storage = null;
    /**
     * One editor shared by all setters, so a single apply or commit flushes every value put on it
     * since the last one.
     */
    public SharedPreferences.Editor editor = null;
    /** The same editor, under the name some callers use. */
    public SharedPreferences.Editor espm = null;

    /**
     * edit() is called once here and the same editor object is kept for the life of the store.
     */
    public PrefsStore(Context context) {
        new String(MediaUtils.getAppPackageName() + "_preferences");
        storage = MmkvStore.openMultiProcess(context, MediaUtils.getAppPackageName() + "_preferences");
        editor = storage.edit();
        espm = editor;
    }

    /**
     * Only the application context is kept, not the context passed in. The instance is made on the
     * first call and returned as is afterwards.
     */
    public static PrefsStore getInstance(Context context) {
        if (null != context) {
            appContext = context.getApplicationContext();
        }
        if (null == instance) {
            instance = new PrefsStore(appContext);
        }
        return instance;
    }

    /**
     * A pending cached value wins over storage only if it is a String. A pending value of another
     * type under the same key is ignored, and the stored value or def is returned.
     */
    public String getString(String key, String def) {
        Object cached = getCachedValue(key);
        if (null != cached && cached instanceof String) {
            return (String) cached;
        }
        return storage.mmkv.getString(key, def);
    }

    /**
     * Only a cached Long is used; setLongValue and setLastTimeFamEntry box their long as Long. An
     * Integer cached under the key is skipped, and storage answers.
     */
    public long getLong(String k, long d) {
        Object cached = getCachedValue(k);
        if (null != cached && cached instanceof Long) {
            return ((Long) cached).longValue();
        }
        return storage.mmkv.getLong(k, d);
    }

    public boolean getBoolean(String key, boolean def) {
        Object cached = getCachedValue(key);
        if (null != cached && cached instanceof Boolean) {
            return ((Boolean) cached).booleanValue();
        }
        return storage.mmkv.getBoolean(key, def);
    }

    /**
     * Callers put the value into editor first and then call this, so the cache mirrors edits that
     * are not yet applied.
     */
    public final void onValueChanged(String k, Object value) {
        putValue(k, value);
    }

    /** The same, for a string the caller has just put into editor. */
    public final void applyString(String k, String value) {
        putValue(k, value);
    }

    /**
     * Unlike putString, this records the value only in the cache. It reaches storage only if the
     * caller also put it into editor before the next apply or commit clears the cache.
     */
    public final void saveString(String k, String value) {
        putValue(k, value);
    }

    /** The same, under the name LivePushConfig, LabelMainFragment and DynamicShareAdapter use. */
    public final void notifyChange(String k, Object value) {
        putValue(k, value);
    }

    /**
     * Applies the editor and clears the cache unless deferral holds: a listener is set, a current
     * activity exists, and its state is 1 or 2. While deferred, writes pile up until the cache
     * holds 10 distinct keys. Example: with deferral on, nine different keys stay pending and the
     * tenth triggers apply; writing an already cached key again does not raise the count.
     */
    public final void putValue(String k, Object value) {
        synchronized (cache) {
            cache.put(k, value);
            // 满足条件时暂缓 apply，缓存达到 10 条后统一提交
            boolean notify = false;
            if (null != listener) {
                Activity activity = ((AppHelper2) AppState.sessionListener).getCurrentActivity();
                int state;
                // The condition admits only states 1 and 2, and the state is read only when there
                // is a current activity.
                if (activity != null && (state = ((AppHelper2) AppState.sessionListener).getActivityState(activity)) > 0 && state < 3) {
                    notify = true;
                }
            }
            if (cache.size() >= 10 || !notify) {
                cache.clear();
                // After this point, reads for these keys go to storage rather than the cache.
                editor.apply();
            }
        }
    }

    /**
     * A null result means no pending value, not a stored null, and the caller then reads storage.
     */
    public final Object getCachedValue(String key) {
        synchronized (cache) {
            return cache.get(key);
        }
    }

    /**
     * Drops any pending cache entries and then commits the editor synchronously, unlike the apply
     * in putValue. The boolean result of commit() is ignored.
     */
    public void commit() {
        synchronized (cache) {
            if (!cache.isEmpty()) {
                cache.clear();
            }
        }
        editor.commit();
    }

    public String getServerCountryCode() {
        return this.getString("server_country_code", "");
    }

    public void setLastTimeFamEntry(long last_time_fam_entry) {
        // Putting on the editor and then calling putValue with the same key is the pattern the
        // direct setters follow, so getters see the new value even while apply is deferred. Here
        // the long is boxed as Long, which matches the cache check in getLong.
        editor.putLong("last_time_fam_entry", last_time_fam_entry);
        putValue("last_time_fam_entry", last_time_fam_entry);
    }

    public boolean isWeakChatGuide() {
        return this.getBoolean("weak_chat_guide", false);
    }

    public void setLastLoginPhone(String last_login_phone) {
        editor.putString("last_login_phone", last_login_phone);
        putValue("last_login_phone", last_login_phone);
    }


    public void setLastShareChannel(int last_share_channel) {
        a_2.h(this.editor, "last_share_channel", Integer.valueOf(last_share_channel), last_share_channel, this, "last_share_channel");
    }


    public void setLastLoginEmail(String last_login_email) {
        editor.putString("last_login_email", last_login_email);
        putValue("last_login_email", last_login_email);
    }

    /**
     * The key joins the fixed prefix and userid with no separator, so userid "42" reads
     * "uplive_times42", with a default of 0.
     */
    public int getUpliveTimes(String userid) {
        return this.getInt("uplive_times" + userid, 0);
    }

    /**
     * Only a stored 1 counts as open; the default 0 and any other value count as closed.
     */
    public boolean isUpliveMirrorOpen() {
        return this.getInt("uplive_is_open_mirror", 0) == 1;
    }

    /**
     * Whether user uid has already been shown the ranked PK introduction (set on its first show).
     */
    public boolean hasShownNortaLioDetail(String uid) {
        return this.getBoolean(uid + "_rank_pk_detail_first_show", false);
    }


    public void setThirdRegHead(String last_third_reg_head) {
        editor.putString("third_reg_head", last_third_reg_head);
        putValue("third_reg_head", last_third_reg_head);
    }

    public void setWatchLiveNormalFlag(int watch_live_normal_flag) {
        a_2.h(this.editor, "watch_live_normal_flag", Integer.valueOf(watch_live_normal_flag), watch_live_normal_flag, this, "watch_live_normal_flag");
    }


    public void setUpLiveNormalFlag(int up_live_normal_flag) {
        a_2.h(this.editor, "up_live_normal_flag", Integer.valueOf(up_live_normal_flag), up_live_normal_flag, this, "up_live_normal_flag");
    }


    public void setNotifiManagerOpened(boolean falg) {
        StringUtils.saveBoolean(this.editor, "notifi_manager_sp_notifi_is_opened", falg, falg, this, "notifi_manager_sp_notifi_is_opened");
    }

    public boolean isNotifiOfficialLetterOpened() {
        return this.getBoolean("notifi_official_letter_is_opened", true);
    }

    public boolean isNotifiManagerOpened() {
        return this.getBoolean("notifi_manager_sp_notifi_is_opened", true);
    }

    public int getNotifiEndHour() {
        return this.getInt("notifi_end_hour", 8);
    }

    public int getNotifiEndMin() {
        return this.getInt("notifi_end_min", 0);
    }

    public int getLocalPushCountAr() {
        return this.getInt("local_push_count_ar", 0);
    }

    /**
     * When nothing is stored, the start defaults to 22:00 and, from the getters above, the end to
     * 08:00.
     */
    public int getNotifiStartHour() {
        return this.getInt("notifi_start_hour", 22);
    }

    public int getNotifiStartMin() {
        return this.getInt("notifi_start_min", 0);
    }

    public void setActiveGalenderNotifiDialogShown(boolean active_galender_notifi_dialog_show) {
        StringUtils.saveBoolean(this.editor, "active_galender_notifi_dialog_show", active_galender_notifi_dialog_show, active_galender_notifi_dialog_show, this, "active_galender_notifi_dialog_show");
    }


    public boolean isActiveGalenderNotifiDialogShown() {
        return this.getBoolean("active_galender_notifi_dialog_show", false);
    }

    public boolean isNewUser() {
        return this.getBoolean("is_new_user", false);
    }

    public void setNewUser(boolean is_new_user) {
        StringUtils.saveBoolean(this.editor, "is_new_user", is_new_user, is_new_user, this, "is_new_user");
    }

    public void setStickerPanelShown(boolean sticker_panel_has_show) {
        StringUtils.saveBoolean(this.editor, "sticker_panel_has_show", sticker_panel_has_show, sticker_panel_has_show, this, "sticker_panel_has_show");
    }


    /**
     * Only a cached Integer is used; otherwise storage is read with def.
     */
    public int getInt(String key, int def) {
        Object cached = getCachedValue(key);
        if(null != cached && cached instanceof Integer) {
            return ((Integer) cached).intValue();
        }
        return storage.mmkv.getInt(key, def);
    }

    public void setUserFunctionSwitch(String userid, int new_flag) {
        this.putInt("user_function_switch" + userid, new_flag);
    }

    public boolean isVisitorRecommendShown(String talent_id) {
        return LetterViewUtils.requestWithKey(talent_id, "visitor_recommend_isshow", this, false);
    }

    public void setVisitorRecommendShown(String talent_id, boolean is_show) {
        LetterViewUtils.callWithKey(talent_id, "visitor_recommend_isshow", this, Boolean.valueOf(is_show));
    }

    public boolean isSwipeLive(String liveRoomId) {
        return LetterViewUtils.requestWithKey("swipe_live", liveRoomId, this, true);
    }


    public void setSwipeLive(String liveRoomId, boolean isSwipe) {
        LetterViewUtils.callWithKey(liveRoomId, "swipe_live", this, Boolean.valueOf(isSwipe));
    }


    public boolean isRecordShareSaveVideo(String liveRoomId) {
        return LetterViewUtils.requestWithKey("record_share_save_video", liveRoomId, this, true);
    }

    public boolean isToggleStatusCountryCode(String cuntry_code) {
        return LetterViewUtils.requestWithKey("toggle_status_counry_code", cuntry_code, this, false);
    }

    public boolean isUserClickLiveFollowBtn(String anchorId) {
        return LetterViewUtils.requestWithKey("is_user_click_live_follow_btn_", anchorId, this, false);
    }

    public void setUserClickLiveFollowBtn(String anchorId, boolean isClick) {
        LetterViewUtils.callWithKey("is_user_click_live_follow_btn_", anchorId, this, isClick);
    }

    public void setToggleStatusCountryCode(String cuntry_code, boolean isSwitch) {
        LetterViewUtils.callWithKey("toggle_status_counry_code", cuntry_code, this, Boolean.valueOf(isSwitch));
    }


    public int getUserFollowOnOff(String appuid) {
        return this.getInt(appuid + "_user_follow_offon", 1);
    }

    /**
     * Reads the key that setUserFunctionSwitch writes and is true only for a stored 1; the default
     * 0 means off.
     */
    public boolean isUserFunctionSwitchOn(String userid) {
        return this.getInt("user_function_switch" + userid, 0) == 1;
    }

    /**
     * The default of -1 lets callers tell a key that was never stored from a stored 0. The suffix
     * is appended with no separator.
     */
    public int getBadgeNum(String key) {
        return this.getInt(key + "badgeutil_num_flag", -1);
    }

    public int getBadgeDisturbNum(String key) {
        return this.getInt(key + "badgeutil_disturbnum_flag", -1);
    }

    public long getSplashOpenTime(String id) {
        return this.getLong(id + "splash_open_time", 0L);
    }
    
    public String getLetterRemindDialogInfo() {
        return this.getString("letter_remind_dialog_info", "");
    }
    
    public void setLetterRemindDialogInfo(String letter_remind_dialog_info){
        editor.putString("letter_remind_dialog_info", letter_remind_dialog_info);
        putValue("letter_remind_dialog_info", letter_remind_dialog_info);
    }

    /**
     * The value is stored as "remindTime,length", so 5000 and 3 give "5000,3".
     * getLetterChatBoxRemind returns it unparsed, or "" when it is absent.
     */
    public void setLetterChatBoxRemind(final String roomId, long remindTime, int length) {
        this.putString(CommonUtils2.concatThreeStrings(roomId, "_", "letter_chat_box_remind"), remindTime + "," + length);
    }

    public String getLetterChatBoxRemind(final String roomId) {
        return this.getString(roomId + "_letter_chat_box_remind", "");
    }

    public int getLetterChatBoxGuide() {
        return this.getInt("letter_chat_box_guide", 0);
    }

    public void setLetterChatBoxIcon(final String flag, final String url) {
        this.putString(flag + "_letter_chat_box_icon", url);
    }

    public void setLetterBoostInviteDialogOpen(final String flag, final boolean isOpen) {
        this.setBoolean(flag + "_is_letter_boost_invite_dialog_open", isOpen);
    }

    /**
     * Uses a different key, ending in "_dialog_floating_open", from the one
     * setLetterBoostInviteDialogOpen writes.
     */
    public boolean isLetterBoostInviteFloatingOpen(final String flag) {
        return this.getBoolean(flag + "_is_letter_boost_invite_dialog_floating_open", true);
    }

    public void setCloseCheckSystemNotification(boolean value) {
        StringUtils.saveBoolean(this.editor, "has_close_check_system_notification", value, value, this, "has_close_check_system_notification");
    }

    public void setHasWatchLive(String userid, int new_flag) {
        this.putInt("has_watch_live" + userid, new_flag);
    }

    public void setUserFollowAutoreplyTips(String uid, String tips) {
        this.putString(uid + "_user_follow_autoreply_tips", tips);
    }

    public String getUserFollowAutoreplyTips(String appuid) {
        return this.getString(appuid + "_user_follow_autoreply_tips", "");
    }

    public void setUserFollowOnOffValue(String appuid, int value) {
        this.putInt(appuid + "_user_follow_offon", value);
    }



    public void setPrivateLiveGuide(String roomId) {
        this.setBoolean(roomId + "_private_live_guide", true);
    }


    public void setLegionNoticeMsg(String userId, String msg) {
        this.putString(userId + "_legion_notice_msg", msg);
    }

    public void setLocalBulletin(String uid, String bulletin) {
        this.putString(uid + "_local_bulletin", bulletin);
    }


    public void setLocalShopBulletin(String goodId, String bulletin) {
        this.putString(goodId + "_local_shop_bulletin", bulletin);
    }


    /**
     * General long setter; boxing the long as Long keeps the cache check in getLong matching.
     */
    public void setLongValue(String key, long value) {
        editor.putLong(key, value);
        putValue(key, value);
    }

    public void setArtifactSendGiftTips(String userid) {
        this.setBoolean(userid + "_artifact_send_gift_tips", true);
    }

    public boolean isArtifactSendGiftTips(String id) {
        return this.getBoolean(id + "_artifact_send_gift_tips", false);
    }

    /**
     * General boolean setter behind the id-keyed setters here; it boxes as Boolean for the cache
     * check in getBoolean.
     */
    public void setBoolean(String key, boolean bool) {
        editor.putBoolean(key, bool);
        putValue(key, bool);
    }

    /** Whether the user closed the recommend row on uid's personal page (it stays hidden then). */
    public boolean isRecommendClosed(String uid) {
        return this.getBoolean(uid + "_personal_recommend_closed", false);
    }

    public void setRecommendClosed(String uid, boolean closed) {
        setBoolean(uid + "_personal_recommend_closed", closed);
    }


    /**
     * The editor gets the value before putValue runs, so an immediate apply inside putValue
     * includes it.
     */
    public void putString(String key, String value) {
        editor.putString(key, value);
        putValue(key, value);
    }


    public void putInt(String key, int value) {
        a_2.h(this.editor, key, Integer.valueOf(value), value, this, key);
    }

    /**
     * A key still pending in the cache counts as present even before apply. Both lookups run under
     * the cache lock, so a concurrent putValue cannot clear the cache between them.
     */
    public boolean containsKey(String key) {
        synchronized (cache) {
            return cache.containsKey(key) ? true: storage.mmkv.contains(key);
        }
    }


    public String getWorldSelectPopup(String id) {
        return this.getString(id + "world_select_popup", "");
    }

    public void setWorldSelectPopup(String id, String time) {
        this.putString(id + "world_select_popup", time);
    }

    public String getWorldSelectCountry(String flag) {
        return this.getString(flag + "world_select_country", "");
    }


    /**
     * The key is key + tag + the text of def; for example, "a", true and "b" give "abtrue". The
     * default is -1.
     */
    public int getIntByKey(String key, boolean def, String tag) {
        return this.getInt(key + tag + def, -1);

    }

    /**
     * Reads the same key as hasShownNortaLioDetail, with the same default of false.
     */
    public boolean isNortaLioDetailFirstShow(String id) {
        return this.getBoolean(id + "_rank_pk_detail_first_show", false);
    }

    /** The debug test-network switch ("network_env", on unless turned off; UrlConfig reads it). */
    public boolean isNetworkEnvEnabled() {
        return this.getBoolean("network_env", true);
    }

    /** The analytics debug switch ("sensor_debug_switch", on unless turned off; AnalyticsUtils reads it). */
    public boolean isSensorEnabled() {
        return this.getBoolean("sensor_debug_switch", true);
    }

    public boolean isRongyunMsgReport() {
        return this.getBoolean("rongyun_msg_report", false);
    }

    public int getChallengePk() {
        return this.getInt("challenge_pk", 1);
    }

    public void setMsgAutoreplyGuide(String uid, boolean show) {
        this.setBoolean(uid + "_msg_autoreply_guide", show);
    }

    public int getFilterPk() {
        return this.getInt("filter_pk", 0);
    }

    public void setBadgeRedPoint(boolean badge_red_point) {
        StringUtils.saveBoolean(this.editor, "badge_red_point", badge_red_point, badge_red_point, this, "badge_red_point");
    }

    public boolean isFloatingWindowSwitchOn(String uid) {
        return LetterViewUtils.requestWithKey("floating_window_switch", uid, this, true);
    }

    public void markBadgeCrash() {
        editor.putBoolean("badgeutil_crash_flag", true);
        putValue("badgeutil_crash_flag", Boolean.TRUE);
    }

    public int getFriendsPk() {
        return this.getInt("friends_pk", 1);
    }

    public void setChallengePk(int challenge_pk) {
        a_2.h(this.editor, "challenge_pk", Integer.valueOf(challenge_pk), challenge_pk, this, "challenge_pk");
    }

    /**
     * The key is "at_count" followed by uid and roomId with no separators; it defaults to 2 when
     * unset.
     */
    public int getAtCount(String uid, String roomId) {
        return this.getInt("at_count" + uid + roomId, 2);
    }

    public void setCloseForYou(boolean close_for_you) {
        StringUtils.saveBoolean(this.editor, "close_for_you", close_for_you, close_for_you, this, "close_for_you");
    }

    public boolean hasSkipFromAd() {
        return this.getBoolean("has_skip_from_ad", false);
    }

    public void setCommunityRuleShow(String uid, boolean isShow) {
        LetterViewUtils.callWithKey("community_rule_show", uid, this, Boolean.valueOf(isShow));
    }

    public int getUserMessageLevel(String uid) {
        return this.getInt(uid + "_user_message_level", 0);
    }

    public void resetFirstDismissSettingPk() {
        editor.putBoolean("frist_dissmiss_setting_pk", false);
        putValue("frist_dissmiss_setting_pk", Boolean.FALSE);
    }

    public int getUserMessageOff(String uid) {
        return this.getInt(uid + "_user_message_off", 0);
    }

    public void setDynamicLikeCountPushSwitch(String uid, boolean isOpen) {
        this.setBoolean(uid + "_dynamic_like_count_push_switch", isOpen);
    }

    public void setEmailActiveStatus(int email_active_status) {
        a_2.h(this.editor, "email_active_status", Integer.valueOf(email_active_status), email_active_status, this, "email_active_status");
    }

    public void setFirstOpenDrawer(boolean first_open_drawer) {
        StringUtils.saveBoolean(this.editor, "first_open_drawer", first_open_drawer, first_open_drawer, this, "first_open_drawer");
    }

    public boolean isNotifiBlockUser() {
        return this.getBoolean("notifi_block_user", true);
    }

    public void setUserFirstWatchLive(boolean user_first_watch_live) {
        StringUtils.saveBoolean(this.editor, "user_first_watch_live", user_first_watch_live, user_first_watch_live, this, "user_first_watch_live");
    }

    public boolean isShowImSayHiBanner() {
        return this.getBoolean("show_im_say_hi_banner", true);
    }

    public void setFriendsPk(int friends_pk) {
        a_2.h(this.editor, "friends_pk", Integer.valueOf(friends_pk), friends_pk, this, "friends_pk");
    }

    /**
     * Reads the key that setLetterBoostInviteDialogOpen writes, defaulting to true.
     * isLetterBoostInviteDialogOpened reads the same key but defaults to false, so the two differ
     * only while the key has never been written.
     */
    public boolean isLetterBoostInviteDialogOpen(final String flag) {
        return this.getBoolean(flag + "_is_letter_boost_invite_dialog_open", true);
    }

    public boolean isLetterBoostInviteDialogOpened(final String flag) {
        return this.getBoolean(flag + "_is_letter_boost_invite_dialog_open", false);
    }

    /**
     * The value is stored as start and end joined by "_", so 100 and 200 give "100_200".
     */
    public void setGreetMsgNotDisturb(String uid, long start, long end) {
        this.putString(CommonUtils2.concatTwoStrings("greet_msg_not_disturb_everyday_10_", uid), start + "_" + end);
    }

    public void setUserMessageLevel(String uid, int level) {
        this.putInt(uid + "_user_message_level", level);
    }

    public boolean isNotifiBlockTime() {
        return this.getBoolean("notifi_block_time", false);
    }

    public void setUserMessageOff(String uid, int off) {
        this.putInt(uid + "_user_message_off", off);
    }

    public String getLastLoginEmail() {
        return this.getString("last_login_email", "");
    }

    public String getLastLoginPhone() {
        return this.getString("last_login_phone", "");
    }

    public void setTextVcallInvite(String text_vcall_invite) {
        editor.putString("text_vcall_invite", text_vcall_invite);
        putValue("text_vcall_invite", text_vcall_invite);
    }

    /**
     * Asked before a room builds its share page, so the store is ready when the page reads it; the
     * store is loaded when made (getInstance), so nothing is left to do.
     */
    public void warmUp() {
    }

    /** Whether the user is in a live room now (a watch room clears it on destroy); kept in memory. */
    public boolean inLiveRoom;

    public void setInLiveRoom(boolean inLiveRoom) {
        this.inLiveRoom = inLiveRoom;
    }
}
