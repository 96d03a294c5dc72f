/*
 * Static helpers, each folding a short repeated sequence into one call. They append to a
 * StringBuilder and log it through LogHelper, fill collections, write int and string preferences,
 * join strings, and compute a density-based ratio.
 */
package twitter4j;

import android.content.SharedPreferences;
import android.util.Log;

import app.callback.DensityUtil;

import app.analytics.EventReporter;

import com.ralviria.recordlib.service.util.LogHelper;

import app.config3.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.util2.PrefsStore;

import twitter4j.conf.Configuration;

import helper.CodecHelper;

import library.LibraryEntry;

public final class TwitterLogUtils {

	/**
	 * Appends the characters from beginIndex up to but not including endIndex, then chars.
	 */
	public static void appendSubstring(String str, int beginIndex, int endIndex, StringBuilder sb, String chars) {
		sb.append(str.substring(beginIndex, endIndex));
		sb.append(chars);
	}
	/**
	 * Returns the whole builder content, not only the part added here.
	 */
	public static String appendEncoded(String str, StringBuilder sb, String chars) {
		sb.append(CodecHelper.encode(str));
		sb.append(chars);
		return sb.toString();
	}
	/**
	 * Any non-null argument throws ClassCastException; null returns quietly.
	 */
	public static <T> void throwIfNotNull(T t){
		if (t != null) {
			throw new ClassCastException();
		}
	}

	/**
	 * Logs the entire builder content after the append, with str as LogHelper's first argument;
	 * appendAndLog and logWithCount below behave the same.
	 */
	public static void appendAndLogInt(StringBuilder builder, int i, String str){
		builder.append(i);
		LogHelper.d(str, builder.toString());
	}

	public static void appendAndLog(StringBuilder builder, int i, String str){
		appendAndLogInt(builder, i, str);
	}

	public static void logWithCount(StringBuilder builder, int i, String str){
		appendAndLogInt(builder, i, str);
	}

	/**
	 * Appends only str1 to str3; str4 is passed to LogHelper, not appended.
	 */
	public static void appendThreeAndLog(StringBuilder builder, String str1, String str2, String str3, String str4){
		builder.append(str1);
		builder.append(str2);
		builder.append(str3);
		LogHelper.d(str4, builder.toString());
	}

	public static void addFourClasses(ArrayList broadcastReceivers, Class broadcastReceiver, Class broadcastReceiver2, Class broadcastReceiver3, Class broadcastReceiver4){
		broadcastReceivers.add(broadcastReceiver);
		broadcastReceivers.add(broadcastReceiver2);
		broadcastReceivers.add(broadcastReceiver3);
		broadcastReceivers.add(broadcastReceiver4);
	}

	public static void addFourStrings(HashSet strings, String str, String str2, String str3, String str4){
		strings.add(str);
		strings.add(str2);
		strings.add(str3);
		strings.add(str4);
	}

	/**
	 * Integer division: if dpToPx gives 30 for val, a bound of 330 and a current of 100 yield 3; a
	 * current of 0 throws ArithmeticException.
	 */
	public static int computeRatio(float val, int bound, int current) {
		return (bound - DensityUtil.dpToPx(val)) / current;
	}

	public static String joinLongAndString(long num, String str){
		return num + str;
	}

	public static String concatFive(String str1, int num1, String str2, int num2, String str3){
		return str1 + num1 + str2 + num2 + str3;
	}

	/**
	 * num goes to the editor under str and num2 to prefsStore under str2; the editor is not
	 * committed or applied here.
	 */
	public static void putIntAndRecord(SharedPreferences.Editor editor, String str, int num, int num2, PrefsStore prefsStore, String str2){
		editor.putInt(str, num);
		prefsStore.putValue(str2, num2);
	}

	public static void putIntPreference(SharedPreferences.Editor editor, String str, int num, int num2, PrefsStore prefsStore, String str2){
		putIntAndRecord(editor, str, num, num2, prefsStore, str2);
	}

	public static void putConcatenated(PrefsStore prefsStore, String str, String str2, String str3){
		// The key is str and str2 joined with no separator.
		prefsStore.putString(str + str2, str3);
	}

	/**
	 * The Throwable is never thrown; it only captures the current stack for the log.
	 */
	public static void logStackTrace(){
		Throwable throwable = new Throwable();
		AppConfig.log(Log.getStackTraceString(throwable));
	}

	/**
	 * For example, str "statuses/" and id 42 append the REST base URL followed by "statuses/42".
	 */
	public static void appendRestBaseUrl(Configuration conf, StringBuilder builder, String str, long id) {
		builder.append(conf.getRestBaseURL());
		builder.append(str);
		builder.append(id);
	}

	/**
	 * The returned builder is new and empty, unrelated to the reported pair.
	 */
	public static StringBuilder logAndCreateBuilder(EventReporter eventReporter, String str, String str2){
		eventReporter.put(str, str2);
		return new StringBuilder();
	}

	public static void putNewEntry(int num, String str, HashMap hashMap, String key){
		hashMap.put(key, new LibraryEntry(num, str));
	}
}
