/*
 * Holds local file paths for a downloaded sound: the audio file plus its sound, album and user
 * images. DownloadInfo builds it from its local path columns, and PlayService reads filepath to
 * play offline entries from disk.
 */
package com.dorvovik.android.bean.down;

public class LocalRecordInfo {
	private String albumImg; // 专辑图片
	private String filepath; // 语音文件路径
	private String imgPath; // 语音图片
	private String userIcon; // 用户头像
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public String getUserIcon() {
		return userIcon;
	}
	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
	public String getAlbumImg() {
		return albumImg;
	}
	public void setAlbumImg(String albumImg) {
		this.albumImg = albumImg;
	}
	
	
}
