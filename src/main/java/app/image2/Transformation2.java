package app.image2;

import engine.Resource;

/**
 * An interface for transforming resources.
 */
public interface Transformation2<T> {

  /**
   * Returns a {@link resource.Resource} containing the transformed data.
   */
  Resource<T> transform(Resource<T> resource, int outWidth, int outHeight);

  /**
   * Identifier for this transformation, combined by MultiTransformation into a chain id.
   */
  String getId();
}
