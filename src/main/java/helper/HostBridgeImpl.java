package helper;

import host.HostBridge;

/**
 * The host app's bridge, held by HostManager.
 */
public class HostBridgeImpl extends HostBridge {
}
