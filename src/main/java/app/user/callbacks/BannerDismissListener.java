/*
 * Sets the owning NoticePopStats' dialog field back to null when that dialog is dismissed, so the
 * object no longer refers to a closed dialog.
 */
package app.user.callbacks;

import android.content.DialogInterface;

public class BannerDismissListener implements DialogInterface.OnDismissListener
{
	public final NoticePopStats owner;
	public BannerDismissListener(NoticePopStats stats)
	{
		owner = stats;
	}
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		owner.dialog = null;
	}
}
