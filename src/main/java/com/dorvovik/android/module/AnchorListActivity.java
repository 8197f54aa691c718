/*
 * Shows the anchor list as a paged grid with pull-to-refresh, loaded from the server's anchor
 * endpoint. onCreate builds the action bar and the views, then requests page 1. Pulling down
 * reloads page 1, and pulling up requests the next page while the current page is below the total.
 * Each HttpTask reply goes to the shared handler, which parses the rows, records page and count,
 * then replaces or extends the list behind the adapter. Tapping a cell opens that anchor's home
 * screen, and menu item 6 opens search.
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
import android.widget.GridView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.user.entity.Anchor;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.base.adapter.AnchorAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 热门主播
 *
 */
public class AnchorListActivity extends BaseActivity {

	private PullToRefreshGridView refreshGridView;
	private GridView gridView;
	private AnchorAdapter adapter;
	/**
	 * The adapter holds this same list, so changing it and then calling notifyDataSetChanged
	 * redraws the grid.
	 */
	private List<Anchor> anchors = new ArrayList<Anchor>();
	private static Gson gson = new Gson();
	/**
	 * currentPage and totalPages come from the "page" and "count" fields of the last successful
	 * reply. Both stay 0 until then.
	 */
	private int currentPage;
    private int totalPages;
    private int pageSize = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anchor);
		initActionBar();
		initViews();
		loadPage(1);
	}
	
	private void initViews(){
		refreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		gridView = refreshGridView.getRefreshableView();
		refreshGridView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				loadPage(1);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// For example, on page 2 of 5 this loads page 3. On page 5 of 5 it shows the toast
				// instead and sends what 0, which the handler skips except for ending the refresh
				// spinner.
				if (currentPage != -1 && currentPage < totalPages) {
					loadPage(currentPage + 1);
				} else {
					Toast.makeText(AnchorListActivity.this, "没有更多",
							1000).show();
					handler.sendEmptyMessage(0);
				}

			}

		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(AnchorListActivity.this, AnchorHomeActivity.class);
				// The position indexes the same list the adapter draws, so the tapped cell and its
				// anchor match.
				intent.putExtra("anchorId", anchors.get(position).getUserid());
				startActivity(intent);
			}
			
		});
		adapter = new AnchorAdapter(this,anchors);
		gridView.setAdapter(adapter);

	}
	private void loadPage(int page) {
		String url = AppPaths.SERVER_URL+"/anchor.json";
		HttpTask task = new HttpTask(this, url, handler);
		task.addParam("page", page + "");
		task.addParam("pagesize", pageSize + "");
		task.get();
	}

	private Handler handler = new Handler(){
		public void handleMessage(Message message) {
			if (message.what == 200) {
				// what 200 marks a reply whose obj holds the JSON text. Any other code only ends
				// the refresh.
				Map resultMap = JsonUtils.fromJsonMap(message.obj.toString());
				if(resultMap != null && (Boolean)resultMap.get("success")==true){
				    try {
                        String tmp = JsonUtils.toJson(resultMap.get("rows"));
                        List<Anchor> list = gson.fromJson(tmp,new TypeToken<List<Anchor>>(){}.getType());
						// Numbers arrive in the map as Double, so a page of 3.0 becomes 3. The
						// "count" field is read as the total number of pages.
						currentPage = (int) ((Double) resultMap.get("page")).doubleValue();
						totalPages = (int) ((Double) resultMap.get("count")).doubleValue();
                        // Page 1 replaces the list, so a pull-down refresh does not duplicate
                        // rows. Later pages are appended in arrival order.
                        if(currentPage==1){
                            anchors.clear();
                            anchors.addAll(list);
                        }else{
                            anchors.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
				}else{
					if(resultMap!=null && resultMap.get("msg")!=null){
						Toast.makeText(AnchorListActivity.this, resultMap.get("msg").toString(),1000).show();
					}
				}	
			}
			// This runs for every message, so the pull spinner stops whether the request
			// succeeded, failed or was skipped.
			refreshGridView.onRefreshComplete();
		}
	};

	private void initActionBar() {
		ActionBar bar = this.getActionBar();
		bar.setTitle("热门主播");
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowHomeEnabled(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item id 6 is the value onOptionsItemSelected matches to open the search screen.
		MenuItem searchItem = menu.add(0, 6, 0, "搜索");
		searchItem.setIcon(R.drawable.icon_search);
		searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow enabled in initActionBar closes this screen.
		case android.R.id.home:
			finish();
			break;
		case 6:
			startActivity(new Intent(AnchorListActivity.this, SearchActivity.class));
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
