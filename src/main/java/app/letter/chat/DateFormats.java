/*
 * Holds shared date and time formatters for chat timestamps, plus two helpers that choose among
 * them. formatByRegion picks 24-hour or 12-hour time from a region code. formatRelative shows a
 * time for today, a localized "yesterday" string for the day before, and a locale date for
 * anything else. The formatters are built once when the class loads, in the default time zone, and
 * the static block then reapplies each one's localized pattern.
 */
package app.letter.chat;

import android.text.TextUtils;
import android.text.format.DateFormat;

import app.resources.ResourceProvider;
import app.context.AppState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormats {
    /**
     * Formatters built without a Locale argument take the default locale when the class loads; a
     * later change of locale does not reach them.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");

    /**
     * Reads AppState.application during class init, so the context must be set before this class is
     * first touched.
     */
    public static final java.text.DateFormat dateFormat = DateFormat.getDateFormat(AppState.application);

    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM/dd");
    public static final SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    public static final SimpleDateFormat dotDateTimeFormat = new SimpleDateFormat("yyyy.MM.dd hh:mm a");


    public static final SimpleDateFormat localTimeFormat12 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    public static final SimpleDateFormat localTimeFormat24 = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static final SimpleDateFormat localMonthDayFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
    /**
     * Month names are fixed to English by Locale.US, so March 5 prints as "March 05,".
     */
    public static final SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMMM dd,", Locale.US);
    public static final SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd/MM", Locale.getDefault());
    public static final SimpleDateFormat dayMonthNameFormat = new SimpleDateFormat("dd MMMM,", Locale.US);
    public static final SimpleDateFormat slashDateTimeFormat12 = new SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.getDefault());
    public static final SimpleDateFormat usDateTimeFormat12 = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault());
    public static final SimpleDateFormat slashDateTimeFormat24 = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
    public static final SimpleDateFormat euDateTimeFormat24 = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());

    static {
        // Each formatter is passed through toLocalizedPattern and then applyPattern, so its
        // pattern becomes the string its locale reports for it.
        final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = (timeFormat).toLocalizedPattern();
        (timeFormat).applyPattern(format);
        format = (isoDateFormat).toLocalizedPattern();
        (isoDateFormat).applyPattern(format);
        format = monthDayFormat.toLocalizedPattern();
        monthDayFormat.applyPattern(format);

        format = dotDateFormat.toLocalizedPattern();
        dotDateFormat.applyPattern(format);
        format = dotDateTimeFormat.toLocalizedPattern();
        dotDateTimeFormat.applyPattern(format);
        final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("hh:mm a");
        format = hourMinuteFormat.toLocalizedPattern();
        hourMinuteFormat.applyPattern(format);
        final SimpleDateFormat mSimpleFormat = new SimpleDateFormat("MM.dd hh:mm a");
        format = mSimpleFormat.toLocalizedPattern();
        mSimpleFormat.applyPattern(format);
        format=localTimeFormat12.toLocalizedPattern();
        localTimeFormat12.applyPattern(format);
        format=localTimeFormat24.toLocalizedPattern();
        localTimeFormat24.applyPattern(format);
        format=localMonthDayFormat.toLocalizedPattern();
        localMonthDayFormat.applyPattern(format);
        format=monthNameFormat.toLocalizedPattern();
        monthNameFormat.applyPattern(format);
        format=dayMonthFormat.toLocalizedPattern();
        dayMonthFormat.applyPattern(format);
        format=dayMonthNameFormat.toLocalizedPattern();
        dayMonthNameFormat.applyPattern(format);

        format=slashDateTimeFormat12.toLocalizedPattern();
        slashDateTimeFormat12.applyPattern(format);
        format=usDateTimeFormat12.toLocalizedPattern();
        usDateTimeFormat12.applyPattern(format);
        format=slashDateTimeFormat24.toLocalizedPattern();
        slashDateTimeFormat24.applyPattern(format);
        format=euDateTimeFormat24.toLocalizedPattern();
        euDateTimeFormat24.applyPattern(format);
    }

    public static String formatByRegion(String regionCode, Date date) {
        String region = regionCode;
        // A null or empty region falls back to A_US, which lands in the 12-hour default branch.
        if (TextUtils.isEmpty(regionCode)) {
            region = "A_US";
        }

        String value;
        // These regions show 24-hour time, all others 12-hour time
        switch (region) {
            case "A_JP":
            case "A_ID":
            case "A_DE":
            case "A_BR":
            case "A_GB":
                // For a date at 14:05, A_DE and the other four listed codes give "14:05".
                value = localTimeFormat24.format(date);
                return value;
            default:
                // Any other code, A_US included, gives "02:05 PM" for that same date under an
                // English default locale, because the marker follows the default locale.
                value = localTimeFormat12.format(date);
                return value;
        }
    }

    /**
     * 格式化相对时间
     */
    public static synchronized String formatRelative(Date targetDate, Date currentDate) {
        // The method is synchronized, which serializes its calls, because a SimpleDateFormat is
        // not safe to use from several threads at once.
        String result;
        // Compares year, month and day of month through the deprecated Date getters, which read
        // both dates in the default time zone. A different calendar day goes to the check below,
        // and the same day falls through to timeFormat.
        if (targetDate.getYear() != currentDate.getYear() || targetDate.getMonth() != currentDate.getMonth() || targetDate.getDate() != currentDate.getDate()) {
            // Yesterday means the same year and month with a day one lower, such as the 9th
            // against the 10th. Because the month must match, a target of 28 February against a
            // current date of 1 March goes to dateFormat.
            if (targetDate.getYear() != currentDate.getYear() || targetDate.getMonth() != currentDate.getMonth() || targetDate.getDate() != currentDate.getDate() - 1) {
                result = dateFormat.format(targetDate);
                return result;
            }
            result = ResourceProvider.getInstance().getString(com.app.livesdk.R.string.yesterday);
            return result;
        }

        // On the same calendar day the result is hour and minute with a marker, such as "09:30
        // AM".
        result = timeFormat.format(targetDate);
        return result;
    }
}
