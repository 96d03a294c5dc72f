/*
 * Shows a pay prompt for a paid live broadcast and forwards the user's choice to a
 * PaidBroadcastDialogCallback held in listener. The constructor builds the untitled, transparent
 * window, binds the views and routes clicks and key events back into this class. A pay tap runs an
 * account check, a 500 ms debounce and a network check, then sends a PaidPasswordRequest for the
 * player fragment's current video. The close icon and the back key both dismiss the dialog and
 * report through onPaidResult, with false for the icon and true for the back key.
 */
package com.app.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.context.AppState;
import app.dialog.bind.PaidImageLoadListener;
import app.dialog3.MemoryDialog;
import app.live.callback.PaidBroadcastDialogCallback;
import app.live.callback.PaidPayResultCallback;
import app.holder.PaidLiveHelper;
import app.holder.PaidPasswordRequest;
import app.holder.PasswordResultCallback;
import app.ui.toast.ToastUtils;
import com.app.common.http.HttpManager;
import com.app.common.util.NetworkUtil;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;

import app.resources.ResourceProvider;

public class PaidLiveBroadcastDialog extends MemoryDialog implements View.OnClickListener, DialogInterface.OnKeyListener {

    public static final int DEFAULT_COUNT = 0;

    public TextView payText;
    public TextView viewedCountText;
    public TextView durationText;
    public TextView titleText;
    public TextView descriptionText;
    public TextView goldCountText;
    public FrescoImageWarpper avatarBgImage;
    public FrescoImageWarpper avatarImage;
    public LMCommonImageView closeImage;
    public TextView durationDescriptionText1;
    public TextView durationDescriptionText2;
    public TextView fixText;

    public PaidLiveListener listener;

    public Context context;

    public long lastClickTime = 0L;

    /**
     * The window is set up and the layout inflated here, so the public view fields are non-null as
     * soon as construction returns.
     */
    public PaidLiveBroadcastDialog(@NonNull Context context) {
        super(context);
        // The window feature has to be requested before setContentView; Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.paid_live_broadcast_dialog);
        // With outside taps ignored, the close icon and the back key are the only ways out, and
        // each of them notifies the listener.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_drawable);
        this.context = context;

        payText = findViewById(R.id.tv_paid_live_pay);
        viewedCountText = findViewById(R.id.tv_paid_live_viewed_number);
        durationText = findViewById(R.id.tv_paid_live_duration);
        titleText = findViewById(R.id.tv_paid_live_title);
        descriptionText = findViewById(R.id.tv_paid_live_description);
        goldCountText = findViewById(R.id.tv_paid_live_golden_count);
        avatarBgImage = findViewById(R.id.iv_paid_live_avatar_bg);
        avatarImage = findViewById(R.id.iv_paid_live_avatar);
        closeImage = findViewById(R.id.iv_paid_live_close);
        durationDescriptionText1 = findViewById(R.id.tv_paid_live_duration_description1);
        durationDescriptionText2 = findViewById(R.id.tv_paid_live_duration_description2);
        fixText = findViewById(R.id.tv_paid_live_fix_text);

        closeImage.setOnClickListener(this);
        payText.setOnClickListener(this);
        setOnKeyListener(this);
    }

    public static void loadDefaultAvatar(PaidLiveBroadcastDialog dialog) {
        CommonsSDK.loadImageSimple("res://" + dialog.context.getPackageName() + "/" + R.drawable.recommend_card_default_avatar,
                new PaidImageLoadListener(dialog));
    }

    @Override
    public void onClick(View v) {
        if (v == payText) {
            // When hasValidAccount returns true, the login guide is shown instead, but only if the
            // context is an Activity. The tap then ends without sending a request.
            if (AccountManager2.INSTANCE.hasValidAccount()) {
                if (this.context instanceof Activity) {
                    LoginGuideDialog.launch((Activity) this.context, "");
                }

                return;
            }

            // ignore repeated taps within 500 ms
            if (Math.abs(SystemClock.uptimeMillis() - lastClickTime) < 500) {
                return;
            }
            // lastClickTime changes only on accepted taps. With a tap accepted at 10,000 ms, a tap
            // at 10,300 gives 300 < 500 and is dropped, and a tap at 10,600 gives 600 and goes
            // through.
            lastClickTime = SystemClock.uptimeMillis();

            if (listener != null) {
                // listener is declared as the empty PaidLiveListener, but this cast requires the
                // assigned object to be a PaidBroadcastDialogCallback; any other type throws
                // ClassCastException here.
                PaidBroadcastDialogCallback callback = (PaidBroadcastDialogCallback) listener;
                AppState.getContext();
                // Without a connection, only a toast is shown on the fragment's activity and no
                // request is built.
                if (!NetworkUtil.isNetworkConnected()) {
                    ToastUtils.showText(callback.fragment.getActivity(), ResourceProvider.getInstance().getString(R.string.message_for_network_error), 0);
                } else {
                    LiveVideoPlayerFragment fragment = callback.fragment;
                    Handler handler = fragment.mBaseHandler;
                    // The request's result listener pairs a helper built on the fragment's
                    // mBaseHandler with a PaidPayResultCallback that wraps the dialog callback.
                    // The request itself carries only the current video id.
                    PaidLiveHelper poster = new PaidLiveHelper(handler);
                    String videoId = fragment.videoInfo.vid;
                    PaidPayResultCallback resultCallback = new PaidPayResultCallback(callback);
                    PasswordResultCallback resultListener = new PasswordResultCallback(poster, resultCallback);
                    PaidPasswordRequest request = new PaidPasswordRequest(videoId, resultListener);
                    HttpManager.getInstance().sendMessage(request);
                }
            }
        } else if (v == closeImage) {
            // The dialog is dismissed before the callback runs. onPaidResult(false) marks a
            // close-icon tap, while the back key passes true.
            dismiss();
            if (listener != null) {
                ((PaidBroadcastDialogCallback) listener).onPaidResult(false);
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A true return consumes the back key, so the dialog's default cancel handling does not
        // run as well. Any other key returns false and is handled normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if (listener != null) {
                ((PaidBroadcastDialogCallback) listener).onPaidResult(true);
            }

            return true;
        }
        return false;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * An empty interface used only as the declared type of listener; the click and key code casts
     * it to PaidBroadcastDialogCallback.
     */
    public interface PaidLiveListener {

    }
}
