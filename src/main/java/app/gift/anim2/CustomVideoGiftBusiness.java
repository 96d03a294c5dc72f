/*
 * Builds a custom video gift's overlay by drawing the signature and up to two head images into one
 * bitmap layer, after checking that the gift's downloaded files are ready. runOnWorker loads two
 * logo images into the head-bitmap fields and then either runs the caller's continuation or
 * reports failure. isValid reads those fields, so it shows real heads only once the loads have
 * stored them and the default icon before that. The paths found by requiresPreload and hasOverlay,
 * and the layer list made by isValid, stay in inherited fields for the start task to read.
 */
package app.gift.anim2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helper.AppHelper;
import app.context.AppState;
import app.download.DownloadManager;
import app.pay.CommonUtils2;
import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.CommonsSDK;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.R;
import com.torrovex.video.chat.gift.GiftShowItemBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自定义礼物：把头像和签名渲染成视频礼物的图层
 */
public class CustomVideoGiftBusiness extends AbstractGiftPlayer {

    /**
     * Filled from the userLogo load and secondHeadBitmap from the rLogo load; each is null until
     * its load lands and is drawn as the default icon while null.
     */
    public Bitmap firstHeadBitmap;
    public Bitmap secondHeadBitmap;

    public CustomVideoGiftBusiness() {
        firstHeadBitmap = null;
        secondHeadBitmap = null;
        workerThread.start();
        bitmapHandler = new BitmapHandler(workerThread.getLooper());
    }

    @Override
    public boolean requiresPreload() {
        GiftShowItemBean bean = currentBean;
        // The config path is the base directory derived from the zip URL with "vvgift.cfg"
        // appended; it becomes videoPath only when ready, and startPlayback later parses it for
        // image keys.
        String basePath = CommonUtils2.concatTwoStrings(GiftPaths.getBasePath(bean.mZipUrl), "vvgift.cfg");
        boolean ready = DownloadManager.InstanceHolder.INSTANCE.isFileReady(basePath);
        if (ready) videoPath = basePath;
        else
            AppHelper.logWithStack("BrilaTiaVideoGiftBusiness", "initFileVVMatrix fail", true);
        return ready;
    }

    @Override
    public boolean hasOverlay() {
        GiftShowItemBean bean = currentBean;
        if (bean == null) return false;
        // Both paths of the pair must be ready, the first becoming basePath and the second
        // anchorPath; a null pair or a missing file leaves both fields unchanged and returns
        // false.
        Pair<String, String> pair = GiftPaths.getVideoPair(bean.mZipUrl);
        if (pair != null) {
            DownloadManager manager = DownloadManager.InstanceHolder.INSTANCE;
            if (manager.isFileReady((String) pair.first) && manager.isFileReady((String) pair.second)) {
                basePath = (String) pair.first;
                anchorPath = (String) pair.second;
                return true;
            }
        }
        AppHelper.logWithStack("BrilaTiaVideoGiftBusiness", "initFileVideo fail", true);
        return false;
    }

    @Override
    public boolean isValid() {
        if (currentBean == null) return false;
        ArrayList<GiftLayerItem> layers = new ArrayList<>();
        GiftShowItemBean customVideoGiftItem = currentBean;
        View diy_contain = LayoutInflater.from(AppState.getContext()).inflate(R.layout.custom_video_layout, null);
        ViewGroup head_layout = (ViewGroup) diy_contain.findViewById(R.id.head_layout);
        LMCommonImageView first_head = (LMCommonImageView) diy_contain.findViewById(R.id.first_head);
        LMCommonImageView two_head = (LMCommonImageView) diy_contain.findViewById(R.id.two_head);
        TextView diy_sig = (TextView) diy_contain.findViewById(R.id.diy_sig);

        two_head.setPaddingRadius(1, Color.parseColor("#FF3EE1FF"));
        first_head.setPaddingRadius(1, Color.parseColor("#FF3EE1FF"));
        // Head type 0 shows only the signature text, falling back to the gift name when the
        // signature is empty, and hides both heads and their container.
        if (customVideoGiftItem.brilaTiaHeadType == 0) {
            diy_sig.setVisibility(View.VISIBLE);
            diy_sig.setText(TextUtils.isEmpty(customVideoGiftItem.brilaTiaSig) ? customVideoGiftItem.giftName : customVideoGiftItem.brilaTiaSig);
            first_head.setVisibility(View.GONE);
            two_head.setVisibility(View.GONE);
            head_layout.setVisibility(View.GONE);
        } else if (customVideoGiftItem.brilaTiaHeadType == 1 || customVideoGiftItem.brilaTiaHeadType == 2) {
            head_layout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(customVideoGiftItem.brilaTiaSig)) {
                diy_sig.setVisibility(View.VISIBLE);
                diy_sig.setText(customVideoGiftItem.brilaTiaSig);
            } else {
                diy_sig.setVisibility(View.GONE);
            }
            first_head.setVisibility(View.VISIBLE);
            if (customVideoGiftItem.brilaTiaHeadType == 1) {
                first_head.setImageBitmap(secondHeadBitmap == null ? LMBitmapHelper.decodeResource(R.drawable.default_icon) : secondHeadBitmap);
            } else if (customVideoGiftItem.brilaTiaHeadType == 2) {
                first_head.setImageBitmap(firstHeadBitmap == null ? LMBitmapHelper.decodeResource(R.drawable.default_icon) : firstHeadBitmap);
            }
            two_head.setVisibility(View.GONE);
        } else {
            head_layout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(customVideoGiftItem.brilaTiaSig)) {
                diy_sig.setVisibility(View.VISIBLE);
                diy_sig.setText(customVideoGiftItem.brilaTiaSig);
            } else {
                diy_sig.setVisibility(View.GONE);
            }
            first_head.setVisibility(View.VISIBLE);
            first_head.setImageBitmap(firstHeadBitmap == null ? LMBitmapHelper.decodeResource(R.drawable.default_icon) : firstHeadBitmap);
            two_head.setVisibility(View.VISIBLE);
            two_head.setImageBitmap(secondHeadBitmap == null ? LMBitmapHelper.decodeResource(R.drawable.default_icon) : secondHeadBitmap);
        }
        // 按固定尺寸排版后取出绘制缓存作为图层位图
        diy_contain.setLayoutParams(new LinearLayout.LayoutParams(871, 445));
        diy_contain.layout(0, 0, 871, 445);
        // The width is fixed at exactly 871 while the height may be at most 445, so the second
        // layout call sizes the view to its content within those limits.
        diy_contain.measure(View.MeasureSpec.makeMeasureSpec(871, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(445, View.MeasureSpec.AT_MOST));
        diy_contain.layout(0, 0, diy_contain.getMeasuredWidth(), diy_contain.getMeasuredHeight());
        diy_contain.buildDrawingCache();
        // This cache bitmap is the only layer; its key "img1" must appear in the parsed config for
        // startPlayback to attach it.
        Bitmap diyBitmap = diy_contain.getDrawingCache();
        GiftLayerItem item1 = new GiftLayerItem();
        item1.type = 2;
        item1.bitmap = diyBitmap;
        item1.imageKey = "img1";
        layers.add(item1);
        pendingLoads = layers;
        return true;
    }

    @Override
    public void runOnWorker(Runnable onDone) {
        if (currentBean == null) return;
        // Slot 0 holds the rLogo URL and slot 1 the userLogo URL, which the listener maps to
        // secondHeadBitmap and firstHeadBitmap in that order.
        String[] keys = new String[]{currentBean.rLogo, currentBean.userLogo};
        GiftLoadListener listener = new GiftLoadListener() {
            @Override
            public void onLoaded(Bitmap[] bitmaps) {
                // The fields are overwritten only when a full-length array arrives; the null array
                // sent by the catch block keeps the earlier bitmaps.
                if (bitmaps != null && keys.length == bitmaps.length) {
                    secondHeadBitmap = bitmaps[0];
                    firstHeadBitmap = bitmaps[1];
                }
                // canPlay decides the outcome after the bitmaps are stored: false reports code 1
                // through dispatchResult and onDone is not run.
                if (!canPlay()) {
                    AppHelper.logWithStack("BrilaTiaVideoGiftBusiness", "init fail", true);
                    dispatchResult(currentBean, 1, 0);
                } else {
                    AppHelper.debugLog("BrilaTiaVideoGiftBusiness", "init success", true);
                    onDone.run();
                }
            }
        };
        try {
            Bitmap[] bitmaps = new Bitmap[keys.length];
            // Message 100 reaches the worker-looper handler one second later, carrying this
            // listener and the same array the loads below fill.
            Message message = bitmapHandler.obtainMessage(100);
            BitmapMessage obj = new BitmapMessage();
            obj.listener = listener;
            obj.bitmaps = bitmaps;
            message.obj = obj;
            bitmapHandler.sendMessageDelayed(message, 1000);
            AtomicInteger loadedCount = new AtomicInteger(0);
            for (int i = 0; i < keys.length; i++) {
                String url = keys[i];
                CommonsSDK.loadImageDefault(url, new GiftBitmapLoadCallback(this, bitmaps, i, loadedCount, keys.length, listener));
            }
        } catch (Exception e) {
            // Any exception while posting or starting loads sends null to the listener, which
            // keeps the current heads and still runs the canPlay check.
            listener.onLoaded(null);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {
    }
}
