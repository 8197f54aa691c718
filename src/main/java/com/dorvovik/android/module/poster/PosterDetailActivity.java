/*
 * Shows posters one at a time in a swipeable ViewFlow and grows the list page by page in both
 * directions. The intent extras set the starting poster, page and page size. With a valid page and
 * size the screen loads that page (mode 2); otherwise it fetches the single poster by id (mode 3).
 * Swiping onto the first or last item loads the previous page, prepended (mode 1), or the next
 * page, appended (mode 2). After every load, showPosters reselects the poster whose id equals
 * posterId. The menu downloads the selected image or opens a "more" screen.
 */
package com.dorvovik.android.module.poster;

import PinterestLikeAdapterView.com.dodowaterfall.Helper;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.base.service.PlayItemService;
import com.dorvovik.android.bean.poster.Poster;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.base.adapter.PosterDetailAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.dorvovik.android.module.more.MoreActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.taptwo.android.widget.ViewFlow;

public class PosterDetailActivity extends BaseActivity {
	/**
	 * Static, so all instances share it; initViews replaces it each time the activity is created.
	 */
	private static PosterDetailAdapter pagerAdapter;
	private ViewFlow viewFlow;

	/** 当前用户选定的海报主键。 */
	private long posterId;

	/**
	 * A LinkedList, because mode 1 inserts a whole page at the front.
	 */
	private LinkedList<Poster> posters = new LinkedList<Poster>();

	/**
	 * Starts as a task that has not run, so the first loadPage call gets past the RUNNING check.
	 */
	private PosterDetailLoadTask loadTask = new PosterDetailLoadTask(this, 2);

	/** 每页显示的记录数。 */
	private int pageSize = 10;

	/** 当前的页号。 */
	private int currentPage = 1;

	/** 总页数。 */
	private int totalPages;

	/** 当前ViewFlow中选中的海报。 */
	private int selectedIndex;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the playback service when this screen is destroyed.
		stopService(new Intent(this, PlayItemService.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_posterdetail);

		// The extras must be read first, because the first load in initViews depends on pageSize,
		// currentPage and posterId.
		readIntentExtras();
		initViews();
	}

	/** 初始化UI布局。 */
	private void initViews() {
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		pagerAdapter = new PosterDetailAdapter(this, posters);

		viewFlow.setAdapter(pagerAdapter);
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

			@Override
			public void onSwitched(View view, int position) {
				// posterId follows the selection, so showPosters can find the same poster again
				// after a prepend shifts the indices.
				selectedIndex = position;
				posterId = posters.get(position).getId();
				int page = posters.get(position).getPage();
				// Example: at index 0 on page 3, page 2 is prepended. At the last index on page 2
				// with totalPages 5, page 3 is appended.
				if (position == 0) {
					if (page > 1) {
						loadPage(--page, 1);
					}
				} else if (position == posters.size() - 1) {
					if (page < totalPages) {
						loadPage(++page, 2);
					}
				}
				// Leaving a poster releases the service if it is in playState 1.
				if (PlayItemService.playState == 1) {
					// 停止正在播放的service
					PlayItemService.release();
				}
			}
		});

		// Missing extras read as 0, so a missing page or page size means the single poster is
		// fetched by id instead.
		if (pageSize > 0 && currentPage > 0) {
			loadPage(currentPage, 2);
		} else {
			loadPage(currentPage, 3);
		}

	}

	private void loadPage(int page, int loadMode) {
		// Swipes made while a load is in flight are dropped. loadTask always holds the task most
		// recently started here.
		if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}

		String url = null;

		if (loadMode == 1 || loadMode == 2) {
			url = AppPaths.SERVER_URL + "/poster.json?" + "pagesize="
					+ pageSize + "&page=" + page;
			loadTask = new PosterDetailLoadTask(this, loadMode);
			loadTask.execute(url);
		} else if (loadMode == 3) {
			// Example: posterId 42 gives SERVER_URL + "/poster/42/info.json". Modes other than 1
			// to 3 start nothing.
			url = AppPaths.SERVER_URL + "/poster/" + posterId + "/info.json";
			loadTask = new PosterDetailLoadTask(this, loadMode);
			loadTask.execute(url);
		}
	}

	/** 从外界获取当前页面需要显示的海报对象。 */
	private void readIntentExtras() {
		ActionBar actionBar = getActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		setTitle("海报详情");

		Intent intent = getIntent();

		posterId = intent.getLongExtra("posterId", 0);
		currentPage = intent.getIntExtra("page", 0);
		pageSize = intent.getIntExtra("pagesize", 0);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes the change to ViewFlow so it can lay out its pages again.
		viewFlow.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		int itemId = item.getItemId();

		String url = "";
		String fileName = "";
		switch (itemId) {
		case android.R.id.home:
			finish();

			result = true;
			break;
		// The ids match those set in onCreateOptionsMenu: 0 is "more" and 1 is "download".
		case 0:
			// 点击更多按钮
			if (posters.size() > 0 && selectedIndex < posters.size()) {
				Intent intent = new Intent(this, MoreActivity.class);
				intent.putExtra("id", posters.get(selectedIndex).getId());
				intent.putExtra("type", 26);
				startActivity(intent);
			}
			result = true;
			break;

		case 1:

			// 点击下载按钮
			if (posters.isEmpty()) {
				break;
			}
			// Reads the selection from ViewFlow itself rather than from selectedIndex.
			url = posters.get(viewFlow.getSelectedItemPosition()).getImage();

			// The file name is the text after the last slash: "img/a.jpg" gives "a.jpg". Without a
			// slash, lastIndexOf returns -1 and the whole path is kept.
			fileName = url.substring(url.lastIndexOf("/") + 1,
					url.length());

			url = AppPaths.FILE_SERVER_URL + url;

			new HttpTask(this, url, null).download(
					AppPaths.POSTER_DOWNLOAD_DIR, fileName, false);

		default:
			result = super.onOptionsItemSelected(item);

			break;
		}

		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Both items are always shown in the action bar; their ids are the ones
		// onOptionsItemSelected switches on.
		MenuItem download = menu.add(0, 1, 0, "下载");
		download.setIcon(R.drawable.download_icon_white);
		download.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		MenuItem more = menu.add(0, 0, 0, "更多");
		more.setIcon(R.drawable.icon_more);
		more.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	private static Gson gson = new Gson();

	private class PosterDetailLoadTask extends AsyncTask {
		/** 视图切换模式。 */
		private int loadMode = 1;

		private Context context;

		public PosterDetailLoadTask(Context context, int loadMode) {
			this.context = context;
			this.loadMode = loadMode;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return loadPostersInBackground((String) params[0]);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			showPosters((List<Poster>) result);
		}

		/** 后台任务在执行前的预处理。 */
		@Override
		protected void onPreExecute() {
		}

		/** 后台任务具体的执行逻辑。 */
		protected List<Poster> loadPostersInBackground(String... uri) {
			List<Poster> posters = null;

			try {
				posters = requestPosters(uri[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}

			return posters;
		}

		/** 在界面上显示当前的海报列表。 */
		protected void showPosters(List<Poster> posters) {
			// This load is over, so a load that the selection below asks for may start.
			loadTask = new PosterDetailLoadTask(context, loadMode);
			// Mode 1 puts the page before the current posters; modes 2 and 3 add their posters
			// after them.
			if (loadMode == 1) {
				PosterDetailActivity.this.posters.addAll(0, posters);
			} else if (loadMode == 2 || loadMode == 3) {
				PosterDetailActivity.this.posters.addAll(posters);
			}

			// After every load, the selection moves to the poster whose id matches the one shown
			// (posterId follows the selection), because prepending shifts all indices.
			for (int i = 0; i < PosterDetailActivity.this.posters.size(); ++i) {
				if (PosterDetailActivity.this.posters.get(i).getId() == PosterDetailActivity.this.posterId) {
					viewFlow.setSelection(i);
					break;
				}
			}
			pagerAdapter.notifyDataSetChanged();
		}

		/**
		 * 从指定的URI请求海报列表。
		 * 
		 * @param url
		 *            请求的URI。
		 * @return 符合条件的海报列表。
		 * @throws IOException
		 */
		public List<Poster> requestPosters(String url) throws IOException {
			String body = "";
			List<Poster> posters = new ArrayList<Poster>();

			// Requests {@link Poster} from url.
			if (Helper.checkConnection(context)) {
				try {
					body = Helper.getStringFromUrl(url);
				} catch (IOException e) {
					e.printStackTrace();

					return posters;
				}
			}

			if (null != body) {
				try {
					// Converters JSON to POJO.
					Map<String, Object> map = JsonUtils.fromJsonMap(body);

					// Any non-empty reply map is accepted here; there is no "success" check.
					if (null != map && map.size() > 0) {
						if (loadMode == 1 || loadMode == 2) {
							String out = JsonUtils.toJson(map.get("rows"));
							List<Poster> rows = gson.fromJson(out,
									new TypeToken<List<Poster>>() {
									}.getType());
							// Numbers arrive as Double. The page and count from the reply replace
							// currentPage and totalPages, which onSwitched uses to decide whether
							// another page exists.
							currentPage = ((Double) map.get("page")).intValue();
							totalPages = ((Double) map.get("count")).intValue();

							Logger.logInfoTag("tag_currentPage",
									String.valueOf(currentPage));

							// 为每条记录设置其所属的页号
							for (int i = 0; i < rows.size(); ++i) {
								rows.get(i).setPage(currentPage);
							}

							posters.addAll(rows);
						} else if (loadMode == 3) {
							// Mode 3 reads one object under "poster" instead of a page of rows.
							String posterJson = JsonUtils
									.toJson(map.get("poster"));
							Poster poster = gson.fromJson(posterJson,
									Poster.class);
							posters.clear();
							// A poster that is no longer there comes back as null and is left out.
							if (poster != null) {
								posters.add(poster);
							}
						}

						return posters;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A failed fetch or parse returns an empty list, so showPosters adds nothing and only
			// reselects.
			return posters;
		}
	}

}
