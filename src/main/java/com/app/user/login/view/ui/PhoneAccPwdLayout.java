/*
 * Builds a phone-number and password form from an inflated layout, checks the entries and reports
 * the outcome to a PhoneListener. Text and focus watchers, the clear button and the setters call
 * refreshState, which reports the current error through reportError and then recomputes validity
 * through updateValidity. isInputValid runs the full check of both fields. errorFlags keeps the
 * errors between calls (bit 1 for the phone, bit 2 for the password), and reportError turns them
 * into a string resource id passed to onError. isInputValid needs setOnPhoneListener to have been
 * called first, because reportError calls the listener directly.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.jsbridge.SimpleTextWatcher;

import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.europe.live.R;

import app.letter.listener2.LetterViewUtils;

import loginui.PhoneFocusListener;
import loginui.PhoneTextWatcher;
import loginui.PhoneNoSpaceLengthFilter;

import app.global.CountryCodes;

import app.resources.ResourceProvider;

/**
 *
 *    <p>手机账户密码登陆</p>
 *
 */
public class PhoneAccPwdLayout extends FrameLayout implements View.OnClickListener {

    public ViewGroup phoneLayout;

    public ViewGroup passwordLayout;

    public LinearLayout countryCodeLayout;

    public TextView countryCodeText;

    public FrescoImageWarpper countryIcon;

    public TextView phoneUnderline;

    public TextView plusText;

    public BaseImageView clearButton;

    public BaseImageView statusIcon;

    public TextView passwordUnderline;

    public EditText phoneInput;

    public EditText passwordInput;

    public CheckBox passwordVisibilityCheck;

    public TextView spaceView;

    /**
     * Receives country-code clicks, error ids and validity changes; refreshState and
     * updateValidity do nothing while it is null.
     */
    public PhoneListener phoneListener;

    /**
     * The last value sent to onValidityChanged. It starts false, so a first result of false sends
     * nothing.
     */
    public boolean lastValid;

    /**
     * When false, the status icon beside the phone field is never changed.
     */
    public boolean needShowStatusIcon = true;

    /**
     * Cleared when the phone layout is hidden through setPhoneLayoutVisibility; only the clear
     * button sets it again, from the layout's real visibility.
     */
    public boolean phoneVisible = true;

    /**
     * Cleared when the password layout is hidden through setPasswordLayoutVisibility; only the
     * clear button sets it again, from the layout's real visibility.
     */
    public boolean passwordVisible = true;

    public NextBtnListener nextBtnListener;
    public WidgetStateListener widgetStateListener;
    public TogglePwdListener togglePwdListener;

    /**
     * Bit 1 marks an invalid phone and bit 2 an invalid password. reportError checks them in that
     * order, so with both set (value 3) only the phone error is reported.
     */
    public byte errorFlags = 0;

    /**
     * Resource id of the error last passed to onError, or 0 once cleared. It lets reportError send
     * a single clearing call of 0 instead of one per check.
     */
    public int errorCode;

    public String countryName = "";

    /**
     * Indexed by validity: index 1 for a valid number, index 0 for an invalid one.
     */
    public static final int[] statusIcons = new int[]{ R.drawable.vcode_fault, R.drawable.vcode_correct };

    public PhoneAccPwdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public PhoneAccPwdLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }


    /**
     * Validates the visible phone and password inputs; the password is only checked
     * when the phone input passed.
     */
    public boolean isInputValid() {
        boolean phoneValid;

        // The finally block reports the flag state even when a view or the validator throws, so
        // the listener still sees the latest error before the exception propagates.
        try
        {
            // A hidden phone layout counts as valid and clears bit 1.
            if (phoneLayout.getVisibility() != VISIBLE)
            {
                errorFlags &= ~(1);
                phoneValid = true;
            }
            else
            {
                String country = countryName;

                String code = countryCodeText.getText().toString().trim();

                String account = phoneInput.getText().toString().trim();

                String password = passwordInput.getText().toString().trim();

                // Both fields empty means nothing has been typed yet: all flags are cleared so no
                // error shows, but the check still fails.
                if (TextUtils.isEmpty(account) && TextUtils.isEmpty(password)) {
                    errorFlags = 0;
                    phoneValid = false;
                } else if (UserUtils.isValidPhone(country, code, account)) {
                    errorFlags &= ~(1);
                    phoneValid = true;
                } else {
                    errorFlags |= 1;
                    phoneValid = false;
                }
            }
        } finally {
            reportError();
        }

        // Returns before the password is looked at, so a bad phone number never sets the password
        // bit.
        if (!phoneValid) {
            return false;
        }

        boolean passwordValid;

        try
        {
            if (passwordLayout.getVisibility() != VISIBLE)
            {
                errorFlags &= ~(2);
                passwordValid = true;
            }
            else
            {

                String mobile = phoneInput.getText().toString().trim();

                String password = passwordInput.getText().toString().trim();

                // Same rule as for the phone: two empty fields clear every flag and fail without
                // showing an error.
                if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(password))
                {
                    errorFlags = 0;
                    passwordValid = false;
                } else if (UserUtils.isPasswordLengthValid(password))
                {
                    errorFlags &= ~(2);
                    passwordValid = true;
                } else {
                    // Bit 2 makes reportError send account_password_layout_error_password, unless
                    // bit 1 is also set.
                    errorFlags |= 2;
                    passwordValid = false;
                }
            }
        } finally {
            reportError();
        }
        return passwordValid;
    }

    /**
     * The input type combines TYPE_CLASS_TEXT with either the visible or the hidden password
     * variation. Changing the input type can switch the font to monospace, so the typeface is set
     * back to sans-serif, and the cursor is moved to the end of the text.
     */
    public void setPasswordVisible(boolean visible) {
        int type = InputType.TYPE_CLASS_TEXT;
        type = visible ? type | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : type | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        passwordInput.setInputType(type);
        passwordInput.setTypeface(Typeface.SANS_SERIF);
        passwordInput.setSelection(passwordInput.length());
    }

    public String getAccount() {
        return LetterViewUtils.getTrimmedText(phoneInput);
    }

    public String getCountryCode() {
        return countryCodeText.getText().toString().trim();
    }

    public String getCountryName() {
        return countryName;
    }

    public String getPassword() {
        return LetterViewUtils.getTrimmedText(passwordInput);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_country_code) {
            if (phoneListener != null) {
                phoneListener.onCountryCodeClick();
            }
        }
    }

    /**
     * Fills the phone field only with a number the validator accepts, either as given or after
     * removing a leading country code; otherwise the field keeps its text. Example: with code 86,
     * the account 8613800000000 is first checked whole, then 13800000000 is tried. Empty input is
     * ignored.
     */
    public void setAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        String country = countryName;

        String code = countryCodeText.getText().toString().trim();

        if (UserUtils.isValidPhone(country, code, account)) {
            phoneInput.setText(account);
            // Focus and cursor move to the phone field only when the password row is hidden;
            // otherwise focus is left where it is.
            if (passwordLayout.getVisibility() != VISIBLE) {
                phoneInput.requestFocus();
                phoneInput.setSelection(account.length());
            }
        } else if (account.startsWith(code)) {
            account = account.substring(code.length(), account.length());
            if (UserUtils.isValidPhone(country, code, account)) {
                phoneInput.setText(account);
                if (passwordLayout.getVisibility() != VISIBLE) {
                    phoneInput.requestFocus();
                    phoneInput.setSelection(account.length());
                }
            }
        }

        refreshState();

        // Sets the status icon from the field's actual text, which is the old text when the
        // account was rejected: hidden when empty, otherwise the correct or fault icon.
        if (statusIcon != null && needShowStatusIcon) {
            String number = LetterViewUtils.getTrimmedText(phoneInput);
            boolean isValid = UserUtils.isValidPhone(country, code, number);
            if (TextUtils.isEmpty(number)) {
                statusIcon.setVisibility(View.INVISIBLE);
            } else {
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(isValid ? statusIcons[1] : statusIcons[0]);
            }
        }

    }

    /**
     * An empty code is ignored and the current one is kept. A new code can change what
     * isValidPhone accepts, hence the refresh.
     */
    public void setCountryCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        countryCodeText.setText(code);
        phoneInput.requestFocus();
        refreshState();
    }

    public void setCountryName(String countryName) {
        if (TextUtils.isEmpty(countryName)) {
            return;
        }
        this.countryName = countryName;
        // The flag image is loaded from the URL that CountryCodes gives for the name.
        countryIcon.displayImage(CountryCodes.getCountryFlagUrl(countryName), 0);
        phoneInput.requestFocus();
        refreshState();
    }

    /**
     * With numberOnly, the password field accepts only the characters in the
     * register_only_can_input string and reports a password input type; otherwise its key listener
     * is removed.
     */
    public void setFilter(boolean numberOnly) {
        if (numberOnly) {
            if(passwordInput != null) {
                passwordInput.setKeyListener(new DigitsKeyListener() {
                    @Override
                    public char[] getAcceptedChars() {
                        String values = ResourceProvider.getInstance().getString(R.string.register_only_can_input);
                        return values.toCharArray();
                    }

                    @Override
                    public int getInputType() {
                        return InputType.TYPE_TEXT_VARIATION_PASSWORD;
                    }
                });
            }
        } else {
            if(passwordInput != null ) {
                passwordInput.setKeyListener(null);
            }
        }

    }

    public void setNeedShowPhoneStatusIcon(boolean needShow) {
        needShowStatusIcon = needShow;
    }

    public void setNextBtnListenerPwd(NextBtnListener nextBtnListener) {
        this.nextBtnListener = nextBtnListener;
    }

    public void setOnPhoneListener(PhoneListener accountListener) {
        phoneListener = accountListener;
    }

    public void setPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return;
        }
        passwordInput.setText(password);
        refreshState();
    }

    public void setPasswordHint(String hint) {
        passwordInput.setHint(hint);
    }

    /**
     * Hiding the row marks the password as not visible and recomputes validity. Showing it again
     * leaves passwordVisible unchanged.
     */
    public void setPasswordLayoutVisibility(int visibility) {
        SimpleTextWatcher.setVisibility(passwordLayout, visibility);
        if (visibility != View.VISIBLE) {
            passwordVisible = false;

            if (phoneListener == null) {
                return;
            }

            updateValidity();
        }
    }

    public void setPasswordVisibility(boolean checked) {
        passwordVisibilityCheck.setChecked(checked);
    }

    /**
     * Disabled text uses the same colors at 0x99 alpha, about 60 percent opacity, so the phone row
     * looks greyed out.
     */
    public void setPhoneLayoutClickable(boolean enable) {
        phoneInput.setEnabled(enable);
        clearButton.setEnabled(enable);
        countryCodeLayout.setEnabled(enable);
        if (enable) {
            countryCodeText.setTextColor(Color.parseColor("#333333"));
            phoneInput.setTextColor(Color.parseColor("#FF171717"));
            plusText.setTextColor(Color.parseColor("#333333"));
        } else {
            countryCodeText.setTextColor(Color.parseColor("#99333333"));
            phoneInput.setTextColor(Color.parseColor("#99171717"));
            plusText.setTextColor(Color.parseColor("#99333333"));
        }
    }

    public void setPhoneLayoutVisibility(int visibility) {
        SimpleTextWatcher.setVisibility(phoneLayout, visibility);
        if (visibility != View.VISIBLE) {
            phoneVisible = false;
            if (phoneListener == null) {
                return;
            }
            updateValidity();
        }
    }

    public void setSpaceViewVisibility(int visibility) {
        if(spaceView != null) {
            spaceView.setVisibility(visibility);
        }
    }

    public void setTogglePwdListener(TogglePwdListener togglePwdListener) {
        this.togglePwdListener = togglePwdListener;
    }

    public void setUnderLineVisibility(int visibility) {
        if(phoneUnderline != null) {
            phoneUnderline.setVisibility(visibility);
        }
    }

    public void setWidgetStateListener(WidgetStateListener widgetStateListener) {
        this.widgetStateListener = widgetStateListener;
    }

    /**
     * Recomputes validity and updates the status icon. onValidityChanged is called only when the
     * result differs from lastValid, so repeated edits with the same outcome send a single event.
     */
    public final void updateValidity()
    {
        if (phoneListener == null) {
            return;
        }

        boolean invisible = !phoneVisible && !passwordVisible;

        String country = this.countryName;

        String code = countryCodeText.getText().toString().trim();

        String account = LetterViewUtils.getTrimmedText(phoneInput);

        boolean valid = invisible & UserUtils.isValidPhone(country, code, account);

        // While the phone field lacks focus the icon is left as it is. An empty number makes it
        // INVISIBLE, which keeps its space in the layout.
        if (statusIcon != null && needShowStatusIcon && phoneInput.isFocused()) {

            if (TextUtils.isEmpty(account)) {
                statusIcon.setVisibility(View.INVISIBLE);
            } else {
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(valid ? statusIcons[1] : statusIcons[0]);
            }
        }

        if (lastValid == valid) {
            return;
        }

        lastValid = valid;

        phoneListener.onValidityChanged(valid);
    }

    /**
     * Called from both constructors. The view fields are only set here, after the layout is
     * inflated into this view, and every other method relies on them.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_phone_acc_pwd, this);

        phoneLayout = findViewById(R.id.layout_phone);

        passwordLayout = findViewById(R.id.layout_password);

        countryCodeLayout = findViewById(R.id.layout_country_code);

        countryCodeText = findViewById(R.id.tv_country_code);

        countryIcon = findViewById(R.id.country_icon);

        phoneUnderline = findViewById(R.id.tv_underline_phone);

        plusText = findViewById(R.id.tv_plus);

        clearButton = findViewById(R.id.iv_clear);

        statusIcon = findViewById(R.id.iv_status);

        passwordUnderline = findViewById(R.id.tv_underline_password);

        phoneInput = findViewById(R.id.et_phone);

        passwordInput = findViewById(R.id.et_password);

        passwordVisibilityCheck = findViewById(R.id.cb_password_visibility);

        spaceView = findViewById(R.id.tv_space);

        // The checkbox click reaches onClick, which acts only on the country-code id; the checked
        // state itself is handled by the PhoneCheckedListener set below.
        countryCodeLayout.setOnClickListener(this);

        passwordVisibilityCheck.setOnClickListener(this);

        phoneInput.setOnFocusChangeListener(new  PhoneFocusListener(this));

        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the button is VISIBLE. It empties both fields, recomputes the
                // visibility flags from the layouts and zeroes errorFlags, so refreshState clears
                // any shown error and recomputes validity.
                if (clearButton.getVisibility() == View.VISIBLE)
                {
                    phoneInput.setText("");
                    passwordInput.setText("");

                    phoneInput.requestFocus();

                    phoneVisible = (phoneLayout.getVisibility() == View.VISIBLE);
                    passwordVisible = (passwordLayout.getVisibility() == View.VISIBLE);

                    errorFlags = 0;

                    refreshState();
                }
            }
        });

        passwordInput.setOnFocusChangeListener(new com.app.user.login.view.ui.PhoneFocusListener(this));

        // Replaces any existing filters on the password field with a single
        // PhoneNoSpaceLengthFilter built from this layout and 20.
        passwordInput.setFilters(
                new InputFilter[] {
                        new PhoneNoSpaceLengthFilter(this, 20)
                }
        );

        passwordInput.setTypeface(Typeface.SANS_SERIF);

        passwordInput.addTextChangedListener(new com.app.user.login.view.ui.PhoneTextWatcher(this));

        passwordVisibilityCheck.setOnCheckedChangeListener(new PhoneCheckedListener(this));

        // Matches the password field's input type to the checkbox's initial checked state.
        setPasswordVisible(passwordVisibilityCheck.isChecked());
    }

    /**
     * Phone errors take priority over password errors. With no bit set while an error is still
     * recorded, errorCode becomes 0 and onError(0) is sent once; later calls send nothing until a
     * new error appears. The listener must be set, since it is called without a null check.
     */
    public final void reportError()
    {
        if (1 == (errorFlags & 1))
        {
            errorCode = R.string.phone_number_invalid_tip;
            phoneListener.onError(R.string.phone_number_invalid_tip);
        }
        else if (2 == (errorFlags & 2)) {
            errorCode = R.string.account_password_layout_error_password;
            phoneListener.onError(R.string.account_password_layout_error_password);
        } else if (errorCode != 0)
        {
            errorCode = 0;
            phoneListener.onError(errorCode);
        }
    }

    /**
     * Called after each change to the inputs; with no listener, both the error report and the
     * validity update are skipped.
     */
    public final void refreshState()
    {
        if (phoneListener == null)
            return;

        reportError();
        updateValidity();
    }

    public interface NextBtnListener {
    }

    public interface TogglePwdListener {
    }

    public interface PhoneListener {
        void onCountryCodeClick();
        void onError(int code);
        void onValidityChanged(boolean valid);
    }

    public interface WidgetStateListener {
    }

    /**
     * The layout's callback type that app.bootstrap.ListenerDispatcher implements; like the
     * listener interfaces above it declares no method (ListenerDispatcher has none left for it).
     */
    public interface Callback {
    }
}
