package app.image2;

import engine.Resource;

/**
 * An encoder for resources.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
}
