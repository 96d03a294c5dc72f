/*
 * Handles clicks in the beam boost dialog, and the kind fixed at construction chooses the action.
 * Kind 0 moves the dialog to state 1, and kind 1 and any unlisted kind refresh. Kind 2 moves it to
 * state 3, opens a bottom web panel and reports exposure 51. Kind 3 sends a boost: after the
 * session checks it disables the button, then either sends at once in voice mode or asks first
 * through SimpleDialog1, and SelneVelResultConsumer re-enables the button when a result arrives.
 */
package listeners;

import android.text.Editable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.callback.DensityUtil;
import app.resources.ResourceProvider;

import com.app.live.boost.uplive.BoostSimpleDialogCallback;
import com.app.live.boost.uplive.SimpleDialog1;
import com.app.live.boost.uplive.UpLiveBeamBoostDialog;
import com.app.live.boost.uplive.UpLiveBeamBoostManager;
import com.app.live.boost.view.CommonWebViewDialog;
import com.app.livesdk.R;
import com.torrovex.video.chat.activity.UpliveAliveChecker;
import com.torrovex.video.chat.vcall.sevencontrol.SevenVcallControl;

public final class BeamBoostClickListener implements View.OnClickListener {

    public final int kind;
    public final UpLiveBeamBoostDialog target;

    public BeamBoostClickListener(UpLiveBeamBoostDialog target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        boolean flag = true;
        switch (kind) {
            case 0: {
                UpLiveBeamBoostDialog target = this.target;
                target.onStateChanged(target.dialogState, 1);
                break;
            }
            case 1: {
                this.target.onRefreshClick();
                break;
            }
            case 2: {
                UpLiveBeamBoostDialog target2 = this.target;
                target2.onStateChanged(target2.dialogState, 3);
                UpLiveBeamBoostManager manager = target2.session;
                // The panel needs a FragmentActivity for its fragment manager, so without one it
                // is skipped, though the state change above and the exposure report below still
                // happen.
                if (manager != null && manager.activity instanceof FragmentActivity) {
                    CommonWebViewDialog.H5Param.H5ParamBuilder builder = new CommonWebViewDialog.H5Param.H5ParamBuilder();
                    builder.tag = "BeamCallDescriptionPanel";
                    builder.url = UpLiveBeamBoostManager.BEAM_BOOST_PAGE_PATH;
                    builder.showTitle = false;
                    builder.transparentBackground = true;
                    builder.height = DensityUtil.dp(450.0f);
                    builder.gravity = CommonWebViewDialog.H5Param.Gravity.BOTTOM;
                    CommonWebViewDialog.newInstance(new CommonWebViewDialog.H5Param(builder), manager)
                            .show(((FragmentActivity) manager.activity).getSupportFragmentManager(), "CommonWebViewDialog");
                }
                UpLiveBeamBoostManager session = target2.session;
                if (session != null) {
                    session.reportBeamExposure(51, "1");
                }
                break;
            }
            case 3: {
                UpLiveBeamBoostDialog target3 = this.target;
                UpLiveBeamBoostManager manager = target3.session;
                // Without both a session and a loader the click does nothing, and the button stays
                // enabled.
                if ((manager != null) && target3.loader != null) {
                    // An ongoing boost is checked first, so isBoostEnabled with boostStage 0 shows
                    // only the ongoing toast. With no boost running, boostStage 0 shows the
                    // insufficient toast and boostStage 2 goes on to send.
                    if (manager.isBoostEnabled) {
                        target3.showToast(ResourceProvider.getAppContext().getString(R.string.beam_boost_boost_last_time_ongoing));
                    } else if (manager.boostStage <= 0) {
                        target3.showToast(ResourceProvider.getAppContext().getString(R.string.beam_boost_boost_insufficient_frequency));
                    } else {
                        Editable text = target3.inputEdit.getText();
                        // A null Editable becomes an empty message, so the request never gets null
                        // text.
                        String message = text != null ? text.toString() : "";

                        // The button stays disabled until SelneVelResultConsumer re-enables it,
                        // which blocks duplicate requests.
                        view.setEnabled(!flag);
                        String inputText = target3.inputText;
                        SelneVelResultConsumer resultConsumer = new SelneVelResultConsumer(target3, view);
                        BeamBoostHost callback = manager.callback;
                        // With no host callback, accept(false) runs at once, so the button is
                        // re-enabled and nothing is sent.
                        if (callback != null) {
                            UpliveAliveChecker aliveChecker = (UpliveAliveChecker) callback;
                            SevenVcallControl vcallControl = aliveChecker.uplive.vcallControl;
                            // In voice mode no confirmation is asked: the request goes out with
                            // inputText and the typed message, and exposure 49 is reported.
                            // VCallJoinConsumer sends the same pair after a confirmed switch.
                            if (vcallControl != null && vcallControl.isVoiceMode()) {
                                manager.sendBeamRequest(inputText, message, resultConsumer);
                                manager.reportBeamExposure(49, "1");
                            } else if (manager.activity instanceof FragmentActivity) {
                                SimpleDialog1.newInstance(new BoostSimpleDialogCallback(manager, inputText, message, resultConsumer))
                                        .show(((FragmentActivity) manager.activity).getSupportFragmentManager(), "beamBoost_simple1");
                            }
                        } else {
                            resultConsumer.accept(false);
                        }
                    }
                }

                break;
            }
            default: {
                this.target.onRefreshClick();
            }
        }
    }
}
