/*
 * A game sprite for one food item that drifts across the surface, fades in and out, and shows
 * either a decoded animated image or a static score bitmap. Each tick, update moves the sprite and
 * schedules fades, then calls advanceFrame, which renders one frame of currentAnimation into
 * displayBitmap; for type-2 beans it composes that frame with the sender's avatar. loadImage
 * starts an asynchronous Fresco decode of the next path in foodBean.mImagePath, and ResultRunnable
 * later installs the result on the handler's thread. When an animation finishes while showingScore
 * is set, showScore swaps in the score bitmap, stops movement through ready and plays a coin
 * sound.
 */
package com.app.game.eat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import base.app.common.data.model.bean.BaseBean;
import config.DebugConfig;
import base.app.game.anim.Animation;
import base.app.game.anim.sprite.Sprite;
import base.app.game.surface.BitmapSubscriber;
import base.app.game.surface.GameConfig;
import base.app.game.surface.GameResources;
import base.app.game.surface.GameSurface;
import app.context.AppState;
import com.app.download.Mp3DownloadMgr;
import com.app.livesdk.R;
import com.app.user.view.RoundImageView;
import com.app.view.LowMemImageView;
import com.facebook.animated.webp.WebPFrame;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FoodEntity extends Sprite implements GameSurface.MusicListener {

    /**
     * Shared by all entities: WebP frames of this image that blend with the previous frame are
     * still rendered, while such frames of other animations are skipped.
     */
    public static AnimatedImage sharedBlankImage;

    /**
     * Decoded lazily from R.drawable.default_icon the first time a type-2 avatar is missing, then
     * reused by every entity.
     */
    public static Bitmap defaultAvatarBitmap;

    public static String getTag() {
        return "com.app.game.eat.FoodEntity";
    }

    /**
     * Countdown that gates frame rendering; advanceFrame resets it to 1 on each pass, so the
     * decrement reaches zero on every call and a frame is attempted each time.
     */
    public int frameCounter;
    public FoodBean foodBean;
    public boolean showingScore;
    /**
     * Index into foodBean.mImagePath of the animation now shown; it starts at -1 so the first
     * loadImage fetches path 0, and ResultRunnable increments it when an animated result arrives.
     */
    public int imageIndex = -1;
    /**
     * Next frame of currentAnimation to render; it wraps to 0 when it reaches the frame count.
     */
    public int frameIndex;
    public boolean isDestroyed;
    public GameConfig config;
    public GameSurface.MusicListener listener;
    public boolean fadeOutStarted;
    /**
     * Surface time of the previous movement step; 0 means no step has happened yet, and update
     * then assumes a 25 ms step.
     */
    public long lastTimeMs;
    public boolean usingDefaultAvatar;
    /**
     * Set while a request from loadImage is pending so that further loadImage calls return early;
     * ResultRunnable, FailureRunnable and CancelRunnable clear it.
     */
    public boolean loadingImage;
    public boolean fadeInStarted;

    public AnimatedImage currentAnimation;

    public FoodEntity(GameSurface.MusicListener l) {
        // The inherited enabled flag starts false; listener receives the sounds this entity asks
        // for.
        this.enabled = false;
        listener = l;
    }

    @Override
    public void playMusic(String musicUrl) {
        // With no listener the requested sound is simply dropped.
        if (listener != null) {
            listener.playMusic(musicUrl);
        }
    }

    public void showScore() {
        // The score string doubles as the bitmapCache key, so entities with the same score share
        // one decoded bitmap for as long as it is strongly held somewhere.
        String cacheKey = foodBean.score;
        Bitmap scoreBitmap = null;
        WeakReference<Bitmap> weakReference = GameResources.bitmapCache.get(cacheKey);
        if (weakReference != null) {
            scoreBitmap = weakReference.get();
            // The garbage collector cleared the weak reference, so the dead entry is removed and
            // the bitmap is decoded again below.
            if (scoreBitmap == null) {
                GameResources.bitmapCache.remove(cacheKey);
            }
        }
        if (scoreBitmap == null) {
            // Each known score maps to a fixed slot of GameResources.scoreDrawables; any other
            // string, including an empty score, falls back to slot 4, the same slot as "5".
            switch (foodBean.score) {
                case "-20":
                    scoreBitmap = BitmapFactory.decodeResource(AppState.application.getResources(),
                            GameResources.scoreDrawables[0]);
                    break;
                case "-15":
                    scoreBitmap = BitmapFactory.decodeResource(AppState.application.getResources(),
                            GameResources.scoreDrawables[1]);
                    break;
                case "-10":
                    scoreBitmap = BitmapFactory.decodeResource(AppState.application.getResources(),
                            GameResources.scoreDrawables[2]);
                    break;
                case "-5":
                    scoreBitmap = BitmapFactory.decodeResource(AppState.application.getResources(),
                            GameResources.scoreDrawables[3]);
                    break;
                case "5":
                    scoreBitmap = BitmapFactory.decodeResource(AppState.application.getResources(),
                            GameResources.scoreDrawables[4]);
                    break;
                case "10":
                    scoreBitmap = BitmapFactory.decodeResource(AppState.application.getResources(),
                            GameResources.scoreDrawables[5]);
                    break;
                case "15":
                    scoreBitmap = BitmapFactory.decodeResource(AppState.application.getResources(),
                            GameResources.scoreDrawables[6]);
                    break;
                case "20":
                    scoreBitmap = BitmapFactory.decodeResource(AppState.application.getResources(),
                            GameResources.scoreDrawables[7]);
                    break;
                case "25":
                    scoreBitmap = BitmapFactory.decodeResource(AppState.application.getResources(),
                            GameResources.scoreDrawables[8]);
                    break;
                case "30":
                    scoreBitmap = BitmapFactory.decodeResource(AppState.application.getResources(),
                            GameResources.scoreDrawables[9]);
                    break;
                default :
                    scoreBitmap = BitmapFactory.decodeResource(AppState.application.getResources(),
                            GameResources.scoreDrawables[4]);
                    break;
            }

            // A failed decode is not cached, so the next call tries it again.
            if (scoreBitmap != null) {
                GameResources.bitmapCache.put(cacheKey, new WeakReference<Bitmap>(scoreBitmap));
            }
        }


        if (scoreBitmap != null) {
            // Clearing currentAnimation makes later advanceFrame calls return at once, and setting
            // ready stops update from moving the sprite or starting fades, so the score stays in
            // place.
            showingScore = true;
            currentAnimation = null;
            ready = true;
            changed = false;
            displayBitmap = scoreBitmap;
            bitmapName = "food bean score : " + foodBean.score;
            refresh();
            String [] coinHitMusic = Mp3DownloadMgr.soundFiles;
            // Picks the second or third entry of Mp3DownloadMgr.soundFiles with roughly equal
            // chance.
            String coinHitM = Math.random() > 0.5 ? coinHitMusic[1] : coinHitMusic[2];
            playMusic(coinHitM);
        }

    }

    /**
     * Renders the next frame of the current animation into the displayed bitmap.
     */
    public void advanceFrame() {
        if (currentAnimation == null) {
            return;
        }
        if (--frameCounter <= 0) {
            frameCounter = 1;
            int frameCount = currentAnimation.getFrameCount();
            // At the end of the animation the index wraps; if showingScore is set, showScore
            // replaces the finished animation with the score bitmap instead of letting it loop.
            if (frameIndex >= frameCount) {
                frameIndex = 0;
                if (showingScore) {
                    String message = this + ", show score";
                    showScore();
                    return;
                }
            }

            // The output size is the animation's native size times GameResources.scale, truncated;
            // for example, 200x150 at scale 1.5 gives 300x225. A new ARGB_8888 bitmap is allocated
            // for every frame rendered.
            int bitmapWidth = (int) (currentAnimation.getWidth() * GameResources.scale);
            int bitmapHeight = (int) (currentAnimation.getHeight() * GameResources.scale);
            
            Bitmap bitmap;
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);


            try {
                AnimatedDrawableFrameInfo frameInfo = currentAnimation.getFrameInfo(frameIndex);
                if (frameInfo != null){
                    frameInfo.toString();
                }
                AnimatedImageFrame animatedImageFrame = currentAnimation.getFrame(frameIndex);
                // frames that blend with the previous one are skipped, except for the shared image
                if (animatedImageFrame == null || !(animatedImageFrame instanceof WebPFrame)
                        || ((WebPFrame) animatedImageFrame).isBlendWithPreviousFrame()
                        && currentAnimation != sharedBlankImage) {
                    String message = this + ", isBlendWithPreviousFrame, bitmapIndex : " + frameIndex;
                    // A skipped frame only advances frameIndex, and the next call tries the
                    // following frame; because && binds tighter than ||, a null or non-WebP frame
                    // is skipped even for the shared image.
                    frameIndex++;
                    return;
                }
                animatedImageFrame.renderFrame(bitmapWidth, bitmapHeight, bitmap);
            } catch (Exception e) {
                // With DebugConfig.enabled the exception propagates to the caller; otherwise the
                // broken frame is skipped and the next call moves on.
                e.printStackTrace();
                if (DebugConfig.enabled) {
                    throw e;
                }
                frameIndex++;
                return;
            }
            changed = false;


            // While showingScore is set, each frame is shown as rendered, and ready is set so
            // update stops moving the sprite.
            if (showingScore) {
                //play smoke anim
                ready = true;
                displayBitmap = bitmap;
                bitmapName = "smoke" + frameIndex;
            } else {
                // Type 1 shows the frame as rendered; the name joins the current path and frame
                // index, so path a.webp at frame 3 gives a.webp3.
                if (foodBean.type == 1) {
                    displayBitmap = bitmap;
                    bitmapName = foodBean.mImagePath.get(imageIndex) + frameIndex;
                } else if (foodBean.type == 2) {
                    // compose the frame with the sender's avatar

                    View decorView = LayoutInflater.from(AppState.application).inflate(R.layout.item_received_food, null);
                    // The rendered frame goes into iv_food of a freshly inflated
                    // item_received_food layout and the avatar into iv_avatar; the whole layout is
                    // then drawn into one bitmap below.
                    ImageView foodImageView = (ImageView) decorView.findViewById(R.id.iv_food);
                    foodImageView.setImageBitmap(bitmap);

                    LowMemImageView avatarImageView = (RoundImageView) decorView.findViewById(R.id.iv_avatar);
                    Bitmap avatarBitmap = null;
                    String getAvatarUrl = foodBean.senderAvatar;
                    // The avatar is looked up in this order: the weak bitmapCache keyed by the
                    // avatar URL, then Fresco's decoded memory cache, then a new Fresco fetch.
                    WeakReference<Bitmap> weakReference = GameResources.bitmapCache.get(getAvatarUrl);
                    if (weakReference != null) {
                        avatarBitmap = weakReference.get();
                        if (avatarBitmap == null) {
                            GameResources.bitmapCache.remove(getAvatarUrl);
                        }
                    }
                    if (avatarBitmap == null) {
                        final Bitmap[] s = new Bitmap[1];

                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(getAvatarUrl))
                                .setAutoRotateEnabled(true).setLocalThumbnailPreviewsEnabled(true)
                                .setProgressiveRenderingEnabled(true).build();
                        MemoryCache<CacheKey, CloseableImage> bitmapMemoryCache = imagePipeline.getBitmapMemoryCache();
                        CloseableReference<CloseableImage> closeableImageRef;
                        CloseableImage closeableImage;
                        // A hit in Fresco's memory cache is used directly and is not added to
                        // bitmapCache; only a static bitmap counts as a hit, so an animated cached
                        // image falls through to a fetch.
                        if (bitmapMemoryCache != null
                                && (closeableImageRef = bitmapMemoryCache
                                .get(DefaultCacheKeyFactory.getInstance().getBitmapCacheKey(imageRequest, null))) != null
                                && (closeableImage = closeableImageRef.get()) != null
                                && closeableImage instanceof CloseableStaticBitmap) {
                            CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) closeableImage;
                            avatarBitmap = closeableStaticBitmap.getUnderlyingBitmap();
                        } else {
                            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline
                                    .fetchDecodedImage(imageRequest, AppState.application);
                            // BitmapSubscriber gets s as a one-slot holder; only what the slot
                            // holds right after subscribe returns is cached and used, and if it is
                            // still empty the default avatar is drawn for this frame.
                            dataSource.subscribe(new BitmapSubscriber(s), CallerThreadExecutor.getInstance());
                            if (s[0] != null) {
                                GameResources.bitmapCache.put(getAvatarUrl, new WeakReference<Bitmap>(s[0]));
                            }
                            avatarBitmap = s[0];
                        }
                    }
                    if (avatarBitmap != null) {
                        usingDefaultAvatar = false;
                        avatarImageView.setImageBitmap(avatarBitmap);
                    } else {
                        // usingDefaultAvatar feeds into bitmapName, so frames drawn with the
                        // default avatar get names distinct from frames drawn with the real
                        // avatar.
                        usingDefaultAvatar = true;
                        if (defaultAvatarBitmap == null) {
                            defaultAvatarBitmap = BitmapFactory
                                    .decodeResource(AppState.application.getResources(), R.drawable.default_icon);
                        }
                        avatarImageView.setImageBitmap(defaultAvatarBitmap);
                    }
                    int bitmapW = bitmap.getWidth();
                    int bitmapH = bitmap.getHeight();
                    // The layout is measured and laid out at the frame's size, then rendered
                    // through its drawing cache.
                    decorView.setDrawingCacheEnabled(true);
                    decorView.measure(bitmapW, bitmapH);
                    decorView.layout(0, 0, bitmapW, bitmapH);
                    decorView.buildDrawingCache();
                    Bitmap viewBitmap = decorView.getDrawingCache();
                    if (viewBitmap != null) {
                        // The cache bitmap is copied before destroyDrawingCache so that
                        // displayBitmap outlives the view's cache; if no cache bitmap was
                        // produced, displayBitmap becomes null.
                        viewBitmap = Bitmap.createBitmap(viewBitmap);
                        decorView.destroyDrawingCache();
                        decorView.setDrawingCacheEnabled(false);
                    }

                    displayBitmap = viewBitmap;
                    // Example: path a.webp, frame 3, sender 42 and the default avatar give
                    // "a.webp342default avatar".
                    bitmapName = foodBean.mImagePath.get(imageIndex) + frameIndex + foodBean.senderUid + (usingDefaultAvatar ? "default avatar" : "");
                }
            }
            // For a type other than 1 or 2, displayBitmap is left unchanged but refresh and the
            // increment still run; frameIndex is incremented after the name is built, so each name
            // carries the index of the frame just drawn.
            refresh();
            frameIndex++;
            String message = this + ", WEBP index : " + frameIndex + ", bitmap name : " + bitmapName;
        }
    }

    public void loadImage(LoadCallback callback, final Handler handler) {
        // Does nothing when there is no bean or the path list is empty. imageIndex + 1 must be
        // below the list size, because List.get throws otherwise; from the initial -1, the first
        // call loads path 0.
        if (foodBean != null && foodBean.mImagePath != null && foodBean.mImagePath.size() != 0) {
            final String path = "file://" + foodBean.mImagePath.get(imageIndex + 1);

            ImageSubscriber subscriber2 = new ImageSubscriber(this, handler, path, callback);

            // Only one request runs at a time: a call made while loadingImage is set is dropped,
            // and its callback is never invoked.
            if (loadingImage) {
                return;
            }
            loadingImage = true;
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(path))
                    .build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                    .fetchDecodedImage(request, AppState.application);
            // CallerThreadExecutor runs the subscriber on whichever thread Fresco notifies from;
            // ImageSubscriber then posts to handler, where the runnables update this entity and
            // call the callback.
            dataSource.subscribe(subscriber2, CallerThreadExecutor.getInstance());
        }
    }

    @Override
    public int update(long surfaceTimeMs) {
        // Returns 2 once surface time passes the config's startTime + duration, or once position
        // passes fadeOutEnd - offset below; otherwise it returns 1 after advancing the frame.
        if (surfaceTimeMs > config.duration + config.startTime) {
            return 2;
        }
        speed = config.speed;
        // Movement stops once ready is set, either by showScore or while score frames are shown.
        if (!ready) {
            long deltaMs = 0;
            // The first step assumes 25 ms because no earlier time exists. Position changes by
            // -delta * speed / 1000, so speed -200 over 25 ms adds 5.
            if (lastTimeMs == 0) {
                deltaMs = 25;
            } else {
                deltaMs = surfaceTimeMs - lastTimeMs;
            }
            position += deltaMs * -1.0f * speed / 1000;
            lastTimeMs = surfaceTimeMs;
        }
        if (position > config.fadeOutEnd - offset) {
            return 2;
        }

        if (!ready) {
            // Each fade is added only once, guarded by its flag; its duration is the config
            // distance divided by speed, so fadeInStart 100, fadeInEnd 300 and speed -200 give 1.
            if (position > config.fadeInStart - offset && !fadeInStarted) {
                fadeInStarted = true;
                float fadeTime = (config.fadeInStart - config.fadeInEnd) / speed;
                Animation action = new Animation();
                float[] values = new float[]{0, 1};
                action.setValues(values);
                action.timing.duration = fadeTime;
                // The animation start is expressed relative to the sprite's own startTime.
                action.startTime = (long) (surfaceTimeMs - startTime);
                addAnimation(action);
            }

            if (position > config.fadeOutStart - offset && !fadeOutStarted) {
                fadeOutStarted = true;
                float fadeTime = (config.fadeOutStart - config.fadeOutEnd) / speed;
                Animation action = new Animation();
                float[] values = new float[]{1, 0};
                action.setValues(values);
                action.timing.duration = fadeTime;
                action.startTime = (long) (surfaceTimeMs - startTime);
                addAnimation(action);
            }

            // Between the fade-in end and the fade-out start, the alpha is held at full.
            if (position > config.fadeInEnd - offset && position < config.fadeOutStart - offset) {
                setAlpha(1.0f);
            }
        }

        advanceFrame();
        return 1;
    }

    /**
     * Serializable description of one food item: its score string picks the score image, and its
     * paths list the animations that loadImage fetches in order.
     */
    public static class FoodBean implements Serializable, BaseBean {

        public String id = "";
        public String name = "";
        /**
         * Compared as text in showScore, for example "-10" or "30"; any other string shows the
         * image used for "5".
         */
        public String score = "";
        public String chance = "";
        public String img = "";
        public String senderUid = "";
        public String senderName = "";
        /**
         * Avatar URL, used both as the Fresco source and as the bitmapCache key for type-2 frames.
         */
        public String senderAvatar = "";

        /**
         * 1: plain animation, 2: animation composed with the sender's avatar
         */
        public int type;

        /**
         * image paths of the animations
         */
        public List<String> mImagePath = new ArrayList<>();
    }

    /**
     * Called by the handler-side runnables: onSuccess after any non-null result and onFailure
     * after a failed fetch; a cancellation calls neither.
     */
    public interface LoadCallback {
        void onSuccess();
        void onFailure();
    }
}
