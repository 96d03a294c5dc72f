/*
 * Collects feedback text and an email after a rating and submits them as an appeal request. Two
 * text watchers copy the fields into feedbackContent and email and ask stateListener to enable
 * submit only while the feedback is non-empty; the detail text is cut back when the cursor passes
 * maxLength. submitFeedback shows progress, disables the button and sends the request, then either
 * closes the screen or re-enables the button. Touches outside a focused EditText hide the
 * keyboard.
 */
package com.app.live.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ResultCallback;
import app.context.AppState;
import app.live.callback.RatingFeedBackClickListener;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;
import app.pay.CommonUtils2;

import com.app.common.http.HttpManager;
import com.app.live.uicommon.R;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountManager2;

public class RatingFeedBackAct extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public TextView leftTitle;
    public LinearLayout leftArea;
    public TextView titleText;
    public TextView rightTitle;

    public EditText detailEdit;
    public EditText emailEdit;
    public TextView submitButton;
    public ProgressBar progressBar;
    /**
     * Taken from the RATING_COUNT extra, default 0, and sent with the request both as a string and
     * as an int.
     */
    public int ratingCount;

    public String feedbackContent;
    public String email;

    /**
     * Limit checked against the cursor position in contentWatcher.
     */
    public int maxLength = 500;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            View currentFocusView = this.getCurrentFocus();
            boolean needHideInput = false;
            if (currentFocusView != null && (currentFocusView instanceof EditText)) {
                int[] l = {0, 0};
                currentFocusView.getLocationInWindow(l);
                int left = l[0], top = l[1], bottom = top + currentFocusView.getHeight(), right = left + currentFocusView.getWidth();
                needHideInput = !((ev.getX() > left && ev.getX() < right) && (ev.getY() > top && ev.getY() < bottom));
            }
            if (needHideInput) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_rating_feedback);
        ratingCount = this.getIntent().getIntExtra("RATING_COUNT", 0);
        leftArea = (LinearLayout) findViewById(R.id.left_area);
        titleText = (TextView) findViewById(R.id.title_text);
        leftTitle = (TextView) findViewById(R.id.title_left);
        rightTitle = (TextView) findViewById(R.id.title_right);
        detailEdit = (EditText) findViewById(R.id.rating_detail);
        emailEdit = (EditText) findViewById(R.id.rating_email);
        submitButton = (TextView) findViewById(R.id.rating_submit);
        TextView myScore = (TextView) findViewById(R.id.current_count);
        TextView totalScore = (TextView) findViewById(R.id.total_count);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        leftArea.setOnClickListener(new RatingFeedBackClickListener(this, 0));
        titleText.setText(R.string.personal_feedback_title);

        leftTitle.setVisibility(View.GONE);
        rightTitle.setVisibility(View.GONE);
        submitButton.setOnClickListener(new RatingFeedBackClickListener(this, 1));
        detailEdit.addTextChangedListener(contentWatcher);
        emailEdit.addTextChangedListener(emailWatcher);
    }

    public TextWatcher contentWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // feedbackContent is updated before the state check, so the button reflects the new
            // text.
            feedbackContent = s.toString();
            ((SubmitStateListener) stateListener).updateSubmitState();
            int editStart = detailEdit.getSelectionStart();
            int editEnd = detailEdit.getSelectionEnd();
            // When the cursor passes maxLength, the character before it is deleted and the cursor
            // moves to the end. Typing a 501st character at the end puts the cursor at 501, so
            // that character is removed.
            if (editStart > maxLength) {
                Editable editable = detailEdit.getText();
                editable.delete(editStart - 1, editEnd);
                detailEdit.setText(editable);
                editable = detailEdit.getText();

                detailEdit.setSelection(editable.length());

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    public TextWatcher emailWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            ((SubmitStateListener) stateListener).updateSubmitState();
            email = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public SubmitStateListener stateListener = new SubmitStateListener() {
        @Override
        public void updateSubmitState() {
            // Null or empty feedback disables submit; the email is never checked.
            if (null != feedbackContent && feedbackContent.length() > 0) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    };

    public interface SubmitStateListener {
        void updateSubmitState();
    }

    /**
     * The button stays disabled while the request is in flight, which blocks a second submit.
     * Success needs resultCode 1 and a non-null result.
     */
    public void submitFeedback() {
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object result) {
                // The result is applied on the main handler's thread, where the views can be
                // changed and the activity finished.
                MainHandler.post2(new Runnable() {

                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        if (resultCode == 1 && result != null) {
                            ToastUtils.showResource(AppState.application, R.string.rating_feedback_success, Toast.LENGTH_SHORT);
                            finish();
                        } else {
                            submitButton.setEnabled(true);
                            ToastUtils.showResource(AppState.application, R.string.err_feedback_msg, Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        };
        // ratingCount goes in twice: once turned into a string with an empty suffix, and once as
        // an int.
        AccountHttp.AppealRequest request = new AccountHttp.AppealRequest(callback, email, feedbackContent, CommonUtils2.appendIntToString(new StringBuilder(), ratingCount, ""), AccountManager2.INSTANCE.getUserId(), 3, ratingCount);

        HttpManager.getInstance().sendMessage(request);
    }

}
