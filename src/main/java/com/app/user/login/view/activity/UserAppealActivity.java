/*
 * Hosts the appeal form, a UserAppealFragment, in an empty layout and passes it the extras that
 * startAppeal put into the launch intent. The fragment's listener closes the page with RESULT_OK
 * on close or submit, opens example images in BigPictureActivity and opens terms in ActivityAct.
 * Activity results are forwarded to the fragment, touches outside a focused EditText hide the
 * keyboard, and finish plays an exit animation.
 */
package com.app.user.login.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.app.letter.view.chat.BigPictureActivity;
import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.app.user.account.UserForbidBO;

import app.letter.listener2.LetterViewUtils;

public class UserAppealActivity extends BaseActivity {

    /**
     * Starts the page for a result with request code 100; the caller gets RESULT_OK back on close,
     * submit and back.
     */
    public static void startAppeal(Activity activity, UserForbidBO forbidBO, int appealFrom, String param, Boolean isLoatByImaeg) {
        Intent intent = LetterViewUtils.createIntentWithExtra(activity, UserAppealActivity.class, "appeal_from", appealFrom);
        intent.putExtra("forbid_data", forbidBO);
        intent.putExtra("show_image", isLoatByImaeg);
        intent.putExtra("video_id", param);
        activity.startActivityForResult(intent, 100);
    }

    public static final int defaultZero = 0;
    public UserForbidBO forbidData;
    public UserAppealFragment appealFragment;
    public int appealFrom;
    public boolean showImage = false;
    /**
     * Told each time a watched input of the appeal form changes.
     */
    public interface AppealCallback {
        void onInputChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && v instanceof EditText) {// Calculate the range of the focused view
                int[] l = new int[] { defaultZero, defaultZero };
                v.getLocationInWindow(l);
                int left = l[defaultZero], top = l[defaultZero + 1], bottom = top + v.getHeight(), right = left + v.getWidth();
                // Bounds are strict: for an input at (100,200) that is 300 by 50, a touch at
                // (50,220) lies outside, since 50 is not above 100, and the keyboard is hidden.
                boolean isInEt = ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom;
                if (!isInEt) {// Touch outside the focused input: close the input method.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    @Override
    public void finish() {
        super.finish();
        // Passing 0 as the enter animation means no animation for the screen coming back, while
        // this page leaves with act_appeal_hide.
        overridePendingTransition(defaultZero, R.anim.act_appeal_hide);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (appealFragment != null) {
            // Results from pages the fragment opened arrive at the activity first, so they are
            // forwarded for the fragment to handle.
            appealFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_empty_fragment);

        final Intent intent = getIntent();
        appealFrom = intent.getIntExtra("appeal_from", defaultZero);
        forbidData = intent.getParcelableExtra("forbid_data");
        showImage = intent.getBooleanExtra("show_image", false);
        String videoId = intent.getStringExtra("video_id");
        appealFragment = UserAppealFragment.newInstance(forbidData, appealFrom, showImage, videoId, new UserAppealFragment.AppealListener() {
            @Override
            public void onClose() {
                setResult(Activity.RESULT_OK, null);
                finish();
            }

            @Override
            public void openExample(String url) {
                BigPictureActivity.start(UserAppealActivity.this, url, null);
            }

            @Override
            public void onAppealSubmitted(Intent data) {
                // On submit, the result holds the launching intent, not the data passed to the
                // callback.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void openTerms(String url) {
                ActivityAct.launchWithTitleBar(UserAppealActivity.this, url, false);
            }
        });
        // commitAllowingStateLoss lets the add go through even if state has already been saved, at
        // the risk of losing it on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.content, appealFragment, "mUserAppealFragment").commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK, so the caller cannot tell a back press from a close by the
        // result code alone.
        setResult(Activity.RESULT_OK, null);
        super.onBackPressed();
    }
}
