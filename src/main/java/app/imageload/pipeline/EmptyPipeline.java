package app.imageload.pipeline;

import java.io.File;

/**
 * Null object pipeline: every getter returns null, so callers must handle null parts.
 */
public class EmptyPipeline<T, Z> implements ResourcePipeline<T, Z> {
    /**
     * Single shared raw-typed instance, usable for any type pair because it holds no state.
     */
    public static final ResourcePipeline<?, ?> EMPTY = new EmptyPipeline();

    public rg.e_2<Z> getEncoder() {
        return null;
    }

    public rg.a_2<T> getSourceCache() {
        return null;
    }

    public rg.d_2<T, Z> getSourceDecoder() {
        return null;
    }

    public rg.d_2<File, Z> getCacheDecoder() {
        return null;
    }
}
