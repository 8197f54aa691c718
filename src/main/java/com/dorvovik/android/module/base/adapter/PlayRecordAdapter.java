/*
 * Shows a play list of PlayRecordInfo entries by record name and highlights one selected row.
 * setSelectedPosition only stores the index; the highlight appears on the next redraw. removeItem
 * removes the entry from the caller's list and redraws.
 */
package com.dorvovik.android.module.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.bean.play.PlayRecordInfo;
import com.dorvovik.android.bean.sound.entity.Record;

import java.util.List;

public class PlayRecordAdapter extends BaseAdapter {
	private List<PlayRecordInfo> records;
	private Context context;
	/**
	 * -1 means no row is highlighted, since no position equals it.
	 */
	private int selectedPosition = -1;// 选中的位置

	public PlayRecordAdapter(Context ctx, List<PlayRecordInfo> records) {
		this.records = records;
		this.context = ctx;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 删除列表项
	 */
	public void removeItem(int position) {
		// Later indexes shift down by one; selectedPosition is left as it was.
		records.remove(position);
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder = null;
		if (convertView != null) {
			holder = (RecordViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.listview_item_play_list, null);
			holder = new RecordViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.play_list_musicname);
			holder.artist = (TextView) convertView.findViewById(R.id.play_list_artist);
			holder.downloadButton = (ImageButton) convertView.findViewById(R.id.play_list_down);
			convertView.setTag(holder);
		}
		Record record = records.get(position).getRecord();
		// With a null record, a recycled row keeps the name and listener it last showed.
		if (record != null) {
			holder.name.setText(record.getName());
			holder.downloadButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(context, "下载", 1000).show();
				}
			});

		}
		// Both branches set the background, so a recycled row never keeps another position's
		// highlight.
		if (position == selectedPosition) {
			convertView.setBackgroundResource(R.drawable.bg_list_left);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	private class RecordViewHolder {
		TextView name;
		TextView artist;
		ImageButton downloadButton;
	}
}
