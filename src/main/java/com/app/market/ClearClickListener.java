/*
 * Clears the owning fragment's search box on click; the text change this causes makes the fragment
 * reload its unfiltered follow list.
 */
package com.app.market;

import android.view.View;

 class ClearClickListener implements View.OnClickListener {
	 public final FansSelectFragment fragment;

	 public ClearClickListener(FansSelectFragment fragment) {
		this.fragment=fragment;
	}

	public void onClick(View arg1) {
		this.fragment.searchInput.setText("");
	}
}
