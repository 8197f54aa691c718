/*
 * Shows a list of Express entries, one row per entry with its content and submit time. getView
 * follows the view-holder pattern: a recycled row keeps its holder in its tag, so only new rows
 * are inflated and searched for their two text views.
 */
package com.dorvovik.android.module.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvovik.android.R;
import com.dorvovik.android.bean.park.Express;

import java.util.List;

public class ExpressListAdapter extends BaseAdapter {

	/**
	 * Held by reference, so changes to the list show only after notifyDataSetChanged.
	 */
	private List<Express> expressList;
	private Context context;
	
	public ExpressListAdapter(List<Express> expressList, Context context) {
		super();
		this.expressList = expressList;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return expressList.size();
	}

	@Override
	public Object getItem(int position) {
		return expressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpressListHolder holder;
		if(convertView == null) {
			holder = new ExpressListHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_express_list, null);
			holder.contentText = (TextView) convertView.findViewById(R.id.express_list_content);
			holder.timeText = (TextView) convertView.findViewById(R.id.express_list_time);
			convertView.setTag(holder);
		}else {
			holder = (ExpressListHolder)convertView.getTag();
		}
		// Concatenating with an empty string turns a null value into the text null instead of
		// throwing.
		holder.contentText.setText(expressList.get(position).getContent() + "");
		holder.timeText.setText(expressList.get(position).getSubmitTime() + "");
		return convertView;
	}

	private class ExpressListHolder {
		TextView contentText;
		TextView timeText;
	}
	
}
