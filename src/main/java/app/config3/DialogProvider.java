package app.config3;

/**
 * The provider of the app's shared dialogs (such as the world page's country picker), kept by
 * {@link DialogProviderHolder}.
 */
public interface DialogProvider {
}
