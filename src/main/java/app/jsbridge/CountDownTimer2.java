package app.jsbridge;

import java.util.Locale;

import app.pay.CommonUtils2;
import app.common.helper.AppHelper;

public class CountDownTimer2 extends CountdownTimer {
    public CountDownListener listener;

    public interface CountDownListener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }

    /** Seconds as mm:ss, with hours in front when there are any (see formatDuration). */
    public static String formatTime(int seconds) {
        return formatDuration(seconds);
    }

    /**
     * Hours appear only when non-zero, and negative input gives 00:00. Example: 3725 gives
     * 01:02:05 and 125 gives 02:05.
     */
    public static String formatDuration(int seconds) {
        int minute = 0;
        int hour = 0;
        int second = 0;
        if (seconds >= 0) {
            hour = seconds / 3600;
            minute = (seconds % 3600) / 60;
            second = seconds % 60;
        }
        Locale locale = Locale.US;
        String res = String.format(locale, "%02d:%02d", new Object[]{Integer.valueOf(minute), Integer.valueOf(second)});
        if (hour > 0) {
            return String.format(locale, "%02d:", new Object[]{Integer.valueOf(hour)}) + res;
        }
        return res;
    }

    /**
     * Always three fields, with hours not wrapped at 24. Negative input gives 00:00:00. Example:
     * 3725 gives 01:02:05.
     */
    public static String formatHourMinSec(long seconds) {
        long minute = 0;
        long hour = 0;
        if (seconds >= 0) {
            hour = seconds / 3600;
            minute = (seconds % 3600) / 60;
            seconds %= 60;
        } else {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", new Object[]{Long.valueOf(hour), Long.valueOf(minute), Long.valueOf(seconds)});
    }

    /**
     * Splits ms into days, hours, minutes and seconds, dropping leftover milliseconds. Days appear
     * only when positive, and hours when positive or when max is set. Example: 90061000 with max
     * false gives "1 <guard_days text> 01 : 01 : 01". A null ms throws on unboxing.
     */
    public static String formatDhms(Long ms, boolean max) {
        long seconds = 0;
        long minutes = 0;
        long hours = 0;
        long days = 0;
        int ss = 1000;
        int mi = 60 * 1000;
        int hh = 60 * mi;
        int dd = 24 * hh;
        days = ms.longValue() / ((long) dd);
        hours = (ms.longValue() - (((long) dd) * days)) / ((long) hh);
        minutes = ((ms.longValue() - (((long) dd) * days)) - (((long) hh) * hours)) / ((long) mi);
        seconds = (((ms.longValue() - (((long) dd) * days)) - (((long) hh) * hours)) - (((long) mi) * minutes)) / ((long) ss);
        ms.longValue();
        StringBuffer sb = new StringBuffer();
        if (days > 0) {
            sb.append(days);
            sb.append(" ");
            sb.append(AppHelper.getStringResourceByName("guard_days"));
            sb.append(" ");
        }
        if (hours > 0 || (max && hours == 0)) {
            if (hours < 10) {
                sb.append("0");
            }
            sb.append(hours + " : ");
        }
        if (minutes >= 0) {
            if (minutes < 10) {
                sb.append("0");
            }
            sb.append(minutes + " : ");
        }
        if (seconds >= 0) {
            if (seconds < 10) {
                sb.append("0");
            }
            sb.append("" + seconds);
        }
        return sb.toString();
    }

    /**
     * Minutes are not wrapped into hours: 3725000 ms gives 62:05.
     */
    public static String formatMinSec(long ms) {
        int minute = (int) (ms / 60000);
        int second = (int) ((ms / 1000) % 60);
        String minuteStr = minute < 10 ? CommonUtils2.concatStringInt("0", minute) : CommonUtils2.concatIntString(minute, "");
        String secondStr = second < 10 ? CommonUtils2.concatStringInt("0", second) : CommonUtils2.concatIntString(second, "");
        return CommonUtils2.concatThreeStrings(minuteStr, ":", secondStr);
    }

    /**
     * Whole seconds only, so 1999 ms gives 00:01. Unlike the other formatters it uses the device
     * locale, which may change the digits shown.
     */
    public static String formatClock(long ms) {
        long minute = 0;
        long hour = 0;
        long totalSeconds = ms / 1000;
        long second = 0;
        if (totalSeconds >= 0) {
            hour = totalSeconds / 3600;
            minute = (totalSeconds % 3600) / 60;
            second = totalSeconds % 60;
        }
        String res = String.format(Locale.getDefault(), "%02d:%02d", new Object[]{Long.valueOf(minute), Long.valueOf(second)});
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:", new Object[]{Long.valueOf(hour)}) + res;
        }
        return res;
    }

    /**
     * The listener is optional; without one, ticks and finish are ignored.
     */
    public void onTick(long millisUntilFinished) {
        if (this.listener != null) {
            this.listener.onTick(millisUntilFinished);
        }
    }

    public void onFinish() {
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Ticks once per second by default.
     */
    public CountDownTimer2(long millisInFuture) {
        this(millisInFuture, 1000);
    }
}
