/*
 * Holds one posted item for display: its author's id, nickname and head image, school, type,
 * content, status, submit time and anonymity value, its counts of exposures, comments, likes,
 * plays and collects, and whether the current viewer has liked it. Every member is a plain getter
 * or setter except getSubmitTime, which formats the stored timestamp through TimeFormatter on each
 * call.
 */
package com.dorvovik.android.bean.park;

import com.dorvovik.android.common.util.TimeFormatter;

public class Express {

	private long id;

	private long userid;
	
	private int type;

	private String nickname;
	
	private String headimage;
	
	private int schoolid;//学校id
	
	private String schoolname;//学校名称
	

	private int showCount;//曝光数

	private int commentCount;//评论数

	private int loveCount;//点赞数
	
	private int playCount;//播放数
	
	private boolean isLove;//是否已点赞
	
	

	public int getSchoolid() {
		return schoolid;
	}

	public void setSchoolid(int schoolid) {
		this.schoolid = schoolid;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	/**
	 * Declared after the accessors that use it, which Java allows for fields; the same holds for
	 * isofficial and isanonymous further down.
	 */
	private int collectCount;//收藏数
	
	
	

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	private String content;//内容
	
	private int status;//当前状态

	private long submitTime;//提交时间

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * The setter stores a raw long but this getter returns TimeFormatter's string, so the raw
	 * timestamp cannot be read back through this class.
	 */
	public String getSubmitTime() {
		return TimeFormatter.format(submitTime);
	}

	public void setSubmitTime(long submitTime) {
		this.submitTime = submitTime;
	}

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public int getShowCount() {
		return showCount;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}
	
	

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getHeadimage() {
		return headimage;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}



	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The field this reads is declared further down, after the accessors.
	 */
	public boolean isIsofficial() {
		return isofficial;
	}

	public void setIsofficial(boolean isofficial) {
		this.isofficial = isofficial;
	}

	public String getSchoolname() {
		return schoolname;
	}

	public void setSchoolname(String schoolname) {
		this.schoolname = schoolname;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public int getLoveCount() {
		return loveCount;
	}

	public void setLoveCount(int loveCount) {
		this.loveCount = loveCount;
	}

	/**
	 * Unlike the other yes/no flags, which are booleans, this value is an int.
	 */
	public int getIsanonymous() {
		return isanonymous;
	}

	public void setIsanonymous(int isanonymous) {
		this.isanonymous = isanonymous;
	}

	private boolean isofficial;//是否官方帐号 
	
	private int isanonymous;
	
	/**
	 * Under JavaBeans naming these accessors expose a boolean property called love, not isLove.
	 */
	public boolean isLove() {
		return isLove;
	}

	public void setLove(boolean isLove) {
		this.isLove = isLove;
	}
	

}
