/*
 * Feeds a grid with one cell per anchor. Each cell shows the anchor's nickname and head image.
 * getView reuses a recycled cell through the ViewHolder kept in its tag, or inflates a new cell,
 * then fills it. The adapter keeps the caller's list itself, so later changes to that list appear
 * after notifyDataSetChanged.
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
import com.dorvovik.android.bean.user.entity.Anchor;

import java.util.List;

public class AnchorAdapter extends BaseAdapter {
	private Context context;
	private List<Anchor> anchors;

	private LayoutInflater inflater;

	public AnchorAdapter(Context context, List<Anchor> anchors) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.anchors = anchors;

	}

	@Override
	public int getCount() {
		// A null list counts as zero cells, so the grid is simply empty.
		return anchors != null ? anchors.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return anchors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a newly inflated cell pays for findViewById; later binds read the holder back from
		// the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview_item_main_home_anchor, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.main_grid_anchor_name);
			holder.imageView = (ImageView) convertView.findViewById(R.id.main_grid_anchor_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameText.setText(anchors.get(position).getNickname());

		// The head image field is a path on the file server, so it is appended to the base URL;
		// for example "a.jpg" becomes FILE_SERVER_URL followed by "a.jpg".
		String imageUrl = AppPaths.FILE_SERVER_URL + anchors.get(position).getHeadimage();

		// Glide shows the placeholder until the image arrives. Loading into the same ImageView
		// replaces any earlier request from a recycled cell.
		Glide.with(context).load(imageUrl).centerCrop()
				.placeholder(R.drawable.default_img_null).crossFade().into(holder.imageView);
		return convertView;
	}

	class ViewHolder {
		public TextView nameText;
		public ImageView imageView;
	}
}
