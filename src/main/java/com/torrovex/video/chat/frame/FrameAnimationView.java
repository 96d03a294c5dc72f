/*
 * Plays a frame-sequence gift animation inside a custom View. startIfReady lets exactly one start
 * through once the view and avatar bitmaps are ready. setupFrames then copies the loaded config
 * into paints, builds the rounded sub-frame bitmaps, creates a FramePngSequencePlayer and submits
 * its first decode task itself. onDraw draws whatever frame sits in currentBitmap, scaled by the
 * chosen mode, and drawOverlays then paints avatars, nickname text and sub-frames using the
 * per-layer matrices and alphas held in fields. stop and resetIfMatches clear that shared state,
 * notify the listener while attached and release the sound pool.
 */
package com.torrovex.video.chat.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.pay.CommonUtils2;
import app.callback.DensityUtil;
import app.gift.anim2.GiftPlayListener;
import app.sticker2.StickerManager;

import com.app.common.resource.LMBitmapHelper;
import com.torrovex.video.chat.R;
import com.torrovex.video.chat.gift.GiftShowItemBean;

import app.download.DownloadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * FrameAnimationView
 * </p>
 * <p>
 * 使用Matrix控制的序列帧动画
 * </p>
 */
public class FrameAnimationView extends View {
    
    // 动画配置
    public int repeatCount = 3;
    /**
     * Fractions of view width and height; only scaleMode 3 uses them to translate the frame, and
     * offsetY also shifts the overlay pass in that mode.
     */
    public float offsetX = 0;
    public float offsetY = 0;
    /**
     * Fraction of view width that the frame is scaled to in scaleMode 3, taken from
     * config.widthPercent.
     */
    public float zoom = 0;
    /**
     * A SoundPool is built only when this index lies in [0, config.frame) and soundVolume is above
     * zero.
     */
    public int soundIndex = -1;
    public float soundVolume = -1;
    public SoundPool soundPool = null;
    public String dirPath;
    public FrameConfigLoader.AvatarConfig mainStyle, subStyle;
    /**
     * Ordered copy of the sub-frame keys that fixes their draw order; null means drawOverlays
     * draws no sub-frames.
     */
    public String[] frameKeys;
    public Paint bitmapPaint = new Paint();
    public Bitmap mainIconBitmap, subIconBitmap;
    /**
     * Keyed by sub-frame file name; drawOverlays skips any key that has no matrix or paint, so a
     * bitmap alone is not drawn.
     */
    public Map<String, Bitmap> frameBitmaps = new HashMap<>();
    public Map<String, Matrix> frameMatrices = new HashMap<>();
    public Map<String, Paint> framePaints = new HashMap<>();
    public String topText;
    public String bottomText;
    public FramePngSequencePlayer frameTask;
    /**
     * Frame that onDraw draws; while null, onDraw draws nothing.
     */
    public WeakBitmapHolder.BitmapEntry currentBitmap;
    /**
     * Entry whose released flag onDraw clears, after which the field is set back to null.
     */
    public WeakBitmapHolder.BitmapEntry pendingBitmap;
    /**
     * Taken from config.fullScreen; when true, onDraw uses cover scaling and ignores scaleMode.
     */
    public boolean keepAspect;
    /**
     * Taken from config.position: 1 fits width top-aligned, 2 fits width bottom-aligned, 3 uses
     * offset and zoom, and any other value centres the frame unscaled.
     */
    public int scaleMode;
    public Paint mainPaint = new Paint();
    public Paint subPaint = new Paint();
    /**
     * drawRoundLayer returns early unless matrix, shader matrix and outer rect are all set, so the
     * host avatar stays hidden until all three exist.
     */
    public Matrix mainMatrix;
    public RectF mainInnerRect;
    public RectF mainRect;
    public Matrix mainShaderMatrix;
    /**
     * Applied only to the avatar fill paint; the border stroke keeps its own alpha.
     */
    public int mainAlpha;
    public Matrix subMatrix;
    public RectF subInnerRect;
    public RectF subRect;
    public Matrix subShaderMatrix;
    public int subAlpha;
    public Paint mainStrokePaint = new Paint();
    public Paint subStrokePaint = new Paint();
    /**
     * Rebuilt on each setupFrames call and handed to every FrameBlendTask.
     */
    public FrameLayout2 animationContext;
    public TextPaint bottomTextPaint = new TextPaint();
    public TextPaint bottomStrokePaint = new TextPaint();
    public TextPaint topTextPaint = new TextPaint();
    public TextPaint topStrokePaint = new TextPaint();
    public Matrix topMatrix;
    public int topAlpha;
    public Matrix bottomMatrix;
    public int bottomAlpha;
    /**
     * Passed to drawTextLayer as the box height that the text is vertically centred in.
     */
    public float topY;
    public float bottomY;
    /**
     * Token for the current run, set in setupFrames and passed to the player; resetIfMatches acts
     * only on a matching token or -10000, and it returns this field to 0.
     */
    public long startTime = 0;
    public GiftPlayListener completionListener;
    /**
     * startIfReady does nothing until both flags are true.
     */
    public boolean viewReady = false;
    public boolean bitmapsReady = false;
    /**
     * Become the host and sender avatars; a null bitmap falls back to default_icon in setupFrames.
     */
    public Bitmap pendingFirstBitmap = null;
    public Bitmap pendingSecondBitmap = null;
    /**
     * Lets only one caller of startIfReady proceed per run; stop and resetIfMatches clear it
     * again.
     */
    public AtomicBoolean isStarting = new AtomicBoolean(false);
    /**
     * -1 means no stream or sound is held.
     */
    public int soundStreamId = -1;
    public int soundId = -1;
    
    /**
     * Inputs for one run, gathered by startIfReady and consumed by setupFrames.
     */
    public static class FrameData {
        public String dirPath;
        public String topText;
        public String bottomText;
        public Bitmap firstBitmap;
        public Bitmap secondBitmap;
        /**
         * Defaults to 1, and startIfReady leaves it unchanged, so the sound condition in
         * setupFrames never fails on volume for that path.
         */
        public float soundVolume = 1.0f;
        /**
         * Filled from config.loopCount and passed to the player as its play mode.
         */
        public int playMode;
    }
    
    public FrameAnimationView(Context context) {
        super(context);
        initPaints();
    }
    
    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }
    
    public FrameAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
    
    /**
     * Sets fixed anti-aliasing, stroke styles and a default text size of 36, which setupFrames
     * overrides only when a nickname config is present.
     */
    public final void initPaints() {
        mainPaint.setAntiAlias(true);
        mainStrokePaint.setAntiAlias(true);
        mainStrokePaint.setStyle(Paint.Style.STROKE);
        subPaint.setAntiAlias(true);
        subStrokePaint.setAntiAlias(true);
        subStrokePaint.setStyle(Paint.Style.STROKE);
        
        topTextPaint.setTypeface(Typeface.DEFAULT);
        topTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        topTextPaint.setAntiAlias(true);
        topTextPaint.setTextAlign(Paint.Align.LEFT);
        topTextPaint.setTextSize(36);
        
        bottomTextPaint.setTypeface(Typeface.DEFAULT);
        bottomTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setTextAlign(Paint.Align.LEFT);
        bottomTextPaint.setTextSize(36);
        
        topStrokePaint.setStyle(Paint.Style.STROKE);
        topStrokePaint.setAntiAlias(true);
        topStrokePaint.setTextSize(36);
        topStrokePaint.setTextAlign(Paint.Align.LEFT);
        bottomStrokePaint.setStyle(Paint.Style.STROKE);
        bottomStrokePaint.setAntiAlias(true);
        bottomStrokePaint.setTextSize(36);
        bottomStrokePaint.setTextAlign(Paint.Align.LEFT);
    }
    
    public FrameLayout2 getAnimationContext() {
        return animationContext;
    }
    
    /**
     * Resets only when the token equals startTime or is -10000; for example, a token from an
     * earlier run whose startTime has since changed is ignored.
     */
    public void resetIfMatches(long token) {
        if (startTime != token && token != -10000) return;
        currentBitmap = null;
        mainAlpha = subAlpha = 0;
        mainMatrix = null;
        mainShaderMatrix = null;
        mainInnerRect = null;
        mainRect = null;
        subMatrix = null;
        subShaderMatrix = null;
        subInnerRect = null;
        subRect = null;
        topMatrix = null;
        topAlpha = 0;
        bottomMatrix = null;
        bottomAlpha = 0;
        topY = bottomY = 0;
        frameKeys = null;
        frameBitmaps.clear();
        frameMatrices.clear();
        framePaints.clear();
        // Colours return to transparent and widths to 0, so a border or shadow from the previous
        // config does not linger when the next config omits it.
        mainStrokePaint.setColor(Color.TRANSPARENT);
        mainStrokePaint.setStrokeWidth(0);
        mainStrokePaint.clearShadowLayer();
        
        subStrokePaint.setColor(Color.TRANSPARENT);
        subStrokePaint.setStrokeWidth(0);
        subStrokePaint.clearShadowLayer();
        
        topTextPaint.setColor(Color.TRANSPARENT);
        topStrokePaint.setColor(Color.TRANSPARENT);
        topStrokePaint.setStrokeWidth(0);
        topStrokePaint.clearShadowLayer();
        bottomTextPaint.setColor(Color.TRANSPARENT);
        bottomStrokePaint.setColor(Color.TRANSPARENT);
        bottomStrokePaint.setStrokeWidth(0);
        bottomStrokePaint.clearShadowLayer();

        // The listener is told of the end only while the view is attached, with a request whose
        // status is 0.
        if (isAttachedToWindow()) {
            postInvalidate();

            GiftShowItemBean item = new GiftShowItemBean();
            item.animationType = 6500;
            action.ActionRequest request = new action.ActionRequest(1);
            request.status = 0;
            if (completionListener != null) {
                completionListener.onResult(item, request);
            }
        }
        
        frameTask = null;
        startTime = 0;
        isStarting.set(false);
        // The pool is stopped and released, and both ids return to -1.
        if (soundPool != null) {
            soundPool.stop(soundStreamId);
            soundPool.release();
            soundId = -1;
            soundStreamId = -1;
        }
    }
    
    /**
     * Clears every queued message on the player's handler before sending message 102, so that
     * message is the only one left, then forces a reset with the -10000 token.
     */
    public void stop() {
        if (frameTask != null) {
            if (frameTask.handler != null) {
                frameTask.handler.removeCallbacksAndMessages(null);
                Message m = frameTask.handler.obtainMessage(102);
                frameTask.handler.sendMessage(m);
            }
            resetIfMatches(-10000);
        }
        // Cleared even when no player exists, so a later startIfReady can proceed.
        isStarting.set(false);
    }
    
    /**
     * compareAndSet means only one caller gets through per run; hostNik becomes the top text and
     * senderNik the bottom text.
     */
    public final void startIfReady(String dirPath, FrameConfigLoader.FrameAnimationConfig config,
                              String hostNik, String senderNik) {
        if (viewReady && bitmapsReady && isStarting.compareAndSet(false, true)) {
            FrameData frameData = new FrameData();
            frameData.dirPath = dirPath;
            frameData.topText = hostNik;
            frameData.bottomText = senderNik;
            frameData.firstBitmap = pendingFirstBitmap;
            frameData.secondBitmap = pendingSecondBitmap;
            frameData.playMode = config.loopCount;
            setupFrames(config, frameData);
        }
    }
    
    /**
     * Fills styles and paints first, then builds animationContext and the sub-frame bitmaps that
     * it records, then the sound pool, and creates the player last, because the first decode task
     * reads animationContext.
     */
    public void setupFrames(FrameConfigLoader.FrameAnimationConfig config, FrameAnimationView.FrameData data) {
        dirPath = data.dirPath;
        topText = data.topText;
        bottomText = data.bottomText;

        FrameConfigLoader.NickNameConfig hostNickNameConfig = config.hostNickNameConfig;
        FrameConfigLoader.NickNameConfig senderNickNameConfig = config.senderNickNameConfig;
        mainStyle = config.hostAvatarConfig;
        subStyle = config.senderAvatarConfig;
        keepAspect = config.fullScreen;
        scaleMode = config.position;
        // repeatCount takes config.senderInfoStyle, and the player receives it as given.
        repeatCount = config.senderInfoStyle;
        offsetX = config.leftPercent;
        offsetY = config.topPercent;
        zoom = config.widthPercent;
        soundIndex = config.soundIndex;
        soundVolume = data.soundVolume;
        if (mainStyle != null) {
            if (data.firstBitmap != null) {
                mainIconBitmap = data.firstBitmap;
            } else {
                mainIconBitmap = LMBitmapHelper.decodeResource(R.drawable.default_icon);
            }
            // CLAMP extends edge pixels, and drawRoundLayer later sets this shader's local matrix
            // to place the avatar.
            BitmapShader mBitmapShader = new BitmapShader(mainIconBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mainPaint.setShader(mBitmapShader);
            // Stroke width is 1.1 times the configured border, e.g. 4 becomes 4.4.
            mainStrokePaint.setStrokeWidth(mainStyle.borderWidth * 1.1f);
            if (!TextUtils.isEmpty(mainStyle.borderColor)) {
                // Config colours carry no leading '#', so one is prepended; Color.parseColor
                // throws IllegalArgumentException for a malformed value.
                int color = Color.parseColor(CommonUtils2.newBuilderWith("#").append(mainStyle.borderColor).toString());
                mainStrokePaint.setColor(color);
            }
            if (!TextUtils.isEmpty(mainStyle.shadowColor)) {
                int shadowColor = Color.parseColor(CommonUtils2.newBuilderWith("#").append(mainStyle.shadowColor).toString());
                // A shadow whose colour has zero alpha is skipped, so no shadow layer is set.
                if (Color.alpha(shadowColor) != 0) {
                     mainStrokePaint.setShadowLayer(mainStyle.shadowBlur, mainStyle.shadowX, mainStyle.shadowY, shadowColor);
                }
            }
        }
        if (subStyle != null) {
            // 加载图片B
            if (data.secondBitmap != null) {
                subIconBitmap = data.secondBitmap;
            } else {
                subIconBitmap = LMBitmapHelper.decodeResource(R.drawable.default_icon);
            }
            BitmapShader mSubBitmapShader = new BitmapShader(subIconBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            subPaint.setShader(mSubBitmapShader);
            subStrokePaint.setStrokeWidth(subStyle.borderWidth * 1.1f);
            if (!TextUtils.isEmpty(subStyle.borderColor)) {
                int color = Color.parseColor(CommonUtils2.newBuilderWith("#").append(subStyle.borderColor).toString());
                subStrokePaint.setColor(color);
            }
            if (!TextUtils.isEmpty(subStyle.shadowColor)) {
                int shadowColor = Color.parseColor(CommonUtils2.newBuilderWith("#").append(subStyle.shadowColor).toString());
                if (Color.alpha(shadowColor) != 0) {
                     subStrokePaint.setShadowLayer(subStyle.shadowBlur, subStyle.shadowX, subStyle.shadowY, shadowColor);
                }
            }
        }
        if (senderNickNameConfig != null) {
            // 按配置宽度缩放字号
            float scale = DensityUtil.getScreenWidth() * 1f / config.width;
            bottomTextPaint.setTextSize(48 / scale);
            bottomStrokePaint.setTextSize(48 / scale);
            bottomTextPaint.setColor(Color.parseColor(CommonUtils2.newBuilderWith("#").append(senderNickNameConfig.color).toString()));
            if (!TextUtils.isEmpty(senderNickNameConfig.shadowColor)) {
                int shadowColor = Color.parseColor(CommonUtils2.newBuilderWith("#").append(senderNickNameConfig.shadowColor).toString());
                if (Color.alpha(shadowColor) != 0) {
                    bottomStrokePaint.setShadowLayer(senderNickNameConfig.shadowBlur, senderNickNameConfig.shadowX, senderNickNameConfig.shadowY, shadowColor);
                }
            }
            if (!TextUtils.isEmpty(senderNickNameConfig.borderColor)) {
                bottomStrokePaint.setColor(Color.parseColor(CommonUtils2.newBuilderWith("#").append(senderNickNameConfig.borderColor).toString()));
                bottomStrokePaint.setStrokeWidth(senderNickNameConfig.borderWidth);
            }

        }
        if (hostNickNameConfig != null) {
            float scale = DensityUtil.getScreenWidth() * 1f / config.width;
            topTextPaint.setTextSize(48 / scale);
            topStrokePaint.setTextSize(48 / scale);
            topTextPaint.setColor(Color.parseColor(CommonUtils2.newBuilderWith("#").append(hostNickNameConfig.color).toString()));
            if (!TextUtils.isEmpty(hostNickNameConfig.shadowColor)) {
                int textShadowColor = Color.parseColor(CommonUtils2.newBuilderWith("#").append(hostNickNameConfig.shadowColor).toString());
                if (Color.alpha(textShadowColor) != 0) {
                    topStrokePaint.setShadowLayer(hostNickNameConfig.shadowBlur, hostNickNameConfig.shadowX, hostNickNameConfig.shadowY, textShadowColor);
                }
            }
            if (!TextUtils.isEmpty(hostNickNameConfig.borderColor)) {
                topStrokePaint.setColor(Color.parseColor(CommonUtils2.newBuilderWith("#").append(hostNickNameConfig.borderColor).toString()));
                topStrokePaint.setStrokeWidth(hostNickNameConfig.borderWidth);
            }
        }
        // Receives both avatars, styles, paints and texts; its key, size and sub-frame collections
        // are filled in the loop below.
        animationContext = new FrameLayout2(config.hostAvatar, config.senderAvatar, mainStyle, subStyle,
                config.hostNickName, config.senderNickName, mainIconBitmap, subIconBitmap, topTextPaint, bottomTextPaint, topText, bottomText, hostNickNameConfig, senderNickNameConfig);
        if (config.subFrames != null) {
            // Sized to the key set and filled in its iteration order, which becomes the draw
            // order.
            frameKeys = new String[config.subFrames.keySet().size()];
            int i = 0;
            for (String k : config.subFrames.keySet()) {
                frameKeys[i++] = k;
                // Each key is also the file name of the image inside dirPath.
                Bitmap bitmap = LMBitmapHelper.decodeFile(dirPath + File.separator + k);
                FrameConfigLoader.SubFrame subFrame = config.subFrames.get(k);
                FrameConfigLoader.AvatarConfig avatarConfig = subFrame.avatarConfig;

                float targetWidth = avatarConfig.width;
                float targetHeight = avatarConfig.height;

                // Picks the larger scale so the bitmap covers the target box: for a 400x200 bitmap
                // and a 100x100 box, 200*(100/400) = 50 is not above 100, so scale = 100/200 =
                // 0.5.
                int targetHeightInt = (int) ((float) bitmap.getHeight()
                        * (targetWidth / (float) bitmap.getWidth()));

                float scale;
                if (targetHeightInt > targetHeight) {
                    scale = targetWidth / bitmap.getWidth();
                } else {
                    scale = targetHeight / bitmap.getHeight();
                }
                // Inverse scale that converts config sizes into source-bitmap pixels; with scale
                // 0.5, a 4 border becomes 8 and the 100 box becomes 200.
                float scale2 = 1.0f / scale;
                float strokeWidth = avatarConfig.borderWidth * scale2;
                float cornerRadius = avatarConfig.cornerRadius * scale2;

                Paint strokePaint = new Paint();
                strokePaint.setColor(Color.parseColor(CommonUtils2.newBuilderWith("#").append(avatarConfig.borderColor).toString()));
                strokePaint.setStrokeWidth(strokeWidth);

                Paint maskPaint = new Paint();
                maskPaint.setAntiAlias(true);
                // 先绘制圆角遮罩
                int upscaleWidth = (int) (avatarConfig.width * scale2 + 2 * strokeWidth);
                int upscaleHeight = (int) (avatarConfig.height * scale2 + 2 * strokeWidth);
                Bitmap output = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, upscaleWidth, upscaleHeight);
                Canvas canvas = new Canvas(output);
                // Mask inset by the stroke width; with SRC_IN set next, the later bitmap draw
                // keeps only the pixels inside this rounded rect.
                canvas.drawRoundRect(new RectF(strokeWidth, strokeWidth, upscaleWidth - strokeWidth, upscaleHeight - strokeWidth), cornerRadius, cornerRadius, maskPaint);
                // 设置Xfermode为SRC_IN
                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                // 目标图片绘制到Canvas
                canvas.drawBitmap(bitmap, strokeWidth - (bitmap.getWidth() - avatarConfig.width * scale2) / 2, strokeWidth - (bitmap.getHeight() - avatarConfig.width * scale2) / 2, maskPaint);
                canvas.drawRoundRect(new RectF(strokeWidth / 2, strokeWidth / 2, upscaleWidth - strokeWidth / 2, upscaleHeight - strokeWidth / 2), cornerRadius + strokeWidth / 2, cornerRadius + strokeWidth / 2, strokePaint);
                frameBitmaps.put(k, output);

                // Per-key paint carries only the optional shadow; drawOverlays forces its alpha to
                // 255 before each draw.
                Paint paint = new Paint();
                FrameConfigLoader.StyleConfig style = subFrame.avatarConfig;
                if (!TextUtils.isEmpty(style.shadowColor)) {
                    int textShadowColor = Color.parseColor(CommonUtils2.newBuilderWith("#").append(style.shadowColor).toString());
                    if (Color.alpha(textShadowColor) != 0) {
                        paint.setShadowLayer(style.shadowBlur, style.shadowX, style.shadowY, textShadowColor);
                    }
                }
                framePaints.put(k, paint);
                // Records each key with its output size and sub-frame config on animationContext,
                // which the decode tasks receive.
                animationContext.frameKeys.add(k);
                animationContext.keyWidths.put(k, output.getWidth());
                animationContext.keyHeights.put(k, output.getHeight());
                animationContext.subFrameMap.put(k, subFrame);
            }
        }
        // The pool needs the index within the frame count, a ready sound.mp3 at dirPath +
        // "sound.mp3", and positive volume; it allows up to 10 streams.
        if (soundIndex >= 0 && soundIndex < config.frame
                && DownloadManager.InstanceHolder.INSTANCE.isFileReady(dirPath + "sound.mp3")
                && soundVolume > 0) {
            AudioAttributes attr = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(10)
                    .setAudioAttributes(attr)
                    .build();
        }
        // Frame i pairs dirPath/i-a.jpg with dirPath/i-b.jpg, e.g. 0-a.jpg and 0-b.jpg, passed as
        // the colour and mask path lists.
        String[] aPaths = new String[config.frame];
        String[] bPaths = new String[config.frame];
        for (int i = 0; i < config.frame; i++) {
            aPaths[i] = dirPath + File.separator + i + "-a.jpg";
            bPaths[i] = dirPath + File.separator + i + "-b.jpg";
        }
        // Taken just before the player is created so the player carries the same token that
        // resetIfMatches compares.
        startTime = System.currentTimeMillis();

        // Frame interval is 1000/fps ms when staticFrame is 0 (fps 25 gives 40), otherwise 10000;
        // integer division by an fps of 0 throws ArithmeticException.
        frameTask = new FramePngSequencePlayer(aPaths, bPaths, config.mainFrames, this,
                config.staticFrame == 0 ? (1000/config.fps) : 10000, keepAspect, scaleMode,
                repeatCount, data.playMode, startTime);
        // onStart reports the sender name as the item's userName.
        if (completionListener != null) {
            GiftShowItemBean item = new GiftShowItemBean();
            item.userName = data.bottomText;
            item.animationType = 6500;
            completionListener.onStart(item);
        }
        // 提交第一帧的解码任务
        FramePngSequencePlayer player = frameTask;
        // Marks the player running and rewinds it, so the first decode below starts from frame 0.
        player.running.compareAndSet(false, true);
        player.frameIndex = 0;
        FrameAnimationView view = player.viewRef.get();
        // inFlight is incremented before the check, so the first decode is only submitted when
        // at most two tasks are in flight.
        if (view != null && ++player.inFlight <= 2) {
            int index = player.frameIndex;
            if (index < player.frameCount) {
                // frameOrder remaps the playback position to a file index.
                if (player.frameOrder != null) {
                    index = player.frameOrder[index];
                }
                // The first task carries time 0 and sequence 0; frameIndex then advances by
                // frameStep for the next submission.
                FramePngSequencePlayer.decodeExecutor.execute(new FramePngSequencePlayer.FrameBlendTask(
                        player.pngPaths[index], player.maskPaths[index], 0L, 0, player.maskPaint, player.colorPaint,
                        view.getAnimationContext(), player.handler, player.offsetX, player.bitmapPool));
                player.frameIndex += player.frameStep;
            }
        }
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        if (currentBitmap != null) {
            final Bitmap bitmap = currentBitmap.bitmap;
            int saveCount = canvas.getSaveCount();
            canvas.save();
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int screenWidth = canvas.getWidth();
            int screenHeight = canvas.getHeight();
            
            // Cover scaling: a 720x1280 frame in a 1080x2400 view gives height 1920, not above
            // 2400, so scale = 2400/1280 = 1.875; width 1350 then overflows, and the shift is
            // (1080-1350)/2 = -135.
            if (keepAspect) {
                float scale;
                if ((int) ((float) bitmapHeight * ((float) screenWidth / (float) bitmapWidth)) > screenHeight) {
                    scale = screenWidth / (float) bitmapWidth;
                } else {
                    scale = screenHeight / (float) bitmapHeight;
                }
                
                // Vertical overflow is bottom-aligned, while horizontal overflow is centred.
                if ((float) bitmapHeight * scale > screenHeight) {
                    canvas.translate(0, screenHeight - bitmapHeight * scale);
                } else if ((float) bitmapWidth * scale > screenWidth) {
                    canvas.translate((screenWidth - bitmapWidth * scale) / 2, 0);
                }
                
                canvas.scale(scale, scale);
                canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
                
                // Overlays are drawn under the same transform, so their matrices are in
                // frame-bitmap pixels.
                drawOverlays(canvas);
                
                canvas.restoreToCount(saveCount);
            } else {
                if (scaleMode == 1) {
                    float scale = screenWidth / (float) bitmapWidth;
                    int top = 0;
                    canvas.translate(0, top);
                    canvas.scale(scale, scale);
                    canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

                    drawOverlays(canvas);

                    canvas.restoreToCount(saveCount);
                } else if (scaleMode == 2) {

                    float scale = screenWidth / (float) bitmapWidth;
                    // Bottom-aligns the frame: a 720x1280 frame at scale 1.5 is 1920 high in a
                    // 2400 view, so top = 480.
                    float top = screenHeight - bitmapHeight * scale;
                    canvas.translate(0, top);
                    canvas.scale(scale, scale);
                    canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

                    drawOverlays(canvas);

                    canvas.restoreToCount(saveCount);

                } else if (scaleMode == 3) {

                    // The frame goes to the offset point at zoom times the view width, e.g. zoom
                    // 0.5, view 1080 and bitmap 720 give scale 0.75.
                    canvas.translate(offsetX * screenWidth, offsetY * screenHeight);
                    float scale = screenWidth * zoom / bitmapWidth;
                    canvas.scale(scale, scale);
                    canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

                    canvas.restoreToCount(saveCount);

                    // Overlays get a separate pass at full-width scale with only the vertical
                    // offset, so they follow neither offsetX nor zoom.
                    saveCount = canvas.save();
                    canvas.translate(0, offsetY * screenHeight);
                    scale = screenWidth / (float) bitmapWidth;
                    canvas.scale(scale, scale);
                    
                    drawOverlays(canvas);
                    
                    canvas.restoreToCount(saveCount);
                } else {
                    // Centres the frame unscaled, e.g. a 720-wide frame in a 1080 view gets left =
                    // 180.
                    int left = (screenWidth - bitmapWidth) / 2;
                    int top = (screenHeight - bitmapHeight) / 2;
                    canvas.translate(left, top);
                    canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

                    drawOverlays(canvas);

                    canvas.restoreToCount(saveCount);
                }
            }
        }
        // Read into a local first so the flag reset and the clear act on the same entry.
        WeakBitmapHolder.BitmapEntry p = pendingBitmap;
        if (p != null) {
            p.released = false; // 重置已绘制帧的标记
            pendingBitmap = null;
        }
    }
    
    /**
     * Draws the host avatar, then the sender avatar, top text, bottom text and sub-frames, in that
     * order, so later layers sit on top.
     */
    public final void drawOverlays(Canvas canvas) {
        if (mainStyle != null) {
            drawRoundLayer(canvas, mainAlpha, mainStyle.borderWidth, mainStyle.cornerRadius, mainMatrix, mainShaderMatrix, mainRect, mainInnerRect, mainStrokePaint, mainPaint);
        }
        
        if (subStyle != null) {
            drawRoundLayer(canvas, subAlpha, subStyle.borderWidth, subStyle.cornerRadius, subMatrix, subShaderMatrix, subRect, subInnerRect, subStrokePaint, subPaint);
        }
        
        drawTextLayer(canvas, topText, topMatrix, topAlpha, topY, topTextPaint, topStrokePaint);
        drawTextLayer(canvas, bottomText, bottomMatrix, bottomAlpha, bottomY, bottomTextPaint, bottomStrokePaint);

        if (frameKeys != null) {
            for (String frameKey : frameKeys) {
                Bitmap bmp = frameBitmaps.get(frameKey);
                Matrix m = frameMatrices.get(frameKey);
                Paint p = framePaints.get(frameKey);
                
                if (m == null || p == null) {
                    continue;
                }
                
                int saveCount = canvas.getSaveCount();
                canvas.save();
                canvas.concat(m);
                p.setAlpha(255);
                canvas.drawBitmap(bmp, 0, 0, p);
                canvas.restoreToCount(saveCount);
            }
        }
    }
    
    /**
     * Draws the border round rect and then the shader-filled inner round rect; the stroke radius
     * is the corner radius plus half the border (corner 10, border 4 gives 12), and a corner of 0
     * leaves both square.
     */
    public static void drawRoundLayer(Canvas canvas, int alpha, int borderWidth, int cornerRadius, Matrix matrix, Matrix shaderMatrix, RectF outer, RectF inner, Paint strokePaint, Paint paint) {
        if (matrix == null || shaderMatrix == null || outer == null || paint == null) {
            return;
        }

        int saveCount = canvas.getSaveCount();
        canvas.save();
        canvas.concat(matrix);

        float radius = 0;
        if (cornerRadius > 0) {
            radius = cornerRadius + borderWidth / 2f;
        }
        canvas.drawRoundRect(outer, radius, radius, strokePaint);

        paint.setAlpha(alpha);
        // Relies on the shader that setupFrames installs; the local matrix maps the avatar bitmap
        // into the inner rect.
        paint.getShader().setLocalMatrix(shaderMatrix);
        canvas.drawRoundRect(inner, cornerRadius, cornerRadius, paint);
        canvas.restoreToCount(saveCount);
    }
    
    /**
     * Baseline (h - descent - ascent) / 2 centres the text in height h, e.g. h 60, ascent -30,
     * descent 8 gives 41. The stroke is drawn before the fill, so the fill covers the stroke's
     * inner half.
     */
    public static void drawTextLayer(Canvas canvas, String text, @Nullable Matrix matrix, int alpha, float displayHeight, Paint textPaint, Paint strokePaint) {
        if (matrix != null) {
            int saveCount = canvas.getSaveCount();
            canvas.save();
            canvas.concat(matrix);

            strokePaint.setAlpha(alpha);
            float centerX = 0;
            float centerY = (displayHeight - strokePaint.descent() - strokePaint.ascent()) / 2;
            canvas.drawText(text, centerX, centerY, strokePaint);
            textPaint.setAlpha(alpha);
            centerY = (displayHeight - textPaint.descent() - textPaint.ascent()) / 2;
            canvas.drawText(text, centerX, centerY, textPaint);
            canvas.restoreToCount(saveCount);
        }
    }
    
    /**
     * Notifies the listener with null arguments, then registers the key with StickerManager; any
     * exception there is printed and swallowed.
     */
    public final void reportFrame(String frameKey) {
        if (completionListener != null) {
            completionListener.onResult(null, null);
        }
        
        try {
            String tag = StickerManager.TAG;
            StickerManager.SingletonHolder.INSTANCE.addSticker(frameKey, "frameSrc", null, "3");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The listener receives onStart from setupFrames, an end result from resetIfMatches, and a
     * null result from reportFrame.
     */
    public void setOnCompletionListener(GiftPlayListener listener) {
        this.completionListener = listener;
    }
}
