/*
 * Each instance captures a kind and four untyped values and interprets them only inside run. A
 * caller must therefore pass objects of the exact types that the chosen case casts to, or run
 * throws ClassCastException. Kinds 0 and 1 start the live player only when flag is true, passing
 * the bitmap held in extra; the default case sizes and fills the medal image of a
 * NortaLioEndDialog.
 */
package app.user.callbacks;

import android.graphics.Bitmap;

import app.callback.DensityUtil;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.user.VideoNearbyLiveSubFragment;
import com.app.user.account.PkQualifyingData;
import com.app.view.FrescoImageWarpper;
import com.torrovex.video.chat.presenter.nortalio.NortaLioEndDialog;
import com.torrovex.video.chat.presenter.nortalio.NortaLioEndImageListener;

import java.util.Objects;

// kind 0 and 1 open a live room from a video list; any other kind loads the PK end medal image
public final class MediaResultRunnable implements Runnable
{
	public final int kind;
	public final Object target;
	public final boolean flag;
	public final Object data;
	public final Object extra;

	@Override
	public final void run()
	{
		switch (kind)
		{
			case 0:
				VideoCoverLoader loader = (VideoCoverLoader) target;
				boolean result = flag;
				VideoDataInfo videoDataInfo = (VideoDataInfo) data;
				Bitmap layout = (Bitmap) extra;

				// requireNonNull makes a null target fail here, before flag is checked.
				Objects.requireNonNull(loader);
				if (result)
				{
					LiveVideoPlayerFragment.startLiveWithIds(loader.videoFragment.activity, videoDataInfo, loader.videoFragment.feedLoader, layout, 1, -1, 1, 1);
				}

				break;

			case 1:
				NearbyVideoUpdate nearbyUpdate = (NearbyVideoUpdate) target;
				boolean result2 = flag;
				VideoDataInfo videoData = (VideoDataInfo) data;
				Bitmap layout2 = (Bitmap) extra;
				Objects.requireNonNull(nearbyUpdate);
				if (result2)
				{
					VideoNearbyLiveSubFragment fragment = nearbyUpdate.fragment;
					int locationCode = fragment.queryType;
					// Unlike case 0, the location code and gender come from the nearby fragment's
					// queryType and getGenderType(), and the last two arguments are 3 rather than
					// 1.
					LiveVideoPlayerFragment.startLiveWithIds(fragment.act, videoData, fragment.dataLoader, layout2, locationCode, fragment.getGenderType(), 3, 3);
				}
				break;

			default:
				NortaLioEndDialog dialog1 = (NortaLioEndDialog) target;
				boolean useData = flag;
				String medalUrl = (String) data;
				PkQualifyingData dialog = (PkQualifyingData) extra;

				// When flag is true, the image is resized to 275 by 192 dp and loads the URL from
				// data with a listener bound to the dialog. Otherwise it keeps its size and loads
				// blvImg from extra with no listener.
				if (useData)
				{
					dialog1.medalImage.getLayoutParams().width = DensityUtil.dp(275.0f);
					dialog1.medalImage.getLayoutParams().height = DensityUtil.dp(192.0f);
				}

				FrescoImageWarpper draweeView = dialog1.medalImage;
				// blvImg is read in both branches, so extra must be non-null even when data's URL
				// is the one displayed.
				String remoteUrl = dialog.blvImg;
				if (useData)
				{
					draweeView.displayImage(medalUrl, 0, new NortaLioEndImageListener(dialog1), false);
				}
				else
				{
					draweeView.displayImage(remoteUrl, 0, null, false);
				}

				break;
		}
	}

	public MediaResultRunnable(Object target, boolean flag, Object data, Object extra, int kind)
	{
		this.kind = kind;
		this.target = target;
		this.flag = flag;
		this.data = data;
		this.extra = extra;
	}
}
