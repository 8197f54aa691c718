/*
 * Shows search entries as rows with an icon loaded from the file server and a line of text.
 * removeItem deletes the entry from the caller's own list and redraws.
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
import com.dorvovik.android.bean.base.Search;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
	private List<Search> searches;
	private Context context;

	public SearchAdapter(List<Search> list, Context ctx) {
		this.searches = list;
		this.context = ctx;
	}

	@Override
	public int getCount() {
		return searches.size();
	}

	@Override
	public Object getItem(int position) {
		return searches.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 删除列表项
	 */
	public void removeItem(int position) {
		// Later indexes shift down by one; an index out of range throws.
		searches.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder holder = null;
		// A recycled row brings back its holder; only a fresh row is inflated.
		if (convertView != null) {
			holder = (SearchViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_searchlist, null);
			holder = new SearchViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.item_searchlist_title1);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_searchlist_img);
			convertView.setTag(holder);
		}
		String iconUrl = AppPaths.FILE_SERVER_URL + searches.get(position).getIconPath();
		// Glide ties the request to the image view, so rebinding a recycled row replaces that
		// view's earlier request.
		Glide.with(context).load(iconUrl).into(holder.icon);
		holder.title.setText(searches.get(position).getText());
		return convertView;
	}

	private class SearchViewHolder {
		TextView title;
		ImageView icon;
	}
}
