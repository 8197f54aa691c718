/*
 * Loads one sort order of the story list page by page into a pull-to-refresh list. The sort comes
 * from the fragment arguments; loadPage sends a GET for one page, and dataHandler parses the rows
 * into Sound items, records the page and count from the answer, then replaces the list on page 1
 * or appends otherwise. Pulling down reloads page 1, pulling up asks for the next page, and
 * tapping a row opens StoryDetailActivity for that story.
 */
package com.dorvovik.android.module.story;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.sound.entity.Sound;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.base.adapter.RadioStoryAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoryListFragment extends Fragment {

	/**
	 * One Gson instance is shared by every fragment for parsing rows.
	 */
	private static Gson gson = new Gson();

	/*
	 * 1-最新添加 2-最热
	 */
	private int sortType = 1;

	private Context context;

	private PullToRefreshListView listView;
	private RadioStoryAdapter adapter;
	/**
	 * Page number of the last answer and the count sent with it; both stay 0 until the first
	 * answer arrives.
	 */
	private int currentPage;
	private int totalCount;

	/**
	 * 数据列表
	 */
	private List<Sound> sounds = new ArrayList<Sound>();

	/**
	 * 一页多少条数据
	 */
	private int pageSize = 10;

	public StoryListFragment() {
	}

	/**
	 * Any type other than "new" or "hot" keeps sortType 1, and the chosen value is saved in the
	 * arguments.
	 */
	public StoryListFragment(String type) {
		if (type.equals("new")) {
			sortType = 1;
		} else if (type.equals("hot")) {
			sortType = 2;
		}
		Bundle args = new Bundle();
		args.putInt("sortType", sortType);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments also hold the sort when the fragment manager re-creates the fragment.
		sortType = getArguments().getInt("sortType");
		View view = inflater.inflate(R.layout.fagment_ptr_list, null);
		context = view.getContext();
		initListView(view);
		return view;
	}

	private void initListView(View view) {
		// 创建 适配器
		adapter = new RadioStoryAdapter(context, sounds);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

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
				// With no page left the handler is sent what 0, which skips parsing and only ends
				// the refresh state. Example: after page 2 with count 3 the next pull loads page
				// 3; after page 3 it shows the toast.
				if (currentPage == -1 || currentPage >= totalCount) {
					Toast.makeText(context, "没有更多", 1000).show();
					dataHandler.sendEmptyMessage(0);
				} else {
					loadPage(currentPage + 1);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Logger.logDebug("item位置：" + position);
				Sound sound = (Sound) parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.putExtra("name", sound.getName());
				intent.putExtra("id", sound.getId());
				intent.setClass(context, StoryDetailActivity.class);
				startActivity(intent);
			}
		});

		listView.setAdapter(adapter);
		loadPage(1);// 第一次加载数据
	}

	/**
	 * 到服务加载数据
	 * 
	 * @param page
	 *            第几页
	 */
	private void loadPage(int page) {
		String url = null;
		// sortType maps straight to the sort query value; page size and page number go as string
		// parameters.
		if (sortType == 1) {
			url = AppPaths.SERVER_URL + "/story.json?sort=1";
		} else if (sortType == 2) {
			url = AppPaths.SERVER_URL + "/story.json?sort=2";
		}

		HttpTask ht = new HttpTask(context, url, dataHandler);
		// 添加参数
		ht.addParam("pagesize", pageSize + "");
		ht.addParam("page", page + "");
		ht.get();
	}

	/**
	 * 加载数据的消息处理
	 */
	private Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Whatever the status, the refresh state is ended after this block, including for the
			// what 0 sent when no pages remain.
			if (msg.what == 200) {
				Map<String, Object> dataMap = JsonUtils.fromJsonMap(msg.obj
						.toString());
				if (dataMap != null && (boolean) dataMap.get("success")) {
					try {
						String data = JsonUtils.toJson(dataMap.get("rows"));
						List<Sound> items = gson.fromJson(data,
								new TypeToken<List<Sound>>() {
								}.getType());
						// page and count arrive as Double values and are cut to int, so 3.0
						// becomes 3.
						currentPage = (int) (double) (Double) dataMap
								.get("page");
						totalCount = (int) (double) (Double) dataMap
								.get("count");
						// Page 1 replaces the list so a pull-down refresh does not duplicate rows;
						// later pages are appended.
						if (currentPage == 1) {// 第1页数据时将数据列表清空
							sounds.clear();
							sounds.addAll(items);
						} else {
							sounds.addAll(items);
						}
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (dataMap != null && dataMap.get("msg") != null) {
						Toast.makeText(context, dataMap.get("msg").toString(),
								1000).show();
					}
				}
			}
			// 从刷新状态切换会正常状态
			listView.onRefreshComplete();
		}
	};
}
