/*
 * Main playback screen: a four-page ViewPager (list, main, lyric, info) with previous, play and
 * next buttons that drive PlayService's static playback methods. It never receives callbacks from
 * the player; progressHandler polls PlayService every 500 ms between onStart and onStop. Each poll
 * refreshes the fragments when the current record or user id changes and swaps the play button
 * icon on a state change. An intent id other than the current one loads that record first.
 * finishHandler closes the screen after 5 s if nothing is playing, and the collect menu item flips
 * the record's collect flag through collectHandler.
 */
package com.dorvovik.android.module.play;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.download.DownloadManager;
import com.dorvovik.android.base.play.PlayManager;
import com.dorvovik.android.base.service.PlayService;
import com.dorvovik.android.bean.sound.entity.Record;
import com.dorvovik.android.bean.sound.entity.Special;
import com.dorvovik.android.bean.user.entity.User;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.base.model.BaseFunctionCollection;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.dorvovik.android.module.more.MoreActivity;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * 主播放界面
 */
public class PlayActivity extends BaseActivity implements View.OnClickListener{
	
	private static final String TAG = "PlayActivity"; // 标签
	
	private ViewPager viewPager;			   // 声明ViewPager
	private LinePageIndicator indicator; 	   // 声明页面指示器
	private FragmentPagerAdapter pagerAdapter; // 声明ViewPager的适配器
	private List<Fragment> fragments;          // 页面片段集合
	
	private PlayFragmentList listFragment;            //  页面片段 列表 
	private PlayFragmentMain mainFragment;            //  页面片段 主内容
	private PlayFragmentLyric lyricFragment; 	      //  页面片段 滚动歌词
	private PlayFragmentInfo infoFragment;            //  页面片段 详情
	
	
	
	private ImageButton preButton;		// 声明上一曲按钮
	private ImageButton playButton;		// 声明播放按钮
	private ImageButton nextButton;		// 声明下一曲按钮
	
	/**
	 * From the intent extra "id"; 0 means no specific record was requested, which finishHandler
	 * relies on.
	 */
	private long recordId;   // 音频ID
	/**
	 * Starts at 0, so the first poll that sees a current record triggers a full refresh; the same
	 * holds for lastUserId.
	 */
	private long lastRecordId = 0;
	private long lastUserId = 0;
	private long pendingRecordId = 0;
	
	/**
	 * Page index from the intent; the default 1 is mainFragment, the second entry in fragments.
	 */
	private int openFragment;
	
	private Menu  menu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		initActionBar();
		initViews();
		// Must follow initActionBar, which reads openFragment, and initViews, which gives the
		// pager its adapter.
		selectPage(openFragment);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Status polling starts 300 ms after start, then repeats every 500 ms until onStop. The
		// finish check runs once, after 5 s.
		progressHandler.sendEmptyMessageDelayed(1, 300);
		finishHandler.sendEmptyMessageDelayed(1, 5*1000);
		
	}
	
	@Override
	protected void onStop() {
		progressHandler.removeMessages(1);
		finishHandler.removeMessages(1);
		super.onStop();
	}
	
	/**
	 * 初始化ActionBar
	 *
	 */
	private void initActionBar() {
		final ActionBar actionBar = getActionBar();
		actionBar.setTitle(" ");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);//去掉logo图标
		
		openFragment = getIntent().getIntExtra("openFragment", 1);
		recordId = getIntent().getLongExtra("id", 0);
		if(recordId != 0) {
			if(PlayService.getCurrentRecordInfo() != null) {
				// The requested record is already current, so playback is left untouched.
				if(PlayService.getCurrentRecordInfo().getRecord().getId() == recordId) {
					// Ignore.
				} else {
					// 音频播放  播放额外的音频 
					PlayManager.loadRecordInfo(this, "record", recordId);
					Logger.logInfoTag("tag_isPlayExtraRecordId", recordId+"");
				}
			} else {
				PlayManager.loadRecordInfo(this, "record", recordId);
			}
		} 
	}
	
	/**
	 * 初始化控件
	 * 
	 */
	private void initViews() {
		// 初始化ViewPager
		viewPager = (ViewPager) findViewById(R.id.id_play_viewpager);
		// 上一曲
		preButton = (ImageButton) findViewById(R.id.play_pre);
		// 播放
		playButton = (ImageButton)findViewById(R.id.play_play);
		// The tag records the icon shown: 0 for play, 1 for pause. progressHandler swaps the image
		// only when the tag disagrees with PlayService.playState.
		playButton.setTag(0);
		
		// 下一曲
		nextButton = (ImageButton)findViewById(R.id.play_next);
		
		preButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		fragments = new ArrayList<Fragment>();
		
		// 初始化页面片段
		listFragment = new PlayFragmentList();		
		mainFragment = new PlayFragmentMain();
		lyricFragment = new PlayFragmentLyric();
		infoFragment = new PlayFragmentInfo();
		
		fragments.add(listFragment);
		fragments.add(mainFragment);
		fragments.add(lyricFragment);
		fragments.add(infoFragment);
		
		// Returns the prebuilt fragment instances, so the fields above point at the same objects
		// the pager displays and refreshPlayer can call them directly.
		pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}
			
			@Override
			public int getCount() {
				return fragments.size();
			}
		};
		
		viewPager.setAdapter(pagerAdapter);
		
		indicator = (LinePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		// A limit of 4 keeps all four pages alive, so refresh calls reach fragments the user is
		// not viewing.
		viewPager.setOffscreenPageLimit(4);
	}	
	
	/**
	 * 监听单击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.play_pre:
				playPrevious();
				break;
			case R.id.play_play:
				togglePlay();
				break;
			case R.id.play_next:
				playNext();
				break;
			default:
				break;
		}
	}

	
	/**
	 * 选择指定Page
	 */
	private void selectPage(int position) {
		viewPager.setCurrentItem(position);
	}
	
	// 刷新
	private void refreshPlayer() {
		// 更新收藏按钮状态
		updateCollectIcon();
		// 刷新列表与主内容
		listFragment.refresh();
		mainFragment.refresh();
		// 加载歌词
		lyricFragment.showLyric();
	}

	private void refreshInfo() {
		// 设置详细信息标签下的信息
		infoFragment.refresh();
	}
	
	/**
	 * 切换播放
	 */
	private void togglePlay() {
		if(PlayService.getCurrentRecordInfo() != null) {
			PlayService.togglePlayback();
		} else {
			Toast.makeText(this, "没有可播放内容", 1*1000).show();
		}
		
	}
	
	/**
	 * 播放上一曲
	 */
	private void playPrevious() {
		if(null == PlayService.getCurrentSpecialInfo()) return;
		// An empty record list in the current special shows a toast instead of skipping. The icon
		// is switched to pause at once rather than waiting for the next poll.
		if(PlayService.getCurrentSpecialInfo().getRecordInfoList().size() > 0) {
			PlayService.playPrevious();
			playButton.setImageResource(R.drawable.pause_icon_normal);
		} else {
			Toast.makeText(this, "没有上一首", 1*1000).show();
		}
	}
	
	/**
	 * 播放下一曲
	 */
	private void playNext() {
		if(null == PlayService.getCurrentSpecialInfo()) return;
		if(PlayService.getCurrentSpecialInfo().getRecordInfoList().size() > 0) {
			PlayService.playNext();
			playButton.setImageResource(R.drawable.pause_icon_normal);
		} else {
			Toast.makeText(this, "没有下一首", 1*1000).show();
		}
	}
	
	/**
	 * 创建选项菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 2 is the collect action and id 0 the more action; onOptionsItemSelected,
		// collectHandler and updateCollectIcon look items up by these ids.
		MenuItem item = menu.add(0, 2, 0, "收藏");
		item.setIcon(R.drawable.icon_collection);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		MenuItem item2 = menu.add(0, 0, 0, "更多");
		item2.setIcon(R.drawable.icon_more);
		item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		this.menu = menu;
		return true;
	}
	
	/**
	 * 处理选项菜单事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			// 返回按钮
			case android.R.id.home:
				finish();
				break;
			// 收藏
			case 2:
				// Passes the current collect flag so toggleCollect knows which way to switch; the
				// local flag is flipped only when collectHandler gets a success message.
				if(PlayService.getCurrentRecordInfo() != null) {
					if(PlayService.getCurrentRecordInfo().getIsCollect()) {
						BaseFunctionCollection.toggleCollect(this, collectHandler, lastRecordId, true);
					} else {
						BaseFunctionCollection.toggleCollect(this, collectHandler, lastRecordId, false);
					}
				} 
				break;
			case 0:
				if(PlayService.getCurrentRecordInfo() != null ) {
					Intent intent = new Intent(this, MoreActivity.class);
					// lastRecordId is the id the last poll refreshed for, which matches the
					// current record once a poll has run.
					intent.putExtra("id", lastRecordId);
					intent.putExtra("type", 21);
					this.startActivity(intent);
				}
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	//-----------------------更新播放状态--------------------------------/
	
	private Handler progressHandler = new Handler() {
		// Runs on the main thread and reschedules itself every 500 ms whatever happens, until
		// onStop. Exceptions are caught so the polling keeps going.
		public void handleMessage(android.os.Message msg) {
			switch(msg.what) {
				case 1:
					try {
						// 更新播放状态
						if (PlayService.getCurrentRecordInfo() != null && PlayService.isUiUpdatable()) {
							// The current special is dereferenced without its own null check; any
							// exception here is printed and the poll still reschedules.
							long newRecordId = PlayService.getCurrentRecordInfo().getRecord().getId();
							long newUserId = PlayService.getCurrentSpecialInfo().getUser().getId();
							
							// 播放音频有变化时，重新加载UI控件
							if(lastRecordId != newRecordId) {
								refreshPlayer();
								lastRecordId = newRecordId;
							}
							
							if(lastUserId != newUserId) {
								refreshInfo();
								lastUserId = newUserId;
							}
							
							// playState 1 shows the pause icon, any other value the play icon.
							// With the tag check the image is set once per change, not on every
							// 500 ms poll.
							if(PlayService.playState == 1) {
								if((Integer)playButton.getTag() == 0) {
									playButton.setImageResource(R.drawable.pause_icon_normal);
									playButton.setTag(1);
								}
							} else {
								if((Integer)playButton.getTag() == 1) {
									playButton.setImageResource(R.drawable.play_icon_normal);
									playButton.setTag(0);
								}
							}
							
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
			
			// 定时再次刷新
			progressHandler.sendEmptyMessageDelayed(1, 500);
		};
	};
	
	//-----------------------定时结束--------------------------------/
	
	private Handler finishHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch(msg.what) {
				case 1:
					// Closes only when no record id was requested, playState is 0 and PlayService
					// has no current record. It runs once, so playback that starts later does not
					// undo an earlier close.
					if(recordId == 0 && PlayService.playState == 0 &&  PlayService.getCurrentRecordInfo() == null) {
						finish();
					}
					break;
				default:
					break;
			}
		}
	};
	
	
	//-----------------------收藏--------------------------------/
	
	private Handler collectHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					// The icon is chosen from the flag before it is flipped. For example, an
					// uncollected record gets the highlighted icon, and then its flag becomes
					// true, which matches updateCollectIcon's mapping.
					if (!PlayService.getCurrentRecordInfo().getIsCollect()) {
						menu.findItem(2).setIcon(R.drawable.icon_collection_h);
					} else {
						menu.findItem(2).setIcon(R.drawable.icon_collection);
					}
					PlayService.getCurrentRecordInfo().setIscollect(!PlayService.getCurrentRecordInfo().getIsCollect());
					break;
				default:
					break;
			}
		};
	};
	
	/**
	 * Highlighted icon when the current record is collected, the plain icon otherwise. It needs
	 * onCreateOptionsMenu to have set menu and PlayService to have a current record.
	 */
	public void updateCollectIcon() {
		if (PlayService.getCurrentRecordInfo().getIsCollect()) {
			menu.findItem(2).setIcon(R.drawable.icon_collection_h);
		} else {
			menu.findItem(2).setIcon(R.drawable.icon_collection);
		}
	}
	
	/**
	 * Downloads the current record together with its special and user; position is not used, and a
	 * database error is only printed.
	 */
	public void downloadRecord(int position) {	
		Record record = PlayService.getCurrentRecordInfo().getRecord();
		Special special = PlayService.getCurrentSpecialInfo().getSpecial();
		User user = PlayService.getCurrentSpecialInfo().getUser();
		try {
			DownloadManager.getInstance().download(record, special, user, true, false, null);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
