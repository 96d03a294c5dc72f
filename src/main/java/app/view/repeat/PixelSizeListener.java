package app.view.repeat;

import androidx.annotation.Px;

/**
 * Receives a size measured in pixels.
 */
public interface PixelSizeListener {
    /**
     * Called with a size in pixels.
     *
     * @param pixelSize the size in pixels
     */
    void onSizeChanged(@Px int pixelSize);
}
