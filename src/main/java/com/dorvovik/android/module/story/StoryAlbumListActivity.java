/*
 * Shows the records inside one album as a paged pull-to-refresh list. initData reads the album id,
 * the album name and the calling-screen tag from the intent. initViews wires the list, and
 * loadRecords(1) fetches the first page. Pulling down reloads page 1, and pulling up asks for the
 * next page. The handler keeps currentPage and totalCount from each response and either replaces
 * or extends records, which StoryAlbumAdapter displays. A row tap either returns the record id to
 * a calling StoryDetailActivity or opens StoryDetailActivity for that record.
 */
package com.dorvovik.android.module.story;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.sound.entity.SpecialRecord;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.module.base.adapter.StoryAlbumAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoryAlbumListActivity extends BaseActivity {
	private static Gson gson = new Gson();
	private PullToRefreshListView listView;
	private StoryAlbumAdapter adapter;
	private List<SpecialRecord> records = new ArrayList<SpecialRecord>();
	/**
	 * Sent as pagesize on every request.
	 */
	private int pageSize = 10;
	/**
	 * Page number reported by the last successful response; it is 0 until then and is checked
	 * against -1 before more pages are loaded.
	 */
	private int currentPage;
	private int totalCount;// 总记录数
	private long albumId;// 专辑id
	private String specialName;//专辑名称
	private String beforeActivity;//从哪个Activity过来
	/**
	 * Stays 0 when no user is logged in, and is sent as loginUserid either way.
	 */
	private long loginUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ptr_listview);
		initData();
		initViews();
		loadRecords(1);
	}

	private void initData() {
		Intent intent = getIntent();
		albumId = intent.getLongExtra("id", 0);
		specialName = intent.getStringExtra("specialname");
		beforeActivity = intent.getStringExtra("beforeActivity");
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		// Appending "" turns a missing name into the text "null" instead of passing null to
		// setTitle.
		actionBar.setTitle(specialName + "");
	}

	private void initViews() {
		if (UserSession.loggedIn) {
			loginUserId = UserSession.getUserId();
		}
		listView = (PullToRefreshListView) findViewById(R.id.ptr_listview);
		// BOTH enables both the pull-down and the pull-up callbacks below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadRecords(1);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Example: with currentPage 2 and totalCount 15, 2 >= 15 is false, so page 3 is
				// requested.
				if (currentPage == -1 || currentPage >= totalCount) {
					Toast.makeText(StoryAlbumListActivity.this, "没有更多",
							1000).show();
					// No request is made on this path, so an empty message with what 0 is sent.
					// The handler skips parsing and only calls onRefreshComplete, which stops the
					// pull indicator.
					handler.sendEmptyMessage(0);
					return;
				} else {
					loadRecords(currentPage + 1);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SpecialRecord specialRecord = (SpecialRecord) parent
						.getAdapter().getItem(position);
				// When this screen was opened from StoryDetailActivity, the chosen record id is
				// returned as the result instead of opening a new detail screen.
				if(beforeActivity!=null&&beforeActivity.equals("StoryDetailActivity")){
					Intent intent = new Intent();
					intent.putExtra("id", specialRecord.getRecord().getId());
					StoryAlbumListActivity.this.setResult(RESULT_OK, intent);
					StoryAlbumListActivity.this.finish();
				}else {
					Intent intent = new Intent();
					intent.putExtra("name", specialRecord.getRecord().getName());
					intent.putExtra("id", specialRecord.getRecord().getId());
					intent.setClass(StoryAlbumListActivity.this,
							StoryDetailActivity.class);
					startActivity(intent);
				}
			}
		});
		adapter = new StoryAlbumAdapter(this, records);
		listView.setAdapter(adapter);
	}

	/**
	 * 加载专辑内的记录
	 * 
	 * @param page
	 *            当前页
	 */
	private void loadRecords(int page) {
		String url = AppPaths.SERVER_URL + "/special/" + albumId+ "/records.json";
		HttpTask httpTask = new HttpTask(this, url, handler);
		// Page and page size are sent as strings, and loginUserid as a long.
		httpTask.addParam("pagesize", pageSize + "");
		httpTask.addParam("page", page + "");
		httpTask.addParam("loginUserid", loginUserId);
		httpTask.get();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 200) {// 正常
				String responseJsonStr = msg.obj.toString();
				Map<String, Object> resultMap = JsonUtils
						.fromJsonMap(responseJsonStr);
				if (resultMap != null && (Boolean) resultMap.get("success")) {
					try {
						String rowsJson = JsonUtils
								.toJson(resultMap.get("rows"));
						List<SpecialRecord> specialRecordsList = gson.fromJson(
								rowsJson,
								new TypeToken<List<SpecialRecord>>() {
								}.getType());
						// page and count are read from the parsed map as Double and narrowed to
						// int.
						currentPage = (int) (double) ((Double) resultMap
								.get("page"));
						totalCount = (int) (double) ((Double) resultMap
								.get("count"));
						// Page 1 (first load or pull-down) replaces the list; any later page is
						// appended.
						if (currentPage == 1) {
							records.clear();
							records.addAll(specialRecordsList);
						} else {
							records.addAll(specialRecordsList);
						}
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (resultMap != null && resultMap.get("msg") != null) {
					Toast.makeText(StoryAlbumListActivity.this,
							resultMap.get("msg").toString(), 1000).show();
				}
			}
			// Runs after every message, including failures and the what 0 message from a pull-up
			// with no more pages, so the refresh indicator is stopped.
			listView.onRefreshComplete();
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
