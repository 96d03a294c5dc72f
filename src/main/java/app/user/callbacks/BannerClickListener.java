/*
 * Handles a tap on one banner item by taking the first matching outcome in this order: owner mode
 * opens the NFT screen, an image-only poster opens the image viewer, a lost connection shows an
 * error toast, and otherwise a paused video starts. Every value it reads comes from the adapter
 * and the two views given to the constructor.
 */
package app.user.callbacks;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.context.AppState;
import app.ui.toast.ToastUtils;

import com.app.common.util.NetworkUtil;
import com.app.live.uicommon.R;
import com.app.nft.NFTActivity;
import com.app.user.AnchorBannerAdapter;
import com.app.user.ShowImageActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

import java.util.Objects;

public final class BannerClickListener implements View.OnClickListener
{
	public final AnchorBannerAdapter adapter;
	public final boolean isOwner;
	public final AccountInfo.PosterItem posterItem;
	public final View coverView;
	public final View pauseView;

	@Override
	public final void onClick(View view)
	{
		Objects.requireNonNull(this.adapter);
		if (isOwner) {
			// Both branches open the same screen with the same context, uid and source; only the
			// final code differs, 104 when the anchor is the signed-in user and 202 otherwise.
			if (TextUtils.equals(adapter.anchorUid, AccountManager2.INSTANCE.getUserId())) {
				NFTActivity.start(adapter.context, adapter.anchorUid, adapter.nftSource, 104);
			} else {
				NFTActivity.start(adapter.context, adapter.anchorUid, adapter.nftSource, 202);
			}
		} else if (posterItem.noVideo) {
			// The viewer opens at the big poster's index in the adapter's image list; indexOf
			// gives -1 when that URL is not in the list.
			ShowImageActivity.launch((Activity) adapter.context, adapter.imageUrls,
					adapter.imageUrls.indexOf(posterItem.bigPoster));
		} else if(!NetworkUtil.isNetworkConnected()){
			ToastUtils.showResource(AppState.application, R.string.net_err, Toast.LENGTH_SHORT);
		} else if (!adapter.currentVideoView.isPlaying()) {
			this.adapter.handler.post(this.adapter.progressUpdater);
			this.adapter.currentVideoView.requestFocus();
			this.adapter.currentVideoView.start();
			// 8 is View.GONE, which hides the cover, and 0 is View.VISIBLE, which shows the pause
			// view once playback has started.
			this.coverView.setVisibility(8);
			this.pauseView.setVisibility(0);
		}
	}

	public BannerClickListener(AnchorBannerAdapter adapter, boolean isOwner, AccountInfo.PosterItem posterItem, View coverView, View pauseView)
	{
		this.adapter = adapter;
		this.isOwner = isOwner;
		this.posterItem = posterItem;
		this.coverView = coverView;
		this.pauseView = pauseView;
	}
}
