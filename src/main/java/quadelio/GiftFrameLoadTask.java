/*
 * Gets the frame template ready for the first special gift group in the fragment's group list. If
 * the template business object already holds templates, nothing is done. If the frame file for the
 * group's extra key is already downloaded and not marked as an invalid zip, loading is posted to
 * the ThreadUtils handler. Otherwise a download into "frameSrc" is started through StickerManager.
 * The business object's paused flag guards the download, so while it is true, later runs start no
 * new one.
 */
package quadelio;

import android.content.Context;
import android.text.TextUtils;

import app.download.DownloadManager;
import app.gift2.GiftGroup;
import app.jalvivel.JalviVelDownloadListener;
import app.jalvivel.JalviVelHolder;
import app.jalvivel.JalviVelLoadTask;
import app.sticker2.StickerManager;
import app.ui.toast.ThreadUtils;

import com.app.show.pages.photo.camera.face.StickerBean;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.gift_v2.hand.JalviVelBusiness;

import java.util.List;
import java.util.Objects;

public class GiftFrameLoadTask implements Runnable {
    public final ChatGiftFragmentV2 fragment;

    public GiftFrameLoadTask(ChatGiftFragmentV2 chatGiftFragmentV2) {
        this.fragment = chatGiftFragmentV2;
    }

    @Override // java.lang.Runnable
    public void run() {
        ChatGiftFragmentV2 chatGiftFragmentV2 = this.fragment;
        List<GiftGroup> list = chatGiftFragmentV2.y;
        int i = 0;
        if (list != null) {
            int size = list.size();
            // Only the first group whose isSpecialType() is true is handled, because every branch
            // below returns. Example: for groups [plain, special A, special B], only A is handled,
            // and an empty extra key on A ends the task without looking at B.
            while (i < size) {
                GiftGroup giftGroup = chatGiftFragmentV2.y.get(i);
                if (giftGroup != null && giftGroup.isSpecialType()) {
                    String str = giftGroup.extraKey;
                    if (TextUtils.isEmpty(str)) {
                        return;
                    }
                    JalviVelBusiness jalviVelBusiness = chatGiftFragmentV2.mJalviVelBusiness;
                    if (jalviVelBusiness != null) {
                        Objects.requireNonNull(jalviVelBusiness);
                        if (TextUtils.isEmpty(str)) {
                            return;
                        }
                        List<JalviVelHolder> list2 = jalviVelBusiness.templates;
                        // Templates that are already loaded mean there is nothing to fetch.
                        if (list2 != null && !list2.isEmpty()) {
                            List<JalviVelHolder> list3 = jalviVelBusiness.templates;
                            if (list3 == null || list3.isEmpty()) {
                                jalviVelBusiness.showTemplates(jalviVelBusiness.templates);
                                return;
                            }
                            return;
                        }
                        int fileReady;
                        if (!TextUtils.isEmpty(str)) {
                            Context context = DownloadManager.context;
                            DownloadManager downloadManager = DownloadManager.InstanceHolder.INSTANCE;
                            // The key is resolved to a path under the same "frameSrc" folder that
                            // the download below uses, so the next run finds a finished download
                            // here.
                            String path = downloadManager.resolveFilePath(str, "frameSrc", "", false);
                            if (!TextUtils.isEmpty(path) && downloadManager.isFileReady(path)) {
                                fileReady = 1;
                            } else {
                                fileReady = 0;
                            }
                        } else {
                            fileReady = 0;
                        }
                        boolean z = JalviVelBusiness.sIsInvalidZipFile;
                        // The file is loaded only if it is ready and the static sIsInvalidZipFile
                        // flag is clear. A ready file with the flag set is downloaded again
                        // instead.
                        if (fileReady != 0 && !z) {
                            ThreadUtils.getHandler().post(new JalviVelLoadTask(jalviVelBusiness, str));
                            return;
                        }
                        // Clearing the flag before the new download lets a later run load the new
                        // file.
                        JalviVelBusiness.sIsInvalidZipFile = false;
                        // paused is set just before the download starts and is checked here, so a
                        // second run does not queue another download while it stays true.
                        if (jalviVelBusiness.paused) {
                            return;
                        }
                        jalviVelBusiness.paused = true;
                        String defaultType = StickerManager.defaultType;
                        StickerManager stickerManager = StickerManager.SingletonHolder.INSTANCE;
                        JalviVelDownloadListener jalviVelDownloadListener = new JalviVelDownloadListener(jalviVelBusiness, str);
                        Objects.requireNonNull(stickerManager);
                        if (TextUtils.isEmpty(str)) {
                            return;
                        }
                        StickerBean stickerBean = new StickerBean();
                        stickerBean.url = str;
                        stickerBean.needPreload = 1;
                        stickerManager.downloadToPath(stickerBean, "frameSrc", jalviVelDownloadListener);
                        return;
                    }
                    return;
                }
                i++;
            }
            return;
        }
    }
}
