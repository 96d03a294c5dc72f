package app.imageload.pipeline;

import yg.k;

/**
 * Adds the model loader and transcoder, the ends of the chain around the resource steps.
 */
public interface ModelPipeline<A, T, Z, R> extends ResourcePipeline<T, Z> {
    k<A, T> getModelLoader();

    hh.c<Z, R> getTranscoder();
}
