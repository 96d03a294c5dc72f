package theme;

/**
 * Window styles the rooms hand their dialog builders (ChatFraAudioWatchLive's slide-change guide
 * panel sets the builder's theme to GUIDE_STYLE). No style resource is named for the guide, so it
 * is the builder's default theme, 0.
 */
public final class DialogStyles {

    public static final int GUIDE_STYLE = 0;

    private DialogStyles() {
    }
}
