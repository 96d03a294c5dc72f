/*
 * Static helpers for sharing content. They build the share URL by appending tracking parameters,
 * map share action types to numeric platform ids and labels, and stamp a scaled watermark plus
 * optional short-id label onto a bitmap. They also send a share report event and hand a fragment
 * to a share bridge created by reflection from handlerClass.
 */
package com.app.live.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callback.DensityUtil;
import app.context.AppState;
import app.task.queue.UrlParser;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.activity.fragment.ShareFragmentHelper;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;

import java.lang.reflect.Constructor;

public class ShareUtils {
    /**
     * Does nothing when no bridge can be created.
     */
    public static void showFragment(Fragment fragment) {
        ShareBridge shareBridge = newShareHelper();
        if (null != shareBridge) shareBridge.onFragmentReady(fragment);
    }

    /**
     * Creates a new bridge on each call through the public no-arg constructor of handlerClass. It
     * returns null when handlerClass is unset or when construction throws, and it prints the
     * exception instead of propagating it.
     */
    public static ShareBridge newShareHelper() {
        ShareBridge bridge = null;
        if (null != handlerClass) {
            try {
                Constructor<? extends ShareBridge> constructor = handlerClass.getConstructor();
                if (null != constructor) {
                    bridge = constructor.newInstance();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bridge;
    }

    /**
     * Must be assigned before newShareHelper or showFragment can produce a bridge. The class needs
     * a public no-arg constructor.
     */
    public static Class<? extends ShareBridge> handlerClass;

    /**
     * Source codes in two groups set kid to 1 or 2; every other source leaves the URL unchanged.
     * Example: source 205 appends kid=1, source 213 appends kid=2, source 210 returns the URL as
     * given.
     */
    public static String appendKidParam(String url, int shareSource) {
        if (TextUtils.isEmpty(url)) return url;
        int kid = 0;
        switch (shareSource) {
            case 200:
            case 202:
            case 205:
            case 207:
                kid = 1;
                break;
            case 201:
            case 203:
            case 204:
            case 206:
                kid = 2;
                break;
            case 215:
            case 217:
            case 219:
                kid = 1;
                break;
            case 213:
            case 216:
            case 218:
                kid = 2;
                break;
            default:
                return url;
        }

        return UrlParser.appendParam(url, "kid", "" + kid);
    }

    /**
     * Returns "" when there is no video info or share URL. Otherwise it appends scenes
     * (shareFlag), platform (the id from getPlatformId), shareuid (current user) and, if known,
     * buid (the video owner). Example: actionType 109 adds platform=1.
     */
    public static String buildShareUrl(ShareFragmentHelper.ShareData shareData) {
        if (null == shareData.videoInfo) return "";
        if (TextUtils.isEmpty(shareData.videoInfo.shareUrl)) return "";

        String url = "";
        if (null != shareData.videoInfo && !TextUtils.isEmpty(shareData.videoInfo.shareUrl)) {
            //追加scenes参数
            url = UrlParser.appendParam(shareData.videoInfo.shareUrl, "scenes", "" + shareData.shareFlag);
            //追加platform参数
            url = UrlParser.appendParam(url, "platform", "" + getPlatformId(shareData.actionType));
            //追加shareuid参数
            url = UrlParser.appendParam(url, "shareuid", AccountManager2.INSTANCE.getUserId());
            //追加buid参数
            if (!TextUtils.isEmpty(shareData.videoInfo.userId)) {
                url = UrlParser.appendParam(url, "buid", "" + shareData.videoInfo.userId);
            }
        }

        // Source 211 gets the URL normalized and no shareto label. All other sources get shareto
        // with the target's label, which may be empty.
        if (shareData.shareSource == 211) {
            url = UrlParser.normalize(url);
        } else {
            url = UrlParser.appendParam(url, "shareto", getShareToName(shareData.actionType));
        }

        return url;
    }


    public interface ShareListener {

    }

    /**
     * Returns "" when ShareTargets has no entry for the type.
     */
    public static String getShareToName(int shareType) {
        String value = "";
        ShareTargets.ShareTarget shareTarget = ShareTargets.TARGETS.get(shareType);
        if (null != shareTarget) {
            value = shareTarget.label;
        }
        return value;
    }

    /**
     * Layout is sized against a 540-pixel-wide reference. For a 1080-wide bitmap the magnification
     * is 2, so the watermark is 280 wide with a 50 right inset and sits 60 from the top at x =
     * 1080 - 280 - 50 = 750. Returns null for a null bitmap.
     */
    public static Bitmap addWatermark(Bitmap bitmap, boolean isNeedCreate, String shortId) {
        if (bitmap == null) return null;
        // When isNeedCreate is false, drawing goes onto a mutable ARGB_8888 copy, leaving the
        // input untouched. When it is true, the given bitmap itself is drawn on and returned, so
        // it must be mutable.
        if (!isNeedCreate) bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        float magnification = (float) bitmap.getWidth() / 540;
        int offsetX = (int) (25 * magnification);
        int offsetY = (int) (30 * magnification);
        int padding = (int) (4 * magnification);
        int watermarkWidth = (int) (140 * magnification);
        Bitmap bigWatermarkBitMap = LMBitmapHelper.decodeResourceOrCopy(R.drawable.watermark, null, false);
        // Uniform scale that makes the decoded watermark exactly watermarkWidth wide while keeping
        // its aspect ratio.
        float watermarkDensity = (float) watermarkWidth / bigWatermarkBitMap.getWidth();
        Matrix matrix = new Matrix();
        matrix.setScale(watermarkDensity, watermarkDensity);
        Bitmap watermarkBitMap = LMBitmapHelper.resizeBitmap(bigWatermarkBitMap, bigWatermarkBitMap.getWidth(), bigWatermarkBitMap.getHeight(),
                matrix, true);
        // The source is recycled only if resizing produced a separate bitmap, so the one about to
        // be drawn is never freed.
        if (watermarkBitMap != bigWatermarkBitMap) bigWatermarkBitMap.recycle();
        Bitmap shortIdBitMap = null;
        if (!TextUtils.isEmpty(shortId)) {
            // The "ID:" label is inflated, measured no larger than the screen, laid out and
            // captured from its drawing cache as a bitmap.
            View shortIdView = LayoutInflater.from(AppState.getContext()).inflate(R.layout.layout_share_short_id, null);
            TextView shortIdTv = (TextView) shortIdView.findViewById(R.id.shortId_tv);
            shortIdTv.setText("ID:" + shortId);
            int w = View.MeasureSpec.makeMeasureSpec(DensityUtil.getScreenWidth(), View.MeasureSpec.AT_MOST);
            int h = View.MeasureSpec.makeMeasureSpec(DensityUtil.getScreenHeight(), View.MeasureSpec.AT_MOST);
            shortIdView.measure(w, h);
            shortIdView.layout(0, 0, shortIdView.getMeasuredWidth(), shortIdView.getMeasuredHeight());
            shortIdView.buildDrawingCache();
            Bitmap bigShortIdBitMap = shortIdView.getDrawingCache();
            if (bigShortIdBitMap != null) {
                // The ID bitmap is scaled to the same width as the watermark so the two line up in
                // one column.
                float shortIdMarkDensity = (float) watermarkWidth / bigShortIdBitMap.getWidth();
                Matrix shortIdMatrix = new Matrix();
                shortIdMatrix.setScale(shortIdMarkDensity, shortIdMarkDensity);
                shortIdBitMap = LMBitmapHelper.resizeBitmap(bigShortIdBitMap, bigShortIdBitMap.getWidth(), bigShortIdBitMap.getHeight(),
                        shortIdMatrix, true);
                if (shortIdBitMap != bigShortIdBitMap) bigShortIdBitMap.recycle();
            }
        }
        Paint paint = new Paint();
        int watermarkX = (int) (bitmap.getWidth() - watermarkWidth - offsetX);
        int watermarkY = offsetY;
        canvas.drawBitmap(watermarkBitMap, watermarkX, watermarkY, paint);
        int shortIdX = watermarkX;
        // The ID label goes directly under the watermark, separated by the scaled padding.
        int shortIdY = watermarkY + watermarkBitMap.getHeight() + padding;
        // Both overlay bitmaps are recycled once drawn, since they are only needed for this call.
        watermarkBitMap.recycle();
        if (shortIdBitMap != null) {
            canvas.drawBitmap(shortIdBitMap, shortIdX, shortIdY, paint);
            shortIdBitMap.recycle();
        }
        return bitmap;
    }

    /**
     * Returns without reporting when the share data or its video info is null.
     */
    public static void reportShare(ShareFragmentHelper.ShareData shareData, int sampleErrorCode, String liveIdentify) {
        if (null == shareData
                || null == shareData.videoInfo) {
            return;
        }
        int shareType = getPlatformId(shareData.actionType);
        // Role 1 means the current user owns the shared video; 2 means someone else's.
        int shareRole = TextUtils.equals(AccountManager2.INSTANCE.getUserId(), shareData.videoInfo.userId) ?
                1 : 2;
        int pageFlag = shareData.shareFlag;
        String vid = shareData.videoInfo.vid;
        String bid = shareData.videoInfo.userId;
        int vidType = shareData.vidType;
        app.common.helper.AppHelper.reportShareEvent(shareType, shareRole, pageFlag, vid, bid, sampleErrorCode,
                shareData.videoInfo.watchNumber, vidType, liveIdentify);
    }


    /**
     * Maps share action types to platform ids, returning 0 for any type not listed. Example: 109
     * gives 1, 104 gives 12, 121 gives 22. The ids are not contiguous: 10, 11, 19 and 20 are never
     * produced.
     */
    public static int getPlatformId(int shareType) {
        int id = 0;
        switch (shareType) {
            case 109:
                id = 1;
                break;
            case 111:
                id = 2;
                break;
            case 105:
                id = 3;
                break;
            case 106:
                id = 4;
                break;
            case 100:
                id = 5;
                break;
            case 101:
                id = 6;
                break;
            case 107:
                id = 7;
                break;
            case 108:
                id = 8;
                break;
            case 110:
                id = 9;
                break;
            case 104:
                id = 12;
                break;
            case 103:
                id = 13;
                break;
            case 112:
                id = 14;
                break;
            case 113:
                id = 15;
                break;
            case 114:
                id = 16;
                break;
            case 115:
                id = 17;
                break;
            case 119:
                id = 18;
                break;
            case 120:
                id = 21;
                break;
            case 121:
                id = 22;
                break;
            default:
                break;
        }
        return id;
    }
}
