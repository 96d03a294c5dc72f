/*
 * Routes clicks from a host setting control to the click listener currently held by the
 * RendaBexHostSettingView. The listener is fetched on every click, so a new one set later takes
 * effect at once. With no listener set, the click is dropped.
 */
package app.rendabex.dialog;

import android.view.View;

import com.app.game.pk.rendabex.ui.RendaBexHostSettingView;

public final class PkSettingClickListener implements View.OnClickListener {

	private void __onFinish(View view) {
		// Every type, 0 to 4 and the default, forwards the clicked view to the same listener, so
		// type does not change the outcome.
		switch (type) {
			case 0:

				View.OnClickListener onClickListener = settingView.getMOnClickListener();
				if (onClickListener != null) {
					onClickListener.onClick(view);
				}
				break;
			case 1:

				View.OnClickListener onClickListener2 = settingView.getMOnClickListener();
				if (onClickListener2 != null) {
					onClickListener2.onClick(view);
				}
				break;
			case 2:

				View.OnClickListener onClickListener3 = settingView.getMOnClickListener();
				if (onClickListener3 != null) {
					onClickListener3.onClick(view);
				}
				break;
			case 3:

				View.OnClickListener onClickListener4 = settingView.getMOnClickListener();
				if (onClickListener4 != null) {
					onClickListener4.onClick(view);
				}
				break;
			case 4:

				View.OnClickListener onClickListener5 = settingView.getMOnClickListener();
				if (onClickListener5 != null) {
					onClickListener5.onClick(view);
				}
				break;
			default:

				View.OnClickListener onClickListener6 = settingView.getMOnClickListener();
				if (onClickListener6 != null) {
					onClickListener6.onClick(view);
				}
		}
	}

	public final int type;
	public final RendaBexHostSettingView settingView;

	public PkSettingClickListener(RendaBexHostSettingView settingView, int type) {
		this.type = type;
		this.settingView = settingView;
	}

	@Override
	public final void onClick(View view) {
		__onFinish(view);
	}
}
