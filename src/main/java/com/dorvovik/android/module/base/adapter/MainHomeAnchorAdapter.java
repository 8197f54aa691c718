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
 * 首页“本周人气主播”宫格：头像和昵称
 */
public class MainHomeAnchorAdapter extends BaseAdapter {
	private Context context;
	private List<BaseSound> sounds;

	public MainHomeAnchorAdapter(Context context, List<BaseSound> sounds) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_main_home_anchor, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.main_grid_anchor_name);
			holder.imageView = (ImageView) convertView.findViewById(R.id.main_grid_anchor_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameText.setText(sounds.get(position).getTitle());
		String imageUrl = AppPaths.FILE_SERVER_URL + sounds.get(position).getImage();
		Glide.with(context).load(imageUrl).placeholder(R.drawable.default_img_null).into(holder.imageView);
		return convertView;
	}

	class ViewHolder {
		public TextView nameText;
		public ImageView imageView;
	}
}
