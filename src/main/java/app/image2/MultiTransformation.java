/*
 * Composes one or more Transformation2 steps into one. Its id, built by joining the steps' ids, is
 * computed on the first getId call and cached after that.
 */
package app.image2;

import java.util.Arrays;
import java.util.Collection;

import engine.Resource;

/**
 * Applies the given transformations in order and returns the final result.
 */
public class MultiTransformation<T> implements Transformation2<T> {
  public final Collection<? extends Transformation2<T>> transformations;
  public String cachedId;

  /**
   * @param transformations One or more transformations, applied in the given order.
   */
  @SafeVarargs
  public MultiTransformation(Transformation2<T>... transformations) {
    if (transformations.length < 1) {
      throw new IllegalArgumentException(
        "MultiTransformation must contain at least one Transformation");
    }
    // Arrays.asList wraps the varargs array without copying, so the list keeps the constructor's
    // order.
    this.transformations = Arrays.asList(transformations);
  }

  @Override
  public Resource<T> transform(Resource<T> resource, int outWidth, int outHeight) {
    Resource<T> previous = resource;

    for(Transformation2<T> transformation : transformations) {
      final Resource<T> transformed = transformation.transform(previous, outWidth, outHeight);
      // Intermediate results are recycled as soon as the next step replaces them. The caller's
      // input, and any result a step returns unchanged, are kept. With steps A, B and C: r0→r1
      // keeps r0, r1→r2 recycles r1, and r2→r3 recycles r2, returning r3.
      if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
        previous.recycle();
      }
      previous = transformed;
    }

    return previous;
  }

  @Override
  public String getId() {
    if (cachedId == null) {
      final StringBuilder sb = new StringBuilder();
      for (Transformation2<T> transformation : transformations) {
        sb.append(transformation.getId());
      }
      cachedId = sb.toString();
    }
    return cachedId;
  }
}
