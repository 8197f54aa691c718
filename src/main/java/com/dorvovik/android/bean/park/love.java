/*
 * Holds one text value and a showMsg flag through plain accessors; the boolean getter uses the get
 * prefix.
 */
package com.dorvovik.android.bean.park;

public class love {
	private String context;

	private boolean showMsg;

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public boolean getShowMsg() {
		return showMsg;
	}

	public void setShowMsg(boolean showMsg) {
		this.showMsg = showMsg;
	}

}
