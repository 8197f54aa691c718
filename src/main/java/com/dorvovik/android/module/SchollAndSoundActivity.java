/*
 * Shows a pull-to-refresh page of sound records, chosen by the "type" extra, which must be
 * COLLEGESOUND or SCHOOLRADIO. That type picks the title, the request URL and whether a recording
 * menu item appears. loadPage sends a paged HttpTask whose reply reaches dataHandler. The handler
 * parses the top slides, the special grid items and the record rows into lists that the adapters
 * share, then ends the refresh animation. Pulling down reloads page 1 and pulling up requests the
 * next page until the server's page count is reached. Slider, grid and list clicks open detail
 * screens by item type.
 */
package com.dorvovik.android.module;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.ActivityRouter;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.base.BaseSpecial;
import com.dorvovik.android.bean.base.BaseTop;
import com.dorvovik.android.bean.sound.entity.Record;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.common.view.NoScrollGridView;
import com.dorvovik.android.common.view.NoScrollListView;
import com.dorvovik.android.module.base.adapter.CollegeSoundAdapter;
import com.dorvovik.android.module.base.adapter.RecordAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.dorvovik.android.module.park.ParkDetailActivity;
import com.dorvovik.android.module.play.PlayActivity;
import com.dorvovik.android.module.record.RecordAddActivity;
import com.dorvovik.android.module.story.StoryDetailActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SchollAndSoundActivity extends BaseActivity implements BaseSliderView.OnSliderClickListener {
	private PullToRefreshScrollView refreshLayout;
	private ScrollView scrollView;
	private InfiniteIndicatorLayout indicatorLayout;
	private NoScrollGridView gridView;
	private NoScrollListView listView;
	private LinearLayout titleLayout;
	private CollegeSoundAdapter gridAdapter;
	private RecordAdapter listAdapter;
	/**
	 * One Gson instance is shared by every instance of this activity for list parsing.
	 */
	private static Gson gson = new Gson();
	private String soundType = "";
	/**
	 * Both are 0 until the first reply arrives, and the server overwrites them on each page.
	 */
	private int currentPage;
	private int pageCount;
	private List<BaseTop> topList = new ArrayList<BaseTop>();
	private List<BaseSpecial> specialList = new ArrayList<BaseSpecial>();
	private List<Record> recordList = new ArrayList<Record>();
	private int pageSize = 20;
	private Handler dataHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only a message with what 200 carries a JSON body in obj. Any other message, such as
			// the empty one sent when there are no more pages, skips straight to ending the
			// refresh.
			if(msg.what==200){
				String jsonString=(String)msg.obj;
				Map<String, Object> map = JsonUtils.fromJsonMap(jsonString);
				// The "success" value is unboxed as a Boolean. On false, the server's "msg" text
				// is shown as a toast.
				if(map!=null && (Boolean) map.get("success")){
					try {
						String topJson = JsonUtils.toJson(map.get("top"));
						String specialJson = JsonUtils.toJson(map.get("special"));
						String rowsJson = JsonUtils.toJson(map.get("rows"));
						List<BaseTop> tops = gson.fromJson(topJson, 
								new TypeToken<List<BaseTop>>(){}.getType());
						List<BaseSpecial> special = gson.fromJson(specialJson, 
								new TypeToken<List<BaseSpecial>>(){}.getType());
						List<Record> rows = gson.fromJson(rowsJson, 
								new TypeToken<List<Record>>(){}.getType());
						// Numbers in the parsed map arrive as Double, so they are unboxed and
						// truncated: 2.0 becomes page 2.
						currentPage = (int)((double)(Double) map.get("page"));
						pageCount = (int)((double)(Double) map.get("count"));
						// 第一页数据需要清楚之前的数据
						if(currentPage==1){
							topList.clear();
							specialList.clear();
							recordList.clear();
							topList.addAll(tops);
							specialList.addAll(special);
							recordList.addAll(rows);
							refreshSliders();
							gridAdapter.notifyDataSetChanged();
						}else{
							recordList.addAll(rows);
						}
						listAdapter.notifyDataSetChanged();
						// The list title starts INVISIBLE and appears only after a reply has been
						// parsed successfully.
						titleLayout.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(map!=null){
					Toast.makeText(SchollAndSoundActivity.this, map.get("msg").toString(), 1000).show();
				}
			}
			refreshLayout.onRefreshComplete();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoolandsound);

		initActionBar();
		initViews();
		loadPage(1);
	}
	private void initActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		soundType = this.getIntent().getStringExtra("type");
		if (soundType.equals("COLLEGESOUND")) {
			setTitle("大学声");
		} else if (soundType.equals("SCHOOLRADIO")) {
			setTitle("校园电台");
		}
	}
	private void initViews() {
		refreshLayout = (PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview);
		// BOTH enables pull-down to reload and pull-up to load more.
		refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
		refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				loadPage(1);			
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// With currentPage 2 and pageCount 3, page 3 is requested. At page 3 of 3, the "no
				// more" toast is shown instead.
				if (currentPage != -1 && currentPage < pageCount) {
					loadPage(currentPage+1);
				}else{
					Toast.makeText(SchollAndSoundActivity.this, "没有更多", 1000).show();
					// Message 0 is not a 200 reply, so the handler only calls onRefreshComplete
					// and the pull-up spinner stops.
					dataHandler.sendEmptyMessage(0); // 没有更多时停止动画
				}
			}
		});
		
		scrollView = refreshLayout.getRefreshableView();
		
		indicatorLayout = (InfiniteIndicatorLayout)findViewById(R.id.indicator_default_circle);
		
		gridView = (NoScrollGridView)findViewById(R.id.collegesound_gridview);
		// The adapters hold these same list instances, so the handler must clear and fill the
		// lists in place, then notify, and never replace them.
		gridAdapter = new CollegeSoundAdapter(this,specialList);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Grid items carry a type and a connection id, which ActivityRouter uses to pick
				// the screen to open.
				int type = specialList.get(position).getType();
				long connectionid = specialList.get(position).getConnectionid();
				ActivityRouter.route(SchollAndSoundActivity.this, type, connectionid);
			}
		});
		
		titleLayout = (LinearLayout)findViewById(R.id.collegesound_ls_title);
		titleLayout.setVisibility(View.INVISIBLE);
		listView = (NoScrollListView)findViewById(R.id.collegesound_lstv);
		listAdapter = new RecordAdapter(this,recordList);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				//主键id
				long id = recordList.get(position).getId();
				//类型决定打开的页面
				int type = recordList.get(position).getType();
				
				Intent intent = new Intent();
				// Record type 1 opens the player, 2 opens a story and 3 opens a park detail. Any
				// other type is ignored.
				if(type == 1){
					intent.setClass(SchollAndSoundActivity.this, PlayActivity.class);
				}else if(type == 2){
					intent.setClass(SchollAndSoundActivity.this, StoryDetailActivity.class);
				}else if(type == 3){
					intent.setClass(SchollAndSoundActivity.this, ParkDetailActivity.class);
				}else {
					return;
				}
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
	}
	
	private void loadPage(int page){
		String url="";
		if (soundType.equals("COLLEGESOUND")) {
			url = AppPaths.SERVER_URL+"/record.json";
		} else if (soundType.equals("SCHOOLRADIO")) {
			url= AppPaths.SERVER_URL+"/schoolFM/info.json";
		}
		// An unrecognised sound type leaves the URL empty, and the activity closes.
		if(url.length()>0){
			HttpTask ht=new HttpTask(this, url, dataHandler);
			ht.addParam("pagesize",pageSize+"");
			ht.addParam("page", page);
			ht.get();
		} else {
			finish();
		}
	}

 	private void refreshSliders() {
 		// Existing sliders are removed first, so reloading page 1 does not add the same slides
 		// twice.
 		if(indicatorLayout.mRecyleAdapter.getCount()>0)
 			indicatorLayout.mRecyleAdapter.removeAllSliders();
 		for (BaseTop top : topList) {
 			DefaultSliderView textSliderView = new DefaultSliderView(this);
			textSliderView
				.image(AppPaths.FILE_SERVER_URL+top.getImage())
				.setScaleType(BaseSliderView.ScaleType.CenterCrop)
				.showImageResForEmpty(R.drawable.bg_defult)
				.setOnSliderClickListener(this);
			Bundle bundle = new Bundle();
			// type代表点击顶部轮播的跳转类型,ConnectionId代表要跳转的主键ID
			bundle.putInt("type", top.getType());
			bundle.putLong("connectionid", top.getConnectionid());
			textSliderView.getBundle().putAll(bundle);
			indicatorLayout.addSlider(textSliderView);
 		}
		indicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
		// After the rebuild, the slides auto-scroll every 10000 ms.
		indicatorLayout.startAutoScroll(10000);
	}
 	
 	@Override
	public void onSliderClick(BaseSliderView slider) {
 		// 置顶顶部轮播的跳转内容
		int type = slider.getBundle().getInt("type");
		long ConnectionId = slider.getBundle().getLong("connectionid");
		Logger.logInfoTag("tag",type+"@"+ConnectionId);
		ActivityRouter.route(SchollAndSoundActivity.this, type, ConnectionId);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Auto-scroll stops while the screen is paused and restarts in onResume.
		indicatorLayout.stopAutoScroll();
	}

	@Override
	public void onResume() {
		super.onResume();
		indicatorLayout.startAutoScroll();
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
	        case android.R.id.home:
	            finish();
	            return true;
				// Item id 0 is added only for COLLEGESOUND in onCreateOptionsMenu, and it opens
				// the recording screen only when a user is logged in.
				case 0:
					if(UserSession.loggedIn){
						startActivity(new Intent(this,RecordAddActivity.class));
					}else{
						Toast.makeText(this, "未登录", 1000).show();
					}
					break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
	
	@Override 
    public boolean onCreateOptionsMenu(Menu menu) { 
		// 大学声多添加一个菜单，用于进入录制间
		if (soundType.equals("COLLEGESOUND")) {
			// The group, id and order are all 0. Id 0 is the value that onOptionsItemSelected
			// matches.
			MenuItem item = menu.add(0, 0, 0, "进入录制间");
			item.setIcon(R.drawable.icon_mai2);
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
      return super.onCreateOptionsMenu(menu); 
    }
}
