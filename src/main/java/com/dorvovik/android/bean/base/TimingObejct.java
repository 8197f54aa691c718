/*
 * One option in the sleep-timer list: a fixed number of minutes and a selected flag. Only the flag
 * can change after construction, so a list of options can toggle selection.
 */
package com.dorvovik.android.bean.base;

/**
 * 定时关闭的一个选项
 */
public class TimingObejct {

	/**
	 * Set only in the constructor.
	 */
	private int time;// 分钟

	private boolean state;// 是否选中

	public TimingObejct(int time, boolean state) {
		this.time = time;
		this.state = state;
	}

	public int getTime() {
		return time;
	}

	public boolean getState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

}
