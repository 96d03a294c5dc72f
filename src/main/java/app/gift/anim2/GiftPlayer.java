/*
 * Drives one video gift through the native VVGiftPlayerRuntime. The constructor resets the runtime
 * and prepares the round logo mask. The anchor and user logo callbacks then set dataReady and
 * resourcesReady, and each calls startPlayback, which proceeds only when both flags are set and
 * only once per bean. It then picks the quality, applies the layout, initializes the wrapper, sets
 * both logo layers and plays, reporting each failure code, or the start, to the listener.
 * playerListener reports the native player's later errors or completion the same way.
 */
package app.gift.anim2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util4.ConfigHelper;
import app.gift.layout.GiftLayoutParams;
import app.gift.layout.GiftUtils2;
import app.storage2.StorageHelper;
import com.app.common.resource.LMBitmapHelper;
import com.torrovex.video.chat.R;
import com.dalbebex.dalbebex.runtime.VVGiftPlayerRuntime;

public class GiftPlayer extends GiftPlayController {
    /** The layout the V2 video gifts of every player are rendered with; the default until set. */
    public static VideoLayoutConfig sharedConfig = null;
    /**
     * Read from remote config once per process, by the first player built, and passed to every
     * wrapper initialization.
     */
    public static boolean trlMode = false;
    public static boolean trlModeLoaded = false;
    public Bitmap anchorLogoBitmap;
    public boolean anchorLogoHidden = false;
    public boolean allowSpecialRender = true;
    public Bitmap maskBitmap;
    /**
     * Replaced by the mask's width when the mask decodes; otherwise stays 150.
     */
    public int logoWidth = 150;
    public boolean useHighQuality = true;
    public boolean dataReady = false;
    public boolean resourcesReady = false;
    public Bitmap userLogoBitmap = null;
    public VideoLayoutConfig layoutConfig = null;
    /**
     * Guards the check-and-set of bean.animationIndex, so two concurrent calls cannot both start
     * the same gift.
     */
    public Object playLock = new Object();
    public VVGiftPlayerRuntime.b playerListener = new VVGiftPlayerRuntime.b() {
        @Override
        public void a(int errorCode, int frameIndex, float scale, int frameCount, float offsetX, float offsetY, int anchorType, int logoType, boolean mirror, boolean loop) {
            // A nonzero code reports result type 5 with that code, code 4 and every frame and
            // layout value passed in. Zero reports type 0 with codes -1 and 5.
            if (errorCode != 0) {
                GiftPlayResult giftPlayResult = new GiftPlayResult(5, errorCode, 4, 0, GiftPlayer.this.useHighQuality);
                giftPlayResult.frameIndex = frameIndex;
                giftPlayResult.scale = scale;
                giftPlayResult.frameCount = frameCount;
                giftPlayResult.offsetX = offsetX;
                giftPlayResult.offsetY = offsetY;
                giftPlayResult.anchorType = anchorType;
                giftPlayResult.logoType = logoType;
                giftPlayResult.mirror = mirror;
                giftPlayResult.loop = loop;
                GiftPlayer giftPlayer = GiftPlayer.this;
                giftPlayer.notifyResult(giftPlayer.bean, giftPlayResult);
                return;
            }
            GiftPlayer giftPlayer2 = GiftPlayer.this;
            giftPlayer2.notifyResult(giftPlayer2.bean, new GiftPlayResult(0, -1, 5, 0, GiftPlayer.this.useHighQuality));
        }
    };

    public GiftPlayer(boolean z, GiftPlayListener giftPlayListener) {
        // Releases any wrapper left by an earlier player before logging is pointed at the app's
        // files path.
        VVGiftPlayerRuntime.releaseWrapper();
        VVGiftPlayerRuntime.setLogPath(StorageHelper.getFilesPath("", true, false));
        this.allowSpecialRender = z;
        this.listener = giftPlayListener;
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inScaled = false;
        this.maskBitmap = LMBitmapHelper.decodeResourceWithOptions(R.drawable.icon_round_mask, ops);
        Bitmap bitmap = this.maskBitmap;
        if (bitmap != null) {
            this.logoWidth = bitmap.getWidth();
        }
        if (!GiftPlayer.trlModeLoaded) {
            GiftPlayer.trlMode = ConfigHelper.getInt("vvgift", "vvgift_trlmode", 0) == 1;
            GiftPlayer.trlModeLoaded = true;
        }
    }

    /**
     * Sets the logo matrix and image for the layout key at index i, which must be a valid index
     * into the parallel keys, logoTypes and logoMatrices lists. Returns true only when both native
     * calls return 0.
     */
    public final boolean setLogoLayer(GiftLayoutParams giftLayoutParams, Bitmap bitmap, Bitmap bitmap2, int i) {
        int v_set_logo_matrix = VVGiftPlayerRuntime.setLogoMatrix(giftLayoutParams.keys.get(i), giftLayoutParams.videoWidth, giftLayoutParams.videoHeight, giftLayoutParams.logoWidth, giftLayoutParams.logoHeight, giftLayoutParams.logoTypes.get(i).intValue(), giftLayoutParams.logoMatrices.get(i));
        int image = VVGiftPlayerRuntime.setLogoImage(giftLayoutParams.keys.get(i), bitmap, bitmap2);
        if (v_set_logo_matrix == 0 && image == 0) {
            return true;
        }
        return false;
    }

    public final void startPlayback(GiftLayoutParams giftLayoutParams, String str, String str2) {
        if (this.dataReady && this.resourcesReady) {
            boolean z = false;
            synchronized (this.playLock) {
                // Nonzero means this bean was already claimed. Setting it to 2 makes every later
                // call for the same bean return here.
                if (this.bean.animationIndex != 0) {
                    return;
                }
                this.bean.animationIndex = 2;
            }
            if (this.allowSpecialRender) {
                // High quality needs allowSpecialRender, an animationType other than 67000, and
                // device support. For example, type 67000 always plays in normal quality.
                if (this.bean.animationType == 67000 || !GiftUtils2.supportsHighQuality()) {
                    z = false;
                } else {
                    z = true;
                }
                this.useHighQuality = z;
            } else {
                this.useHighQuality = false;
            }
            // Without a layout config, the same defaults as a fresh VideoLayoutConfig are passed.
            if (this.layoutConfig == null) {
                VVGiftPlayerRuntime.setRendererLayoutParams(-1, 0.0f, 0.0f, -1, 1.0f);
            } else {
                VVGiftPlayerRuntime.setRendererLayoutParams(this.layoutConfig.positionType, this.layoutConfig.verticalOffsetRatio, this.layoutConfig.horizontalOffsetRatio, this.layoutConfig.scaleType, this.layoutConfig.scaleToScreenRatio);
            }
            int v_initialize_wrapper = VVGiftPlayerRuntime.initializeWrapper(trlMode, str, this.useHighQuality, str2, this.useHighQuality, this.bean.toString(), this.playerListener);
            if (v_initialize_wrapper == 0) {
                if (giftLayoutParams != null && this.anchorLogoBitmap != null && this.maskBitmap != null) {
                    // The anchor logo gets no mask when anchorLogoHidden is set. A missing bitmap
                    // or mask skips that layer without reporting a failure.
                    setLogoLayer(giftLayoutParams, this.anchorLogoBitmap, this.anchorLogoHidden ? null : this.maskBitmap, giftLayoutParams.keys.indexOf("anchorLogo"));
                }
                if (giftLayoutParams != null && this.userLogoBitmap != null && this.maskBitmap != null) {
                    setLogoLayer(giftLayoutParams, this.userLogoBitmap, this.maskBitmap, giftLayoutParams.keys.indexOf("userLogo"));
                }
                int v_play_wrapper = VVGiftPlayerRuntime.playWrapper();
                // A play failure reports type 3 with the native code. Success only calls onStart
                // and sends no result.
                if (v_play_wrapper != 0) {
                    GiftPlayResult giftPlayResult = new GiftPlayResult(3, v_play_wrapper, 1, 0, this.useHighQuality);
                    notifyResult(this.bean, giftPlayResult);
                } else if (this.listener != null) {
                    this.listener.onStart(this.bean);
                }
            } else if (!this.useHighQuality || v_initialize_wrapper > -20000) {
                notifyResult(this.bean, new GiftPlayResult(2, v_initialize_wrapper, 3, 0, this.useHighQuality));
            } else {
                notifyResult(this.bean, new GiftPlayResult(2, v_initialize_wrapper, 2, 67000, this.useHighQuality));
            }
        }
    }
}
