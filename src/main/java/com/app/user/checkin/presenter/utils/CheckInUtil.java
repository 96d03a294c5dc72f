/*
 * Check-in helpers: a success/failure status enum, a table of push texts read from string
 * resources, and a conversion from Calendar day-of-week numbers to Monday-first numbers.
 */
package com.app.user.checkin.presenter.utils;

import com.app.livesdk.R;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.Calendar;

import app.resources.ResourceProvider;

import app.letter.listener2.LetterViewUtils;

public class CheckInUtil {
    public enum CheckInStatus {
        SUCCESS,
        FAILURE,
    }

    /**
     * Filled once, when the class is first loaded, from the ResourceProvider singleton.
     */
    public static final String[] PUSH_CONTENTS = {
            ResourceProvider.getInstance().getString(R.string.check_in_push_content_1),
            ResourceProvider.getInstance().getString(R.string.check_in_push_content_2),
            ResourceProvider.getInstance().getString(R.string.check_in_push_content_3),
            ResourceProvider.getInstance().getString(R.string.check_in_push_content_4),
            ResourceProvider.getInstance().getString(R.string.check_in_push_content_5),
            ResourceProvider.getInstance().getString(R.string.check_in_push_content_7),
    };

    /**
     * Maps Calendar's Sunday-first numbering (SUNDAY=1 … SATURDAY=7) to Monday=1 … Sunday=7 by
     * subtracting one and turning the resulting 0 into 7; e.g. 1 gives 7 and 2 gives 1. The
     * Calendar instance only feeds the log line and does not change the result.
     */
    public static int toIsoDayOfWeek(int dayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        LogHelper.d("CheckInCmsConfig", "day of week：" + dayOfWeek);
        LogHelper.d("CheckInCmsConfig", "firstDayOfWeek："
                + calendar.getFirstDayOfWeek());
        int day = dayOfWeek - 1;
        if (day == 0) {
            day = 7;
        }
        LetterViewUtils.logConcat("计算后的：", day, "CheckInCmsConfig");
        return day;
    }
}
