/*
 * Sends switch requests to the server and applies the returned per-user switch and test values
 * locally. postRequest sends one key through OffonSetRequest and hands the reply straight to the
 * caller's callback. applySwitches fetches several keys in one OffonAllRequest and, on a
 * successful map reply, writes each recognised key into PrefsStore, SettingsCache, AppConfig or
 * in-memory managers, for some keys also posting EventBus events or reporting analytics. Both go
 * through the shared HttpManager, and the reply is handled later in a callback, not when the
 * method returns.
 */
package app.push.config;

import android.text.TextUtils;

import app.jsbridge.SettingsCache;

import com.app.common.http.HttpManager;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.account.AccountManager2;

import app.api.ResultCallback;

import app.follow.notify.FollowTipManager;

import app.analytics.EventReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.live.offon.OffonAllRequest;
import app.live.offon.OffonSetRequest;
import app.live.offon.OffonInfo;

import app.util2.PrefsStore;

import de.greenrobot.event.EventBus;

import app.config4.AppConfig;

import app.context.AppState;

import live.pendant.manager.SmallBearManager;

import app.pay.CommonUtils2;



/**
 * 用户开关配置同步，推送开关或社区等级等运营配置同步
 */
public class UserSwitchConfigSync {
    // 用户请求接口设置开关
    public static void postRequest(String key, ResultCallback callB) {
        // The reply goes only to callB; nothing from it is stored by this class.
        OffonSetRequest request = new OffonSetRequest(key, callB);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * keys must not be null; an empty list returns before any request is built or sent.
     */
    public static void applySwitches(List<String> keys) {
        if (keys.size() == 0) {
            return;
        }
        OffonAllRequest offonRequest = new OffonAllRequest(keys, new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object flag) {
                // Only resultCode 1 with a HashMap result is applied; other codes or result types
                // are dropped without notice.
                if (resultCode == 1) {
                    if (flag != null && flag instanceof HashMap) {
                        HashMap<String, String> map = (HashMap<String, String>) flag;
                        // Each entry is matched by key to one branch and unknown keys are skipped;
                        // HashMap gives no fixed order, and a non-integer value on a parsed key
                        // throws NumberFormatException, which stops the remaining entries.
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            if (TextUtils.equals(entry.getKey(), "userfollowtipsoff")) {
                                // 0 turns follow tips on and any other number turns them off; the
                                // reported kid is 1 when on and 2 when off, so value "0" gives
                                // enabled true and kid 1.
                                Integer off = Integer.valueOf(entry.getValue());
                                FollowTipManager.getInstance().enabled = off == 0;
                                EventReporter reporter = EventReporter.create("kewl_followed_switch");
                                String userid = AccountManager2.INSTANCE.getUserId();
                                // A missing user id is sent as an empty string so the report
                                // always carries userid2.
                                if (userid == null) {
                                    userid = "";
                                }
                                reporter.putString("userid2", userid);
                                reporter.data.put("kid", Integer.valueOf(off == 0 ? 1 : 2));
                                CommonUtils2.putAndReport(1, reporter.data, "act", reporter);
                            } else if (TextUtils.equals(entry.getKey(), "online_abtest")) {
                                Integer abtest = Integer.valueOf(entry.getValue());
                                AppConfig.getInstance();
                                // Only 1 stores true; any other number, such as 2, stores false,
                                // and the two other test flags below follow the same rule.
                                PrefsStore.getInstance(AppState.application).setBoolean("config_online_test_ab", abtest == 1);
                            } else if (TextUtils.equals(entry.getKey(), "usershareanchoroff")) {
                                Integer swipeLive = Integer.valueOf(entry.getValue());
                                // Saved against the current user id, with 1 meaning true.
                                PrefsStore.getInstance(AppState.application).setSwipeLive(AccountManager2.INSTANCE.getUserId(), swipeLive == 1);
                            } else if (TextUtils.equals(entry.getKey(), "live_getdetails_abtest")) {
                                int abtest = Integer.valueOf(entry.getValue());
                                AppConfig.getInstance();
                                PrefsStore.getInstance(AppState.application).setBoolean("config_live_details_test_ab", abtest == 1);
                            } else if (TextUtils.equals(entry.getKey(), "uplive_end")) {
                                int abtest = Integer.valueOf(entry.getValue());
                                AppConfig.getInstance();
                                PrefsStore.getInstance(AppState.application).setBoolean("config_uplive_end_ab", abtest == 1);
                            } else if (TextUtils.equals(entry.getKey(), "pk_friend")) {
                                // The three pk values are stored as the raw integers, with no
                                // range check.
                                int pk = Integer.valueOf(entry.getValue());
                                PrefsStore.getInstance(AppState.application).setFriendsPk(pk);
                            } else if (TextUtils.equals(entry.getKey(), "pk_challenge")) {
                                int pk = Integer.valueOf(entry.getValue());
                                PrefsStore.getInstance(AppState.application).setChallengePk(pk);
                            } else if (TextUtils.equals(entry.getKey(), "pk_filter")) {
                                int pk = Integer.valueOf(entry.getValue());
                                PrefsStore instance = PrefsStore.getInstance(AppState.application);
                                instance.putInt("filter_pk", pk);
                            } else if (TextUtils.equals(entry.getKey(), "user_message_off")) {
                                final int off = Integer.valueOf(entry.getValue());
                                // The OffonInfo event is posted only when a subscriber exists, but
                                // the value is saved either way.
                                if (EventBus.getDefault().hasSubscriberForEvent(OffonInfo.class)) {
                                    EventBus.getDefault().post(new OffonInfo("", off));
                                }
                                // This and the follow, feed like and levelnum branches store
                                // against the current user id, so each account keeps its own value
                                // for the same key.
                                PrefsStore.getInstance(AppState.application).setUserMessageOff(AccountManager2.INSTANCE.getUserId(), off);
                            } else if (TextUtils.equals(entry.getKey(), "follow_offon")) {
                                final int off = Integer.valueOf(entry.getValue());
                                PrefsStore.getInstance(AppState.application).setUserFollowOnOffValue(AccountManager2.INSTANCE.getUserId(), off);
                            } else if (TextUtils.equals(entry.getKey(), "follow_desc")) {
                                final String off = entry.getValue();
                                PrefsStore.getInstance(AppState.application).setUserFollowAutoreplyTips(AccountManager2.INSTANCE.getUserId(), off);
                            } else if (TextUtils.equals(entry.getKey(), "feed_push_like")) {
                                // Compared as text, so this key never throws; only "1" counts as
                                // on.
                                boolean ison = TextUtils.equals("1", entry.getValue());
                                PrefsStore.getInstance(AppState.application).setDynamicLikeCountPushSwitch(AccountManager2.INSTANCE.getUserId(), ison);
                            } else if (TextUtils.equals(entry.getKey(), "user_simple_pk_level")) {
                                // Parsing then reformatting normalises the stored text, so "007"
                                // becomes "7", and a non-numeric value throws instead of being
                                // stored.
                                int pk = Integer.parseInt(entry.getValue());
                                SettingsCache.getInstance().putString("user_simple_pk_level", Integer.toString(pk));
                            } else if (TextUtils.equals(entry.getKey(), "sayhi_show_list")) {
                                int show = Integer.parseInt(entry.getValue());
                                SettingsCache.getInstance().putBoolean("sayhi_show_list", show == 1);
                            } else if (TextUtils.equals(entry.getKey(), "levelnum")) {
                                int levelnum = Integer.parseInt(entry.getValue());
                                PrefsStore.getInstance(AppState.getContext()).setUserMessageLevel(AccountManager2.INSTANCE.getUserId(), levelnum);
                            } else if (TextUtils.equals(entry.getKey(), "switch_area")) {
                                // The value becomes the current live id, the feature-load flag is
                                // reset to false through the editor and a change notice, and
                                // AreaSwitchEvent is posted after both updates.
                                String liveId = entry.getValue().toString();
                                HomePageDataMgr.Holder.INSTANCE.currentLiveId = liveId;
                                PrefsStore store = PrefsStore.getInstance(AppState.getContext());
                                store.editor.putBoolean("feature_is_finish_load", false);
                                store.onValueChanged("feature_is_finish_load", Boolean.FALSE);
                                EventBus.getDefault().post(new AreaSwitchEvent());
                            } else if (TextUtils.equals(entry.getKey(), "smallbear_show_off")) {
                                int show = Integer.valueOf(entry.getValue());
                                // 1 passes status 2 and any other value passes 1, so "1" becomes
                                // updatePetStatus(userId, 3, 2).
                                SmallBearManager.INSTANCE.updatePetStatus(AccountManager2.INSTANCE.getUserId(), 3, show != 1 ? 1 : 2);
                            } else if (TextUtils.equals(entry.getKey(), "record_screen_off")) {//录屏功能配置
                                int show = Integer.parseInt(entry.getValue());
                                // 1 calls setRecordScreenOff(true); any other number passes false.
                                AppConfig.getInstance().setRecordScreenOff(show == 1);
                            }
                        }
                    }
                }
            }
        });
        // The method returns at once after sending; the map is applied only when the reply reaches
        // the callback above.
        HttpManager.getInstance().sendMessage(offonRequest);
    }
}
