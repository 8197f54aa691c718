/*
 * Lets the signed-in user pick a background image from a paged list served by bgimage.json and set
 * it on the server. onCreate reads the user id from UserSession, sets up the action bar and a
 * pull-to-refresh list, and loads page 1. Pulling down reloads page 1, and pulling up loads the
 * next page while currentPage is below totalCount. selectImage sends the chosen image's id to
 * setBg.json. On success, setBgHandler returns the full image URL as a RESULT_OK extra and
 * finishes.
 */
package com.dorvovik.android.module.anchor;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.user.entity.Image;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.module.base.adapter.ImageAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SetImageActivity extends BaseActivity {

	private long userId;
	private static Gson gson=new Gson();
	public ImageAdapter imageAdapter;
	private PullToRefreshListView listView;
	/**
	 * selectImage sets this before sending its request, and setBgHandler reads it when the reply
	 * arrives, so it holds the most recent selection.
	 */
	private String imageUrl;
	
	private List<Image> images=new ArrayList<Image>();
	
	/**
	 * Both come from the last successful image reply and are 0 until then, so a pull-up before any
	 * reply finds 0>=0 and loads nothing.
	 */
	private int currentPage;
	private int totalCount;
	private int pageSize=10;
	
	private Handler imageHandler=new Handler()
	{
	     @Override
	     public void handleMessage(Message msg)
	     {
	    	switch (msg.what) {
	    	case 200:
	    		Map map=JsonUtils.fromJsonMap(msg.obj.toString());
	    		if(map!=null && (Boolean) map.get("success")){
		    		try{
		    			String json=JsonUtils.toJson(map.get("rows"));
			    		List<Image> list=gson.fromJson(json,new TypeToken<List<Image>>(){}.getType());
			    		
			    		// The numbers are read as Double and truncated, so count 3.0 becomes 3.
			    		currentPage=(int)((double)(Double)map.get("page"));
			    		totalCount=(int)((double)(Double)map.get("count"));
			    		// A page-1 reply replaces the list, which is what a pull-down reload
			    		// depends on; other pages are appended.
			    		if(currentPage==1){
			    			images.clear();
			    			images.addAll(list);
			    		}else{
			    			images.addAll(list);
			    		}
			    		imageAdapter.notifyDataSetChanged();
		    		}catch(Exception ex){
		    			ex.printStackTrace();
		    		}
	    		}else if(map!=null && map.get("msg")!=null){
	    			Toast.makeText(SetImageActivity.this, map.get("msg").toString(), 1000).show();
	    		}
	    		break;
	    	}
	    	// This runs for every message the handler gets, including failed replies and the
	    	// what=0 message from onPullUpToRefresh, so the refresh indicator stops in each of
	    	// those cases.
	    	listView.onRefreshComplete();
	     }
	};
	
	/**
	 * The screen closes only on a successful reply; on failure, the message's toast is shown and
	 * the list stays open.
	 */
	private Handler setBgHandler=new Handler()
	{
	     @Override
	     public void handleMessage(Message msg)
	     {
	    	switch (msg.what) {
	    	case 200:
	    		Map map=JsonUtils.fromJsonMap(msg.obj.toString());
	    		if(map!=null && (Boolean) map.get("success")){
		    		try{
		    			Intent intent=new Intent();
		    			// imageUrl is the file-server URL saved by the latest selectImage call.
		    			intent.putExtra("iamgeurl", imageUrl);
		    			setResult(RESULT_OK, intent);
		    			finish();
		    		}catch(Exception ex){
		    			ex.printStackTrace();
		    		}
	    		}else if(map!=null && map.get("msg")!=null){
	    			Toast.makeText(SetImageActivity.this, map.get("msg").toString(), 1000).show();
	    		}
	    		break;
	    	}
	     }
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_ptr_listview);
		
		// The user id is read once here and used in every setBg request from this screen.
		userId = UserSession.currentUser.getUser().getId();
		
		initActionBar();
		initListView();
		loadImages(1);
	}
	
	private void initActionBar(){
		ActionBar actionBar = getActionBar();
        actionBar.setTitle("选择背景");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
	}
	
	private void initListView() {
		listView=(PullToRefreshListView)findViewById(R.id.ptr_listview);
		
		// BOTH enables pulling down to reload page 1 and pulling up to load the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		imageAdapter=new ImageAdapter(this, images);
		listView.setAdapter(imageAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadImages(1);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(currentPage==-1||currentPage>=totalCount){
					Toast.makeText(SetImageActivity.this, "没有更多", 1000).show();
					// lets the handler end the refresh animation
					imageHandler.sendEmptyMessage(0);
				}else{
					 loadImages(currentPage+1);
				}
			}
		});
	}
	
	private void loadImages(int page) {
		String url=AppPaths.SERVER_URL+"/bgimage.json";
		HttpTask task=new HttpTask(this,url,imageHandler);
		task.addParam("pagesize" ,""+pageSize);
		task.addParam("page",""+page);
		task.get();
	}
	
	/**
	 * i indexes images. The image's stored path is appended to FILE_SERVER_URL to make the URL
	 * that is returned on success.
	 */
	public void selectImage(int i){
		Long imageId=images.get(i).getId();
		imageUrl=AppPaths.FILE_SERVER_URL+images.get(i).getImage();
		String url=AppPaths.SERVER_URL+"/user/"+userId+"/setBg.json";
		HttpTask task=new HttpTask(this,url,setBgHandler);
		task.addParam("bgimageid" ,imageId);
		task.get();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home (up) button closes the screen, and every other item goes to the superclass.
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
		result = super.onOptionsItemSelected(item);
	}
	return result;
	}
}
