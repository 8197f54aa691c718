/*
 * Lists the records of the play record held in UserSession and highlights the one PlayService is
 * playing. refresh() copies the session's records into playRecords, which is the list
 * PlayRecordAdapter displays, and then marks the play position. Tapping a row asks PlayService to
 * play that index, or shows a "now playing" toast.
 */
package com.dorvovik.android.module.play;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.service.PlayService;
import com.dorvovik.android.bean.play.PlayRecordInfo;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.base.adapter.PlayRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlayFragmentList extends Fragment {

	private ListView listView;
	private PlayRecordAdapter adapter;
	/**
	 * Shared by reference with the adapter and changed only in place.
	 */
	private List<PlayRecordInfo> playRecords = new ArrayList<PlayRecordInfo>();
	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_paly_list, null);
		context = inflater.getContext();
		initViews(v);
		return v;
	}

	private void initViews(View v) {
		listView = (ListView) v.findViewById(android.R.id.list);
		adapter = new PlayRecordAdapter(context, playRecords);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Logger.logInfoTag("tag_playPosition", position+"");
				// Bounds are checked against PlayService's current special list rather than
				// playRecords. For example, with five items and item 2 playing, tapping 2 shows
				// the toast, while tapping 4 calls playAt(4).
				if (PlayService.getPlayPosition() != position && position >= 0 && position < PlayService.getCurrentSpecialInfo().getRecordInfoList().size()){
					PlayService.playAt(position);
				}else{
					Toast.makeText(context, "正在播放。", 1000).show();
				}
			}
		});
	}

	public void refresh() {
		// The first branch fills an empty list. The second branch replaces the list when the
		// session's special id differs from the special id of the first shown record. If the
		// special is the same and the list is not empty, nothing is copied.
		if (UserSession.getPlayRecord() != null && UserSession.getPlayRecord().getRecordInfoList().size() > 0 && playRecords.size() == 0) {
			playRecords.addAll(UserSession.getPlayRecord().getRecordInfoList());
		} else if (UserSession.getPlayRecord() != null && UserSession.getPlayRecord().getRecordInfoList().size() > 0 && playRecords.size() > 0 && UserSession.getPlayRecord().getSpecial()!= null && UserSession.getPlayRecord().getSpecial().getId() != playRecords.get(0).getRecord().getSpecialid()) {
			playRecords.clear();
			playRecords.addAll(UserSession.getPlayRecord().getRecordInfoList());
		}
		// A position outside the current special's list, such as -1, leaves the highlight
		// unchanged.
		int position = PlayService.getPlayPosition();
		if (playRecords.size() > 0 
				&& PlayService.getCurrentSpecialInfo().getRecordInfoList().size() > 0
				&& position >= 0 && position < PlayService.getCurrentSpecialInfo().getRecordInfoList().size()) {
			adapter.setSelectedPosition(position);
			adapter.notifyDataSetChanged();
		}
	}

}
