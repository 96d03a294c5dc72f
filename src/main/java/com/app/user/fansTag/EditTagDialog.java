/*
 * Edits the text of a fans tag and submits it. onCreate opens the tag view's editor with
 * textWatcher. Each text change then refreshes the remaining-characters tip and enables the OK
 * image only when the text is non-empty and differs from the tag's current text. Tapping OK writes
 * the latest input into tagExtra.text and opens EditTagAlertDialog with this dialog as its confirm
 * listener. The confirmation returns here with the fanstag_ok_btn id. That path word-checks the
 * text and, if it passes, switches the tag view back to display, shows the progress view and sends
 * a ChangeFanTagRequest whose result goes to an EditTagResultCallback built with this dialog.
 */
package com.app.user.fansTag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.context.AppState;
import app.fans.tag.ChangeFanTagRequest;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;
import com.app.common.http.HttpManager;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.wordcheck.WordChecker;
import app.resources.ResourceProvider;
import live.tag.UserTagExtra;

import java.util.HashMap;

public class EditTagDialog extends Dialog implements View.OnClickListener {

    public interface OnTagEditListener {
        void onNotify(UserTagExtra info);

        void onBalanceNotEnough();
    }

    public Activity activity;
    public FansTagView tagView;
    public View progressView;

    /**
     * Set by the caller before show(); the OK path writes the new text into this same object, so
     * the caller's reference sees the edit.
     */
    public UserTagExtra tagExtra;
    public OnTagEditListener listener;

    public EditTagDialog(Activity activity, int style) {
        super(activity, style);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_ok) {
            if (tagExtra == null) {
                return;
            }
            // inputText is the last text passed through buildTipText, i.e. the current editor
            // content; closing the alert without confirming does not undo this assignment.
            tagExtra.text = inputText;

            Context ctx = getContext();
            EditTagAlertDialog dialog = new EditTagAlertDialog(ctx, R.style.christmasResultDialog);
            dialog.tagExtra = tagExtra;
            // The alert's OK click comes back to this onClick with the fanstag_ok_btn id,
            // selecting the submit branch below.
            dialog.confirmListener = this;
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        } else if (id == R.id.fanstag_ok_btn) {
            if (tagExtra != null && tagView != null) {
                // A true result from checkText is treated as a rejection: a toast is shown, the
                // editor is reopened and nothing is sent.
                if (WordChecker.getInstance().checkText(tagExtra.text)) {
                    ToastUtils.showResource(AppState.getContext(), R.string.fanstag_edit_wordcheck_tips, 0);
                    tagView.showEditor(textWatcher);
                } else {
                    tagView.bindTag(tagExtra);
                    // switch the tag view back from editing to display
                    TextView tagTextView = tagView.contentText;
                    if (tagTextView != null) {
                        tagTextView.setVisibility(View.VISIBLE);
                    }
                    EditText editText = tagView.contentEdit;
                    if (editText != null) {
                        editText.setVisibility(View.GONE);
                        tagView.contentEdit.clearFocus();
                        tagView.contentEdit.removeTextChangedListener(tagView.internalWatcher);
                    }

                    // The progress view is shown before sending and is not hidden anywhere in this
                    // class.
                    progressView.setVisibility(View.VISIBLE);
                    ChangeFanTagRequest request = new ChangeFanTagRequest(new EditTagResultCallback(this));
                    request.tagMap.put("tagTxt", tagExtra.text);
                    HashMap<String, String> commonParams = CommonsSDK.buildCommonParams();
                    // The common parameters are added after tagTxt, so on a key clash their value
                    // wins.
                    request.tagMap.putAll(commonParams);
                    request.setCallback(request.callback);
                    request.build();
                    HttpManager.getInstance().sendMessage(request);
                }
            }
        } else if (id == R.id.parent_layout) {
            // Tapping the full-screen background hides the soft keyboard, but only while the
            // activity is alive and the view still has a window token.
            IBinder binder = v.getWindowToken();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && binder != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public TextView tipText;
    public LowMemImageView confirmButton;
    public String inputText;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_edittag);
        Window window = getWindow();
        if (window != null) {
            View decor = window.getDecorView();
            decor.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        findViewById(R.id.btn_close).setOnClickListener(this);
        ((ViewGroup)findViewById(R.id.parent_layout)).setOnClickListener(this);
        confirmButton = (LowMemImageView) findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(this);

        tagView = (FansTagView) findViewById(R.id.fanstag_view);
        tagView.showEditor(textWatcher);

        tipText = (TextView) findViewById(R.id.tip_tv);
        progressView = findViewById(R.id.progress_wait);
        if (tagExtra != null) {
            tagView.bindTag(tagExtra);
            // OK starts disabled because the editor opens holding the unchanged tag text.
            confirmButton.setEnabled(false);
            tipText.setText(buildTipText(tagExtra.text));
        }
    }

    /**
     * Besides building the tip, this stores content in inputText, so every tip refresh also
     * updates what OK will commit. Example: "abc" leaves 5, empty or null leaves 8, and a
     * 10-character text yields -2 since the count is not clamped.
     */
    public final String buildTipText(String content) {
        inputText = content;
        // a tag holds at most 8 characters
        int left = 8;
        if (!TextUtils.isEmpty(content)) {
            left = left - content.length();
        }
        return ResourceProvider.getInstance().getFormattedString(R.string.fanstag_edit_tips, left);
    }

    public TextWatcher textWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void afterTextChanged(Editable editable) {
            final String content = editable.toString();
            // The text is copied to a String before posting because the Editable can change before
            // the runnable runs on the main handler.
            MainHandler.post2(new Runnable() {
                public void run() {
                    if (tipText != null && confirmButton != null) {
                        if (!TextUtils.isEmpty(content)) {
                            // This compares with tagExtra.text without a null check, so it relies
                            // on tagExtra being set. Example: with tag text "fans", typing back
                            // "fans" disables OK, while "fan" enables it and the tip shows 5.
                            if (TextUtils.equals(content, tagExtra.text)) {
                                confirmButton.setEnabled(false);
                            } else {
                                confirmButton.setEnabled(true);
                            }
                            tipText.setText(buildTipText(content));
                        } else {
                            confirmButton.setEnabled(false);
                            tipText.setText(buildTipText(""));
                        }
                    }
                }
            });

        }
    };
}
