/*
 * Pairs a Record with an int play state for one item in an episode list.
 */
package com.dorvovik.android.bean.play;

import com.dorvovik.android.bean.sound.entity.Record;

/**
 * 选集中的item
 */
public class PlayItemRecordInfo {
	
	private Record record;

	public Record getRecord() {
		return record;
	}

	public void setRecord(Record record) {
		this.record = record;
	}

	/**
	 * Starts at 0 unless set; this class gives the other values no meaning.
	 */
	private int playState = 0;   //播放状态

	public int getPlayState() {
		return playState;
	}

	public void setPlayState(int playState) {
		this.playState = playState;
	}

}
