/*
 * A Runnable holding a target object, an int extra and a branch type; callers post it to a handler
 * so the work runs on that handler's thread. When run, it casts the target to the class its type
 * expects and applies extra to it. Types 0 through 6 each expect a particular target class, and
 * any other type treats the target as an AudioManagerHelper. A target of the wrong class throws
 * ClassCastException. PkChangeReadyListener posts type 0 with a parsed status code.
 */
package pk.obnelia;

import android.media.AudioManager;
import android.view.View;

import app.audio.AudioManagerHelper;
import app.config2.UrlConfig;
import app.config3.H5JsBridge;
import app.error.ErrorReporter;
import app.jsbridge.StatReporter;
import app.listener.IntResultCallback;
import live.pendant.manager.SmallBearManager;
import app.pet.listener.PetResultListener;
import app.ui.toast.ToastUtils;
import app.user.callbacks.NetworkToastHelper;

import com.app.game.pk.rendabex.PKHostControl;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.privacy.PrivacySettingAct$7$RecordScreenCallback;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.activity.ForgetPhonePwdAct$CheckCallback;
import com.app.user.login.view.activity.PhoneVcodeAct;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.pet.PetDialogFragment;
import com.lanvitor.rtc.internal.src.Logging;

public final class PkMainThreadTask implements Runnable {
    /**
     * Selects the branch in run. The constructor takes (target, extra, type), with type in last
     * position.
     */
    public final int type;
    public final Object target;
    /**
     * The int each branch needs, such as a status code, a result code or an audio mode.
     */
    public final int extra;

    public PkMainThreadTask(Object target, int extra, int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Each branch later overwrites this local with extra, so after that point it holds extra
        // and no longer the type.
        int type = this.type;

        switch (type) {
            case 0: {
                PkChangeReadyListener listener = (PkChangeReadyListener) target;
                type = extra;
                // Codes 500 and 10002 also show the match-failure toast. Every code, including the
                // 0 from an unparsable reply, then ends the game countdown and refreshes the PK
                // button with false.
                if (type == 500 || type == 10002) {
                    ToastUtils.showResource(listener.hostControl.hostContext, R.string.rendabex_host_match_faild, 1);
                }

                PKHostControl control = listener.hostControl;
                control.endGameCountDown();
                ((ChatFraUplive) listener.hostControl
                        .listener)
                        .refreshPkButton(false);
                return;
            }
            case 1:
                type = extra;
                // Passes the result code unchanged to the static applyResult of the record-screen
                // callback.
                PrivacySettingAct$7$RecordScreenCallback.applyResult(
                        (PrivacySettingAct$7$RecordScreenCallback) target,
                        type);
                return;
            case 2: {
                H5JsBridge bridge = (H5JsBridge) target;
                type = extra;

                // If the bridge has no callback, the size change is dropped without any effect.
                if (bridge.callback != null) {
                    bridge.callback.changeH5ActEntranceSize2(type);
                }
                return;
            }
            case 3: {
                type = extra;
                ForgetPhonePwdAct$CheckCallback callback = (ForgetPhonePwdAct$CheckCallback) target;
                // Once the owning activity is finishing or destroyed, everything is skipped,
                // including dismissing the loading dialog, so no UI is touched on that activity.
                if (!callback.owner.isFinishing() && !callback.owner.isDestroyed()) {
                    callback.owner.dismissLoadingDialog();

                    // Codes 12005 and 12007 open the verification-code screen using the country,
                    // code and account from the phone layout. Codes 12018, 12001 and 12000 each
                    // report their own message resource. Any other code reports the generic
                    // account error with the code attached.
                    switch (type) {
                        default:
                            ErrorReporter.getInstance().report(R.string.account_error,
                                    new ErrorReporter.ErrorInfo(type));
                            return;
                        case 12018:
                            ErrorReporter.getInstance().report(R.string.account_is_not_registered_hint,
                                    new ErrorReporter.ErrorInfo(type));
                            return;

                        case 12005:
                        case 12007:
                            PhoneVcodeAct.launch(callback.owner,
                                    callback.owner.phoneLayout.getCountryName(),
                                    callback.owner.phoneLayout.getCountryCode(),
                                    callback.owner.phoneLayout.getAccount(),
                                    callback.owner.loginFrom,
                                    1);
                            return;
                        case 12001:
                            ErrorReporter.getInstance().report(R.string.phone_format_error,
                                    new ErrorReporter.ErrorInfo(type));
                            return;
                        case 12000:
                            ErrorReporter.getInstance().report(R.string.email_format_error,
                                    new ErrorReporter.ErrorInfo(type));
                            break;
                    }
                }
                return;
            }
            case 4: {
                ChatFraBase fragment = (ChatFraBase) target;
                type = extra;
                // Continues only when pendingCount2 is 0, extra is exactly 1 and the page is
                // ready. For example, extra 2 or a nonzero pending count returns without showing
                // anything.
                if (fragment.pendingCount2 != 0 || type != 1 || !fragment.isPageReady()) {
                    return;
                }

                VideoDataInfo info = fragment.videoInfo;
                String aid = fragment.inputText;
                String qid = fragment.lastRoomId;
                // Without video info, the dialog opens with an empty URL. Otherwise the URL joins
                // the configured host with the user and live ids, the current account's id and
                // country code, the input text as aid and the last room id as qid.
                fragment.showWebDialog(info == null ? ""
                        : new StringBuilder(UrlConfig.hostUrl() + "/activity/2018/monopoly/dist/index.html?")
                        .append("uid=" + info.userId).append("&liveID=" + info.vid)
                        .append("&muid=" + AccountManager2.INSTANCE.getUserId()).append("&aid=" + aid)
                        .append("&qid=" + qid).append("&country_code=" + AccountManager2.INSTANCE.getCurrentAccount().countryCode)
                        .append("&userActive=0").toString(), null, true, false);
                return;
            }
            case 5: {
                type = extra;
                PetResultListener listener = (PetResultListener) target;
                PetDialogFragment fragment = listener.fragment;
                // The loading indicator is hidden and stopped whether or not the call succeeded.
                fragment.loadingLayout.setVisibility(View.GONE);
                fragment.loadingView.stopRotation();
                // On result 1 the display flag flips and is sent as status 1 when it is now
                // checked and 2 when it is not; for example, true becomes false, sends 2 and files
                // the stat report. Any other result only shows the network-unstable toast.
                if (type == 1) {
                    listener.fragment.displayChecked = (!listener.fragment.displayChecked);
                    int status = listener.fragment.displayChecked ? 1 : 2;

                    SmallBearManager.INSTANCE.updatePetStatus(listener.fragment.anchorUid, 4, status);

                    if (!listener.fragment.displayChecked) {
                        StatReporter.reportActivity(165410);
                    }
                } else {
                    NetworkToastHelper.showNetworkUnstable("PetDialogFragment");
                }

                return;
            }
            case 6:
                type = extra;
                ((IntResultCallback) target).onResult(type);
                return;
            default: {
                AudioManagerHelper helper = (AudioManagerHelper) target;
                int mode = extra;
                // The mode is stored on the helper before any early return, so it is recorded even
                // when the headset or Bluetooth branch takes over routing.
                helper.mode = mode;

                AudioManager audioManager = helper.audioManager;
                // Routing priority: a wired headset comes first, then Bluetooth A2DP. The mode is
                // set on the AudioManager directly only when neither is present.
                if (audioManager != null && audioManager.isWiredHeadsetOn()) {
                    helper.handleWiredHeadset();
                    return;
                }

                audioManager = helper.audioManager;

                // Defaults to false, so a missing AudioManager falls through to the direct mode
                // change, which logs the null manager and returns.
                boolean isBluetoothA2dpOn = false;

                if (audioManager == null) {
                    Logging.d("LVAudioManager", "isBluetoothA2DPsetOn  audioManager is null.");
                } else {
                    isBluetoothA2dpOn = audioManager.isBluetoothA2dpOn();
                }

                if (isBluetoothA2dpOn) {
                    helper.handleBluetoothA2dp();
                    return;
                }

                audioManager = helper.audioManager;
                if (audioManager == null) {
                    Logging.d("LVAudioManager", "changeAudioMode  audioManager is null.");

                    return;
                }

                // Errors from setMode are logged and swallowed, and the final log line still
                // records the requested mode.
                try {
                    audioManager.setMode(mode);
                } catch (Exception e) {
                    Logging.d("LVAudioManager", "changeAudioMode  exception:" + e.getMessage());
                }

                Logging.d("LVAudioManager", "changeAudioMode: " + mode);

                break;
            }
        }
    }
}
