/*
 * Lists the user's collections. Each row shows the record's image, the owner's nickname, the
 * record name and a delete icon. The data sits in nested objects: collection, then its record
 * object, then that object's record. Tapping the icon passes the collection's recordid and row
 * position to the activity's deleteCollection; the list itself is not changed here. The position
 * is carried in the icon's tag, rewritten on each bind, so a recycled icon refers to its current
 * row.
 */
package com.dorvovik.android.module.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.bean.userinfo.CollectionObject;
import com.dorvovik.android.module.userinfo.UserCollectionActivity;

import java.util.List;

public class UserCollectionAdapter extends BaseAdapter {
	private List<CollectionObject> collectionList;
	private UserCollectionActivity activity;

	public UserCollectionAdapter(List<CollectionObject> collectionList,
			UserCollectionActivity activity) {
		this.collectionList = collectionList;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The list must not be null, because its size is read directly.
		return collectionList.size();
	}

	@Override
	public Object getItem(int position) {
		return collectionList.get(position);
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
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.listview_item_collection, null);
			holder.handerImage = (ImageView) convertView
					.findViewById(R.id.lv_collection_hander);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.lv_collection_name);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.lv_collection_title);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.lv_collection_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image path belongs to the nested record and is appended to the file server base URL.
		String imageUrl = AppPaths.FILE_SERVER_URL
				+ collectionList.get(position).getRecordObject().getRecord()
						.getImage();
		Glide.with(activity).load(imageUrl)
				.placeholder(R.drawable.default_img_null).into(holder.handerImage);
		// The nickname comes from the record object, while the title is the name of its record.
		holder.nameText.setText(collectionList.get(position).getRecordObject()
				.getNickname());
		holder.titleText.setText(collectionList.get(position).getRecordObject()
				.getRecord().getName());
		// The tag is rewritten and the listener replaced on each bind, so a recycled icon always
		// reports its current row.
		holder.iconImage.setTag(position);
		holder.iconImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity gets both the record id and the position; it is responsible for any
				// change to the list and any refresh.
				activity.deleteCollection(
						collectionList.get((Integer) v.getTag())
								.getRecordid(), (Integer) v.getTag());
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView handerImage;
		TextView nameText;
		TextView titleText;
		ImageView iconImage;
	}

}
