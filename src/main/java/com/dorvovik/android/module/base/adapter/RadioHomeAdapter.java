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
import com.dorvovik.android.bean.sound.entity.Special;

import java.util.List;

/**
 * 主播主页的专辑宫格：封面和专辑名
 */
public class RadioHomeAdapter extends BaseAdapter {
	private Context context;
	private List<Special> specials;

	public RadioHomeAdapter(Context context, List<Special> specials) {
		this.context = context;
		this.specials = specials;
	}

	@Override
	public int getCount() {
		return specials != null ? specials.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return specials.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_radiohome, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
			holder.titleText = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String imageUrl = AppPaths.FILE_SERVER_URL + specials.get(position).getImage();
		Glide.with(context).load(imageUrl).placeholder(R.drawable.default_img_null).into(holder.imageView);
		holder.titleText.setText(specials.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		public ImageView imageView;
		public TextView titleText;
	}
}
