package com.dorvovik.android.module.base.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvovik.android.bean.base.keyword;

import java.util.List;

/**
 * 搜索页的热门关键词
 */
public class KeywordAdapter extends BaseAdapter {
	private Context context;
	private List<keyword> keywords;

	public KeywordAdapter(Context context, List<keyword> keywords) {
		this.context = context;
		this.keywords = keywords;
	}

	@Override
	public int getCount() {
		return keywords != null ? keywords.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(0, 20, 0, 20);
		}
		textView.setText(keywords.get(position).getName());
		return textView;
	}
}
