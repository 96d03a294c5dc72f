package app.image2;

import java.io.IOException;

import engine.Resource;

/**
 * An interface for decoding resources.
 *
 * @param <T> The type of the source to decode.
 * @param <Z> The type of the decoded resource.
 */
public interface ResourceDecoder<T, Z> {

  /**
   * @param source The source that should be decoded.
   */
  Resource<Z> decode(T source, int width, int height) throws IOException;

  /**
   * Identifier for this decoder.
   */
  String getId();
}
