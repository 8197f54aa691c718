/*
 * Shows a paged waterfall list of posters fetched as JSON from the server, with an image carousel
 * as the list header. loadPosters builds the page URL and starts a PosterListTask. In the
 * background, requestPosters parses the reply, replaces topList, takes currentPage and pageCount
 * from the reply and stamps each row with its page. On the UI thread, showPosters either replaces
 * the list and rebuilds the carousel (mode 1) or appends the rows (mode 2). Tapping a poster opens
 * PosterDetailActivity with that poster's id and page, and tapping a slide routes by the slide's
 * type and connection id.
 */
package com.dorvovik.android.module.poster;

import PinterestLikeAdapterView.com.dodowaterfall.Helper;
import PinterestLikeAdapterView.com.huewu.pla.lib.internal.PLA_AdapterView;
import PinterestLikeAdapterView.me.maxwin.view.XListView;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;

import com.dorvovik.android.R;
import com.dorvovik.android.base.ActivityRouter;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.bean.base.BaseTop;
import com.dorvovik.android.bean.poster.Poster;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.base.adapter.PosterAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 海报区首页。
 */
public class PosterActivity extends BaseActivity implements XListView.IXListViewListener,
		BaseSliderView.OnSliderClickListener {
	/**
	 * One Gson instance is shared by every task; it turns the re-serialised "top" and "rows"
	 * values into typed lists.
	 */
	private static Gson gson = new Gson();

	/**
	 * Carousel entries. requestPosters replaces this list on the background thread whenever a
	 * reply succeeds, and updateSliders reads it later on the UI thread.
	 */
	private List<BaseTop> topList = new ArrayList<BaseTop>();
	private InfiniteIndicatorLayout indicatorLayout;
	/**
	 * The inflated carousel layout, added as the list's header row.
	 */
	private View headerView;

	/** 当前页面显示的海报列表。 */
	private List<Poster> posters = new ArrayList<Poster>();

	/** 列表视图。 */
	private XListView listView = null;

	/** 列表的适配器。 */
	private PosterAdapter adapter = null;

	/** 每页显示的记录数。 */
	private int pageSize = 10;

	/** 当前的页号。 */
	private int currentPage = 1;

	/** 总页数。 */
	private int pageCount;

	/** 加载海报列表的异步任务。 */
	private PosterListTask loadTask = new PosterListTask(this, 2);

	/**
	 * 加载海报数据。
	 * 
	 * @param page
	 *            页号。
	 * @param loadMode
	 *            要切换的视图。
	 */
	private void loadPosters(int page, int loadMode) {
		if (loadTask.getStatus() == android.os.AsyncTask.Status.RUNNING) {
			return;
		}

		// Example: with pageSize 10 and page 3, the URL is SERVER_URL +
		// "/poster.json?pagesize=10&page=3".
		String url = AppPaths.SERVER_URL + "/poster.json?" + "pagesize="
				+ pageSize + "&page=" + page;

		// loadMode 1 replaces the shown list and the carousel; loadMode 2 appends a page (see
		// showPosters).
		new PosterListTask(this, loadMode).execute(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poster);
		setupActionBar();
		initViews();
	}

	/** 设置Action bar相关的属性。 */
	private void setupActionBar() {
		ActionBar actionBar = getActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setTitle("海报区");
	}

	/** 初始化当前页面的UI布局。 */
	private void initViews() {
		adapter = new PosterAdapter(this, posters);

		listView = (XListView) findViewById(R.id.list);
		headerView = getLayoutInflater().inflate(R.layout.comment_view_roll,
				null);
		indicatorLayout = (InfiniteIndicatorLayout) headerView
				.findViewById(R.id.indicator_default_circle);

		listView.addHeaderView(headerView);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
					int position, long id) {
				Poster poster = (Poster) parent.getAdapter().getItem(position);
				long posterId = poster.getId();
				Intent intent = new Intent();

				intent.putExtra("posterId", posterId);
				// requestPosters stored this page on each poster. The detail screen uses it with
				// pageSize to fetch the same page again.
				intent.putExtra("page", poster.getPage());
				intent.putExtra("pagesize", pageSize);
				intent.setClass(PosterActivity.this, PosterDetailActivity.class);
				startActivity(intent);
			}
		});

		// The first load uses mode 1, so the carousel is built together with the first page.
		loadPosters(currentPage, 1);
	}

	/** 更新图片轮播器中的图片信息 */
	private void updateSliders() {

		// Existing slides are removed first so that a refresh does not stack a second copy of
		// every slide.
		if (indicatorLayout.mRecyleAdapter.getCount() > 0) {

			indicatorLayout.mRecyleAdapter.removeAllSliders();

		}

		Logger.logInfoTag("tag_topData", String.valueOf(topList.size()));

		for (BaseTop baseTop : topList) {
			DefaultSliderView sliderView = new DefaultSliderView(this);

			sliderView
					.image(AppPaths.FILE_SERVER_URL + baseTop.getImage())
					.setScaleType(BaseSliderView.ScaleType.CenterCrop)
					.showImageResForEmpty(R.drawable.bg_defult)
					.setOnSliderClickListener(this);

			// The slide carries its type and connectionid in its bundle, and onSliderClick reads
			// them back to choose where to go.
			Bundle bundle = new Bundle();
			bundle.putInt("type", baseTop.getType());
			bundle.putLong("connectionid", baseTop.getConnectionid());
			sliderView.getBundle().putAll(bundle);

			indicatorLayout.addSlider(sliderView);
		}

		indicatorLayout
				.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);

		// Scrolls automatically every 10000 ms. onResume restarts the scrolling after onPause
		// stops it.
		indicatorLayout.startAutoScroll(10000);

	}

	/** 图片轮播器中对图片的单击监听 */
	@Override
	public void onSliderClick(BaseSliderView slider) {
		int type = slider.getBundle().getInt("type");
		long connectionid = slider.getBundle().getLong("connectionid");
		Logger.logInfoTag("tag", type + "@" + connectionid);
		ActivityRouter.route(this, type, connectionid);

	}

	@Override
	public void onPause() {
		super.onPause();
		indicatorLayout.stopAutoScroll();
	}

	@Override
	public void onResume() {
		super.onResume();
		indicatorLayout.startAutoScroll();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	/**
	 * XListView的下拉刷新回调。
	 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh asks for page 1 in replace mode. currentPage is then reset from the
		// "page" field of the reply.
		loadPosters(1, 1);
	}

	/**
	 * XListView的分页回调。
	 */
	@Override
	public void onLoadMore() {
		// Example: with pageCount 3 and currentPage 3, no request is sent and the footer is
		// stopped. With currentPage 2, page 3 is requested and appended.
		if (currentPage < pageCount) {
			++currentPage;
			loadPosters(currentPage, 2);
		} else {
			Toast.makeText(this, "静待更多精彩", 1000).show();
			listView.stopLoadMore();
		}
	}

	/**
	 * Raw AsyncTask: params[0] is the request URL, and the result is the List<Poster> passed on to
	 * showPosters.
	 */
	private class PosterListTask extends AsyncTask {
		/** 视图切换模式。 */
		private int loadMode = 1;

		private Context context;

		public PosterListTask(Context context, int loadMode) {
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
			// Only modes 1 and 2 change the list; any other mode leaves the screen as it is.
			if (loadMode == 1) {
				PosterActivity.this.posters.clear();
				PosterActivity.this.posters.addAll(posters);
				updateSliders();
				adapter.notifyDataSetChanged();
				listView.stopRefresh();
			} else if (loadMode == 2) {
				PosterActivity.this.posters.addAll(posters);
				listView.stopLoadMore();
				adapter.notifyDataSetChanged();
			}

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
			// With no connection the fetch is skipped and body keeps this starting value, which
			// then goes through the parse step below.
			String body = "";
			List<Poster> posters = new ArrayList<Poster>();

			// Requests {@link Poster} from url.
			if (Helper.checkConnection(context)) {
				try {
					body = Helper.getStringFromUrl(url);
				} catch (IOException e) {
					Log.e("IOException is : ", e.toString());
					e.printStackTrace();

					return posters;
				}
			}
			Log.d("tag", body);

			if (null != body) {
				try {
					// Converters JSON to POJO.
					Map<String, Object> map = JsonUtils.fromJsonMap(body);

					// If "success" is missing, unboxing null throws. The catch below handles it
					// and an empty list is returned.
					if (null != map && (boolean) map.get("success")) {
						// "top" and "rows" come back as generic map values, so they are serialised
						// again and parsed with a TypeToken to get typed objects.
						String topStr = JsonUtils.toJson(map.get("top"));
						topList = gson.fromJson(topStr,
								new TypeToken<List<BaseTop>>() {
								}.getType());
						String out = JsonUtils.toJson(map.get("rows"));
						List<Poster> rows = gson.fromJson(out,
								new TypeToken<List<Poster>>() {
								}.getType());
						// JSON numbers arrive in the map as Double, so they are cast and
						// truncated; for example, 3.0 becomes 3.
						currentPage = ((Double) map.get("page")).intValue();
						pageCount = ((Double) map.get("count")).intValue();

						// 为每条记录设置其所属的页号
						for (int i = 0; i < rows.size(); ++i) {
							Logger.logInfoTag("tag_currentPage",
									String.valueOf(currentPage));
							// Each row is tagged with the page it came from, so a tap can tell the
							// detail screen which page to reload.
							rows.get(i).setPage(currentPage);
						}

						posters.addAll(rows);
						return posters;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Any failure ends here with an empty list. In mode 1, showPosters then clears the
			// shown posters.
			return posters;
		}
	}
}
