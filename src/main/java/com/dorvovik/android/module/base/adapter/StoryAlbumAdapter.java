/*
 * Lists special records as rows showing the record name and the time it was added. A row view is
 * inflated only when no recycled one is passed in. Its two text views are kept in a ViewHolder tag
 * and rewritten on every bind. The list must not be null, because getCount reads its size
 * directly.
 */
package com.dorvovik.android.module.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvovik.android.R;
import com.dorvovik.android.bean.sound.entity.SpecialRecord;

import java.util.List;

public class StoryAlbumAdapter extends BaseAdapter {
	private List<SpecialRecord> records;
	private Context context;

	public StoryAlbumAdapter(Context context, List<SpecialRecord> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_storyalbumlist, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.item_storydetail_title);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.item_storydetail_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The name comes from the nested record, while the time is the special record's own add
		// time.
		holder.titleText.setText(records.get(position).getRecord().getName());
		holder.timeText.setText(records.get(position).getAddTime());

		return convertView;
	}

	private static class ViewHolder {
		TextView titleText;
		TextView timeText;
	}
}
