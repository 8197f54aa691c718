/*
 * One entry in story or fragment lists, with counts, submit time, review status and author. Only
 * playState has a setter; every other field is read-only.
 */
package com.dorvovik.android.bean.sound.entity;

/**
 * 故事、碎片列表中的一条
 */
public class Sound {

	private long id;

	private String name;

	private String image;

	private int commentCount;

	private int loveCount;

	/**
	 * Kept as a string, so no date parsing happens here.
	 */
	private String submitTime;// 提交时间

	private int status;// 0 待审核, 1 通过审核, 2 审核不通过

	private String nickname;

	private String schoolname;

	/**
	 * Local playback state, not part of the loaded data, changed through setPlayState.
	 */
	private int playState;// 本地播放状态

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getLoveCount() {
		return loveCount;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public int getStatus() {
		return status;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSchoolname() {
		return schoolname;
	}

	public int getPlayState() {
		return playState;
	}

	public void setPlayState(int playState) {
		this.playState = playState;
	}

}
