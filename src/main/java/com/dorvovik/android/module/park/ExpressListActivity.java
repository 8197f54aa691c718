/*
 * Shows a paged list of Express entries from the server's confession.json endpoint in a
 * pull-to-refresh list, and opens ExpressDetailActivity for a tapped row. loadPage sends an
 * HttpTask whose reply reaches the shared handler. The handler parses the rows into the expresses
 * list that the adapter also holds, then ends the refresh animation. Pulling down reloads page 1,
 * which replaces the list, and pulling up requests the next page, which is appended. currentPage
 * and totalCount are set from each reply and decide whether another page is requested.
 */
package com.dorvovik.android.module.park;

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
import com.dorvovik.android.bean.park.Express;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.module.base.adapter.ExpressListAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpressListActivity extends BaseActivity {

	private static Gson gson = new Gson();
	private PullToRefreshListView listView;
	/**
	 * The adapter is given this same list instance, so the handler changes it in place and must
	 * not swap it for a new list.
	 */
	private List<Express> expresses = new ArrayList<Express>() {
	};
	private ExpressListAdapter adapter;
	private int currentPage;
	private int totalCount;
	private int pageSize = 10;
	private long userId;
	/**
	 * Only what == 200 is parsed as a server reply. Any other code, such as the empty message 0
	 * sent when there are no more pages, falls through to onRefreshComplete so the pull animation
	 * still stops.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				Map<String, Object> map = JsonUtils.fromJsonMap(msg.obj
						.toString());
				if (map != null && (Boolean) map.get("success") == true) {
					try {
						String jsonString = JsonUtils.toJson((map.get("rows")));
						List<Express> expresses = gson.fromJson(jsonString,
								new TypeToken<List<Express>>() {
								}.getType());
						// page and count are cast to Double and truncated, so 3.0 becomes 3. If
						// either is missing or not a Double, the exception is caught below before
						// the list is touched, so the list stays as it was.
						currentPage = (int) ((Double) map.get("page"))
								.doubleValue();
						totalCount = (int) ((Double) map.get("count"))
								.doubleValue();
						// Page 1 clears the list first, so a pull-down refresh replaces the rows
						// instead of duplicating them.
						if (currentPage == 1) {
							ExpressListActivity.this.expresses.clear();
							ExpressListActivity.this.expresses
									.addAll(expresses);
						} else {
							ExpressListActivity.this.expresses
									.addAll(expresses);
						}
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (map != null && map.get("msg") != null) {
					Toast.makeText(ExpressListActivity.this,
							map.get("msg").toString(), 1000).show();
				}
			}
			listView.onRefreshComplete();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ptr_listview);
		initActionBar();
		initListView();
		loadPage(1);
	}

	private void initActionBar() {
		// The userId field is filled only for a logged-in user and otherwise stays 0.
		if (UserSession.loggedIn) {
			userId = UserSession.currentUser.getUser().getId();
		}
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("我的表白");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
	}

	private void initListView() {
		listView = (PullToRefreshListView) findViewById(R.id.ptr_listview);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new ExpressListAdapter(expresses, this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadPage(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With currentPage 2 and totalCount 5, page 3 is requested. With currentPage 5 and
				// totalCount 5, the toast shows and no request is made.
				if (currentPage != -1 && currentPage < totalCount) {
					loadPage(currentPage + 1);
				} else {
					Toast.makeText(ExpressListActivity.this, "没有更多", 1000).show();
					// finishes the refresh animation through the handler
					handler.sendEmptyMessage(0);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Express express = (Express) parent.getAdapter().getItem(position);
				Intent intent = new Intent(ExpressListActivity.this, ExpressDetailActivity.class);
				intent.putExtra("id", express.getId());
				startActivity(intent);
			}
		});
	}

	/**
	 * Reads the user id from UserSession on each call, not from the field, and sends it with the
	 * fixed page size of 10 and the requested page number.
	 */
	private void loadPage(int page) {
		long userId = UserSession.getUserId();
		String url = AppPaths.SERVER_URL + "/confession.json";
		HttpTask http = new HttpTask(this, url, handler);
		http.addParam("pagesize", pageSize + "");
		http.addParam("page", page + "");
		http.addParam("loginUserid", userId);
		http.get();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
