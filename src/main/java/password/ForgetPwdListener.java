package password;

/**
 * Told which way the user chose to reset a forgotten password.
 */
public interface ForgetPwdListener {
    void onPhoneSelected();

    void onEmailSelected();
}
