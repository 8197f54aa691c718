/*
 * Wraps one Express together with its loaded comments and the state of its comment section:
 * whether a reply is anonymous, whether the comment box is shown, paging counters and a loading
 * flag. The class only stores these values, so whoever updates the paging fields and the loading
 * flag must keep them consistent.
 */
package com.dorvovik.android.bean.park;

import com.dorvovik.android.bean.userinfo.RecordCommentObject;

import java.util.ArrayList;
import java.util.List;

public class ExpressObject {

	private Express expressContent;
	
	/**
	 * Starts as an empty list, so getCommentList returns non-null until setCommentList is given
	 * null; the setter replaces the reference rather than filling this list.
	 */
	private List<RecordCommentObject> commentList=new ArrayList<RecordCommentObject>();
	
	private boolean isAnonymous;//评论是否匿名
	
	private boolean showMsg;//显示评论框
	
	/**
	 * All four paging ints start at 0, and nothing here checks them against each other, for
	 * example current page against max page.
	 */
	private int currentCommentPage;//当前页数
	
	private int currentCommentMaxPage;//当前最大页数
	
	private int currentCommentShowPage;//当前显示页数
	
	private int currentCommentShowPosition;//当前显示位置
	
	/**
	 * Only stored here; nothing in this class sets or checks it while a load is running.
	 */
	private boolean commentLoading;//是否正在加载
	
	public Express getExpressContent() {
		return expressContent;
	}
	
	public void setExpressContent(Express expressContent) {
		this.expressContent = expressContent;
	}
	
	public List<RecordCommentObject> getCommentList() {
		return commentList;
	}
	
	public void setCommentList(List<RecordCommentObject> commentList) {
		this.commentList = commentList;
	}

	public boolean isAnonymous() {
		return isAnonymous;
	}

	public void setAnonymous(boolean isAnonymous) {
		this.isAnonymous = isAnonymous;
	}


	/**
	 * This boolean getter uses the get prefix rather than is.
	 */
	public boolean getShowMsg() {
		return showMsg;
	}

	public void setShowMsg(boolean showMsg) {
		this.showMsg = showMsg;
	}

	public int getCurrentCommentPage() {
		return currentCommentPage;
	}

	public void setCurrentCommentPage(int currentCommentPage) {
		this.currentCommentPage = currentCommentPage;
	}

	public int getCurrentCommentMaxPage() {
		return currentCommentMaxPage;
	}

	public void setCurrentCommentMaxPage(int currentCommentMaxPage) {
		this.currentCommentMaxPage = currentCommentMaxPage;
	}

	public int getCurrentCommentShowPage() {
		return currentCommentShowPage;
	}

	public void setCurrentCommentShowPage(int currentCommentShowPage) {
		this.currentCommentShowPage = currentCommentShowPage;
	}

	public int getCurrentCommentShowPosition() {
		return currentCommentShowPosition;
	}

	public void setCurrentCommentShowPosition(int currentCommentShowPosition) {
		this.currentCommentShowPosition = currentCommentShowPosition;
	}

	public boolean isCommentLoading() {
		return commentLoading;
	}

	public void setCommentLoading(boolean commentLoading) {
		this.commentLoading = commentLoading;
	}

	
	
}
