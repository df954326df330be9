/*
 * A plain two-string holder with getters and setters; AdaptersTest uses it as an extra row, with a
 * name and a price.
 */
package com.zenleren.domiclickapp;

public class Content_dos {

	private String text1;
	private String text2;

	public String getText1() {
		return text1;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public String getText2() {
		return text2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}
}
