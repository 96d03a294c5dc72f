/*
 * Stores the MediaPlayer that has finished preparing in the banner adapter's player field, so the
 * adapter holds the ready player.
 */
package app.user.callbacks;

import android.media.MediaPlayer;

import com.app.user.AnchorBannerAdapter;

public final class AnchorBannerPreparedListener implements MediaPlayer.OnPreparedListener
{
	public final AnchorBannerAdapter adapter;

	@Override
	public final void onPrepared(MediaPlayer mediaPlayer)
	{
		adapter.player = mediaPlayer;
	}

	public AnchorBannerPreparedListener(AnchorBannerAdapter adapter)
	{
		this.adapter = adapter;
	}
}
