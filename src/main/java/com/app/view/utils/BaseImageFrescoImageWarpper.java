/*
 * A Fresco DraweeView that builds its hierarchy from XML with no fade, reads SafeImageView
 * attributes for circle and corner rounding, and loads images through Fresco controllers.
 * setImageURI skips reloading when the URI is unchanged and a drawable is present; the bitmap and
 * string setters apply the rounding first. Drawable visibility follows both the view's own
 * visibility and the visibleToUser flag that tab selection sets.
 */
package com.app.view.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.app.view.R;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.DraweeView;

import widget2.ImageVisibilityAware;

public class BaseImageFrescoImageWarpper extends DraweeView<GenericDraweeHierarchy> implements ImageVisibilityAware {
    public boolean circle;
    public int roundType = 0;
    public int cornerRadius = 0; // 圆角半径

    /**
     * Last URI handed to Fresco, compared against new requests to skip duplicate loads.
     */
    public Uri imageUri;
    /**
     * Starts true, so plain view visibility alone controls the drawable until a tab callback says
     * otherwise.
     */
    public boolean visibleToUser = true;

    /**
     * Builds the hierarchy first, then reads the rounding attributes, which take effect only when
     * applyRounding runs.
     */
    public BaseImageFrescoImageWarpper(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateHierarchy(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public SimpleDraweeControllerBuilder getControllerBuilder() {
        return null;
    }

    public void inflateHierarchy(Context context, AttributeSet attrs) {
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyInflater.inflateBuilder(context, attrs);
        // Zero fade shows each loaded image at once, without a cross-fade from the placeholder.
        builder.setFadeDuration(0);
        setAspectRatio(builder.getDesiredAspectRatio());
        // Whatever drawable the view holds at this point becomes Fresco's placeholder.
        builder.setPlaceholderImage(getDrawable());
        setHierarchy(builder.build());
    }

    public void setIsVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    private void setWebPResourceId(int id) {
        if (id == 0) return;
        String path = String.valueOf(id);
        Uri uri = new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(path)
                .build();

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        setController(controller);
    }

    @Override
    public void doAttach() {
        super.doAttach();
    }

    @Override
    public void doDetach() {
        super.doDetach();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateDrawableVisibility(visibility);
    }

    @Override
    public void onTabSelected(int visibilityState) {
        visibleToUser = (visibilityState == View.VISIBLE);
        updateDrawableVisibility(visibilityState);
    }

    public final void updateDrawableVisibility(int visibility) {
        // A null handler means the view is not attached, so nothing is changed.
        if (getHandler() == null) return;

        Drawable drawable = getDrawable();
        if (drawable == null) return;

        // The drawable is shown only when the view is VISIBLE and visibleToUser is true; the
        // second argument restarts its animations when it becomes visible.
        if (visibility == View.VISIBLE && visibleToUser) {
            drawable.setVisible(true, true);
        } else {
            drawable.setVisible(false, true);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public BaseImageFrescoImageWarpper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateHierarchy(context, attrs);
        readAttributes(context, attrs, defStyleAttr);
    }

    public final void readAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.SafeImageView, defStyleAttr, 0);
        int indexCount = styledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = styledAttributes.getIndex(i);
            if (index == R.styleable.SafeImageView_src) {
                styledAttributes.getResourceId(index, 0);
            } else if (index == R.styleable.SafeImageView_circle) {
                this.circle = styledAttributes.getBoolean(index, false);
            } else if (index == R.styleable.SafeImageView_roundType) {
                this.roundType = styledAttributes.getInt(index, 0);
            } else if (index == R.styleable.SafeImageView_placeHolder) {
                styledAttributes.getInt(index, 0);
            } else if (index == R.styleable.SafeImageView_imageRoundRadius) {
                this.cornerRadius = styledAttributes.getDimensionPixelSize(index, 0);
            }
        }
        // The TypedArray must be recycled after reading.
        styledAttributes.recycle();
    }

    public final void applyRounding() {
        RoundingParams fromCornersRadius = RoundingParams.fromCornersRadius((float) this.cornerRadius);
        fromCornersRadius.setRoundAsCircle(this.circle);
        // Rounding is applied only for roundType 1 or circle; e.g. roundType 0 with circle false
        // leaves the hierarchy's current rounding untouched.
        if (this.roundType == 1 || this.circle) {
            getHierarchy().setRoundingParams(fromCornersRadius);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        applyRounding();
        // Progress 0 with immediate true puts the bitmap in place right away.
        getHierarchy().setImage(new BitmapDrawable(bitmap), 0.0f, true);
    }

    @Override
    public void setImageResource(int id) {
        super.setImageResource(id);
    }

    /**
     * A null string becomes a null Uri, which the overload below ignores.
     */
    public void setImageURI(String str) {
        applyRounding();
        setImageURI(str != null ? Uri.parse(str) : null, null);
    }

    @Override
    public void setImageURI(Uri uri) {
        // Unlike the String overload, this path does not call applyRounding.
        setImageURI(uri, null);
    }

    public void setImageURI(Uri uri, Object callerContext) {
        boolean shouldUpdate = false;
        if (uri != null) {
            // A null uri changes nothing; a reload happens for a new URI or when the view has no
            // drawable, e.g. the same URI after the drawable was cleared.
            if (this.imageUri == null || !this.imageUri.equals(uri) || this.getDrawable() == null) {
                this.imageUri = uri;
                shouldUpdate = true;
            }
        }
        if (!shouldUpdate) {
            return;
        }
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setCallerContext(callerContext)
                .setUri(uri)
                .setOldController(this.getController())
                .build();
        setController(draweeController);
    }

    public void setAnimationRrunding(float radius) {
        // Applies the radius directly, whatever circle and roundType say.
        RoundingParams fromCornersRadius = RoundingParams.fromCornersRadius(radius);
        getHierarchy().setRoundingParams(fromCornersRadius);
    }
}
