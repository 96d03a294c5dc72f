/*
 * Hosts the web game in a WebViewFragment with no title bar, close bar or bottom button, set both
 * through fields and through the argument bundle. newInstance sets gameCallback, which
 * createJsCallback hands to the base class as the page's JS callback. Touches on the web view are
 * offered to touchListener before the web view handles them. finish notifies closeListener after
 * the base class has finished.
 */
package com.app.live.audio.webgame;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.app.live.activity.fragment.WebViewFragment;

import app.gamecenter.ui.DialogCallbacks;

import app.config3.H5JsBridge.JsCallback;

import app.live.listener.FinishCallback;

public class BrareVexWebViewFragment extends WebViewFragment {

	public interface TouchListener {
		boolean onTouch(View v, MotionEvent event);
	}

	public DialogCallbacks webViewHelper = new DialogCallbacks();
	public JsCallback gameCallback = null;
	public TouchListener touchListener;
	/** Told when the game page closes (the page asks to close, or its close comes from the web view). */
	public CloseListener closeListener;

	public static BrareVexWebViewFragment newInstance(String url,
			JsCallback bridge, FinishCallback finishCallback) {
		BrareVexWebViewFragment brareVexWebViewFragment = new BrareVexWebViewFragment();
		brareVexWebViewFragment.url = url;
		brareVexWebViewFragment.hideTitleBar = true;
		brareVexWebViewFragment.titleText = "";
		brareVexWebViewFragment.hideCloseBar = true;
		brareVexWebViewFragment.bottomBtnType = 0;
		brareVexWebViewFragment.finishListener = finishCallback;
		brareVexWebViewFragment.gameCallback = bridge;

		// Fields set directly are not kept when the framework recreates a fragment, but arguments
		// are. gameCallback and finishListener are not in the bundle.
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putBoolean("hide_title_bar", true);
		args.putString("title_text", "");
		args.putBoolean("hide_close_bar", true);
		args.putInt("bottom_btn_type", 0);

		brareVexWebViewFragment.setArguments(args);

		return brareVexWebViewFragment;
	}

	/** The web game's close listener over its AudioWebGameControl. */
	public interface CloseListener {
		void onClose();
	}

	/**
	 * releaseGame calls finish before removing the fragment, so closeListener fires on that path
	 * as well.
	 */
	@Override
	public void finish() {
		super.finish();
		if (closeListener != null) {
			closeListener.onClose();
		}
	}

	@Override
	public int getBackgroundColor() {
		return Color.parseColor("#FFFFFFFF");
	}

	@Override
	public JsCallback createJsCallback() {
		// The game's bridge replaces the default JS callback, so page calls reach BrareVexBridge.
		return gameCallback;
	}

	@Override
	public void initWebView() {
		super.initWebView();
		// If the base init leaves webView null, no touch hook is installed.
		if (webView != null) {
			webView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A true result consumes the event so the page never receives it; without a
					// listener the web view handles every touch.
					if (touchListener != null)
						return touchListener.onTouch(v, event);
					return false;
				}

			});
		}
	}

}
