/*
 * Process-wide on/off flag with a getter and setter, false until set.
 */
package com.ralviria.recordlib.service.util;

public class PrintUtil {
	
	private static boolean sPrintError;

	public static boolean isPrintError() {
		return sPrintError;
	}

	public static void setPrintError(boolean printError) {
		PrintUtil.sPrintError = printError;
	}
}
