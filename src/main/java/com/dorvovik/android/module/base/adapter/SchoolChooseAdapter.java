package com.dorvovik.android.module.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvovik.android.R;
import com.dorvovik.android.bean.user.entity.School;

import java.util.List;

/**
 * 选择院校列表：院校名称
 */
public class SchoolChooseAdapter extends BaseAdapter {
	private Context context;
	private List<School> schools;

	public SchoolChooseAdapter(Context context, List<School> schools) {
		this.context = context;
		this.schools = schools;
	}

	@Override
	public int getCount() {
		return schools != null ? schools.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return schools.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_choose_school, null);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.list_item_choose_school_textView);
		nameText.setText(schools.get(position).getName());
		return convertView;
	}
}
