/*
 * Prepares a high-five video gift for the AbstractGiftPlayer base class. It checks that the gift's
 * downloaded files are ready and stores their paths in inherited fields: videoPath, basePath,
 * anchorPath and userPath. It also renders a tip line that includes the receiver's name into a
 * bitmap layer. isValid must run before runOnWorker, because it fills pendingLoads, which
 * runOnWorker reads. Every check returns false when currentBean is null, and most failures are
 * logged with a stack trace.
 */
package app.gift.anim2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.context.AppState;
import com.app.common.resource.LMBitmapHelper;
import com.torrovex.video.chat.R;
import com.torrovex.video.chat.gift.GiftShowItemBean;
import app.callback.DensityUtil;
import app.download.DownloadManager;
import app.common.helper.AppHelper;
import app.resources.ResourceProvider;
import app.pay.CommonUtils2;

import java.util.ArrayList;
import java.util.List;

public class HighFiveGiftBusiness extends AbstractGiftPlayer {
    @Override
    public boolean requiresPreload() {
        if (currentBean == null) {
            AppHelper.logWithStack("HighFiveVideoGiftBusiness", "initFileVVMatrix fail", true);
            return false;
        }
        // The config path is the gift's base directory joined with vvgift.cfg, and videoPath is
        // set only when DownloadManager reports that file as ready.
        String basePath = AbstractGiftPlayer.GiftPaths.getBasePath(currentBean.mZipUrl);
        String format = CommonUtils2.concatTwoStrings(basePath, "vvgift.cfg");
        if (!DownloadManager.InstanceHolder.INSTANCE.isFileReady(format)) {
            AppHelper.logWithStack("HighFiveVideoGiftBusiness", "initFileVVMatrix fail", true);
            return false;
        }
        videoPath = format;
        return true;
    }

    @Override
    public boolean hasOverlay() {
        if (currentBean == null) {
            return false;
        }
        // Both halves of the video pair must be ready; otherwise neither field is changed and
        // false is returned.
        Pair<String, String> video = AbstractGiftPlayer.GiftPaths.getVideoPair(currentBean.mZipUrl);
        if (video != null) {
            String basePath = (String) video.first;
            String anchorPath = (String) video.second;
            DownloadManager manager = DownloadManager.InstanceHolder.INSTANCE;
            if (manager.isFileReady(basePath) && manager.isFileReady(anchorPath)) {
                this.basePath = basePath;
                this.anchorPath = anchorPath;
                return true;
            }
        }
        AppHelper.logWithStack("HighFiveVideoGiftBusiness", "initFileVideo fail", true);
        return false;
    }

    @Override
    public boolean isEnabled() {
        if (currentBean == null) {
            return false;
        }
        // Sets userPath without checking that it exists, so this returns true whenever a bean is
        // present.
        userPath = AbstractGiftPlayer.GiftPaths.getLayoutPath(currentBean.mZipUrl);
        return true;
    }

    @Override
    public boolean isValid() {
        GiftShowItemBean bean = currentBean;
        if (bean == null) {
            return false;
        }
        // Starts pendingLoads with a single rendered tip item of type 2.
        List<GiftLayerItem> items = new ArrayList<>();
        addHighFiveItem(items);
        pendingLoads = items;
        return true;
    }

    @Override
    public void runOnWorker(Runnable task) {
        GiftShowItemBean bean = currentBean;
        if (bean == null) {
            return;
        }
        // When canPlay fails, dispatchResult reports (bean, 1, 0) and the task is not run.
        if (!canPlay()) {
            AppHelper.logWithStack("HighFiveVideoGiftBusiness", "init fail", true);
            dispatchResult(bean, 1, 0);
            return;
        }
        AppHelper.debugLog("HighFiveVideoGiftBusiness", "init success", true);
        List<GiftLayerItem> items = pendingLoads;
        // A pending list that holds exactly one item gets a second, freshly rendered tip item
        // appended; a null list or any other size is left unchanged. The task then runs on the
        // calling thread.
        if (items != null && items.size() == 1) {
            addHighFiveItem(items);
        }
        task.run();
    }

    /**
     * Needs a non-null currentBean, because rName is read without a check. The method always
     * returns true. The tip text is built by filling the receiver's nickname into
     * live_say_hi_high_five_tip.
     */
    public final boolean addHighFiveItem(List<GiftLayerItem> items) {
        GiftShowItemBean bean = currentBean;
        GiftLayerItem item = new GiftLayerItem();
        item.type = 2;
        item.imageKey = "img4";
        ResourceProvider provider = ResourceProvider.getInstance();
        String nick = bean.rName;
        String text = provider.getFormattedString(R.string.live_say_hi_high_five_tip, nick);
        int width = DensityUtil.getScreenWidth();
        int height = DensityUtil.dpToPx(36.0f);
        Context context = AppState.application.getApplicationContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_high_five, null);
        TextView textView = view.findViewById(R.id.text);
        textView.setText(text);
        // Render the tip view off-screen into a bitmap of screen width and 36dp height
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, 1073741824);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The bitmap takes the laid-out size, so it matches the measured width and height.
        Bitmap bitmap = LMBitmapHelper.createBitmapOfType(1, view.getWidth(), view.getHeight());
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        item.bitmap = bitmap;
        items.add(item);
        return true;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRelease() {
    }
}
