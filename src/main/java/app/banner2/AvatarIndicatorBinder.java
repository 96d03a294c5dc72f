package app.banner2;

import com.app.widget.banner.AvatarIndicator;
import com.app.widget.gamebanner.FeatureGameBanner;

/**
 * Keeps the avatar indicator for use by the card event callbacks.
 */
public class AvatarIndicatorBinder implements FeatureGameBanner.OnCardEventListener {

    public final AvatarIndicator indicator;

    public AvatarIndicatorBinder(AvatarIndicator indicator) {
        this.indicator = indicator;
    }

}
