/*
 * Wraps a MemoryDialog rather than extending it, and builds a centred layout 288dp wide. The
 * layout holds a server-loaded image, cancel and close controls, a detail link and an OK button.
 * The constructor does not show the dialog; callers show it through the dialog field. OK calls
 * sendShareRequest, which uses progressView's visibility as a busy flag and posts the
 * "usershareanchoroff" switch. The result comes back through handler: 1 dismisses the dialog and
 * stores the swipe-live flag for the current user, and anything else shows a network toast. An
 * EventBus ShowOtherAppEvent triggers the same request at most once for each instance.
 */
package com.app.live.activity.dialog;

import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.context.AppState;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.config3.AppConfig;
import app.dialog3.MemoryDialog;
import app.util2.PrefsStore;
import app.live.offon.ShareAnchorCancelRequest;
import app.user.callbacks.NetworkToastHelper;
import app.pay.CommonUtils2;
import app.push.config.UserSwitchConfigSync;
import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.ImageRetryListener;
import com.app.view.ServerFrescoImage;

public class ShowOtherAppDialog {

	/**
	 * Built once when the class loads; used as the data URI of the detail intent.
	 */
	public static String appUrl = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/openapi/dist/index.html");

	public Context context;
	public Dialog dialog;
	/**
	 * Created on the constructing thread's looper; request results are posted here, so the view
	 * updates run on that thread.
	 */
	public Handler handler;
	/**
	 * Visible means a request is in flight, and both request paths return early while it is.
	 */
	public View progressView;
	/**
	 * Set by the first event, so any later events do nothing.
	 */
	public boolean shown = false;

	public ShowOtherAppDialog(Context context) {
		handler = new Handler();
		this.context = context;
		dialog = new MemoryDialog(this.context, R.style.PhoneEmailDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.dialog_show_other_app);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setGravity(Gravity.CENTER);
			lp.x = 0;
			lp.y = 0;
			// The fixed width is converted from 288dp to pixels.
			lp.width = DensityUtil.dp2px(288.0F);
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}

		View cancelView = dialog.findViewById(R.id.cancel_tv);
		View closeView = dialog.findViewById(R.id.img_close);
		View detailView = dialog.findViewById(R.id.txt_other_app_detail);
		View okView = dialog.findViewById(R.id.ok_tv);
		progressView = dialog.findViewById(R.id.progress_wait);

		ServerFrescoImage imageView = (ServerFrescoImage) dialog.findViewById(R.id.img_other_app);
		String shareAnchorIconUrl = imageView.buildUrl("icon_other_app_request.png").toString();
		imageView.displayImage(shareAnchorIconUrl, 0, new ImageRetryListener(imageView, 3,
				"icon_other_app_request.png"));

		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});

		closeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});

		okView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendShareRequest();
			}
		});

		detailView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				ComponentName cn = new ComponentName("com.app.seelive", "com.app.live.activity.AppDetailActivity");
				// Launches an explicit component. The cast below needs context to be an Activity,
				// or this tap throws.
				intent.setComponent(cn);
				intent.setData(Uri.parse(appUrl));
				((Activity) ShowOtherAppDialog.this.context).startActivity(intent);
			}
		});
	}

	public static void requestShareAnchor(ShowOtherAppDialog target) {
		// Does nothing while a switch request is in flight; otherwise it closes the dialog and
		// then sends the cancel request.
		if (target.progressView.getVisibility() == View.VISIBLE) {
			return;
		}

		target.dismissDialog();
		ShareAnchorCancelRequest request = new ShareAnchorCancelRequest(new AppConfig(target));
		HttpManager.getInstance().sendMessage(request);
	}

	public void dismissDialog() {
		// Only a dialog that is showing is dismissed and unregistered, so a second call does
		// nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			EventBus.getDefault().unregister(this);
		}
	}

	public final void sendShareRequest() {
		if (progressView.getVisibility() == View.VISIBLE) {
			return;
		}
		// Setting this before posting blocks repeat taps until the result comes back.
		progressView.setVisibility(View.VISIBLE);

		UserSwitchConfigSync.postRequest("usershareanchoroff", new ResultCallback() {

			@Override
			public void onResult(final int result, final Object resultObj) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						progressView.setVisibility(View.GONE);
						// 1 counts as success; any other value, including an error, keeps the
						// dialog open.
						if (result == 1) {
							dismissDialog();
							PrefsStore.getInstance(AppState.application)
									.setSwipeLive(AccountManager2.INSTANCE.getUserId(), true);
						} else {
							NetworkToastHelper.showNetworkUnstable("ShowOtherAppDialog");
						}
					}
				});
			}
		});
	}

	/**
	 * Greenrobot EventBus calls methods with this name on the main thread.
	 */
	public void onEventMainThread(ShowOtherAppEvent event) {
		if (shown) {
			return;
		}
		shown = true;

		sendShareRequest();
	}

	public static class ShowOtherAppEvent {
	}

}
