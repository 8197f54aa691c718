/*
 * Bean for one entry in a notice list: an image string, title and content text, plus a time stored
 * as a long.
 */
package com.dorvovik.android.bean.userinfo;

import com.dorvovik.android.common.util.TimeFormatter;

/**
 *  类名:通知列表实体类
 *
 */
public class NoticeObject {
	/**
	 * 标题图片
	 */
	private String hearimage;
	/**
	 * 标题文字
	 */
	private String titletext;
	/**
	 * 　内容
	 */
	private String content;
	/**
	 * 　时间
	 */
	private long time;
	
/*标题图片*/
	public String getHearimage() {
		return hearimage;
	}
	public void setHearimage(String hearimage) {
		this.hearimage = hearimage;
	}
	
	//标题文字
	public String getTitletext() {
		return titletext;
	}
	public void setTitletext(String titletext) {
		this.titletext = titletext;
	}
	
	//文字内容
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	//消息时间
	public String getTime() {
		// Turns the time into text through TimeFormatter on every call; the raw long passed to
		// setTime cannot be read back from this class.
		return  TimeFormatter.formatTime(time);
	}
	public void setTime(long time) {
		this.time = time;
	}

	
}
