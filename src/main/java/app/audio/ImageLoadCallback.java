/*
 * Takes a loaded sticker image for the video editor, scales it to 400 pixels wide keeping its
 * aspect ratio, tags it with its url and index, and hands it to the activity's ChartletController.
 * Success and failure both dismiss the loading dialog. Nothing is done while the loader's host is
 * null.
 */
package app.audio;

import android.graphics.Bitmap;
import android.view.View;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.activity.VideoEditActivity;
import com.app.live.utils.ImageUtils;
import com.app.view.ChartletController;
import com.ralviria.recordlib.service.model.base.WrapBitmap;

import imageload.ImageLoadError;

public class ImageLoadCallback implements ImageUtils.BitmapCallback {
	public final ChartletLoader owner;
	public final String url;
	public final int index;

	public ImageLoadCallback(ChartletLoader owner, String url, int index) {
		this.owner = owner;
		this.url = url;
		this.index = index;
	}

	@Override
	public void onBitmapFailed(String imageUri, View view, ImageLoadError error) {
		if (owner.host == null) {
			return;
		}
		((VideoEditActivity) owner.host).dismissLoadingDialog();
	}

	@Override
	public void onBitmapLoaded(String imageUri, View view, Bitmap bitmap) {
		if (owner.host == null) {
			return;
		}
		if (bitmap != null) {
			// The height keeps the aspect ratio: an 800x600 bitmap becomes 400x300.
			bitmap = LMBitmapHelper
					.resizeBitmap(bitmap, 400, (int) (bitmap.getHeight() * 400.0F / bitmap.getWidth()), null, true);
			WrapBitmap wrapBitmap = new WrapBitmap(bitmap);
			wrapBitmap.setUrl(url);
			wrapBitmap.setIndex(index);
			ChartletController controller = ((VideoEditActivity) owner.host).chartletController;
			if (controller != null) {
				controller.addBitmap(wrapBitmap);
			}
		}

		((VideoEditActivity) owner.host).dismissLoadingDialog();
	}
}
