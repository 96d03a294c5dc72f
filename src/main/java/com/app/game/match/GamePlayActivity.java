/*
 * Hosts the H5 game played after a match. start2 passes the match result and the GameBean.
 * onCreate joins a live room keyed by the match's roomId and loads the game URL into a WebView
 * with a MatchWebBridge. Results arrive in showResultDialog, which keeps a running score and
 * chooses the replay button's look from rivalLeft, replayRequested, replayLocked and the error
 * code. onRemoteVideoEnd records that the rival left. onClick handles replay, leaderboard, closing
 * the result dialog and the exit dialog's buttons. Back presses are debounced through the static
 * lastBackPressTime.
 */
package com.app.game.match;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.http.HttpManager;
import com.app.common.util.NetworkUtil;
import com.app.common.webview.LiveWebView;
import com.app.game.match.dao.GameBean;
import com.app.game.match.message.GameMatchConstants$MatchSuccessBean;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.notification.H5DialogFragment;
import com.app.user.account.AccountManager2;
import com.app.user.anchorcard.view.AnchorDialog;
import com.app.util.PermissionUtil;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;

import java.net.URLDecoder;
import java.util.HashMap;

import gamecallback.OnceMoreCallback;

import app.weldadex.OnceMoreRequest;

import gamematch.GameWebViewClient;

import app.jsbridge.AppFileAuthority;

import gamematch2.MatchResultHandler;

import de.greenrobot.event.EventBus;

import app.config3.AppConfig;

import app.pay.CommonUtils2;

public class GamePlayActivity extends BaseActivity implements MatchWebBridge.BridgeListener, View.OnClickListener,
    MatchResultHandler.MatchFlowCallback, CommonIMLive.Delegate, GameResultDialog.Callback2 {

    /**
     * Base address of the leaderboard page; the leaderboard click appends the query string to it.
     */
    public static final String gameUrl = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/h5game/index.html?");

    public LiveWebView webView;
    public RelativeLayout loadingView;
    public MatchWebBridge jsBridge;
    public CommonIMLive imLive;
    public GameMatchConstants$MatchSuccessBean matchResultBean;
    public GameBean gameBean;
    public GameResultDialog resultDialog;
    public MatchResultHandler matchPresenter;
    public AnchorDialog anchorDialog;
    public GameExitDialog exitDialog;

    /**
     * Running tally across rounds in this activity instance, changed only by showResultDialog.
     */
    public int ownScore;
    public int rivalScore;
    /**
     * The last result and error code passed to showResultDialog, kept so onResume can show them
     * again.
     */
    public int pendingResult;
    public int pendingResultCode;
    public boolean canExit = false;
    /**
     * When true, onResume re-runs showResultDialog with the stored result, and that call undoes
     * its score increment.
     */
    public boolean resumePending = false;
    /**
     * When set, back presses that would not exit call the page's onExit() script instead of
     * showing the native exit dialog.
     */
    public boolean h5ExitEnabled = false;
    /**
     * Blocks showResultDialog from showing again until a replay click clears it.
     */
    public boolean resultDialogShown = false;
    public boolean replayRequested = false;
    public boolean rivalLeft = false;
    public boolean replayEnabled = false;
    public boolean replayLocked = false;

    public static void start2(Context context, GameMatchConstants$MatchSuccessBean result, GameBean gameAllInfo) {
        Intent intent = new Intent(context, GamePlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_game_result", result);
        intent.putExtra("extra_game_bean", gameAllInfo);
        PermissionUtil.startActivityWithPermissions(context, intent, PermissionUtil.cameraMicPhonePermissions,
                new boolean[]{ true, true, false });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchgame_play);

        webView = (LiveWebView) findViewById(R.id.webview);
        loadingView = (RelativeLayout) findViewById(R.id.game_loading_view);

        Intent params = getIntent();
        if (params != null) {
            matchResultBean = (GameMatchConstants$MatchSuccessBean) params.getParcelableExtra("extra_game_result");
            gameBean = (GameBean) params.getParcelableExtra("extra_game_bean");
        }
        // Without a match result there is no room to join, so the activity closes.
        if (matchResultBean == null) {
            finish();
        } else {
            // The roomId is turned into a string and paired with the current user id to create the
            // live session. The delegate is attached after start().
            String roomId = CommonUtils2.newBuilderWith("").append(matchResultBean.roomId).toString();
            String uid = AccountManager2.INSTANCE.getUserId();
            imLive = AppFileAuthority.createLive(uid, roomId, 0, false, false, 0);
            imLive.start();
            imLive.setDelegate(this);
        }

        if ((gameBean != null) && !TextUtils.isEmpty(gameBean.gameUrl)) {
            // Remote WebView debugging is switched on only in debuggable builds.
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            String url = gameBean.gameUrl;
            webView.loadUrl(url);
            jsBridge = new MatchWebBridge(webView, this);
            // The WebView starts invisible and uses a hardware layer.
            webView.setVisibility(View.INVISIBLE);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webView.setListener(new GameWebViewClient(this));
        } else {
            finish();
        }
        matchPresenter = new MatchResultHandler(this, mainHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the result again if it was left pending, using the values saved by the last
        // showResultDialog call.
        if (resumePending) {
            showResultDialog(pendingResult, pendingResultCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown stops the live session, detaches the presenter from EventBus, then clears and
        // destroys the WebView and drops the reference.
        if (imLive != null) {
            imLive.stop();
        }
        if(matchPresenter != null && EventBus.getDefault().isRegistered(matchPresenter)) {
            EventBus.getDefault().unregister(matchPresenter);
        }
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // A press less than 1500 ms after the previous one is ignored, yet the timestamp still
        // updates. With presses at t=0, 1000 and 2000, only the first acts. The field is static,
        // so the timing is shared across instances.
        long currTime = System.currentTimeMillis();
        long interval = currTime - lastBackPressTime;
        boolean fastDoubleTap = (interval < 1500L);
        lastBackPressTime = currTime;
        if (!fastDoubleTap) {
            if (h5ExitEnabled) {
                if (canExit) {
                   finish();
                } else {
                    webView.loadUrl("javascript:onExit()");
                }
            } else {
                // Both paths finish at once when canExit is set. Otherwise they differ: the H5
                // path asks the page, this path asks through the native confirm dialog.
                if (canExit) {
                    finish();
                } else {
                    // A fresh dialog is built on each press, so the isVisible check is always on a
                    // new instance.
                    exitDialog = new GameExitDialog();
                    exitDialog.clickListener = this;
                    if (!exitDialog.isVisible()) {
                        exitDialog.show(getSupportFragmentManager(), "GameExitDialog");
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int iId = v.getId();
        // Clearing resultDialogShown lets the next result show its dialog. The first replay click
        // also switches the button to "waiting for rival". The clicked view is disabled, and the
        // OnceMoreRequest carries gameId and playId, with the reply going to OnceMoreCallback
        // built on the presenter.
        if (iId == R.id.replay) {  // replay
            resultDialogShown = false;
            if (!replayRequested) {
                replayRequested = true;
                TextView replayButton = resultDialog.replayButton;
                if (replayButton != null) {
                    replayButton.setText(R.string.match_dlg_result_wait_rival);
                    resultDialog.replayButton.setBackgroundResource(R.drawable.game_replay_own_btn);
                }
            }
            v.setEnabled(false);
            AppConfig.reportAction((byte) 4, 2, gameBean.gameId);
            OnceMoreRequest request = new OnceMoreRequest(false, gameBean.gameId, matchResultBean.playId,
                    new OnceMoreCallback(matchPresenter));
            HttpManager.getInstance().sendMessage(request);
        } else if (iId == R.id.leaderboard) {  // ranking
            AppConfig.reportAction((byte) 4, 3, gameBean.gameId);
            // Builds, for example, gameUrl + "country_code=US&gameid=5&uid=123" from the account's
            // country, the game id and the user id.
            String url = GamePlayActivity.gameUrl +
                "country_code" +
                '=' +
                AccountManager2.INSTANCE.getCurrentAccount().countryCode +
                '&' +
                "gameid" +
                '=' +
                gameBean.gameId +
                '&' +
                "uid" +
                '=' +
                AccountManager2.INSTANCE.getUserId();

            H5DialogFragment dialog = new H5DialogFragment(null);
            dialog.setUrl(url);
            dialog.title = gameBean.title;
            dialog.isGameUrl = true;
            dialog.show(getSupportFragmentManager(), "");

        } else if (iId == R.id.close_result_dialog) {
            // Closing reports action 1, dismisses a visible result dialog, then runs the normal
            // back logic, including its 1500 ms debounce.
            AppConfig.reportAction((byte) 4, 1, gameBean.gameId);
            if (resultDialog != null && resultDialog.isVisible()) {
                resultDialog.dismiss();
            }
            onBackPressed();
        } else if (iId == R.id.dialog_game_confirm) {
            finish();
        } else if (iId == R.id.dialog_game_cancel) {
            // Exit dialog cancel; the confirm branch above finishes the activity.
            exitDialog.dismiss();
        }
    }

    @Override
    public void onRoomDisconnect(int errorCode, String errorInfo) {}

    @Override
    public boolean onRemoteVideoBegin(String streamId) {
        return false;
    }

    @Override
    public void onRemoteVideoEnd(String streamId) {
        // Recorded so a later result dialog uses the rival-left style. If the dialog is already
        // attached, its button is switched and disabled now.
        rivalLeft = true;
        if (resultDialog != null && resultDialog.isAdded()) {
            TextView replayButton = resultDialog.replayButton;
            if (replayButton != null) {
                replayButton.setText(R.string.match_dlg_result_rival_left);
                resultDialog.replayButton.setBackgroundResource(R.drawable.bg_btn_match_once_left);
                resultDialog.replayButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onRemoteStreamRecvd(String streamId, boolean audioOnly) {}

    @Override
    public void onRemoteStreamUrl(String streamId, String url) {}

    @Override
    public void onLinkRoomSuccess() {}

    @Override
    public void onMixStreamSuccess() {}

    @Override
    public void onRemoteQualityReport(int grade, String streamId, String streamUrl, long width, long height, long fps) {}

    @Override
    public void onPlayerPlayingTick(String streamId, String streamUrl, Double playingTick) {
    }

    @Override
    public void onRemoteAudioVolume(String streamId, int dbLow, int dbHigh) {}

    /**
     * Joins only the URL-decoded values, not the keys, with no separator, in the order
     * NetworkUtil.sortSet returns. Values "1" and "x%20y" taken in that order give "1x y".
     */
    public static String buildQuery(HashMap<String, String> queryMap) {
        String query = "";
        for (String key : NetworkUtil.sortSet(queryMap.keySet())) {
            query = CommonUtils2.concatTwoStrings(query, URLDecoder.decode(queryMap.get(key)));
        }
        return query;
    }

    /**
     * Arguments are stored first so onResume can replay them. resultType and matchSuccess are set
     * on the dialog only when it is created; later rounds pass the type through setResultData.
     */
    public final void showResultDialog(int resultType, int errorCode) {
        pendingResult = resultType;
        pendingResultCode = errorCode;
        if (resultDialog == null) {
            resultDialog = new GameResultDialog();
            resultDialog.resultType = resultType;
            resultDialog.matchSuccess = matchResultBean;
            resultDialog.clickListener = this;
        }

        // Nothing happens while the dialog is visible or already shown for this round.
        if (resultDialog.isVisible() || resultDialogShown) {
            // no-op
        } else {
            // resultType -1 adds a point to the player and 1 adds one to the rival; other values
            // change no score. On a resumed re-show the increment is taken back, so the same
            // result is not counted twice.
            if (resultType == -1) {
                ownScore++;
                if (resumePending) {
                    ownScore--;
                }
                AppConfig.reportAction((byte) 4, 5, gameBean.gameId);
            } else if (resultType == 1) {
                rivalScore++;
                if (resumePending) {
                    rivalScore--;
                }
                AppConfig.reportAction((byte) 5, 6, gameBean.gameId);
            }

            resultDialogShown = true;
            resumePending = false;
            AppConfig.reportAction((byte) 6, 7, gameBean.gameId);

            // Button choice: if the rival left, the rival-left style, disabled. If no replay was
            // requested or replay is locked, error code 3 gives the rival-left style and anything
            // else an enabled replay button. Otherwise the "rival ready" style, enabled. Example:
            // rivalLeft false, replayRequested true, replayLocked false gives "rival ready".
            if (rivalLeft && (resultDialog != null)) {
                replayRequested = false;
                resultDialog.setResultData(resultType, ownScore, rivalScore, R.drawable.bg_btn_match_once_left,
                        R.string.match_dlg_result_rival_left, false);
            } else {
                if (!replayRequested || replayLocked) {
                    // error code 3: the rival is gone, no replay possible
                    if (errorCode == 3) {
                        replayRequested = false;
                        resultDialog.setResultData(resultType, ownScore, rivalScore, R.drawable.bg_btn_match_once_left,
                                R.string.match_dlg_result_rival_left, false);
                    } else {
                        resultDialog.setResultData(resultType, ownScore, rivalScore, R.drawable.game_replay_own_btn,
                                R.string.match_dlg_btn_replay, true);
                        replayRequested = false;
                    }
                } else {
                    resultDialog.setResultData(resultType, ownScore, rivalScore, R.drawable.game_replay_rival_btn,
                            R.string.match_dlg_result_rival_ready, true);
                }
            }

            // The callback is attached before every show.
            resultDialog.callback = this;
            resultDialog.show(getSupportFragmentManager(), "GameResultDialog");
        }
    }

    /**
     * Static, so the back-press debounce is shared by every instance in the process.
     */
    public static long lastBackPressTime;
}
