/*
 * Holds a set of per-user integer counters as a plain bean, with one getter and one setter per
 * field; each getter returns the stored value unchanged, and nothing here combines or checks the
 * counters.
 */
package com.dorvovik.android.bean.user.entity;

/**
 * 
 * 实体类  用户计数类
 */
public class UserCount {
	/**
	 * 点赞数
	 */
	private int loveCount;
	
	/**
	 * Like every counter here, this is a primitive int, so it reads 0 until set, and no setter
	 * rejects negative values.
	 */
	private int adorerCount;
	/**
	 * 创建声音数
	 */
	
	private int soundCount;
	/**
	 * 录音数
	 */
	
	private int recordCount;
	/**
	 * 收藏的数量
	 */
	private int collectCount;
	
	/**
	 * 关注数
	 */
	private int concernedCount;
	
	/**
	 * 订阅数
	 */
	private int subscriptionCount;
	
	
	
	/**
	 * Only plain accessors follow; no range or consistency between the counters is enforced.
	 */
	public int getLoveCount() {
		return loveCount;
	}
	public void setLoveCount(int loveCount) {
		this.loveCount = loveCount;
	}
	
	public int getAdorerCount() {
		return adorerCount;
	}
	public void setAdorerCount(int adorerCount) {
		this.adorerCount = adorerCount;
	}
	
	 //创建声音数
	public int getSoundCount() {
		return soundCount;
	}
	public void setSoundCount(int soundCount) {
		this.soundCount = soundCount;
	}
	  
	//录音数
	public int getRecordCount() {
		return recordCount;
	}
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}
	
	//收藏的录音数量
	public int getCollectCount() {
		return collectCount;
	}
	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}
	
	//关注数
	public int getConcernedCount() {
		return concernedCount;
	}
	public void setConcernedCount(int concernedCount) {
		this.concernedCount = concernedCount;
	}
	
	//订阅数
	public int getSubscriptionCount() {
		return subscriptionCount;
	}
	public void setSubscriptionCount(int subscriptionCount) {
		this.subscriptionCount = subscriptionCount;
	}
	
	
}
