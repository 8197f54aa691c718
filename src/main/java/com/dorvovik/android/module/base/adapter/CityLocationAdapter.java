package com.dorvovik.android.module.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvovik.android.R;
import com.dorvovik.android.bean.base.CityLocationEntity;

import java.util.List;

/**
 * 城市列表适配器，每个首字母的第一行显示字母标题
 */
public class CityLocationAdapter extends BaseAdapter {
	private List<CityLocationEntity> entities;
	private Context context;

	public CityLocationAdapter(Context context, List<CityLocationEntity> entities) {
		this.context = context;
		this.entities = entities;
	}

	public List<CityLocationEntity> getEntities() {
		return entities;
	}

	public void setEntities(List<CityLocationEntity> entities) {
		this.entities = entities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities != null ? entities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_citylocation, null);
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CityLocationEntity entity = entities.get(position);
		// 该首字母的第一行显示字母标题
		if (position == getPositionForSection(entity.getSortLetters().charAt(0))) {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(entity.getSortLetters());
		} else {
			holder.catalog.setVisibility(View.GONE);
		}
		holder.title.setText(entity.getName());
		return convertView;
	}

	/**
	 * 首字母（字符值）对应的第一行位置，没有时返回-1
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (entities.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	static final class ViewHolder {
		TextView catalog;
		TextView title;
	}
}
