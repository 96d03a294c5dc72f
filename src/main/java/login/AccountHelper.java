package login;

import com.app.user.account.AccountInfo;

/**
 * Gets a phone account ready for the account-name requests, which join its parts with the mobile
 * number: missing parts become empty and the number keeps its digits only, without a leading
 * "+" or zeros.
 */
public final class AccountHelper {

    private AccountHelper() {
    }

    public static void prepareAccount(AccountInfo info) {
        if (info == null) {
            return;
        }
        if (info.nickname == null) {
            info.nickname = "";
        }
        if (info.bigFace == null) {
            info.bigFace = "";
        }
        String mobile = info.mobile == null ? "" : info.mobile;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < mobile.length(); i++) {
            char c = mobile.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        int start = 0;
        while (start < digits.length() - 1 && digits.charAt(start) == '0') {
            start++;
        }
        info.mobile = digits.substring(start);
    }
}
