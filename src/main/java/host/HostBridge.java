package host;

import core.HostDelegateImpl;

/**
 * What the host app offers its modules. The module side reaches it through
 * HostManager.getInstance().bridge; host-level actions (feedback and the like) go through the
 * static delegate the host installs.
 */
public abstract class HostBridge {

    /** Host-level actions the modules hand back to the host app. */
    public interface Delegate {
    }

    /** The host app's delegate. */
    public static Delegate delegate = new HostDelegateImpl();
}
