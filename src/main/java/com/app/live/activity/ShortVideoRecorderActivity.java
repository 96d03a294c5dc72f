/*
 * Runs short-video recording: a recorder fragment is added in onCreate, and RecorderHandler
 * messages move the screen through its later steps, such as adding the hidden end fragment, asking
 * for confirmation, removing fragments after a 300 ms delay and returning a VidInfo result. The
 * state field switches from recording to end of recording on the finish message, and screen-off
 * and home-key handling read it. Song fragments, when set, are shown over the recorder, and
 * hideCurrentFragment and onBackPressed walk back through them before the cancel dialog is
 * offered. The activity is registered with EventBus between onCreate and onDestroy and toggles an
 * audio switch on start and stop.
 */
package com.app.live.activity;

import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.appmultilibrary.audio.APPSoundTouch;
import com.app.live.activity.fragment.EditBaseFra;
import com.app.live.activity.fragment.ShortVidEndFra;
import com.app.live.activity.fragment.ShortVidFra;
import com.app.live.activity.fragment.SongLocalMusicFra;
import com.app.live.activity.fragment.SongSearchFra;
import com.app.live.activity.fragment.SongSelectFra;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.security.util.CustomAlertDialog;
import com.app.shortvideo.presenter.VidInfo;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.util.PermissionUtil;
import com.torrovex.video.chat.activity.IMStateMachine;

import app.context.AppState;
import app.live.callback.ShortVideoAddFragListener;
import app.live.callback.ShortVideoCancelListener;
import app.live.callback.ShortVideoDismissListener;
import app.live.callback.ShortVideoRemoveRecordFragTask;
import app.live.callback.ShortVideoRemoveVideoFragTask;
import app.letter.listener2.LetterViewUtils;
import norlalio.PkLiveController;
import app.resources.ResourceProvider;
import app.chat.media.ToastUtil;

import java.lang.ref.WeakReference;

public class ShortVideoRecorderActivity extends BaseActivity {
    public static final int zeroValue = 0;
    /**
     * Message codes read by RecorderHandler; RECORD_TIMEOUT is accepted there but does nothing.
     */
    public static final int HANDLE_MSG_RECORD_FINISH = 1;
    public static final int HANDLE_MSG_RECORD_TIMEOUT = 2;
    public static final int HANDLE_MSG_CANCEL_DIALOG = 3;
    public static final int HANDLE_MSG_VIDEO_FINISH = 4;
    public static final int HANDLE_MSG_DELETE_VID = 5;
    public static final int HANDLE_MSG_DELETE_VID_FINISH = 6;
    public static final int HANDLE_MSG_ADD_VID = 7;
    public static final String PARAM_VID_INFO = "param_vid_info";
    public RecorderHandler handler = new RecorderHandler(this);
    public int state = STATE_RECORDING;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_END_RECORDING = 2;

    public ShortVidFra shortVidFragment = null;

    public ShortVidEndFra shortVidEndFragment = null;

    public SongLocalMusicFra songLocalFragment;

    public SongSearchFra songSearchFragment;

    public SongSelectFra songSelectFragment;
    /**
     * Replaced as a whole by applyMusicInfo; the recorder fragment keeps its own MusicInfo, which
     * that method updates field by field.
     */
    public SongSelectFra.MusicInfo musicInfo = new SongSelectFra.MusicInfo();

    public CustomAlertDialog cancelDialog;
    public int paramType = 1;
    public String shortVideoTag;
    public String shortListTag;
    public int from = 0;

    /**
     * Builds a launch intent without the account, emulator or permission checks of the start
     * methods; the state argument is stored under the from key that initParams reads.
     */
    public static Intent createIntent(Activity from, int paramType, int state) {
        Intent intent = BaseActivity.newIntent(from, ShortVideoRecorderActivity.class);
        intent.putExtra("param_type", paramType);
        intent.putExtra("from", state);
        return intent;
    }

    /**
     * When hasValidAccount returns true the login guide is launched and nothing is started; on a
     * Nox emulator a toast is shown instead. Otherwise the intent carries param_type, from and, if
     * given, the tag, and is started through the camera, microphone and storage permission flow.
     */
    public static void startRecording(Activity fromActivity,
            int paramType, int from, String shortVideoTag) {
        if (AccountManager2.INSTANCE.hasValidAccount()) {
            LoginGuideDialog.launch(fromActivity, "13");
            return;
        }
        if (CommonsSDK.isNoxLauncher()) {
            ToastUtil.showToastRes(AppState.application, R.string.cannot_uplive_on_simulator, 3000);
            return;
        }
        Intent intent = LetterViewUtils.createIntentWithExtra(fromActivity, ShortVideoRecorderActivity.class, "param_type", paramType);
        intent.putExtra("from", from);
        if (shortVideoTag != null) {
            intent.putExtra("shortVideoTag", shortVideoTag);
        }
        PermissionUtil.startActivityWithPermissions(fromActivity, intent, PermissionUtil.cameraMicStoragePermissions, null);
    }

    /**
     * Same checks as startRecording, but the intent carries only param_type and the result comes
     * back under requestCode; HANDLE_MSG_VIDEO_FINISH fills it with a VidInfo under
     * PARAM_VID_INFO.
     */
    public static void startRecordingForResult(Activity fromActivity, int requestCode, int paramType) {
        if (AccountManager2.INSTANCE.hasValidAccount()) {
            LoginGuideDialog.launch(fromActivity, "13");
            return;
        }
        if (CommonsSDK.isNoxLauncher()) {
            ToastUtil.showToastRes(AppState.application, R.string.cannot_uplive_on_simulator, 3000);
            return;
        }
        Intent intent = LetterViewUtils.createIntentWithExtra(fromActivity, ShortVideoRecorderActivity.class, "param_type", paramType);
        PermissionUtil.startActivityForResultWithPermissions(fromActivity, intent, PermissionUtil.cameraMicStoragePermissions, null, requestCode);
    }

    /** Leaves the recorder; any result was set on the launching intent before. */
    public void exitPage() {
        finish();
    }

    public final void showCancelDialog() {
        // A dialog already showing is left alone, so repeated back presses or
        // HANDLE_MSG_CANCEL_DIALOG messages never stack two dialogs.
        if (cancelDialog == null || !cancelDialog.isShowing()) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
            builder.params.message = getString(R.string.cancel_recording);
            builder.setPositiveButtonText(ResourceProvider.getInstance().getString(R.string.cancel).toUpperCase(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (shortVidFragment != null) {
                        shortVidFragment.reportRecordEvent(2);
                    }
                    // finish only schedules the teardown, so the fragment can still report its
                    // stat after exitPage returns.
                    exitPage();
                    if (shortVidFragment != null) {
                        shortVidFragment.reportStat(100);
                    }
                }
            });
            builder.setNegativeButtonText(ResourceProvider.getInstance().getString(R.string.keep).toUpperCase(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // cancelDialog is nulled both here and in the dismiss listener; either way the
                    // next showCancelDialog call builds a fresh dialog.
                    cancelDialog.dismiss();
                    cancelDialog = null;
                    if (shortVidFragment != null) {
                        shortVidFragment.reportStat(2);
                    }
                }
            });
            cancelDialog = builder.create();
            cancelDialog.dismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelDialog = null;
                }
            };
            cancelDialog.show();
        }
    }

    /**
     * Delivered by EventBus on the main thread while this activity is registered, from onCreate to
     * onDestroy; any non-null EmptyHolder2 closes the recorder.
     */
    public void onEventMainThread(ShortVidFra.EmptyHolder2 emptyHolder) {
        if (emptyHolder != null) {
            exitPage();
        }
    }

    @Override
    public void handleScreenOff() {
        super.handleScreenOff();
        // Pausing is limited to the recording state; once HANDLE_MSG_RECORD_FINISH has set
        // STATE_END_RECORDING, screen-off and the home key leave the fragment alone.
        if (state == STATE_RECORDING && shortVidFragment != null) {
            shortVidFragment.pauseRecording();
        }
    }

    @Override
    public void dealHomeKey() {
        super.dealHomeKey();
        if (state == STATE_RECORDING && shortVidFragment != null) {
            shortVidFragment.pauseRecording();
        }
    }

    @Override
    public boolean initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            paramType = intent.getIntExtra("param_type", 1);
            from = intent.getIntExtra("from", 0);
            shortVideoTag = intent.getStringExtra("shortVideoTag");
            shortListTag = intent.getStringExtra("shortListTag");
        }
        return super.initParams();
    }

    @Override
    public void onBackPressed() {
        // Back first steps out of any visible song fragment; only when none is visible does it ask
        // whether to cancel recording.
        if (!hideCurrentFragment(true)) {
            showCancelDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sound processing threading is set up before the layout and fragments are created, and
        // the screen is kept on while this window is shown.
        APPSoundTouch.initThreading();
        setContentView(R.layout.activity_shortvideo_recoder);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initParams();
        // The recorder fragment is always created, so later code may dereference shortVidFragment,
        // but it is attached only when the activity is not already finishing.
        shortVidFragment = ShortVidFra.newInstance(paramType, from, shortVideoTag, shortListTag);
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_root, shortVidFragment).commitAllowingStateLoss();
        }

        EventBus.getDefault().register(this);
        // Releases the shared PK live controller before recording starts.
        PkLiveController.getInstance().release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Each song fragment exists only after it was opened, so every release is guarded by a
        // null check on the fragment and on its engine or repository.
        if (songLocalFragment != null) {
            if (songLocalFragment.tailorEngine != null) {
                songLocalFragment.tailorEngine.release();
            }
        }
        if (songSelectFragment != null) {
            if (songSelectFragment.musicRepository != null) {
                songSelectFragment.musicRepository.release();
            }
        }
        if (songSearchFragment != null) {
            if (songSearchFragment.tailorEngine != null) {
                songSearchFragment.tailorEngine.release();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("param_type", paramType);
            outState.putInt("from", from);
            outState.putString("shortVideoTag", shortVideoTag);
            outState.putString("shortListTag", shortListTag);
        }
        // When getFragmentsTag returns a non-empty key, that entry is dropped from the saved
        // bundle after the superclass has written it.
        String fragmentTag = getFragmentsTag();
        if (!TextUtils.isEmpty(fragmentTag) && outState != null) {
            outState.remove(fragmentTag);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            paramType = savedInstanceState.getInt("param_type");
            from = savedInstanceState.getInt("from");
            shortVideoTag = savedInstanceState.getString("shortVideoTag");
            shortListTag = savedInstanceState.getString("shortListTag");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Close is posted on start and Open on stop, so the switch stays closed for as long as the
        // recorder is started.
        EventBus.getDefault().post(IMStateMachine.AudioSwitch.Close);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().post(IMStateMachine.AudioSwitch.Open);
    }

    // Hides the visible song fragment; returns false when none of them is shown.
    public boolean hideCurrentFragment(boolean stepBack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        EditBaseFra hideFragment;
        BaseFra showFragment;
        // Only one song fragment is handled per call, checked in the order select, local, search.
        // Select always goes back to the recorder. For local, stepBack true slides the select list
        // back in, while false shows the recorder with no custom animation. Search shows local on
        // stepBack and the recorder otherwise.
        if (songSelectFragment != null && songSelectFragment.isVisible()) {
            hideFragment = songSelectFragment;
            showFragment = shortVidFragment;
            transaction.setCustomAnimations(0, R.anim.chat_giftbar_hide);
        } else if (songLocalFragment != null && songLocalFragment.isVisible()) {
            hideFragment = songLocalFragment;
            if (stepBack) {
                transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out);
                showFragment = songSelectFragment;
            } else {
                showFragment = shortVidFragment;
            }
        } else {
            if (songSearchFragment == null || !songSearchFragment.isVisible()) {
                return false;
            }
            hideFragment = songSearchFragment;
            showFragment = stepBack ? songLocalFragment : shortVidFragment;
        }
        // onBackExit is called only for a back step, not when the song screens are closed straight
        // to the recorder.
        if (stepBack) {
            hideFragment.onBackExit();
        }
        transaction.hide(hideFragment).show(showFragment).commitAllowingStateLoss();
        return true;
    }

    public static class RecorderHandler extends Handler {
        /**
         * The weak reference lets messages that arrive after the activity has been collected be
         * dropped by the null check in handleMessage.
         */
        public WeakReference<ShortVideoRecorderActivity> activityRef = null;

        public RecorderHandler(ShortVideoRecorderActivity activity) {
            activityRef = new WeakReference<ShortVideoRecorderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShortVideoRecorderActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case HANDLE_MSG_RECORD_FINISH:
                    // The end fragment is added and then hidden in a second transaction, so it
                    // exists in the manager but stays invisible until HANDLE_MSG_DELETE_VID_FINISH
                    // shows it.
                    activity.state = STATE_END_RECORDING;
                    int paramType = activity.paramType;
                    ShortVidEndFra fragment = new ShortVidEndFra();
                    Bundle params = new Bundle();
                    params.putInt("param_type", paramType);
                    fragment.setArguments(params);
                    activity.shortVidEndFragment = fragment;
                    if (!activity.isFinishing()) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        fragmentManager.beginTransaction().add(R.id.layout_root, activity.shortVidEndFragment).commitAllowingStateLoss();
                        fragmentManager.beginTransaction().hide(activity.shortVidEndFragment).commitAllowingStateLoss();
                    }
                    break;
                case HANDLE_MSG_RECORD_TIMEOUT:
                    break;
                case HANDLE_MSG_CANCEL_DIALOG:
                    activity.showCancelDialog();
                    break;
                case HANDLE_MSG_VIDEO_FINISH:
                    // msg.obj must be a VidInfo; it is put on the intent that launched this
                    // activity, which is returned with RESULT_OK before closing.
                    VidInfo result = (VidInfo) msg.obj;
                    Intent data = activity.getIntent();
                    data.putExtra(PARAM_VID_INFO, result);
                    activity.setResult(RESULT_OK, data);
                    activity.exitPage();
                    break;
                case HANDLE_MSG_DELETE_VID:
                    // The removal task runs on the main handler 300 ms later rather than inside
                    // this message.
                    activity.mainHandler.postDelayed(new ShortVideoRemoveVideoFragTask(activity), 300);
                    break;
                case HANDLE_MSG_DELETE_VID_FINISH:
                    if (activity.shortVidEndFragment != null) {
                        if (!activity.isFinishing()) {
                            activity.getSupportFragmentManager().beginTransaction().show(activity.shortVidEndFragment).commitAllowingStateLoss();
                        }
                    }
                    // The end fragment is shown first, and the recorder-fragment removal task
                    // follows 300 ms later.
                    activity.mainHandler.postDelayed(new ShortVideoRemoveRecordFragTask(activity), 300);
                    break;
                case HANDLE_MSG_ADD_VID:
                    // Asks for confirmation; the delete, cancel and dismiss handlers each receive
                    // this activity.
                    CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
                    builder.setMessage(R.string.del_vid);
                    builder.setPositiveButton(R.string.delete, new ShortVideoAddFragListener(activity));
                    builder.setNegativeButton(R.string.cancel, new ShortVideoCancelListener(activity));
                    CustomAlertDialog dialog = builder.create();
                    dialog.dismissListener = new ShortVideoDismissListener(activity);
                    dialog.show();
                    break;
                default:
            }
        }

    }

    /**
     * Requires shortVidFragment, which onCreate always sets. With background music the cover goes
     * on the music button, and cover, type and, when non-null, name are copied into the fragment's
     * MusicInfo, with originalOnly forced to true and hasBgm left as it was. Without it all five
     * fields are copied, nulls included, and the button is re-enabled.
     */
    public void applyMusicInfo(SongSelectFra.MusicInfo musicInfo) {
            this.musicInfo = musicInfo;
            if (musicInfo.hasBgm) {
                shortVidFragment.musicButton.displayImage(musicInfo.coverUrl, R.drawable.logo, null);
                SongSelectFra.MusicInfo info = shortVidFragment.musicInfo;
                info.coverUrl = musicInfo.coverUrl;
                if (musicInfo.name != null) {
                    info.name = musicInfo.name;
                }
                info.extraType = musicInfo.extraType;
                info.originalOnly = true;
            } else {
                SongSelectFra.MusicInfo info = shortVidFragment.musicInfo;
                info.coverUrl = musicInfo.coverUrl;
                info.name = musicInfo.name;
                info.extraType = musicInfo.extraType;
                info.originalOnly = musicInfo.originalOnly;
                info.hasBgm = musicInfo.hasBgm;
                shortVidFragment.musicButton.setEnabled(true);
            }
    }
}
