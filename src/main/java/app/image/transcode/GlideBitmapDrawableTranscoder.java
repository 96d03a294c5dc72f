/*
 * Wraps a decoded Bitmap in a GlideBitmapDrawable built from the app Resources and a new
 * BitmapState, then packages it as a BitmapDrawableResource that carries the bitmap pool given at
 * construction.
 */
package app.image.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;

import engine.Resource;

import pool.BitmapPool;

public class GlideBitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, GlideBitmapDrawable> {
	public final Resources resources;
	public final BitmapPool bitmapPool;

	public GlideBitmapDrawableTranscoder(Resources resources, BitmapPool bitmapPool) {
		this.resources = resources;
		this.bitmapPool = bitmapPool;
	}

	@Override
	public Resource<GlideBitmapDrawable> transcode(Resource<Bitmap> toTranscode) {
		GlideBitmapDrawable drawable = new GlideBitmapDrawable(resources, new GlideBitmapDrawable.BitmapState(toTranscode.get()));
		// Every resource this transcoder returns shares that same pool instance.
		return new BitmapDrawableResource(drawable, bitmapPool);
	}

	@Override
	public String getId() {
		return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
	}
}
