/*
 * Shows one sticker cell made of an image, a status icon, a download progress bar, a selection
 * border and a lock-with-time overlay. initView inflates the layout, binds the child views and
 * starts the cell in status 1. setupView then binds a StickersItem and picks the image. setStatus
 * stores a status code on that item and restyles the cell to match. The item in data is shared
 * state, so getStatus reads back whatever the item holds after setStatus.
 */
package com.app.sticker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;

public class StickersItemView2 extends FrameLayout {

	public View   bolderView       = null;
	public View   backgroundView   = null;
	public LowMemImageView dimensionsImage = null;
	public LowMemImageView imageView       = null;
	public BaseImageView          lockView        = null;
	public BaseImageView          statusIcon      = null;
	public StickersDownloadProgressBar progressBar     = null;
	public TextView       timeText      = null;
	/**
	 * Starts as an empty StickersItem from initView, so setStatus and getStatus work before
	 * setupView; setupView replaces it with the caller's object.
	 */
	public StickersItem   data          = null;
	public Context        context       = null;
	/**
	 * Uses INVISIBLE rather than GONE, so the overlay keeps its space; statusIcon stays as
	 * showLockAndTime left it.
	 */
	public void hideLockAndTime() {
		lockView.setVisibility(View.INVISIBLE);
		timeText.setVisibility(View.INVISIBLE);
	}
	public StickersItemView2(@NonNull Context context) {
		super(context);
		initView(context);
	}

	public StickersItemView2(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public StickersItemView2(@NonNull Context context, @Nullable AttributeSet attrs,
			@AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Called from every constructor. The lookups must follow the inflate, which attaches
	 * sticker_item_view under this frame. The overlay starts hidden, and setStatus(1) gives the
	 * plain look.
	 */
	public final void initView(Context context) {
		data = new StickersItem();
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.sticker_item_view, this);
		bolderView = findViewById(R.id.sticker_bolder);
		backgroundView = findViewById(R.id.sticker_background);
		imageView = findViewById(R.id.sticker_img);
		statusIcon = findViewById(R.id.sticker_status_icon);
		progressBar = findViewById(R.id.sticker_progress);
		lockView = findViewById(R.id.maskgame_lock);
		timeText = findViewById(R.id.maskgame_time);
		dimensionsImage = findViewById(R.id.dimensions_img);
		lockView.setVisibility(View.INVISIBLE);
		timeText.setVisibility(View.INVISIBLE);
		setStatus((byte) 1);
	}

	/**
	 * Hides the status icon so it does not sit under the lock; a later setStatus of 2 or 3 makes
	 * it visible again.
	 */
	public void showLockAndTime(String aTime) {
		statusIcon.setVisibility(View.INVISIBLE);
		lockView.setVisibility(View.VISIBLE);
		timeText.setVisibility(View.VISIBLE);
		timeText.setText(aTime);
	}

	public StickersItem getData() {
		return data;
	}

	public Object getImgTag() {
		if (imageView != null) {
			return imageView.getTag();
		} else {
			return null;
		}
	}

	/**
	 * The fallback 2 is only reached if a caller sets the public data field to null, since
	 * initView always fills it.
	 */
	public byte getStatus() {
		return null != data ? data.getStatus() : 2;
	}

	public void setDownloadProgress(float aProgress) {
		progressBar.setProgress(aProgress);
	}

	/**
	 * The switch acts on the status read back from data, not on the argument. 2 and 3 show their
	 * icons, 4 shows the progress bar, and 5 shows the border. Any other code is stored but leaves
	 * the views unchanged. A null data does nothing.
	 */
	public void setStatus(byte aStatus) {
		if (null != data) {
			byte status = aStatus;
			data.setStatus(status);
			status = data.getStatus();
			switch (status) {
				case 1:
					statusIcon.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					bolderView.setVisibility(View.INVISIBLE);
					backgroundView.setAlpha(1f);
					imageView.setAlpha(1f);
					break;

				case 2:
					statusIcon.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					bolderView.setVisibility(View.INVISIBLE);
					statusIcon.setImageResource(R.mipmap.ic_sticker_download_new);

					backgroundView.setAlpha(1f);
					imageView.setAlpha(1f);
					break;

				case 3:
					statusIcon.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					bolderView.setVisibility(View.INVISIBLE);
					statusIcon.setImageResource(R.mipmap.ic_sticker_download_failed);

					backgroundView.setAlpha(1f);
					imageView.setAlpha(1f);
					break;

				// Only this case dims the cell; every other handled case resets both alphas to 1,
				// so leaving status 4 restores full opacity.
				case 4:
					statusIcon.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					bolderView.setVisibility(View.INVISIBLE);

					backgroundView.setAlpha(0.4f);
					imageView.setAlpha(0.4f);
					break;

				case 5:
					statusIcon.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					bolderView.setVisibility(View.VISIBLE);

					backgroundView.setAlpha(1f);
					imageView.setAlpha(1f);
					break;

				default:
					break;
			}
		}
	}

	/**
	 * A null item is ignored and the previous binding stays.
	 */
	public void setupView(StickersItem data) {
		if (null == data) {
			return;
		}
		this.data = data;
		// This branch sets no tag, so getImgTag keeps returning whatever path an earlier binding
		// set.
		if ("0".equals(this.data.id)) {
			imageView.setImageResource(R.mipmap.ic_sticker_none);
			if (null != dimensionsImage) {
				dimensionsImage.setVisibility(GONE);
			}
		} else {
			// Loads from the item's bitmap path with sticker_icon passed alongside, then tags the
			// image with that path so getImgTag can report what this cell was bound to.
			imageView.loadImageWithCallback(this.data.getBitmapPath(), R.drawable.sticker_icon,null);
			imageView.setTag(this.data.getBitmapPath());
			if (null != dimensionsImage) {
				// type must be non-null here because equalsIgnoreCase is called on it; the match
				// is case-insensitive.
				if (data.type.equalsIgnoreCase("3002")){
					dimensionsImage.setVisibility(View.VISIBLE);
				}else{
					dimensionsImage.setVisibility(View.GONE);
				}
			}
		}
	}
}
