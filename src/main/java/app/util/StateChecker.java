package app.util;

import helper.common.text.StringUtil;

/**
 * Guards an action against repeated taps: busy while the previous tap is still within the
 * fast-click window.
 */
public class StateChecker {

    /** True when this tap follows the last one too closely; each call counts as a tap. */
    public static boolean isBusy() {
        return StringUtil.isFastClick();
    }
}
