/*
 * Shows an anchor's albums in a pull-to-refresh grid, fetched from the server ten at a time.
 * loadAlbums sends a GET for one page, and the reply arrives on handler. The handler replaces the
 * list for page 1, appends later pages, refreshes the adapter and ends the refresh spinner.
 * Pulling down reloads page 1 and pulling up asks for the next page. Tapping an album either
 * starts playback or opens its story list, depending on its type. The specials list is shared by
 * the handler, the adapter and the click listener.
 */
package com.dorvovik.android.module.anchor;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.play.PlayManager;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.sound.entity.Special;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.base.adapter.RadioHomeAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.dorvovik.android.module.play.PlayActivity;
import com.dorvovik.android.module.story.StoryAlbumListActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnchorAlbumListActivity extends BaseActivity {

	private static Gson gson = new Gson();
	/**
	 * Backing list given to the adapter; it is changed in place, and the adapter shows the changes
	 * after notifyDataSetChanged.
	 */
	private List<Special> specials = new ArrayList<Special>();
	private PullToRefreshGridView gridView;
	private RadioHomeAdapter adapter;
	private long anchorId;

	/**
	 * Last page and count reported by the server. Both stay 0 until the first reply, so a pull-up
	 * before then sees page 0 against count 0 and takes the "no more" branch.
	 */
	private int page, totalCount;
	private int pageSize = 10;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Only code 200 is parsed. Any other code, including the what 0 sent from the pull-up
			// branch, falls through to the end so the spinner still stops.
			if (msg.what == 200) {
				Map map = JsonUtils.fromJsonMap((String) msg.obj);
				if (map != null && (Boolean) map.get("success")) {
					try {
						String listJson = JsonUtils.toJson(map.get("rows"));
						List<Special> tmpList = gson.fromJson(listJson,
								new TypeToken<List<Special>>() {
								}.getType());
						// The map holds these numbers as Double, so they are unboxed and truncated
						// to int; for example, 2.0 becomes page 2.
						page = (int) ((Double) map.get("page")).doubleValue();
						totalCount = (int) ((Double) map.get("count")).doubleValue();

						// Page 1 (first load or pull-down) replaces the list and later pages
						// append to it: page 1 with 10 rows, then page 2 with 10 rows, leaves 20
						// items.
						if (page == 1) {
							specials.clear();
							specials.addAll(tmpList);
						} else {
							specials.addAll(tmpList);
						}

						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (map != null && map.get("msg") != null) {
					Toast.makeText(AnchorAlbumListActivity.this,
							map.get("msg").toString(), 1000).show();
				}
			}

			// Runs for every message, so the grid leaves its refreshing state even after a failed
			// or skipped reply.
			gridView.onRefreshComplete();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radiohome_albumlist);
		setupActionBar();
		readAnchorId();
		initGridView();
		loadAlbums(1);
	}

	private void setupActionBar() {
		// Show the Up button in the action bar.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setTitle("专辑");
	}

	private void readAnchorId() {
		// Defaults to 0 when the caller passed no anchorId; requests are still sent with that
		// value.
		anchorId = getIntent().getLongExtra("anchorId", 0);
		Logger.logInfoTag("tag", anchorId + "");
	}

	private void initGridView() {
		gridView = (PullToRefreshGridView) findViewById(R.id.gridview);
		// BOTH enables pull-down (reload page 1) and pull-up (next page).
		gridView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter = new RadioHomeAdapter(this, specials);
		gridView.setAdapter(adapter);

		gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				loadAlbums(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Requests page + 1 only while the last page is not -1 and is below the reported
				// count. Otherwise it shows a toast and sends what 0, so handler ends the refresh.
				if (page != -1 && page < totalCount) {
					loadAlbums(page + 1);
				} else {
					Toast.makeText(AnchorAlbumListActivity.this, "没有更多", 1000).show();
					handler.sendEmptyMessage(0);
				}
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				final long id = specials.get(position).getId();
				String name = specials.get(position).getName();
				int type = specials.get(position).getType();
				// Only positive ids are acted on. Type 1 queues the album's records in PlayManager
				// before opening PlayActivity, type 2 passes the name and id to
				// StoryAlbumListActivity, and any other type just shows its number.
				if (id > 0 && type == 1) {
					// 播放专辑
					PlayManager.loadSpecialRecords(AnchorAlbumListActivity.this, id);
					Intent jumpToPlay = new Intent();
					jumpToPlay.setClass(AnchorAlbumListActivity.this, PlayActivity.class);
					startActivity(jumpToPlay);
				} else if (id > 0 && type == 2) {
					// 听故事
					Intent jumpToAlbum = new Intent();
					jumpToAlbum.putExtra("specialname", name);
					jumpToAlbum.putExtra("id", id);
					jumpToAlbum.setClass(AnchorAlbumListActivity.this, StoryAlbumListActivity.class);
					startActivity(jumpToAlbum);
				} else {
					Toast.makeText(AnchorAlbumListActivity.this, "type:" + type, 1000).show();
				}

			}
		});
	}

	private void loadAlbums(int pageNum) {
		// For example, anchor id 42 gives SERVER_URL + "/user/42/special.json", with pagesize and
		// page added as parameters of the GET.
		String url = AppPaths.SERVER_URL + "/user/" + anchorId + "/special.json";
		HttpTask task = new HttpTask(this, url, handler);
		task.addParam("pagesize", pageSize + "");
		task.addParam("page", pageNum + "");
		task.get();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
