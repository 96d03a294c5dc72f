/*
 * Runs a two-step email binding flow inside one frame container. It starts with the email input
 * fragment and swaps in the verification code fragment when a fragment reports E_OPENVERIFI_PAGE.
 * Both fragments get the same statusListener. That listener turns each reported BindStatus into
 * one of four outcomes: a warning message, hiding the warning, the fragment swap, or finishing the
 * activity. A press on an area that no child view handles hides the soft keyboard.
 */
package com.app.user.account.social.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentTransaction;

import com.app.live.activity.BaseActivity;
import com.app.user.account.social.view.ui.EmailBindInputemailFrg;
import com.app.user.account.social.view.ui.EmailBindVerifiCodeFrg;
import com.app.user.account.social.view.ui.EmailBindWarningTipView;
import com.europe.live.R;

import app.resources.ResourceProvider;

/**
 * Email绑定的Activiy
 */

public class EmailBindActivity extends BaseActivity {

    public final static int DEFAULT_CODE = 0;

    /**
     * Assigned in onCreate, so the listener's warning cases only work once onCreate has run.
     */
    public EmailBindWarningTipView warningTipView = null;

    /**
     * Fetched in onCreate and used only by onTouchEvent to close the keyboard.
     */
    public InputMethodManager inputMethodManager;

    public String currentInput = "";

    /**
     * Email绑定状态
     */
    public enum BindStatus {
        E_FORMAT_ERROR,
        E_VERIFICODE_ERROR,     //邮箱验证码错误
        E_DELET_ALL,
        E_INPUT_CHANGE,     //Email输入改变
        E_NOT_SEND,         //没有发送验证码
        E_OPENVERIFI_PAGE,   //发送验证码
        E_BIND_ERROR,   //绑定失败
        E_ALL_SUCCESS, //绑定成功同时激活成功
        E_GET_GOLD_ERROR //绑定成功同时激活成功但领取金币失败
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_bind);
        warningTipView = findViewById(R.id.email_bind_warning);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The first step is always the email input fragment, which replaces whatever the container
        // holds.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        EmailBindInputemailFrg frg = new EmailBindInputemailFrg();
        // statusListener is a field initializer, so it is already set when onCreate runs and the
        // fragment never gets null here.
        frg.listener = statusListener;
        transaction.replace(R.id.email_bind_frm, frg);
        // commitAllowingStateLoss lets the swap go through even after the state is saved, but the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Each error case makes the warning view visible and then sets its text. E_INPUT_CHANGE and
     * E_DELET_ALL only hide it.
     */
    public BindStatusListener statusListener = new BindStatusListener() {
        @Override
        public void onStatusChanged(BindStatus status) {
            switch (status) {
                case E_FORMAT_ERROR:
                    warningTipView.setVisibility(View.VISIBLE);
                    warningTipView.show(ResourceProvider.getInstance().getString(R.string.account_password_layout_error_account));
                    break;
                case E_INPUT_CHANGE:
                    warningTipView.hide();
                    break;
                case E_VERIFICODE_ERROR:
                    warningTipView.setVisibility(View.VISIBLE);
                    warningTipView.show(ResourceProvider.getInstance().getString(R.string.email_bind_checkcode_error));
                    break;
                case E_NOT_SEND:
                    warningTipView.setVisibility(View.VISIBLE);
                    warningTipView.show(ResourceProvider.getInstance().getString(R.string.no_result));
                    break;
                case E_DELET_ALL:
                    warningTipView.hide();
                    break;
                case E_OPENVERIFI_PAGE:
                    // Replaces the input fragment in the same container and hands it the same
                    // listener, so the code step reports back through this switch.
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    EmailBindVerifiCodeFrg frg = new EmailBindVerifiCodeFrg();
                    frg.listener = statusListener;
                    transaction.replace(R.id.email_bind_frm, frg);
                    transaction.commitAllowingStateLoss();
                    break;
                case E_ALL_SUCCESS:
                    Intent intent = new Intent();
                    intent.putExtra("result", "ok");
                    // The caller receives result code 3 with the extra "result" set to "ok" in its
                    // onActivityResult.
                    setResult(3, intent);
                    finishWithAnimation();
                    break;
                case E_BIND_ERROR:
                    warningTipView.setVisibility(View.VISIBLE);
                    warningTipView.show(ResourceProvider.getInstance().getString(R.string.emial_bind_error));
                    break;
                case E_GET_GOLD_ERROR:
                    // Finishes without calling setResult, unlike E_ALL_SUCCESS.
                    finishWithAnimation();
                    break;

            }
        }
    };


    /**
     * 监听Email绑定状态
     */
    public interface BindStatusListener {
        public void onStatusChanged(BindStatus status);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Android delivers only touches that no child view consumed to the activity, so this hides
        // the keyboard when the user presses empty space.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {  //按下
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return super.onTouchEvent(event);
    }


}
