/*
 * One comment under a recording, with the reply target, author, time and text; getters only.
 */
package com.dorvovik.android.bean.userinfo;

/**
 * 录音下的评论
 */
public class RecordCommentObject {

	private long id;// 回复的对象

	private long commentid;// 被评论的录音id

	private String nickname;

	private String headimage;

	/**
	 * Kept as a string, so no date parsing happens here.
	 */
	private String time;

	private String content;

	public long getId() {
		return id;
	}

	public long getCommentid() {
		return commentid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

}
