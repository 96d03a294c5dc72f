package app.image2;

import resource.Resource;

/**
 * An encoder for resources.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
}
