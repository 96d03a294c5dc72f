package app.image.gif;

import android.graphics.Bitmap;

import engine.Resource;

import gif.AnimatedGif;

/**
 * Holds exactly one decoded resource, a bitmap or an animated gif; the constructor rejects both
 * being set and both being null.
 */
public class BitmapOrGifResource {

    /**
     * The bitmap resource, or null if a gif resource is held.
     */
    public final Resource<Bitmap> bitmapResource;
    /**
     * The gif resource, or null if a bitmap resource is held.
     */
    public final Resource<AnimatedGif> gifResource;

    /**
     * Exactly one of the two resources must be provided, not both.
     *
     * @param bitmapResource The bitmap resource, or null.
     * @param gifResource    The gif resource, or null.
     */
    public BitmapOrGifResource(Resource<Bitmap> bitmapResource, Resource<AnimatedGif> gifResource) {
        if (bitmapResource != null && gifResource != null) {
            throw new IllegalArgumentException(
                    "Can only contain either a bitmap resource or a gif resource, not both");
        }
        if (bitmapResource == null && gifResource == null) {
            throw new IllegalArgumentException("Must contain either a bitmap resource or a gif resource");
        }
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }
}
