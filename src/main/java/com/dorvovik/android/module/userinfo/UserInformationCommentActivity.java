/*
 * Shows a paged list of comments addressed to the logged-in user and lets the user reply to any of
 * them. Pages arrive from the server through HttpTask at listHandler, which replaces the rows on
 * page 1 and appends later pages; pull-down reloads page 1 and pull-up asks for the next page.
 * Tapping a row records that comment's id and slides the reply box in or out. The submit button
 * then sends the text through replyComment, and the replying flag stops a second reply until
 * replyHandler has run.
 */
package com.dorvovik.android.module.userinfo;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.userinfo.Comment;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.base.adapter.CommentListAdapter;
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

public class UserInformationCommentActivity extends BaseActivity {

	private PullToRefreshListView pullListView;
	private CommentListAdapter commentAdapter;
	/**
	 * Shared with commentAdapter and changed in place by listHandler before notifyDataSetChanged,
	 * so the list object itself must stay the same.
	 */
	private List<Comment> comments = new ArrayList<Comment>();
	private static Gson gson = new Gson();
	private int pageSize = 10;
	/**
	 * Last page and page count reported by the server; both stay 0 until the first successful
	 * response, so a pull-up before then falls into the "no more" branch (0 < 0 is false).
	 */
	private int currentPage;
	private int pageCount;

	private long userId;
	private LinearLayout commentLayout;
	private EditText commentEdit;
	private Button submitButton;
	private Animation pushInAnimation;
	private Animation pushOutAnimation;
	private long replyCommentId;
	/**
	 * Set by replyComment and cleared by replyHandler on any message, so the submit button sends
	 * no new reply while one is outstanding.
	 */
	private boolean replying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_information_comment);

		initActionBar();
		initViews();

		// initActionBar has to run before this call because it sets userId, which loadPage puts
		// into the request URL.
		loadPage(1);
	}

	private void initActionBar() {
		ActionBar actionBar = this.getActionBar();
		actionBar.setTitle("评论");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);

		userId = UserSession.currentUser.getUser().getId();

	}

	private void initViews() {
		pullListView = (PullToRefreshListView) super
				.findViewById(R.id.ptr_listview);
		pullListView.setMode(Mode.BOTH);

		commentAdapter = new CommentListAdapter(comments, this);
		pullListView.setAdapter(commentAdapter);

		pullListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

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
						// A next page exists only while the last page is below the page count. For
						// example, page 2 of 3 loads page 3, while page 3 of 3 shows the toast.
						if (currentPage != -1 && currentPage < pageCount) {
							loadPage(currentPage + 1);
						} else {
							Toast.makeText(UserInformationCommentActivity.this,
									"没有更多", 1000).show();
							// An empty message with what 0 skips parsing in listHandler and only
							// reaches onRefreshComplete, which ends the pull-up indicator.
							listHandler.sendEmptyMessage(0);
						}
					}
				});

		pullListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Comment comment = (Comment) parent.getAdapter().getItem(
						position);
				showReplyBox(position, comment.getId());
			}
		});

		commentLayout = (LinearLayout) findViewById(R.id.love_comment_layout);
		// Starts as INVISIBLE, the value showReplyBox tests to decide whether to slide the box in
		// or out.
		commentLayout.setVisibility(View.INVISIBLE);
		commentEdit = (EditText) findViewById(R.id.play_comment_edit);
		submitButton = (Button) findViewById(R.id.play_comment_submitbtn);
		loadAnimations();
	}

	private HttpTask commentRequest;
	/**
	 * Created as a field along with the activity, so it runs on the main thread's looper and can
	 * touch views directly.
	 */
	private Handler listHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Only what 200 is parsed. Any other value, such as the 0 sent for "no more", goes
			// straight to onRefreshComplete.
			if (msg.what == 200) {
				Map<?, ?> resultMap = JsonUtils.fromJsonMap(msg.obj.toString());
				if (resultMap != null && (Boolean) resultMap.get("success")) {
					try {

						String jsonList = JsonUtils
								.toJson(resultMap.get("rows"));
						List<Comment> newCommentList = gson.fromJson(jsonList,
								new TypeToken<List<Comment>>() {
								}.getType());

						// The code expects page and count as Double values in the parsed map and
						// truncates them to int, so 2.0 becomes 2.
						currentPage = (int) ((double) ((Double) resultMap
								.get("page")));
						pageCount = (int) ((double) ((Double) resultMap
								.get("count")));

						// Page 1 replaces every row, which is how pull-down drops stale comments.
						// Any later page is appended after the rows already shown.
						if (currentPage == 1) {
							comments.clear();
							comments.addAll(newCommentList);
						} else {
							comments.addAll(newCommentList);
						}
						commentAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (resultMap != null && resultMap.get("msg") != null) {
					Toast.makeText(UserInformationCommentActivity.this,
							resultMap.get("msg").toString(), 1000).show();
				}
			}
			// Reached whether rows were applied, a server message was shown or nothing was parsed,
			// so the pull indicator stops in each of these cases.
			pullListView.onRefreshComplete();
		}
	};

	/**
	 * 加载列表.
	 */
	private void loadPage(int page) {

		// Asks for one page of pageSize rows for the current user, with page numbers starting at
		// 1.
		String url = AppPaths.SERVER_URL + "/user/" + userId
				+ "/comment/message.json";
		commentRequest = new HttpTask(this, url, listHandler);
		commentRequest.addParam("pagesize", pageSize + "");
		commentRequest.addParam("page", page + "");
		commentRequest.get();

	}

	private HttpTask replyRequest;
	private Handler replyHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Cleared before the result is checked, so a rejected reply still lets the user submit
			// again. The text box is emptied only on success.
			replying = false;

			if (msg.what == 200) {
				Map<?, ?> resultMap = JsonUtils.fromJsonMap(msg.obj.toString());
				if (resultMap != null && (Boolean) resultMap.get("success")) {
					try {
						commentEdit.setText(""); // 清空文本框
						Toast.makeText(UserInformationCommentActivity.this,
								resultMap.get("msg").toString(), 1000).show();

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (resultMap != null && resultMap.get("msg") != null) {
					Toast.makeText(UserInformationCommentActivity.this,
							resultMap.get("msg").toString(), 1000).show();
				}
			}
		}
	};

	public void replyComment(long commentId, long userId, String content) {
		String url = AppPaths.SERVER_URL + "/comment/" + commentId
				+ "/replyComment.json";
		replyRequest = new HttpTask(this, url, replyHandler);
		replyRequest.addParam("content", content);
		replyRequest.addParam("userid", userId);
		replyRequest.get();
		replying = true;
	}

	private void loadAnimations() {
		pushInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_in);
		pushOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_out);
	}

	public void showReplyBox(int position, long commentId) {

		replyCommentId = commentId;

		// Each call toggles the box, sliding it in when hidden and out when shown. Tapping a
		// second row while the box is open therefore closes it, though replyCommentId still moves
		// to that row.
		if (commentLayout.getVisibility() == View.INVISIBLE) {

			pushInAnimation
					.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							// Made visible when the slide-in starts so the box is seen while it
							// moves; the slide-out below hides it only when it ends.
							commentLayout.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {

						}
					});
			commentLayout.startAnimation(pushInAnimation);

		} else {
			pushOutAnimation
					.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							commentLayout.setVisibility(View.INVISIBLE);
						}
					});
			commentLayout.startAnimation(pushOutAnimation);

		}

		// Replaced on every row tap. It reads replyCommentId at click time, so it targets the row
		// tapped last.
		submitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final String content = commentEdit.getText().toString().trim();
				if (content.equals("")) {
					Toast.makeText(UserInformationCommentActivity.this, "评论内容不能为空",
							1000).show();
				} else {
					if (!replying) {
						replyComment(replyCommentId, userId, content);
					}
				}

			}
		});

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
