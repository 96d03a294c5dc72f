/*
 * A marker type with no methods; NetworkMonitor2 casts it to TaskDispatcher.DispatchListener.
 */
package lifecycle;

public interface ConnectionListener {
}
