/*
 * Bean carrying five independent int counters, each 0 until set and returned exactly as stored.
 */
package com.dorvovik.android.bean.userinfo;

/**
 * 会员的计数
 * 
 */
public class MessageObject {
	/**
	 * 声音的评论数量
	 */
	private int commentCount;
	/**
	 * 点赞的数量
	 */
	private int loveCount;
	/**
	 * 可以关注的数量
	 */
	private int concernedCount;
	/**
	 * 收藏的数量
	 */
	private int collectCount;
	/**
	 * 通知的数量
	 */
	private int noticeCount;
	

	/**
	 * The comment and like accessors have a lowercase letter after get/set, unlike the other
	 * three, so any code that looks accessors up by exact name must use these spellings.
	 */
	public int getcommentCount() {
		return commentCount;
	}
	
	public void setcommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	
	public int getloveCount() {
		return loveCount;
	}
	
	public void setloveCount(int loveCount) {
		this.loveCount = loveCount;
	}
	
	public int getConcernedCount() {
		return concernedCount;
	}
	
	public void setConcernedCount(int concernedCount) {
		this.concernedCount = concernedCount;
	}
	
	public int getCollectCount() {
		return collectCount;
	}
	
	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}
	
	public int getNoticeCount() {
		return noticeCount;
	}
	
	public void setNoticeCount(int noticeCount) {
		this.noticeCount = noticeCount;
	}

}
