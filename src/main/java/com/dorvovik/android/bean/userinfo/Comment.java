/*
 * One received comment: the commenter, the time and text, and the image and type of the recording
 * it was left on; getters only.
 */
package com.dorvovik.android.bean.userinfo;

/**
 * 收到的评论
 */
public class Comment {

	private long id;

	private long commentid;// 被评论的录音id

	private long userid;

	private String headimage;

	private String nickname;

	/**
	 * Kept as a string, so no date parsing happens here.
	 */
	private String time;

	private String content;

	private String recordimage;// 录音图片

	private int recordtype;// 录音类型

	public long getId() {
		return id;
	}

	public long getCommentid() {
		return commentid;
	}

	public long getUserid() {
		return userid;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getNickname() {
		return nickname;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public String getRecordimage() {
		return recordimage;
	}

	public int getRecordtype() {
		return recordtype;
	}

}
