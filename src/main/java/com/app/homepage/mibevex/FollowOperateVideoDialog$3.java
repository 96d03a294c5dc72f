/*
 * Skip button handler for the guide video dialog: it releases the player first, then asks the
 * listener to dismiss the guide.
 */
package com.app.homepage.mibevex;

import android.view.View;

import app.dynamic.listener.MibeVexDismisser;

class FollowOperateVideoDialog$3 implements View.OnClickListener
{
	public final FollowOperateVideoDialog beinged;
	
	public FollowOperateVideoDialog$3(FollowOperateVideoDialog c)
	{
		this.beinged = c;
	}
	
	@Override
	public void onClick(View v)
    {
        FollowOperateVideoDialog.releaseVideo(this.beinged);
        ((MibeVexDismisser)this.beinged.listener).dismissGuide();
    }
}
