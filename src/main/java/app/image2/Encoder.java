package app.image2;

import java.io.OutputStream;

/**
 * Writes data of type T to a stream, reporting success as a boolean.
 */
public interface Encoder<T> {

  /**
   * Writes the given data to the given output stream.
   *
   * @param data    The data to write.
   * @param os      The output stream to write the data to.
   */
  boolean encode(T data, OutputStream os);

  /**
   * Identifier for this encoder.
   */
  String getId();
}
