/*
 * Loads an image through Fresco and redraws it as a hexagon at the target size read from XML
 * attributes. readAttributes fills targetWidth, targetHeight and backgroundColorVisible when the
 * view is constructed. loadImage builds an image request from a URL or a fallback drawable; its
 * postprocessor paints a filled hexagon onto a new bitmap and composites the decoded source into
 * it. loadImage also forces the view's layout params to the same target size, so the view matches
 * the bitmap.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.app.live.uicommon.R;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class HexagonNetView extends SimpleDraweeView {

    public float targetWidth = 0;
    public float targetHeight = 0;
    public boolean backgroundColorVisible = false;

    public HexagonNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public HexagonNetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Without attrs the fields keep 0, 0 and false, and loadImage then does nothing until both
     * target sizes are set to positive values.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HexagonNetView);
            targetWidth = a.getDimension(R.styleable.HexagonNetView_width_target_size, 0);
            targetHeight = a.getDimension(R.styleable.HexagonNetView_height_target_size, 0);
            backgroundColorVisible = a.getBoolean(R.styleable.HexagonNetView_background_color_visible, false);
            a.recycle();
        }
    }

    public void loadImage(String url, int defSrc) {
        // Both sizes feed the output bitmap, the resize options and the layout params, so loading
        // is skipped unless both are positive.
        if (targetHeight <= 0 || targetWidth <= 0) {
            return;
        }
        int uDefSrc = defSrc;
        // Any negative defSrc falls back to the default icon; zero and positive ids are used as
        // given.
        if (uDefSrc < 0) {
            uDefSrc = R.drawable.default_icon;
        }
        BasePostprocessor postprocessor = new BasePostprocessor() {

            @Override public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
                final CloseableReference<Bitmap> outputRef = bitmapFactory.createBitmap((int)targetWidth, (int)targetHeight);
                try {
                    Bitmap bitmap = outputRef.get();
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    paint.setColor(Color.parseColor("#151812"));
                    paint.setAntiAlias(true);

                    int width = (int)targetWidth;
                    int height = (int)targetHeight;

                    Rect rect = new Rect(0, 0, width, height);
                    RectF rectF = new RectF(rect);

                    Path path = new Path();
                    int i = 0;
                    RectF rectF1 = new RectF();
                    rectF1.set(rectF);
                    //2.记录半径，圆心坐标，角度等信息
                    float r = (rectF1.right - rectF1.left) / 2;
                    float xCore = (rectF1.right + rectF1.left) / 2;
                    float yCore = (rectF1.top + rectF1.bottom) / 2;
                    float k = 1 / 3f;
                    //3.绘制
                    while (i <= 5) {
                        float x = xCore + (float)(r * Math.cos((float)((i * k - 0.5) * Math.PI)));
                        float y = yCore + (float)(r * Math.sin((float)((i * k - 0.5) * Math.PI)));
                        if (i == 0) {
                            path.moveTo(x, y);
                        } else {
                            path.lineTo(x, y);
                        }
                        i++;
                    }
                    path.close();
                    // Everything outside the hexagon keeps zero alpha, which the transfer modes
                    // below use to clip the image.
                    canvas.drawARGB(0, 0, 0, 0);
                    canvas.drawPath(path, paint);
                    // SRC_ATOP lets the hexagon's fill show through transparent parts of the
                    // image; SRC_IN replaces the fill entirely. Both keep the image inside the
                    // hexagon.
                    if (backgroundColorVisible) {
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

                    } else {
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    }
                    // The larger ratio makes the image cover the whole target, and because no
                    // translation is applied the overflow is cropped from the right or bottom: a
                    // 200x100 source into 100x120 scales by max(0.5, 1.2) = 1.2 to 240x120.
                    float scale = Math.max(targetWidth / sourceBitmap.getWidth(),
                                           targetHeight / sourceBitmap.getHeight());
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    canvas.drawBitmap(sourceBitmap, matrix, paint);
                    // The pipeline receives the clone, and the finally block closes only the local
                    // reference, so the bitmap stays alive through the clone.
                    return CloseableReference.cloneOrNull(outputRef);
                } finally {
                    CloseableReference.closeSafely(outputRef);
                }
            }
        };
        ImageRequestBuilder builder;
        // An empty or null URL loads the fallback drawable instead, with the same resize and
        // hexagon postprocessing.
        if (TextUtils.isEmpty(url)) {
            builder = ImageRequestBuilder.newBuilderWithResourceId(uDefSrc)
                                         .setResizeOptions(new ResizeOptions((int)targetWidth, (int)targetHeight))
                                         .setPostprocessor(postprocessor);
        } else {
            builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                         .setResizeOptions(new ResizeOptions((int)targetWidth, (int)targetHeight))
                                         .setPostprocessor(postprocessor);
        }
        ImageRequest request = builder.build();
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int)targetWidth;
        params.height = (int)targetHeight;
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                                            .setOldController(getController())
                                            .setImageRequest(request)
                                            .build();
        setController(controller);
        setLayoutParams(params);
    }
}
