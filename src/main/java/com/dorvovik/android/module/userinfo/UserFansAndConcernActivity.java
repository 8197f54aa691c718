/*
 * Shows a paged, pull-to-refresh list of the current user's fans or of the users they follow,
 * chosen by the "type" intent extra. onCreate reads the user id, builds the endpoint from it and
 * the type, wires the list, then requests page 1. Each loadPage sends an HttpTask whose reply
 * lands in dataHandler, which replaces items on page 1 and appends on later pages. currentPage and
 * pageCount are written only by dataHandler and decide whether a pull-up fetches more. removeItem
 * and setFollowState send follow changes through BaseFunctionConcerned, and the replies go to
 * followHandler, which flips the toggled flag.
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
import com.dorvovik.android.bean.userinfo.FansAndConcernedObject;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.base.adapter.FansAdapter;
import com.dorvovik.android.module.base.model.BaseFunctionConcerned;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用户粉丝/关注列表界面
 */
public class UserFansAndConcernActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private FansAdapter adapter;
	/**
	 * FansAdapter is built over this same list, so each change here must be followed by
	 * notifyDataSetChanged.
	 */
	private List<FansAndConcernedObject> items = new ArrayList<FansAndConcernedObject>() {
	};
	private HttpTask request;
	private String url;
	private static Gson gson = new Gson();
	/**
	 * Last page number reported by the server; stays 0 until the first reply arrives.
	 */
	private int currentPage;
	/**
	 * Total page count from the server's "count" field, compared with currentPage to stop paging.
	 */
	private int pageCount;
	private int pageSize = 10;
	private String listType;
	private long userId;
	/**
	 * Set true by removeItem, set to the follow flag by setFollowState, and inverted by
	 * followHandler on a what of 1.
	 */
	private boolean toggled; // 有无做过粉了和不关注的操作

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ptr_listview);
		// Must run before initTypeAndUrl, which embeds userId in the url.
		userId = UserSession.currentUser.getUser().getId();
		initTypeAndUrl();
		initListView();
		loadPage(1);
	}

	/**
	 * 
	 * 获取粉丝还是关注，以及对应的url
	 * 
	 */
	private void initTypeAndUrl() {
		listType = getIntent().getStringExtra("type");
		ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowHomeEnabled(false);
		// Only "fans" and "friend" assign url; any other type leaves it null.
		if (listType.equals("fans")) {
			bar.setTitle("粉丝");
			url = AppPaths.SERVER_URL + "/user/" + userId + "/fans.json";
		} else if (listType.equals("friend")) {
			bar.setTitle("关注");
			url = AppPaths.SERVER_URL + "/user/" + userId + "/concerneds.json";
		}
	}

	/**
	 * 初始化LISTVIEW
	 */
	private void initListView() {
		listView = (PullToRefreshListView) findViewById(R.id.ptr_listview);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		// 设置适配器
		adapter = new FansAdapter(items, this, listType);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				Logger.logInfoTag("tag", "刷新");
				UserFansAndConcernActivity.this.loadPage(1);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Logger.logInfoTag("tag", "加载");
				// Example: after page 3 of count 3 this branch stops paging; after page 2 of 3 it
				// calls loadPage(3).
				if ((UserFansAndConcernActivity.this.currentPage == -1)
						|| (UserFansAndConcernActivity.this.currentPage >= UserFansAndConcernActivity.this.pageCount)) {
					Toast.makeText(UserFansAndConcernActivity.this, "没有更多", 1000).show();
					// A what of 0 is not 200, so dataHandler skips parsing and only calls
					// onRefreshComplete, ending the pull-up indicator.
					UserFansAndConcernActivity.this.dataHandler.sendEmptyMessage(0);
					return;
				}
				loadPage(UserFansAndConcernActivity.this.currentPage + 1);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reading through parent's adapter resolves position against the adapter the list
				// actually holds rather than indexing items directly.
				FansAndConcernedObject obj = (FansAndConcernedObject) parent.getAdapter().getItem(position);
				Intent intent = new Intent(UserFansAndConcernActivity.this, AnchorHomeActivity.class);
				// Fans rows carry the other user in userid and followed rows in concernedUserid,
				// so the id field read depends on listType.
				if (listType.equals("fans")) {
					intent.putExtra("anchorId", obj.getUserid());
				} else if (listType.equals("friend")) {
					intent.putExtra("anchorId", obj.getConcernedUserid());
				}
				intent.putExtra("type", obj.getUser().getSigned());
				startActivity(intent);
			}
		});

	}

	/**
	 * 初始加载和刷新调用的方法
	 * @param page
	 */
	private void loadPage(int page) {
		// A new HttpTask is made per call; dataHandler reads the page back from the response, not
		// from this argument.
		request = new HttpTask(this, url, dataHandler);
		request.addParam("pagesize", this.pageSize + "");
		request.addParam("page", page + "");
		request.get();
	}

	private Handler dataHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Non-200 results skip parsing but still fall through to onRefreshComplete below.
			if (msg.what != 200) {
			} else {
				Map<String, Object> resultMap = JsonUtils.fromJsonMap(msg.obj.toString());
				// A null map or a false success shows the server's msg if present and leaves items
				// unchanged.
				if ((resultMap == null) || !((Boolean) resultMap.get("success")).booleanValue()) {
					if (resultMap != null) {
						if (resultMap.get("msg") != null) {
							Toast.makeText(UserFansAndConcernActivity.this, resultMap.get("msg").toString(), 1000).show();
						}
					}
				} else {
					try {
						String jsondata = JsonUtils.toJson(resultMap.get("rows"));
						List<FansAndConcernedObject> fansObs = gson.fromJson(jsondata,
								new TypeToken<List<FansAndConcernedObject>>() {
								}.getType());
						// The parsed map holds numbers as Double, so page and count are cast and
						// truncated to int.
						currentPage = ((int) ((Double) resultMap.get("page")).doubleValue());
						pageCount = ((int) ((Double) resultMap.get("count")).doubleValue());
						// Page 1 replaces the list, so a pull-down refresh drops rows loaded
						// earlier; other pages append.
						if (currentPage == 1) {
							items.clear();
							items.addAll(fansObs);
						} else {
							items.addAll(fansObs);
						}
						adapter.notifyDataSetChanged();

					} catch (Exception e) {
						// A parse failure is printed and the list keeps its previous contents.
						e.printStackTrace();
					}

				}
			}

			// Runs on every reply, success or not, so the refresh indicator always stops.
			UserFansAndConcernActivity.this.listView.onRefreshComplete();
		}
	};
	private Handler followHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Each what of 1 inverts toggled; other values leave it alone.
			if (msg.what == 1) {
				if (!toggled) {
					toggled = true;
				} else {
					toggled = false;
				}

			}
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// The Up arrow enabled in initTypeAndUrl closes the screen; other items go to the base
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

	/**
	 * Sends the concern toggle for id with true and removes the row at position immediately,
	 * without waiting for followHandler's reply; position must be a valid index into items.
	 */
	public void removeItem(long id, int position) {
		toggled = true;
		BaseFunctionConcerned.toggleConcernWithCallback(this, this.followHandler, id, true);
		items.remove(position);
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Records follow in toggled, then passes the same flag to toggleConcernWithCallback; replies
	 * go to followHandler.
	 */
	public void setFollowState(long id, boolean follow) {
		toggled = follow;
		if (follow) {
			BaseFunctionConcerned.toggleConcernWithCallback(this, followHandler, id, true);
		} else {
			BaseFunctionConcerned.toggleConcernWithCallback(this, followHandler, id, false);
		}
	}
}
