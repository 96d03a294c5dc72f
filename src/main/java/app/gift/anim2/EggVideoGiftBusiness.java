/*
 * Prepares the smashing-golden-egg video gift. It checks that the downloaded config, the video
 * pair and the images for the current gift are present. It then builds the list of image layers:
 * background, description text, sender avatar, combo count and one layer per rank entry. Type 1
 * layers are fetched through the URL held in text, while type 2 layers already carry a bitmap.
 * runOnWorker reads pendingLoads, which isValid fills, and loads the network images. A shared
 * counter and a three-second timeout message both lead to EggHandler on the worker thread, which
 * fills missing bitmaps with fallbacks and runs the start runnable.
 */
package app.gift.anim2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Pair;

import app.callback.DensityUtil;
import app.callback.MediaUtils;
import app.common.helper.AppHelper;
import app.download.DownloadManager;
import app.pay.CommonUtils2;
import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.CommonsSDK;
import com.torrovex.video.chat.R;
import com.torrovex.video.chat.gift.GiftShowItemBean;
import app.live.ui2.TextHolder;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 砸金蛋视频礼物
 */
public class EggVideoGiftBusiness extends AbstractGiftPlayer {

    // 名字需要特殊处理的宽度，超出的使用省略号代替
    public static final float MAX_TEXT_WIDTH = DensityUtil.dpToPx(200);
    /**
     * Handler bound to the worker thread's looper. It receives both the all-loaded message 1 and
     * the timeout message 100.
     */
    public EggHandler workerHandler;
    /**
     * Started in the constructor and quit in onRelease.
     */
    public HandlerThread workerThread2;
    /**
     * Last-resort bitmap that EggHandler uses for items that have neither a loaded nor a cached
     * bitmap.
     */
    public Bitmap defaultBitmap;

    public EggVideoGiftBusiness() {
        workerThread2 = new HandlerThread("smash_golden_egg");
        // The thread is started before getLooper is called, because getLooper only yields a looper
        // once the thread is running.
        workerThread2.start();
        workerHandler = new EggHandler(workerThread2.getLooper());
    }

    /**
     * Succeeds only when the matrix config named after the rank count is downloaded. For example,
     * 3 rank entries give basePath + "vvgift_3.cfg", which then becomes videoPath.
     */
    @Override
    public boolean requiresPreload() {
        boolean success = false;
        //检查文件路径
        if (currentBean != null && currentBean.rankList != null) {
            String url = currentBean.mZipUrl;
            String sourcePath = GiftPaths.getBasePath(url);
            int resultCount = currentBean.rankList.size();
            String fileMatrix = "";
            if (resultCount > 0) {
                fileMatrix = sourcePath + "vvgift_" + resultCount + ".cfg";
            }

            boolean matrixReady = DownloadManager.InstanceHolder.INSTANCE.isFileReady(fileMatrix);
            if (matrixReady) {
                videoPath = fileMatrix;
                success = true;
            } else {
                AppHelper.logWithStack("EggVideoGiftBusiness", "initFileVVMatrix fail", true);
            }
        } else {
            AppHelper.logWithStack("EggVideoGiftBusiness", "initFileVVMatrix fail", true);
        }
        return success;
    }

    /**
     * Both files of the gift's video pair must be downloaded; only then are basePath and
     * anchorPath set and true returned. A null pair or any missing file logs and returns false,
     * leaving the paths unchanged.
     */
    @Override
    public boolean hasOverlay() {
        boolean result = false;
        GiftShowItemBean currentGift = currentBean;
        if (currentGift == null) {
            return result;
        }

        String url = currentGift.mZipUrl;
        Pair<String, String> pair = GiftPaths.getVideoPair(url);
        if (null != pair) {
            String first = pair.first;
            String second = pair.second;
            boolean paths = DownloadManager.InstanceHolder.INSTANCE.isFileReady(first);
            paths = paths && DownloadManager.InstanceHolder.INSTANCE.isFileReady(second);
            if (paths) {
                basePath = first;
                anchorPath = second;
                result = true;
            }
        }
        if (!result) {
            AppHelper.logWithStack("EggVideoGiftBusiness", "initFileVideo fail", true);
        }
        return result;
    }

    /**
     * Records the layout path for the current gift. It returns true exactly when a gift is set; no
     * file check is made.
     */
    @Override
    public boolean isEnabled() {
        boolean result = false;
        //检查文件路径
        if (currentBean != null) {
            String url = currentBean.mZipUrl;
            userPath = GiftPaths.getLayoutPath(url);
            result = true;
        }
        return result;
    }

    /**
     * Builds the layer list in a fixed order: img2 background, img3 description, userLogo, img1
     * combo count when present, then one imgN per rank entry. Only the background step can fail.
     * Once imageResult is false, the later steps are skipped.
     */
    @Override
    public boolean isValid() {
        boolean imageResult = false;
        if (currentBean != null) {
            GiftShowItemBean giftShowItemBean = currentBean;
            if (giftShowItemBean.rankList != null) {
                ArrayList<GiftLayerItem> imageInfos = new ArrayList<>();
                //检查文件路径
                String url = currentBean.mZipUrl;
                String eggGiftImagePath = GiftPaths.getBasePath(url);
                boolean imageDesBgResult = false;
                imageDesBgResult = createDesBGImageInfo(eggGiftImagePath, imageInfos);
                imageResult = imageDesBgResult;

                boolean isImageDesContentResult = false;
                if (imageResult) {
                    isImageDesContentResult = createGiftDesImageInfo(giftShowItemBean, imageInfos);
                    imageResult = isImageDesContentResult;
                }

                boolean isImageSendUserResult = false;
                if (imageResult) {
                    isImageSendUserResult = createSendUserImageInfo(giftShowItemBean, imageInfos);
                    imageResult = isImageSendUserResult;
                }

                boolean isImageSendGiftCountResult = false;
                if (imageResult) {
                    isImageSendGiftCountResult = createSendGiftCountImageInfo(giftShowItemBean, imageInfos);
                    imageResult = isImageSendGiftCountResult;
                }

                if (imageResult) {
                    List<TextHolder> rankInfos = currentBean.rankList;
                    if (rankInfos != null) {
                        int rankSize = rankInfos.size();
                        for (int i = 0; i < rankSize; i++) {
                            // 每个礼物的图片
                            String name = rankInfos.get(i).text;
                            GiftLayerItem giftImageInfo = new GiftLayerItem();
                            giftImageInfo.text = name;
                            giftImageInfo.type = 1;
                            // Rank keys start at img4: index 0 → "img4", index 2 → "img6".
                            giftImageInfo.imageKey = CommonUtils2.newBuilderWith("img").append((4 + i)).toString();
                            if (TextUtils.isEmpty(giftImageInfo.text)) {
                                AppHelper.logDebug("EggVideoGiftBusiness", "createGiftImageImageInfo fail", true);
                                // 使用同一张礼物图片
                                giftImageInfo.text = getDefaultImageUrl();
                            }
                            imageInfos.add(giftImageInfo);
                        }
                    }
                }

                // Assigned even on failure, so pendingLoads may hold only the layers built before
                // the failing step.
                pendingLoads = imageInfos;
                if (!imageResult) {
                    AppHelper.logWithStack("EggVideoGiftBusiness", "initImageKeyInfoList fail", true);
                }
            }
        }

        return imageResult;
    }

    private boolean createDesBGImageInfo(String eggPath, ArrayList<GiftLayerItem> imageInfos) {
        boolean imageResult = true;
        String desBgPath = CommonUtils2.concatTwoStrings(eggPath, "egg_des_bg.png");
        boolean isImageDesBgResult = DownloadManager.InstanceHolder.INSTANCE.isFileReady(desBgPath);
        if (!isImageDesBgResult) {
            AppHelper.debugLog("EggVideoGiftBusiness", "createDesBGImageInfo fail", true);
            imageResult = false;
        } else {
            GiftLayerItem desBgImageInfo = new GiftLayerItem();
            desBgImageInfo.type = 1;
            desBgImageInfo.imageKey = "img2";
            desBgImageInfo.text = CommonUtils2.concatTwoStrings("file://", desBgPath);
            imageInfos.add(desBgImageInfo);
        }
        return imageResult;
    }

    /**
     * Always returns true. A layer is added only for a non-empty comboKey, so an empty key just
     * leaves out img1.
     */
    private boolean createSendGiftCountImageInfo(GiftShowItemBean giftShowItemBean, ArrayList<GiftLayerItem> imageInfos) {
        boolean imageResult = true;
        String giftCountStr = giftShowItemBean.comboKey;
        if (!TextUtils.isEmpty(giftCountStr)) {
            GiftLayerItem gitfCountImageInfo = new GiftLayerItem();
            gitfCountImageInfo.text = giftCountStr;
            gitfCountImageInfo.imageKey = "img1";
            gitfCountImageInfo.type = 1;
            imageInfos.add(gitfCountImageInfo);
        }
        return imageResult;

    }

    /**
     * Always returns true. The round mask goes into secondBitmap and the default icon into
     * cachedBitmap, both decoded with inScaled off so no density scaling is applied. cachedBitmap
     * is the fallback when the avatar load fails or times out.
     */
    private boolean createSendUserImageInfo(GiftShowItemBean giftShowItemBean, ArrayList<GiftLayerItem> imageInfos) {
        boolean imageResult = true;
        // userLogo
        String userLogo = giftShowItemBean.userLogo;
        GiftLayerItem imageHolder = new GiftLayerItem();
        imageHolder.text = userLogo;
        imageHolder.imageKey = "userLogo";
        imageHolder.type = 1;

        BitmapFactory.Options iconOptions = new BitmapFactory.Options();
        iconOptions.inScaled = false;
        imageHolder.secondBitmap = LMBitmapHelper.decodeResourceWithOptions(R.drawable.icon_round_mask, iconOptions);

        BitmapFactory.Options giftOptions = new BitmapFactory.Options();
        giftOptions.inScaled = false;
        imageHolder.cachedBitmap = LMBitmapHelper.decodeResourceWithOptions(R.drawable.default_icon_150, giftOptions);
        // 没有头像时使用默认图片
        if (TextUtils.isEmpty(userLogo)) {
            // Type 2 marks the avatar as already resolved, so runOnWorker does not download it.
            imageHolder.type = 2;
            imageHolder.bitmap = imageHolder.cachedBitmap;
            AppHelper.logDebug("EggVideoGiftBusiness", "createSendUserImageInfo fail", true);
        }
        imageInfos.add(imageHolder);
        return imageResult;
    }

    /**
     * Renders the description string into its own transparent bitmap as a type 2 layer, so no
     * download is needed. The text is white at 14dp and is cut with an ellipsis past
     * MAX_TEXT_WIDTH.
     */
    private boolean createGiftDesImageInfo(GiftShowItemBean giftShowItemBean, ArrayList<GiftLayerItem> imageInfos) {
        boolean imageResult = true;
        GiftLayerItem textImageInfo = new GiftLayerItem();
        textImageInfo.type = 2;
        textImageInfo.imageKey = "img3";
        //透明背景
        int bitmapWidth = 0;
        int bitmapHeight = 0;
        int textPaddingWidth = DensityUtil.dpToPx(4);
        String rawText = ResourceProvider.getInstance().getString(R.string.egg_open_gift, giftShowItemBean.userName, giftShowItemBean.giftName);
        String sendName = giftShowItemBean.senderTag;
        final TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        int textSize = DensityUtil.dpToPx(14);
        textPaint.setTextSize(textSize);

        float shadowRadius = DensityUtil.dpToPx(5);
        float shadowOffset = DensityUtil.dpToPx(1);
        // senderTag is read as a hex colour. A parse failure falls back to white, and white means
        // no shadow is drawn.
        int shadowColor = MediaUtils.parseColorOrDefault('#' + sendName, Color.WHITE);
        if (shadowColor != Color.WHITE) {
            textPaint.setShadowLayer(shadowRadius, 0, shadowOffset, shadowColor);
        }
        CharSequence desc = TextUtils.ellipsize(rawText, textPaint, MAX_TEXT_WIDTH, TextUtils.TruncateAt.END);
        final Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Width is 4dp of padding plus the measured text width. Height spans the font metrics from
        // top to bottom.
        bitmapWidth += textPaddingWidth;
        Rect bounds = new Rect();
        textPaint.getTextBounds(rawText, 0, desc.length(), bounds);
        bitmapWidth += bounds.width();
        bitmapHeight = (int) (Math.abs(metrics.top) + Math.abs(metrics.bottom));
        Bitmap textImage = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, bitmapWidth, bitmapHeight);
        Canvas canvas = new Canvas(textImage);
        float drawX = DensityUtil.dpToPx(1);
        // Centres the baseline vertically. Example: top = -20 and bottom = 5 give height 25; 25 /
        // 2 is the integer 12, so drawY = 12 + 10 - 2.5 = 19.5.
        float drawY = bitmapHeight / 2 - metrics.top / 2.0f + (-metrics.bottom / 2.0f);
        canvas.drawText(desc.toString(), drawX, drawY, textPaint);
        textImageInfo.bitmap = textImage;

        imageInfos.add(textImageInfo);
        return imageResult;
    }

    @Override
    public void onStop() {

    }

    /**
     * Stops the worker looper and drops queued messages, including any pending timeout or result.
     */
    @Override
    public void onRelease() {
        workerThread2.quit();
        workerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Entry point for loading. When canPlay fails it reports result code 1 through dispatchResult
     * and stops. Otherwise it starts loading the default logo if no default bitmap exists yet,
     * then downloads every type 1 layer. The runnable runs at once for an empty list, runs from
     * EggHandler after all loads finish or the timeout fires, or runs directly if setup throws.
     */
    @Override
    public void runOnWorker(final Runnable runnable) {
        final GiftShowItemBean currentBean2 = currentBean;
        if (currentBean2 == null) {
            return;
        }
        if (!canPlay()) {
            AppHelper.logWithStack("EggVideoGiftBusiness", "init fail", true);
            dispatchResult(currentBean2, 1, 0);
            return;
        }
        AppHelper.debugLog("EggVideoGiftBusiness", "init success", true);

        if (currentBean != null) {
            if (defaultBitmap == null) {
                String defaultLogoUrl = getDefaultImageUrl();
                if (!TextUtils.isEmpty(defaultLogoUrl)) {
                    CommonsSDK.loadImageSimple(defaultLogoUrl, new LogoImageListener(this));
                }
            }
        }

        final List<GiftLayerItem> imageInfoList = pendingLoads;
        EggCallback errorCallback = new EggCallback(runnable);

        if (imageInfoList == null || imageInfoList.isEmpty()) {
            ((GiftStartTask) runnable).run();
            return;
        }
        try {
            final int totalSize = imageInfoList.size();
            List<GiftLayerItem> netImages = new ArrayList<GiftLayerItem>();
            // Only type 1 layers go to the image loader; type 2 layers already carry their bitmap.
            for (int i1 = 0; i1 < totalSize; i1++) {
                GiftLayerItem imageHolder = imageInfoList.get(i1);
                if (imageHolder.type == 1) {// 需要联网下载的礼物图片
                    netImages.add(imageHolder);
                }
            }

            int downloadSize = netImages.size();
            // Timeout message 100 carries the full list, so EggHandler can fill the gaps even if
            // some loads never answer. With no type 1 layers nothing else is sent, and the start
            // runs only through this timeout.
            Message delayMsg = workerHandler.obtainMessage(100);
            EggMessage delayData = new EggMessage();
            delayData.callback = errorCallback;
            delayData.items = imageInfoList;
            delayData.owner = this;
            delayMsg.obj = delayData;
            // 设置为三秒后执行
            workerHandler.sendMessageDelayed(delayMsg, 3000);

            // One counter per batch, shared by all listeners; downloadSize is the count they must
            // reach.
            AtomicInteger count = new AtomicInteger(0);
            for (int i = 0; i < downloadSize; i++) {
                GiftLayerItem imageHolder = netImages.get(i);
                CommonsSDK.loadImageDefault(imageHolder.text, new EggImageListener(this, imageHolder, count, downloadSize, imageInfoList, errorCallback));
            }
        } catch (Exception e) {
            AppHelper.debugLog("EggVideoGiftBusiness", e.getMessage(), false);
            runnable.run();
        }
    }

    public final String getDefaultImageUrl() {
        if (currentBean == null) {
            return "";
        }
        String giftFileParentDir = GiftPaths.getBasePath(currentBean.mZipUrl);
        String localPath = giftFileParentDir + "egg_gift_default.png";
        String defaultGiftImage = CommonUtils2.concatTwoStrings("file://", localPath);
        if (DownloadManager.InstanceHolder.INSTANCE.isFileReady(localPath)) {
            return defaultGiftImage;
        } else {
            return "";
        }
    }

    /**
     * Marker type carried in EggMessage. EggHandler casts it to EggCallback to reach the runnable.
     */
    public interface Callback {

    }

    /**
     * Wraps the start runnable so it can travel inside an EggMessage.
     */
    private static class EggCallback implements Callback {
        final Runnable runnable;

        EggCallback(Runnable runnable) {
            this.runnable = runnable;
        }
    }

    /**
     * Runs on the worker thread. For message 1 or 100 it gives each layer still lacking a bitmap
     * its cachedBitmap, or else the owner's defaultBitmap, then runs the wrapped start runnable.
     * Layers with neither fallback keep a null bitmap, and other message codes are ignored.
     */
    public static class EggHandler extends Handler {
        public EggHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 || msg.what == 100) {
                EggMessage task;
                if (msg.obj instanceof EggMessage) {
                    task = (EggMessage) msg.obj;
                } else {
                    task = null;
                }
                if (task != null) {
                    List<GiftLayerItem> items = task.items;
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        GiftLayerItem item = items.get(i);
                        if (item != null && item.bitmap == null) {
                            if (item.cachedBitmap != null) {
                                item.bitmap = item.cachedBitmap;
                            } else if (task.owner.defaultBitmap != null) {
                                item.bitmap = task.owner.defaultBitmap;
                            }
                        }
                    }
                    if (task.callback != null) {
                        ((EggCallback) task.callback).runnable.run();
                    }
                }
            }
        }
    }

    /**
     * Payload for messages 1 and 100: the layer list, the callback to run, and the owning player,
     * whose defaultBitmap EggHandler reads.
     */
    public static class EggMessage {
        public List<GiftLayerItem> items;
        public EggVideoGiftBusiness.Callback callback;
        public EggVideoGiftBusiness owner;

    }

    /**
     * Posts message 1 with the finished layer list to the worker thread, where EggHandler applies
     * the fallbacks and runs the callback.
     */
    public static void postResult(EggVideoGiftBusiness owner, List<GiftLayerItem> items, Callback callback) {
        Message msg = owner.workerHandler.obtainMessage(1);
        EggMessage data = new EggMessage();
        data.callback = callback;
        data.items = items;
        data.owner = owner;
        msg.obj = data;
        owner.workerHandler.sendMessage(msg);
    }
}
