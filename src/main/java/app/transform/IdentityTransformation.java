/*
 * A transformation that returns the given resource unchanged and ignores the requested width and
 * height; IDENTITY is one shared instance for any type.
 */
package app.transform;

import app.image2.Transformation2;

import engine.Resource;

/**
 * Class doing nothing when transform the resource.
 */
public class IdentityTransformation<T> implements Transformation2<T> {
    public static final Transformation2<?> IDENTITY = new IdentityTransformation<>();

    @Override
    public Resource<T> transform(Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public String getId() {
        return "";
    }
}
