package bind;

import androidx.annotation.Nullable;

/**
 * Receives a load's result, or the fallback (cached) result when the load could not be done.
 */
public interface LoadResultCallback {
    void onLoaded(Object result, boolean success);

    void onFallback(@Nullable Object result, boolean cache);
}
