/*
 * Shows the discover tab as a fixed four-row list and opens the activity that matches a tapped
 * row. buildItems describes each row as a string array whose first field is a type key.
 * MainFindListAdapter renders those arrays and is handed this fragment. openItem maps a row
 * position back to its type key to pick the activity.
 */
package com.dorvovik.android.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvovik.android.R;
import com.dorvovik.android.module.SchollAndSoundActivity;
import com.dorvovik.android.module.base.adapter.MainFindListAdapter;
import com.dorvovik.android.module.park.ParkActivity;
import com.dorvovik.android.module.poster.PosterActivity;
import com.dorvovik.android.module.school.SchoolContactListActivity;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentTabFind extends Fragment {
	private Context context;
	private ListView listView;
	private MainFindListAdapter adapter;
	/**
	 * Replaced by buildItems in initViews; openItem indexes this same list, so its positions match
	 * the adapter rows.
	 */
	private List<String[]> items = new ArrayList<String[]>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_find, null);
		context = inflater.getContext();

		initViews(view);

		return view;
	}

	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.lstv);
		items = buildItems();
		adapter = new MainFindListAdapter(this, items);
		listView.setAdapter(adapter);

	}

	public void openItem(int position) {
		// A position outside the list throws, and a type matched by none of the branches below
		// opens nothing.
		String type = items.get(position)[0];
		if (type.equals("collegeSound")) {// 个人主播电台
			Intent intent = new Intent();
			intent.setClass(context, SchollAndSoundActivity.class);
			// Opens a shared activity, which receives the type extra COLLEGESOUND.
			intent.putExtra("type", "COLLEGESOUND");
			this.startActivity(intent);
		} else if (type.equals("park")) {// 随便说
			this.startActivity(new Intent(context, ParkActivity.class));
		} else if (type.equals("poster")) {// 海报专区
			this.startActivity(new Intent(context, PosterActivity.class));
		} else if (type.equals("school")) {// 各大院校电台联系人
			this.startActivity(new Intent(context, SchoolContactListActivity.class));
		}
	}

	private List<String[]> buildItems() {
		// Resource ids are stored as decimal strings so that all six fields fit in one String[];
		// the last two fields are hex colours.
		List<String[]> items = new ArrayList<String[]>();
		/*
		 * type, imgResId, text, iconResId, colorStart, colorEnd
		 */
		String[] collegeSound = new String[] { "collegeSound", String.valueOf(R.drawable.fx_txt_dxs), "个人主播电台", String.valueOf(R.drawable.icon_station), "#42c9c5", "#39c2bd" };
		String[] park = new String[] { "park", String.valueOf(R.drawable.fx_txt_byh), "随便说", String.valueOf(R.drawable.icon_comment_f), "#50a2d2", "#4696cc" };
		String[] poster = new String[] { "poster", String.valueOf(R.drawable.fx_txt_hbq), "海报专区", String.valueOf(R.drawable.icon_picture), "#4a73a9", "#40649e" };
		String[] school = new String[] { "school", String.valueOf(R.drawable.fx_txt_xdl), "各大院校电台联系人", String.valueOf(R.drawable.icon_call), "#5c538c", "#50487d" };
		// Insertion order is the order in which the rows appear in the list.
		items.add(collegeSound);
		items.add(park);
		items.add(poster);
		items.add(school);
		return items;
	}
}
