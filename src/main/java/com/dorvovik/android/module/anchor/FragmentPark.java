/*
 * Lists an anchor's sounds ten per page inside the anchor page, and opens a sound's detail screen
 * when one is tapped. onCreateView reads the anchor id, builds the list and loads page 1. The host
 * calls requestLoad on pull-up to fetch the next page. Each reply lands on dataHandler, which
 * replaces or appends to sounds and then sends what 2 to the host's handler so the host can stop
 * its refresh.
 */
package com.dorvovik.android.module.anchor;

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
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.bean.sound.entity.Sound;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.view.NoScrollListView;
import com.dorvovik.android.module.base.adapter.SoundAdapter;
import com.dorvovik.android.module.park.ParkDetailActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主播的声音列表页面，有上拉加载更多功能
 *
 */
public class FragmentPark extends Fragment {
	/**
	 * Paged list of the anchor's sounds. Each reply can notify the parent through what 2.
	 */
	private static Gson gson = new Gson();

	private Context context;
	private NoScrollListView listView;
	private TextView promptText;
	private SoundAdapter adapter;

	/**
	 * Host handler, set by the first requestLoad call; until then, replies notify nobody.
	 */
	private Handler parentHandler;

	private List<Sound> sounds = new ArrayList<Sound>();

	/**
	 * Last page and count from the server; requestLoad compares them to decide whether to fetch
	 * another page.
	 */
	private int page, totalCount;
	private int pageSize = 10;

	/*
	 * 当前主播ID
	 */
	private long userId;

	private Handler dataHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 200) {
				Map map = JsonUtils.fromJsonMap((String) msg.obj);
				if (map != null && (Boolean) map.get("success")) {
					try {
						String listJson = JsonUtils.toJson(map.get("rows"));
						List<Sound> tmpList = gson.fromJson(listJson,
								new TypeToken<List<Sound>>() {
								}.getType());
						page = (int) ((Double) map.get("page")).doubleValue();
						totalCount = (int) ((Double) map.get("count")).doubleValue();

						// Page 1 replaces the list and reveals the prompt text hidden in
						// initViews. Later pages append: 10 rows, then 10 more, gives 20.
						if (page == 1) {
							sounds.clear();
							sounds.addAll(tmpList);

							adapter.notifyDataSetChanged();
							promptText.setVisibility(View.VISIBLE);
						} else {
							sounds.addAll(tmpList);
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (map != null && map.get("msg") != null) {
					Toast.makeText(context, map.get("msg").toString(), 1000)
							.show();
				}
			}

			// Tells the parent this reply is done, whatever it said, so it can end its pull-up
			// refresh.
			if (parentHandler != null) {
				Message tmpMsg = new Message();
				tmpMsg.what = 2;
				parentHandler.sendMessage(tmpMsg);
			}
		}
	};

	/**
	 * Public no-argument constructor used by the fragment manager when it re-creates the fragment;
	 * userId then comes from the arguments.
	 */
	public FragmentPark() {
	}

	public FragmentPark(long userId) {
		this.userId = userId;
		Bundle args = new Bundle();
		args.putLong("userId", userId);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments also hold the anchor when the fragment manager re-creates the fragment.
		userId = getArguments().getLong("userId");
		View parent = inflater.inflate(R.layout.fragment_radiohome_park,
				container, false);
		// The inflated view's context feeds the adapter, HttpTask and toasts, so it must be set
		// before initViews and loadPage run.
		context = parent.getContext();
		initViews(parent);

		// Runs each time the view is created, so the list restarts from page 1, whose reply clears
		// any earlier rows.
		loadPage(1);
		return parent;
	}

	private void initViews(View parent) {
		listView = (NoScrollListView) parent.findViewById(R.id.lstv);
		promptText = (TextView) parent.findViewById(R.id.radiohome_park_prompt);
		promptText.setVisibility(View.GONE);

		adapter = new SoundAdapter(context, sounds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(context, ParkDetailActivity.class);
				// The tapped sound's id is the only extra ParkDetailActivity receives.
				intent.putExtra("id", sounds.get(position).getId());
				startActivity(intent);
			}
		});
	}

	private void loadPage(int page) {
		// For example, anchor 42 gives SERVER_URL + "/user/42/debris.json", with pagesize and page
		// added as parameters of the GET.
		String url = AppPaths.SERVER_URL + "/user/" + userId + "/debris.json";
		HttpTask task = new HttpTask(context, url, dataHandler);
		task.addParam("pagesize", pageSize + "");
		task.addParam("page", page + "");
		task.get();
	}

	public void requestLoad(Handler handler) {
		// Only the first handler is kept as parentHandler; later calls still use their own
		// argument for the no-more reply below.
		if (parentHandler == null) {
			parentHandler = handler;
		}

		// When no further page is fetched, what 2 is sent straight back so the host's refresh
		// still ends.
		if (page != -1 && page < totalCount) {
			loadPage(page + 1);
		} else if (handler != null) {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

}
