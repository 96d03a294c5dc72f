package common.kit.video.chat.user.callback;

/**
 * The result callback a settings page is opened with (the matchmaker's gender setting). The
 * first-commit caller implements no method of it and what the page would report is shown
 * nowhere, so it declares none.
 */
public interface ActionCallback {
}
