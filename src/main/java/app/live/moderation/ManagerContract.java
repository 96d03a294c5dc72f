/*
 * Declares only the ManagerListener callbacks that ComponentManager.dispatchEvent invokes.
 */
package app.live.moderation;

public interface ManagerContract {
    interface ManagerListener {
        void onShown();

        void onVisibilityChanged(boolean isVisible);

        void onEnabledChanged(boolean isEnabled);
    }
}
