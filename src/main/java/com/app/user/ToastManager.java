/*
 * Shows short message popups at the bottom of an Activity and removes them after a delay.
 * getInstance lazily creates one shared instance, which records the screen size when it is built.
 * show checks that the context is an Activity and makes sure createPopupWindow runs on the main
 * thread. It then schedules a DismissPopupTask after the given duration. buildErrorMessage formats
 * error text for these popups.
 */
package com.app.user;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.RTLPopupWindow;

import app.context.AppState;
import app.common.helper.AppHelper;
import app.logging.MainHandler;

public class ToastManager {
	/**
	 * The field is volatile so the double-checked locking in getInstance never hands out a partly
	 * built instance.
	 */
	public static volatile ToastManager instance;

	public int screenHeight = 0;
	public int screenWidth = 0;

	/**
	 * The screen size is read once here, so later popups keep using these values even if the
	 * display size changes.
	 */
	public ToastManager() {
		WindowManager wm = (WindowManager) AppState.application
				.getSystemService(Context.WINDOW_SERVICE);
		screenHeight = wm.getDefaultDisplay().getHeight();
		screenWidth = wm.getDefaultDisplay().getWidth();
	}

	/**
	 * The instance is checked once without the lock and again inside it, so only one ToastManager
	 * is ever created.
	 */
	public static ToastManager getInstance() {
		if (instance == null) {
			synchronized (ToastManager.class) {
				if (instance == null) {
					instance = new ToastManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Builds a two-line message; for example err "404" and msg "gone" give "Err: 404" followed by
	 * "msg: gone".
	 */
	public static SpannableStringBuilder buildErrorMessage(String err, String msg) {
		SpannableStringBuilder msgStringBuilder = new SpannableStringBuilder();
		msgStringBuilder.append("Err: ");
		msgStringBuilder.append(err);
		msgStringBuilder.append("\n");
		msgStringBuilder.append("msg: ");
		msgStringBuilder.append(msg);
		return msgStringBuilder;
	}

	/**
	 * Returns the shown popup, or null if the activity is finishing or showing it throws. The
	 * context must be an Activity, because it is cast to one here and in the button handler.
	 */
	public final PopupWindow createPopupWindow(final Context context, CharSequence contentText, final View.OnClickListener listener) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final View contentView = layoutInflater.inflate(R.layout.pop_window, null);

		TextView textView = (TextView) contentView.findViewById(R.id.content);
		textView.setText(contentText);

		//绑定到窗体对象
		RTLPopupWindow popup = new RTLPopupWindow(contentView, screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		final PopupWindow popupWindow = popup;
		popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);

		final RelativeLayout button = (RelativeLayout) contentView
				.findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener receives the popup's content view rather than the button.
				// The popup is dismissed afterwards only if the activity is still alive and the
				// popup is still showing.
				if(listener!=null) {
					listener.onClick(contentView);
				}
				try {
					if (context != null && !((Activity) context).isFinishing() && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		try {
			// Showing a window for a finishing activity is skipped, and null tells the caller not
			// to schedule a dismiss.
			if (((Activity) context).isFinishing()) {
				return null;
			}

			// The popup sits at the bottom, raised by one seventh of the screen height; on a
			// 1920-pixel screen integer division gives 274.
			popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 1 * screenHeight / 7);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			return popupWindow;
		} catch(Exception e) {

		}
		return null;
	}

	/**
	 * The duration is in milliseconds, since it is passed to postDelayed. A context that is not an
	 * Activity throws IllegalArgumentException before anything is shown.
	 */
	public void show(final Context context, final CharSequence message, final long duration, final View.OnClickListener listener) {
		if (context instanceof Activity == false) {
			throw new IllegalArgumentException("your context maybe not instance of Activity");
		}
		// Off the main thread, creating the popup and scheduling its dismissal are both posted to
		// the context's handler.
		if (MainHandler.isMainThread()) {
			PopupWindow popupWindow = createPopupWindow(context, message, listener);
			// Nothing is scheduled when no popup was shown.
			if (popupWindow == null) {
				return ;
			}
			Handler handler = AppHelper.getHandler(context);
			handler.postDelayed(new DismissPopupTask(context, popupWindow), duration);
		} else {
			Handler handler = AppHelper.getHandler(context);
			handler.post(new Runnable() {
				@Override
				public void run() {
					PopupWindow popupWindow = createPopupWindow(context, message, listener);
					if (popupWindow == null) {
						return ;
					}
					Handler handler = AppHelper.getHandler(context);
					handler.postDelayed(new DismissPopupTask(context, popupWindow), duration);
				}
			});
		}
	}

	/***********************************************************************************************
	 *
	 *
	 * inner class
	 *
	 *
	 **********************************************************************************************/

	public static class DismissPopupTask implements Runnable {
		/**
		 * These hold the activity and popup to dismiss when the delay ends.
		 */
		public Context context = null;
		public PopupWindow popupWindow = null;

		public DismissPopupTask(Context context, PopupWindow popupWindow) {
			this.context = context;
			this.popupWindow = popupWindow;
		}

		@Override
		public void run() {
			try {
				// Dismissal is skipped if the activity is finishing or the user already closed the
				// popup with its button, and any exception is only printed.
				if (context != null && !((Activity) context).isFinishing() && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
