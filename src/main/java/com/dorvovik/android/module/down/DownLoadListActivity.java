package com.dorvovik.android.module.down;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.dorvovik.android.R;
import com.dorvovik.android.base.download.DownloadManager;
import com.dorvovik.android.base.download.DownloadState;
import com.dorvovik.android.base.play.PlayManager;
import com.dorvovik.android.bean.down.DownloadInfo;
import com.dorvovik.android.bean.sound.entity.Special;
import com.dorvovik.android.module.base.adapter.DownloadListAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.dorvovik.android.module.play.PlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载：已下载完成的声音按专辑分组，点击离线播放，专辑可整组删除。
 */
public class DownLoadListActivity extends BaseActivity {

	private List<Special> specials = new ArrayList<Special>();
	private List<List<DownloadInfo>> downloads = new ArrayList<List<DownloadInfo>>();
	private DownloadListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloadlist);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("我的下载");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);

		ExpandableListView listView = (ExpandableListView) findViewById(R.id.expendlist);
		adapter = new DownloadListAdapter(this, this, specials, downloads);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// 本地播放，再打开播放页
				PlayManager.playDownloaded(DownLoadListActivity.this, downloads.get(groupPosition).get(childPosition));
				startActivity(new Intent(DownLoadListActivity.this, PlayActivity.class));
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshPages();
	}

	/**
	 * 重新按专辑分组已完成的下载（删除专辑后由适配器调用）
	 */
	public void refreshPages() {
		specials.clear();
		downloads.clear();
		List<DownloadInfo> infos = DownloadManager.getInstance().getDownloads();
		for (int i = 0; i < infos.size(); i++) {
			DownloadInfo info = infos.get(i);
			if (info.getState() != DownloadState.FINISHED || info.getSpecial() == null) {
				continue;
			}
			int group = -1;
			for (int j = 0; j < specials.size(); j++) {
				if (specials.get(j).getId() == info.getSpecial().getId()) {
					group = j;
				}
			}
			if (group < 0) {
				specials.add(info.getSpecial());
				downloads.add(new ArrayList<DownloadInfo>());
				group = specials.size() - 1;
			}
			downloads.get(group).add(info);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
