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
import com.dorvovik.android.bean.base.BaseSound;

import java.util.List;

/**
 * 首页栏目宫格（官方电台、大学声、故事）：图片、标题和副标题
 */
public class MainHomeGridAdapter extends BaseAdapter {
	private Context context;
	private List<BaseSound> sounds;

	public MainHomeGridAdapter(Context context, List<BaseSound> sounds) {
		this.context = context;
		this.sounds = sounds;
	}

	@Override
	public int getCount() {
		return sounds != null ? sounds.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return sounds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_main_home, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.main_grid_image);
			holder.titleText = (TextView) convertView.findViewById(R.id.main_grid_title1);
			holder.nameText = (TextView) convertView.findViewById(R.id.main_grid_title2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String imageUrl = AppPaths.FILE_SERVER_URL + sounds.get(position).getImage();
		Glide.with(context).load(imageUrl).placeholder(R.drawable.default_img_null).into(holder.imageView);
		holder.titleText.setText(sounds.get(position).getTitle());
		holder.nameText.setText(sounds.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		public ImageView imageView;
		public TextView titleText;
		public TextView nameText;
	}
}
