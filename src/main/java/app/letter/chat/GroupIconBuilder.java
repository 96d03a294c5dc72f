package app.letter.chat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.callback.DensityUtil;
import com.app.common.resource.LMBitmapHelper;
import app.context.AppState;
import app.letter.chat2.MsgPresenter;
import app.conversation2.ConversationItem;
import app.conversation2.ConversationList;
import app.ui.toast.ThreadUtils;
import com.app.user.account.AccountManager2;
import app.util2.PrefsStore;
import app.storage2.StorageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges up to four avatars into one cached group icon; isBuilding lets only one add, remove or
 * merge run at a time.
 */
public class GroupIconBuilder {

    // the number of avatars delivered so far
    public int loadedCount;
    // the number of avatars requested for the current merge
    public int expectedCount;
    // the delivered avatars
    public List<Bitmap> bitmaps;
    // Size of the merged icon
    public final int iconSize = DensityUtil.dpToPx(55.0f);
    // To fill the background color area
    public final int bgColor = Color.parseColor("#EEEEEE");
    // Gap between the tiles
    public final int borderWidth = DensityUtil.dpToPx(1.0f);
    // groupId -> groupIcon
    public final Map<String, String> groupIcons = new HashMap<>(4);
    // set while an icon merge is in progress
    public volatile boolean isBuilding = false;
    // Collects the delivered avatars and merges them once all have arrived
    public final Handler mergeHandler = new ImageSaveHandler();

    // The merge handler; the IO task that saves the merged icon reaches the builder through it
    public class ImageSaveHandler extends Handler {
        public final GroupIconBuilder iconBuilder = GroupIconBuilder.this;

        public ImageSaveHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            final int ID = 1001;
            // Message 1001 carries one loaded avatar; messages whose obj is not a Bitmap still
            // count toward loadedCount.
            if (message.what == ID) {
                if (bitmaps == null) {
                    bitmaps = new ArrayList<>();
                }
                ++loadedCount;
                if (message.obj instanceof Bitmap) {
                    bitmaps.add((Bitmap) message.obj);
                }

                // When the number of loaded icons is equal to the total:
                if (loadedCount == expectedCount) {
                    // Create the merged icon
                    final Bitmap groupBitmap = createMergedGroupBitmap(bitmaps);
                    ThreadUtils.getIoHandler().post(new androidx.browser.trusted.d_2(this, groupBitmap, 7));
                    isBuilding = false;
                    // Reset loaded icons and their icon sets
                    loadedCount = 0;
                    // The list is cleared after the merge, so the merged bitmap must not depend on
                    // it staying filled.
                    bitmaps.clear();
                }
            } else if (message.what == 1002) {
                MsgPresenter.InstanceHolder.instance.groupListManager.updateIcon("", 0);
            }
        }
    }

    public final void deleteCachedIcon() {
        File cacheFile = getCacheFile();
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }

    // Create the merged icon
    private Bitmap createMergedGroupBitmap(List<Bitmap> originalBitmaps) {
        Bitmap temp = null;
        // only 2 to 4 avatars are merged
        if (originalBitmaps != null && originalBitmaps.size() >= 2 && originalBitmaps.size() <= 4) {
            int imgSize = originalBitmaps.size();
            // save the required sub-icon size
            int[] dimensions = null;
            if (imgSize >= 2) {
                dimensions = new int[2];
                if (imgSize == 2) {
                    // add  Split line(borderWidth)
                    dimensions[0] = -borderWidth / 2 + iconSize / 2;
                    dimensions[1] = iconSize;
                } else if (imgSize == 3) {// 3个
                    // Three avatars put a full-width half-height tile on top and two half tiles
                    // below.
                    dimensions[0] = -borderWidth / 2 + iconSize / 2;
                    dimensions[1] = dimensions[0];
                } else if (imgSize == 4) {// 4个
                    dimensions[0] = -borderWidth / 2 + iconSize / 2;
                    dimensions[1] = dimensions[0];
                }
            }

            if (dimensions == null) {
                return temp;
            }

            int width = dimensions[0];
            int height = dimensions[1];

            // build icon size
            Bitmap result = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.RGB_565);
            // draw sub-icon
            Canvas canvas = new Canvas(result);
            canvas.drawColor(bgColor);

            Bitmap cropedBitmap;
            float destX, destY;

            // start drawing
            if (imgSize == 2) {
                for (int i = 0; i < originalBitmaps.size(); ++i) {
                    Bitmap bitmap = originalBitmaps.get(i);
                    if (bitmap == null) {
                        return temp;
                    }
                    // Fragment 1:set dest: x,y(form left to right)
                    destX = i * width + i * borderWidth;
                    destY = 0.0f;
                    // Fragment 1.2: scale to the full icon size
                    Bitmap resizedBitmap =
                            LMBitmapHelper.resizeBitmap(bitmap, iconSize, iconSize, null, true);
                    // Fragment 2: crop to the tile size and draw
                    cropedBitmap =
                            LMBitmapHelper.cropBitmap(resizedBitmap, width, height);
                    canvas.drawBitmap(cropedBitmap, destX, destY, null);
                }
            }

            if (imgSize == 3) {// 3个
                for (int i = 0; i < originalBitmaps.size(); ++i) {
                    Bitmap bitmap = originalBitmaps.get(i);
                    if (bitmap == null) {
                        return temp;
                    }

                    // decide the dest x,y and resized bitmap
                    if (i == 0) {//第一个
                        Bitmap resizedBitmap =
                                LMBitmapHelper.resizeBitmap(bitmap, iconSize, iconSize, null, true);
                        destX = 0.0f;
                        destY = 0.0f;
                        cropedBitmap =
                                LMBitmapHelper.cropBitmap(resizedBitmap, iconSize, height);
                    } else {//第二、第三个放在下排
                        
                        destX = (i - 1) % 2 * width + (i - 1) % 2 * borderWidth;
                        destY = height + borderWidth;
                        cropedBitmap =
                                LMBitmapHelper.resizeBitmap(bitmap, width, height, null, true);
                    }

                    canvas.drawBitmap(cropedBitmap, destX, destY, null);
                }
            }

            if (imgSize == 4) {
                for (int i = 0; i < originalBitmaps.size(); ++i) {
                    Bitmap bitmap = originalBitmaps.get(i);
                    if (bitmap == null) {
                        return temp;
                    }

                    // 布局：左上，右上，左下，右下。
                    destX = i % 2 * width + i % 2 * borderWidth;
                    destY = i < 2 ? 0 : height + borderWidth;
                    Bitmap resizedBitmap =
                            LMBitmapHelper.resizeBitmap(bitmap, width, height, null, true);
                    canvas.drawBitmap(resizedBitmap, destX, destY, null);
                }
            }

            temp = result;
        }

        return temp;
    }

    /**
     * Builds and sync local convs icons
     *
     * @param groupId  group sessions
     * @param iconURL  group icon
     * @param isRemove when true, the limit of four icons is not applied
     */
    public final void addGroupIcon(String groupId, String iconURL, boolean isRemove) {
        // Duplicate ids are ignored, and without isRemove at most four icons are kept.
        if (TextUtils.isEmpty(groupId) || groupIcons.containsKey(groupId)) {
            return;
        }

        if (!isRemove && groupIcons.size() >= 4) {
            return;
        }

        if (isBuilding) {
            return;
        }
        // claim the lock
        isBuilding = true;
        groupIcons.put(groupId, iconURL);
        syncGroupIcons();
    }

    /**
     * Gets a cached object
     *
     * @return Location：&lt;chat dir&gt;/chat_box_userId.jpg
     */
    public final File getCacheFile() {
        File cacheDicFile = StorageHelper.getStorageDir("chat", true, false);
        String userId = AccountManager2.INSTANCE.getUserId();
        //最终的图片地址
        String cacheFilePath = cacheDicFile.getPath() + "/chat_box_" + userId + ".jpg";
        // 注意：即使这里不生成本地图片文件(getFile),但得到了该路径
        return new File(cacheFilePath);
    }

    /**
     * Removes the icon of the given group; when enough conversations remain, the first
     * conversation not yet included takes its place.
     *
     * @param groupID the icon id to remove，namely the corresponding groupId
     */
    public void removeGroupIcon(String groupID) {
        if (TextUtils.isEmpty(groupID) || !groupIcons.containsKey(groupID)) {
            return;
        }

        if (isBuilding) {
            return;
        }

        isBuilding = true;
        groupIcons.remove(groupID);

        final ConversationList convs = MsgPresenter.InstanceHolder.instance.groupListManager.conversations;

        // The first conversation whose userId is not yet in the map replaces the removed entry;
        // isBuilding is cleared first because addGroupIcon returns early while it is set.
        if (convs.count() >= 4 && convs.count() > groupIcons.size()) {
            for (ConversationItem item : convs.entries) {
                String oneToOneUserId = item.convInfo.userId;
                String userIconUrl = item.convInfo.icon;
                if (TextUtils.isEmpty(oneToOneUserId)
                        || groupIcons.containsKey(oneToOneUserId)) {
                    continue;
                }
                isBuilding = false;
                addGroupIcon(oneToOneUserId, userIconUrl, true);
                return;
            }
        }

        syncGroupIcons();
    }

    public final void syncGroupIcons() {
        // Each URL is queued for loading in parallel, and the handler waits until this many loads
        // have arrived.
        expectedCount = this.groupIcons.size();

        final boolean bCanJoin = 2 <= this.groupIcons.size();
        JSONArray jsGroups = new JSONArray();

        for (String key : this.groupIcons.keySet()) {
            try {
                JSONObject jsObj = new JSONObject();
                jsObj.put("group_id", key);
                String url = this.groupIcons.get(key);
                if (bCanJoin) {
                    ThreadUtils.getIoHandler().post(new AvatarLoadTask(this, url));
                }
                jsObj.put("group_icon", url);
                jsGroups.put(jsObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // With fewer than two icons nothing is merged, so the old file is deleted and isBuilding
        // is released here.
        if (!bCanJoin) {
            // delete old icon
            deleteCachedIcon();
            // release the isBuilding lock
            isBuilding = false;
        }

        // save into preferences
        String tmp = jsGroups.toString();
        // The id-to-URL map is always saved under the current user, even while a merge is still
        // running.
        PrefsStore.getInstance(AppState.getContext()).setLetterChatBoxIcon(AccountManager2.INSTANCE.getUserId(), tmp);
    }
}
