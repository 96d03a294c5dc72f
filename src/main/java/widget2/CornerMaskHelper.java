/*
 * Holds the paints and sizes used to mask a view's corners. The constructor sets a 10dp value
 * converted to pixels, an anti-aliased SRC_IN paint that keeps only the pixels where something is
 * already drawn, and an opaque white (-1) fill paint. bounds starts empty.
 */
package widget2;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import app.callback.DensityUtil;

public class CornerMaskHelper {
    public final Paint clearPaint;
    public final RectF bounds = new RectF();
    public View host;
    public float ra;
    public final Paint fillPaint = new Paint();

    public CornerMaskHelper(View view) {
        Paint paint = new Paint();
        this.clearPaint = paint;
        this.ra = DensityUtil.dpToPx(10.0f);
        this.host = view;
        paint.setAntiAlias(true);
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(-1);
    }
}
