package base.app.service;

import base.app.router.DefaultRouter;

/**
 * Hands out the app's page router: the same DefaultRouter under its three names (router, provider
 * and dialogProvider), as the cards, lists and dialogs ask for it.
 */
public class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public final LiveDialogProvider router;
    public final LiveDialogProvider provider;
    public final LiveDialogProvider dialogProvider;

    private ServiceLocator() {
        DefaultRouter defaultRouter = new DefaultRouter();
        this.router = defaultRouter;
        this.provider = defaultRouter;
        this.dialogProvider = defaultRouter;
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }
}
