/*
 * Shows a paged feed of Sound items from debris.json under a collapsing image header, with
 * optional tabs that filter by the user's school or show all. loadPage sends an HttpTask to the
 * shared handler. The handler sets the header picture from the reply's top path, replaces (page 1)
 * or extends the sounds list that the adapter holds, and reveals the header and tab bar. The
 * scroll listener moves the tab bar along with the header. Tab clicks stop playback, switch
 * tabType and reload page 1.
 */
package com.dorvovik.android.module.park;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.base.service.PlayItemService;
import com.dorvovik.android.bean.sound.entity.Sound;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.base.adapter.SoundParkAdapter;
import com.dorvovik.tools.flavienlaurent.notboringactionbar.KenBurnsView;
import com.dorvovik.tools.flavienlaurent.notboringactionbar.NoBoringActionBarBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint({ "NewApi", "NewApi" })
public class ParkActivity extends NoBoringActionBarBaseActivity implements
		View.OnClickListener {
	private static Gson gson = new Gson();
	private View placeholder;
	private View header;
	private ImageView logoView;
	private KenBurnsView headerPicture;
	private PullToRefreshListView listView;
	// headerHeight and tabHeight together size the list's placeholder header. tabHeight stays 0
	// when no tab bar is shown.
	private int headerHeight;
	// This is the most negative translation the tab bar may take, so it stops just below the
	// action bar.
	private int scrollLimit;
	private String topImageUrl;
	private SoundParkAdapter adapter;
	private int currentPage;
	private int totalCount;
	private LinearLayout schoolTab;
	private LinearLayout allTab;
	private ImageView schoolIndicator;
	private ImageView allIndicator;
	// 1 = own school, 2 = all
	private int tabType = 1;
	private List<Sound> sounds = new ArrayList<Sound>();
	private int pageSize = 10;
	private LinearLayout tabLayout;
	private int tabHeight;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replies other than 200, such as the empty message 0 sent when there are no more
			// pages, only end the refresh animation at the bottom.
			if (msg.what == 200) {
				Map<String, Object> map = JsonUtils.fromJsonMap((String) msg.obj);
				if (map != null && (Boolean) map.get("success") == true) {
					try {
						String jsonString = JsonUtils.toJson((map.get("rows")));
						List<Sound> soundList = gson.fromJson(jsonString, new TypeToken<List<Sound>>() {
						}.getType());
						// Caught separately so a bad or missing "top" value (concat throws on null)
						// only resets the picture to the base URL and the rows still load.
						try {
							topImageUrl = AppPaths.FILE_SERVER_URL.concat((String) map.get("top"));
							headerPicture.setResourcePath(topImageUrl, topImageUrl);
						} catch (Exception e) {
							topImageUrl = AppPaths.FILE_SERVER_URL;
							headerPicture.setResourcePath(topImageUrl, topImageUrl);
						}
						// page and count are expected as Double and truncated, so 2.0 becomes 2. A
						// missing value throws into the outer catch before the sounds list
						// changes.
						currentPage = (int) ((Double) map.get("page")).doubleValue();
						totalCount = (int) ((Double) map.get("count")).doubleValue();
						if (currentPage == 1) {
							sounds.clear();
							sounds.addAll(soundList);
						} else {
							sounds.addAll(soundList);
						}
						// The header stays hidden from initViews until the first reply parses
						// successfully.
						ParkActivity.this.header.setVisibility(View.VISIBLE);
						// The tab bar is revealed only when initTabs left it INVISIBLE. When
						// initTabs set it to GONE, because there is no logged-in user with a
						// school, it stays hidden.
						if (tabLayout.getVisibility() == View.INVISIBLE) {
							tabLayout.setVisibility(View.VISIBLE);
						}
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (map != null && map.get("msg") != null) {
					Toast.makeText(ParkActivity.this, map.get("msg").toString(), 1000).show();
				}
			}
			listView.onRefreshComplete();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSpannableString("碎片");
		setContentView(R.layout.activity_park);
		initViews();
		setupListView();
		loadPage(1);
		// The display mode mirrors tabType: 1 for a logged-in user, who starts on the school tab,
		// and 2 otherwise.
		if (UserSession.loggedIn) {
			adapter.setDisplayMode(1);
		} else {
			adapter.setDisplayMode(2);
		}
	}

	// The header starts INVISIBLE so it does not show before data arrives. initTabs runs here so
	// that tabHeight is known before setupListView sizes the placeholder.
	private void initViews() {
		header = findViewById(R.id.header);
		header.setVisibility(View.INVISIBLE);
		headerPicture = (KenBurnsView) findViewById(R.id.header_picture);
		logoView = (ImageView) findViewById(R.id.header_logo);
		logoView.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		initTabs();
	}

	private void initTabs() {
		schoolTab = (LinearLayout) findViewById(R.id.park_tab_school);
		allTab = (LinearLayout) findViewById(R.id.park_tab_all);
		schoolIndicator = (ImageView) findViewById(R.id.park_tab_indicator1);
		allIndicator = (ImageView) findViewById(R.id.park_tab_indicator2);
		schoolTab.setOnClickListener(this);
		allTab.setOnClickListener(this);
		tabLayout = (LinearLayout) findViewById(R.id.park_tab);
		// A tab bar is used only for a logged-in user with a school. It starts INVISIBLE, keeping
		// its space, and its height is reserved in the placeholder.
		if (UserSession.loggedIn && UserSession.currentUser.getSchool() != null) {
			tabLayout.setVisibility(View.INVISIBLE);
			tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
		} else {
			tabLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void setupListView() {
		headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
		// For example, with headerHeight 300 and an action bar height of 96, scrollLimit is -204.
		scrollLimit = -headerHeight + getActionBarHeight();
		placeholder = getLayoutInflater().inflate(R.layout.notboringactionbar_header_placeholder, null);
		LinearLayout header_placeholder = (LinearLayout) placeholder.findViewById(R.id.notboringactionbar_header);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header_placeholder.getLayoutParams();
		// The placeholder takes up the header's height plus the tab bar's height, so the first
		// real row starts below both. When there are no tabs, tabHeight is 0.
		params.height = headerHeight + tabHeight;
		header_placeholder.setLayoutParams(params);
		// Only pull from the end is enabled, so page 1 is reloaded by onCreate and the tab clicks.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		ListView actualListView = listView.getRefreshableView();
		actualListView.addHeaderView(placeholder);
		setNoBoringActionBarView(actualListView, header, headerPicture, logoView, placeholder);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadPage(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Another page is requested only while currentPage is below totalCount. Otherwise
				// the toast shows and message 0 stops the refresh animation.
				if (currentPage != -1 && currentPage < totalCount) {
					loadPage(currentPage + 1);
				} else {
					Toast.makeText(ParkActivity.this, "没有更多", 1000).show();
					handler.sendEmptyMessage(0);
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				ParkActivity.this.mOnScroll();
				int scrollY = getScrollY();
				// moves the tab bar with the header, stopping below the action bar
				tabLayout.setTranslationY(Math.max(-scrollY, scrollLimit));
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Logger.logDebug("item位置：" + position);
				// Positions include the placeholder header row, so the item is fetched through the
				// parent's adapter. Rows with no Sound or a negative id are ignored.
				Sound sound = (Sound) parent.getAdapter().getItem(position);
				if (sound != null && sound.getId() >= 0) {
					Intent intent = new Intent(ParkActivity.this, ParkDetailActivity.class);
					intent.putExtra("id", sound.getId());
					startActivity(intent);
				}
			}
		});
		// The adapter shares the sounds list that the handler fills. It is created here, so
		// onCreate can call setDisplayMode only after setupListView.
		adapter = new SoundParkAdapter(this, sounds);
		actualListView.setAdapter(adapter);
	}

	@Override
	public void mOnScroll() {
		super.mOnScroll();
	}

	// schoolid is added only on the school tab for a logged-in user whose school has an id above
	// 0. Otherwise the request is unfiltered.
	private void loadPage(int page) {
		String url = AppPaths.SERVER_URL + "/debris.json";
		HttpTask http = new HttpTask(this, url, handler);
		http.addParam("pagesize", pageSize + "");
		http.addParam("page", page + "");
		if (tabType == 1 && UserSession.loggedIn && UserSession.getCurrentUserOrToast(this).getSchool() != null && UserSession.getCurrentUserOrToast(this).getSchool().getId() > 0) {
			http.addParam("schoolid", UserSession.getCurrentUserOrToast(this).getSchool().getId() + "");
		}
		http.get();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_logo:
			startActivity(new Intent(ParkActivity.this, ExpressActivity.class));
			break;
		case R.id.park_tab_school:
			// Any playback still running is released before the list is reloaded for the other
			// tab.
			if (PlayItemService.playState != 0) {
				PlayItemService.release();
			}
			schoolIndicator.setVisibility(View.VISIBLE);
			allIndicator.setVisibility(View.INVISIBLE);
			tabType = 1;
			adapter.setDisplayMode(tabType);
			loadPage(1);
			break;
		case R.id.park_tab_all:
			if (PlayItemService.playState != 0) {
				PlayItemService.release();
			}
			schoolIndicator.setVisibility(View.INVISIBLE);
			allIndicator.setVisibility(View.VISIBLE);
			tabType = 2;
			adapter.setDisplayMode(tabType);
			loadPage(1);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Item id 0 is the add entry created in onCreateOptionsMenu. A user who is not logged in
		// gets a toast instead of ParkAddActivity.
		case 0:
			if (UserSession.loggedIn) {
				startActivity(new Intent(this, ParkAddActivity.class));
			} else {
				Toast.makeText(this, "请登录", 1000).show();
			}
			return true;
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// signed defaults to 0 when the user is not logged in, so the add entry is hidden only for
		// a logged-in user whose signed value is 2.
		int signed = 0;
		if (UserSession.loggedIn) {
			signed = UserSession.getCurrentUserOrToast(this).getUser().getSigned();
		}
		if (signed != 2) {
			MenuItem addMenuItem = menu.add(0, 0, 0, "添加");
			addMenuItem.setIcon(R.drawable.icon_mai);
			addMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops PlayItemService when the screen is destroyed.
		stopService(new Intent(this, PlayItemService.class));
	}
}
