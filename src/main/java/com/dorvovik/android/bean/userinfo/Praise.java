/*
 * One received like: who liked, when, and the liked Record; getters only.
 */
package com.dorvovik.android.bean.userinfo;

import com.dorvovik.android.bean.sound.entity.Record;

/**
 * 收到的赞
 */
public class Praise {

	private long userid;// 点赞的人

	private String headimage;

	private String nickname;

	private String praisetime;

	/**
	 * The liked recording as a whole Record, not just its id.
	 */
	private Record record;

	public long getUserid() {
		return userid;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPraisetime() {
		return praisetime;
	}

	public Record getRecord() {
		return record;
	}

}
