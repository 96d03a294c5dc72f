/*
 * Back-key handler for the guide video dialog that releases the player and dismisses the guide.
 */
package com.app.homepage.mibevex;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.dynamic.listener.MibeVexDismisser;

public class FollowOperateKeyListener implements DialogInterface.OnKeyListener
{
	public final FollowOperateVideoDialog dialog;
	
	public FollowOperateKeyListener(FollowOperateVideoDialog headImages)
	{
		this.dialog = headImages;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Key code 4 is KEYCODE_BACK; returning false still lets the dialog handle the back key
        // itself.
        if( 4 == keyCode)
        {
            FollowOperateVideoDialog.releaseVideo(this.dialog);
            ((MibeVexDismisser)this.dialog.listener).dismissGuide();
        }
        return false;
    }
}
