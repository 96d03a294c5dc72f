/*
 * Abstract module that keeps the ManagerContract it was built with; subclasses decide what refresh
 * does.
 */
package app.live.moderation;

public abstract class BaseManagerModule {

    public ManagerContract callbacks;

    public BaseManagerModule(ManagerContract callbacks) {
        this.callbacks = callbacks;
    }

    public abstract void refresh();
}
