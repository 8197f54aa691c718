/*
 * Lists sound records, each row showing the name, submit time, love count, cover image and a
 * review status label. Rows are recycled through a ViewHolder stored in the view's tag, and every
 * bind rewrites the fields from soundList at that position. The list must not be null, because
 * getCount reads its size directly.
 */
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
import com.dorvovik.android.bean.sound.entity.Sound;

import java.util.List;

public class RadioStoryAdapter extends BaseAdapter {
	private List<Sound> soundList;
	private Context context;

	public RadioStoryAdapter(Context context, List<Sound> soundList) {
		this.soundList = soundList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return soundList.size();
	}

	@Override
	public Object getItem(int position) {
		return soundList.get(position);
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
					R.layout.listview_item_radiohome_story, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.item_storylist_title);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.item_storylist_time);
			holder.countText = (TextView) convertView
					.findViewById(R.id.item_storylist_numb);
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.item_storylist_img);
			holder.stateText = (TextView) convertView
					.findViewById(R.id.item_storylist_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleText.setText(soundList.get(position).getName());
		holder.timeText.setText(soundList.get(position).getSubmitTime());
		// Appending "" turns the count into text, so it is displayed as a number rather than taken
		// for a resource id.
		holder.countText.setText(soundList.get(position).getLoveCount() + "");
		// The cover path is appended to the file server base URL, and Glide crops it to fill the
		// ImageView.
		String image = AppPaths.FILE_SERVER_URL
				+ soundList.get(position).getImage();

		Glide.with(context).load(image).centerCrop()
				.placeholder(R.drawable.default_img_null).crossFade()
				.into(holder.coverImage);

		// Status 0, 1 and 2 map to three labels: pending review, passed review and rejected. Any
		// other value leaves the label from the row's previous bind.
		if (soundList.get(position).getStatus() == 0) {
			holder.stateText.setText("待审核");
		} else if (1 == soundList.get(position).getStatus()) {
			holder.stateText.setText("通过审核");
		} else if (2 == soundList.get(position).getStatus()) {
			holder.stateText.setText("审核不通过");
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView titleText;
		TextView timeText;
		TextView countText;
		TextView stateText;
		ImageView coverImage;
	}
}
