package app.fetch;

import com.bumptech.glide.Priority;

import java.io.ByteArrayInputStream;

/**
 * Serves an in-memory array, so there is nothing to release or cancel.
 */
public class ByteArrayFetcher implements DataFetcher {
    public final String id;
    public final byte[] bytes;

    /**
     * Constructor for the ByteArrayFetcher.
     *
     * @param bytes The byte array to wrap.
     * @param id    The identifier returned by {@link #getId()}.
     */
    public ByteArrayFetcher(byte[] bytes, String id) {
        this.bytes = bytes;
        this.id = id;
    }

    @Override
    public Object loadData(Priority priority) throws Exception {
        // Each call returns a new stream over the same array, starting at position 0.
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public void cleanup() {
        // Do nothing.
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void cancel() {
        // Do nothing.
    }
}
