/*
 * Describes one audio entry on the play screen: the Record, collect and like flags, whether it is
 * played over the network or locally, and its local file details.
 */
package com.dorvovik.android.bean.play;

import com.dorvovik.android.bean.down.LocalRecordInfo;
import com.dorvovik.android.bean.sound.entity.Record;

/**
 * 播放界面音频实体
 */
public class PlayRecordInfo {

	/**
	 * Values for the type field; type defaults to 0, which matches HTTP until it is set.
	 */
	public static class Type{
		
		/** 网络模式 */
		public static final int HTTP = 0;
	
		/** 本地模式 */
		public static final int LOCAL = 1;
	}
	
	/** 音频实体 */
	private Record record;

	/** 是否收藏 */
	private boolean isCollect;
	
	/** 是否点赞 */
	private boolean isLove;
	
	/** 播放类型 */
	private int type;
	
	/** 本地音频信息，首次读取时创建 */
	private LocalRecordInfo localRecordInfo;
	
	public Record getRecord() {
		return record;
	}
	
	public void setRecord(Record record) {
		this.record = record;
	}
	
	/**
	 * The getter and setter spell the name differently (getIsCollect vs setIscollect), and so do
	 * the pair for isLove.
	 */
	public boolean getIsCollect() {
		return isCollect;
	}
	
	public void setIscollect(boolean iscollect) {
		this.isCollect = iscollect;
	}
	
	public boolean getIsLove() {
		return isLove;
	}
	
	public void setIslove(boolean islove) {
		this.isLove = islove;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Never returns null: if no info has been set, or null was set, a new LocalRecordInfo is
	 * created and kept. The check-then-create step has no locking.
	 */
	public LocalRecordInfo getLocalRecordInfo() {
		if(localRecordInfo == null){
			localRecordInfo = new LocalRecordInfo();
		}
		return localRecordInfo;
	}

	public void setLocalRecordInfo(LocalRecordInfo localRecordInfo) {
		this.localRecordInfo = localRecordInfo;
	}
	
	
}
