package engine;

/**
 * A loaded resource (a bitmap, a drawable, a file...) held by the image and file loaders: get()
 * gives the value, getSize() its size in bytes, and recycle() frees it once nobody holds it.
 */
public interface Resource<Z> {
    Z get();

    int getSize();

    void recycle();
}
