package app.live.ui;

import android.text.TextUtils;

import app.analytics.EventReporter;
import app.analytics.TrackEvent;
import app.context.AppState;
import app.jsbridge.AppHelper2;
import app.pay.CommonUtils2;

import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class AnalyticsReporter {
    /**
     * Registers level, verification and login-type properties that SensorsData attaches to every
     * later event. A null info does nothing.
     */
    public static void reportSuperProperties(AccountInfo info) {
        if (info != null) {
            TrackEvent event = new TrackEvent("super");
            event.putValue("ulevel", info.level);
            event.putInt("blevel", info.anchorLevel);
            event.putInt("bverify", info.verifiedState);
            // The login type is mapped through toLevelCode, so an unlisted type is sent as 99.
            event.putInt("islogin", AnalyticsReporter.toLevelCode(info.loginInfo.type));

            if (event.properties != null) {
                SensorsDataAPI.sharedInstance().registerSuperProperties(event.properties);
            }
        }
    }

    /**
     * Sends "lm_broadcast_start". Null vid and title are sent as empty strings so the keys are
     * always present.
     */
    public static void reportBroadcastStart(short act, byte entr, byte vtype, String vid, byte needpay, int needpaygold, String title) {
        EventReporter event = EventReporter.createDefault("lm_broadcast_start");
        event.params.put("act", Short.valueOf(act));
        event.params.put("entr", Byte.valueOf(entr));
        event.params.put("vtype", Byte.valueOf(vtype));
        event.putString("vid", vid == null ? "" : vid);
        event.params.put("needpay", Byte.valueOf(needpay));
        event.params.put("needpaygold", Integer.valueOf(needpaygold));
        event.putString("title", title == null ? "" : title);
        event.report();
    }

    /**
     * Sends "kewl_follow_all" with officialid fixed to "0". Null user ids are sent as empty
     * strings.
     */
    public static void reportFollowAll(int kid, int source, String fUserId, String userId2, int sn) {
        EventReporter event = CommonUtils2.newFlaggedParams("kewl_follow_all", false, true);
        event.params.put("kid", Integer.valueOf(kid));
        event.params.put("source", Integer.valueOf(source));
        event.putString("f_userid", fUserId == null ? "" : fUserId);
        event.putString("userid2", userId2 == null ? "" : userId2);
        event.params.put("sn", Integer.valueOf(sn));
        event.putString("officialid", "0");
        event.report();
    }

    /**
     * Reports only for a logged-in user and a non-empty target id. kid is 2 when add is true and 1
     * otherwise, and sn is always -1.
     */
    public static void reportFollowIfLoggedIn(boolean add, int source, String fUserId) {
        if (AccountManager2.INSTANCE.isLoggedIn() && !TextUtils.isEmpty(fUserId)) {
            AnalyticsReporter.reportFollowAll(add ? 2 : 1, source, fUserId, AccountManager2.INSTANCE.getUserId(), -1);
        }
    }

    /**
     * Same event as reportFollowAll, but userid2 is the current user and officialid is supplied. A
     * null officialId is sent as empty, not "0".
     */
    public static void reportFollowWithOfficial(boolean flag, int source, String fUserId, String officialId) {
        EventReporter event = CommonUtils2.newFlaggedParams("kewl_follow_all", false, true);
        int kid = flag ? 2 : 1;
        event.params.put("kid", Integer.valueOf(kid));
        event.params.put("source", Integer.valueOf(source));
        event.putString("f_userid", fUserId == null ? "" : fUserId);
        String userId2 = AccountManager2.INSTANCE.getUserId();
        event.putString("userid2", userId2 == null ? "" : userId2);
        event.params.put("sn", Integer.valueOf(-1));
        event.putString("officialid", officialId == null ? "" : officialId);
        event.report();
    }

    /**
     * The remark argument is sent under the "uid" key.
     */
    public static void reportRelationshipShow(int source, int page, String remark) {
        EventReporter event = new EventReporter("kewl_relationship_show");
        event.setTrackEnabled(true);
        event.params.put("source", Integer.valueOf(source));
        event.params.put("page", Integer.valueOf(page));
        event.putString("uid", remark == null ? "" : remark);
        event.report();
    }

    /**
     * Sends "lm_stream". Any exception, including a failed AppHelper2 cast, is printed and
     * swallowed, and the event is then not sent.
     */
    public static void reportLiveStream(int page, String vid, String bUid, int sn, byte showtype, short labelId, String labelName, byte liveType, byte act, boolean isDrop) {
        try {
            EventReporter event = EventReporter.createDefault("lm_stream");
            event.params.put("page", Integer.valueOf(page));
            event.putString("vid", vid == null ? "" : vid);
            event.putString("b_uid", bUid == null ? "" : bUid);
            event.params.put("sn", Integer.valueOf(sn));
            event.params.put("showtype", Byte.valueOf(showtype));
            event.params.put("labelid", Short.valueOf(labelId));
            event.putString("labelname", labelName == null ? "" : labelName);
            event.params.put("livetype", Byte.valueOf(liveType));
            event.params.put("act", Byte.valueOf(act));
            event.putString("vidtag", "");
            // status is 1 while the login page is shown and 0 otherwise.
            int loginMode = ((AppHelper2) AppState.sessionListener).isLoginPageShown() ? 1 : 0;
            event.params.put("status", Integer.valueOf(loginMode));
            event.params.put("is_coindrop", Integer.valueOf(isDrop ? 1 : 0));
            event.report();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a live type to its report code, for example 4→5, 6→13 and 8→6. Type 2 gives 4 when
     * dropped, 2 when flag is 2, and 3 otherwise. Unknown types give 0.
     */
    public static byte toLiveTypeCode(int type, int flag, boolean dropped) {
        if (type != 1) {
            if (type != 2) {
                if (type != 4) {
                    if (type != 6) {
                        if (type != 8) {
                            if (type != 10) {
                                return 0;
                            }
                            return 10;
                        }
                        return 6;
                    }
                    return 13;
                }
                return 5;
            } else if (dropped) {
                return 4;
            } else {
                return (byte) (flag == 2 ? 2 : 3);
            }
        } else {
            return 1;
        }
    }

    /**
     * Maps a login type to its report code, for example 102→3 and 103→2, with every unlisted value
     * giving 99.
     */
    public static int toLevelCode(int level) {
        int code;
        switch (level) {
            case 101:
                code = 1;
                break;
            case 102:
                code = 3;
                break;
            case 103:
                code = 2;
                break;
            case 104:
                code = 6;
                break;
            case 105:
                code = 5;
                break;
            case 108:
                code = 9;
                break;
            case 110:
                code = 11;
                break;
            case 301:
                code = 20;
                break;
            default:
                code = 99;
                break;
        }
        return code;
    }
}
