/*
 * An email-and-password input block that checks its fields and reports problems through
 * EmailListener. errorFlags keeps bit 1 for an account error and bit 2 for a password error.
 * dispatchErrors turns those bits into a single onError call with a string resource id, or 0 to
 * clear. updateEmailStatus drives the status icon and calls onValidityChanged only when the
 * validity actually flips. Both validation paths do nothing until setOnEmailListener has been
 * called.
 */
package com.app.user.login.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.jsbridge.SimpleTextWatcher;
import app.letter.listener2.LetterViewUtils;
import app.resources.ResourceProvider;

import loginui.EmailFocusListener;
import loginui.EmailHintWatcher;
import loginui.EmailNoSpaceLengthFilter;
import loginui.EmailPasswordFocusListener;
import loginui.EmailTextWatcher;

import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.europe.live.R;

public class EmailAccPwdLayout extends FrameLayout  {

    public BaseImageView clearButton;
    public ViewGroup emailLayout;
    public EmailAutoCompleteTextView emailEdit;
    public TextView emailUnderline;
    public BaseImageView statusIcon;
    /**
     * Starts true and becomes false when setEmailLayoutVisibility hides the email row. Only the
     * clear button reads the real visibility back.
     */
    public boolean emailShown = true;
    public EmailListener emailListener;
    public EditText passwordEdit;
    public TextView passwordUnderline;
    public ViewGroup passwordLayout;
    public CheckBox passwordToggle;
    public boolean passwordShown = true;
    /**
     * Bit 1 marks an account error and bit 2 marks a password error. A value of 3 reports only the
     * account error, because dispatchErrors checks bit 1 first.
     */
    public byte errorFlags = 0;
    /**
     * The last validity sent to onValidityChanged. It starts false, so an initial false result is
     * never reported.
     */
    public boolean validAccount;
    /**
     * Index 1 is used for a valid address and index 0 otherwise.
     */
    public static final int[] statusIcons = new int[]{R.drawable.vcode_fault, R.drawable.vcode_correct};
    public boolean showStatusIcon = true;
    /**
     * The string id last passed to onError, or 0 when no error is showing. dispatchErrors uses it
     * to send the clearing call only once.
     */
    public int errorCode;
    public OnTogglePwdListener togglePwdListener;

    public EmailAccPwdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public EmailAccPwdLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_email_acc_pwd, this);
        emailLayout = (ViewGroup) findViewById(R.id.layout_email);
        passwordLayout = (ViewGroup) findViewById(R.id.layout_password);
        emailEdit = (EmailAutoCompleteTextView) findViewById(R.id.et_email);
        emailUnderline = (TextView) findViewById(R.id.tv_underline_email);
        passwordUnderline = (TextView) findViewById(R.id.tv_underline_password);
        statusIcon = (BaseImageView) findViewById(R.id.iv_status);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        passwordToggle = (CheckBox) findViewById(R.id.cb_password_visibility);
        clearButton = (BaseImageView) findViewById(R.id.iv_clear);
        emailEdit.setOnFocusChangeListener(new EmailFocusListener(this));
        emailEdit.addTextChangedListener(new EmailTextWatcher(this));
        passwordEdit.setOnFocusChangeListener(new EmailPasswordFocusListener(this));
        // The filter is built with this layout and 20.
        passwordEdit.setFilters(new InputFilter[] { new EmailNoSpaceLengthFilter(this, 20) });
        passwordEdit.setTypeface(Typeface.SANS_SERIF);
        passwordEdit.addTextChangedListener(new EmailHintWatcher(this));
        this.clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visibility of 0 is View.VISIBLE, so taps on a hidden clear button are ignored.
                if (EmailAccPwdLayout.this.clearButton.getVisibility() == 0) {
                    emailEdit.setText("");
                    passwordEdit.setText("");
                    emailEdit.requestFocus();
                    // Re-reads both flags from the real visibility, so a layout shown again after
                    // being hidden counts as shown.
                    emailShown = emailLayout.getVisibility() == 0;
                    passwordShown = passwordLayout.getVisibility() == 0;
                    // Clearing all bits lets the following dispatchErrors send onError(0) if an
                    // error was showing.
                    errorFlags = 0;
                    refreshValidation();
                }
            }
        });
        passwordToggle.setOnCheckedChangeListener(new EmailCheckedListener(this));
        // Applies the checkbox's initial state so the input type matches it before any toggle.
        applyPasswordVisible(passwordToggle.isChecked());
    }

    public final void refreshValidation() {
        if (emailListener == null) return;
        // Errors are dispatched before the status update, so the listener receives onError before
        // any onValidityChanged.
        dispatchErrors();
        updateEmailStatus();
    }

    public final void updateEmailStatus() {
        String acc;
        boolean validInfo;

        if (emailListener == null) return;
        // Only counted as valid while both input layouts have been hidden
        validInfo = !emailShown && !passwordShown;
        acc = emailEdit.getText().toString().trim();
        validInfo = validInfo && UserUtils.isValidEmail(acc);
        // The icon changes only while the email field has focus and showStatusIcon is on. An empty
        // address hides the icon but still keeps its place in the layout.
        if (statusIcon != null && showStatusIcon && emailEdit.isFocused()) {
            if (TextUtils.isEmpty(acc)) {
                statusIcon.setVisibility(View.INVISIBLE);
            } else {
                statusIcon.setVisibility(VISIBLE);
                statusIcon.setImageResource(statusIcons[validInfo == true ? 1 : 0]);
            }
        }
        // Only a change is reported. Repeated calls with the same result make no listener call.
        if (validAccount == validInfo) {
            return;
        }
        validAccount = validInfo;
        emailListener.onValidityChanged(validInfo);
    }

    public final void dispatchErrors() {
        if (emailListener == null) {
            return;
        }
        // The account bit takes priority, so the password error is reported only once the account
        // bit is clear.
        if (1 == (errorFlags & 1)) {
            errorCode = R.string.account_password_layout_error_account;
            emailListener.onError(R.string.account_password_layout_error_account);
        } else if (2 == (errorFlags & 2)) {
            errorCode = R.string.account_password_layout_error_password;
            emailListener.onError(R.string.account_password_layout_error_password);
        } else if (errorCode == 0) {

        } else {
            // No bits are set but an error was showing, so it is cleared once with 0.
            errorCode = 0;
            emailListener.onError(0);
        }
    }

    /**
     * Checks the account and then the password, reporting errors after each step.
     * Returns true when neither of them is in error.
     */
    public boolean hasInputErrors() {
        boolean valid = false;
        String acc = null;
        String pwd = null;
        boolean accountPassed;

        try {
            // A hidden email row always passes the account check and drops bit 1.
            if (emailLayout.getVisibility() != 0) {
                errorFlags = (byte) (errorFlags & ~1);
                accountPassed = true;
            } else {
                acc = emailEdit.getText().toString().trim();
                pwd = passwordEdit.getText().toString().trim();
                // Both fields empty counts as passing and resets every flag, including a password
                // bit left from earlier.
                if (TextUtils.isEmpty(acc) && TextUtils.isEmpty(pwd)) {
                    accountPassed = true;
                    errorFlags = 0;
                } else if (UserUtils.isValidEmail(acc)) {
                    accountPassed = true;
                    errorFlags = (byte) (errorFlags & ~1);
                } else {
                    accountPassed = false;
                    errorFlags = (byte) (errorFlags | 1);
                }
            }
        } finally {
            // In finally, so the listener gets the account result even if reading the fields
            // throws.
            dispatchErrors();
        }
        // Runs the password check only if the account passed. After a bad account, for example
        // "abc", bit 2 keeps its old value and false is returned.
        if (accountPassed) {
            boolean passwordPassed;
            try {
                if (passwordLayout.getVisibility() != 0) {
                    errorFlags = (byte) (errorFlags & ~2);
                    passwordPassed = true;
                } else {
                    acc = emailEdit.getText().toString().trim();
                    pwd = passwordEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(acc) && TextUtils.isEmpty(pwd)) {
                        passwordPassed = true;
                        errorFlags = 0;
                    } else if (UserUtils.isPasswordLengthValid(pwd)) {
                        passwordPassed = true;
                        errorFlags = (byte) (errorFlags & ~2);
                    } else {
                        passwordPassed = false;
                        errorFlags = (byte) (errorFlags | 2);
                    }
                }
            } finally {
                // Reports again, so the listener ends with the password result, or a clear, after
                // both stages.
                dispatchErrors();
            }
            if (passwordPassed) {
                valid = true;
            }
        }
        return valid;
    }

    public interface EmailListener {
        void onError(int errorCode);

        void onValidityChanged(boolean valid);
    }

    public void setAccountHint(String accountHint) {
        emailEdit.setHint(accountHint);
    }

    public void setPasswordHint(String passwordHint) {
        passwordEdit.setHint(passwordHint);
    }

    public void setPasswordVisibility(boolean visible) {
        passwordToggle.setChecked(visible);
    }

    public void setOnEmailListener(EmailListener emailListener) {
        this.emailListener = emailListener;
    }

    public void setTogglePwdListener(OnTogglePwdListener togglePwdListener){
        this.togglePwdListener = togglePwdListener;
    }

    public void setAccount(String account) {
        // An empty or null account is ignored, so this cannot clear the field.
        if (TextUtils.isEmpty(account)) return;
        emailEdit.setText(account);
        // Focus moves on to the password when that row is visible, since the account is already
        // filled.
        if (passwordLayout.getVisibility() == View.VISIBLE) {
            passwordEdit.requestFocus();
        } else {
            emailEdit.requestFocus();
        }
        refreshValidation();

        // Unlike updateEmailStatus, this sets the icon without needing focus and judges only the
        // email format.
        if (statusIcon != null && showStatusIcon) {
            String acc = emailEdit.getText().toString().trim();
            boolean validInfo = UserUtils.isValidEmail(acc);
            if (TextUtils.isEmpty(acc)) {
                statusIcon.setVisibility(View.INVISIBLE);
            } else {
                statusIcon.setVisibility(VISIBLE);
                statusIcon.setImageResource(statusIcons[validInfo ? 1 : 0]);
            }
        }
    }

    public void setPassword(String pwd) {
        // An empty or null password is ignored, leaving the current text as it is.
        if(TextUtils.isEmpty(pwd)) return;
        passwordEdit.setText(pwd);
        passwordEdit.requestFocus();
        refreshValidation();
    }

    public void setFilter(boolean isActivationCode) {
        if (isActivationCode) {
            if (passwordEdit != null) {
                passwordEdit.setKeyListener(new DigitsKeyListener() {
                    @Override
                    public char[] getAcceptedChars() {
                        // Only the characters in the register_only_can_input string resource can
                        // be typed.
                        return ResourceProvider.getInstance().getString(R.string.register_only_can_input).toCharArray();
                    }

                    @Override
                    public int getInputType() {
                        // 128 equals InputType.TYPE_TEXT_VARIATION_PASSWORD, so the field keeps
                        // password masking while digits are filtered.
                        return 128;
                    }
                });
            }
        } else {
            if (passwordEdit != null) {
                passwordEdit.setKeyListener(null);
            }
        }
    }

    public String getAccount() {
        return emailEdit.getText().toString().trim();
    }

    public String getPassword() {
        return LetterViewUtils.getTrimmedText(passwordEdit);
    }

    public void setEmailLayoutClickable(boolean clickable) {
        emailEdit.setEnabled(clickable);
        clearButton.setEnabled(clickable);
        if (clickable) {
            // Both colors share the same RGB. Disabled uses alpha 0x99 instead of 0xFF to appear
            // dimmed.
            emailEdit.setTextColor(Color.parseColor("#FF171717"));
        } else {
            emailEdit.setTextColor(Color.parseColor("#99171717"));
        }
    }

    public void setEmailLayoutVisibility(int visibility) {
        SimpleTextWatcher.setVisibility(emailLayout, visibility);
        // Only hiding changes emailShown. Showing the row again leaves the flag false until the
        // clear button re-reads it.
        if (visibility != View.VISIBLE) {
            emailShown = false;
            if (emailListener == null) return;
            updateEmailStatus();
        }
    }

    public void setPasswordLayoutVisibility(int visibility) {
        SimpleTextWatcher.setVisibility(passwordLayout, visibility);
        // The same rule applies to passwordShown: hiding sets it false, and showing again does not
        // set it back.
        if (visibility != View.VISIBLE) {
            passwordShown = false;
            if (emailListener == null) return;
            updateEmailStatus();
        }
    }

    public void setNeedShowStatusIcon(boolean show) {
        showStatusIcon = show;
    }

    public void setLayoutBg(int bg) {
        if (emailLayout != null) {
            emailLayout.setBackground(ResourceProvider.getInstance().getDrawable(bg));
        }
    }

    public void applyPasswordVisible(boolean visible) {
        // Uses the visible-password variation when visible is true and the masked one when false.
        // Either way it keeps the text class.
        int type = InputType.TYPE_CLASS_TEXT;
        if (visible) {
            type |= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        } else {
            type |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }

        passwordEdit.setInputType(type);
        // setInputType with a password variation switches the font to monospace, so the sans-serif
        // font is set again.
        passwordEdit.setTypeface(Typeface.SANS_SERIF);
        // Puts the cursor at the end of the text after the input type change.
        passwordEdit.setSelection(passwordEdit.length());
    }

    public interface OnTogglePwdListener{
    }
}
