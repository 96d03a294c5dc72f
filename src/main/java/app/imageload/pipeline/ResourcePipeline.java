/*
 * Groups the source encoder and decoder, the resource encoder, and a decoder that reads Z from a
 * File.
 */
package app.imageload.pipeline;

import java.io.File;

import app.image2.Encoder;
import app.image2.ResourceDecoder;
import app.image2.ResourceEncoder;

public interface ResourcePipeline<T, Z> {
    ResourceEncoder<Z> getEncoder();

    Encoder<T> getSourceCache();

    ResourceDecoder<T, Z> getSourceDecoder();

    ResourceDecoder<File, Z> getCacheDecoder();
}
