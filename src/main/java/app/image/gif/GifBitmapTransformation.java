/*
 * Applies a bitmap transformation to a bitmap-or-gif resource, using the plain bitmap
 * transformation for still images and a per-frame wrapper of the same transformation for animated
 * gifs. transform checks the bitmap side first, then the gif side. It returns the input resource
 * unchanged when nothing applies or the result equals the input, and otherwise returns a new
 * wrapper around the transformed result.
 */
package app.image.gif;

import android.graphics.Bitmap;

import engine.Resource;

import gif.AnimatedGif;
import gif.GifFrameTransformation;

import app.image2.Transformation2;

import pool.BitmapPool;

/**
 * A Transformation for a {@link BitmapOrGifResource} that delegates to a bitmap transformation if
 * the resource contains a {@link android.graphics.Bitmap}, or to a gif transformation if it
 * contains an {@link AnimatedGif}.
 */
public class GifBitmapTransformation implements Transformation2<BitmapOrGifResource> {

    public final Transformation2<Bitmap> bitmapTransformation;
    public final Transformation2<AnimatedGif> gifTransformation;

    public GifBitmapTransformation(
            BitmapPool bitmapPool, Transformation2<Bitmap> bitmapTransformation) {
        // Wrapping the same bitmap transformation means gif frames are transformed exactly as a
        // still bitmap would be, with frame bitmaps drawn from the given pool.
        GifFrameTransformation frameTransformation =
                new GifFrameTransformation(bitmapTransformation, bitmapPool);
        this.bitmapTransformation = bitmapTransformation;
        this.gifTransformation = frameTransformation;
    }

    @Override
    public Resource<BitmapOrGifResource> transform(Resource<BitmapOrGifResource> resource, int outWidth, int outHeight) {
        final BitmapOrGifResource bitmapOrGif = resource.get();
        Resource<Bitmap> bitmapResource = bitmapOrGif.bitmapResource;
        Resource<AnimatedGif> gifResource = bitmapOrGif.gifResource;

        if (bitmapResource != null && bitmapTransformation != null) {
            Resource<Bitmap> transformed = bitmapTransformation.transform(
                    bitmapResource, outWidth, outHeight);
            // An equal result means the transformation left the bitmap alone, so the original
            // wrapper is returned rather than a new one.
            if (!bitmapResource.equals(transformed)) {
                BitmapOrGifResource result =
                        new BitmapOrGifResource(transformed, resource.get().gifResource);
                return new GifBitmapResourceWrapper(result);
            } else {
                return resource;
            }
        } else if (gifResource != null && gifTransformation != null) {
            Resource<AnimatedGif> transformed = gifTransformation.transform(
                    gifResource, outWidth, outHeight);

            if (!gifResource.equals(transformed)) {
                BitmapOrGifResource result =
                        new BitmapOrGifResource(resource.get().bitmapResource, transformed);
                return new GifBitmapResourceWrapper(result);
            } else {
                return resource;
            }
        } else {
            return resource;
        }
    }

    @Override
    public String getId() {
        // The gif transformation is derived from this same bitmap transformation, so the bitmap
        // transformation's id identifies both.
        return bitmapTransformation.getId();
    }
}
