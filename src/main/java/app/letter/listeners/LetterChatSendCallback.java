/*
 * Applies the server's answer for a union message back onto its chat row. Each result is posted
 * through MainHandler.post2, and all work happens inside that Runnable. Code 1 rewrites the row's
 * extra1 JSON with the new status and passes the row to the shared LetterCallback. Code 2 shows
 * the server's error text or a generic failure toast. On every path except an unparsable extra1,
 * adapter.activeRequest is cleared at the end.
 */
package app.letter.listeners;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.context.AppState;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;

import com.app.chatview.R;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.view.chat.LetterChatAdapter;
import com.app.letter.view.chat.LetterChatInfo;
import com.ralviria.recordlib.service.util.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LetterChatSendCallback implements ResultCallback {
    public final LetterChatAdapter adapter;
    public final LetterChatInfo info;
    /**
     * Chooses the status written back on success: true gives 2 and false gives 1.
     */
    public final boolean flagged;

    public LetterChatSendCallback(LetterChatAdapter adapter, LetterChatInfo info, boolean flagged) {
        this.adapter = adapter;
        this.info = info;
        this.flagged = flagged;
    }

    @Override
    public void onResult(final int code, final Object result) {
        // code and result are final so the posted Runnable can read them. The adapter and the
        // toasts are touched only on the thread that runs it.
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (code == 1) {
                    // extra1 holds the row's union message JSON. If it cannot be parsed, the run
                    // returns here, before activeRequest is cleared.
                    MessageJsonHelper.UnionMsgInfo unionMsgInfo = MessageJsonHelper.parseUnionMsg(info.extra1);
                    if (unionMsgInfo == null) {
                        return;
                    }
                    // Only status is changed. Every other field is written back from the parsed
                    // values, so the rebuilt extra1 keeps the content, action and ids it had.
                    unionMsgInfo.status = flagged ? 2 : 1;
                    JSONObject json = null;
                    try {
                        json = new JSONObject();
                        // From now on the row's extra1 carries exactly these keys; anything parsed
                        // earlier but not put here is gone.
                        json.put("union_id", unionMsgInfo.unionId);
                        json.put("content", unionMsgInfo.content);
                        json.put("action", unionMsgInfo.action);
                        json.put("status", unionMsgInfo.status);
                        json.put("message_id", unionMsgInfo.messageId);
                        // Buttons are nested under "buttons" by role: status_0_left_setting and
                        // status_0_right_setting for the two status-0 buttons, and
                        // status_1_setting and status_2_setting for the others. Each key is
                        // written only when that button is non-null.
                        JSONObject buttons = new JSONObject();
                        if (unionMsgInfo.leftButton != null) {
                            JSONObject buttonObj = new JSONObject();
                            // Text and colour keys are written only when they are non-empty, while
                            // fontsize and borderwidth are always written. A button with only a
                            // font size therefore becomes {"fontsize":…,"borderwidth":…}.
                            if (!TextUtils.isEmpty(unionMsgInfo.leftButton.text)) {
                                buttonObj.put("text", unionMsgInfo.leftButton.text);
                            }
                            if (!TextUtils.isEmpty(unionMsgInfo.leftButton.textColor)) {
                                buttonObj.put("textcolor", unionMsgInfo.leftButton.textColor);
                            }
                            if (!TextUtils.isEmpty(unionMsgInfo.leftButton.boardColor)) {
                                buttonObj.put("boardcolor", unionMsgInfo.leftButton.boardColor);
                            }
                            if (!TextUtils.isEmpty(unionMsgInfo.leftButton.bgColor)) {
                                buttonObj.put("bgcolor", unionMsgInfo.leftButton.bgColor);
                            }
                            buttonObj.put("fontsize", unionMsgInfo.leftButton.fontSize);
                            buttonObj.put("borderwidth", unionMsgInfo.leftButton.borderWidth);
                            // invoke is saved as a nested object with type and url, and only when
                            // present.
                            if (unionMsgInfo.leftButton.invoke != null) {
                                JSONObject invokeObj = new JSONObject();
                                invokeObj.put("type", unionMsgInfo.leftButton.invoke.type);
                                invokeObj.put("url", unionMsgInfo.leftButton.invoke.url);
                                buttonObj.put("invoke", invokeObj);
                            }
                            buttons.put("status_0_left_setting", buttonObj);
                        }
                        if (unionMsgInfo.rightButton != null) {
                            JSONObject buttonObj2 = new JSONObject();
                            if (!TextUtils.isEmpty(unionMsgInfo.rightButton.text)) {
                                buttonObj2.put("text", unionMsgInfo.rightButton.text);
                            }
                            if (!TextUtils.isEmpty(unionMsgInfo.rightButton.textColor)) {
                                buttonObj2.put("textcolor", unionMsgInfo.rightButton.textColor);
                            }
                            if (!TextUtils.isEmpty(unionMsgInfo.rightButton.boardColor)) {
                                buttonObj2.put("boardcolor", unionMsgInfo.rightButton.boardColor);
                            }
                            if (!TextUtils.isEmpty(unionMsgInfo.rightButton.bgColor)) {
                                buttonObj2.put("bgcolor", unionMsgInfo.rightButton.bgColor);
                            }
                            buttonObj2.put("fontsize", unionMsgInfo.rightButton.fontSize);
                            buttonObj2.put("borderwidth", unionMsgInfo.rightButton.borderWidth);
                            if (unionMsgInfo.rightButton.invoke != null) {
                                JSONObject invokeObj2 = new JSONObject();
                                invokeObj2.put("type", unionMsgInfo.rightButton.invoke.type);
                                invokeObj2.put("url", unionMsgInfo.rightButton.invoke.url);
                                buttonObj2.put("invoke", invokeObj2);
                            }
                            buttons.put("status_0_right_setting", buttonObj2);
                        }
                        // Same shape as the status-0 buttons, under its own key; status 2 below
                        // repeats it again.
                        if (unionMsgInfo.status1Button != null) {
                            JSONObject buttonObj3 = new JSONObject();
                            if (!TextUtils.isEmpty(unionMsgInfo.status1Button.text)) {
                                buttonObj3.put("text", unionMsgInfo.status1Button.text);
                            }
                            if (!TextUtils.isEmpty(unionMsgInfo.status1Button.textColor)) {
                                buttonObj3.put("textcolor", unionMsgInfo.status1Button.textColor);
                            }
                            if (!TextUtils.isEmpty(unionMsgInfo.status1Button.boardColor)) {
                                buttonObj3.put("boardcolor", unionMsgInfo.status1Button.boardColor);
                            }
                            if (!TextUtils.isEmpty(unionMsgInfo.status1Button.bgColor)) {
                                buttonObj3.put("bgcolor", unionMsgInfo.status1Button.bgColor);
                            }
                            buttonObj3.put("fontsize", unionMsgInfo.status1Button.fontSize);
                            buttonObj3.put("borderwidth", unionMsgInfo.status1Button.borderWidth);
                            if (unionMsgInfo.status1Button.invoke != null) {
                                JSONObject invokeObj3 = new JSONObject();
                                invokeObj3.put("type", unionMsgInfo.status1Button.invoke.type);
                                invokeObj3.put("url", unionMsgInfo.status1Button.invoke.url);
                                buttonObj3.put("invoke", invokeObj3);
                            }
                            buttons.put("status_1_setting", buttonObj3);
                        }
                        if (unionMsgInfo.status2Button != null) {
                            JSONObject buttonObj4 = new JSONObject();
                            if (!TextUtils.isEmpty(unionMsgInfo.status2Button.text)) {
                                buttonObj4.put("text", unionMsgInfo.status2Button.text);
                            }
                            if (!TextUtils.isEmpty(unionMsgInfo.status2Button.textColor)) {
                                buttonObj4.put("textcolor", unionMsgInfo.status2Button.textColor);
                            }
                            if (!TextUtils.isEmpty(unionMsgInfo.status2Button.boardColor)) {
                                buttonObj4.put("boardcolor", unionMsgInfo.status2Button.boardColor);
                            }
                            if (!TextUtils.isEmpty(unionMsgInfo.status2Button.bgColor)) {
                                buttonObj4.put("bgcolor", unionMsgInfo.status2Button.bgColor);
                            }
                            buttonObj4.put("fontsize", unionMsgInfo.status2Button.fontSize);
                            buttonObj4.put("borderwidth", unionMsgInfo.status2Button.borderWidth);
                            if (unionMsgInfo.status2Button.invoke != null) {
                                JSONObject invokeObj4 = new JSONObject();
                                invokeObj4.put("type", unionMsgInfo.status2Button.invoke.type);
                                invokeObj4.put("url", unionMsgInfo.status2Button.invoke.url);
                                buttonObj4.put("invoke", invokeObj4);
                            }
                            buttons.put("status_2_setting", buttonObj4);
                        }
                        json.put("buttons", buttons);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    info.extra1 = json != null ? json.toString() : "";
                    ((LetterCallback) TaskHolder.getInstance().payload).setState(info, 69);
                    // Once the shared LetterCallback held in TaskHolder's payload has been given
                    // the row with state 69, notifyDataSetChanged redraws every row, not only this
                    // one.
                    adapter.notifyDataSetChanged();
                } else if (code == 2) {
                    String respStr = (result instanceof String) ? (String) result : "";
                    MessageJsonHelper.TextHolder textHolder = null;
                    if (!TextUtils.isEmpty(respStr)) {
                        try {
                            // textHolder is created only after the body parses, so malformed JSON
                            // leaves it null and leads to the generic failure branch.
                            JSONObject json2 = new JSONObject(respStr);
                            textHolder = new MessageJsonHelper.TextHolder();
                            json2.optInt("status");
                            textHolder.value = json2.optString("msg");
                            json2.optLong("gdelay");
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                    // For a body of {"msg":"x"}, the toast shows x. A parsed body with an empty
                    // msg shows nothing, and an empty or unparsable body shows operate_failed and
                    // logs the raw text.
                    if (textHolder != null) {
                        String errorMsg = textHolder.value;
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtils.showText(AppState.getContext(), errorMsg, 0);
                        }
                    } else {
                        ToastUtils.showResource(AppState.getContext(), R.string.operate_failed, 0);
                        LogHelper.d("LetterChatAdapter", "network error " + respStr);
                    }
                }
                // Any code other than 1 or 2 skips both branches and only clears activeRequest.
                adapter.activeRequest = null;
            }
        });
    }
}
