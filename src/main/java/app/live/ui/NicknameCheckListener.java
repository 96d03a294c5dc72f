/*
 * Handles the server's nickname check for the edit activity and, when it passes, saves the wrapped
 * AccountInfo. The check result is read as a JSON string whose status field picks the branch.
 * Every rejection clears the activity's saving flag at once and posts to messageHandler to hide
 * the loading state and toast a reason. Status 200 starts AccountHttp.fetchAccountInfo, whose
 * callback updates AccountManager2 and hands the outcome to messageHandler as message 1, 9 or 10.
 */
package app.live.ui;

import android.os.Message;

import app.api.ResultCallback;
import app.context.AppState;
import app.jsbridge.AppHelper2;
import app.jsbridge.StatReporter;
import app.ui.toast.ToastUtils;

import com.app.live.activity.VideoListActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.EditAttribActivity;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NicknameCheckListener implements ResultCallback {
    public final EditAttribActivity activity;
    /**
     * The edited account: it is passed to AccountHttp.fetchAccountInfo on status 200 and stored in
     * AccountManager2 when that call reports code 1.
     */
    public final AccountInfo info;

    public NicknameCheckListener(EditAttribActivity activity, AccountInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onResult(int resultCode, final Object resultData) {
        Object localResultData = resultData;
        LogHelper.d("EditAttribActivity", "check nickname result = " + resultCode + ", objParam = " + localResultData);
        // -1 marks an unreadable result: null data or a JSONException keeps it. It toasts the
        // network error like unknown statuses do, but is tagged NICKNAME_1 instead of NICKNAME_2.
        int status = -1;
        if (localResultData != null) {
            try {
                // The data is cast to String and the status text parsed as an int, so
                // {"status":"603"} gives 603.
                status = Integer.parseInt(new JSONObject((String) localResultData).getString("status"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        switch (status) {
            case -1:
                this.activity.saving = false;
                // Toast and loading updates run through messageHandler, so they happen on that
                // handler's thread, while saving is cleared beforehand on the calling thread.
                this.activity.messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EditAttribActivity.toggleLoading(NicknameCheckListener.this.activity, false);
                        String str = String.valueOf(resultData);
                        NicknameCheckListener.this.activity.showToastText(AppState.application.getText(R.string.message_for_network_error) + " NICKNAME_1:[" + str + "]");
                    }
                });
                break;
            case 200:
                // Only this branch leaves the loading state and saving flag to the fetch callback,
                // which finishes the flow through messages.
                AccountHttp.fetchAccountInfo(this.info, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Object resultData) {
                        // On success the account is stored before saving is cleared, and source 1
                        // also opens VideoListActivity with 4.
                        if (resultCode == 1) {
                            AccountManager2.INSTANCE.updateAccount(NicknameCheckListener.this.info);
                            NicknameCheckListener.this.activity.saving = false;
                            if (NicknameCheckListener.this.activity.source == 1) {
                                Objects.requireNonNull((AppHelper2) AppState.sessionListener);
                                VideoListActivity.launch(NicknameCheckListener.this.activity, 4);
                            }
                            // Each changed profile part, and a chosen interest (interestKid above
                            // 0), reports its own activity id.
                            if (NicknameCheckListener.this.activity.nameChanged) {
                                StatReporter.reportActivity(2025);
                            }
                            if (NicknameCheckListener.this.activity.interestKid > 0) {
                                StatReporter.reportActivity(2026);
                            }
                            if (NicknameCheckListener.this.activity.signChanged) {
                                StatReporter.reportActivity(2028);
                            }
                            if (NicknameCheckListener.this.activity.locationChanged) {
                                StatReporter.reportActivity(2027);
                            }
                            // Message 1 carries the fetch result code in arg1 and its data in obj.
                            // Messages 9 and 10 below use the same layout.
                            Message success = NicknameCheckListener.this.activity.messageHandler.obtainMessage(1);
                            success.arg1 = resultCode;
                            success.obj = resultData;
                            NicknameCheckListener.this.activity.messageHandler.sendMessage(success);
                        } else {
                            LogHelper.d("EditAttribActivity", "edit failed result = " + resultCode + ", objParam = " + resultData);
                            // The failure status comes from optInt, so a missing status reads 0.
                            // Only 6001 gets message 10; null data, unparsable data or any other
                            // status get message 9.
                            int exception = -1;
                            if (resultData != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(resultData.toString());
                                    exception = jsonObject.optInt("status");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (exception == 6001) {
                                    Message message = NicknameCheckListener.this.activity.messageHandler.obtainMessage(10);
                                    message.arg1 = resultCode;
                                    message.obj = resultData;
                                    NicknameCheckListener.this.activity.messageHandler.sendMessage(message);
                                    return;
                                }

                            }

                            Message message = NicknameCheckListener.this.activity.messageHandler.obtainMessage(9);
                            message.arg1 = resultCode;
                            message.obj = resultData;
                            NicknameCheckListener.this.activity.messageHandler.sendMessage(message);
                        }
                    }
                });
                break;
            // 400, 602 and 603 toast the empty, sensitive and already-taken nickname strings,
            // using the same post pattern.
            case 400:
                this.activity.saving = false;
                this.activity.messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EditAttribActivity.toggleLoading(NicknameCheckListener.this.activity, false);
                        ToastUtils.showResource(NicknameCheckListener.this.activity, R.string.nickname_empty, 0);
                    }
                });
                break;
            case 602:
                this.activity.saving = false;
                this.activity.messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EditAttribActivity.toggleLoading(NicknameCheckListener.this.activity, false);
                        ToastUtils.showResource(NicknameCheckListener.this.activity, R.string.nickname_sensitive, 0);
                    }
                });
                break;
            case 603:
                this.activity.saving = false;
                this.activity.messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EditAttribActivity.toggleLoading(NicknameCheckListener.this.activity, false);
                        ToastUtils.showResource(NicknameCheckListener.this.activity, R.string.nickname_exist, 0);
                    }
                });
                break;
            // Any other status, such as 500, toasts the network error with the raw data tagged
            // NICKNAME_2.
            default:
                this.activity.saving = false;
                this.activity.messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EditAttribActivity.toggleLoading(NicknameCheckListener.this.activity, false);
                        String str = String.valueOf(resultData);
                        NicknameCheckListener.this.activity.showToastText(AppState.application.getText(R.string.message_for_network_error) + " NICKNAME_2:[" + str + "]");
                    }
                });
                break;
        }
    }
}
