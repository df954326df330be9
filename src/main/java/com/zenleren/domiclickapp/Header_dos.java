/*
 * Holds a single title string; AdaptersTest uses it as a header row.
 */
package com.zenleren.domiclickapp;

public class Header_dos {

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
