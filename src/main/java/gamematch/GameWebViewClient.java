package gamematch;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import app.config3.AppConfig;
import app.ui.toast.Md5Utils;
import app.video.chat.HeadIconInfo;
import app.video.chat.LiveRoomState;
import app.web.BaseDialogTask;
import app.dialog.bind.AnchorFriendLoader;

import com.app.game.match.GamePlayActivity;
import com.app.game.match.MatchWebBridge;
import com.app.game.match.message.GameMatchConstants$User;
import com.app.user.account.AccountManager2;
import com.app.user.anchorcard.view.AnchorDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameWebViewClient extends BaseDialogTask {

    public final GamePlayActivity activity;

    public GameWebViewClient(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // Only completion swaps the loading view for the WebView; partial progress leaves the
        // loading view showing.
        if (progress == 100) {
            activity.loadingView.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("jsbridge://")) {
            MatchWebBridge bridge = activity.jsBridge;
            // Refreshed from the activity before any branch runs, since gameResult and reportData
            // read matchSuccess.
            bridge.matchSuccess = activity.matchResultBean;
            String raw = url.replaceFirst("jsbridge://", "");
            Uri uri = Uri.parse(raw);

            // getGameInfo is answered after this block; every other prefix, unknown ones included,
            // ends at the return true below and is consumed.
            if (!raw.startsWith("getGameInfo")) {
                if (raw.startsWith("getUserInfo")) {
                    String openid = uri.getQueryParameter("openid");
                    GamePlayActivity target = (GamePlayActivity) bridge.listener;

                    // 仅在点击他人且资料卡未显示时打开
                    if (!AccountManager2.INSTANCE.getCurrentAccount().uid.equals(openid) && !target.replayEnabled
                            && !TextUtils.isEmpty(openid)) {
                        AppConfig.reportGameAction((byte) 3, 5, target.gameBean.gameId);
                        target.anchorDialog = new AnchorDialog(target);

                        GameMatchConstants$User user = target.matchResultBean.rivalUser;
                        HeadIconInfo headInfo = HeadIconInfo.fromFields(openid, user.nickname, user.faceUrl);

                        LiveRoomState state = new LiveRoomState();
                        state.remark = openid;
                        state.user = new AnchorFriendLoader();
                        state.isLoaded = false;
                        // This listener sets and clears target.replayEnabled as the dialog
                        // refreshes or is dismissed, which gates the check above.
                        state.dialogCallback = new AnchorDialogListener(target);
                        headInfo.state = state;
                        headInfo.isVisible = false;
                        target.anchorDialog.bind(headInfo);
                    }
                } else if (raw.startsWith("toggleMic")) {
                    String status = uri.getQueryParameter("channel_status");
                    int mute = Integer.valueOf(status);
                    // channel_status 1 unmutes output and any other number mutes it; a missing or
                    // non-numeric value makes Integer.valueOf throw NumberFormatException.
                    MatchWebBridge.BridgeListener listener = bridge.listener;
                    ((GamePlayActivity) listener).imLive.setMuteOutput(mute == 1 ? false : true, true);
                } else if (raw.startsWith("gameResult")) {
                    try {
                        String results = uri.getQueryParameter("results");
                        // A missing, empty or literal "null" results value goes to the else
                        // branch, which calls showResultDialog(1, 0).
                        if (!TextUtils.isEmpty(results) && !results.equals("null")) {
                            String decoded = URLDecoder.decode(results, "UTF-8");
                            JSONArray jsonArray = new JSONArray(decoded);
                            String ownerId = bridge.matchSuccess.ownUser.userId;
                            int result = 0;
                            int reason = 0;
                            // The loop stops at the entry whose openid equals the own user id and
                            // takes its result, while reason keeps the "why" of the last entry
                            // before it. Example: [{openid:B, why:2}, {openid:A, result:1}] with
                            // own id A calls showResultDialog(-1, 2). With no match, result stays
                            // 0.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String openid = jsonArray.getJSONObject(i).getString("openid");
                                if (openid.equals(ownerId)) {
                                    result = Integer.valueOf(jsonArray.getJSONObject(i).getString("result"));
                                    break;
                                }
                                reason = Integer.valueOf(jsonArray.getJSONObject(i).getString("why"));
                            }
                            GamePlayActivity target = (GamePlayActivity) bridge.listener;
                            target.canExit = true;
                            target.showResultDialog(-result, reason);
                        } else {
                            GamePlayActivity target = (GamePlayActivity) bridge.listener;
                            target.canExit = true;
                            target.showResultDialog(1, 0);
                        }
                    } catch (JSONException e) {
                        // After a parse or decode failure no dialog is shown and canExit is left
                        // unchanged.
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (raw.startsWith("registerExitCallback")) {
                    ((GamePlayActivity) bridge.listener).h5ExitEnabled = true;
                } else if (raw.startsWith("gamelog")) {
                    uri.toString();
                } else if (raw.startsWith("reportData")) {
                    uri.toString();
                    String action = uri.getQueryParameter("action");
                    if (!TextUtils.isEmpty(action) && !action.equals("null")) {
                        // Actions 1 to 4 are reported with the same number; any other number
                        // reports nothing, and a non-numeric action throws NumberFormatException.
                        if (Integer.valueOf(action) == 1) {
                            AppConfig.reportGameAction((byte) 3, 1, bridge.matchSuccess.game.gameId);
                        } else if (Integer.valueOf(action) == 2) {
                            AppConfig.reportGameAction((byte) 3, 2, bridge.matchSuccess.game.gameId);
                        } else if (Integer.valueOf(action) == 3) {
                            AppConfig.reportGameAction((byte) 3, 3, bridge.matchSuccess.game.gameId);
                        } else if (Integer.valueOf(action) == 4) {
                            AppConfig.reportGameAction((byte) 3, 4, bridge.matchSuccess.game.gameId);
                        }
                    }
                }
                return true;
            }
            GamePlayActivity target = (GamePlayActivity) bridge.listener;
            JSONObject root = new JSONObject();
            StringBuilder js = new StringBuilder("javascript:onCallback(");
            try {
                root.put("req_path", "getGameInfo");
                JSONObject data = new JSONObject();
                String openid = target.matchResultBean.ownUser.userId;
                String playId = target.matchResultBean.playId;
                String wsUrl = target.matchResultBean.wsUrl;

                data.put("playid", playId);
                data.put("openid", openid);
                data.put("channel_status", 1);
                data.put("ws", wsUrl);

                // The query to be signed is built from the same four values sent in data, with
                // channel_status as the string "1".
                HashMap<String, String> sorted = new HashMap<>();
                sorted.put("playid", playId);
                sorted.put("openid", openid);
                sorted.put("ws", wsUrl);
                sorted.put("channel_status", "1");

                String query = GamePlayActivity.buildQuery(sorted);
                // The sign is md5Text of the fixed prefix, the query and the fixed suffix joined
                // in that order.
                String sign = Md5Utils.md5Text("YOUR_APP_KEY" + query + "YOUR_APP_SECRET");
                data.put("sign", sign);
                root.put("data", data);

                // Produces javascript:onCallback(...) wrapping an object with req_path and data
                // keys, which loadUrl below runs in the page.
                js.append(root).append(")");
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON failure consumes the URL without calling back or changing the replay
                // flags.
                return true;
            }
            target.replayRequested = false;
            target.replayLocked = false;
            target.webView.loadUrl(js.toString());
            return true;
        }
        // Non-bridge URLs fall through to the base class's handling.
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
