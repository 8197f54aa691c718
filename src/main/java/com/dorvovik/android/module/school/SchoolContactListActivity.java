/*
 * Shows a paged, searchable list of schools loaded from the server. loadSchools sends page,
 * pagesize, userid and optional address and name to school.json through HttpTask, and the reply
 * arrives in handler with what 200. The handler reads success, rows, page and count; page 1
 * replaces the list and later pages append to it. Pulling down reloads page 1, pulling up asks for
 * the next page until the last reply's page reaches its count, and each text change reloads page 1
 * with the new filter. Tapping a row opens AnchorHomeActivity with the school id and a type.
 */
package com.dorvovik.android.module.school;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.user.entity.School;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.base.adapter.SchoolContactAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SchoolContactListActivity extends BaseActivity {

	// 数据转型
	private static Gson gson = new Gson();
	private PullToRefreshListView listView;
	private EditText searchEditText;
	private SchoolContactAdapter adapter;
	/**
	 * Shared with the adapter and changed in place, so notifyDataSetChanged is enough to show new
	 * rows.
	 */
	private List<School> schools = new ArrayList<School>();
	/**
	 * Page number from the last successful reply; 0 until the first one arrives.
	 */
	private int currentPage;
	private int totalCount;
	private int pageSize = 30;
	private ImageView clearButton;
	/**
	 * Sent as the "type" extra when a school is opened.
	 */
	int contactType = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 绘制视图
		setContentView(R.layout.activity_school_contactlist);
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		this.getActionBar().setDisplayShowHomeEnabled(false);
		this.setTitle("校电联");
		// searchEditText must exist before loadSchools runs, because every request reads the
		// search text.
		setupList();
		setupSearch();
		setupClear();
		// 请求后台，获取数据列
		loadSchools(1);
	}

	private void setupSearch() {
		searchEditText = (EditText) this.findViewById(R.id.etSearch);
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear button is shown only while there is text.
				if (s.length() == 0) {
					clearButton.setVisibility(View.GONE);
				} else {
					clearButton.setVisibility(View.VISIBLE);
				}
				String str = searchEditText.getText().toString();
				// Skips the reload when an apostrophe appears after the first character: "ab'c"
				// gives 2 and loads nothing, while "'a" gives 0 and still loads.
				if (str.indexOf("'") > 0) {

				} else {
					// Each edit restarts from page 1 with the current text as the name filter.
					loadSchools(1);
				}
			}
		});
	}

	private void setupClear() {
		clearButton = (ImageView) this.findViewById(R.id.ivDeleteText);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires afterTextChanged, which hides this button and reloads
				// page 1 unfiltered.
				searchEditText.setText("");
			}
		});
	}

	private void setupList() {
		adapter = new SchoolContactAdapter(this, schools);
		listView = (PullToRefreshListView) this
				.findViewById(R.id.pull_refresh_list);
		// BOTH enables pull-down (reload) and pull-up (next page).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override // 当pull2refresh被拉下时
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Logger.logInfoTag("tag", "刷新");
				loadSchools(1);
			}

			@Override
			// 当pull2refresh被拉上时
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Logger.logInfoTag("tag", "加载");
				// No request is made here; message 0 skips parsing in the handler and only stops
				// the refresh indicator.
				if (currentPage == -1 || currentPage >= totalCount) {
					Toast.makeText(SchoolContactListActivity.this, "没有更多",
							1000).show();
					handler.sendEmptyMessage(0);
				} else {
					loadSchools(currentPage + 1);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's School id is passed on as anchorId.
				School item = (School) parent.getAdapter().getItem(position);
				long aid = item.getId();
				Intent intent = new Intent();
				intent.putExtra("anchorId", aid);
				intent.putExtra("type", contactType);
				intent.setClass(SchoolContactListActivity.this,
						AnchorHomeActivity.class);
				startActivity(intent);
			}
		});
		listView.setAdapter(adapter);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what 200 is parsed; any other value falls through to stopping the refresh
			// indicator.
			if (msg.what == 200) {
				Map<String, Object> map = JsonUtils
						.fromJsonMap((String) msg.obj);
				if (map != null && (Boolean) map.get("success") == true) {
					try {
						String contactlistString = JsonUtils
								.toJson(map.get("rows"));
						List<School> contactlist = gson.fromJson(
								contactlistString,
								new TypeToken<List<School>>() {
								}.getType());
						// Numbers in the parsed map are Double, so they are unboxed and then
						// narrowed: 2.0 becomes 2.
						currentPage = (int) (double) ((Double) map.get("page"));
						totalCount = (int) (double) ((Double) map.get("count"));
						// Page 1 replaces the list and later pages append: with 30 rows per page,
						// pages 1 and 2 leave 60 rows.
						if (currentPage == 1) {
							schools.clear();
							schools.addAll(contactlist);
						} else {
							schools.addAll(contactlist);
						}
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (map != null && map.get("msg") != null) {
						Toast.makeText(SchoolContactListActivity.this,
								map.get("msg").toString(), 1000).show();
					}
				}
			}
			// Runs for every message, success or not, so the pull indicator always stops.
			listView.onRefreshComplete();
		}
	};

	private void loadSchools(int page) {
		// Fetches one page; the reply goes to handler, which fills or extends schools.
		String name = searchEditText.getText().toString();
		long userId = 0;
		// userid is 0 when nobody is logged in.
		if (UserSession.loggedIn) {
			userId = UserSession
					.getCurrentUserOrToast(SchoolContactListActivity.this)
					.getUser().getId();
		}
		String typeCode = "";
		if (UserSession.extraParams != null) {
			typeCode = UserSession.extraParams.get("code");
		}
		String url = AppPaths.SERVER_URL + "/school.json";
		HttpTask task = new HttpTask(this, url, handler);
		task.addParam("pagesize", pageSize + "");
		task.addParam("page", page + "");
		task.addParam("userid", userId);
		// The address parameter is sent only when a code is present.
		if (!typeCode.equals("")) {
			task.addParam("address", typeCode);
		}
		if (name != null && name.length() > 0) {
			task.addParam("name", name);
		}
		// Asynchronous: this returns at once and the result reaches handler later.
		task.get();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's up button closes this screen.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
