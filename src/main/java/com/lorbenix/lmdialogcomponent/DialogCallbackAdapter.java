/*
 * Serves either as a dialog-creation callback or as an engine result callback, and the constructor
 * used decides how the three untyped fields are read. As a creation callback with kind 0, it
 * forwards to a wrapped listener and then, unless flag is set, ties an LMDialogFragment's internal
 * lifecycle to the fragment. With any other kind, it fills in the text of a NewUpLiveDetailsDialog
 * content view and wires its buttons. As a result callback, it stores the returned code on an
 * RtcEngine and reports it if asked.
 */
package com.lorbenix.lmdialogcomponent;

import android.view.View;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.torrovex.video.chat.livedetails.NewUpLiveDetailsDialog;

import java.util.Objects;

import app.guild.DialogButtonClickListener;
import com.lanvitor.rtc.internal.jnibridge.LVJNIBridge.ResultCallback;
import app.live.details.PolicyViolationClickListener;
import app.resources.ResourceProvider;
import app.rtcengine.RtcEngine;

// 创建回调与结果回调的适配器
public final class DialogCallbackAdapter implements LMDialogItem.OnDialogCreateListener, ResultCallback {
    /**
     * Read by casting to an RtcEngine in onResult, to an LMDialogFragment for kind 0, and to a
     * NewUpLiveDetailsDialog for every other kind; a mismatch fails at the cast.
     */
    public final Object host;
    /**
     * Holds a ResultCallback in onResult, the wrapped creation listener (which may be null) for
     * kind 0, and the reason text for other kinds.
     */
    public final Object extra;
    public final boolean flag;
    public final int kind;

    /**
     * Any kind other than 0 selects the live-details branch of onCreate; onResult does not read
     * kind at all.
     */
    public DialogCallbackAdapter(Object parent, boolean z, Object callback, int i2) {
        this.kind = i2;
        this.host = parent;
        this.flag = z;
        this.extra = callback;
    }

    @Override
    public void onResult(Object res) {
        RtcEngine engine = (RtcEngine) this.host;
        boolean notify = this.flag;
        app.api.ResultCallback<Integer> callback = (app.api.ResultCallback<Integer>) this.extra;
        Integer result = (Integer) res;
        Objects.requireNonNull(engine);
        // The code is stored before the check, so a non-zero code still replaces sdkMode. The
        // callback is told only when flag is set, with 0 on success or the failing code otherwise.
        engine.sdkMode = result;
        engine.logInfo("onResult: " + result);
        if (result == 0) {
            if (notify) {
                engine.notifyResult(callback, 0);
            }

        } else {
            if (notify) {
                engine.notifyResult(callback, result);
            }

        }
    }

    @Override
    public void onCreate(LMDialogItem dialog, View content) {
        switch (this.kind) {
            case 0: {
                LMDialogFragment fragment = (LMDialogFragment) this.host;
                LMDialogItem.OnDialogCreateListener listener = (LMDialogItem.OnDialogCreateListener) this.extra;
                boolean waited = this.flag;
                int dialogState = LMDialogFragment.DEFAULT_STATE;
                Objects.requireNonNull(fragment);
                if (listener != null) {
                    // The wrapped listener always runs first, before the lifecycle hookup below,
                    // whatever the flag.
                    listener.onCreate(dialog, content);
                }
                if (!waited) {
                    // 同步内部生命周期，并跟随Fragment的生命周期
                    fragment.proxy.mInternalLifecycleOwner.getLifecycle().addObserver(fragment.lifecycleObserver);
                    fragment.proxy.mInternalLifecycleOwner.syncState();
                    fragment.proxy.mInternalLifecycleOwner.observeParent(fragment.getLifecycle());
                }
                break;
            }
            default: {
                NewUpLiveDetailsDialog dialog1 = (NewUpLiveDetailsDialog) this.host;
                boolean flag = this.flag;
                String reason = (String) this.extra;
                BaseImageView close = null;
                Objects.requireNonNull(dialog1);
                TextView confirm = (TextView) content.findViewById(R.id.ok_tv);
                // flag picks between the learn-more label and the plain confirm label, and the
                // same flag is also handed to the confirm click handler.
                confirm.setText(flag ? R.string.uplive_status_obtained_confirm_learn_more : R.string.uplive_status_obtained_confirm);
                close = (BaseImageView) content.findViewById(R.id.img_close);
                TextView reasonTV = (TextView) content.findViewById(R.id.uplive_status_obtained_reason);
                // The reason string fills the placeholder of the formatted resource text.
                reasonTV.setText(ResourceProvider.getInstance().getString(R.string.uplive_detail_status_obtained_reason, reason));
                confirm.setOnClickListener(new PolicyViolationClickListener(dialog1, flag, dialog));
                close.setOnClickListener(new DialogButtonClickListener(dialog, 11));
                break;
            }
        }
    }

    /**
     * Shortcut for the fragment case; kind is fixed to 0.
     */
    public DialogCallbackAdapter(LMDialogFragment fragment, LMDialogItem.OnDialogCreateListener listener, boolean waited) {
        this.kind = 0;
        this.host = fragment;
        this.extra = listener;
        this.flag = waited;
    }
}
