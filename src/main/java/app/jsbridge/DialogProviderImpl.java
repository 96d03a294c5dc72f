package app.jsbridge;

import app.config3.DialogProvider;

/**
 * The app's {@link DialogProvider}, the one {@link app.config3.DialogProviderHolder} keeps.
 */
public class DialogProviderImpl implements DialogProvider {
}
