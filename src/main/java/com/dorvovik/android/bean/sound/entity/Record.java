/*
 * One recording (sound, story or fragment) with its text, image, audio path, author, album and
 * counts. Its id, name and content, together with the audio path, are what DownloadManager copies
 * into a download entry.
 */
package com.dorvovik.android.bean.sound.entity;

/**
 * 录音（声音、故事、碎片）
 */
public class Record {

	/**
	 * Also used as the download's sound id and as the prefix of the saved file name.
	 */
	private long id;

	private int type;// 1 声音, 2 故事, 3 碎片

	private String name;

	private String content;// 文字内容

	private String image;

	/**
	 * Appended to the file server address to build the download URL; its last "/" segment becomes
	 * the saved file name.
	 */
	private String path;// 音频路径

	/**
	 * Author id; only a getter exists, so it is not changed after loading.
	 */
	private long userid;

	private String nickname;

	/**
	 * Album id; settable, unlike the author fields.
	 */
	private long specialid;// 专辑id

	/**
	 * Like count; read-write, so it can be adjusted locally.
	 */
	private int loveCount;

	private int commentCount;

	private int playCount;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public long getSpecialid() {
		return specialid;
	}

	public void setSpecialid(long specialid) {
		this.specialid = specialid;
	}

	public int getLoveCount() {
		return loveCount;
	}

	public void setLoveCount(int loveCount) {
		this.loveCount = loveCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getPlayCount() {
		return playCount;
	}

}
