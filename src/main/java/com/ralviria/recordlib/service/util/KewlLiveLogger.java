package com.ralviria.recordlib.service.util;

import app.pay.CommonUtils2;

import android.util.Log;

/**
 * Thin wrapper over LogHelper.d; every tag gets a "kewl-" prefix so these lines can be told apart
 * in the shared log file.
 */
public class KewlLiveLogger {
	/**
	 * @param TAG
	 *            any type of string
	 * @param log
	 *            string to print
	 */
	public static void log(String TAG, String log) {
		LogHelper.d("kewl-" + TAG, log);
	}

	/**
	 * @param log
	 *            string to print
	 */
	public static void log(String log) {
		// Untagged messages share one fixed tag.
		LogHelper.d("kewl-LogNoTag", log);
	}

	/**
	 * @param TAG
	 *            any type of string
	 * @param log
	 *            string to print
	 */
	public static void log(String TAG, String log, Throwable e) {
		// The stack trace follows the message after three spaces, in the same record.
		LogHelper.d(CommonUtils2.concatTwoStrings("kewl-", TAG),
				CommonUtils2.newBuilderPair(log, "   ")
						.append(Log.getStackTraceString(e)).toString());
	}

	/**
	 * @param TAG
	 *            any type of string
	 * @param e
	 *            throwable whose stack trace is printed
	 */
	public static void log(String TAG, Throwable e) {
		LogHelper.d(CommonUtils2.concatTwoStrings("kewl-", TAG),
				Log.getStackTraceString(e));
	}
}
