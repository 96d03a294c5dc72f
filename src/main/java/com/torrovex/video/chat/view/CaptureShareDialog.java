/*
 * Shows a screenshot preview in a share dialog. loadScreenshot decodes an image file on a worker
 * thread, crops off the status bar, scales it to at most 720 pixels wide and stamps a watermark
 * unless watermarks are hidden. It then saves the result and builds a rounded-corner copy for the
 * preview. The dialog and a "capture saved" toast are shown through the activity's handler. The
 * share button dismisses the dialog and passes the saved path to the ShareListener, while the
 * close button only dismisses it.
 */
package com.torrovex.video.chat.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import app.callback.DensityUtil;
import app.chat.media.ScreenshotManager;
import app.common.helper.AppHelper;
import app.logging.ThreadPools;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;
import app.user.callbacks.UiHelper;

public class CaptureShareDialog implements DialogInterface.OnDismissListener, View.OnClickListener {

	public Activity hostActivity;
	public LMDialogItem shareDialog;
	public View closeButton;
	public TextView shareButton;
	public BaseImageView screenImage;
	public ShareListener listener;
	/**
	 * Holds the rounded preview built on the worker thread. It is read when the dialog shows, and
	 * onDismiss sets it back to null.
	 */
	public Bitmap capturedBitmap;
	/**
	 * Holds the path that ScreenshotManager.saveBitmap returned for the cropped, watermarked
	 * image. onShare receives this path.
	 */
	public String shareImagePath;

	public CaptureShareDialog(Activity activity) {
		hostActivity = activity;
		LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(activity);
		builder.id = "ScreenShotShare";
		builder.setContentLayout(R.layout.screen_share_layout);
		builder.destroyListener = new CaptureShareDismissListener(this);
		shareDialog = builder.build();
		screenImage = (BaseImageView) ((BaseDialog) shareDialog).findView(R.id.screen_img);
		shareButton = (TextView) shareDialog.findView(R.id.share);
		closeButton = shareDialog.findView(R.id.close);
		shareButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.share) {
			shareDialog.dismiss();
			if (listener != null) {
				listener.onShare(shareImagePath);
			}
		} else if (id == R.id.close) {
			shareDialog.dismiss();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// The method only acts while a live preview exists. After a dismiss it clears the preview,
		// so the listener's onDismiss fires at most once for each loaded screenshot.
		if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
			capturedBitmap = null;
			if (listener != null) {
				listener.onDismiss();
			}
		}
	}

	public void loadScreenshot(final String imagePath) {
		// The dimension is read on the calling thread before the worker starts. A quarter of it,
		// converted from dp, becomes the corner radius.
		float mScreenShowCornerSize = ResourceProvider.getInstance().getDimension(R.dimen.photo_radius);
		ThreadPools.startThread(new Runnable() {
			@Override
			public void run() {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the image size, so the sample size can be chosen
				// before any pixels are allocated.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imagePath, options);
				// full 3840-pixel-high screenshots are decoded at half size
				if (options.outHeight == 3840) {
					options.inSampleSize = 2;
				}
				options.inJustDecodeBounds = false;
				Bitmap decoded = BitmapFactory.decodeFile(imagePath, options);
				Bitmap capture = null;
				if (decoded != null) {
					// cut off the status bar and scale down to at most 720 pixels wide
					int top = DensityUtil.getStatusBarHeight();
					// The crop keeps the rows below the status bar, capped at the screen height.
					// For example, a 2400 px image with an 80 px bar on a 2340 px screen gives
					// min(2340, 2320) = 2320.
					int height = Math.min(DensityUtil.getScreenHeight(), decoded.getHeight() - top);
					Matrix scaleMatrix = new Matrix();
					float scale = 1.0f;
					// A 1080 px wide image gets a scale of 720/1080 ≈ 0.667, so the output is 720
					// px wide. Images 720 px or narrower keep a scale of 1.
					if (decoded.getWidth() > 720.0f) {
						scale = 720.0f / decoded.getWidth();
					}
					scaleMatrix.postScale(scale, scale);
					// Bitmap.createBitmap throws for a size of zero or less, for example when the
					// status bar is taller than the decoded image. This check avoids that case.
					if (height > 0 && decoded.getWidth() > 0) {
						capture = Bitmap.createBitmap(decoded, 0, top, decoded.getWidth(), height, scaleMatrix, false);
						decoded.getHeight();
						capture.getHeight();
					}
				}
				// When there is no usable image, nothing is saved or shown and no toast appears.
				if (capture == null) {
					return;
				}

				if (!CommonsSDK.isWatermarkHidden()) {
					Bitmap bitmap = LMBitmapHelper.decodeResource(R.drawable.live_watermark);
					if (bitmap != null) {
						Bitmap result = null;
						Matrix matrix = new Matrix();
						// The watermark is shrunk to 70% of its resource size before it is drawn.
						matrix.postScale(0.7f, 0.7f);
						result = LMBitmapHelper.resizeBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
						bitmap = result;
					}
					if (bitmap != null) {
						// The watermark sits 10 dp from the right edge, with its top at four
						// fifths of its own height. Integer division puts a 50 px tall mark at y =
						// 40.
						float x = capture.getWidth() - bitmap.getWidth() - DensityUtil.dpToPx(10);
						float y = bitmap.getHeight() / 5 * 4;
						// A Canvas can only draw into a mutable bitmap. If the capture is
						// immutable or recycled, the watermark is skipped.
						if (capture.isMutable() && !capture.isRecycled()) {
							Canvas canvas = new Canvas(capture);
							canvas.drawBitmap(bitmap, x, y, new Paint());
						}
					}
				}
				// The image is saved before rounding, so the shared file keeps square corners and
				// only the preview is rounded.
				shareImagePath = ScreenshotManager.saveBitmap(capture, false);
				// round the corners of the preview image
				int cornerRadius = DensityUtil.dpToPx(mScreenShowCornerSize / 4f);
				Bitmap rounded = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, capture.getWidth(), capture.getHeight());
				Canvas roundCanvas = new Canvas(rounded);
				RectF rect = new RectF(0.0f, 0.0f, capture.getWidth(), capture.getHeight());
				Paint paint = UiHelper.createPaint(true);
				// The rounded rectangle is drawn first as a mask. SRC_IN then keeps capture pixels
				// only where that mask is opaque.
				roundCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				roundCanvas.drawBitmap(capture, 0.0f, 0.0f, paint);
				capturedBitmap = rounded;
				AppHelper.getHandler(hostActivity).post(new Runnable() {
					@Override
					public void run() {
						// The activity may have finished while decoding ran in the background. In
						// that case the dialog is not shown.
						if (hostActivity == null || hostActivity.isDestroyed() || hostActivity.isFinishing()) {
							return;
						}
						screenImage.setImageBitmap(capturedBitmap);
						shareDialog.show();
						Toast toast = ToastUtils.makeToast(hostActivity, ResourceProvider.getInstance().getString(R.string.capture_saved), 0);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				});
			}
		}, "captureWithoutStatusbar", 10);
	}

	/**
	 * Receives the saved image path when the user shares, and a notice from onDismiss when a
	 * loaded preview is dismissed.
	 */
	public interface ShareListener {

		void onShare(String imagePath);

		void onDismiss();
	}

}
