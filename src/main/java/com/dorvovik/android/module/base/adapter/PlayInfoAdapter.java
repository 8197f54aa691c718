package com.dorvovik.android.module.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.bean.sound.entity.Record;

import java.util.List;

/**
 * 播放详情页中主播最新声音的宫格：封面和名称
 */
public class PlayInfoAdapter extends BaseAdapter {
	private Context context;
	private List<Record> records;

	public PlayInfoAdapter(Context context, List<Record> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_play_info, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.playinfo_item_img);
			holder.titleText = (TextView) convertView.findViewById(R.id.playinfo_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String imageUrl = AppPaths.FILE_SERVER_URL + records.get(position).getImage();
		Glide.with(context).load(imageUrl).placeholder(R.drawable.default_img_null).into(holder.imageView);
		holder.titleText.setText(records.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		public ImageView imageView;
		public TextView titleText;
	}
}
