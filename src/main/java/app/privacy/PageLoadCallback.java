/*
 * Generic interface with page-result and item type parameters that declares no methods.
 */
package app.privacy;

public interface PageLoadCallback<T, K> {
}
