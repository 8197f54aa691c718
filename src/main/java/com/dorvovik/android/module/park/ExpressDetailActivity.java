/*
 * Shows one confession and its paged comments in a pull-to-refresh scroll view. onCreate reads the
 * post id from the intent and then starts two requests: loadDetail, whose reply detailHandler puts
 * into contentText, and loadComments(1), whose reply commentHandler merges into comments for
 * CommentAdapter. Pull-down reloads comment page 1, and pull-up asks for the next page until
 * currentPage reaches totalCount. Both requests depend on expressId, so initActionBar has to run
 * before them.
 */
package com.dorvovik.android.module.park;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.park.Express;
import com.dorvovik.android.bean.userinfo.RecordCommentObject;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.view.NoScrollListView;
import com.dorvovik.android.module.base.adapter.CommentAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表白详细
 */
public class ExpressDetailActivity extends BaseActivity {
	/**
	 * Taken from the "id" intent extra; it is 0 when the extra is absent.
	 */
	private long expressId;
	/**
	 * Stays 0 when logged out; it is sent as loginUserid with the detail request only.
	 */
	private long userId;

	private TextView contentText;

	private PullToRefreshScrollView scrollView;

	// Comment List
	private NoScrollListView commentListView;
	private List<RecordCommentObject> comments = new ArrayList<RecordCommentObject>();
	private CommentAdapter commentAdapter;
	/**
	 * Page number and total count from the last comment reply; pull-up compares them to decide
	 * whether to load currentPage + 1.
	 */
	private int currentPage;
	private int totalCount;
	private int pageSize = 10;
	private static Gson gson = new Gson();

	private Express express;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expressdetail);

		initActionBar();
		initViews();
		initCommentList();
		loadDetail();
	}

	private void initActionBar() {
		// Reading the extra here puts expressId in place before initCommentList and loadDetail use
		// it.
		expressId = this.getIntent().getLongExtra("id", 0l);
		ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowHomeEnabled(false);
		bar.setTitle(" ");

		if (UserSession.loggedIn) {
			userId = UserSession.currentUser.getUser().getId();
		}
	}

	private void initViews() {
		contentText = (TextView) this.findViewById(R.id.expressdetail_text);
		scrollView = (PullToRefreshScrollView) this.findViewById(R.id.pull_refresh_scrollview);
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				loadComments(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (currentPage == -1 || currentPage >= totalCount) {
					Toast.makeText(ExpressDetailActivity.this, "没有更多", 1000).show();
					// Message 0 only reaches commentHandler's final onRefreshComplete, which stops
					// the pull-up indicator without sending a request.
					commentHandler.sendEmptyMessage(0);
				} else {
					loadComments(currentPage + 1);
				}

			}

		});

	}

	// 获取表白详细内容
	private Handler detailHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				Map<String, Object> map = JsonUtils.fromJsonMap(msg.obj.toString());
				if (map != null && (boolean) map.get("success")) {
					try {
						String str = JsonUtils.toJson(map.get("record"));
						// The post is read from the reply's record entry and then shown.
						express = JsonUtils.fromJson(str, Express.class);
						showContent();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (map != null && map.get("msg") != null) {
					Toast.makeText(ExpressDetailActivity.this, map.get("msg").toString(), 1000).show();
				}
			}
		};
	};

	private void loadDetail() {
		String url = AppPaths.SERVER_URL + "/getConfessionById.json";
		HttpTask task = new HttpTask(this, url, detailHandler);
		task.addParam("loginUserid", userId);
		task.addParam("id", expressId);
		task.get();
	}

	private void showContent() {
		contentText.setText(express.getContent());
	}

	// 评论列表
	private Handler commentHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				Map<String, Object> map = JsonUtils.fromJsonMap(msg.obj.toString());
				if (map != null && (boolean) map.get("success")) {
					try {
						String rows = JsonUtils.toJson(map.get("rows"));
						List<RecordCommentObject> list = gson.fromJson(rows,
								new TypeToken<List<RecordCommentObject>>() {
								}.getType());
						// JSON numbers arrive as Double and are cut to int, e.g. 2.0 gives page 2.
						currentPage = (int) (double) (Double) map.get("page");
						totalCount = (int) (double) (Double) map.get("count");

						// Page 1 replaces the list and other pages append; e.g. after page 1
						// returns 10 comments, page 2 adds the next ones behind them.
						if (currentPage == 1) {
							comments.clear();
							comments.addAll(list);
						} else {
							comments.addAll(list);
						}
						commentAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (map != null && map.get("msg") != null) {
					Toast.makeText(ExpressDetailActivity.this, map.get("msg").toString(), 1000).show();
				}
			}
			// Runs for every message, including failures and message 0, so the refresh indicator
			// always stops.
			scrollView.onRefreshComplete();
		};
	};

	private void loadComments(int page) {
		// Comments are fetched by post id only; no user id is sent.
		String url = AppPaths.SERVER_URL + "/record/" + expressId + "/comment.json";
		HttpTask task = new HttpTask(this, url, commentHandler);
		task.addParam("pagesize", pageSize + "");
		task.addParam("page", page + "");
		task.get();
	}

	private void initCommentList() {
		commentListView = (NoScrollListView) this.findViewById(R.id.lstv);
		commentListView.setFocusable(false);
		commentListView.setFocusableInTouchMode(false);
		commentAdapter = new CommentAdapter(this, comments);
		commentListView.setAdapter(commentAdapter);
		// Starts the first comment load once the adapter is attached.
		loadComments(1);

		commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}

		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case android.R.id.home: {
			finish();
			return true;
		}
		}
		return super.onOptionsItemSelected(menuItem);
	}

}
