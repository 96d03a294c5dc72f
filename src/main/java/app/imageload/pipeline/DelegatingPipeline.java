/*
 * Wraps a model pipeline and forwards every getter to it, except that a non-null source decoder or
 * source cache set on the wrapper replaces the delegate's. copy and clone make shallow copies that
 * share the same delegate and the same override objects, so setting an override field on a copy
 * leaves the original wrapper and the delegate unchanged.
 */
package app.imageload.pipeline;

import java.io.File;

import com.bumptech.glide.load.model.ModelLoader;

import app.image2.Encoder;
import app.image2.ResourceDecoder;
import app.image2.ResourceEncoder;
import app.image.transcode.ResourceTranscoder;

public class DelegatingPipeline<A, T, Z, R> implements ModelPipeline<A, T, Z, R>, Cloneable {
    public final ModelPipeline<A, T, Z, R> delegate;
    public ResourceDecoder<T, Z> decodeCache;
    public Encoder<T> sourceCache;

    public DelegatingPipeline(ModelPipeline<A, T, Z, R> modelPipeline) {
        delegate = modelPipeline;
    }

    public DelegatingPipeline<A, T, Z, R> copy() {
        try {
            // Object.clone copies fields shallowly, and because the class implements Cloneable
            // this call does not throw CloneNotSupportedException for it.
            return (DelegatingPipeline) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ModelLoader<A, T> getModelLoader() {
        return delegate.getModelLoader();
    }

    @Override
    public ResourceDecoder<T, Z> getSourceDecoder() {
        // The field is read once into a local, so the null check and the returned value see the
        // same decoder.
        ResourceDecoder<T, Z> decoder = this.decodeCache;
        return decoder != null ? decoder : delegate.getSourceDecoder();
    }

    @Override
    public Encoder<T> getSourceCache() {
        Encoder<T> encoder = this.sourceCache;
        return encoder != null ? encoder : delegate.getSourceCache();
    }

    @Override
    public ResourceEncoder<Z> getEncoder() {
        return delegate.getEncoder();
    }

    @Override
    public ResourceDecoder<File, Z> getCacheDecoder() {
        return delegate.getCacheDecoder();
    }

    @Override
    public ResourceTranscoder<Z, R> getTranscoder() {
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
