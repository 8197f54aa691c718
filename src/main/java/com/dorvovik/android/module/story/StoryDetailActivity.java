/*
 * Shows one story's details and plays its audio. onCreate reads the story id, binds the views and
 * sends a GET whose answer reaches detailHandler; that handler parses it into storyDetail, and
 * showDetails fills the title, anchor name, cover and text, then starts PlayItemService with the
 * story's path. playHandler then polls the service's static player every 300 ms to redraw the play
 * button and progress bar, until onDestroy removes the pending messages and stops the service.
 * Collect and like are sent from the action-bar menu through BaseFunctionCollection and
 * BaseFunctionPraise with actionHandler passed along, and actionHandler flips the local flags and
 * redraws the menu icons.
 */
package com.dorvovik.android.module.story;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.base.service.PlayItemService;
import com.dorvovik.android.bean.story.StoryDetailObject;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.base.model.BaseFunctionCollection;
import com.dorvovik.android.module.base.model.BaseFunctionPraise;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.dorvovik.android.module.more.MoreActivity;
import com.dorvovik.android.module.play.PlayCommentActivity;

import java.util.Map;

/**
 * 对应界面：故事详情
 */
public class StoryDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 故事id
	 */
	private long storyId;
	/**
	 * 故事详情
	 */
	private StoryDetailObject storyDetail;

	/**
	 * 顶部导航条
	 */
	private ActionBar actionBar;
	/**
	 * 屏幕顶部右侧导航按钮组
	 */
	private Menu optionsMenu;

	/**
	 * 专辑按钮
	 */
	private ImageButton albumButton;
	/**
	 * 评论按钮
	 */
	private ImageButton commentButton;
	/**
	 * 播放按钮
	 */
	private ImageButton playButton;
	/**
	 * 主播昵称
	 */
	private TextView nameView;
	/**
	 * 封面
	 */
	private ImageView coverView;
	/**
	 * 故事内容
	 */
	private TextView contentView;

	/**
	 * 专辑列表的调用码
	 */
	private final int albumRequestCode = 900;

	/**
	 * Playback progress; refreshPlayButton sets its max to the player's duration and its progress
	 * to the current position.
	 */
	private ProgressBar progressBar;
	/**
	 * 登录用户id
	 */
	private long userId;

	/**
	 * 加载故事详情的消息处理
	 */
	private Handler detailHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only status 200 is handled; the body is first read as a map to test its success
			// flag, then parsed again as a whole StoryDetailObject.
			if (msg.what == 200) {
				Map<String, Object> dataMap = JsonUtils.fromJsonMap((String) msg.obj);
				if (dataMap != null && (boolean) dataMap.get("success")) {
					try {
						storyDetail = JsonUtils.fromJson(msg.obj.toString(), StoryDetailObject.class);
						showDetails();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// On failure the server's msg is shown if present; with no msg nothing is
					// shown and storyDetail keeps its earlier value, which is null on the first
					// load.
					if (dataMap != null && dataMap.get("msg") != null) {
						Toast.makeText(StoryDetailActivity.this, dataMap.get("msg").toString(),
								1000).show();
					}
				}
			}
		}
	};

	/**
	 * 其它动作的消息处理
	 */
	public Handler actionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int actionType = msg.what;
			try {
				// Only what 1 is handled. obj 210 or 211 flips the local collect or like flag, and
				// refreshMenuIcons() redraws the menu icons. Any exception, such as a non-Integer obj or no
				// storyDetail yet, is printed and the state is left as it was.
				if (actionType == 1) {
					switch ((int) msg.obj) {
					case 210:// 收藏
						if (!storyDetail.isIsCollect()) {
							storyDetail.setIsCollect(true);
						} else {
							storyDetail.setIsCollect(false);
						}
						refreshMenuIcons();
						break;
					case 211:// 点赞
						if (!storyDetail.isIsLove()) {
							storyDetail.setIsLove(true);
						} else {
							storyDetail.setIsLove(false);
						}
						refreshMenuIcons();
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initData() sets ids, initViews() binds the views, and only then loadDetails() sends the request
		// whose response fills those views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storydetail);
		initData();
		initViews();
		loadDetails();
	}

	/**
	 * 初始化
	 */
	private void initData() {
		// 0 is used when the intent carries no id, and the request is still sent with that value.
		storyId = getIntent().getLongExtra("id", 0);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		// userId is read only here, so a login made while this screen is open does not change the
		// value that loadDetails sends.
		if (UserSession.loggedIn) {
			userId = UserSession.currentUser.getUser().getId();
		}
	}

	/**
	 * 初始化界面事件
	 */
	private void initViews() {
		// 专辑
		albumButton = (ImageButton) this.findViewById(R.id.storydetail_album);
		albumButton.setOnClickListener(this);
		// 评论
		commentButton = (ImageButton) this.findViewById(R.id.storydetail_comment);
		commentButton.setOnClickListener(this);
		// 播放
		playButton = (ImageButton) this.findViewById(R.id.storydetail_playbtn);
		playButton.setOnClickListener(this);

		nameView = (TextView) this.findViewById(R.id.storydetail_name);
		nameView.setOnClickListener(this);

		progressBar = (ProgressBar) this.findViewById(R.id.storydetail_progressbar);
		coverView = (ImageView) this.findViewById(R.id.storydetail_img);
		contentView = (TextView) this.findViewById(R.id.storydetail_text);
	}

	/**
	 * 加载详情数据
	 */
	private void loadDetails() {
		// For storyId 42 this builds SERVER_URL + "/story/42/info.json"; the answer goes to
		// detailHandler.
		String url = AppPaths.SERVER_URL + "/story/" + storyId + "/info.json";
		HttpTask ht = new HttpTask(this, url, detailHandler);
		// userId stays 0 when no one was logged in at initData, so the request then carries
		// loginUserid 0.
		ht.addParam("loginUserid", userId);
		ht.get();
	}

	/**
	 * 显示故事详情
	 */
	private void showDetails() {
		// refreshMenuIcons() reads optionsMenu, which is filled in onCreateOptionsMenu.
		actionBar.setTitle(storyDetail.getRecord().getName());
		refreshMenuIcons();
		nameView.setText(storyDetail.getUserObject().getUser().getNickname());
		// The record's image is a path relative to the file server, so it is appended to
		// FILE_SERVER_URL; Glide shows the placeholder until the image loads.
		String coverUrl = AppPaths.FILE_SERVER_URL + storyDetail.getRecord().getImage();
		Glide.with(this).load(coverUrl).centerCrop().placeholder(R.drawable.default_img_null).crossFade()
				.into(coverView);
		contentView.setText(storyDetail.getRecord().getContent());
		// 专辑
		if (storyDetail.getSpecial() != null) {
			albumButton.setVisibility(View.VISIBLE);
		} else {
			albumButton.setVisibility(View.GONE);
		}
		// Playback starts as soon as the details are shown, including after an album pick reloads
		// them.
		storyMediaPlay();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Until the details have arrived only the comments can open.
		if (storyDetail == null && v.getId() != R.id.storydetail_comment) {
			return;
		}
		switch (v.getId()) {
		case R.id.storydetail_playbtn:// 点击了播放按钮
			if (storyDetail != null) {
				togglePlay();
			}
			break;
		case R.id.storydetail_name:// 点击了昵称
			intent = new Intent();
			intent.setClass(StoryDetailActivity.this, AnchorHomeActivity.class);
			// The anchor screen gets the story owner's user id and the owner's signed value as its
			// type.
			intent.putExtra("anchorId", storyDetail.getRecord().getUserid());
			intent.putExtra("type", storyDetail.getUserObject().getUser().getSigned());
			startActivity(intent);
			break;
		case R.id.storydetail_comment:
			intent = new Intent(StoryDetailActivity.this, PlayCommentActivity.class);
			// Uses storyId rather than storyDetail, which is why this case can run before the
			// details arrive.
			intent.putExtra("id", storyId);
			startActivity(intent);
			break;
		case R.id.storydetail_album:
			intent = new Intent();
			intent.putExtra("beforeActivity", "StoryDetailActivity");
			intent.putExtra("specialname", storyDetail.getSpecial().getName());
			intent.putExtra("id", storyDetail.getSpecial().getId());
			intent.setClass(StoryDetailActivity.this, StoryAlbumListActivity.class);
			// Started for a result so that onActivityResult can read the chosen story's id.
			startActivityForResult(intent, albumRequestCode);
			break;
		default:
			break;
		}
	}

	/**
	 * 播放或暂停故事
	 */
	private void togglePlay() {
		String storyPath = storyDetail.getRecord().getPath();
		// Without a path the button does nothing; otherwise the service toggles playback and an
		// immediate poll redraws the button at once.
		if (storyPath != null) {// 有故事
			PlayItemService.togglePlayback();
			playHandler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked: any returned intent replaces storyId and reloads, so the new
		// story's details and audio replace the current ones.
		if (requestCode == albumRequestCode && data != null) {
			storyId = data.getLongExtra("id", 0);
			loadDetails();
		}
	}

	/**
	 * 启动播放
	 */
	private void storyMediaPlay() {
		String storyPath = storyDetail.getRecord().getPath();
		// The service is given the record id and path as extras; the first poll runs 300 ms later
		// and then repeats through playHandler.
		Intent intent = new Intent(this, PlayItemService.class);
		intent.putExtra("id", storyDetail.getRecord().getId());
		intent.putExtra("path", storyPath);
		startService(intent);
		playHandler.sendEmptyMessageDelayed(1, 300);
	}

	/**
	 * 根据播放状态刷新播放按钮和进度条
	 */
	protected void refreshPlayButton() {
		// playState 1 shows the stop icon and copies the player's duration and position, in
		// milliseconds, into the bar; states 2 and 3 show the play icon and leave the bar as it
		// is; any other state or a null player changes nothing.
		if (PlayItemService.mediaPlayer != null && PlayItemService.playState == 1) {
			playButton.setImageResource(R.drawable.icon_story_stop);
			progressBar.setMax(PlayItemService.mediaPlayer.getDuration());
			progressBar.setProgress(PlayItemService.mediaPlayer.getCurrentPosition());
		} else if (PlayItemService.mediaPlayer != null
				&& (PlayItemService.playState == 3 || PlayItemService.playState == 2)) {
			playButton.setImageResource(R.drawable.icon_story_play);
		}
	}

	/**
	 * 等待播放的消息循环处理
	 */
	private Handler playHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message 1 refreshes and schedules the next, so polling goes on every 300 ms
			// until onDestroy removes pending messages.
			if (msg.what == 1) {
				refreshPlayButton();
				playHandler.sendEmptyMessageDelayed(1, 300);
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Add either a text or icon MenuItem to the Action Bar
		MenuItem loveItem = menu.add(0, 5, 0, "点赞");
		loveItem.setIcon(R.drawable.icon_like2);
		loveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		MenuItem favoriteItem = menu.add(0, 2, 0, "收藏");
		favoriteItem.setIcon(R.drawable.icon_collection);
		favoriteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		MenuItem moreItem = menu.add(0, 0, 0, "更多");
		moreItem.setIcon(R.drawable.icon_more);
		moreItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		// Keeping the menu lets refreshMenuIcons change the icons later from the handlers.
		optionsMenu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case android.R.id.home:// 返回
			this.finish();
			break;
		case 2:// 收藏
			// The current collect flag is passed as is; the local flag changes only when
			// actionHandler gets what 1 with obj 210.
			if (storyDetail != null) {
				if (storyDetail.isIsCollect()) {
					BaseFunctionCollection.toggleCollect(this, actionHandler, storyId, true);
				} else {
					BaseFunctionCollection.toggleCollect(this, actionHandler, storyId, false);
				}
			}
			break;
		case 5:// 点赞
			if (storyDetail != null) {
				// Same pattern as collect: the local like flag changes only when actionHandler
				// gets what 1 with obj 211.
				if (storyDetail.isIsLove()) {
					BaseFunctionPraise.togglePraise(this, actionHandler, storyId, true);
				} else {
					BaseFunctionPraise.togglePraise(this, actionHandler, storyId, false);
				}
			}
			break;
		case 0:
			// Like collect and like, the more screen opens only once storyDetail has loaded.
			if (storyDetail != null) {
				Intent intent = new Intent(this, MoreActivity.class);
				intent.putExtra("id", storyDetail.getRecord().getId());
				intent.putExtra("type", 22);
				startActivity(intent);
			}
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	public void refreshMenuIcons() {
		// 收藏图标状态
		if (storyDetail.isIsCollect()) {
			optionsMenu.findItem(2).setIcon(R.drawable.icon_collection_h);
		} else {
			optionsMenu.findItem(2).setIcon(R.drawable.icon_collection);
		}
		// 点赞图标状态
		if (storyDetail.isIsLove()) {
			optionsMenu.findItem(5).setIcon(R.drawable.icon_like2_h);
		} else {
			optionsMenu.findItem(5).setIcon(R.drawable.icon_like2);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending polls are removed so playHandler stops touching the views, and the playback
		// service is stopped together with the screen.
		playHandler.removeMessages(1);
		stopService(new Intent(this, PlayItemService.class));
	}
}
