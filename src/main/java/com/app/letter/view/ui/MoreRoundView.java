/*
 * Draws one to four user avatars as circles with white rims inside a single view. setUsers builds
 * one AvatarItem per user, picks a Radius for that count and starts loading each face URL; when
 * every item has loaded or failed, the view redraws. onDraw places the circles at the center or in
 * the corners using the size saved in onMeasure, clips each bitmap to its circle and uses
 * default_icon for a missing bitmap. users, avatars and radius, all set in setUsers, are the state
 * onDraw reads.
 */
package com.app.letter.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import app.callback.DensityUtil;

import com.app.chatview.R;
import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.user.account.AccountInfo;

import imageload.ImageLoadError;

import java.util.List;

/**
 * @Description: 绘制一个圆，里面是用户的头像
 */
public class MoreRoundView extends View {



    /**
     * Circle center in pixels, source URL and bitmap for one avatar. loaded turns true on success
     * or failure, so one bad URL does not block the redraw.
     */
    public static class AvatarItem {
        public float centerX;
        public float centerY;
        public String url;
        public boolean loaded = false;
        public Bitmap bitmap;
    }

    public Paint paint;
    public AvatarItem[] avatars;
    public int viewHeight;
    public int viewWidth;
    public List<AccountInfo> users;
    public Radius radius;
    public Bitmap defaultBitmap;

    public MoreRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MoreRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Decoded once, then shared by every avatar that has no bitmap.
     */
    private Bitmap getDefaultBitmap() {
        if (defaultBitmap == null) {
            defaultBitmap  =
                    LMBitmapHelper.decodeResource(R.drawable.default_icon);
        }

        return defaultBitmap;
    }

    /**
     * Stops at the first unloaded item; an empty array gives true.
     */
    public boolean allBitmapsLoaded() {
        boolean result = true;
        for (AvatarItem item : avatars) {
            result &= item.loaded;
            if (!result) {
                break;
            }
        }
        return result;
    }


    public void getUsersBitmap() {
        if (avatars == null) {
            return;
        }

        for (AvatarItem item : avatars) {
            if (item != null) {
                // Each callback captures its own item, so results land in the right slot whatever
                // order they arrive in.
                AvatarItem temp = item;
                CommonsSDK.loadImageSimple(item.url, new ImageUtils.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(String string, View view, Bitmap bitmap) {
                        temp.bitmap = bitmap;
                        temp.loaded = true;
                        // Only the callback that finishes last triggers the redraw. Example: with
                        // three avatars, the first two callbacks still see an unloaded item and
                        // skip invalidate.
                        if (allBitmapsLoaded()) {
                            invalidate();
                        }

                    }

                    @Override
                    public void onBitmapFailed(String url, View view, ImageLoadError error) {
                        temp.loaded = true;
                        if (allBitmapsLoaded()) {
                            invalidate();
                        }
                    }
                });
            }
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Sizes outside 1 to 4 draw nothing of their own.
        if (users == null || (users.size() <= 0 || users.size() > 4)) {
            super.onDraw(canvas);
            return;
        }

        int users_size = users.size();
        if (avatars != null) {
            // One avatar sits at the center. With more, each center is one radius in from the
            // edges, so the circle (not counting its rim) touches them, and index 0 always takes
            // the bottom-right corner. Example with two at 20 dp: index 1 at (20dp, 20dp), index 0
            // at (width-20dp, height-20dp).
            if (users_size == 1) {
                avatars[0].centerX = viewWidth / 2;
                avatars[0].centerY = viewHeight / 2;
            } else if (users_size == 2) {
                avatars[1].centerX = DensityUtil.dp(radius.mRadius);
                avatars[1].centerY = DensityUtil.dp(radius.mRadius);
                avatars[0].centerX = viewWidth - DensityUtil.dp(radius.mRadius);
                avatars[0].centerY = viewHeight - DensityUtil.dp(radius.mRadius);
            } else if (users_size == 3) {
                avatars[2].centerX = viewWidth / 2;
                avatars[2].centerY = DensityUtil.dp(radius.mRadius);

                avatars[1].centerX = DensityUtil.dp(radius.mRadius);
                avatars[1].centerY = viewHeight - DensityUtil.dp(radius.mRadius);


                avatars[0].centerX = viewWidth - DensityUtil.dp(radius.mRadius);
                avatars[0].centerY = viewHeight - DensityUtil.dp(radius.mRadius);
            } else if (users_size == 4) {
                avatars[2].centerX = DensityUtil.dp(radius.mRadius);
                avatars[2].centerY = DensityUtil.dp(radius.mRadius);

                avatars[1].centerX = viewWidth - DensityUtil.dp(radius.mRadius);
                avatars[1].centerY = DensityUtil.dp(radius.mRadius);

                avatars[3].centerX = DensityUtil.dp(radius.mRadius);
                avatars[3].centerY = viewHeight - DensityUtil.dp(radius.mRadius);

                avatars[0].centerX = viewWidth - DensityUtil.dp(radius.mRadius);
                avatars[0].centerY = viewHeight - DensityUtil.dp(radius.mRadius);
            }
        }

        for (int i = 0; i < users_size; i++) {
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            if (paint == null) {
                paint = new Paint();
            }
            // Each avatar gets its own offscreen layer, so SRC_IN and DST_OVER combine only with
            // that avatar's circle and not with avatars already drawn.
            int saveCount = canvas.saveLayer(rectF, null, Canvas.ALL_SAVE_FLAG);
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            int r = DensityUtil.dp(radius.mRadius);
            // The black disc is the mask: SRC_IN keeps bitmap pixels only where this disc was
            // drawn.
            canvas.drawCircle(avatars[i].centerX, avatars[i].centerY, r, paint);
            // 设置图像重叠时的处理方式
            Xfermode xfermode = paint.getXfermode();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Bitmap bitmap = avatars[i].bitmap;
            if (bitmap == null) {
                bitmap = getDefaultBitmap();
            }
            if (bitmap != null) {
                float centerX = r;
                float centerY = r;

                // Both scales divide by the bitmap height, so scaling is uniform and the height
                // becomes 2r. Example: r = 60 px and a 200 px tall bitmap give 0.6; a wider bitmap
                // runs past the circle on the right and the mask crops it.
                float scaleX = centerX * 2 * 1.0f / bitmap.getHeight();
                float scaleY = centerY * 2 * 1.0f / bitmap.getHeight();
                // 缩放图片的变化参数
                Matrix matrix = new Matrix();
                // Moves to the circle's top-left corner; preScale makes the scaling happen about
                // the bitmap origin, before the move.
                matrix.setTranslate(avatars[i].centerX - DensityUtil.dp(radius.mRadius), avatars[i].centerY - DensityUtil.dp(radius.mRadius));
                matrix.preScale(scaleX, scaleY);
                canvas.drawBitmap(bitmap, matrix, paint);
            }
            // 覆盖模式
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.DST_OVER));
            paint.setColor(Color.WHITE);//这里加入弧线
            // DST_OVER paints this disc, 2 dp larger, behind the avatar, so only a 2 dp white rim
            // shows around it.
            canvas.drawCircle(avatars[i].centerX, avatars[i].centerY, r + DensityUtil.dp(2), paint);

            // Restoring the old Xfermode keeps the shared paint in normal mode when the next
            // avatar's mask is drawn.
            paint.setXfermode(xfermode);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Saved for placing the circles in onDraw.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
    }

    public void setUsers(List<AccountInfo> users) {
        this.users = users;
        // A null list, or one over four, is stored without loading anything; onDraw then skips it.
        if (this.users == null || this.users.size() > 4) {
            return;
        }
        // radius is null for an empty list; onDraw never reads it in that case because it returns
        // on size zero.
        radius = Radius.getRadius(this.users.size());
        if (users == null || users.size() > 4) {
            return;
        }
        avatars = new AvatarItem[users.size()];
        for (int i = 0; i < users.size(); i++) {
            AvatarItem item = new AvatarItem();
            item.loaded = false;
            item.url = users.get(i).face;
            item.bitmap = null;
            avatars[i] = item;
        }
        // Loading starts before this first invalidate, so the first draws use default_icon until
        // all the loads finish.
        getUsersBitmap();
        invalidate();
    }

    /**
     * Circle radius in dp for each avatar count; fewer avatars get larger circles. getRadius
     * returns null for any count other than 1 to 4.
     */
    public enum Radius {
        radius_1(1, 29),
        radius_2(2, 20),
        radius_3(3, 17),
        radius_4(4, 16);

        private int mCount;
        private int mRadius;

        Radius(int count, int radius) {
            this.mCount = count;
            this.mRadius = radius;
        }

        public static Radius getRadius(int count) {
            Radius[] values = Radius.values();
            for (Radius radius : values) {
                if (count == radius.mCount) {
                    return radius;
                }
            }
            return null;
        }


    }
}
