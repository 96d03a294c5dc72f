/*
 * Holds a weakly referenced fragment plus the data classes used to build a share. ShareData
 * carries the share's source, type and video info, and getShareText turns them into the message
 * text. vidType 1, 4, 5, 11 and 16 get a live-share text from the video's title and user name. All
 * other types fall to getNormalShareText, which picks a text by shareSource from remote config, ad
 * strings or string resources.
 */
package com.app.live.activity.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ShareMgr;
import com.app.live.utils.ShareTargets;
import com.app.livesdk.R;
import com.app.notification.JSShareFragment;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.LogHelper;

import app.util4.ConfigHelper;

import app.resources.ResourceProvider;

import guide.SessionManager;

import app.support.AdStatistics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class ShareFragmentHelper {
    /**
     * A weak reference lets the fragment be collected while this helper still exists, so users
     * must handle get() returning null.
     */
    public WeakReference<Fragment> fragmentRef;
    public ArrayList<ShareTargets.ShareTarget> shareItems;

    public interface ShareResultListener {
        void onShareResult(boolean z, int i);
    }

    /** The name a legion share is sent under. */
    public static class PrivilegeInfo {
        public String nickname;
    }

    public static class ShareData {
        public int actionType;
        public int eatgameNum;
        public boolean isPkLive;
        public int liveType;
        public ShareMgr shareMgr;
        public int shareSource;
        /**
         * Starts empty, not null, so callers reading text without setting it get "".
         */
        public String text = "";
        public String shareUrl;
        public int shareFlag;
        public VideoDataInfo videoInfo;
        public int vidType;
        /** Who a legion share (type 51) goes out as; the page that shares one fills it. */
        public PrivilegeInfo privilegeInfo;

        /**
         * Builds the live-share text; for example vidType 4 with title "Hi" formats
         * live_share_text_beam_host with "Hi", and vidType 1 with user "Ann" formats
         * live_share_text_default with "Ann" and "Hi".
         */
        public String getShareText() {
            String title;
            String nickName;
            String gmRes = "";
            StringBuilder builder = new StringBuilder();
            builder.append("getShareText vidType = ");
            twitter4j.a_2.k(builder, vidType, "share");
            int i = vidType;
            // Example: vidType 3 or 0 is not in this set, so the text comes from shareSource
            // instead.
            if (i != 5 && i != 4 && vidType != 1 && i != 11 && vidType != 16) {
                return getNormalShareText();
            }
            // Missing video info or a null title or user name becomes "", so the format strings
            // never receive null.
            VideoDataInfo videoDataInfo = videoInfo;
            if (videoDataInfo != null) {
                title = videoDataInfo.title;
                title = title == null ? gmRes : title;
                nickName = videoDataInfo.userName;
                nickName = nickName == null ? gmRes : nickName;
            } else {
                title = gmRes;
                nickName = title;
            }
            if (vidType == 4 || vidType == 5) {
                gmRes = ResourceProvider.getInstance().formatString(R.string.live_share_text_beam_host, title);
            } else if (isPkLive && vidType == 11) {
                gmRes = ResourceProvider.getInstance().formatString(R.string.live_share_text_pk_obnelia, title);
            }
            // An empty result here means no special text applied, so the default text with
            // nickname and title is used.
            if (!TextUtils.isEmpty(gmRes)) {
                return gmRes;
            }
            return ResourceProvider.getInstance().formatString(R.string.live_share_text_default, nickName, title);
        }

        /**
         * videoInfo must be non-null here, because its title and userName are read before any
         * check.
         */
        private String getNormalShareText() {
            String shareTextWithFlag;
            String specialContent = "";
            String title = videoInfo.title;
            String nickName = videoInfo.userName;
            // Each shareSource picks one text; sources with no case, such as 220, 221, 227 or 228,
            // reach the default branch and return null.
            switch (shareSource) {
                case 200:
                case 202:
                    // A remote config value under key share_2 is used when present, else the
                    // resource string; with nickname "Ann" and title "Hi" the result is "<prefix>
                    // Ann:Hi ".
                    shareTextWithFlag = ConfigHelper.getString("share_txt", "share_2", ResourceProvider.getInstance().getString(R.string.share_info_from_self_replay)) + " " + nickName + specialContent + ":" + title + " ";
                    break;
                case 201:
                case 205:
                    // An ad-provided string for slot 6 takes precedence, and the config/resource
                    // prefix with nickname and title is only used when that is empty.
                    shareTextWithFlag = AdStatistics.getShareString(6);
                    if (TextUtils.isEmpty(shareTextWithFlag)) {
                        shareTextWithFlag = ConfigHelper.getString("share_txt", "share_3", ResourceProvider.getInstance().getString(R.string.share_info_from_watch_live)) + " " + nickName + specialContent + ":" + title + " ";
                        break;
                    }
                    break;
                case 203:
                case 204:
                case 206:
                    shareTextWithFlag = ConfigHelper.getString("share_txt", "share_4", ResourceProvider.getInstance().getString(R.string.share_info_from_watch_replay)) + " " + nickName + specialContent + ":" + title + " ";
                    break;
                case 207:
                    // Without a title the text ends at "nickname:"; with one, the title leads,
                    // followed by " #streamapp " when hashtag sharing is enabled or a single space
                    // otherwise.
                    if (TextUtils.isEmpty(title)) {
                        shareTextWithFlag = ConfigHelper.getString("share_txt", "share_1", ResourceProvider.getInstance().getString(R.string.share_info_from_self_live)) + " " + nickName + specialContent + ":";
                    } else {
                        shareTextWithFlag = title + (CommonsSDK.isHashtagShareEnabled() ? " #streamapp " : " ") + nickName + specialContent + ":";
                    }
                    break;
                case 208:
                    // Uses the static content last stored on JSShareFragment by the web page share
                    // flow, which may be null if none was set.
                    shareTextWithFlag = JSShareFragment.shareContent;
                    break;
                case 209:
                    // A per-user config entry keyed by the video owner's userId wins; only when
                    // empty does the generic share_5 text apply, and share_desp is appended in
                    // both paths.
                    shareTextWithFlag = ConfigHelper.getString("share_txt", videoInfo.userId, "");
                    if (!TextUtils.isEmpty(shareTextWithFlag)) {
                        shareTextWithFlag = shareTextWithFlag + ResourceProvider.getInstance().getString(R.string.share_desp);
                        break;
                    }
                    shareTextWithFlag = ConfigHelper.getString("share_txt", "share_5", ResourceProvider.getInstance().getString(R.string.screen_record_share)) + ResourceProvider.getInstance().getString(R.string.share_desp);
                    break;
                case 210:
                    shareTextWithFlag = ResourceProvider.getInstance().getString(R.string.share_ins_content);
                    break;
                case 211:
                    // The nickname is prefixed with "@" before formatting, so "Ann" is passed as
                    // "@Ann".
                    shareTextWithFlag = ResourceProvider.getInstance().formatString(R.string.qr_share_dis, "@" + nickName);
                    break;
                case 212:
                    // Sources 212 and 213 give an empty string rather than null;
                    // ShareVideoCallback sets source 213 for watermarked video shares.
                    shareTextWithFlag = "";
                    break;
                case 213:
                    shareTextWithFlag = "";
                    break;
                case 214:
                    shareTextWithFlag = ResourceProvider.getInstance().getString(R.string.short_video_tag_send);
                    break;
                case 215:
                case 216:
                    // Needs a current account, since its nickname is read without a null check.
                    shareTextWithFlag = ResourceProvider.getInstance().formatString(R.string.game_share_out1, AccountManager2.INSTANCE.getCurrentAccount().nickname);
                    break;
                case 217:
                case 218:
                    shareTextWithFlag = ResourceProvider.getInstance().getString(R.string.eatgame_share_content_for_live);
                    break;
                case 219:
                    // The eat-game count is formatted as a string, so 7 is passed as "7".
                    shareTextWithFlag = ResourceProvider.getInstance().formatString(R.string.eatgame_share_content_for_record_h5, String.valueOf(eatgameNum));
                    break;
                case 222:
                    shareTextWithFlag = title;
                    break;
                case 223:
                    ResourceProvider p = ResourceProvider.getInstance();
                    int i = R.string.topic_detail_share_content;
                    Object[] objArr = new Object[2];
                    objArr[0] = AccountManager2.INSTANCE.getCurrentAccount().nickname;
                    // Without a share manager the second argument is "", otherwise the manager's
                    // shareSource with a leading hash ensured.
                    objArr[1] = shareMgr == null ? "" : SessionManager.ensureHashPrefix(shareMgr.shareSource);
                    shareTextWithFlag = p.formatString(i, objArr);
                    break;
                case 224:
                    shareTextWithFlag = ResourceProvider.getInstance().getString(R.string.topic_list_share_content);
                    break;
                case 225:
                    shareTextWithFlag = title;
                    break;
                case 226:
                    // Ad slot 3 first, falling back to other_share_text when the ad string is
                    // empty.
                    shareTextWithFlag = AdStatistics.getShareString(3);
                    if (TextUtils.isEmpty(shareTextWithFlag)) {
                        shareTextWithFlag = ResourceProvider.getInstance().getString(R.string.other_share_text);
                        break;
                    }
                    break;
                case 229:
                    // Subtype 1 gets the owner text, 4 and 7 the member text, and every other
                    // subtype the general text, all formatted with the video's user name.
                    switch (videoInfo.subtype) {
                        case 1:
                            shareTextWithFlag = ResourceProvider.getInstance().formatString(R.string.legion_home_detail_legion_owner_share, videoInfo.userName);
                            break;
                        case 4:
                        case 7:
                            shareTextWithFlag = ResourceProvider.getInstance().formatString(R.string.legion_home_detail_legion_member_share, videoInfo.userName);
                            break;
                        default:
                            shareTextWithFlag = ResourceProvider.getInstance().formatString(R.string.legion_home_detail_legion_other_share, videoInfo.userName);
                            break;
                    }
                    break;
                default:
                    shareTextWithFlag = null;
                    break;
            }
            // Logs the chosen text together with its inputs, including null results from unlisted
            // sources.
            LogHelper.d("share", new StringBuilder().append("LiveShareData :: getNormalShareText() res = [ ").append(shareTextWithFlag).append(" ] title = [ ").append(title).append(" ] nickName = [ ").append(nickName).append(" ] specialContent = [ ").append(specialContent).append(" ] shareFrom = [ ").append(shareSource).append(" ]").toString());
            return shareTextWithFlag;
        }
    }

    /**
     * Plain holder for an image share: the bitmap, link and title.
     */
    public static class ShareImage {
        public Bitmap shareImage;
        public String shareLink;
        public String shareTitle;
    }

    public ShareFragmentHelper(Fragment fragment) {
        fragmentRef = new WeakReference(fragment);
    }
}
