/*
 * Fresco drawee view that loads images from string or Uri addresses, app resources or bitmaps,
 * with an optional placeholder and failure image and corner or circle rounding. String loads go
 * through loadImage, which can skip a repeat of the same Uri by using shouldReload. It then calls
 * loadUri, which may rewrite the address through HostConfig.mapUrl and builds a controller that
 * forwards every callback to the caller's listener. visibleToUser is shared by onTabSelected,
 * setIsVisibleToUser, the final-image callback and updateDrawableVisibility, and it keeps the
 * drawable hidden while false. Each constructor inflates the hierarchy first and then reads the
 * rounding attributes, so rounding takes effect only when applyRounding or a rounding setter runs
 * later.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.hostcheck.HostConfig;
import app.pay.CommonUtils2;
import widget2.ImageVisibilityAware;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

public class FrescoImageWarpper extends DraweeView<GenericDraweeHierarchy>
        implements ImageVisibilityAware {

    /*
     * 初始显示
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Last Uri accepted by shouldReload; loadImage clears it for an empty address so the next
     * request is not treated as a repeat.
     */
    public Uri imageUri;

    /**
     * Value 1 turns on corner rounding; read from the roundType attribute.
     */
    public int roundType = 0;

    /**
     * Corner radius in pixels, read from the imageRoundRadius attribute.
     */
    public int imageRoundRadius = 0;

    public boolean circle;

    /**
     * Controller built by the most recent loadUri call.
     */
    public DraweeController controller;

    /**
     * While false, the drawable is kept invisible even if the view itself is visible.
     */
    public boolean visibleToUser = true;

    public FrescoImageWarpper(Context context) {
        super(context);
        inflateHierarchy(context, null);
        readAttributes(context, null, 0);
    }

    /**
     * The params are always built, but they are applied only for roundType 1 or circle; otherwise
     * the hierarchy's current rounding stays as it is.
     */
    public final void applyRounding() {

        RoundingParams rp = RoundingParams
                .fromCornersRadius(imageRoundRadius);
        rp.setRoundAsCircle(circle);
        if (roundType == 1 || circle) {
            getHierarchy().setRoundingParams(rp);
        }

    }

    /**
     * The uri must not be null, since toString is called on it straight away.
     */
    public final void loadUri(Uri uri, int flag, final ControllerListener controllerListener) {

        Uri actualUri = uri;

        String sourceUri = uri.toString();

        String targetUri = HostConfig.mapUrl(sourceUri);

        // The mapped address is used only when both strings are non-empty and differ; if parsing
        // it throws, the original uri is kept.
        if (!TextUtils.isEmpty(sourceUri) && !TextUtils.isEmpty(targetUri)
                && !TextUtils.equals(sourceUri, targetUri)) {

            try {
                actualUri = Uri.parse(targetUri);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        //判断是否需要设置默认图
        if (flag != DEFAULT_FLAG) {
            // A non-default flag is treated as a resource id and used as both the failure and the
            // placeholder image.
            getHierarchy().setFailureImage(flag);
            getHierarchy().setPlaceholderImage(flag);
        }
        // Only roundType 1 triggers rounding here; circle alone is not applied on this path.
        if (roundType == 1) {

            applyRounding();

        }

        try {
            // Each call builds a fresh controller without reusing the old one; if building throws,
            // the trace is printed and the previous controller stays.
            controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(new ControllerListener<ImageInfo>() {


                        // Each callback of this listener forwards to the caller's listener when
                        // one was given.
                        @Override
                        public void onFailure(String s, Throwable throwable) {
                            if (controllerListener != null) {
                                controllerListener.onFailure(s,
                                        throwable);
                            }

                        }

                        @Override
                        public void onSubmit(String id, Object callerContext) {
                            if (controllerListener != null) {
                                controllerListener.onSubmit(id,
                                        callerContext);
                            }

                        }


                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {

                            if (controllerListener != null) {
                                controllerListener.onFinalImageSet(id, imageInfo, anim);
                            }
                            // The new drawable would otherwise show while the view is marked not
                            // visible to the user.
                            if (!visibleToUser) {
                                updateDrawableVisibility(INVISIBLE);
                            }
                        }


                        @Override
                        public void onIntermediateImageSet(String id,
                                                           ImageInfo imageInfo) {

                            if (controllerListener != null) {
                                controllerListener.onIntermediateImageSet(id,
                                        imageInfo);
                            }


                        }

                        @Override
                        public void onRelease(String id) {

                            if (controllerListener != null) {
                                controllerListener.onRelease(id);
                            }

                        }

                        @Override
                        public void onIntermediateImageFailed(String id,
                                                              Throwable throwable) {

                            if (controllerListener != null) {
                                controllerListener.onIntermediateImageFailed(
                                        id, throwable);
                            }


                        }
                    })

                    .setUri(actualUri).setAutoPlayAnimations(true).build();

            setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void doAttach() {


        super.doAttach();
    }

    @Override
    public void doDetach() {

        super.doDetach();
    }

    public SimpleDraweeControllerBuilder getControllerBuilder() {

        return null;
    }

    /**
     * Builds a Uri with the res scheme and the decimal id as its path, a form Fresco resolves to a
     * local resource.
     */
    public Uri resourceUri(int resId) {

        final Uri uri = new Uri.Builder().scheme("res")
                .path(String.valueOf(resId)).build();
        return uri;

    }

    /**
     * Loads an image that is part of the application.
     *
     * @param resourceId The identifier for the resource that provides the desired image.
     */
    public void loadResource(int resourceId) {

        // The empty address sends loadImage down its resource branch, so the id is shown through
        // setWebPResourceId; an id of 0 shows nothing.
        loadImage("", resourceId, null, false);

    }

    public void loadImageWithPlaceholder(String uri, int flag) {

        loadImage(uri, flag, null, false);

    }

    /** Shows the image at uri, with the resource flag as placeholder; as {@link #loadImageWithPlaceholder}. */
    public void displayImage(String uri, int flag) {
        loadImage(uri, flag, null, false);
    }

    public void displayImage(String uri, int flag, ControllerListener controllerListener) {
        loadImage(uri, flag, controllerListener, false);
    }

    public void displayImage(String uri, int flag, ControllerListener controllerListener, boolean ifReload) {
        loadImage(uri, flag, controllerListener, ifReload);
    }

    public void loadImage(String uri, int flag) {
        loadImage(uri, flag, null, false);
    }

    public void loadImage(String uri, int flag, final ControllerListener controllerListener, boolean ifReload) {

        // Negative flags are treated as no placeholder.
        if (flag < 0)
            flag = DEFAULT_FLAG;
        if (TextUtils.isEmpty(uri)) {

            // With no address, a non-default flag is shown as the image itself.
            if (flag != DEFAULT_FLAG)
                setWebPResourceId(flag);

            imageUri = null;

        } else {

            Uri targetUri = Uri.parse(uri);
            // Only when ifReload is true is a repeat of the displayed Uri skipped; otherwise
            // imageUri is not updated at all on this path.
            if (ifReload) {
                if (!shouldReload(targetUri)) {
                    return;
                }
            }
            loadUri(targetUri, flag, controllerListener);

        }

    }

    /**
     * Loads a resource image with no listener and no rounding; an id of 0 is ignored.
     */
    private void setWebPResourceId(int resId) {

        if (resId == 0) {
            return;
        }
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(resId))
                .build();

        DraweeController controller = Fresco
                .newDraweeControllerBuilder().setUri(uri)
                .setAutoPlayAnimations(true).build();

        setController(controller);

    }

    public final void updateDrawableVisibility(int visibility) {

        // Does nothing while the view is detached or has no drawable yet.
        if (getHandler() == null) {
            return;
        }

        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        // The drawable is shown only when both the passed visibility is VISIBLE and visibleToUser
        // is true. For example, VISIBLE combined with visibleToUser false still hides it.
        if (visibility == VISIBLE && visibleToUser) {
            drawable.setVisible(true, true);
        } else {
            drawable.setVisible(false, true);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateDrawableVisibility(visibility);
    }

    @Override
    public void onTabSelected(int visible) {
        // Stores the flag before updating, so updateDrawableVisibility sees the new value.
        this.visibleToUser = visible == VISIBLE ? true : false;
        updateDrawableVisibility(visible);
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defStyle) {

        // Only circle, roundType and imageRoundRadius are kept in fields; the TypedArray is
        // recycled afterwards.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SafeImageView, defStyle, 0);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.SafeImageView_src) {
                ta.getResourceId(attr, 0);
            } else if (attr == R.styleable.SafeImageView_circle) {
                circle = ta.getBoolean(attr, false);
            } else if (attr == R.styleable.SafeImageView_roundType) {
                roundType = ta.getInt(attr, 0);
            } else if (attr == R.styleable.SafeImageView_placeHolder) {
                ta.getInt(attr, 0);
            } else if (attr == R.styleable.SafeImageView_imageRoundRadius) {
                imageRoundRadius = ta.getDimensionPixelSize(attr, 0);
            }


        }
        ta.recycle();

    }

    /**
     * Returns false for null, or for the same Uri when a drawable is already present. Otherwise it
     * records the Uri and returns true, so the Uri is recorded before any load starts.
     */
    public final boolean shouldReload(Uri uri) {
        if (uri == null) {
            return false;
        }

        // same image
        if (imageUri != null && imageUri.equals(uri)) {
            // image already displayed
            if (getDrawable() != null) {
                return false;
            }
        }

        imageUri = uri;

        return true;
    }

    public void inflateHierarchy(Context context, AttributeSet attrs) {
        // Fade duration 0 makes new images appear at once; the aspect ratio comes from the XML
        // attributes.
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyInflater
                .inflateBuilder(context, attrs).setFadeDuration(0);
        float aspectRatio = builder.getDesiredAspectRatio();
        setAspectRatio(aspectRatio);
        // Keeps whatever drawable the view already has as the placeholder.
        builder.setPlaceholderImage(getDrawable());
        setHierarchy(builder.build());
    }

    /**
     * Loads only when shouldReload accepts the Uri, and leaves the placeholder and failure images
     * unchanged.
     */
    public void loadUriIfChanged(Uri uri, final ControllerListener controllerListener) {

        boolean should = shouldReload(uri);
        if (!should)
            return;

        loadUri(uri, DEFAULT_FLAG, controllerListener);

    }

    @Override
    public void onDraw(Canvas canvas) {
        // An OutOfMemoryError while drawing is caught and logged with the ids of this view and
        // five ancestors, and the frame is skipped.
        try {
            super.onDraw(canvas);
        } catch(OutOfMemoryError e) {
            KewlLiveLogger.log("FrescoImageWarpper", CommonUtils2.newBuilderWith("Bitmap outOfMemoryError  {this ID:")
                    .append(BaseImageView.getThisIDAndName(FrescoImageWarpper.this)).append("} {OneParent ID:")
                    .append(BaseImageView.getParentIDNameAndClassName(0, FrescoImageWarpper.this)).append("} {TwoParent ID:")
                    .append(BaseImageView.getParentIDNameAndClassName(1, FrescoImageWarpper.this)).append("} {ThreeParent ID:")
                    .append(BaseImageView.getParentIDNameAndClassName(2, FrescoImageWarpper.this)).append("} {FourParent ID:")
                    .append(BaseImageView.getParentIDNameAndClassName(3, FrescoImageWarpper.this)).append("} {FiveParent ID:")
                    .append(BaseImageView.getParentIDNameAndClassName(4, FrescoImageWarpper.this)).append("}")
                    .toString());
            e.printStackTrace();
        }
    }

    public FrescoImageWarpper(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateHierarchy(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public FrescoImageWarpper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateHierarchy(context, attrs);
        readAttributes(context, attrs, defStyle);
    }

    /**
     * 设置统一的圆角半径
     * @param imageRoundRadius
     */
    public void setAnimationRrunding(float imageRoundRadius) {
        // Replaces any previous rounding, circle included, with one radius for all corners.
        RoundingParams rp = RoundingParams
                .fromCornersRadius(imageRoundRadius);
        getHierarchy().setRoundingParams(rp);
    }

    @Override
    public void setImageURI(Uri uri) {
        setImageURI(uri, null);
    }

    /**
     * Reuses the current controller and skips URL mapping and listeners; a repeat of the displayed
     * Uri does nothing.
     */
    public void setImageURI(Uri uri, Object callerContext) {
        if (!shouldReload(uri)) {
            return;
        }

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setCallerContext(callerContext)
                .setUri(uri)
                .setOldController(getController())
                .build();

        setController(controller);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    /**
     * Displays an image given by the string representation of its URI.
     * @param uriString the URI of the image
     */
    public void setImageURI(String uriString) {
        // Rounding is applied first; a null string passes null on, which shouldReload rejects.
        applyRounding();
        setImageURI(uriString != null ? Uri.parse(uriString) : null, null);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        applyRounding();
        // Shows the bitmap directly in the hierarchy without a controller.
        getHierarchy().setImage(new BitmapDrawable(bm), 0, true);
    }

    public void setRoundingRadii(float topLeft, float topRight,
                                 float bottomRight, float bottomLeft) {
        // Per-corner radii replace any earlier rounding.
        RoundingParams rp = RoundingParams.fromCornersRadii(topLeft, topRight,
                bottomRight, bottomLeft);
        getHierarchy().setRoundingParams(rp);
    }

    public void setIsVisibleToUser(boolean isVisibleToUser) {
        // Only stores the flag; the drawable's visibility changes on the next visibility event or
        // final image.
        this.visibleToUser = isVisibleToUser;
    }
}
