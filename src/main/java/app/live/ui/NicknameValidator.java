/*
 * Checks a nickname. It returns 0 when the name is acceptable, 1 when it is shorter than two
 * characters, 2 when it is longer than twenty, and 3 when it matches UserUtils.specialCharPattern
 * or WordChecker flags it. Length is measured after trimming whitespace and ideographic spaces, so
 * "  a " gives 1.
 */
package app.live.ui;

import app.common.helper.AppHelper;

import com.app.util.UserUtils;
import com.torrovex.video.chat.wordcheck.WordChecker;

import java.util.regex.Pattern;

public class NicknameValidator {
    public static int validateNickname(String str) {
        String mNewNickName = str.trim();
        String mNewNickNameTrim = AppHelper.trimIdeographicSpaces(mNewNickName);
        boolean enabled = UserUtils.enabled;
        int length = mNewNickNameTrim.length();
        int i = 0;
        for (int i2 = 0; i2 < length; i2++) {
            mNewNickNameTrim.charAt(i2);
            i++;
        }
        if (i < 2) {
            return 1;
        }
        if (i > 20) {
            return 2;
        }
        if (Pattern.compile(UserUtils.specialCharPattern.toString()).matcher(mNewNickNameTrim).matches() || WordChecker.getInstance().check(mNewNickNameTrim, "", true)) {
            return 3;
        }
        return 0;
    }
}
