/*
 * Loads the home tab from the server's index.json and shows it as an auto-scrolling banner above
 * four titled sections. loadData runs when the view is created and on each pull-to-refresh. The
 * HTTP task reports to dataHandler, which parses the top banners into topList and the four sound
 * lists into homeSections. It then refreshes the list adapter and rebuilds the banner through
 * renderSliders. Tapping a banner hands its stored type and id to ActivityRouter, and auto scroll
 * stops on pause and restarts on resume.
 */
package com.dorvovik.android.module.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;

import com.dorvovik.android.R;
import com.dorvovik.android.base.ActivityRouter;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.base.BaseSound;
import com.dorvovik.android.bean.base.BaseTop;
import com.dorvovik.android.bean.base.MainHome;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.module.base.adapter.MainHomeListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainFragmentTabHome extends Fragment implements BaseSliderView.OnSliderClickListener {
	private Context context;
	private PullToRefreshScrollView refreshScrollView;
	private InfiniteIndicatorLayout indicatorLayout;
	private ListView listView;
	private MainHomeListAdapter adapter;
	private List<BaseTop> topList = new ArrayList<BaseTop>();
	/**
	 * Shared with MainHomeListAdapter, so dataHandler clears and refills this list in place;
	 * assigning a new list would leave the adapter showing the old one.
	 */
	private List<MainHome> homeSections = new ArrayList<MainHome>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_home, null);
		context = view.getContext();

		initViews(view);
		loadData();
		return view;
	}

	private void initViews(View view) {
		refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				loadData();
			}
		});
		indicatorLayout = (InfiniteIndicatorLayout) view.findViewById(R.id.indicator_default_circle);

		listView = (ListView) view.findViewById(R.id.lstv);
		listView.setFocusable(false);
		listView.setFocusableInTouchMode(false);
		adapter = new MainHomeListAdapter(this, homeSections);
		listView.setAdapter(adapter);
	}

	private void loadData() {
		// The same request serves the first load and every pull-to-refresh, and its answer arrives
		// on dataHandler.
		String url = AppPaths.SERVER_URL + "/index.json";
		new HttpTask(context, url, dataHandler).get();
	}

	private static Gson gson = new Gson();

	private Handler dataHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only what == 200 is parsed; any other value skips straight to ending the refresh.
			if (msg.what == 200) {
				@SuppressWarnings("unchecked")
				Map<String, Object> data = JsonUtils.fromJsonMap((String) msg.obj);
				// The response must parse to a map with success set to true; otherwise a server
				// msg, if present, is shown as a toast.
				if (data != null && (Boolean) data.get("success")) {
					try {
						// Old content is cleared before parsing, so a failure further on leaves
						// the sections empty or partly filled.
						topList.clear();
						homeSections.clear();
						// Each part of the parsed map is written back to JSON so that Gson can
						// read it into a typed list.
						String topData = (JsonUtils.toJson(data.get("top")));
						String officialData = (JsonUtils.toJson(data.get("official")));
						String recordData = (JsonUtils.toJson(data.get("record")));
						String storyData = (JsonUtils.toJson(data.get("story")));
						String userData = (JsonUtils.toJson(data.get("user")));
						// topList is replaced rather than refilled, and renderSliders reads it
						// through the field, so it sees the new list.
						topList = gson.fromJson(topData, new TypeToken<List<BaseTop>>() {
						}.getType());

						List<BaseSound> officialList = (gson.fromJson(officialData, new TypeToken<List<BaseSound>>() {
						}.getType()));
						List<BaseSound> recordList = (gson.fromJson(recordData, new TypeToken<List<BaseSound>>() {
						}.getType()));
						List<BaseSound> storyList = (gson.fromJson(storyData, new TypeToken<List<BaseSound>>() {
						}.getType()));
						List<BaseSound> userList = (gson.fromJson(userData, new TypeToken<List<BaseSound>>() {
						}.getType()));

						// Builds four sections in a fixed order with types 1 to 4: official
						// stations, college sound, stories and this week's popular hosts.
						MainHome mainHome = new MainHome();
						mainHome.setTitle("官方电台");
						mainHome.setType(1);
						mainHome.setSoundList(officialList);
						homeSections.add(mainHome);

						mainHome = new MainHome();
						mainHome.setTitle("大学声");
						mainHome.setType(2);
						mainHome.setSoundList(recordList);
						homeSections.add(mainHome);

						mainHome = new MainHome();
						mainHome.setTitle("故事");
						mainHome.setType(3);
						mainHome.setSoundList(storyList);
						homeSections.add(mainHome);

						mainHome = new MainHome();
						mainHome.setTitle("本周人气主播");
						mainHome.setType(4);
						mainHome.setSoundList(userList);
						homeSections.add(mainHome);

						adapter.notifyDataSetChanged();
						renderSliders();

					} catch (Exception e) {
						e.printStackTrace();
						adapter.notifyDataSetChanged();
					}

				} else {
					if (data != null && data.get("msg") != null) {
						Toast.makeText(context, data.get("msg").toString(), 1000).show();
					}
				}
			}
			// Runs for every message, successful or not, so the pull-to-refresh spinner always
			// stops.
			if (refreshScrollView.isRefreshing()) {
				refreshScrollView.onRefreshComplete();
			}
		}
	};

	private void renderSliders() {
		// Removes the old slides first so that a refresh does not append duplicates.
		if (indicatorLayout.mRecyleAdapter.getCount() > 0) {
			indicatorLayout.mRecyleAdapter.removeAllSliders();
		}
		for (BaseTop top : topList) {
			DefaultSliderView sliderView = new DefaultSliderView(context);
			sliderView.image(AppPaths.FILE_SERVER_URL + top.getImage()).setScaleType(BaseSliderView.ScaleType.CenterCrop).showImageResForEmpty(R.drawable.bg_defult)
					.setOnSliderClickListener(this);
			// Each slide carries its type and connection id for onSliderClick.
			Bundle bundle = new Bundle();
			bundle.putInt("type", top.getType());
			bundle.putLong("connectionid", top.getConnectionid());
			sliderView.getBundle().putAll(bundle);
			indicatorLayout.addSlider(sliderView);
		}
		indicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);
		// Auto scroll advances every 10000 ms, which is ten seconds.
		indicatorLayout.startAutoScroll(10000);
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		int type = slider.getBundle().getInt("type");
		long connectionid = slider.getBundle().getLong("connectionid");
		// Routing by type and connection id is left to ActivityRouter.
		ActivityRouter.route(context, type, connectionid);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops scrolling while the fragment is paused; onResume restarts it.
		indicatorLayout.stopAutoScroll();
	}

	@Override
	public void onResume() {
		super.onResume();
		indicatorLayout.startAutoScroll();
	}
}
