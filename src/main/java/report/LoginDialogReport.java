package report;

/**
 * Reports of the login screens' back dialog (page, button: 3 close, 4 ok, 5 cancel). No report
 * table of this dialog is named anywhere, so nothing is sent.
 */
public final class LoginDialogReport {

    private LoginDialogReport() {
    }

    public static void reportBackDialogClick(int page, int action) {
    }
}
