/*
 * Resource pipeline with no parts: every getter returns null, and EMPTY is one shared raw-typed
 * instance that callers can use for any type pair.
 */
package app.imageload.pipeline;

import java.io.File;

import app.image2.Encoder;
import app.image2.ResourceDecoder;
import app.image2.ResourceEncoder;

public class EmptyPipeline<T, Z> implements ResourcePipeline<T, Z> {
    public static final ResourcePipeline<?, ?> EMPTY = new EmptyPipeline();

    public ResourceEncoder<Z> getEncoder() {
        return null;
    }

    public Encoder<T> getSourceCache() {
        return null;
    }

    public ResourceDecoder<T, Z> getSourceDecoder() {
        return null;
    }

    public ResourceDecoder<File, Z> getCacheDecoder() {
        return null;
    }
}
