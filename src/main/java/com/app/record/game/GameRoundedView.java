/*
 * Rounded image view that loads a bitmap from a URL, shows a placeholder resource while loading
 * and on failure, and drops back to the placeholder when it stays hidden. loadImage records the
 * URL and placeholder, then hands a LoadResultHandler to ImageUtils. Results are posted through
 * MainHandler and applied only if the URL still matches and the view is visible. Window and
 * visibility callbacks share imageUrl, loadState and resetTask to reset the image and reload the
 * stored URL later.
 */
package com.app.record.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import imageload.ImageLoadError;
import app.logging.MainHandler;
import core.debug.log.helper.Logger;

import com.app.live.utils.ImageUtils;
import com.app.record.game.roundedimageview.RoundedImageView;

public class GameRoundedView extends RoundedImageView {
	public String imageUrl;
	public int placeholderId;
	public boolean loadRequested = false;
	/**
	 * Holds 0 before any load and after a reset, and 1 once the attach or visibility path has
	 * requested a reload; a direct loadImage call leaves it unchanged.
	 */
	public volatile byte loadState = 0;

	public Runnable resetTask = new Runnable() {
		@Override
		public void run() {
			resetFromTask(GameRoundedView.this);
		}
	};


	public GameRoundedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameRoundedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public static void resetFromTask(GameRoundedView obj) {
		obj.resetImage();
	}

	/**
	 * Keeps imageUrl, so clearing loadState is what makes the next attach or VISIBLE change fetch
	 * it again.
	 */
	public final void resetImage() {
		Logger.start("GameRoundedView").append(this.hashCode()).toString();

		setImageResource(placeholderId);
		loadState = 0;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// A view reattached with its drawable still set and no reset since then is not refetched.
		if (loadState == 0 || getDrawable() == null) {
			if (!TextUtils.isEmpty(imageUrl)) {
				Logger.start("GameRoundedView").append(this.hashCode()).toString();
				loadImage(imageUrl, placeholderId);
				loadState = 1;
			}
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		MainHandler.removeCallbacks(resetTask);
		// Detaching resets at once, so the delayed reset is cancelled first.
		resetImage();
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		Logger.start("GameRoundedView").append(this.hashCode()).toString();
		String log_info = "onVisibilityChanged : " + visibility;

		if (loadRequested) {
			Logger.start("GameRoundedView").append(this.hashCode()).toString();
			log_info = "" + visibility;

			if (visibility == VISIBLE) {
				MainHandler.removeCallbacks(resetTask);

				if (loadState == 0 || getDrawable() == null) {
					if (!TextUtils.isEmpty(imageUrl)) {
						Logger.start("GameRoundedView").append(this.hashCode()).toString();
						loadImage(imageUrl, placeholderId);
						loadState = 1;
					}
				}
			} else if (visibility == INVISIBLE || visibility == GONE) {
				MainHandler.removeCallbacks(resetTask);
				// Hidden views reset after ten seconds; removing first keeps one pending task, so
				// hiding at 0 s and again at 4 s resets at 14 s unless the view becomes visible
				// earlier.
				MainHandler.postDelayed(resetTask, 10 * 1000);
			}
		}
	}

	public void loadImage(String url, int placeholdId) {
		Logger.start("GameRoundedView").append(this.hashCode()).toString();
		loadImage(url, placeholdId, null);
	}

	public void loadImage(String url, int placeholdId, ImageUtils.BitmapCallback listener) {
		Logger.start("GameRoundedView").append(this.hashCode()).toString();

		// Reloading the same URL while a drawable is shown keeps that image until the result
		// arrives, instead of showing the placeholder in between.
		if (TextUtils.isEmpty(url) || !TextUtils.equals(url, imageUrl) || getDrawable() == null) {
			setImageResource(placeholdId);
		}

		imageUrl = url;
		placeholderId = placeholdId;
		loadRequested = true;

		ImageUtils.loadBitmap(url, ImageUtils.getViewWidth(this), ImageUtils.getViewHeight(this), new LoadResultHandler(this, listener, placeholdId));
	}

	private class LoadResultHandler implements ImageUtils.BitmapCallback {
		private final GameRoundedView owner;
		private final ImageUtils.BitmapCallback listener;
		private final int placeholderId;

		public LoadResultHandler(GameRoundedView owner, ImageUtils.BitmapCallback listener, int placeholderId) {
			this.owner = owner;
			this.listener = listener;
			this.placeholderId = placeholderId;
		}

		@Override
		public void onBitmapLoaded(final String imageUri, final View view, final Bitmap loadedImage) {
			MainHandler.post(new BitmapSetter(this, imageUri, view, loadedImage));
		}

		private class BitmapSetter implements Runnable {
			private final LoadResultHandler callback;
			private final String url;
			private final View view;
			private final Bitmap bitmap;

			public BitmapSetter(LoadResultHandler callback, String imageUri, View view, Bitmap loadedImage) {
				this.callback = callback;
				this.url = imageUri;
				this.view = view;
				this.bitmap = loadedImage;
			}

			@Override
			public void run() {
				// The listener receives every result, including ones then dropped because the URL
				// changed or the view is not visible.
				if (callback.listener != null) {
					callback.listener.onBitmapLoaded(url, view, bitmap);
				}
				/* only apply the result while this view still shows the same url and is visible */
				if (!TextUtils.equals(callback.owner.imageUrl, url) || callback.owner.getVisibility() != VISIBLE) {
					return;
				}

				if (bitmap != null) {
					callback.owner.setImageBitmap(bitmap);
				} else {
					// A null bitmap falls back to the placeholder captured with this request.
					callback.owner.setImageResource(callback.placeholderId);
				}
			}
		}

		@Override
		public void onBitmapFailed(final String imageUri, final View view,
				final ImageLoadError cause) {
			MainHandler.post(
					new FailureSetter(this, imageUri, view, cause));
		}

		private class FailureSetter implements Runnable {
			private final LoadResultHandler callback;
			private final String url;
			private final View view;

			private final ImageLoadError cause;

			public FailureSetter(LoadResultHandler callback, String imageUri, View view,
					ImageLoadError cause) {
				this.callback = callback;
				this.url = imageUri;
				this.view = view;
				this.cause = cause;
			}

			@Override
			public void run() {
				if (callback.listener != null) {
					callback.listener.onBitmapFailed(url, view, cause);
				}
				// Failures set the placeholder without the URL and visibility check used for
				// successful loads.
				callback.owner.setImageResource(callback.placeholderId);
			}
		}
	}
}
