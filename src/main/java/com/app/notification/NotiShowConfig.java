/*
 * Holds per-type notification settings. The NotiTypeConfig enum pairs a type code with a merge
 * count, a start value and a maximum value. getTypeConfig maps a code to its entry,
 * getInboxBarStyle reads a remote config value, and getDeliveryMode maps a code to a mode string.
 * Unlisted codes fall back to GCM_MSG in getTypeConfig and to "event" in getDeliveryMode.
 */
package com.app.notification;

import app.util4.ConfigHelper;

public class NotiShowConfig {

    //小广播合并条数以及起始值设置

    public enum NotiTypeConfig {
        /**
         * For most entries the range from start to max holds exactly maxNum values. GCM_MSG spans
         * 1000 to 1004, which is five values for a count of 5, and LETTER_CHAT_MSG spans 3003 to
         * 3102, which is 100 values.
         */
        GCM_MSG(0, 5, 1000, 1004),
        GCM_SHORT_VIDEO_MSG(7, 3, 1100, 1102),   //短视频类型单独设置
        LETTER_SYSTEM_MSG(1, 100, 2000, 2099),
        LETTER_CHAT_MSG(2, 100, 3003, 3102),
        LOCAL_MSG(3, 100, 4003, 3102),
        LETTER_GROUP_MSG(4, 100, 5000, 5099),
        LETTER_GROUP_MANAGER_MSG(5, 100, 6000, 6099);


        private int mMaxNum;
        private int mStartIndex;
        private int mMaxValue;
        private int mType;

        /**
         * The arguments come in the order type, maxNum, startIndex, maxValue, which differs from
         * the order the fields are declared.
         */
        NotiTypeConfig(int type, int maxNum, int startIndex, int maxValue) {
            this.mType = type;
            mMaxNum = maxNum;
            mStartIndex = startIndex;
            mMaxValue = maxValue;
        }

        public int getMaxNum() {
            return mMaxNum;
        }

        public int getMaxValue() {
            return mMaxValue;
        }

        public int getStartIndex() {
            return mStartIndex;
        }

        public int getType() {
            return mType;
        }
    }

    /**
     * Code 6 is not listed, so, like any unknown code, it returns GCM_MSG.
     */
    public static NotiTypeConfig getTypeConfig(int type) {

        if (type == 0) {
            return NotiTypeConfig.GCM_MSG;
        } else if (type == 1) {
            return NotiTypeConfig.LETTER_SYSTEM_MSG;
        } else if (type == 2) {
            return NotiTypeConfig.LETTER_CHAT_MSG;
        } else if (type == 3) {
            return NotiTypeConfig.LOCAL_MSG;
        } else if (type == 4) {
            return NotiTypeConfig.LETTER_GROUP_MSG;
        }else if (type == 5) {
            return NotiTypeConfig.LETTER_GROUP_MANAGER_MSG;
        }
        else if (type == 7) {
            return NotiTypeConfig.GCM_SHORT_VIDEO_MSG;
        }
        return NotiTypeConfig.GCM_MSG;
    }

    /**
     * 读取 inbox / bar 配置，默认 1
     */
    public static int getInboxBarStyle() {
        return ConfigHelper.getInt("inbox", "bar", 1);
    }

    /**
     * For example, 6 returns "event", and 9 returns "broadcast" even though getTypeConfig has no
     * entry for 9.
     */
    public static String getDeliveryMode(int notiType) {
        String deliveryMode = "event";
        switch (notiType) {
            case 1:
            case 2:
            case 4:
            case 5:
                deliveryMode = "direct";
                break;
            case 0:
            case 7:
            case 9:
                deliveryMode = "broadcast";
                break;
            default:
                break;
        }
        return deliveryMode;
    }
}
