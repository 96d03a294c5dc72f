package base.app.service;

/**
 * The app's page router as the service locator hands it out (DefaultRouter is the one kind).
 */
public interface LiveDialogProvider {
}
