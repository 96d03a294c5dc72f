/*
 * Holds an int number on a TextView and exposes it through a getter and setter.
 */
package com.app.view;

import android.widget.TextView;

public class CountView extends TextView {
	public int number;
	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
		throw null;
	}

	protected CountView() {
		super(null);
	}
}
