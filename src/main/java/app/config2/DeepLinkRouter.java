/*
 * Routes a jump target to the matching in-app screen, web page, system settings page or external
 * app. handleUri wraps a page-style Uri in a DeepLinkTarget and passes it to dispatch. dispatch
 * switches on the target's type and, for INNER targets, on an integer page id. Its extra parameter
 * may be a Uri, String, Integer, CodeLabel, BannerItemData or LetterChatInfo.SysSkipInfo, and each
 * case pulls its key value from whichever of these it accepts. Many cases consult the login state
 * in AccountManager2 and the application's live activity count before choosing how to start the
 * target. The static helpers check Base64 text, open a URL in any activity that resolves it, and
 * compare a URL's host with the configured app host.
 */
package app.config2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import app.events.EventDispatcher;
import app.util4.ConfigHelper;
import app.config3.GameCenterConfig;
import app.config3.SharedHolder;
import app.context.AppState;
import app.event.OpenHomeTabEvent;
import app.feedback.FeedbackHelper;
import app.jsbridge.AppConfig;
import app.jsbridge.AppNavigator;
import app.jsbridge.BannerCommons;
import app.jump.DeepLinkTarget;
import app.jump.JumpTarget;
import app.model3.CodeLabel;
import app.pay.PayFailedHandler;
import app.recharge.group.GroupRechargeManager;
import app.util2.PrefsStore;
import app.task.queue.UrlParser;
import app.web.WebEntry;

import com.app.BloodEyeApplication;
import com.app.contribution.TopContributionAct;
import com.app.dynamic.view.activity.DynamicPublishActivity;
import com.app.follow.activity.MomentDetaileActivity;
import com.app.game.match.GameCenterActivity;
import com.app.game.rendabex.ui.PKVideoListActivity;
import com.app.homepage.AbstractHomePage;
import com.app.homepage.view.card.activity.GenderVideoListActivity;
import com.app.homepage.view.card.activity.TalentVideoListActivity;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.legion.activity.LegionPowerSquareActivity;
import com.app.letter.view.activity.MsgVisitListActivity;
import com.app.letter.view.chat.LetterChatInfo;
import com.app.letter.view.chat.MyFamAct;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.PlaygroundActivity;
import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.activity.SplashActivity;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.VideoListActivity;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.discover.DiscoverActivity;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.GotoStaticUtil$SOURCE;
import com.app.live.utils.GotoStaticUtil$TYPE;
import com.app.market.LMMarketActivity;
import com.app.nft.NFTActivity;
import com.app.notification.ActivityAct;
import com.app.record.game.GameVideoListActivity;
import com.app.search.activity.SearchActivity;
import com.app.user.BaseAnchorAct;
import com.app.user.FavorActivity;
import com.app.user.LevelActivity;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.app.user.account.UserForbidBO;
import com.app.user.account.social.view.activity.SnsConnectActivity;
import com.app.user.anchor.level.AnchorApplyAct;
import com.app.user.badge.activity.BadgeWallActivity;
import com.app.user.bag.MyBagActivity;
import com.app.user.fansTag.MyFansTagActivity;
import com.app.user.global.view.GlobalListNewActivity;
import com.app.user.guardin.page.GuardInfoActivity;
import com.app.user.lib_zxing.activity.QRCodeActivity;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.user.login.view.activity.UserAppealActivity;
import com.app.user.tag.SearchTagAct;
import com.app.user.tag.TagInfo;
import com.app.user.topic.activity.TopicDetailActivity;
import com.app.user.topic.activity.TopicItemListActivity;
import com.app.user.vip.VipActivity;
import com.app.util.AppSessionListener;
import com.app.util.BugReportUtil;
import com.app.util.UserUtils;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.money.view.RechargActivity;
import com.torrovex.tasksystem.TaskActivity;
import com.torrovex.tasksystem.banner.BannerItemData;
import com.torrovex.video.chat.vcall.sevencontrol.SevenVcallVideoListActivity;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkRouter {

    /**
     * Private, so the only instance is the one SingletonHolder creates; handleUri and dispatch are
     * instance methods, so outside callers reach them through SingletonHolder.INSTANCE.
     */
    private DeepLinkRouter() {
    }

    /**
     * 判断传递的参数是否是Base64规范的字符串
     *
     * @param str 字符串
     * @return true 如果是Base64的字符串
     */
    public static boolean isBase64(String str) {
        // Null and empty input return false before the regex runs, so Pattern.matches never
        // receives null, which it would reject with an exception.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Accepts only text whose length is a multiple of four, made of A-Z, a-z, 0-9, '+' and
        // '/', with at most two '=' padding characters at the very end. For example "abcd" and
        // "ab==" match, "abc" fails on length, and "a=bc" fails because '=' sits mid-text. Any
        // value containing "://" fails, since ':' is outside the alphabet, so page 7 decodes only
        // scheme-less values.
        String base64Pattern = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";
        // Pattern.matches requires the whole input to match, so a trailing newline or surrounding
        // spaces make the result false.
        return Pattern.matches(base64Pattern, str);
    }

    /**
     * 检测URL可能的可以被其他的activity 打开的话，尝试打开
     *
     * @param activity
     * @param url
     * @return true-可以打开；false-不可以打开
     */
    public static boolean openIntentIfResolvable(Context activity, String url) {
        // Uri.parse does not validate its input, so any non-null string yields an intent; whether
        // it can be opened is decided by the package query below.
        Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because the Context may not be an Activity, and starting an activity
        // from a non-Activity Context requires this flag.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager packageManager = activity.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that declare the DEFAULT category, which are
        // the ones an implicit startActivity can pick.
        List<ResolveInfo> list = packageManager.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY);

        // A non-empty list means some activity handles the URL. The start goes through
        // CommonsSDK.startActivitySafely, and true is returned after that call without checking
        // its outcome, so true means a handler was found.
        if (null != list && list.size() > 0) {
            String systemVersion = AppHelper.systemVersion;
            CommonsSDK.startActivitySafely(activity, launchIntent);
            return true;
        }

        // Nothing is started on false, which lets callers such as the OUTER branch try a second
        // URL.
        return false;
    }

    private static boolean isAppHost(String url) {
        // getHost() is null for a URL without an authority, for example a bare path "/pay", and
        // the isEmpty check below turns that into false.
        String host = Uri.parse(url).getHost();
        // The reference host is re-read from UrlConfig.hostUrl() on each call, and the comparison
        // ignores case, so "APP.HOST" and "app.host" are treated as equal.
        String appHost = Uri.parse(UrlConfig.hostUrl()).getHost();
        return !TextUtils.isEmpty(host) && host.equalsIgnoreCase(appHost);
    }

    /**
     * Holds the single router instance; it is created when SingletonHolder is first touched.
     */
    public static class SingletonHolder {
        public static final DeepLinkRouter INSTANCE = new DeepLinkRouter();
    }

    /**
     * The same Uri is passed both as the target source and as the parameter, so the cases that
     * read query values (vid, uid, url, title and so on) work directly on the incoming link. A
     * null activity, or a Uri that isPageLink rejects, is ignored without error.
     */
    public void handleUri(Activity activity, Uri uri) {
        if (activity != null && DeepLinkTarget.isPageLink(uri)) {
            dispatch(activity, new DeepLinkTarget(uri), uri);
        }
    }

    /**
     * INNER targets open app pages chosen by target.getPage(); OUTER targets from banners or
     * operations open external URLs; ERROR targets and any other type do nothing. Most cases
     * return early, without any feedback, when their key value is missing.
     */
    public void dispatch(Activity activity, JumpTarget target, Object parameter) {
        // activity and target are used on every path, so null is rejected up front. parameter may
        // be null, and each case decides whether null stops the jump.
        if (activity == null || target == null) {
            throw new NullPointerException("parameter is null");
        }

        if (target.getType() == GotoStaticUtil$TYPE.INNER) {
            // Page ids are not contiguous; ids with no case, such as 17, 19 or 26, reach default
            // and do nothing.
            int tid = target.getPage();

            switch (tid) {
                case 1: {
                    // A logged-out user gets the login screen with the activity as context and
                    // arguments 2, 2, unlike most pages below, which pass the application instance
                    // and 2, 15.
                    if (!AccountManager2.getInstance().isLoggedIn()) {
                        LoginMainAct.launchLoginMain(activity, 2, 2);
                    } else {
                        // Maps the target source to the code UpLiveActivity receives: LETTER 4,
                        // BANNER 5, SPLASH 6, OPERATION 9, WEB_LINK 3, FB_DEEPLINK 99, any other
                        // source 0. A target has one source, so at most one assignment takes
                        // effect.
                        int source = 0;
                        if (target.getSource() == GotoStaticUtil$SOURCE.LETTER) {
                            source = 4;
                        } else if (target.getSource() == GotoStaticUtil$SOURCE.BANNER) {
                            source = 5;
                        }
                        if (target.getSource() == GotoStaticUtil$SOURCE.SPLASH) {
                            source = 6;
                        }
                        if (target.getSource() == GotoStaticUtil$SOURCE.OPERATION) {
                            source = 9;
                        }
                        if (target.getSource() == GotoStaticUtil$SOURCE.WEB_LINK) {
                            source = 3;
                        }
                        if (target.getSource() == GotoStaticUtil$SOURCE.FB_DEEPLINK) {
                            source = 99;
                        }

                        int gameType = 0;
                        if (parameter instanceof Uri) {
                            Uri uri = (Uri) parameter;
                            // A missing gametype gives null, and Integer.parseInt(null) throws
                            // NumberFormatException like a non-numeric value does; both are caught
                            // and leave gameType at 0. Example: "?gametype=2" gives 2,
                            // "?gametype=abc" gives 0.
                            String gametype = uri.getQueryParameter("gametype");
                            try {
                                int type = Integer.parseInt(gametype);
                                gameType = type;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        // 应用没有存活的页面时，先压入首页再打开目标页
                        if (BloodEyeApplication.getInstance().getActivityCount() == 0) {
                            Intent[] intents = new Intent[2];
                            intents[0] = BaseActivity.newIntent(activity, VideoListActivity.class);
                            // gameType reaches UpLiveActivity only through this cold-start intent;
                            // the branch below calls startUpLive with the source alone.
                            intents[1] = UpLiveActivity.createIntent(activity, source, gameType);
                            activity.startActivities(intents);
                        } else {
                            UpLiveActivity.startUpLive(activity, null, source);
                        }
                    }
                }
                break;

                case 2:
                case 23: {
                    // Pages 2 and 23 share this handler. A LETTER message carrying SysSkipInfo
                    // opens the broadcast page with info.extend and skips the login check; every
                    // other caller must be logged in.
                    if (target.getSource() == GotoStaticUtil$SOURCE.LETTER && parameter != null
                            && (parameter instanceof LetterChatInfo.SysSkipInfo)
                            ) {
                        LetterChatInfo.SysSkipInfo info = (LetterChatInfo.SysSkipInfo) parameter;
                        VideoListActivity.showBroadcastPage(activity, 3, 4, info.extend, 1);
                    } else if (!AccountManager2.getInstance().isLoggedIn()) {
                        LoginMainAct.launchLoginMain(BloodEyeApplication.getInstance(), 2, 15);
                    } else {
                        VideoListActivity.startWithOpenParam(activity, 3, 4);
                    }
                }
                break;

                // Task page: login is checked before anything opens. On a cold start TaskActivity
                // sits above VideoListActivity without the "banner" extra, while a warm start sets
                // banner to 1.
                case 3: {
                    if (!AccountManager2.getInstance().isLoggedIn()) {
                        LoginMainAct.launchLoginMain(BloodEyeApplication.getInstance(), 2, 15);
                        return;
                    }
                    if (BloodEyeApplication.getInstance().getActivityCount() == 0) {
                        Intent[] intents = new Intent[2];
                        intents[0] = BaseActivity.newIntent(activity, VideoListActivity.class);
                        intents[1] = BaseActivity.newIntent(activity, TaskActivity.class);
                        activity.startActivities(intents);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, TaskActivity.class);
                        intent.putExtra("banner", 1);
                        activity.startActivity(intent);
                    }
                }
                break;

                case 4: {
                    // Tag search. The tag name and tagType come from the parameter type: CodeLabel
                    // label gives 6, BannerItemData title gives the banner's bannertype and is the
                    // only path that fills tagID, SysSkipInfo extend gives 7, and a Uri "title"
                    // query gives 99.
                    if (parameter == null) {
                        return;
                    }

                    int tagType = 0;
                    String tag = "";
                    String tagID = "";

                    if (parameter instanceof CodeLabel) {
                        CodeLabel label = (CodeLabel) parameter;
                        tag = label.getLabel();
                        tagType = 6;
                    } else if (parameter instanceof BannerItemData) {
                        BannerItemData itemData = (BannerItemData) parameter;
                        tag = itemData.title;
                        tagID = itemData.id;
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("source", 3);
                        tagType = itemData.bannertype;
                    } else if (parameter instanceof LetterChatInfo.SysSkipInfo) {
                        LetterChatInfo.SysSkipInfo itemData = (LetterChatInfo.SysSkipInfo) parameter;
                        tag = itemData.extend;
                        tagType = 7;
                    } else if (parameter instanceof Uri) {
                        Uri uri = (Uri) parameter;
                        tag = uri.getQueryParameter("title");
                        tagType = 99;
                    }

                    // A parameter of any other type leaves tag as "", and a Uri without "title"
                    // gives null; both end the jump here.
                    if (TextUtils.isEmpty(tag)) {
                        return;
                    }
                    TagInfo mapTag = new TagInfo();
                    mapTag.name = tag;
                    mapTag.id = tagID;
                    // Every tag opened from here carries index -1 and, except for banners, an
                    // empty id.
                    mapTag.index = -1;
                    SearchTagAct.start(activity, mapTag, tagType, null);
                }
                break;

                // Anchor page. k is the anchor's user id, taken from the String itself, the Uri
                // "uid" query, the banner title, the CodeLabel label or the SysSkipInfo extend.
                case 5: {
                    String k = "";

                    if (parameter == null) {
                        return;
                    }

                    if (parameter instanceof String) {
                        k = (String) parameter;
                    } else if (parameter instanceof Uri) {
                        Uri uri = (Uri) parameter;
                        k = uri.getQueryParameter("uid");
                    } else if (parameter instanceof BannerItemData) {
                        BannerItemData itemData = (BannerItemData) parameter;
                        k = itemData.title;
                    } else if (parameter instanceof CodeLabel) {
                        CodeLabel label = (CodeLabel) parameter;
                        k = label.getLabel();
                    } else if (parameter instanceof LetterChatInfo.SysSkipInfo) {
                        LetterChatInfo.SysSkipInfo itemData = (LetterChatInfo.SysSkipInfo) parameter;
                        k = itemData.extend;
                    }

                    // Login is checked after extraction, so a logged-out user is sent to login
                    // even when k turned out empty.
                    if (!AccountManager2.getInstance().isLoggedIn()) {
                        LoginMainAct.launchLoginMain(BloodEyeApplication.getInstance(), 2, 15);
                        return;
                    }

                    // An empty id, or the logged-in user's own id, opens nothing. On a cold start
                    // the anchor intent is built with createAnchorIntent and code 19; otherwise
                    // openAnchorWithVideo is used.
                    if (!TextUtils.isEmpty(k) && !TextUtils.equals(k, AccountManager2.getInstance().getUserId())) {
                        if (BloodEyeApplication.getInstance().getActivityCount() == 0) {
                            Intent[] intents = new Intent[2];
                            intents[0] = BaseActivity.newIntent(activity, VideoListActivity.class);
                            intents[1] = BaseAnchorAct.createAnchorIntent(activity, k, 19);
                            activity.startActivities(intents);
                        } else {
                            BaseAnchorAct.openAnchorWithVideo(activity, k, null, 0, true);
                        }
                    }
                }
                break;

                // Video playback. v is the video id, and s and origin travel with the play intent:
                // a String or the Uri "vid" query gives s 21 and origin 5; a banner title gives s
                // 23 and origin 8, plus childendpoint parsed from extra; a SysSkipInfo extend
                // gives s 7 and origin 14.
                case 6: {
                    if (parameter == null) {
                        return;
                    }
                    String v = "";
                    int childendpoint = 0;
                    int isFromVideoListActivity = 0;
                    int origin = 0;
                    int s = 0;
                    if (parameter instanceof String) {
                        v = (String) parameter;
                        s = 21;
                        origin = 5;
                    } else if (parameter instanceof Uri) {
                        Uri uri = (Uri) parameter;
                        v = uri.getQueryParameter("vid");
                        s = 21;
                        origin = 5;
                    } else if (parameter instanceof BannerItemData) {
                        BannerItemData itemData = (BannerItemData) parameter;
                        v = itemData.title;
                        childendpoint = BannerCommons.BannerExtraParser.parse(itemData.extra);
                        s = 23;
                        origin = 8;
                        // Only banner jumps set this flag, to 1 when the calling activity is
                        // VideoListActivity; every other parameter type leaves it 0.
                        isFromVideoListActivity = activity instanceof VideoListActivity ? 1 : 0;
                    } else if (parameter instanceof LetterChatInfo.SysSkipInfo) {
                        LetterChatInfo.SysSkipInfo itemData = (LetterChatInfo.SysSkipInfo) parameter;
                        v = itemData.extend;
                        s = 7;
                        origin = 14;
                    }

                    if (TextUtils.isEmpty(v)) {
                        return;
                    }

                    // The VideoDataInfo and play-intent build is written out three times below
                    // (cold stack, its fallback and warm start), so a change to the play extras
                    // must be repeated in each copy.
                    if (BloodEyeApplication.getInstance().getActivityCount() == 0) {
                        // If building or starting the two-intent stack throws, the catch rebuilds
                        // the play intent and starts it alone, with no VideoListActivity beneath
                        // it.
                        try {
                            Intent[] intents = new Intent[2];
                            intents[0] = BaseActivity.newIntent(activity, VideoListActivity.class);
                            VideoDataInfo videoInfo = new VideoDataInfo("");
                            // The vid and programme id are set through the info's proxy, and
                            // refresh() runs after both setters and before putPlayExtras reads the
                            // info.
                            videoInfo.proxy.access_vid(v, 2);
                            videoInfo.proxy.access_programme_id(childendpoint, 2);
                            videoInfo.refresh();
                            Intent playIntent = new Intent(activity, LiveVideoPlayerActivity.class);
                            LiveVideoPlayerFragment.putPlayExtras(activity, playIntent, videoInfo, null, origin);
                            intents[1] = playIntent;
                            // Both extras are cast to byte, so their values must stay within
                            // -128..127; the values used here are 0, 1, 7, 21 and 23.
                            intents[1].putExtra("lm_view_start_page", (byte) isFromVideoListActivity);
                            intents[1].putExtra("lm_view_start_source", (byte) s);
                            activity.startActivities(intents);
                        } catch (Exception e) {
                            e.printStackTrace();
                            VideoDataInfo videoInfo = new VideoDataInfo("");
                            videoInfo.proxy.access_vid(v, 2);
                            videoInfo.proxy.access_programme_id(childendpoint, 2);
                            videoInfo.refresh();
                            Intent intent = new Intent(activity, LiveVideoPlayerActivity.class);
                            LiveVideoPlayerFragment.putPlayExtras(activity, intent, videoInfo, null, origin);
                            intent.putExtra("lm_view_start_page", (byte) isFromVideoListActivity);
                            intent.putExtra("lm_view_start_source", (byte) s);
                            activity.startActivity(intent);
                        }
                    } else {
                        VideoDataInfo videoInfo = new VideoDataInfo("");
                        videoInfo.proxy.access_vid(v, 2);
                        videoInfo.proxy.access_programme_id(childendpoint, 2);
                        videoInfo.refresh();
                        Intent intent = new Intent(activity, LiveVideoPlayerActivity.class);
                        LiveVideoPlayerFragment.putPlayExtras(activity, intent, videoInfo, null, origin);
                        intent.putExtra("lm_view_start_page", (byte) isFromVideoListActivity);
                        intent.putExtra("lm_view_start_source", (byte) s);
                        activity.startActivity(intent);
                    }
                }
                break;

                // Web page. The user must be logged in except for LETTER messages, which are
                // handled completely in the block below.
                case 7: {
                    String k = "";

                    if (parameter == null) {
                        return;
                    }

                    // A LETTER source always returns from this block. A LETTER parameter that is
                    // not SysSkipInfo opens nothing.
                    if (target.getSource() == GotoStaticUtil$SOURCE.LETTER) {
                        if (parameter instanceof LetterChatInfo.SysSkipInfo) {
                            LetterChatInfo.SysSkipInfo itemData = (LetterChatInfo.SysSkipInfo) parameter;
                            // "gp_failed_msg" is matched ignoring case and shows the
                            // payment-failure message for itemData.url. The guild notification
                            // marker and "0" are matched exactly and open the url with the
                            // title-bar flag true. Any other extend opens it with false.
                            if ("gp_failed_msg".equalsIgnoreCase(itemData.extend)) {
                                PayFailedHandler.getInstance().showFailedMessage(itemData.url, activity);
                            } else if (TextUtils.equals("GUILD_NOTIFICATION_FULL_SCREEN_WEBVIEW", itemData.extend)) {
                                ActivityAct.launchWithTitleBar(activity, itemData.url, true);
                            } else if (TextUtils.equals("0", itemData.extend)) {
                                ActivityAct.launchWithTitleBar(activity, itemData.url, true);
                            } else {
                                ActivityAct.launchWithTitleBar(activity, itemData.url, false);
                            }
                        }
                        return;
                    }

                    if (parameter instanceof CodeLabel) {
                        CodeLabel label = (CodeLabel) parameter;
                        k = label.getLabel();
                    } else if (parameter instanceof String) {
                        k = (String) parameter;
                    } else if (parameter instanceof Uri) {
                        Uri uri = (Uri) parameter;
                        // The Uri "url" value is decoded only when isBase64 accepts it; an
                        // ordinary URL with a scheme is used as it stands.
                        k = uri.getQueryParameter("url");
                        if (isBase64(k)) {
                            try {
                                // The decoded bytes are read as UTF-8. If decoding throws
                                // IllegalArgumentException, k keeps the raw query value and the
                                // jump continues with it.
                                k = new String(Base64.decode(k, Base64.DEFAULT), StandardCharsets.UTF_8);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                LogHelper.d("go_web", "error url = " + k + "   IllegalArgumentException =  " + e.toString());
                            }
                        }
                    }

                    // A CodeLabel label, a String or a Uri url is required; other parameter types
                    // leave k empty and end here.
                    if (TextUtils.isEmpty(k)) {
                        return;
                    }

                    if (!AccountManager2.getInstance().isLoggedIn()) {
                        LoginMainAct.launchLoginMain(BloodEyeApplication.getInstance(), 2, 15);
                        return;
                    }

                    // A cold start builds the page intent with getLaunchIntent and flag false; a
                    // warm start uses launchWithTitleBar with false.
                    if (BloodEyeApplication.getInstance().getActivityCount() == 0) {
                        Intent[] intents = new Intent[2];
                        intents[0] = BaseActivity.newIntent(activity, VideoListActivity.class);
                        intents[1] = ActivityAct.getLaunchIntent(activity, k, false);
                        activity.startActivities(intents);
                    } else {
                        ActivityAct.launchWithTitleBar(activity, k, false);
                    }
                }
                break;

                // Search opens with no login or parameter check.
                case 8:
                    SearchActivity.start(activity);
                    break;

                // Contribution list for a host id, taken from the banner title, the SysSkipInfo
                // extend or the Uri "hostid" query. String parameters are not read here, unlike
                // page 5.
                case 9: {
                    String k = "";

                    if (parameter == null) {
                        return;
                    }

                    if (parameter instanceof BannerItemData) {
                        BannerItemData itemData = (BannerItemData) parameter;
                        k = itemData.title;
                    } else if (parameter instanceof LetterChatInfo.SysSkipInfo) {
                        LetterChatInfo.SysSkipInfo itemData = (LetterChatInfo.SysSkipInfo) parameter;
                        k = itemData.extend;
                    } else if (parameter instanceof Uri) {
                        Uri uri = (Uri) parameter;
                        k = uri.getQueryParameter("hostid");
                    }

                    if (!TextUtils.isEmpty(k)) {
                        TopContributionAct.startWithUid(activity, k);
                    }
                }
                break;

                case 10: {
                    int scod = 0;

                    String k = null;
                    // k is set only for a String parameter; every other parameter leaves it null,
                    // and it is passed to the recharge screen in that form.
                    if (parameter != null && (parameter.getClass().isAssignableFrom(String.class))) {
                        k = (String) parameter;
                    }

                    // 来源Banner
                    if (GotoStaticUtil$SOURCE.BANNER == target.getSource()) {
                        // scod by source: BANNER 601, SPLASH 802, LETTER 302, OPERATION and all
                        // others 0.
                        scod = 601;
                    }
                    // 溅射
                    else if (GotoStaticUtil$SOURCE.SPLASH == target.getSource()) {
                        scod = 802;
                    } else if (GotoStaticUtil$SOURCE.LETTER == target.getSource()) {
                        scod = 302;
                    } else if (GotoStaticUtil$SOURCE.OPERATION == target.getSource()) {
                        scod = 0;
                    }

                    // LETTER skips the login check and calls startRecharge(activity, 101, 3, 302,
                    // null). Other sources need login; a cold start marks the home intent with
                    // open_param 1 and builds createIntent(activity, 5, scod, k), and a warm start
                    // calls startRecharge(activity, -1, 5, scod, k). Example: a warm BANNER jump
                    // with "x" gives startRecharge(activity, -1, 5, 601, "x").
                    if (target.getSource() == GotoStaticUtil$SOURCE.LETTER) {
                        RechargActivity.startRecharge(activity, 101, 3, scod, null);
                    } else {
                        if (!AccountManager2.getInstance().isLoggedIn()) {
                            LoginMainAct.launchLoginMain(BloodEyeApplication.getInstance(), 2, 15);
                        } else {
                            if (BloodEyeApplication.getInstance().getActivityCount() == 0) {
                                Intent[] intents = new Intent[2];
                                intents[0] = BaseActivity.newIntent(activity, VideoListActivity.class);
                                intents[0].putExtra("open_param", 1);
                                intents[1] = RechargActivity.createIntent(activity, 5, scod, k);
                                activity.startActivities(intents);
                            } else {
                                RechargActivity.startRecharge(activity, -1, 5, scod, k);
                            }
                        }
                    }

                }
                break;

                case 11: {
                    AbstractHomePage.TabType t = null;

                    // origin starts at 3 and stays 3 only for WEB_LINK. LETTER sets 6, FB_DEEPLINK
                    // 99, and every other source 1.
                    int origin = 3;

                    // Only a WEB_LINK source with a String parameter can pick a tab through
                    // getTabType. When no tab results, the home page starts with the origin alone.
                    if (target.getSource() == GotoStaticUtil$SOURCE.LETTER) {
                        origin = 6;
                    } else if (target.getSource() == GotoStaticUtil$SOURCE.WEB_LINK) {
                        if (parameter instanceof String) {
                            t = AbstractHomePage.TabType.getTabType((String) parameter);
                        }
                    } else if (target.getSource() == GotoStaticUtil$SOURCE.FB_DEEPLINK) {
                        origin = 99;
                    } else {
                        origin = 1;
                    }

                    if (!AccountManager2.getInstance().isLoggedIn()) {
                        LoginMainAct.launchLoginMain(BloodEyeApplication.getInstance(), 2, 15);
                    } else {
                        if (t != null) {
                            VideoListActivity.startWithTabType(activity, 7, t.getTabNumber(), origin);
                        } else {
                            VideoListActivity.startWithSource(activity, origin);
                        }
                    }

                }
                break;

                // Level page opens with no login or parameter check.
                case 12:
                    LevelActivity.launchGradePage(activity);
                    break;

                // Opens a URL in an outside handler with the user's uid, session token and channel
                // id added as query parameters.
                case 13: {
                    String k = "";

                    if (parameter == null) {
                        return;
                    }

                    if (parameter instanceof LetterChatInfo.SysSkipInfo) {
                        LetterChatInfo.SysSkipInfo itemData = (LetterChatInfo.SysSkipInfo) parameter;
                        k = itemData.url;
                    } else if (parameter instanceof Uri) {
                        Uri uri = (Uri) parameter;
                        k = uri.getQueryParameter("url");
                        // A Uri-supplied URL whose host differs from the app host drops the whole
                        // jump, so the token is added only to app-host URLs. A SysSkipInfo url is
                        // used without this host check.
                        if (!TextUtils.isEmpty(k) && !isAppHost(k)) {
                            return;
                        }
                    }

                    if (TextUtils.isEmpty(k)) {
                        return;
                    }

                    String uid = AccountManager2.getInstance().getUserId();
                    String t = SessionManager.getInstance().getToken();
                    // The "deviceid" query value comes from AppHelper.getChannelId.
                    String deviceId = AppHelper.getChannelId(activity);
                    // appendParam or the start may throw. The catch reports code 2019 with the URL
                    // as it was before uid, token and deviceid were added.
                    try {
                        String newK = UrlParser.appendParam(k, "uid", uid);
                        newK = UrlParser.appendParam(newK, "token", t);
                        newK = UrlParser.appendParam(newK, "deviceid", deviceId);
                        // The boolean result is ignored, so a URL that no activity handles opens
                        // nothing and shows nothing.
                        openIntentIfResolvable(activity, newK);
                        LogHelper.d("PayPal", k);
                    } catch (Exception e) {
                        e.printStackTrace();
                        BugReportUtil.reportBug(2019, 0, e.getMessage() + ", url : " + k);
                    }
                }
                break;

                // Pages 14 and 16 open the same visit list.
                case 14:
                    MsgVisitListActivity.openVisitList(activity);
                    break;

                case 15:
                    // Follower list with argument 0 and no login check.
                    FavorActivity.startFollowers(activity, 0);
                    break;

                case 16:
                    MsgVisitListActivity.openVisitList(activity);
                    break;

                // The invite-list URL is built by AppHelper and opened with the title-bar flag
                // false.
                case 18: {
                    ActivityAct.launchWithTitleBar(activity, AppHelper.buildInviteListUrl(), false);
                }
                break;

                // Logged-in users get a different screen by app state: a cold start opens MyFamAct
                // above the home page, while a warm start opens FavorActivity on PageKind.KINGDOM.
                case 20: {
                    if (!AccountManager2.getInstance().isLoggedIn()) {
                        LoginMainAct.launchLoginMain(BloodEyeApplication.getInstance(), 2, 15);
                    } else {
                        if (BloodEyeApplication.getInstance().getActivityCount() == 0) {

                            Intent domainIntent = BaseActivity.newIntent(activity, MyFamAct.class);

                            Intent[] intents = new Intent[2];
                            intents[0] = BaseActivity.newIntent(activity, VideoListActivity.class);
                            intents[1] = domainIntent;
                            activity.startActivities(intents);
                        } else {
                            FavorActivity.startPage(activity, UserUtils.PageKind.KINGDOM, 0);
                        }
                    }
                }
                break;

                // Game video list. Source codes here are LETTER 3, BANNER 2, OPERATION 6, WEB_LINK
                // 4, FB_DEEPLINK 99, others 0, which differ from the codes page 1 uses for the
                // same sources.
                case 21: {
                    int source = 0;
                    if (target.getSource() == GotoStaticUtil$SOURCE.LETTER) {
                        source = 3;
                    } else if (target.getSource() == GotoStaticUtil$SOURCE.BANNER) {
                        source = 2;
                    } else if (target.getSource() == GotoStaticUtil$SOURCE.OPERATION) {
                        source = 6;
                    } else if (target.getSource() == GotoStaticUtil$SOURCE.WEB_LINK) {
                        source = 4;
                    } else if (target.getSource() == GotoStaticUtil$SOURCE.FB_DEEPLINK) {
                        source = 99;
                    }
                    if (!AccountManager2.getInstance().isLoggedIn()) {
                        LoginMainAct.launchLoginMain(BloodEyeApplication.getInstance(), 2, 15);
                    } else {
                        if (BloodEyeApplication.getInstance().getActivityCount() == 0) {
                            Intent[] intents = new Intent[2];
                            intents[0] = BaseActivity.newIntent(activity, VideoListActivity.class);
                            intents[1] = GameVideoListActivity.createIntent(activity, source);
                            activity.startActivities(intents);
                        } else {
                            GameVideoListActivity.start(activity, source);
                        }
                    }
                }
                break;

                // QR code page. A logged-out user is sent to SplashActivity, not the login screen,
                // whether or not the app was already running.
                case 22: {
                    if (BloodEyeApplication.getInstance().getActivityCount() == 0) {
                        if (!AccountManager2.getInstance().isLoggedIn()) {
                            SplashActivity.start(activity);
                        } else {
                            Intent[] intents = new Intent[2];
                            Intent startIntent = BaseActivity.newIntent(activity, VideoListActivity.class);
                            // The home intent in this cold stack is told not to override its
                            // pending transition in onCreate; pages 30 and 33 set the same extra.
                            startIntent.putExtra("extra_override_pending_transition_oncreate", false);
                            intents[0] = startIntent;
                            intents[1] = BaseActivity.newIntent(activity, QRCodeActivity.class);
                            activity.startActivities(intents);
                        }
                    } else {
                        if (!AccountManager2.getInstance().isLoggedIn()) {
                            SplashActivity.start(activity);
                        } else {
                            QRCodeActivity.launch(activity);
                        }
                    }
                    break;
                }

                case 24: {
                    // Logged-out users land on the home page with open parameters 1, 3 instead of
                    // being asked to log in.
                    if (!AccountManager2.getInstance().isLoggedIn()) {
                        VideoListActivity.startWithOpenParam(activity, 1, 3);
                        return;
                    }
                    if (!AccountManager2.getInstance().isLoggedIn()) {
                        LoginMainAct.launchLoginMain(BloodEyeApplication.getInstance(), 2, 15);
                        return;
                    }
                    // The virtual-currency setting picks the web URL, and the title-bar flag is
                    // its negation: enabled gives buildWebUrl(true) with flag false.
                    boolean isNewMine = AppHelper.isVirtualCurrencyEnabled();
                    if (BloodEyeApplication.getInstance().getActivityCount() == 0) {
                        Intent[] intents = new Intent[2];
                        intents[0] = BaseActivity.newIntent(activity, VideoListActivity.class);
                        intents[1] = ActivityAct.getLaunchIntent(activity, AppHelper.buildWebUrl(isNewMine), !isNewMine);
                        activity.startActivities(intents);
                    } else {
                        ActivityAct.launchWithTitleBar(activity, AppHelper.buildWebUrl(isNewMine), !isNewMine);
                    }
                }
                break;

                case 25: {

                    // LETTER messages open the recorder with arguments 1, 0 and "" and skip the
                    // login check. Other sources need login, and when short video is disabled they
                    // fall back to the home page with open parameters 1, 3.
                    if (target.getSource() == GotoStaticUtil$SOURCE.LETTER) {
                        ShortVideoRecorderActivity.startRecording(activity, 1, 0, "");
                        return;
                    }
                    if (!AccountManager2.getInstance().isLoggedIn()) {
                        LoginMainAct.launchLoginMain(BloodEyeApplication.getInstance(), 2, 15);
                        return;
                    }
                    if (VideoListActivity.isShortVideoEnabled()) {
                        if (BloodEyeApplication.getInstance().getActivityCount() == 0) {
                            Intent[] intents = new Intent[2];
                            intents[0] = BaseActivity.newIntent(activity, VideoListActivity.class);
                            intents[1] = ShortVideoRecorderActivity.createIntent(activity, 1, 1);
                            activity.startActivities(intents);
                        } else {
                            ShortVideoRecorderActivity.startRecording(activity, 1, 1, null);
                        }
                    } else {
                        VideoListActivity.startWithOpenParam(activity, 1, 3);
                    }

                }
                break;

                // Opens the home page with open parameters 5, 2 for logged-in users.
                case 28: {
                    if (!AccountManager2.getInstance().isLoggedIn()) {
                        LoginMainAct.launchLoginMain(BloodEyeApplication.getInstance(), 2, 15);
                    } else {
                        VideoListActivity.startWithOpenParam(activity, 5, 2);
                    }
                }
                break;

                case 30: {
                    int source = 0;
                    // source is parsed from parameter.toString() only for WEB_LINK; any failure,
                    // numeric or otherwise, gives 0. Example: "12" gives 12, "abc" gives 0, and
                    // other sources keep 0.
                    if (parameter != null && target.getSource() == GotoStaticUtil$SOURCE.WEB_LINK) {
                        String sourceStr = parameter.toString();
                        try {
                            source = Integer.parseInt(sourceStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                            source = 0;
                        }
                    }
                    // As on page 22, a logged-out user goes to SplashActivity, and a cold start
                    // puts the SNS page above a home page whose transition override is off.
                    if (BloodEyeApplication.getInstance().getActivityCount() == 0) {
                        if (!AccountManager2.getInstance().isLoggedIn()) {
                            SplashActivity.start(activity);
                        } else {
                            Intent[] intents = new Intent[2];
                            Intent startIntent = BaseActivity.newIntent(activity, VideoListActivity.class);
                            startIntent.putExtra("extra_override_pending_transition_oncreate", false);
                            intents[0] = startIntent;
                            intents[1] = BaseActivity.newIntent(activity, SnsConnectActivity.class);
                            // The cold-start path carries source in the "key_source" extra; the
                            // warm path passes it to launchWithSource.
                            intents[1].putExtra("key_source", source);
                            activity.startActivities(intents);
                        }
                    } else if (!AccountManager2.getInstance().isLoggedIn()) {
                        SplashActivity.start(activity);
                    } else {
                        SnsConnectActivity.launchWithSource(activity, source);
                    }
                }
                break;

                case 32:
                    // Opens the badge wall for the current user's id, with no login check.
                    BadgeWallActivity.start(activity, AccountManager2.getInstance().getUserId());
                    break;

                // Anchor application page. The value from comes from an Integer parameter or the
                // Uri "apply" query.
                case 33: {
                    if (parameter == null) {
                        return;
                    }
                    int from = 0;
                    if (parameter instanceof Integer) {
                        from = (Integer) parameter;
                    } else if (parameter instanceof Uri) {
                        Uri uri = (Uri) parameter;
                        try {
                            from = Integer.parseInt(uri.getQueryParameter("apply"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            from = 0;
                        }
                    }
                    // Zero ends the jump, and so does a missing or non-numeric "apply" value or
                    // any other parameter type. Example: "?apply=2" opens AnchorApplyAct with
                    // PARAM_FROM 2.
                    if (from == 0) {
                        return;
                    }
                    // Login is checked only after from is known, on both the cold-start and warm
                    // paths.
                    if (BloodEyeApplication.getInstance().getActivityCount() == 0) {
                        if (!AccountManager2.getInstance().isLoggedIn()) {
                            LoginMainAct.launchLoginMain(BloodEyeApplication.getInstance(), 2, 15);
                            return;
                        }
                        Intent[] intents = new Intent[2];
                        Intent startIntent = BaseActivity.newIntent(activity, VideoListActivity.class);
                        startIntent.putExtra("extra_override_pending_transition_oncreate", false);
                        intents[0] = startIntent;
                        intents[1] = BaseActivity.newIntent(activity, AnchorApplyAct.class);
                        intents[1].putExtra("PARAM_FROM", from);
                        activity.startActivities(intents);
                        return;
                    }
                    if (!AccountManager2.getInstance().isLoggedIn()) {
                        LoginMainAct.launchLoginMain(BloodEyeApplication.getInstance(), 2, 15);
                        return;
                    }
                    AnchorApplyAct.start(activity, from);
                }
                break;

                case 34:
                    // VIP page with 1000 and no login check.
                    VipActivity.start(activity, 1000, null);
                    break;

                // Account appeal, reached only through a SysSkipInfo. The parameter object carries
                // the current uid and nickname, forbid type -1, and the message's extend value.
                case 38: {
                    if (parameter instanceof LetterChatInfo.SysSkipInfo) {
                        LetterChatInfo.SysSkipInfo skipInfo = (LetterChatInfo.SysSkipInfo) parameter;
                        UserForbidBO forbidBO = new UserForbidBO();
                        forbidBO.setUid(AccountManager2.getInstance().getUserId());
                        forbidBO.setNickname(AccountManager2.getInstance().getCurrentAccount().nickname);
                        forbidBO.setForbidType(-1);
                        UserAppealActivity.startAppeal(activity, forbidBO, 4, skipInfo.extend, Boolean.TRUE);
                    }
                }
                break;

                case 41:
                    PlaygroundActivity.launch(activity, 3);
                    break;

                case 42:
                    PKVideoListActivity.start(activity, 1);
                    break;

                // Topic detail reads "topicId" and "topicName" from a Uri. Both must be non-empty,
                // so any other parameter type opens nothing; page 108 does the same with the keys
                // "ID" and "name".
                case 43: {
                    if (parameter == null) {
                        return;
                    }
                    String topicId = "";
                    String topicName = "";
                    if (parameter instanceof Uri) {
                        Uri uri = (Uri) parameter;
                        topicId = uri.getQueryParameter("topicId");
                        topicName = uri.getQueryParameter("topicName");
                    }
                    if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicName)) {
                        TopicDetailActivity.start(activity, topicId, topicName, (byte) 0);
                    }
                }
                break;

                //派对
                case 44: {
                    // For a Uri parameter, an OpenHomeTabEvent for TAB_PARTY is posted on
                    // EventDispatcher and no activity is started here, so the tab change depends
                    // on whatever receives the event. Other non-null parameters start the home
                    // page with tab "11".
                    if (parameter == null) {
                        return;
                    }

                    if (parameter instanceof Uri) {
                        OpenHomeTabEvent event = new OpenHomeTabEvent();
                        event.setHomeTab(AbstractHomePage.TabType.TAB_PARTY);
                        EventDispatcher.getDefault().post(event);
                    } else {
                        VideoListActivity.startWithTabType(activity, 7, "11", 3);
                    }

                }
                break;

                case 45: {
                    // Same split as page 44, for TAB_NEARBY; non-Uri parameters start the home
                    // page with tab "5".
                    if (parameter == null) {
                        return;
                    }

                    if (parameter instanceof Uri) {
                        OpenHomeTabEvent event = new OpenHomeTabEvent();
                        event.setHomeTab(AbstractHomePage.TabType.TAB_NEARBY);
                        EventDispatcher.getDefault().post(event);
                    } else {
                        VideoListActivity.startWithTabType(activity, 7, "5", 3);
                    }
                    break;
                }

                case 46: {
                    if (parameter instanceof Uri) {
                        Uri uri = (Uri) parameter;
                        String countryCode = uri.getQueryParameter("country_code");
                        // The Uri "country_code" value is stored per user id in PrefsStore before
                        // the TAB_WORLD event is posted with the same code as its tag.
                        PrefsStore.getInstance(AppState.getApplication())
                                .setWorldSelectPopup(AccountManager2.getInstance().getUserId(), countryCode);

                        OpenHomeTabEvent event = new OpenHomeTabEvent();
                        event.setHomeTab(AbstractHomePage.TabType.TAB_WORLD);
                        event.setTag(countryCode);
                        EventDispatcher.getDefault().post(event);
                    } else {
                        // A non-Uri parameter is turned into the tab name with String.valueOf, so
                        // a null parameter becomes the text "null".
                        VideoListActivity.startWithTabType(activity, 7, String.valueOf(parameter), 3);
                    }


                }
                break;

                case 47: {
                    // Only a String feed id opens a moment. The home page is started first and the
                    // detail second, so the detail is the last activity started; pages 48 to 52
                    // follow the same order.
                    if (parameter != null && parameter instanceof String) {
                        VideoListActivity.startWithSource(activity, 3);
                        MomentDetaileActivity.startWithFeedId(activity, (String) parameter, 11);
                    }
                    break;
                }

                case 48:
                    VideoListActivity.startWithSource(activity, 3);
                    VideoListActivity.startWithTabType(activity, 8, "DynamicFragment", 100);
                    break;

                case 49:
                    VideoListActivity.startWithSource(activity, 3);
                    DynamicPublishActivity.start(activity, 11);
                    break;

                // With a Uri, a non-empty "legion_id" opens that legion's details and an absent
                // one opens the power square. A non-Uri parameter starts only the home page.
                case 50: {
                    VideoListActivity.startWithSource(activity, 3);
                    if (parameter instanceof Uri) {
                        String legionId = ((Uri) parameter).getQueryParameter("legion_id");
                        if (!TextUtils.isEmpty(legionId)) {
                            LegionDetailsActivity.start(activity, legionId);
                        } else {
                            LegionPowerSquareActivity.start(activity);
                        }
                    }
                }
                break;

                case 51: {
                    if (!AccountManager2.getInstance().isLoggedIn()) {
                        LoginMainAct.launchLoginMain(BloodEyeApplication.getInstance(), 2, 15);
                        return;
                    }
                    // After login the home page opens with open parameters 3, 4. The WebEntry URL
                    // then opens on top of it with the title-bar flag true; an empty URL leaves
                    // just the home page.
                    VideoListActivity.startWithOpenParam(activity, 3, 4);
                    String url = WebEntry.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    ActivityAct.launchWithTitleBar(activity, url, true);
                }
                break;

                case 52: {
                    VideoListActivity.startWithSource(activity, 3);
                    if (parameter instanceof Uri) {
                        Uri uri = (Uri) parameter;
                        // uid and name are Base64-decoded from the query and turned into text with
                        // the platform default charset, not the UTF-8 used by page 7; 209 is
                        // passed to NFTActivity unchanged.
                        NFTActivity.start(activity, new String(Base64.decode(uri.getQueryParameter("uid"), Base64.DEFAULT)), new String(Base64.decode(uri.getQueryParameter("name"), Base64.DEFAULT)), 209);
                    }
                }
                break;

                case 101:
                    LMMarketActivity.start(activity);
                    break;

                case 102:
                    if (parameter == null) {
                        return;
                    }
                    // A non-null parameter is required, but its value is not read; the fans-tag
                    // page always opens with "0".
                    MyFansTagActivity.launch(activity, "0");
                    break;

                case 103:
                    // Pages 103 and 104 open the same list with 25 and 26.
                    GenderVideoListActivity.start(activity, 25);
                    break;

                case 104:
                    GenderVideoListActivity.start(activity, 26);
                    break;

                case 105:
                    TalentVideoListActivity.start(activity);
                    break;

                case 106:
                    // The current time in milliseconds is passed to the global list on each jump.
                    GlobalListNewActivity.launch(activity, System.currentTimeMillis());
                    break;

                case 107:
                    TopicItemListActivity.start(activity, 0);
                    break;

                case 108: {
                    if (parameter == null) {
                        return;
                    }
                    String topicId = "";
                    String topicName = "";
                    if (parameter instanceof Uri) {
                        Uri uri = (Uri) parameter;
                        topicId = uri.getQueryParameter("ID");
                        topicName = uri.getQueryParameter("name");
                    }
                    if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicName)) {
                        TopicDetailActivity.start(activity, topicId, topicName, (byte) 0);
                    }
                }
                break;

                case 109:
                    // GameCenterConfig.source is a shared static field. It is set before the start
                    // and keeps 102 until other code changes it.
                    GameCenterConfig.source = 102;
                    GameCenterActivity.start(activity);
                    break;

                case 110:
                    SevenVcallVideoListActivity.start(activity);
                    break;

                case 111:
                    if (parameter == null) {
                        return;
                    }

                    // Same split as page 44, for TAB_GAME; non-Uri parameters start the home page
                    // with tab "6" and origin 6.
                    if (parameter instanceof Uri) {
                        OpenHomeTabEvent event = new OpenHomeTabEvent();
                        event.setHomeTab(AbstractHomePage.TabType.TAB_GAME);
                        EventDispatcher.getDefault().post(event);
                    } else {
                        VideoListActivity.startWithTabType(activity, 7, "6", 6);
                    }


                    break;

                case 112: {
                    if (parameter == null) {
                        return;
                    }

                    String type = "";
                    if (parameter instanceof Uri) {
                        Uri uri = (Uri) parameter;
                        type = uri.getQueryParameter("type");
                    }
                    // type 1 selects TAB_PK. Any other result selects TAB_PARTY: 2, a missing or
                    // non-numeric value, or a non-Uri parameter, which leaves t at 0.
                    int t = 0;
                    if (!TextUtils.isEmpty(type)) {
                        try {
                            t = Integer.parseInt(type);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    OpenHomeTabEvent event = new OpenHomeTabEvent();
                    if (t == 1) {
                        event.setHomeTab(AbstractHomePage.TabType.TAB_PK);
                    } else if (t == 2) {
                        event.setHomeTab(AbstractHomePage.TabType.TAB_PARTY);
                    } else {
                        event.setHomeTab(AbstractHomePage.TabType.TAB_PARTY);
                    }
                    EventDispatcher.getDefault().post(event);
                    break;
                }

                // Guard info opens only for a LETTER message with SysSkipInfo. extend "1" opens
                // index 0, "0" opens index 1, and any other value opens nothing.
                case 113: {
                    if (target.getSource() == GotoStaticUtil$SOURCE.LETTER
                            && parameter instanceof LetterChatInfo.SysSkipInfo) {
                        LetterChatInfo.SysSkipInfo sysSkipInfo = (LetterChatInfo.SysSkipInfo) parameter;
                        if ("1".equalsIgnoreCase(sysSkipInfo.extend)) {
                            GuardInfoActivity.start(activity, 0);
                        } else if ("0".equalsIgnoreCase(sysSkipInfo.extend)) {
                            GuardInfoActivity.start(activity, 1);
                        }
                    }
                }
                break;

                case 114: {
                    // Starts the feedback message flow with 3 and true.
                    FeedbackHelper.INSTANCE.startPostMessage(activity, 3, true);
                }
                break;

                case 115: {
                    String userId = AccountManager2.getInstance().getUserId();
                    // Opens the bag on menu 5; page 158 opens menu 34.
                    MyBagActivity.launchWithMenu(activity, 5);
                }
                break;

                case 150: {
                    if (parameter != null && parameter instanceof LetterChatInfo.SysSkipInfo) {
                        LetterChatInfo.SysSkipInfo sysSkipInfo = (LetterChatInfo.SysSkipInfo) parameter;
                        try {
                            String extend = sysSkipInfo.extend;
                            // extend must be a JSON object with scene, sid and rid. Malformed JSON
                            // is caught and printed, and nothing opens.
                            JSONObject obj = new JSONObject(extend);
                            int scene = obj.optInt("scene");
                            String sid = obj.optString("sid");
                            String rid = obj.optString("rid");
                            // optString gives "" for a missing key, so both ids must be present; a
                            // missing scene reads as 0 through optInt.
                            if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(rid)) {
                                // When the current user is sid, recharge opens with -1, 15, 302
                                // whatever the scene. When the user is rid, scene 1 does the same,
                                // scenes 2 and 5 open a web page, and other scenes open nothing.
                                if (sid.equals(AccountManager2.getInstance().getUserId())) {
                                    RechargActivity.startRecharge(activity, -1, 15, 302, null);
                                } else if (rid.equals(AccountManager2.getInstance().getUserId())) {
                                    switch (scene) {
                                        case 1:
                                            RechargActivity.startRecharge(activity, -1, 15, 302, null);
                                            break;
                                        case 2:
                                        case 5:
                                            // The message's relative url is joined onto
                                            // UrlConfig.hostUrl(). ConfigHelper.recordSetting(1,
                                            // sid, 2) runs before the page opens.
                                            String url = UrlConfig.hostUrl() + sysSkipInfo.url;
                                            if (!TextUtils.isEmpty(sid)) {
                                                ConfigHelper.recordSetting(1, sid, 2);
                                            }
                                            // A "type" parameter carrying GroupRechargeManager's
                                            // flavor code is added, and the page opens through
                                            // launchWithSource with 15 and true.
                                            url = UrlParser.appendParam(url, "type", GroupRechargeManager.getInstance().getFlavorCode());
                                            ActivityAct.launchWithSource(activity, url, 15, true);
                                            break;
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                }

                case 151: {
                    // Runs only while moments are shown. The store from SharedHolder must
                    // implement AppNavigator, or the cast throws ClassCastException; page 152
                    // relies on the same cast.
                    if (AppConfig.isMomentsShown()) {
                        ((AppNavigator) SharedHolder.getInstance().getStore()).openDynamicPublish(activity, -1, -1, null);
                    }
                    break;
                }

                case 152: {
                    if (AppConfig.isMomentsShown()) {
                        ((AppNavigator) SharedHolder.getInstance().getStore()).openVideoList(activity, -1);
                    }
                    break;
                }

                // Pages 153 to 155 go through the session listener, which must implement
                // AppSessionListener for the cast to succeed.
                case 153:
                    ((AppSessionListener) AppState.getSessionListener()).openLetterChat(activity, -1, -1);
                    break;

                case 154:
                    ((AppSessionListener) AppState.getSessionListener()).openLegionDetailsCompact(activity);
                    break;

                case 155:
                    ((AppSessionListener) AppState.getSessionListener()).openLegionDetails(activity);
                    break;

                // The external URL comes from the Uri "url" query, a SysSkipInfo url or a String.
                // Unlike page 13, there is no host check and nothing is added to the URL.
                case 156: {
                    String url = null;
                    if (parameter instanceof Uri) {
                        Uri uri = (Uri) parameter;
                        url = uri.getQueryParameter("url");
                    } else if (parameter instanceof LetterChatInfo.SysSkipInfo) {
                        LetterChatInfo.SysSkipInfo skipInfo = (LetterChatInfo.SysSkipInfo) parameter;
                        url = skipInfo.url;
                    } else if (parameter instanceof String) {
                        url = (String) parameter;
                    }

                    // The URL opens only if some activity resolves it; otherwise nothing happens.
                    if (!TextUtils.isEmpty(url)) {
                        openIntentIfResolvable(activity, url);
                    }
                }
                break;

                case 157: {
                    Intent intent = new Intent();
                    // NEW_TASK is added even though the context is an Activity. The intent is
                    // started directly without the resolve check used in openIntentIfResolvable.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The settings page targets the package named by
                    // ConfigHelper.getAppPackageName(), in the "package:" scheme that
                    // ACTION_APPLICATION_DETAILS_SETTINGS expects.
                    Uri uri = Uri.fromParts("package", ConfigHelper.getAppPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                }
                break;

                case 158: {
                    String userId = AccountManager2.getInstance().getUserId();
                    MyBagActivity.launchWithMenu(activity, 34);
                }
                break;

                case 162:
                    DiscoverActivity.start(activity);
                    break;

                case 163:

                    // Only banner jumps append "&source_code=131". The '&' makes it a separate
                    // query parameter only if the calendar URL already has a '?' query; CodeLabel
                    // and every other parameter open the plain calendar URL.
                    if (parameter != null && (parameter instanceof BannerItemData)) {
                        ActivityAct.launchWithTitleBar(activity, UrlConfig.eventCalendarUrl() + "&source_code=131" , true);
                    } else if (parameter != null && (parameter instanceof CodeLabel)) {
                        ActivityAct.launchWithTitleBar(activity, UrlConfig.eventCalendarUrl(), true);
                    } else {
                        ActivityAct.launchWithTitleBar(activity, UrlConfig.eventCalendarUrl(), true);
                    }
                    break;

                case 164:
                    // Sign-in page opens with the title-bar flag false.
                    ActivityAct.launchWithTitleBar(activity, UrlConfig.signInUrl(), false);
                    break;

                case 165:
                    // Delegates to PageRouter with 14.
                    PageRouter.open(activity, 14);
                    break;

                // Unlisted page ids are ignored without logging.
                default:
                    break;
            }
        } else if (target.getType() == GotoStaticUtil$TYPE.OUTER) {

            // OUTER targets act only when the source is BANNER or OPERATION and the parameter is
            // BannerItemData; every other OUTER combination does nothing.
            if ((target.getSource() == GotoStaticUtil$SOURCE.BANNER
                    || target.getSource() == GotoStaticUtil$SOURCE.OPERATION)
                    && parameter instanceof BannerItemData) {
                BannerItemData itemData = (BannerItemData) parameter;

                if (itemData == null) {
                    return;
                }

                // A non-empty extra is tried first as an external intent, and url is tried only if
                // no activity resolves extra. The method returns either way, so url never reaches
                // ActivityAct while extra is set.
                if (!TextUtils.isEmpty(itemData.extra)) {
                    if (!openIntentIfResolvable(activity, itemData.extra)) {
                        openIntentIfResolvable(activity, itemData.url);
                    }
                    return;
                }

                // With neither extra nor url set, nothing opens.
                if (TextUtils.isEmpty(itemData.url)) {
                    return;
                }

                // Without extra, the banner URL opens inside ActivityAct through its "url" extra.
                // No NEW_TASK flag is set here because the start comes from an Activity.
                Intent intent = new Intent();
                intent.setClass(activity, ActivityAct.class);
                intent.putExtra("url", itemData.url);
                activity.startActivity(intent);
            }
        } else if (target.getType() == GotoStaticUtil$TYPE.ERROR) {

        }
    }
}
