/*
 * Routes jump requests from banners, letters, web links and similar sources to app screens or to
 * external handlers. dispatch branches on the target's type: inner targets choose a screen by page
 * number and read their data from the loosely typed target object, while outer targets from
 * banners or operations open the banner's links. openUri asks the package manager whether any
 * activity handles a view intent before starting it, so callers can fall back when nothing does.
 * openDiscord opens an invite link or shows a toast.
 */
package app.config3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import app.jsbridge.BannerCommons;

import com.app.letter.view.chat.LetterChatInfo;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.GotoStaticUtil$SOURCE;
import com.app.live.utils.GotoStaticUtil$TYPE;
import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;
import com.torrovex.tasksystem.banner.BannerItemData;

import app.context.AppState;
import app.jump.JumpTarget;
import app.common.helper.AppHelper;
import app.ui.toast.ToastUtils;

import java.util.List;
import java.util.Objects;

/**
 * Description: 处理跳转与深度链接
 */
public class DeepLinkHandler {
    /**
     * Holds the one shared instance, created when the holder class is first loaded.
     */
    public static class SingletonHolder {
        public static final DeepLinkHandler INSTANCE = new DeepLinkHandler();
    }


    /**
     * Private, so instances come only from SingletonHolder.
     */
    private DeepLinkHandler() {
    }

    /**
     * 根据跳转目标的类型、页面和来源执行跳转
     */
    public void dispatch(Activity activity, JumpTarget jumpTarget, Object target) {
        // A null activity fails at once here rather than inside a later start call.
        if (activity == null) {
            throw new NullPointerException("parameter is null");
        }
        if (jumpTarget.getType() == GotoStaticUtil$TYPE.INNER) {
            // Page numbers other than 1, 5, 6 and 7 fall to default and do nothing.
            switch (jumpTarget.getPage()) {
                case 1: //开播（需要先登录）
                    // Without a logged-in account, page 1 opens nothing.
                    if (AccountManager2.INSTANCE.isLoggedIn()) {
                        // Maps the jump source to the code passed to startUpLive: splash keeps 6,
                        // letter gives 4, banner 5, operation 9, web link 3, Facebook deep link
                        // 99, and any other source 0; a web-link jump therefore starts with source
                        // 3.
                        int source = 6;
                        if (jumpTarget.getSource() == GotoStaticUtil$SOURCE.LETTER) {
                            source = 4;
                        } else if (jumpTarget.getSource() == GotoStaticUtil$SOURCE.BANNER) {
                            source = 5;
                        } else if (jumpTarget.getSource() != GotoStaticUtil$SOURCE.SPLASH) {
                            source = jumpTarget.getSource() == GotoStaticUtil$SOURCE.OPERATION ? 9
                                    : jumpTarget.getSource() == GotoStaticUtil$SOURCE.WEB_LINK ? 3
                                    : jumpTarget.getSource() == GotoStaticUtil$SOURCE.FB_DEEPLINK ? 99 : 0;
                        }
                        // A missing or non-numeric gametype only prints a stack trace, since
                        // parseInt throws NumberFormatException for null too; the broadcast start
                        // still follows.
                        if (target instanceof Uri) {
                            String gameType = ((Uri) target).getQueryParameter("gametype");
                            try {
                                Integer.parseInt(gameType);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        UpLiveActivity.startUpLive(activity, null, source);
                    }
                    break;
                case 5:
                    Objects.requireNonNull(AppState.sessionListener);
                    break;
                case 6: //播放器播放 vid=《vid》
                    if (target == null) {
                        return;
                    }
                    // Defaults for the video id, list id and start-source code, which each
                    // target-type branch below overrides in part.
                    String vid = "";
                    int notify_type = 7;
                    int programme_id = 0;
                    int listID = 5;
                    // Banner targets carry the video id in title and a programme id parsed from
                    // extra, with list 8 and source 23.
                    if (target instanceof BannerItemData) {
                        BannerItemData bannerInfo = (BannerItemData) target;
                        vid = bannerInfo.title;
                        listID = 8;
                        programme_id = BannerCommons.BannerExtraParser.parseProgrammeId(bannerInfo.extra);
                        notify_type = 23;
                    } else if (target instanceof LetterChatInfo.SysSkipInfo) {
                        LetterChatInfo.SysSkipInfo sys = (LetterChatInfo.SysSkipInfo) target;
                        vid = sys.extend;
                        listID = 14;
                    } else if (target instanceof String) {
                        vid = (String) target;
                        notify_type = 21;
                    } else if (target instanceof Uri) {
                        Uri uri = (Uri) target;
                        vid = uri.getQueryParameter("vid");
                        notify_type = 21;
                    } else {
                        // An unrecognized type leaves vid empty, so no player starts.
                        notify_type = 0;
                        listID = 0;
                    }

                    // A null or empty vid, such as from a Uri without a vid parameter, skips the
                    // launch.
                    if (!TextUtils.isEmpty(vid)) {
                        VideoDataInfo video = new VideoDataInfo("");
                        video.proxy.access_vid(vid, 2);
                        video.proxy.access_programme_id(programme_id, 2);
                        video.refresh();
                        Intent intent = new Intent(activity, LiveVideoPlayerActivity.class);
                        LiveVideoPlayerFragment.putPlayExtras(activity, intent, video, null, listID);
                        // The start page is fixed at 0, and notify_type is narrowed to a byte for
                        // the start source.
                        intent.putExtra("lm_view_start_page", (byte) 0);
                        intent.putExtra("lm_view_start_source", (byte) notify_type);
                        activity.startActivity(intent);
                    }
                    break;
                case 7: //web_view "url"
                    if (target == null) {
                        return;
                    }
                    String url = "";
                    // A String target is the URL itself, and a Uri target supplies it in its url
                    // parameter; any other type leaves it empty and returns.
                    if (target instanceof String) {
                        url = (String) target;
                    } else if (target instanceof Uri) {
                        Uri uri = (Uri) target;
                        url = uri.getQueryParameter("url");
                    }
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    ActivityAct.launchWithTitleBar(activity, url, false);
                    break;
                default:
                    break;
            }
        } else if (jumpTarget.getType() == GotoStaticUtil$TYPE.OUTER) {
            // Outer jumps act only for banner or operation sources carrying banner data.
            if ((jumpTarget.getSource() == GotoStaticUtil$SOURCE.BANNER
                    || jumpTarget.getSource() == GotoStaticUtil$SOURCE.OPERATION)
                    && target instanceof BannerItemData) {
                BannerItemData itemData = (BannerItemData) target;
                // Without extra, the banner URL opens inside ActivityAct; otherwise extra is tried
                // as an external link, and the banner URL is the fallback when nothing resolves
                // extra.
                if (TextUtils.isEmpty(itemData.extra)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, ActivityAct.class);
                    intent.putExtra("url", itemData.url);
                    activity.startActivity(intent);
                } else if (!openUri(activity, itemData.extra)) {
                    openUri(activity, itemData.url);
                }
            }
        }

    }

    /**
     * 有可处理的 Activity 时打开链接，并返回是否已打开
     */
    public static boolean openUri(Context context, String url) {
        // NEW_TASK lets a context that is not an Activity start the intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager packageManager = context.getPackageManager();
        @SuppressLint("QueryPermissionsNeeded")
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // The start is attempted and true returned only when at least one default-category
        // activity matches; a null or empty list returns false.
        if (list != null && list.size() > 0) {
            CommonsSDK.startActivitySafely(context, intent);
            return true;
        }
        return false;
    }

    /**
     * 跳转Discord
     */
    public static void openDiscord(Context context) {
        if (context == null) {
            return;
        }
        // The invite opens only when the Discord package is installed; otherwise a short toast
        // says it is missing.
        if (AppHelper.isPackageInstalled("com.discord")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://discord.gg/example"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ToastUtils.showResource(context, R.string.discord_not_install, Toast.LENGTH_SHORT);
        }
    }
}
