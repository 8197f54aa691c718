/*
 * Shows NoticeObject entries as rows of title, time and content, recycled through a holder kept in
 * the view tag. Only the three texts are set on each bind; no images load and no click handlers
 * are attached.
 */
package com.dorvovik.android.module.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovik.android.R;
import com.dorvovik.android.bean.userinfo.NoticeObject;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {

	private Context context;
	private List<NoticeObject> items;

	public NoticeListAdapter(Context context, List<NoticeObject> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		NoticeViewHolder holder;
		if(null == view){
			holder = new NoticeViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.listview_item_information_notice, null);
			holder.avatar = (ImageView) view.findViewById(R.id.lv_notice_headimage);
			holder.titleText = (TextView) view.findViewById(R.id.lv_notice_titletext);
			holder.timeText = (TextView) view.findViewById(R.id.lv_notice_time);
			holder.contentText = (TextView) view.findViewById(R.id.lv_notice_content);
			view.setTag(holder);
		}else{
			holder = (NoticeViewHolder) view.getTag();

		}
		// All three texts are overwritten on each bind, so a recycled row keeps nothing from its
		// former notice.
		holder.titleText.setText(items.get(position).getTitletext());
		holder.timeText.setText(items.get(position).getTime());
		holder.contentText.setText(items.get(position).getContent());

		return view;
	}

	private static class NoticeViewHolder {

		ImageView avatar;
		TextView titleText;
		TextView contentText;
		TextView timeText;

	}
}
