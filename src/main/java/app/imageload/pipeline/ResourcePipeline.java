package app.imageload.pipeline;

import java.io.File;

/**
 * Any getter may return null, as EmptyPipeline does for all four.
 */
public interface ResourcePipeline<T, Z> {
    rg.e_2<Z> getEncoder();

    rg.a_2<T> getSourceCache();

    rg.d_2<T, Z> getSourceDecoder();

    rg.d_2<File, Z> getCacheDecoder();
}
