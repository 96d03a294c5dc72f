package helper;

import com.app.homepage.view.card.BaseCard;

/** Sizes shared by the home cards: the square search interest card takes one of two columns. */
public final class SizeHelper {

    private SizeHelper() {
    }

    public static int getAvatarSizePx() {
        return BaseCard.twoColumnWidth;
    }
}
