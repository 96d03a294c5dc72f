/*
 * Wraps one emoji as a string built from its Unicode code points, plus an int index; the
 * single-code-point constructors wrap the value in an array and delegate.
 */
package com.app.letter.view.emoji;

import java.io.Serializable;

public class Emj implements Serializable {

	private final String unicode;
	private int mIndex;

	public Emj(int codePoint) {
		this(new int[] { codePoint });
	}

	public int getIndex(){
		return mIndex;
	}

	public String getUnicode() {
		return unicode;
	}

	public Emj(int codePoint, int Index) {
		this(new int[] { codePoint }, Index);
	}

	/**
	 * Without an index argument, mIndex stays 0.
	 */
	public Emj(final int[] codePoints) {
		unicode = new String(codePoints, 0, codePoints.length);
	}
	public Emj(final int[] codePoints, int Index) {
		mIndex = Index;
		unicode = new String(codePoints, 0, codePoints.length);
	}
}
