/*
 * Stores references to the two TextViews and the CheckBox of a list row for reuse, with a getter
 * and setter for each.
 */
package com.zenleren.domiclickapp;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * No defaults are assigned; the fields remain null until the adapter sets them.
 */
class Holder6 {

	private TextView textView1;
	private TextView textView2;
	private CheckBox chkbox;

	public TextView getTextView1() {
		return textView1;
	}

	public void setTextView1(TextView textView) {
		this.textView1 = textView;
	}

	public TextView getTextView2() {
		return textView2;
	}

	public void setTextView2(TextView textView) {
		this.textView2 = textView;
	}

	public CheckBox getChkbox() {
		return chkbox;
	}

	public void setChkbox(CheckBox chkbox) {
		this.chkbox = chkbox;
	}
}
