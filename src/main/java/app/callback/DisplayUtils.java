package app.callback;

/**
 * The screen sizes and dp/px conversions of {@link DensityUtil}, under the name some callers use.
 */
public class DisplayUtils extends DensityUtil {
}
