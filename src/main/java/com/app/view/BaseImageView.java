/*
 * An image view that checks the bitmap of a BitmapDrawable before drawing. Unless isCheckBitMap is
 * set, it throws a RuntimeException whose message names this view and five levels of its
 * ancestors. The two static helpers build those names as slash-separated strings and catch their
 * own exceptions, falling back to placeholder text. onDraw calls throwIfCannotDraw only for a
 * non-null bitmap; any other drawable, or none, is drawn by the superclass without a check.
 */
package com.app.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources.ResourceProvider;

public class BaseImageView extends AppCompatImageView {
    private static final String TAG = "BaseImageView";

    /**
     * level sets how far up to go: 0 is the direct parent, 6 is the seventh ancestor, and any
     * other level yields no parent. The result is id/resource-name/class-name, keeping -1, null
     * and null where a value is not found. A chain shorter than level throws while walking up, and
     * the outer catch turns that into -1/null/null; a parent that is not a ViewGroup gives the
     * same result.
     */
    public static String getParentIDNameAndClassName(int level,View view){
        ViewParent parent = null;
        String parnetName="null";
        int parentId=-1;
        String simpleName = "null";
        try{
            switch (level){
                case 0:parent = view.getParent();
                    break;
                case 1:parent = view.getParent().getParent();
                    break;
                case 2:parent = view.getParent().getParent().getParent();
                    break;
                case 3:parent = view.getParent().getParent().getParent().getParent();
                    break;
                case 4:parent = view.getParent().getParent().getParent().getParent().getParent();
                    break;
                case 5:parent = view.getParent().getParent().getParent().getParent().getParent().getParent();
                    break;
                case 6:parent = view.getParent().getParent().getParent().getParent().getParent().getParent().getParent();
                    break;
                default:parent =null;
                    break;
            }

            if(parent instanceof ViewGroup){
                ViewGroup viewGroup = (ViewGroup) parent;
                parentId = viewGroup.getId();
                simpleName = viewGroup.getClass().getSimpleName();
                // Names are looked up only for positive ids, so a parent without an id (View.NO_ID
                // is -1) keeps the name "null".
                if(parentId>0) {
                    try {
                        parnetName = ResourceProvider.getInstance().getResourceName(parentId);
                    } catch (Resources.NotFoundException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return parentId+"/"+parnetName+"/"+simpleName;
    }

    /**
     * Returns id/resource-name for the view; any exception from the lookup leaves the name as the
     * text "null".
     */
    public static String getThisIDAndName(View view){
        int id = view.getId();
        String name = "null";
        try {
            name = ResourceProvider.getInstance().getResourceName(view.getId());
        }catch (Exception e){
            e.printStackTrace();
        }
        return id+"/"+name;
    }

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When true, onDraw skips every bitmap check and draws directly.
     */
    public boolean isCheckBitMap = false;


    /**
     * Returns whether the bitmap can be drawn. Throws for a recycled or non-premultiplied bitmap,
     * except that a recycled bitmap on API 27 is only skipped.
     */
    public boolean throwIfCannotDraw(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                return false;
            }
            String thisIDName = getThisIDAndName(BaseImageView.this);

            String stringBuilder = "Canvas: trying to use a recycled bitmap " +
                    " {this ID:" + thisIDName + "}" +
                    " {OneParent ID:" + getParentIDNameAndClassName(0, this) + "}" +
                    " {TwoParent ID:" + getParentIDNameAndClassName(1, this) + "}" +
                    " {ThreeParent ID:" + getParentIDNameAndClassName(2, this) + "}" +
                    " {FourParent ID:" + getParentIDNameAndClassName(3, this) + "}" +
                    " {FiveParent ID:" + getParentIDNameAndClassName(4, this) + "}";
            throw new RuntimeException(stringBuilder);
        }
        // This check applies only to an ARGB_8888 bitmap that has alpha; other configs pass even
        // when not premultiplied.
        if (!bitmap.isPremultiplied()
                && bitmap.getConfig() == Bitmap.Config.ARGB_8888 && bitmap.hasAlpha()) {
            String thisIDName = getThisIDAndName(BaseImageView.this);
            String stringBuilder = "Canvas: trying to use a non-premultiplied bitmap " +
                    " {this ID:" + thisIDName + "}" +
                    " {OneParent ID:" + getParentIDNameAndClassName(0, this) + "}" +
                    " {TwoParent ID:" + getParentIDNameAndClassName(1, this) + "}" +
                    " {ThreeParent ID:" + getParentIDNameAndClassName(2, this) + "}" +
                    " {FourParent ID:" + getParentIDNameAndClassName(3, this) + "}" +
                    " {FiveParent ID:" + getParentIDNameAndClassName(4, this) + "}";

            throw new RuntimeException(stringBuilder);
        }

        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!isCheckBitMap) {
            final Drawable drawable = getDrawable();
            if (drawable == null) {
                super.onDraw(canvas);
                return;
            } else {
                if ((drawable instanceof BitmapDrawable)) {
                    final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    final Bitmap bitmap = bitmapDrawable.getBitmap();

                    if (bitmap == null) {
                        super.onDraw(canvas);
                        return;
                    } else {

                        // Returning here skips the superclass draw, so the view shows nothing for
                        // this frame.
                        if (!throwIfCannotDraw(bitmap)){
                            return;
                        }
                    }
                }else {
                    super.onDraw(canvas);
                    return;
                }
            }

        }

        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
    }

    public String getTAG() {

        return TAG;
    }
}
