package core;

import host.HostBridge;

/**
 * The host app's delegate, installed as HostBridge.delegate.
 */
public class HostDelegateImpl implements HostBridge.Delegate {
}
