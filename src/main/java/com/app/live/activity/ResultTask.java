/*
 * Handles the room-config reply for a live start on the UI thread, after ResultCallback posts it.
 * A LiveRoomConfig result is saved to preferences and stored in the activity field chosen by the
 * callback's type. What happens next depends on the reply's own type: 1 moves to the prepare
 * screen and may start pushing, 1005 and 1008 show error or ban dialogs, and any other type
 * reports a network error and finishes. A null result or a JSON string ends the activity after an
 * error message or, for status 4101, a toast. All state read and written here lives on the
 * UpLiveActivity the callback holds.
 */
package com.app.live.activity;

import android.text.TextUtils;

import app.context.AppState;

import com.app.live.activity.fragment.DymanicMultiVcallPrepareSelectAdapter;
import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.account.UserForbidBO;
import com.app.user.login.view.ui.ForbidUserDialog;

import app.chat.media.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import app.live.callback.LiveRoomConfig;
import app.live.callback.UpLiveShowDialogTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.PrefsStore;

import app.resources.ResourceProvider;

import app.layout.FoldItemInfo;

import app.user.callbacks.NetworkToastHelper;

public class ResultTask implements Runnable {
    public final ResultCallback callback;
    public final int code;
    public final Object result;

    public ResultTask(ResultCallback callback, Object result, int code) {
        this.callback = callback;
        this.result = result;
        this.code = code;
    }

    @Override
    public void run() {
        // The task runs after the reply arrives, so a finishing or destroyed activity is left
        // untouched and nothing below runs.
        if (!this.callback.activity.isFinishing() && !this.callback.activity.isDestroyed()) {
            // 8 is View.GONE, which hides the loading area before any of the outcomes below.
            this.callback.activity.loadingArea.setVisibility(8);
            this.callback.activity.markPushStep(3);
            UpLiveActivity upLiveActivity;
            if (this.result != null && (this.result instanceof LiveRoomConfig)) {
                LiveRoomConfig liveInfo = (LiveRoomConfig) this.result;
                PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                // The url is written twice under the same key: once through the editor and once
                // through saveString.
                prefsStore.editor.putString("up_live_last_vid", liveInfo.url);
                prefsStore.saveString("up_live_last_vid", liveInfo.url);
                // The session's tag and type are updated only when a session exists; the stored
                // config does not depend on it.
                if (this.callback.activity.liveSession != null) {
                    this.callback.activity.liveSession.tag = liveInfo.tag;
                    this.callback.activity.liveSession.type = this.callback.type;
                }
                // Callback types 2, 8, 10 and 11 each fill their own config field; every other
                // type, including 1 and 6, fills normalLiveInfo.
                if (this.callback.type == 2) {
                    this.callback.activity.gameLiveInfo = liveInfo;
                } else if (this.callback.type == 8) {
                    this.callback.activity.multiBeamLiveInfo = liveInfo;
                    if (this.callback.activity.beamSeats == null) {
                        // The first reply creates beamSeats as a copy of the sticker map; later
                        // replies clear and refill the same map object instead of replacing it.
                        this.callback.activity.beamSeats = new HashMap(this.callback.activity.multiBeamLiveInfo.stickerMap);
                    } else {
                        this.callback.activity.beamSeats.clear();
                        this.callback.activity.beamSeats.putAll(this.callback.activity.multiBeamLiveInfo.stickerMap);
                    }
                    UpLivePrepareFragment prepareFragment = this.callback.activity.prepareFragment;
                    if (prepareFragment != null) {
                        DymanicMultiVcallPrepareSelectAdapter adapter = prepareFragment.multiSelectAdapter;
                        int selectedId = prepareFragment.restoreBeamIndex;
                        // Items follow the HashMap's iteration order, which is unspecified, and
                        // the restored index is matched against a position in that order.
                        adapter.items = new ArrayList<>(this.callback.activity.beamSeats.values());
                        FoldItemInfo selectedItem = null;
                        // If the restored beam index is past the new list, nothing is marked
                        // selected and selectedItem is set to null.
                        if (selectedId != -1) {
                            for (int i = 0; i < adapter.items.size(); i++) {
                                FoldItemInfo item = adapter.items.get(i);
                                if (i == selectedId) {
                                    item.expanded = true;
                                    selectedItem = item;
                                    break;
                                }
                            }
                        } else {
                            // No previous selection: select the first item.
                            adapter.items.get(0).expanded = true;
                            selectedItem = adapter.items.get(0);
                        }
                        adapter.notifyDataSetChanged();
                        // dynamicLayout is set after the adapter refresh to the item marked above,
                        // or to null.
                        prepareFragment.dynamicLayout = selectedItem;
                    }
                } else if (this.callback.type == 10) {
                    this.callback.activity.audioLiveInfo = liveInfo;
                } else if (this.callback.type == 11) {
                    this.callback.activity.goldGameLiveInfo = liveInfo;
                } else {
                    this.callback.activity.normalLiveInfo = liveInfo;
                }
                upLiveActivity = this.callback.activity;
                // roomVisible is copied for every callback type before the reply type is examined.
                upLiveActivity.roomVisible = liveInfo.visible;
                // Both branches for reply type 1 return, so the checks after this block only see
                // other reply types.
                if (liveInfo.type == 1) {
                    // An empty title leads to the prepare screen; for callback types 1 and 6 the
                    // camera preview is first resized to the activity's preview size when a
                    // recorder exists.
                    if (TextUtils.isEmpty(liveInfo.title)) {
                        if (this.callback.type == 1 || this.callback.type == 6) {
                            int width = UpLiveActivity.getPreviewWidth(this.callback.activity);
                            int height = UpLiveActivity.getPreviewHeight(this.callback.activity);
                            if (this.callback.activity.recordClient != null) {
                                this.callback.activity.recordClient.changeCameraPreviewSize(width, height);
                            }
                        }
                        this.callback.activity.switchToPrepareFragment();
                        return;
                    } else {
                        // With a title present the prepare fragment is set up first, and it is
                        // shown only if a start was already requested.
                        this.callback.activity.setupPrepareFragment(this.callback.activity.prepareFragment);
                        if (this.callback.activity.startRequested) {
                            this.callback.activity.switchToPrepareFragment();
                        }
                        // Starting happens only when the account's live flag is set and the
                        // activity allows it. A game-type launch (nonzero liveGameType) starts at
                        // once; otherwise an auto-PK vid or startFrom 16 starts through the prepare
                        // fragment.
                        if (UpLiveActivity.isLiveFlagSet(AccountManager2.INSTANCE.getCurrentAccount().liveFlag) && this.callback.activity.canStartLive()) {
                            if (this.callback.activity.liveGameType != 0) {
                                this.callback.activity.removeUploadCoverFragment();
                                this.callback.activity.startPush();
                            } else if (!TextUtils.isEmpty(this.callback.activity.autoPkVid) || this.callback.activity.source == 16) {
                                this.callback.activity.removeUploadCoverFragment();
                                this.callback.activity.prepareFragment.onStartClick();
                            }
                        }
                        upLiveActivity = this.callback.activity;
                        // When the current config is enabled, a dialog task is posted to the main
                        // handler to run 200 ms later instead of inline.
                        if (upLiveActivity.getCurrentLiveInfo() != null && upLiveActivity.getCurrentLiveInfo().enabled) {
                            upLiveActivity.mainHandler.postDelayed(new UpLiveShowDialogTask(upLiveActivity), 200);
                            return;
                        }
                        return;
                    }
                }
                // Type 1005 (server overload) shows the activity's server error dialog with the
                // original result code.
                if (liveInfo.type == 1005) {
                    UpLiveActivity.showServerErrorDialog(this.callback.activity, this.code);
                } else if (liveInfo.type == 1008) {
                    // The server's description becomes the ban reason; a text is built only when
                    // it is empty.
                    String reason = liveInfo.description;
                    // TimeLimit defaults to 2 and is replaced by the ban's forbidType only when
                    // that is positive.
                    int TimeLimit = 2;
                    if (TextUtils.isEmpty(reason)) {
                        long j;
                        // The expiry comes from the activity's current config, not from this
                        // reply; with no current config it counts as 0.
                        LiveRoomConfig liveInfo2 = this.callback.activity.getCurrentLiveInfo();
                        if (liveInfo2 != null) {
                            j = liveInfo2.expireTime;
                        } else {
                            j = 0;
                        }
                        // -1 means the ban never expires; otherwise the remaining seconds are shown as days
                        if (j == -1) {
                            reason = ResourceProvider.getInstance().formatString(R.string.admin_uplive_forbid_forever, AccountManager2.INSTANCE.getCurrentAccount().uid, AccountManager2.INSTANCE.getCurrentAccount().nickname);
                        } else {
                            // Float division rounded up: 90000 seconds gives 1.04, so 2 days; 0
                            // gives 0, which the check below raises to 1.
                            int restDays = (int) Math.ceil(((float) j) / 86400.0f);
                            if (restDays < 1) {
                                restDays = 1;
                            }
                            String strRest = (restDays + ResourceProvider.getInstance().getString(R.string.guard_days));
                            reason = ResourceProvider.getInstance().formatString(R.string.admin_uplive_forbid_day, AccountManager2.INSTANCE.getCurrentAccount().uid, AccountManager2.INSTANCE.getCurrentAccount().nickname, strRest);
                        }
                    }
                    // The reason is written into the ban object before that object is handed to
                    // the dialog.
                    liveInfo.getUserForbid().reason = reason;
                    UpLiveActivity upLiveActivity2 = this.callback.activity;
                    UserForbidBO userForbid = liveInfo.getUserForbid();
                    if (userForbid.forbidType > 0) {
                        TimeLimit = userForbid.forbidType;
                    }
                    new ForbidUserDialog(upLiveActivity2, userForbid, TimeLimit).show();
                } else {
                    // Any other reply type is treated as a network failure with tag "1" and closes
                    // the activity.
                    NetworkToastHelper.showNetworkError("UpLiveActivity", "1");
                    this.callback.activity.finish();
                }
            } else if (this.result == null) {
                // A null result uses tag "0", as do the JSON fallbacks below.
                NetworkToastHelper.showNetworkError("UpLiveActivity", "0");
                this.callback.activity.finish();
            } else {
                // A non-null result that is not a LiveRoomConfig is cast to String and read as
                // JSON; every outcome here finishes the activity.
                try {
                    // status 4101: a game live is already running on the web
                    if (new JSONObject((String) this.result).optInt("status") == 4101) {
                        ToastUtil.showToastRes(AppState.application, R.string.game_has_live_on_web, 1000);
                        this.callback.activity.finish();
                    } else {
                        NetworkToastHelper.showNetworkError("UpLiveActivity", "0");
                        this.callback.activity.finish();
                    }
                } catch (JSONException e) {
                    // Unparseable text gets the same network error and finish as an unknown
                    // status.
                    e.printStackTrace();
                    NetworkToastHelper.showNetworkError("UpLiveActivity", "0");
                    this.callback.activity.finish();
                }
            }
        }
    }
}
