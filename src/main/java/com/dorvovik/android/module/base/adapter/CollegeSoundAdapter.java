/*
 * Fills a grid with special entries, each cell showing an image loaded by Glide from the file
 * server and the entry's title. Cells are recycled through a ViewHolder stored in the view's tag.
 * The adapter's holder field only points at whichever cell was bound most recently.
 */
package com.dorvovik.android.module.base.adapter;

import android.annotation.SuppressLint;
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
import com.dorvovik.android.bean.base.BaseSpecial;

import java.util.List;

public class CollegeSoundAdapter extends BaseAdapter {
	private Context context;
	private List<BaseSpecial> specials;
	/**
	 * Reassigned on every getView call, so it is meaningful only during that call.
	 */
	private ViewHolder holder;

	public CollegeSoundAdapter(Context context, List<BaseSpecial> specials) {
		this.specials = specials;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells, so the grid is empty rather than failing.
		return specials != null ? specials.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// A new cell is inflated and its three child views are looked up once. The holder goes
		// into the tag so recycled cells skip the lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_collegesound, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.item_type);
			holder.titleText = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image field is a path relative to the file server base URL.
		String imageUrl = AppPaths.FILE_SERVER_URL + specials.get(position).getImage();

		// bg_defult is shown while the image loads.
		Glide.with(context).load(imageUrl).placeholder(R.drawable.bg_defult).into(holder.imageView);

		holder.titleText.setText(specials.get(position).getTitle());
		return convertView;
	}

	class ViewHolder {
		private ImageView imageView;
		private ImageView typeIcon;
		private TextView titleText;
	}
}
