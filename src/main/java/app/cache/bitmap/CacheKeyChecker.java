/*
 * Decides which keys a BitmapCache accepts and when two keys match.
 */
package app.cache.bitmap;

public interface CacheKeyChecker<T> {
    boolean isCacheable(T key);

    boolean compare(T a, T b);
}
