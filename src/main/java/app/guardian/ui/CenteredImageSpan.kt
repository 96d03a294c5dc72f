/*
 * An ImageSpan whose draw centres the drawable on the text line, ignoring the vertical alignment
 * passed to the constructors, which only forward to ImageSpan.
 */
package app.guardian.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

open class CenteredImageSpan : ImageSpan {

    constructor(drawable: Drawable) : super(drawable)

    constructor(context: Context, bitmap: Bitmap, verticalAlignment: Int) : super(
        context, bitmap, verticalAlignment
    )

    constructor(context: Context, bitmap: Bitmap) : super(context, bitmap)

    constructor(context: Context, resourceId: Int) : super(context, resourceId)

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        var image: Drawable = drawable
        var fm = paint.getFontMetricsInt()
        // Center the image on the middle of the text line
        var transY = ((fm.descent + y + y + fm.ascent) / 2 - image.getBounds().bottom / 2)
        // save and restore keep the translation from affecting later drawing on the canvas.
        canvas.save()
        canvas.translate(x, transY.toFloat())
        image.draw(canvas)
        canvas.restore()
    }
}
