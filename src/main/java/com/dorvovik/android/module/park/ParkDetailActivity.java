/*
 * Shows one item's detail screen. It loads the record and its author from the server, shows the
 * text and images with Glide, passes the audio path to PlayItemService, and lists paged comments
 * inside a pull-to-refresh scroll view. HttpTask results arrive on three Handlers: detailHandler
 * fills parkDetail, commentsHandler merges pages into the comments list shared with
 * CommentAdapter, and submitHandler clears the edit box and reloads page 1. A reply is chosen by a
 * tag prefix placed in the edit box when a comment row is tapped, with replyCommentId holding the
 * target.
 */
package com.dorvovik.android.module.park;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.base.service.PlayItemService;
import com.dorvovik.android.bean.story.StoryDetailObject;
import com.dorvovik.android.bean.userinfo.RecordCommentObject;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.common.view.NoScrollListView;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.base.adapter.CommentAdapter;
import com.dorvovik.android.module.base.model.BaseFunctionPraise;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.dorvovik.android.module.more.MoreActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParkDetailActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Taken from the intent extra "id"; it is 0 when the extra is absent. It is used in the
	 * detail, comment and like requests.
	 */
	private long parkId;
	private PullToRefreshScrollView refreshScrollView;
	private ImageView userIcon;
	private ImageView parkImage;
	private TextView contentText;
	private TextView userNameText;
	private ImageButton playButton;
	private NoScrollListView commentListView;
	private CommentAdapter commentAdapter;
	private Button submitButton;
	private EditText commentEdit;
	private StoryDetailObject parkDetail;
	/**
	 * Stays 0 when nobody is logged in, and onClick treats 0 as logged out.
	 */
	private long loginUserId = 0;
	/**
	 * Stays null until showDetail runs, so play taps are ignored before the detail arrives.
	 */
	private String playPath = null;
	private Animation rotateAnimation;
	/**
	 * Set when a comment row is tapped. It is read only when the submitted text still starts with
	 * the reply tag.
	 */
	private long replyCommentId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parkdetail);
		// initData must run first because it sets parkId and loginUserId, which the requests
		// started by initCommentList and loadDetail put into their URLs and parameters.
		this.initData();
		this.initViews();

		this.initCommentList();
		
		this.loadDetail();
	}
	
	private void initData(){
		this.parkId = getIntent().getLongExtra("id", 0);
		ActionBar actionBar=getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setTitle(" ");
		if(UserSession.loggedIn){
			this.loginUserId = UserSession.currentUser.getUser().getId();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts the service without extras. The record id and path reach it later through the
		// second start intent in showDetail.
		startService(new Intent(this, PlayItemService.class));
		// Starts the self-rescheduling animation poll; onStop removes it.
		playHandler.sendEmptyMessageDelayed(2, 300);
	}

	@Override
	protected void onStop() {
		// Removing the pending poll ends the self-rescheduling chain, so no polling happens while
		// the screen is stopped.
		playHandler.removeMessages(2);
		super.onStop();
	}
	
	private void initViews(){	
		//读取旋转动画
		rotateAnimation = AnimationUtils.loadAnimation(this,R.anim.rotate);
		//设置线性运动—匀速运动
		rotateAnimation .setInterpolator(new LinearInterpolator());
		userIcon = (ImageView)this.findViewById(R.id.parkdetail_user_icon);
		userIcon.setOnClickListener(this);
		userNameText = (TextView)this.findViewById(R.id.parkdetail_user_name);
		userNameText.setOnClickListener(this);
		parkImage = (ImageView)this.findViewById(R.id.parkdetail_img);
		contentText = (TextView)this.findViewById(R.id.parkdetail_text);
		playButton = (ImageButton)this.findViewById(R.id.parkdetail_play);
		submitButton = (Button)this.findViewById(R.id.play_comment_submitbtn);
		commentEdit = (EditText)this.findViewById(R.id.play_comment_edit);
		
		submitButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		
		refreshScrollView = 
				(PullToRefreshScrollView)this.findViewById(R.id.pull_refresh_scrollview);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
		refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				Logger.logInfoTag("tag", "刷新");
				loadComments(1);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				Logger.logInfoTag("tag", "加载");
				// Stops paging once the last reported page number reaches the server's "count".
				// For example, after page 3 with count 3 the toast shows and no request is sent.
				if(currentPage==-1||currentPage>=totalCount){
					Toast.makeText(ParkDetailActivity.this, "没有更多", 1000).show();
					// A what-0 message is not parsed by commentsHandler, but it still reaches
					// onRefreshComplete there, which ends the pull-up spinner.
					commentsHandler.sendEmptyMessage(0);
					return;
				}
				loadComments(currentPage+1);
			}
		});
	}
	
	
	private void loadDetail(){
		String url = AppPaths.SERVER_URL+"/debris/"+this.parkId+"/info.json";
		HttpTask reqObj =
				new HttpTask(this, url, detailHandler);
		// Sends 0 as loginUserid when logged out.
		reqObj.addParam("loginUserid", Long.valueOf(this.loginUserId));
		reqObj.get();
	}
	
	private void loadComments(int page){
		String url = AppPaths.SERVER_URL+"/record/"+this.parkId+"/comment.json";
		HttpTask reqObj =
				new HttpTask(this, url, commentsHandler);
		reqObj.addParam("pagesize", this.pageSize+"");
		reqObj.addParam("page", page+"");
		reqObj.get();
	}
	
	public void submitComment(){
		String url;
		String content = commentEdit.getText().toString().trim();
		// The tag is 4 characters long. For example, "【回复】nice" posts "nice" to the reply URL for
		// replyCommentId, while text without the tag posts a normal comment on this record.
		if(content.length()>=4 && content.substring(0, 4).equals("【回复】")){
			//回复评论
			url =  AppPaths.SERVER_URL+"/comment/"+this.replyCommentId+"/replyComment.json";
			content = content.substring(4,content.length());//去掉回复tag
		}else{
			//普通评论
			 url = AppPaths.SERVER_URL+"/record/"+this.parkId+"/addComment.json";
		}
		// The check runs after trimming and tag removal, so a bare "【回复】" is rejected without
		// sending any request.
		if(content.equals("")){
			Toast.makeText(this, "内容不为空", 1000).show();
		}else{
			HttpTask reqObj =
					new HttpTask(this, url, submitHandler);
			reqObj.addParam("content",content);
			reqObj.addParam("userid", Long.valueOf(this.loginUserId));
			reqObj.get();
			// Set only after a request is dispatched. Any submitHandler message clears it.
			submitting = true;
		}
	}
	
	private void showDetail(){
		// Runs inside detailHandler's try block, so an exception here, including one from
		// updateLikeIcon, is caught and printed there.
		this.userNameText.setText(parkDetail.getUserObject().getUser().getNickname());
		String headUrl = AppPaths.FILE_SERVER_URL+parkDetail.getUserObject().getUser().getHeadimage();
		Glide.with(this).load(headUrl).centerCrop().placeholder(R.drawable.default_img_null).crossFade().into(userIcon);
		
		this.contentText.setText(parkDetail.getRecord().getContent());
		String imageUrl = AppPaths.FILE_SERVER_URL+parkDetail.getRecord().getImage();
		Glide.with(this).load(imageUrl).centerCrop().placeholder(R.drawable.default_img_null).crossFade().into(parkImage);
		this.updateLikeIcon();
		
		playPath = parkDetail.getRecord().getPath();
		Intent intent = new Intent(this,PlayItemService.class);
		intent.putExtra("id", parkDetail.getRecord().getId());
		intent.putExtra("path", playPath);
		// A second start intent gives the service the record id and path to play.
		startService(intent);
	}
	
	private Handler detailHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Only status 200 is handled. Any other message is ignored here.
			if(msg.what==200){
				//请求成功
				Map<?, ?> map = 
						JsonUtils.fromJsonMap(msg.obj.toString());
				
				if(map!=null && (Boolean)map.get("success")){
					try {
						// The same JSON is read twice: first as a map to check "success", then as
						// a typed StoryDetailObject.
						parkDetail = 
											JsonUtils.fromJson(
													msg.obj.toString(), StoryDetailObject.class);					
						showDetail();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					if(map!=null && map.get("msg")!=null){
						Toast.makeText(ParkDetailActivity.this, map.get("msg").toString(), 
								1000).show();
					}
				}
			}
		};
	};

	/**
	 * currentPage and totalCount are overwritten by every successful comment response and drive
	 * the pull-up check.
	 */
	private int pageSize = 10;
	private int currentPage;
	private int totalCount;
	
	private List<RecordCommentObject> comments = new ArrayList<RecordCommentObject>();
	
	private static Gson gson = new Gson();
	private Handler commentsHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==200){
				//请求成功
				Map<?, ?> map = 
						JsonUtils.fromJsonMap(msg.obj.toString());
				
				if(map!=null && (Boolean)map.get("success")){
					try {
						// The untyped "rows" value is serialized back to JSON so that Gson can
						// rebuild it as a typed list through the TypeToken.
						String rows =  JsonUtils.toJson(map.get("rows"));
						List<RecordCommentObject> pageComments = 
								gson.fromJson(rows, 
										new TypeToken<List<RecordCommentObject>>(){}
													.getType());
						// The code expects these numbers as Double, so it casts through double to
						// int; for example, 2.0 becomes page 2.
						currentPage = (int)((double)(Double)map.get("page"));
						totalCount = (int)((double)(Double)map.get("count"));
						// Page 1 replaces the list and later pages append to it. The adapter holds
						// this same list, so notifying it redraws the rows.
						if(currentPage==1){
							comments.clear();
							comments.addAll(pageComments);
						}else{
							comments.addAll(pageComments);
						}						
						commentAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					if(map!=null && map.get("msg")!=null){
						Toast.makeText(ParkDetailActivity.this, map.get("msg").toString(), 
								1000).show();
					}
				}
			}
			// Runs for every message, including failures and the what-0 message, so the refresh
			// spinner always stops.
			refreshScrollView.onRefreshComplete();
		};
	};
	
	private boolean submitting = false;
	private Handler submitHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Cleared before the status is checked, so any response, success or failure, allows
			// another submit.
			submitting = false;
			if(msg.what==200){
				//请求成功
				Map<?, ?> map = 
						JsonUtils.fromJsonMap(msg.obj.toString());
				
				if(map!=null && (Boolean)map.get("success")){
					try {
						commentEdit.setText("");
						// Reloading page 1 shows the new comment and resets paging.
						loadComments(1);		
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					if(map!=null && map.get("msg")!=null){
						Toast.makeText(ParkDetailActivity.this, map.get("msg").toString(), 
								1000).show();
					}
				}
			}
		};
	};
	
	private void initCommentList(){
		 commentListView = (NoScrollListView) this
		 .findViewById(R.id.lstv);
		 // The list is made non-focusable so it does not take focus inside the scroll view.
		 commentListView.setFocusable(false);
		 commentListView.setFocusableInTouchMode(false);
		 //加载数据并设置显示样式 			
		 commentAdapter = new CommentAdapter(this, comments);
		 //添加适配器
		 commentListView.setAdapter(commentAdapter);
		 // The first comment page is requested here, before loadDetail in onCreate.
		 loadComments(1);
		 commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Replaces any typed text with the reply tag, then moves the cursor after it. If
				// the user deletes the tag, submitComment posts a normal comment instead.
				commentEdit.setText("【回复】" );
				replyCommentId = comments.get(position).getId();
				CharSequence text = commentEdit.getText();
		        if (text instanceof Spannable) {
		            Spannable spanText = (Spannable)text;
		            Selection.setSelection(spanText, text.length());
		        }
			}
		 });
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		// Stopping the service here ends it when the screen is destroyed.
		stopService(new Intent(this,PlayItemService.class));
	}

	private Menu menu;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Item id 5 is the like action and id 0 is "more". onOptionsItemSelected and
	    // updateLikeIcon look the items up by these ids.
	    MenuItem like = menu.add(0, 5, 0, "点赞");
		like.setIcon(R.drawable.icon_like2);
		like.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		MenuItem more = menu.add(0, 0, 0, "更多");
		more.setIcon(R.drawable.icon_more);
		more.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
	    // The menu is kept so that updateLikeIcon can change the like icon later.
	    this.menu = menu;
	    return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
			case 0:
				if(this.parkDetail!=null){
					Intent intent = new Intent(this, MoreActivity.class);
					intent.putExtra("id", parkDetail.getRecord().getId());
					// Sends the record id, not parkId, together with type 23.
					intent.putExtra("type", 23);
					this.startActivity(intent);
				}
				break;
			case 5:
				if(this.parkDetail!=null){
					//点赞操作
					if(this.parkDetail.isIsLove()){
						//取消赞
						BaseFunctionPraise.togglePraise(this, playHandler, parkId, true);
					}else{					
						//创建赞
						BaseFunctionPraise.togglePraise(this, playHandler, parkId, false);
					}
				}
				break;
			
			// The action bar's up arrow, enabled in initData, closes the screen.
			case android.R.id.home:
				this.finish();
				break;

		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
	
	/**
	 * Polls the player state every 300 ms from onStart to onStop, rescheduling after each poll.
	 * Message 1 is the like result and flips the loved flag locally. It reads parkDetail without a
	 * null check, which holds only because togglePraise is called only once the detail has loaded.
	 */
	private Handler playHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				parkDetail.setIsLove(!parkDetail.isIsLove());
				updateLikeIcon();
			}else if(msg.what==2){
				int state = PlayItemService.playState;
				// Rotation starts once when the service reports playState 1 or preparing, and
				// stops when neither holds.
				if((state == 1 || (PlayItemService.preparing==true))
						&& animating==false){
					animating = true;
					playButton.startAnimation(rotateAnimation);
				}else if(animating == true && 
						(state!=1 && (PlayItemService.preparing==false))){
					animating = false;
					playButton.clearAnimation();
				}
				playHandler.sendEmptyMessageDelayed(2, 300);
			}
		}
	};
	
	/**
	 * Records whether the rotation is running, so the 300 ms poll does not call startAnimation
	 * again and restart the spin.
	 */
	private boolean animating;
	
	/**
	 * Called after the detail loads and after each like toggle. It picks the highlighted icon when
	 * isIsLove is true.
	 */
	public void updateLikeIcon(){
		if(this.parkDetail.isIsLove()){
			this.menu.findItem(5).setIcon(R.drawable.icon_like2_h);
		}else{					
			this.menu.findItem(5).setIcon(R.drawable.icon_like2);
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.play_comment_submitbtn:
			// Logged-out users get a toast instead of a request.
			if(this.loginUserId!=0){
				// Blocks a second post while the previous submit request has not yet answered.
				if(!submitting){
					submitComment();
				}
			}else{
				Toast.makeText(ParkDetailActivity.this, "还未登录，不能评论", 1000).show();
			}
			break;
		case R.id.parkdetail_user_icon:
		case R.id.parkdetail_user_name:
			// details not loaded yet
			if(parkDetail==null){
				break;
			}
			long userId = parkDetail.getUserObject().getUser().getId();
			// The author's signed value is passed to AnchorHomeActivity as its "type" extra.
			int signed = parkDetail.getUserObject().getUser().getSigned();
			Intent intent = new Intent(this, AnchorHomeActivity.class);
			intent.putExtra("anchorId", userId);
			intent.putExtra("type", signed);
			startActivity(intent);
			break;
		case R.id.parkdetail_play:
			if(this.playPath!=null){				
				// togglePlayback is static, so the button acts directly on the service's shared
				// player.
				PlayItemService.togglePlayback();
			}
			break;
		default:
			break;
		}
	}
}
