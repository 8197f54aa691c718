/*
 * Comment screen for one record, whose id comes from the intent. Comments load page by page,
 * pageSize at a time, through HttpTask into loadHandler: page 1 replaces the list and later pages
 * append. Pulling down reloads page 1 and pulling up asks for the next page. Tapping a comment
 * puts the 【回复】 prefix in the edit box and remembers that comment's id, so submitComment posts a
 * reply instead of a new comment. The submitting flag blocks a second submit until submitHandler
 * receives any response, and a successful submit reloads page 1.
 */
package com.dorvovik.android.module.play;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.userinfo.RecordCommentObject;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.base.adapter.CommentAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlayCommentActivity extends BaseActivity implements 
	View.OnClickListener {

	/**
	 * Static, so one Gson instance serves every instance of this screen.
	 */
	private static Gson gson = new Gson();

	private PullToRefreshListView listView;// 数据列表
	private CommentAdapter adapter; //comment适配器
	private EditText commentEdit;		    // 声明输入框
	private Button submitButton;		// 声明提交按钮
	/**
	 * Stays 0 unless a user was logged in when the screen was created; onClick treats 0 as not
	 * logged in.
	 */
	private long userId;
	private long recordId;		// 音频ID
	
	/**
	 * Set by tapping a comment; kept until another comment is tapped.
	 */
	private long replyToId = 0;         // 回复ID
	
	private int currentPage;      //   当前页码
	private int pageSize = 10;	  //   一页数据量
	private int totalCount;       //   总数
	
	private List<RecordCommentObject> comments = new ArrayList<RecordCommentObject>(); //评论列表
	
	private boolean submitting = false; // 是否正在提交评论
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_comment);
		initActionBar();
		initListView();
		loadComments(1); // 默认加载初始页
	}
	
	private void initActionBar() {
		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);//去掉logo图标
		setTitle("评论");
		// Read once at creation, so logging in while the screen is open has no effect here.
		if(UserSession.loggedIn) {
			userId = UserSession.currentUser.getUser().getId();
		}
		recordId = getIntent().getLongExtra("id", 0);
		if(recordId == 0) {
			finish();
		}
	}
	
	private void initListView() {
		commentEdit = (EditText) findViewById(R.id.play_comment_edit);
		submitButton = (Button) findViewById(R.id.play_comment_submitbtn);
		submitButton.setOnClickListener(this);
		listView = (PullToRefreshListView)findViewById(R.id.ptr_listview);
		listView.setMode(PullToRefreshBase.Mode.BOTH); 
		adapter = new CommentAdapter(this,comments);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				Logger.logInfoTag("tag", "刷新");
				loadComments(1);
			}

			@Override
			public void onPullUpToRefresh(	PullToRefreshBase<ListView> refreshView) {
				Logger.logInfoTag("tag", "加载");
				// A next page is requested only while currentPage is below the server's count
				// value; for example, page 2 with count 5 asks for page 3.
				if(currentPage != -1 && currentPage < totalCount) {
					loadComments(currentPage + 1);
				} else {
					Toast.makeText(PlayCommentActivity.this, "没有更多", 1*1000).show();
					// Message 0 is not 200, so loadHandler only calls onRefreshComplete, which
					// ends the pull animation.
					loadHandler.sendEmptyMessage(0);
				}
				
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RecordCommentObject object = (RecordCommentObject)parent.getAdapter().getItem(position);
				//显示为回复 
				commentEdit.setText("【回复】");
				replyToId = object.getId();
				// 获取EditText的Editable
			    Editable etable = commentEdit.getText();
			    // 通过Selection将光标移到指定的位置
			    if (etable instanceof Spannable) {
			    	// Puts the cursor after the prefix so the user types the reply straight after
			    	// it.
			    	Selection.setSelection((Spannable) etable, etable.length());
			    }
			}
		});
	}

	public void loadComments(int page) {
		// The same URL serves every page; only the page and pagesize parameters change.
		String  url = AppPaths.SERVER_URL  + "/record/" + recordId + "/comment.json";
		HttpTask task = new HttpTask(this, url, loadHandler);
		task.addParam("pagesize", pageSize+"");
		task.addParam("page", page+"");
		task.get();
	}
	
	private Handler loadHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if(msg.what==200){
				Map<String, Object> resultMap = JsonUtils.fromJsonMap(msg.obj.toString());
				if(resultMap != null && (Boolean)resultMap.get("success")){
					try {
						String json = JsonUtils.toJson(resultMap.get("rows")); //加载list
						List<RecordCommentObject> result = gson.fromJson(json, new TypeToken<List<RecordCommentObject>>(){}.getType());
						// The parsed map holds these numbers as Double, so they are unboxed and
						// then narrowed to int. Any other type throws, the exception is caught
						// below, and the list stays unchanged.
						currentPage = (int) ((double)resultMap.get("page")); 
						totalCount = (int) ((double)resultMap.get("count"));
						
						// Page 1, from the first load, a pull down or a successful submit,
						// replaces the list; any later page is appended.
						if(currentPage == 1) {
							comments.clear();
							comments.addAll(result);
						} else {
							comments.addAll(result);
						}
						adapter.notifyDataSetChanged();
					} catch(Exception e) {
						e.printStackTrace();
					}
				} else if(resultMap != null && resultMap.get("msg") != null) {
					Toast.makeText(PlayCommentActivity.this, resultMap.get("msg").toString(), 1*1000).show();
				}
			}
			// Runs for every response, failed ones too, so the pull indicator always stops.
			listView.onRefreshComplete();
		};
	};
	
	public void submitComment() {
		String path = "";
		String content = commentEdit.getText().toString().trim();
		// The text is trimmed before the check, so leading spaces do not hide the prefix. For
		// example, "【回复】nice" is sent as "nice" to the reply path of the comment in replyToId.
		if(content.length() >= 4 && content.substring(0, 4).equals("【回复】")) {
			path = "/comment/" + replyToId + "/replyComment.json";
			content = content.substring(4, content.length());
		} else {
			path = "/record/" + recordId + "/addComment.json";
		}
		// Text that is empty after trimming, or after stripping the prefix, is rejected locally
		// and no request is sent.
		if(content.equals("")){
			Toast.makeText(this, "内容不为空", 1*1000).show();
		} else {
			HttpTask task = new HttpTask(this, AppPaths.SERVER_URL  + path,submitHandler );
			task.addParam("content", content);
			task.addParam("userid", userId);
			task.get();
			// Set after the request starts; submitHandler clears it on any response, so onClick
			// ignores taps in between.
			submitting = true;
		}
	} 
	
	private Handler submitHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			submitting = false;
			if(msg.what==200){
				Map<String, Object> resultMap = JsonUtils.fromJsonMap(msg.obj.toString());
				if(resultMap != null && (Boolean)resultMap.get("success")){
					try {
						Toast.makeText(PlayCommentActivity.this, resultMap.get("msg").toString(), 1*1000).show();
						commentEdit.setText("");  // 清空内容
						// Reloads from page 1 so the new comment appears and the list restarts
						// from the first page.
						loadComments(1);        // 加载评论
					} catch(Exception e) {
						e.printStackTrace();
					}
				} else if(resultMap != null && resultMap.get("msg") != null) {
					Toast.makeText(PlayCommentActivity.this, resultMap.get("msg").toString(), 1*1000).show();
				}
			}
		};
	};
	
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			// 返回按钮
			case android.R.id.home:
				finish();
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	// 按键事件
	@Override
	public void onClick(View v) 
	{
		// Both the login check and the submitting check happen before submitComment; an anonymous
		// user only sees a toast.
		if(userId != 0) {
			switch (v.getId()) {
				case R.id.play_comment_submitbtn:
					if(!submitting) {
						submitComment();
					}
					break;
				default:
					break;
			}
		} else {
			Toast.makeText(this, "未登录", 1*1000).show();
		}
		
	}
	
}
