package gift

/**
 * Placement of a full-screen gift animation, read from the gift's config.txt
 * (full_screen, position, leftPercent, topPercent, widthPercent).
 * centerCrop fills the view; otherwise scaleType picks the fit (1 start, 2 end, 3 center,
 * anything else center), and for 3 the animation is moved to xPercent/yPercent of the view and
 * scaled by scale percent (100 is the natural size).
 */
class GiftConfig(
    val centerCrop: Boolean,
    val scaleType: Int,
    val xPercent: Int,
    val yPercent: Int,
    val scale: Int
)
