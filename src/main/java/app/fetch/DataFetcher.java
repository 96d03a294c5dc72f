/*
 * Contract for loading data by priority, with cleanup, cancel and an id.
 */
package app.fetch;

import com.bumptech.glide.Priority;

public interface DataFetcher<T> {
    T loadData(Priority priority) throws Exception;

    void cleanup();

    void cancel();

    String getId();
}
