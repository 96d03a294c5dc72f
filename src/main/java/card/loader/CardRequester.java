/*
 * One card data source, started through load with a cache flag, a uid, a Handler and a listener.
 */
package card.loader;

import android.os.Handler;

public interface CardRequester<T> {
    void load(boolean needCache, String uid, Handler myHandler, CardListener<T> listener);
}
