/*
 * Holds one birthday session's settings. On construction it resolves the download URL of the
 * birthday effect gift and, in birthday mode, schedules an animation message. The URL is looked up
 * synchronously in the shared sticker list under that list's lock, and a fixed address is used
 * when no matching sticker supplies one. The delayed runnable and BirthdayAnnounceTask both read
 * listener, userName and giftUrl from this object when they run, so later changes to these public
 * fields take effect.
 */
package app.birthday;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.hostcheck.HostConfig;
import app.jsbridge.AppHelper;
import app.pay.CommonUtils2;
import app.sticker2.StickerManager;

import com.app.show.pages.photo.camera.face.StickerBean;
import com.app.user.account.AccountManager2;
import com.app.user.account.BasicUserInfo;
import com.torrovex.video.chat.msgcontent.AnnounceMsgContent;
import com.live.immsgmodel.BirthdayAnimMsgContent;

import java.util.ArrayList;

public class BirthdayNotifier {
    public static final String GIFT_VIDEO_URL = AppHelper.sDebugEnabled ? ("https://storage-test.example/videoglb/" +
            "201907101732" +
            "/gifts/resource_manage/giftvideo_md5_67fd44021a279e4c828de3aad81fa692_.zip") : CommonUtils2.appendTwoStrings(new StringBuilder(), (HostConfig.storageHost), ("/videoglb/" +
            "201907101731" +
            "/gifts/resource_manage/giftvideo_md5_67fd44021a279e4c828de3aad81fa692_.zip"));

    /**
     * The gift id and the fallback URL above both switch on AppHelper.sDebugEnabled.
     */
    public static final String BIRTHDAY_GIFT_ID = AppHelper.sDebugEnabled ? "654" : "770";

    /**
     * Bound to the main looper, so the delayed animation runnable runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public BirthdayListener listener;
    public boolean birthdayMode;
    public String userName;

    public String giftUrl;

    public BirthdayNotifier(boolean birthdayMode, String userName, BirthdayListener listener) {
        this.birthdayMode = birthdayMode;
        this.userName = userName;
        this.listener = listener;
        if (birthdayMode) {
            // Fires 2500 ms later. By then giftUrl has been assigned further down this
            // constructor, because the runnable reads the field rather than a captured local.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BasicUserInfo basicUserInfo = AccountManager2.INSTANCE.getCurrentAccount();
                    BirthdayAnimMsgContent birthdayAnimMsgContent = new BirthdayAnimMsgContent(basicUserInfo.uid, basicUserInfo.nickname, basicUserInfo.face, giftUrl);
                    // Read at run time, so clearing listener before the delay ends drops the
                    // message.
                    BirthdayListener birthdayListener = BirthdayNotifier.this.listener;
                    if (birthdayListener != null) {
                        birthdayListener.noticeToFragment(birthdayAnimMsgContent);
                    }
                }
            }, 2500);
        }

        // 同步查找生日特效礼物的下载地址
        StickerManager stickerManager = StickerManager.SingletonHolder.INSTANCE;
        String giftId = BIRTHDAY_GIFT_ID;
        String url = null;
        // The scan holds stickersLock, so it does not run at the same time as other code holding
        // that lock. The first sticker whose id matches wins.
        if (!TextUtils.isEmpty(giftId)) {
            synchronized (stickerManager.stickersLock) {
                ArrayList<StickerBean> stickers = stickerManager.stickers;
                if (stickers != null && stickers.size() > 0) {
                    for (StickerBean bean : stickerManager.stickers) {
                        if (giftId.equals(bean.id)) {
                            url = bean.url;
                            break;
                        }
                    }
                }
            }
        }
        giftUrl = url;
        // A missing match or an empty URL falls back to GIFT_VIDEO_URL. For example, this happens
        // when no sticker has id "770" in a non-debug build.
        if (TextUtils.isEmpty(url)) {
            giftUrl = GIFT_VIDEO_URL;
        }
    }

    public static interface BirthdayListener {

        void publishTipText(AnnounceMsgContent content);

        void noticeToFragment(BirthdayAnimMsgContent content);
    }

}
