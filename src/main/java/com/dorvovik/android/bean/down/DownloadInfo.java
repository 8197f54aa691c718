/*
 * Database row for one download, stored by the xUtils ORM in the "download" table. Besides
 * transfer fields (url, save path, progress, length, and state, which defaults to STOPPED), it
 * flattens sound, user and album details into plain columns. getRecord, getSpecial, getUser and
 * getLocalRecordInfo rebuild entity objects from those columns the first time they are asked for,
 * then cache them in fields that carry no @Column. Equality and hashing depend only on id.
 */
package com.dorvovik.android.bean.down;

import com.dorvovik.android.base.download.DownloadState;
import com.dorvovik.android.bean.sound.entity.Record;
import com.dorvovik.android.bean.sound.entity.Special;
import com.dorvovik.android.bean.user.entity.User;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A second row with the same label and fileSavePath pair conflicts with this unique index.
 */
@Table(
        name = "download",
        onCreated = "CREATE UNIQUE INDEX index_name ON download(label,fileSavePath)")
public class DownloadInfo {

    /**
     * Primary key; equals and hashCode use only this value.
     */
    @Column(name = "id", isId = true)
    private long id;
    
    @Column(name = "state")
    private DownloadState state = DownloadState.STOPPED;
    
    @Column(name = "url")
    private String url;
    
    @Column(name = "label")
    private String label;
    
    @Column(name = "fileSavePath")
    private String fileSavePath;
    
    @Column(name = "progress")
    private int progress;
    
    @Column(name = "fileLength")
    private long fileLength;
    
    @Column(name = "autoResume")
    private boolean autoResume;
    
    @Column(name = "autoRename")
    private boolean autoRename;
    
    /**
     * The sound, user and album columns hold what getRecord, getUser and getSpecial need to
     * rebuild those entities from the database alone.
     */
    @Column(name = "soundId")
    private long soundId;
    @Column(name = "soundName")
    private String soundName;
    @Column(name = "soundContent")
    private String soundContent;
    @Column(name = "userId")
    private long userId;
    @Column(name = "userName")
    private String userName;
    @Column(name = "albumImgPath")
    private String albumImgPath;
    @Column(name = "headImagePath")
    private String headImagePath;
    @Column(name = "soundImagePath")
    private String soundImagePath;
    @Column(name = "albumId")
    private long albumId;
    @Column(name = "albumName")
    private String albumName;
    /**
     * Local file paths copied into LocalRecordInfo by getLocalRecordInfo.
     */
    @Column(name = "localSoundPath")
    private String localSoundPath;
    @Column(name = "localSoundImgPath")
    private String localSoundImgPath;
    @Column(name = "localUserImgPath")
    private String localUserImgPath;
    @Column(name = "localAlbumImgPath")
    private String localAlbumImgPath;
    
    /**
     * Cached entities, not columns; once built or set, later column changes are not reflected in
     * them.
     */
    private Record record;
    private Special special;
    private User user;
    private LocalRecordInfo localRecordInfo;

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public DownloadState getState() {
		return state;
	}
	public void setState(DownloadState state) {
		this.state = state;
	}
	public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public String getFileSavePath() {
        return fileSavePath;
    }
    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }
    public int getProgress() {
        return progress;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }
    public long getFileLength() {
        return fileLength;
    }
    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }
    public boolean isAutoResume() {
        return autoResume;
    }
    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }
    public boolean isAutoRename() {
        return autoRename;
    }
    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }
    
    public long getSoundId() {
		return soundId;
	}
	public void setSoundId(long soundId) {
		this.soundId = soundId;
	}
	public String getSoundName() {
		return soundName;
	}
	public void setSoundName(String soundName) {
		this.soundName = soundName;
	}
	public String getSoundContent() {
		return soundContent;
	}
	public void setSoundContent(String soundContent) {
		this.soundContent = soundContent;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public long getAlbumId() {
		return albumId;
	}
	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}
	public String getAlbumName() {
		return albumName;
	}
	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}
	public String getLocalSoundPath() {
		return localSoundPath;
	}
	public void setLocalSoundPath(String localSoundPath) {
		this.localSoundPath = localSoundPath;
	}
	public String getLocalSoundImgPath() {
		return localSoundImgPath;
	}
	public void setLocalSoundImgPath(String localSoundImgPath) {
		this.localSoundImgPath = localSoundImgPath;
	}
	public String getLocalUserImgPath() {
		return localUserImgPath;
	}
	public void setLocalUserImgPath(String localUserImgPath) {
		this.localUserImgPath = localUserImgPath;
	}
	public String getLocalAlbumImgPath() {
		return localAlbumImgPath;
	}
	public void setLocalAlbumImgPath(String localAlbumImgPath) {
		this.localAlbumImgPath = localAlbumImgPath;
	}
	public Record getRecord() {
		// Built only when soundId > 0, otherwise null unless set; the record's path is this
		// download's url.
		if(record == null && getSoundId() > 0)
		{
			record = new Record();
			record.setId(getSoundId());
			record.setName(getSoundName());
			record.setPath(url);
			record.setImage(soundImagePath);
		}
		return record;
	}
	public void setRecord(Record record) {
		this.record = record;
	}
	public Special getSpecial() {
		// Built only when albumId > 0.
		if(special == null && getAlbumId() > 0)
		{
			special = new Special();
			special.setId(getAlbumId());
			special.setName(getAlbumName());
			special.setImage(albumImgPath);
		}
		return special;
	}
	public void setSpecial(Special special) {
		this.special = special;
	}
	public User getUser() {
		// Built only when userId > 0; userName becomes the nickname.
		if(user == null && getUserId() > 0)
		{
			user = new User();
			user.setId(getUserId());
			user.setNickname(getUserName());
			user.setHeadimage(headImagePath);
		}
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public LocalRecordInfo getLocalRecordInfo() {
		// Built only when localSoundImgPath is non-null; a non-null localSoundPath alone does not
		// trigger it.
		if(localRecordInfo == null && getLocalSoundImgPath() != null)
		{
			localRecordInfo = new LocalRecordInfo();
			localRecordInfo.setFilepath(localSoundPath);
			localRecordInfo.setImgPath(localSoundImgPath);
			localRecordInfo.setAlbumImg(localAlbumImgPath);
			localRecordInfo.setUserIcon(localUserImgPath);
		}
		return localRecordInfo;
	}
	public void setLocalRecordInfo(LocalRecordInfo localRecordInfo) {
		this.localRecordInfo = localRecordInfo;
	}
	@Override
	public boolean equals(Object o) {
		if(this == o) return true;
		if(o instanceof DownloadInfo)
		{
			DownloadInfo fo = (DownloadInfo)o;
			// Two unsaved rows that both have id 0 compare equal.
			return this.id == fo.id;
		}

		return false;
	}
	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits the same way Long.hashCode does; for example, id 5
		// gives 5.
		return (int) (this.id ^ (this.id >>> 32));
	}
	public String getAlbumImgPath() {
		return albumImgPath;
	}
	public void setAlbumImgPath(String albumImgPath) {
		this.albumImgPath = albumImgPath;
	}
	public String getHeadImagePath() {
		return headImagePath;
	}
	public void setHeadImagePath(String headImagePath) {
		this.headImagePath = headImagePath;
	}
	public String getSoundImagePath() {
		return soundImagePath;
	}
	public void setSoundImagePath(String soundImagePath) {
		this.soundImagePath = soundImagePath;
	}
	
}
