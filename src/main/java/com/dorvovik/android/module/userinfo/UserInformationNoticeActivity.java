/*
 * Shows a list of notices and opens a detail screen for the one tapped. The list is filled in
 * initViews with ten locally built notices that share one title, content and image value, and no
 * refresh listener is attached. Tapping a row passes its title, time and content to the detail
 * activity as extras.
 */
package com.dorvovik.android.module.userinfo;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dorvovik.android.R;
import com.dorvovik.android.bean.userinfo.NoticeObject;
import com.dorvovik.android.module.base.adapter.NoticeListAdapter;
import com.dorvovik.android.module.base.view.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知.
 * 
 */
public class UserInformationNoticeActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private NoticeListAdapter noticeAdapter;
	/**
	 * Filled once in initViews before the adapter is created and not changed afterwards.
	 */
	private List<NoticeObject> notices = new ArrayList<NoticeObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ptr_listview);

		initActionBar();
		initViews();
	}

	private void initActionBar() {
		ActionBar actionBar = this.getActionBar();
		actionBar.setTitle("通知");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
	}

	private void initViews() {
		listView = (PullToRefreshListView) super
				.findViewById(R.id.ptr_listview);
		listView.setMode(Mode.BOTH);

		for (int i = 0; i < 10; i++) {
			NoticeObject notice = new NoticeObject();
			// The image is stored as a plain string, not a resource id.
			notice.setHearimage("R.drawable.icon_message");
			notice.setContent("孙悟空在第342岁时，因阳寿已尽而大闹地府，销毁关于他和世上的猴子猴孙的生死簿，返回人间。");
			notice.setTitletext("系统测试");
			notices.add(notice);
		}
		noticeAdapter = new NoticeListAdapter(this, notices);
		listView.setAdapter(noticeAdapter);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The row is read through the list view by position. Only title, time and content
				// reach the detail screen, and time is never set anywhere in this class.
				NoticeObject notice = (NoticeObject) parent.getItemAtPosition(position);
				Intent intent = new Intent(
						UserInformationNoticeActivity.this,
						UserInformationNoticeDetailActivity.class);
				intent.putExtra("title", notice.getTitletext());
				intent.putExtra("time", notice.getTime());
				intent.putExtra("content", notice.getContent());
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home: {
			this.finish();
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
