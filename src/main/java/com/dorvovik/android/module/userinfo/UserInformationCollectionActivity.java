/*
 * Shows the current user's collected items in a paged, pull-to-refresh list and opens each item
 * according to its record type. initListView builds the url from the user id and wires the list to
 * items through CollectionListAdapter; onCreate then requests page 1. Each loadPage reply reaches
 * handler, which replaces items on page 1, appends on later pages, and stores currentPage and
 * pageCount for the pull-up check. Tapping a row passes it to openCollectionItem, which chooses
 * playback, a story screen or a park screen.
 */
package com.dorvovik.android.module.userinfo;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.base.play.PlayManager;
import com.dorvovik.android.bean.userinfo.CollectionObject;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.base.adapter.CollectionListAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.dorvovik.android.module.park.ParkDetailActivity;
import com.dorvovik.android.module.play.PlayActivity;
import com.dorvovik.android.module.story.StoryDetailActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收藏
 */
public class UserInformationCollectionActivity extends BaseActivity {
	private PullToRefreshListView listView;
	private String url;
	private long userId;
	private HttpTask request;
	private Gson gson = new Gson();
	/**
	 * Page reported by the last reply; 0 before any reply arrives.
	 */
	private int currentPage;
	/**
	 * Total pages from the reply's "count", bounding pull-up loading.
	 */
	private int pageCount;
	private int pageSize = 10;
	/**
	 * The adapter renders this same list instance, so change it only with a following
	 * notifyDataSetChanged.
	 */
	private List<CollectionObject> items = new ArrayList<CollectionObject>();
	private CollectionListAdapter adapter;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ptr_listview);
		setupActionBar();
		initListView();
		loadPage(1);
	}

	/**
	 * 初始化actionbar
	 * 
	 */
	private void setupActionBar() {
		final ActionBar actionBar = getActionBar();
		actionBar.setTitle("收藏");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false); 
	}

	/**
	 * 初始化LISTVIEW
	 */
	private void initListView() {
		// userId and url are set here, before onCreate's loadPage(1) uses url.
		userId = UserSession.currentUser.getUser().getId();
		url = AppPaths.SERVER_URL + "/user/" + userId + "/collect/message.json";
		listView = (PullToRefreshListView) findViewById(R.id.ptr_listview);
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		// 设置适配器
		adapter = new CollectionListAdapter(items, this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				Logger.logInfoTag("tag", "刷新");
				UserInformationCollectionActivity.this.loadPage(1);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Logger.logInfoTag("tag", "加载");
				// Example: with currentPage 2 and pageCount 2 the toast shows and paging stops;
				// with 1 of 2, page 2 is requested.
				if ((UserInformationCollectionActivity.this.currentPage == -1)
						|| (UserInformationCollectionActivity.this.currentPage >= UserInformationCollectionActivity.this.pageCount)) {
					Toast.makeText(UserInformationCollectionActivity.this, "没有更多", 1000).show();
					// Sending what 0 takes handler's non-200 path, which only calls
					// onRefreshComplete to release the pull-up indicator.
					UserInformationCollectionActivity.this.handler.sendEmptyMessage(0);
					return;
				}
				loadPage(UserInformationCollectionActivity.this.currentPage + 1);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CollectionObject obj = (CollectionObject) parent.getAdapter().getItem(position);
				openCollectionItem(obj);
			}
		});

	}

	/**
	 * 打开播放等界面
	 * 
	 * @param obj
	 */
	private void openCollectionItem(CollectionObject obj) {
		Intent intent;
		// Type 1 starts playback, 2 opens a story and 3 a park; any other type does nothing.
		int type = obj.getRecordObject().getRecord().getType();
		if (1 == type) {
			// Record info is loaded through PlayManager before PlayActivity starts, instead of
			// passing the id in the intent.
			PlayManager.loadRecordInfo(this, "record", obj.getRecordObject().getRecord().getId());
			intent = new Intent(this, PlayActivity.class);
			startActivity(intent);
		} else if (2 == type) {
			// 打开story
			intent = new Intent(this, StoryDetailActivity.class);
			intent.putExtra("id", obj.getRecordObject().getRecord().getId());
			startActivity(intent);
		} else if (3 == type) {
			// 打开公园
			intent = new Intent(this, ParkDetailActivity.class);
			intent.putExtra("id", obj.getRecordObject().getRecord().getId());
			startActivity(intent);
		}
	}

	/**
	 * 初始加载和刷新调用的方法
	 * @param page
	 */
	private void loadPage(int page) {
		// Each call makes a new HttpTask; the page returned by the server, not this argument,
		// decides between replacing and appending.
		request = new HttpTask(this, url, handler);
		request.addParam("pagesize", this.pageSize + "");
		request.addParam("page", page + "");
		request.get();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Non-200 replies skip parsing but still reach onRefreshComplete.
			if (msg.what != 200) {
			} else {
				Map<String, Object> resultMap = JsonUtils.fromJsonMap(msg.obj.toString());
				// A null map or a false success shows msg when present and keeps the current rows.
				if ((resultMap == null) || !((Boolean) resultMap.get("success")).booleanValue()) {
					if (resultMap != null) {
						if (resultMap.get("msg") != null) {
							Toast.makeText(UserInformationCollectionActivity.this, resultMap.get("msg").toString(), 1000).show();
						}
					}
				} else {
					try {
						String jsondata = JsonUtils.toJson(resultMap.get("rows"));
						List<CollectionObject> collectionObs = gson.fromJson(jsondata,
								new TypeToken<List<CollectionObject>>() {
								}.getType());
						// Numbers arrive as Double in the map and are truncated to int.
						currentPage = ((int) ((Double) resultMap.get("page")).doubleValue());
						pageCount = ((int) ((Double) resultMap.get("count")).doubleValue());
						// Page 1 replaces the list, so a pull-down discards earlier pages; later
						// pages append.
						if (currentPage == 1) {
							items.clear();
							items.addAll(collectionObs);
						} else {
							items.addAll(collectionObs);
						}
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						// A parse failure is printed and the list stays as it was.
						e.printStackTrace();
					}

				}
			}

			// Called on every reply, so the refresh indicator always ends.
			listView.onRefreshComplete();
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// The Up arrow enabled in setupActionBar closes the screen; other items go to the base
		// class.
		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

}
