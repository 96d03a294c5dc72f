/*
 * Adds to a resource pipeline a model loader for its input and a transcoder for its decoded
 * output.
 */
package app.imageload.pipeline;

import com.bumptech.glide.load.model.ModelLoader;

import app.image.transcode.ResourceTranscoder;

public interface ModelPipeline<A, T, Z, R> extends ResourcePipeline<T, Z> {
    ModelLoader<A, T> getModelLoader();

    ResourceTranscoder<Z, R> getTranscoder();
}
