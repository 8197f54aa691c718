/*
 * Shows a paged wall of confession posts in a pull-to-refresh list. It also lets a logged-in user
 * comment on one post, and its menu can toggle danmaku, add a post or open another list. loadPage
 * requests a page, and listHandler turns the JSON rows into ExpressObject entries in items, which
 * the adapter displays. Page 1 replaces the list and later pages are appended. showCommentBox
 * records the chosen post's id and slides the comment bar in; submitComment posts to that id, and
 * commentHandler then raises the matching post's comment count. Any scroll slides the bar back
 * out.
 */
package com.dorvovik.android.module.park;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.park.Express;
import com.dorvovik.android.bean.park.ExpressObject;
import com.dorvovik.android.bean.userinfo.Comment;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.module.base.adapter.ExpressDanmakuAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表白墙
 */
public class ExpressActivity extends BaseActivity {
	private PullToRefreshListView refreshListView;
	private ExpressDanmakuAdapter adapter;
	/**
	 * Shared by both handlers and the adapter: it is handed to ExpressDanmakuAdapter in initList,
	 * and each change made here is followed by notifyDataSetChanged.
	 */
	private List<ExpressObject> items = new ArrayList<ExpressObject>();
	/**
	 * Page number and total count from the last list response; onPullUpToRefresh compares the two
	 * to decide whether to request currentPage + 1. Both start at 0.
	 */
	private int currentPage;
	private int totalCount;
	/**
	 * Sent as the pagesize parameter of every list request.
	 */
	private int pageSize = 10;
	private static Gson gson = new Gson();
	private Menu optionsMenu;
	/**
	 * Id of the post chosen in showCommentBox; submitComment builds its URL from it, so it stays 0
	 * until a comment box has been opened.
	 */
	private long expressId;
	/**
	 * Comment length cap used by the text watcher; it matches the 20 given in the hint.
	 */
	private int maxLength=20;
	
	//评论控件
	private LinearLayout commentLayout;
	private EditText commentEdit;
	private Button commentSubmitButton;
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	/**
	 * Receives list replies from loadPage and also the empty message 0 from onPullUpToRefresh.
	 * Only what == 200 is parsed, and every message ends in onRefreshComplete, so the pull
	 * indicator stops either way.
	 */
	private Handler listHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				Map<String, Object> map = JsonUtils.fromJsonMap(msg.obj.toString());
				if (map != null && (boolean) map.get("success")) {
					try {
						String rows = JsonUtils.toJson(map.get("rows"));
						List<Express> list = gson.fromJson(rows, new TypeToken<List<Express>>() {
						}.getType());
						// The map holds JSON numbers as Double, so they are unboxed and cut to
						// int; for example 3.0 becomes page 3.
						currentPage = (int) (double) (Double) map.get("page");
						totalCount = (int) (double) (Double) map.get("count");
						// Page 1 comes from the first load or a pull-down, so it replaces the
						// list. Other pages append, e.g. page 2 adds up to pageSize (10) rows
						// after the first ten.
						if (currentPage == 1) {
							items.clear();
						}
						for (int i = 0; i < list.size(); i++) {
							ExpressObject object = new ExpressObject();
							object.setExpressContent(list.get(i));
							items.add(object);
						}
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (map != null && map.get("msg") != null) {
					// A failure with a server message shows it; a failure without one shows
					// nothing.
					Toast.makeText(ExpressActivity.this, map.get("msg").toString(), 1000).show();
				}
			}
			refreshListView.onRefreshComplete();
		};
	};
	
	/**
	 * Handles the reply to submitComment. On success it clears the box, shows the server message
	 * and adds one to the comment count of each item whose id equals the returned comment's
	 * commentid. Parse errors are swallowed silently.
	 */
	private Handler commentHandler=new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 200){
				Map<String, Object> map = JsonUtils.fromJsonMap(msg.obj.toString());
				if (map != null && (boolean) map.get("success")) {
					try {
						commentEdit.setText("");
						Toast.makeText(ExpressActivity.this, "" + map.get("msg"), 1000).show();
						
						String str = JsonUtils.toJson(map.get("comment"));
						Comment comment = JsonUtils.fromJson(str, Comment.class);
						long recordId=comment.getCommentid();
						for (int i = 0; i < items.size(); i++) {
							// The loop does not stop at the first match, and each match triggers
							// its own notifyDataSetChanged.
							if (items.get(i).getExpressContent().getId()==recordId) {
								int commentCount=items.get(i).getExpressContent().getCommentCount();
								items.get(i).getExpressContent().setCommentCount(commentCount+1);
								adapter.notifyDataSetChanged();
							}
						}
					} catch (Exception e) {
					}
				}else if (map != null && map.get("msg") != null) {
					Toast.makeText(ExpressActivity.this, map.get("msg").toString(), 1000).show();
				}	
			}
		};
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_love);
		initActionBar();
		initViews();
		initAnimations();
		// Runs last and starts the first list load through loadPage(1).
		initList();
	}

	private void initActionBar() {
		ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowHomeEnabled(false);
		setTitle("表白墙");
	}
	
	//初始化控件函数,功能:评论Edittext、评论发送按钮、评论布局的初始化
	private void initViews(){
		commentLayout = (LinearLayout) findViewById(R.id.love_comment_layout);
		commentEdit = (EditText) findViewById(R.id.play_comment_edit);
		commentEdit.setHint("不能超过20个字数");
		commentSubmitButton = (Button) findViewById(R.id.play_comment_submitbtn);
		
		//评论框字符大小的限制
		commentEdit.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int editStart;
			private int editEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Holds the CharSequence passed in; afterTextChanged tests its length against
				// maxLength.
				temp = s;
			}

			// Once the text is longer than maxLength, the character before the cursor (and any
			// selection) is deleted. The text is then set back, which calls this watcher again
			// until the length fits, and the cursor is put at the end of the text. Other edits
			// leave the cursor where it is.
			@Override
			public void afterTextChanged(Editable s) {
				int number = maxLength - s.length();

				editStart = commentEdit.getSelectionStart();
				editEnd = commentEdit.getSelectionEnd();
				if (temp.length() > maxLength) {
					s.delete(editStart - 1, editEnd);
					editStart =editEnd;
					commentEdit.setText(s);
					Selection.setSelection(commentEdit.getText(), commentEdit.length());
				}
			}
		});
		
		commentSubmitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submitComment();
			}
		});
	}

	//评论输入框动画的设定
	private void initAnimations(){
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
		slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
		
		slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// Making the layout visible when the animation starts lets the slide-in be seen;
				// slideOutAnimation's end listener sets it back to GONE.
				commentLayout.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
		
		slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				commentLayout.setVisibility(View.GONE);
			}
		});
	}
	
	
	/**
	 * Takes a position in items. When logged out only a toast appears, and expressId keeps its
	 * previous value.
	 */
	public void showCommentBox(int position){
		if (!UserSession.isLoggedIn()) {
			Toast.makeText(this, "请登录。", 500).show();
		} else {
			//点击评论按钮获得该条动态的id
			expressId=items.get(position).getExpressContent().getId();
			commentLayout.startAnimation(slideInAnimation);
		}
	}

	//listView的初始化动作
	private void initList() {
		adapter = new ExpressDanmakuAdapter(ExpressActivity.this, items);

		refreshListView = (PullToRefreshListView) this.findViewById(R.id.pull_refresh_list);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// 下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadPage(1);
			}

			// 上拉获得更多
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With no further page, message 0 is sent to listHandler, so it only calls
				// onRefreshComplete and the pull-up indicator stops without a request.
				if (currentPage == -1 || currentPage >= totalCount) {
					Toast.makeText(ExpressActivity.this, "没有更多", 1000).show();
					listHandler.sendEmptyMessage(0);
				} else {
					loadPage(currentPage + 1);
				}
			}
			
		});
		refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll state change while the comment bar is showing slides it out; the bar
				// becomes GONE when that animation ends.
				if (commentLayout.getVisibility()==View.VISIBLE) {
					commentLayout.startAnimation(slideOutAnimation);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
		
		ListView listView = refreshListView.getRefreshableView();
		refreshListView.setAdapter(adapter);
		loadPage(1);
	}

	private void loadPage(int page) {
		// A logged-out user sends 0 for both ids.
		long userId = 0;
		long schoolId = 0;
		if (UserSession.loggedIn) {
			userId = UserSession.getUserId();
			schoolId = UserSession.getCurrentUserOrToast(this).getUser().getSchoolid();
		}
		String url = AppPaths.SERVER_URL + "/confessionList.json";
		HttpTask task = new HttpTask(this, url, listHandler);

		task.addParam("pagesize", pageSize + "");
		task.addParam("page", page + "");
		task.addParam("schoolid", schoolId);
		task.addParam("loginUserid", userId);
		task.get();
	}

	
	//发送评论
	private void submitComment(){
		long userId = UserSession.getUserId();
		String content = commentEdit.getText().toString();
		// Uses expressId from the last showCommentBox call.
		String url = AppPaths.SERVER_URL + "/record/" + expressId + "/addComment.json";
		// Only the exact empty string is refused; whitespace-only text is sent.
		if (content.equals("")) {
			Toast.makeText(this, "内容不为空", 1000).show();
		} else {
			HttpTask task = new HttpTask(this, url, commentHandler);
			task.addParam("content", content);
			task.addParam("userid", userId);
			task.get();
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case android.R.id.home: {
			finish();
			return true;
		}
		case 1: {
			// The danmaku state is a static flag on the adapter class. The icon is swapped through
			// optionsMenu, which onCreateOptionsMenu must have stored first.
			if (ExpressDanmakuAdapter.isDanmakuEnabled()) {
				ExpressDanmakuAdapter.setDanmakuEnabled(false);
				Toast.makeText(ExpressActivity.this, "关闭弹幕", 1000).show();
				optionsMenu.findItem(1).setIcon(R.drawable.icon_barrage_off);
			} else {
				ExpressDanmakuAdapter.setDanmakuEnabled(true);
				Toast.makeText(ExpressActivity.this, "开启弹幕", 1000).show();
				optionsMenu.findItem(1).setIcon(R.drawable.icon_barrage_open);
			}
			return true;
		}
		case 2: {
			Intent intent = new Intent(this, ExpressAddActivity.class);
			startActivity(intent);
			return true;
		}
		case 3: {
			Intent intent = new Intent(this, ExpressListActivity.class);
			startActivity(intent);
			return true;
		}
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1, 2 and 3 are the cases handled in onOptionsItemSelected.
		MenuItem danmaku = menu.add(Menu.NONE, 1, 0, "弹幕");
		danmaku.setIcon(R.drawable.icon_barrage_open);
		danmaku.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		MenuItem add = menu.add(Menu.NONE, 2, 0, "添加");
		add.setIcon(R.drawable.icon_edit);
		add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		MenuItem list = menu.add(Menu.NONE, 3, 0, "列表");
		list.setIcon(R.drawable.icon_love_list);
		list.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		optionsMenu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Releases the adapter's danmaku before the activity is torn down.
		adapter.releaseDanmaku();
		super.onDestroy();
	}
}
