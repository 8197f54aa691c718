/*
 * Shows a paged list of the users the logged-in user follows, loaded from the server into a
 * pull-to-refresh list. listHandler parses each response, replacing rows on page 1 and appending
 * later pages, while the pull handlers choose between reloading page 1 and fetching the next page.
 * Tapping a row opens that user's anchor home screen.
 */
package com.dorvovik.android.module.userinfo;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.userinfo.FansAndConcernedObject;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.base.adapter.FocusListAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserInformationFocusActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private FocusListAdapter followAdapter;
	/**
	 * Shared with followAdapter and changed in place by listHandler before notifyDataSetChanged.
	 */
	private List<FansAndConcernedObject> items = new ArrayList<FansAndConcernedObject>();
	private static Gson gson = new Gson();
	private int pageSize = 10;
	/**
	 * Last page and page count reported by the server. Both start at 0, so a pull-up before any
	 * response shows "no more".
	 */
	private int currentPage;
	private int pageCount;
	private long userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ptr_listview);

		initActionBar();
		initViews();

		// initViews sets userId, so it must run before this first load.
		loadPage(1);
	}

	private void initActionBar() {
		ActionBar actionBar = this.getActionBar();
		actionBar.setTitle("关注");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
	}

	private void initViews() {
		userId=UserSession.currentUser.getUser().getId();
		listView = (PullToRefreshListView) super
				.findViewById(R.id.ptr_listview);
		listView.setMode(Mode.BOTH);

		followAdapter = new FocusListAdapter(items, this);
		listView.setAdapter(followAdapter);

		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						Logger.logInfoTag("tag", "刷新");
						loadPage(1);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						Logger.logInfoTag("tag", "加载");
						// For example, page 1 of 2 loads page 2, while page 2 of 2 shows the toast
						// instead.
						if (currentPage != -1 && currentPage < pageCount) {
							loadPage(currentPage + 1);
						} else {
							Toast.makeText(
									UserInformationFocusActivity.this,
									"没有更多", 1000).show();
							// what 0 bypasses parsing in listHandler and only ends the refresh
							// indicator.
							listHandler.sendEmptyMessage(0);
						}
					}
				});
		
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				FansAndConcernedObject obj = (FansAndConcernedObject) parent
						.getAdapter().getItem(position);
		
				Intent intent = new Intent( UserInformationFocusActivity.this,
						AnchorHomeActivity.class);
				// Only the nested user's id and signed value travel in the intent, not the row
				// object.
				intent.putExtra("anchorId", obj.getUser().getId());
				intent.putExtra("type", obj.getUser().getSigned());
				startActivity(intent);
			}
		});
		
	}

	private HttpTask request;
	/**
	 * Created as a field along with the activity, so it runs on the main thread's looper and
	 * updates the list directly.
	 */
	private Handler listHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Any other what value, including the 0 from the "no more" branch, skips straight to
			// onRefreshComplete.
			if (msg.what == 200) {
				Map<?, ?> resultMap = JsonUtils.fromJsonMap(msg.obj.toString());
				if (resultMap != null && (Boolean) resultMap.get("success")) {
					try {

						String jsonList = JsonUtils
								.toJson(resultMap.get("rows"));
						List<FansAndConcernedObject> newList = gson.fromJson(jsonList,
								new TypeToken<List<FansAndConcernedObject>>() {
								}.getType());
						// page and count are expected as Double in the parsed map and are
						// truncated, so 3.0 becomes 3.
						currentPage = (int) ((double) ((Double) resultMap
								.get("page")));
						pageCount = (int) ((double) ((Double) resultMap
								.get("count")));

						// Page 1 replaces all rows, as after pull-down; later pages are appended.
						if (currentPage == 1) {
							items.clear();
							items.addAll(newList);
						} else {
							items.addAll(newList);
						}
						followAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (resultMap != null && resultMap.get("msg") != null) {
					Toast.makeText(UserInformationFocusActivity.this, resultMap.get("msg").toString(), 1000)
							.show();
				}
			}
			listView.onRefreshComplete(); // 刷新完成
		}
	};

	/**
	 * 加载列表.
	 */
	public void loadPage(int page) {

		// Fetches pageSize rows per page for the current user, with pages counted from 1.
		String url = AppPaths.SERVER_URL + "/user/"+userId+"/concerned/message.json";
		request = new HttpTask(this, url, listHandler);
		request.addParam("pagesize", pageSize + "");
		request.addParam("page", page + "");
		request.get();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home: {
			this.finish();
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
