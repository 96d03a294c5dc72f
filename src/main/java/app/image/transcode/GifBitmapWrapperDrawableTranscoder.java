package app.image.transcode;

import android.graphics.Bitmap;

import bitmap.GlideBitmapDrawable;
import app.drawable2.AnimatedDrawable;

import gifbitmap.GifBitmapWrapper;

import engine.Resource;

/**
 * An {@link ResourceTranscoder} that converts {@link GifBitmapWrapper}s into
 * {@link AnimatedDrawable}s.
 */
public class GifBitmapWrapperDrawableTranscoder implements ResourceTranscoder<GifBitmapWrapper, AnimatedDrawable> {

	/**
	 * Converts still images. GIF resources are passed through without transcoding.
	 */
	public final ResourceTranscoder<Bitmap, GlideBitmapDrawable> transcoder;

	public GifBitmapWrapperDrawableTranscoder(ResourceTranscoder<Bitmap, GlideBitmapDrawable> bitmapDrawableResourceTranscoder) {
		transcoder = bitmapDrawableResourceTranscoder;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Resource<AnimatedDrawable> transcode(Resource<GifBitmapWrapper> toTranscode) {
		GifBitmapWrapper gifBitmap = toTranscode.get();
		Resource<Bitmap> bitmapResource = gifBitmap.bitmapResource;
		final Resource<? extends AnimatedDrawable> result;
		// A wrapper with a bitmap takes the still-image path. Otherwise its GIF resource is
		// returned as is.
		if (bitmapResource != null) {
			result = transcoder.transcode(bitmapResource);
		} else {
			result = gifBitmap.gifResource;
		}
		// Unchecked cast: both branches yield a subtype of AnimatedDrawable.
		return (Resource<AnimatedDrawable>) result;
	}

	@Override
	public String getId() {
		return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
	}
}
