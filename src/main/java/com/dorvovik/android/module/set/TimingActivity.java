/*
 * Offers a timer with five time choices. The choices live in a static list that is filled once, so
 * their state survives across instances of this screen. The toggle flips UserSession.offline,
 * shows or hides the list and clears every choice's selection. Turning it off also stops
 * TimingService, and startTimer starts that service with the chosen entry's time.
 */
package com.dorvovik.android.module.set;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.service.TimingService;
import com.dorvovik.android.bean.base.TimingObejct;
import com.dorvovik.android.module.base.adapter.TimingAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TimingActivity extends BaseActivity {
	/**
	 * Static, so every instance of this activity shares the same entries and their on/off states.
	 */
	private static List<TimingObejct> timingList = new ArrayList<TimingObejct>();

	private int[] timeOptions;
	private CheckBox toggle;
	private ListView listView;

	public TimingAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timing);
		setupActionBar();
		initViews();
	}

	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("定时");
		actionBar.setDisplayShowHomeEnabled(false);

	}

	private void initViews() {
		// The five values offered, one per list entry in this order.
		timeOptions = new int[] { 10, 20, 30, 60, 90 };
		toggle = (CheckBox) findViewById(R.id.btn_timing_image);
		listView = (ListView) findViewById(R.id.activity_timing_listview);
		// Filled only while empty, so opening the screen again reuses the existing entries instead
		// of adding five more.
		if(timingList.size()==0){
			for (int i = 0; i < 5; i++) {
				TimingObejct timingObejct = new TimingObejct(timeOptions[i], false);
				timingList.add(timingObejct);
			}
		}
		adapter = new TimingAdapter(this, timingList);
		listView.setAdapter(adapter);
		// The initial look follows UserSession.offline, which keeps its value after this activity
		// closes.
		if (UserSession.offline) {
			toggle.setBackgroundResource(R.drawable.open_btn);
			listView.setVisibility(View.VISIBLE);
		} else {
			toggle.setBackgroundResource(R.drawable.close_btn);
			listView.setVisibility(View.INVISIBLE);
		}
		toggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both branches clear every entry's state, so no choice appears selected after a
				// toggle; only switching off also stops TimingService.
				if (UserSession.offline == true) {
					System.out.println(1);
					toggle.setBackgroundResource(R.drawable.close_btn);
					UserSession.offline = false;
					listView.setVisibility(View.INVISIBLE);
					for (int i = 0; i < timingList.size(); i++) {
						timingList.get(i).setState(false);
					}
					adapter.notifyDataSetChanged();
					stopService(new Intent(TimingActivity.this, TimingService.class));
				} else {
					System.out.println(2);
					toggle.setBackgroundResource(R.drawable.open_btn);
					UserSession.offline = true;
					listView.setVisibility(View.VISIBLE);
					for (int i = 0; i < timingList.size(); i++) {
						timingList.get(i).setState(false);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * position indexes timingList, and that entry's time is passed to TimingService as the "time" extra.
	 */
	public void startTimer(int position) {
		// position must lie within 0 to timingList.size() − 1, or get throws
		// IndexOutOfBoundsException.
		int time = timingList.get(position).getTime();
		Intent intent = new Intent(this, TimingService.class);
		intent.putExtra("time", time);
		startService(intent);
	}

}
