/*
 * Collects small static helpers used by the letter and legion screens for building text, reading
 * and writing preferences, mapping size codes and reporting errors. Many take a caller-owned
 * StringBuilder, append to it, then set the result on a TextView, log it or return it, so the
 * builder keeps whatever was appended. The methods share no state and can be called in any order.
 */
package app.letter.listener2;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.legion.api.LegionRankRequest;
import app.config2.UrlConfig;
import app.global.StringUtils;
import app.util2.PrefsStore;
import app.error.ErrorReporter;
import app.resources.ResourceProvider;

import com.app.common.http.HttpManager;
import com.app.letter.view.adapter.GroupNoticeAdapter;
import com.app.network.NetworkLiveData;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.Calendar;

import twitter4j.HttpParameter;
import twitter4j.conf.Configuration;

public final class LetterViewUtils {

    /**
     * A failing resource lookup is swallowed and appends nothing, so the builder's existing text
     * is still shown.
     */
    public static void setTextFromResource(ResourceProvider provider, int resId, StringBuilder textBuilder, TextView textView) {

        Resources resources =  provider.getResources();
        String str = "";
        try {
            str = resources.getString(resId);
        } catch (Exception e) {
        }
        textBuilder.append(str);
        String value = textBuilder.toString();
        textView.setText(value);
    }

    public static int[] getDefaultSizes() {
        return StringUtils.copyFirstIds(7);
    }

    public static void appendPrefixed(StringBuilder builder, String suffix) {
        // No separator is added between the host and the suffix, so the suffix must carry any
        // leading slash.
        builder.append(UrlConfig.hostUrl());
        builder.append(suffix);
    }

    public static void appendPairAndSetText(StringBuilder builder, String first, String second, TextView textView) {
        builder.append(first);
        builder.append(second);
        String finalText = builder.toString();
        textView.setText(finalText);
    }

    /** Appends the number and its suffix (a member count and its unit) and shows the text. */
    public static void setAndAppendText(StringBuilder builder, int value, String suffix, TextView textView) {
        builder.append(value);
        builder.append(suffix);
        textView.setText(builder.toString());
    }

    /**
     * The boolean is appended as true or false, and the builder's whole text, not just the value,
     * is logged under label.
     */
    public static void appendAndLog(StringBuilder builder, boolean value, String label) {
        builder.append(value);
        String finalText = builder.toString();
        LogHelper.d(label, finalText);
    }

    public static void setLiveDataAndRequest(LegionRankRequest request, NetworkLiveData networkLiveData, LegionRankRequest request2) {
        // The live data is attached to request, while request2 is the one sent; the two may be
        // different objects.
        request.setNetworkLiveData(networkLiveData);
        HttpManager.getInstance().sendMessage(request2);
    }

    public static boolean requestWithKey(String key, String defValue, PrefsStore prefsStore, boolean defRes) {
        // The preference key is the two strings joined, so "guide_" and "42" read "guide_42".
        // callWithKey writes under the same key format, and defRes is passed as the fallback.
        String prefKey = key + defValue;
        return prefsStore.getBoolean(prefKey, defRes);
    }

    public static int mapIndex(int index) {
        // Maps 1→3, 2→1 and 3→2; any other index throws a NullPointerException from throw null.
        if (index == 1) {
            return 3;
        } else if (index == 2) {
            return 1;
        } else if (index == 3) {
            return 2;
        } else {
            throw null;
        }
    }

    public static int getWidthForSize(int size) {
        // Size 1 gives 96, 2 gives 384 and 3 gives -1. Together with getHeightForSize, size 1 is
        // 96 by 96 and size 2 is 384 by 512; other sizes throw a NullPointerException.
        if (size == 1) {
            return 96;
        } else if (size == 2) {
            return 384;
        } else if (size == 3) {
            return -1;
        } else {
            throw null;
        }
    }

    public static int getHeightForSize(int size) {
        if (size == 1) {
            return 96;
        } else if (size == 2) {
            return 512;
        } else if (size == 3) {
            return -1;
        } else {
            throw null;
        }
    }

    public static int hashCombine(String str, int base, int mul) {
        // Adds base to the string's hash, then multiplies, with int wrap-around. For example, "a"
        // (hash 97) with base 3 and mul 31 gives 100 × 31 = 3100. A null str throws.
        int hash = str.hashCode() + base;
        return hash * mul;
    }

    public static long computeOffset(long a, long b, long c, long d) {
        // For example, 2, 3, 4, 5 gives 2 × 3 + 4 + 5 = 15; results past Long.MAX_VALUE wrap.
        return a * b + c + d;
    }

    public static AnimatorSet createAnimatorSet(long duration) {
        AnimatorSet set = new AnimatorSet();
        // The set's duration is applied to each child animation in place of its own duration.
        set.setDuration(duration);
        return set;
    }

    public static Intent createIntentWithExtra(Activity context, Class targetClass, String key, int value) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(key, value);
        return intent;
    }

    public static GroupNoticeAdapter.GroupNoticeViewHolder createNoticeViewHolder(GroupNoticeAdapter adapter, View convertView) {
        GroupNoticeAdapter.GroupNoticeViewHolder viewHolder = new GroupNoticeAdapter.GroupNoticeViewHolder();
        adapter.initHolderViews(viewHolder, convertView);
        return viewHolder;
    }

    public static String appendSum(int a, int b, StringBuilder builder, String suffix) {
        // The two ints are added before appending, so 2 and 3 append "5" rather than "23"; the
        // returned text includes whatever the builder held before.
        int sum = a + b;
        builder.append(sum);
        builder.append(suffix);
        return builder.toString();
    }

    public static String getTagClassName(View view) {
        // The view must carry a tag; a null tag makes getClass() throw.
        Object tag = view.getTag();
        return tag.getClass().getName();
    }

    public static String getText(EditText editText) {
        return editText.getText().toString();
    }

    public static String getTrimmedText(EditText editText) {
        Editable editable = editText.getText();
        String text = editable.toString();
        // trim() removes leading and trailing characters up to the space character and keeps inner
        // spaces.
        return text.trim();
    }

    public static String appendCalendarFields(Calendar calendar, int field0, StringBuilder builder, String separator, int field2) {
        // Raw field values are appended without padding: HOUR_OF_DAY 9 and MINUTE 5 with ":" give
        // "9:5", and Calendar.MONTH comes out zero-based.
        int value1 = calendar.get(field0);
        builder.append(value1);
        builder.append(separator);
        int value2 = calendar.get(field2);
        builder.append(value2);
        return builder.toString();
    }

    public static String appendRestBaseUrl(Configuration configuration, StringBuilder builder, String suffix) {
        String base = configuration.getRestBaseURL();
        builder.append(base);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendRestBaseUrlWithLong(Configuration configuration, StringBuilder builder, String suffix, long value) {
        String base = configuration.getRestBaseURL();
        builder.append(base);
        builder.append(suffix);
        builder.append(value);
        return builder.toString();
    }

    public static void setTextColorRes(int colorId, TextView textView) {
        ResourceProvider provider = ResourceProvider.getInstance();
        int color = provider.getColor(colorId);
        textView.setTextColor(color);
    }

    public static void requestWithBuilder(int builderRef, ErrorReporter reporter, int errorType) {
        // The int is wrapped in an ErrorInfo and passed to the reporter with the error type;
        // showError, showLoginError and showErrorCode all route here unchanged.
        ErrorReporter.ErrorInfo errorInfo = new ErrorReporter.ErrorInfo(builderRef);
        reporter.report(errorType, errorInfo);
    }

    public static void showError(int builderRef, ErrorReporter reporter, int errorType) {
        requestWithBuilder(builderRef, reporter, errorType);
    }

    public static void showLoginError(int builderRef, ErrorReporter reporter, int errorType) {
        requestWithBuilder(builderRef, reporter, errorType);
    }

    public static void showErrorCode(int builderRef, ErrorReporter reporter, int errorType) {
        requestWithBuilder(builderRef, reporter, errorType);
    }

    public static void setTextWithPrefix(int value, String text, TextView textView) {
        // The number comes first, then the text: 3 and " km" show "3 km".
        String finalText = value + text;
        textView.setText(finalText);
    }

    public static void setLinearInterpolator(ValueAnimator animator) {
        LinearInterpolator interpolator = new LinearInterpolator();
        animator.setInterpolator(interpolator);
    }

    public static void setTransparentBackground(PopupWindow popupWindow) {
        // An empty BitmapDrawable draws nothing, so the popup gets a background object with no
        // visible fill.
        BitmapDrawable drawable = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(drawable);
    }

    public static void setSpanColor(String text, int start, SpannableString spannable, ForegroundColorSpan span, int color, int flags) {
        int end = start + text.length();
        spannable.setSpan(span, color, end, flags);
    }

    public static void logConcat(String base, int value, String tag) {
        // Joins base and value, so "count=" and 4 log "count=4" under tag.
        String finalText = base + value;
        LogHelper.d(tag, finalText);
    }

    public static void addHttpParameter(String name, String value, ArrayList list) {
        // The list is raw, so it accepts any element type; each call adds one name/value
        // parameter.
        HttpParameter parameter = new HttpParameter(name, value);
        list.add(parameter);
    }

    public static void callWithKey(String key, String defValue, PrefsStore prefsStore, boolean defRes) {
        String prefKey = key + defValue;
        prefsStore.setBoolean(prefKey, defRes);
    }

    public static void appendSeparated(StringBuilder builder, int row, char delim, String suffix) {
        // Appends the row, the delimiter and the suffix and returns nothing; 4, ',' and "x" add
        // "4,x".
        builder.append(row);
        builder.append(delim);
        builder.append(suffix);
    }

    public static void appendAndSetText(StringBuilder builder, int row, String text, TextView textView) {
        // The row number goes in before the text, and the TextView shows the builder's full
        // content.
        builder.append(row);
        builder.append(text);
        String finalText = builder.toString();
        textView.setText(finalText);
    }
}
