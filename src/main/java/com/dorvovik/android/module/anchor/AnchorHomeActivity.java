/*
 * Shows an anchor's profile page: header, avatar, name, declaration, a follow button and three
 * tabs (show, park, story) hosted as fragments under a pull-up scroll view. onCreate reads the
 * anchor id and type from the intent, wires the views, requests the profile and selects tab 0. The
 * profile reply on dataHandler fills the header and reveals the tab buttons. attentionHandler is
 * shared: what 1 flips the follow state, and what 2 ends the pull-up refresh once a tab has
 * finished loading. Tabs are created on first use and afterwards only hidden or shown.
 */
package com.dorvovik.android.module.anchor;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.user.UserObject;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.common.view.RoundImageView;
import com.dorvovik.android.module.base.model.BaseFunctionConcerned;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.Map;

/**
 * 主播展示页面。
 *
 */
public class AnchorHomeActivity extends BaseActivity implements View.OnClickListener {

	/*
	 * 响应结果常量
	 */
	private static final int REQUEST_CODE_SET_IMAGE = 1000;

	/**
	 * Profile parsed from the index.json reply; null until that reply succeeds.
	 */
	private UserObject userObject;
	/**
	 * loginUserId stays 0 when nobody is logged in, so a signed-out viewer never matches a
	 * positive anchorId.
	 */
	private long anchorId, loginUserId;
	/**
	 * Anchor type from the intent; a value of 2 hides the sex icon and the tab row in initViews.
	 */
	private int type;

	private PullToRefreshScrollView scrollView;
	/*
	 * 视图
	 */
	private ImageView headerImage;
	private RoundImageView avatarImage;
	private LinearLayout btnTabLayout, tabLayout;
	private TextView nameText, msgText;
	private ImageView sexImage, attentionButton;
	private Button showButton, parkButton, storyButton;

	/*
	 * Fragment
	 */
	private FragmentShow showFragment;
	private FragmentPark parkFragment;
	private FragmentStory storyFragment;
	/**
	 * Index of the visible tab (0 show, 1 park, 2 story); loadCurrentTabData routes each pull-up
	 * to it.
	 */
	private int currentTab;

	/*
	 * 是否关注了该用户
	 */
	private boolean hasConcerned;

	private Handler dataHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Logger.logInfoTag("tag", "msg:" + msg.obj);
			// Only code 200 is parsed. On success, hasconcerned and userObject are both read
			// before bindUserInfo, which needs them.
			if (msg.what == 200) {
				Map map = JsonUtils.fromJsonMap((String) msg.obj);
				if (map != null && (Boolean) map.get("success")) {
					try {
						// 解析对象
						String infoJson = JsonUtils.toJson(map.get("userObject"));
						hasConcerned = (Boolean) map.get("hasconcerned");
						userObject = JsonUtils.fromJson(infoJson, UserObject.class);

						bindUserInfo();

						// The tab buttons start invisible and appear only after a successful
						// profile load.
						btnTabLayout.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (map != null && map.get("msg") != null) {
					Toast.makeText(AnchorHomeActivity.this, map.get("msg").toString(), 1000).show();
				}
			}
		}
	};

	/**
	 * 用于处理关注人的Handler.
	 */
	public Handler attentionHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// what 1 flips both the follow flag and its icon. what 2 is sent when a tab has
			// finished a load (FragmentPark sends it) and ends the scroll view's refresh.
			if (msg.what == 1) {
				if (!hasConcerned) {
					hasConcerned = true;
					attentionButton.setImageResource(R.drawable.btn_add_focus_on);
				} else {
					hasConcerned = false;
					attentionButton.setImageResource(R.drawable.btn_add_focus_off);
				}
			} else if (msg.what == 2) {
				scrollView.onRefreshComplete();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radiohome);
		// readIntent must run before initViews, because initViews reads type to decide whether to
		// hide the sex icon and tab row.
		readIntent();
		initViews();
		loadUserInfo();
		// After a rotation the fragment manager has brought the tabs back; selectTab takes them up.
		FragmentManager fm = getSupportFragmentManager();
		showFragment = (FragmentShow) fm.findFragmentByTag("show");
		parkFragment = (FragmentPark) fm.findFragmentByTag("park");
		storyFragment = (FragmentStory) fm.findFragmentByTag("story");
		// Tab 0's button is highlighted directly here; resetTabColors runs only on button clicks.
		selectTab(0);
	}

	/**
	 * 完成数据初始化
	 */
	private void readIntent() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setTitle(" ");
		Intent intent = getIntent();
		anchorId = intent.getLongExtra("anchorId", 0);
		type = intent.getIntExtra("type", 0);

		// 当前登入用户ID
		if (UserSession.loggedIn) {
			loginUserId = UserSession.currentUser.getUser().getId();
		}

		Logger.logInfoTag("tag", anchorId + "");
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// ScrollView
		scrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Only pulling from the end is enabled; a pull-up asks the current tab for its next page.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// 下啦刷新，暂时不处理
				Logger.logInfoTag("tag", "刷新");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// 上拉加载更多
				Logger.logInfoTag("tag", "加载");
				loadCurrentTabData();
			}
		});
		// InnerView
		headerImage = (ImageView) findViewById(R.id.radio_header_img);
		avatarImage = (RoundImageView) findViewById(R.id.radio_header_radioicon);
		nameText = (TextView) findViewById(R.id.radio_header_name);
		attentionButton = (ImageView) findViewById(R.id.radio_header_attention);
		// Hidden until bindUserInfo decides whether the viewer may follow this anchor.
		attentionButton.setVisibility(View.INVISIBLE);
		msgText = (TextView) findViewById(R.id.radio_header_msg);
		sexImage = (ImageView) findViewById(R.id.radio_header_sex);

		btnTabLayout = (LinearLayout) findViewById(R.id.radiohome_btn_tab_layout);
		btnTabLayout.setVisibility(View.INVISIBLE);
		tabLayout = (LinearLayout) findViewById(R.id.radiohome_tab);
		if (type == 2) {
			sexImage.setVisibility(View.GONE);
			tabLayout.setVisibility(View.GONE);
		}
		showButton = (Button) findViewById(R.id.radiohome_showbtn);
		parkButton = (Button) findViewById(R.id.radiohome_parkbtn);
		storyButton = (Button) findViewById(R.id.radiohome_storybtn);

		showButton.setOnClickListener(this);
		parkButton.setOnClickListener(this);
		storyButton.setOnClickListener(this);

		headerImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only an anchor viewing their own page can change the background. The result
				// returns to onActivityResult under REQUEST_CODE_SET_IMAGE.
				if (loginUserId == anchorId) {
					// 当前登录用户是该主播，可以更换主播背景
					Intent jumpToSet = new Intent(AnchorHomeActivity.this, SetImageActivity.class);
					startActivityForResult(jumpToSet, REQUEST_CODE_SET_IMAGE);
				}
			}
		});

		attentionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both branches pass the current hasConcerned value as the last argument, together
				// with attentionHandler, which flips the flag and icon when it receives what 1.
				if (hasConcerned) {
					BaseFunctionConcerned.toggleConcernWithCallback(AnchorHomeActivity.this,
							attentionHandler, anchorId, true);
				} else {
					BaseFunctionConcerned.toggleConcernWithCallback(AnchorHomeActivity.this,
							attentionHandler, anchorId, false);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from SetImageActivity updates the header; the new image URL is
		// read from the "iamgeurl" extra and loaded with Glide.
		if (requestCode == REQUEST_CODE_SET_IMAGE && resultCode == RESULT_OK) {
			String url = data.getStringExtra("iamgeurl");
			Glide.with(this).load(url).into(headerImage);
		}
	}

	/**
	 * 完成主播信息加载
	 */
	private void loadUserInfo() {
		// An anchor id of 0 or below, including a missing extra, skips the request and shows an
		// error toast instead.
		if (anchorId > 0) {
			String url = AppPaths.SERVER_URL + "/user/" + anchorId + "/index.json";
			HttpTask task = new HttpTask(this, url, dataHandler);
			// The viewer's id (0 if signed out) is sent with the request; the reply's hasconcerned
			// flag is read in dataHandler.
			task.addParam("loginUserid", loginUserId + "");
			task.get();
		} else {
			Toast.makeText(AnchorHomeActivity.this, "userid_error", 1000).show();
		}
	}

	/**
	 * 绑定视图数据
	 */
	private void bindUserInfo() {
		getActionBar().setTitle(userObject.getUser().getNickname() + " ");
		if (userObject.getUser().isSex()) {
			sexImage.setImageResource(R.drawable.icon_boy);
		} else {
			sexImage.setImageResource(R.drawable.icon_girl);
		}

		// Image paths from the profile are appended to FILE_SERVER_URL, and the placeholder is
		// shown until Glide loads them.
		String headerUrl = AppPaths.FILE_SERVER_URL + userObject.getBgimage();
		String avatarUrl = AppPaths.FILE_SERVER_URL + userObject.getUser().getHeadimage();

		Glide.with(this).load(headerUrl).placeholder(R.drawable.default_img_null).into(headerImage);
		Glide.with(this).load(avatarUrl).placeholder(R.drawable.default_img_null).into(avatarImage);

		nameText.setText(userObject.getUser().getNickname());
		msgText.setText(userObject.getUser().getDeclaration());

		// The follow button is removed when the viewer is the anchor. The icon is then set again
		// below from hasConcerned, so it matches the parsed follow state.
		if (anchorId == loginUserId) {
			attentionButton.setVisibility(View.GONE);
			attentionButton.setImageResource(R.drawable.default_img_null);
		} else {
			attentionButton.setVisibility(View.VISIBLE);
			attentionButton.setImageResource(R.drawable.btn_add_focus_off);
		}

		if (hasConcerned) {
			attentionButton.setImageResource(R.drawable.btn_add_focus_on);
		} else {
			attentionButton.setImageResource(R.drawable.btn_add_focus_off);
		}
	}

	/**
	 * 上拉刷新时调用
	 */
	private void loadCurrentTabData() {
		// attentionHandler is passed so the tab can report back when its load is done, which lets
		// the scroll view end its refresh.
		if (currentTab == 0) {
			showFragment.loadMore(attentionHandler);
		} else if (currentTab == 1) {
			parkFragment.requestLoad(attentionHandler);
		} else if (currentTab == 2) {
			storyFragment.loadMore(attentionHandler);
		}
	}

	/**
	 * 选中需要显示的Tab
	 */
	private void selectTab(int index) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// 先隐藏所有界面
		this.hideFragments(transaction);

		// After every existing fragment is hidden, the chosen one is either added with its tag on
		// first use, so the fragment manager can find it after re-creation, or shown again. Its
		// button is then highlighted.
		switch (index) {
		case 0:
			if (showFragment == null) {
				showFragment = new FragmentShow(anchorId);
				transaction.add(R.id.radiohome_content, showFragment, "show");
			} else {
				transaction.show(showFragment);
			}
			showButton.setBackgroundColor(Color.parseColor("#ededed"));
			break;
		case 1:
			if (parkFragment == null) {
				parkFragment = new FragmentPark(anchorId);
				transaction.add(R.id.radiohome_content, parkFragment, "park");
			} else {
				transaction.show(parkFragment);
			}
			parkButton.setBackgroundColor(Color.parseColor("#ededed"));
			break;
		case 2:
			if (storyFragment == null) {
				storyFragment = new FragmentStory(anchorId);
				transaction.add(R.id.radiohome_content, storyFragment, "story");
			} else {
				transaction.show(storyFragment);
			}
			storyButton.setBackgroundColor(Color.parseColor("#ededed"));
			break;
		}

		// currentTab is updated before the commit, so a pull-up right after a tap already targets
		// the new tab.
		currentTab = index;
		// 提交
		transaction.commit();
	}

	/*
	 * 隐藏不使用的界面
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Only fragments already created are hidden; a null one has never been added.
		if (showFragment != null) {
			transaction.hide(showFragment);
		}
		if (parkFragment != null) {
			transaction.hide(parkFragment);
		}
		if (storyFragment != null) {
			transaction.hide(storyFragment);
		}
	}

	/**
	 * 将按钮颜色全部恢复为初始值
	 */
	private void resetTabColors() {
		// Fully transparent, which removes the highlight that selectTab set.
		showButton.setBackgroundColor(Color.parseColor("#00000000"));
		parkButton.setBackgroundColor(Color.parseColor("#00000000"));
		storyButton.setBackgroundColor(Color.parseColor("#00000000"));
	}

	@Override
	public void onClick(View v) {
		// Clearing every highlight first leaves only the newly selected tab's button coloured.
		resetTabColors();
		switch (v.getId()) {
		case R.id.radiohome_showbtn:
			selectTab(0);
			break;
		case R.id.radiohome_parkbtn:
			selectTab(1);
			break;
		case R.id.radiohome_storybtn:
			selectTab(2);
			break;
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
