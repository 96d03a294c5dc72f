package app.imageload.pipeline;

import java.io.File;

import yg.k;

/**
 * Wraps another pipeline, letting the source decoder and source cache be overridden while every
 * other part comes from the delegate.
 */
public class DelegatingPipeline<A, T, Z, R> implements ModelPipeline<A, T, Z, R>, Cloneable {
    public final ModelPipeline<A, T, Z, R> delegate;
    public rg.d_2<T, Z> decodeCache;
    public rg.a_2<T> sourceCache;

    public DelegatingPipeline(ModelPipeline<A, T, Z, R> modelPipeline) {
        delegate = modelPipeline;
    }

    /**
     * Shallow copy: the clone shares the delegate and the current override fields.
     */
    public DelegatingPipeline<A, T, Z, R> copy() {
        try {
            return (DelegatingPipeline) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public k<A, T> getModelLoader() {
        return delegate.getModelLoader();
    }

    @Override
    public rg.d_2<T, Z> getSourceDecoder() {
        // A null override falls back to the delegate, so clearing the field restores the
        // delegate's decoder.
        rg.d_2<T, Z> decoder = this.decodeCache;
        return decoder != null ? decoder : delegate.getSourceDecoder();
    }

    @Override
    public rg.a_2<T> getSourceCache() {
        // Same fallback rule as the decoder: null means use the delegate's source cache.
        rg.a_2<T> encoder = this.sourceCache;
        return encoder != null ? encoder : delegate.getSourceCache();
    }

    @Override
    public rg.e_2<Z> getEncoder() {
        return delegate.getEncoder();
    }

    @Override
    public rg.d_2<File, Z> getCacheDecoder() {
        return delegate.getCacheDecoder();
    }

    @Override
    public hh.c<Z, R> getTranscoder() {
        return delegate.getTranscoder();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        try {
            return (DelegatingPipeline) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
