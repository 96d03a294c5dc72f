/*
 * Holds the default report reasons as two parallel arrays matched by index.
 */
package com.app.user.dialog.report;

import com.app.livesdk.R;

public class ReportReasonData {

    /**
     * Index i here pairs with reasonCodes[i]. getReasonItems yields nothing if the two lengths
     * ever differ, so entries must be added to both arrays together.
     */
    public int[] reasonTextIds = new int[]{
            R.string.report_dialog_item_1,
            R.string.report_dialog_item_10,
            R.string.report_dialog_item_11,
            R.string.report_dialog_item_12,
            R.string.report_dialog_item_13,
            R.string.report_dialog_item_14,
            R.string.report_dialog_item_4,
            R.string.report_dialog_item_25,
            R.string.report_dialog_item_9,
            R.string.report_dialog_item_3,
            R.string.report_dialog_item_26
    };

    /**
     * Code 19 at index 7 is the one that live mode replaces with 20.
     */
    public int[] reasonCodes = new int[]{
            1,
            2,
            11,
            16,
            17,
            13,
            4,
            19,
            18,
            9,
            23
    };

    public static class ReportReasonItem {
        public int code;
        public int textResId;
    }
}
