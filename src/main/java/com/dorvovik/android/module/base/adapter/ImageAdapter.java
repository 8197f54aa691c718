package com.dorvovik.android.module.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.bean.user.entity.Image;
import com.dorvovik.android.module.anchor.SetImageActivity;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	private List<Image> images;
	private SetImageActivity activity;
	/** The position picked last, or -1. */
	private int selected = -1;

	public ImageAdapter(SetImageActivity activity, List<Image> images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
		if (convertView == null) {
			holder = new ImageViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.listview_item_radiohome_image, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.list_item_layout);
			holder.checkImage = (ImageView) convertView.findViewById(R.id.list_item_imagecheck);
			holder.image = (ImageView) convertView.findViewById(R.id.list_item_imageview);
			// The container is the row's root and its plain tag holds the position, so the holder is
			// kept under a key.
			convertView.setTag(R.id.list_item_layout, holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag(R.id.list_item_layout);
		}
		String imageUrl = AppPaths.FILE_SERVER_URL + images.get(position).getImage();
		Glide.with(activity).load(imageUrl).centerCrop().placeholder(R.drawable.default_img_null).crossFade().into(holder.image);
		// A recycled row shows the mark of the position it now holds.
		holder.checkImage.setImageResource(position == selected ? R.drawable.btn_choose_selected : R.drawable.btn_choose_normal);
		// 可通过tag获取指定的item
		holder.container.setTag(position);
		// A final copy so the click listener can reach this row's views.
		final ImageViewHolder clickHolder = holder;
		// 可通过tag获取指定的item
		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = (Integer) v.getTag();
				// This row takes the mark; redrawing the rows clears it from the one picked before.
				selected = position;
				clickHolder.checkImage.setImageResource(R.drawable.btn_choose_selected);
				notifyDataSetChanged();
				// The activity gets the position read from the tag.
				activity.selectImage(position);
			}
		});

		return convertView;
	}

	public static class ImageViewHolder {
		private LinearLayout container;
		private ImageView checkImage;
		private ImageView image;
	}
}
