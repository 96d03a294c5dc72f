/*
 * Turns a BitmapOrGifResource into one drawable resource. When it holds a bitmap, the wrapped
 * bitmap transcoder turns that bitmap into a GlideBitmapDrawable resource; otherwise the held GIF
 * resource is handed back as it is. Both branches fit the AnimatedDrawable result type.
 */
package app.image.transcode;

import android.graphics.Bitmap;

import app.image.transcode.GlideBitmapDrawable;
import app.drawable2.AnimatedDrawable;

import app.image.gif.BitmapOrGifResource;

import engine.Resource;

/**
 * An {@link ResourceTranscoder} that converts {@link BitmapOrGifResource}s into
 * {@link AnimatedDrawable}s.
 */
public class GifBitmapWrapperDrawableTranscoder implements ResourceTranscoder<BitmapOrGifResource, AnimatedDrawable> {

	/**
	 * Bitmap-to-drawable step, used only for the bitmap branch; it is set once by the constructor.
	 */
	public final ResourceTranscoder<Bitmap, GlideBitmapDrawable> transcoder;

	public GifBitmapWrapperDrawableTranscoder(ResourceTranscoder<Bitmap, GlideBitmapDrawable> bitmapDrawableResourceTranscoder) {
		transcoder = bitmapDrawableResourceTranscoder;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Resource<AnimatedDrawable> transcode(Resource<BitmapOrGifResource> toTranscode) {
		BitmapOrGifResource gifBitmap = toTranscode.get();
		Resource<Bitmap> bitmapResource = gifBitmap.bitmapResource;
		final Resource<? extends AnimatedDrawable> result;
		// A present bitmap takes priority; gifResource is used only when bitmapResource is null,
		// and if gifResource is null too, null is returned.
		if (bitmapResource != null) {
			result = transcoder.transcode(bitmapResource);
		} else {
			result = gifBitmap.gifResource;
		}
		// The unchecked cast narrows the wildcard so that one return type serves both branches.
		return (Resource<AnimatedDrawable>) result;
	}

	@Override
	public String getId() {
		return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
	}
}
