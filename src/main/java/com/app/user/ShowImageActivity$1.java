/*
 * A click listener that closes the ShowImageActivity it holds.
 */
package com.app.user;

import android.view.View;

class ShowImageActivity$1 implements View.OnClickListener {

	public final ShowImageActivity activity;

	public ShowImageActivity$1(final ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		this.activity.finish();
	}
}
