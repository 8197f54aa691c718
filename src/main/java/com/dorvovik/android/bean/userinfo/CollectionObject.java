/*
 * Bean for one collected recording, tying a collector's id, avatar and nickname to a recording id
 * and its RecordObject. The collect time is stored as a raw long but can only be read back as text
 * formatted by TimeFormatter.
 */
package com.dorvovik.android.bean.userinfo;

import com.dorvovik.android.bean.sound.RecordObject;
import com.dorvovik.android.common.util.TimeFormatter;

public class CollectionObject {
	/**
	 * 收藏的时间
	 */
	private long collectTime;
	/**
	 *  userid
	 */
	private long userid;
	/**
	 *  录音的id
	 */
	private long recordid;
	
	/**
	 *  录音
	 */
	private RecordObject recordObject;
	
	/**
	 * 会员 头像
	 */
	private String headimage;
	/**
	 * 会员  昵称
	 */
	private String nickname;
	
	/**
	 * Returns a String rather than the stored long, so the getter and setter differ in type and
	 * the raw value cannot be read back from this class.
	 */
	public String getCollectTime() {
		return  TimeFormatter.formatTime(collectTime);
	}
	
	public void setCollectTime(long collectTime) {
		this.collectTime = collectTime;
	}
	
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	
	public long getRecordid() {
		return recordid;
	}
	public void setRecordid(long recordid) {
		this.recordid = recordid;
	}
	
	public RecordObject getRecordObject() {
		return recordObject;
	}
	public void setRecordObject(RecordObject recordObject) {
		this.recordObject = recordObject;
	}
	
	public String getHeadimage() {
		return headimage;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
