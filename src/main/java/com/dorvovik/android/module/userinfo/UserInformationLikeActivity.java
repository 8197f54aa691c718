/*
 * Shows a paged list of items the logged-in user has liked and opens the matching screen when one
 * is tapped. The request URL is fixed once in initViews, after which loadPage only varies the page
 * number. listHandler replaces rows on page 1 and appends later pages, and the pull handlers
 * choose between reloading page 1 and fetching the next page.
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
import com.dorvovik.android.base.play.PlayManager;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.userinfo.Praise;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.base.adapter.PraiseListAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.dorvovik.android.module.park.ParkDetailActivity;
import com.dorvovik.android.module.play.PlayActivity;
import com.dorvovik.android.module.story.StoryDetailActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserInformationLikeActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private PraiseListAdapter likeAdapter;
	/**
	 * Shared with likeAdapter and changed in place by listHandler before notifyDataSetChanged.
	 */
	private List<Praise> praises = new ArrayList<Praise>();
	private Gson gson = new Gson();
	private int pageSize = 10;
	/**
	 * Both are 0 until the first successful response, so an early pull-up reports "no more".
	 */
	private int currentPage;
	private int pageCount;
	private long userId;
	/**
	 * Built once from the current user's id. loadPage reads it, so initViews must run first, as it
	 * does in onCreate.
	 */
	private String requestUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ptr_listview);

		initActionBar();
		initViews();

		loadPage(1);
	}

	private void initActionBar() {
		ActionBar actionBar = this.getActionBar();
		actionBar.setTitle("喜欢");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
	}

	private void initViews() {
		userId = UserSession.currentUser.getUser().getId();
		requestUrl = AppPaths.SERVER_URL + "/user/" + userId
				+ "/love/message.json";
		listView = (PullToRefreshListView) super.findViewById(R.id.ptr_listview);
		listView.setMode(Mode.BOTH);

		likeAdapter = new PraiseListAdapter(praises, this);
		listView.setAdapter(likeAdapter);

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
				// For example, page 1 of 4 loads page 2, while page 4 of 4 shows the toast.
				if (currentPage != -1 && currentPage < pageCount) {
					loadPage(currentPage + 1);
				} else {
					Toast.makeText(UserInformationLikeActivity.this, "没有更多",
							1000).show();
					// An empty message with what 0 only ends the pull indicator in listHandler.
					listHandler.sendEmptyMessage(0);
				}
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Praise item = (Praise) parent.getAdapter().getItem(position);
				// The record type picks the screen. Type 1 loads the record through PlayManager
				// and opens the player with no extras, and types 2 and 3 open the story or park
				// detail with the record id as "id". Any other type does nothing.
				switch(item.getRecord().getType()){
					case 1:
						PlayManager.loadRecordInfo(UserInformationLikeActivity.this, "record", item.getRecord().getId());
						Intent intent = new Intent( UserInformationLikeActivity.this, PlayActivity.class);
						startActivity(intent);
						break;
					case 2:
						Intent intent2 = new Intent( UserInformationLikeActivity.this, StoryDetailActivity.class);
						intent2.putExtra("id", item.getRecord().getId());
						startActivity(intent2);
						break;
					case 3:
						Intent intent3 = new Intent( UserInformationLikeActivity.this, ParkDetailActivity.class);
						intent3.putExtra("id", item.getRecord().getId());
						startActivity(intent3);
						break;
				}
			}
		});
	}

	private HttpTask request;
	/**
	 * Created as a field along with the activity, so it runs on the main thread's looper and may
	 * update views directly.
	 */
	private Handler listHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Other what values, such as 0, skip parsing and go straight to onRefreshComplete.
			if (msg.what == 200) {
				Map<?, ?> resultMap = JsonUtils.fromJsonMap(msg.obj.toString());
				if (resultMap != null && (Boolean) resultMap.get("success")) {
					try {

						String jsonList = JsonUtils
								.toJson(resultMap.get("rows"));
						List<Praise> newList = gson.fromJson(jsonList,
								new TypeToken<List<Praise>>() {
								}.getType());
						// page and count are read as Double and truncated to int, so 2.0 becomes
						// 2.
						currentPage = (int) ((double) ((Double) resultMap
								.get("page")));
						pageCount = (int) ((double) ((Double) resultMap
								.get("count")));

						// Page 1 drops the old rows, as after pull-down; later pages are appended.
						if (currentPage == 1) {
							praises.clear();
							praises.addAll(newList);
						} else {
							praises.addAll(newList);
						}
						likeAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (resultMap != null && resultMap.get("msg") != null) {
					Toast.makeText(UserInformationLikeActivity.this,
							resultMap.get("msg").toString(), 1000).show();
				}
			}
			listView.onRefreshComplete(); // 刷新完成
		}
	};

	/**
	 * Asks for one page of pageSize rows from requestUrl; the answer arrives in listHandler.
	 */
	private void loadPage(int page) {
		request = new HttpTask(this, requestUrl, listHandler);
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
