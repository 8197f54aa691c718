/*
 * Lists persons and shows a letter header above the first person of each letter. Headers come from
 * the SectionIndexer pair. A row's section is the char code of the first character of its sort
 * letters. A row is a header when it is the first index whose uppercased first character equals
 * that code. Only the first match in the whole list gets a header, so the list is expected to be
 * ordered by letter.
 */
package com.dorvovik.android.module.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorvovik.android.R;
import com.dorvovik.android.bean.test.Person;

import java.util.List;

/**
 * 排序适配器
 * 
 */
public class PersonAdapter extends BaseAdapter implements SectionIndexer {
	private List<Person> persons = null;
	private Context context;

	public PersonAdapter(Context context, List<Person> persons) {
		this.context = context;
		this.persons = persons;
	}

	/**
	 * Replaces the list reference and redraws.
	 */
	public void updatePersons(List<Person> persons) {
		this.persons = persons;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Person person = persons.get(position);
		final PersonViewHolder holder;
		if (convertView == null) {
			holder = new PersonViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_personlist, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(holder);
		} else {
			holder = (PersonViewHolder) convertView.getTag();
		}
		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为此项为标题项
		if (position == getPositionForSection(section)) {
			// For example, with sort letters A, A, B, rows 0 and 2 show the headers "A" and "B",
			// and row 1 hides its catalog.
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(person.getSortLetters());
		} else {
			// The header must be hidden explicitly because rows are recycled; GONE also collapses
			// the space it took.
			holder.catalog.setVisibility(View.GONE);
		}
		holder.title.setText(this.persons.get(position).getName());
		return convertView;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char value itself, e.g. 'B' gives 66; empty sort letters would throw.
		return persons.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// A linear scan on each call; returns -1 when no person's first letter matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = persons.get(i).getSortLetters().toUpperCase();
			char firstChar = sortStr.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 */
	private String getInitial(String str) {
		// Trims the string, then uppercases its first character; e.g. " b" gives "B" and "3x"
		// gives "#". A blank string throws.
		String initial = str.trim().substring(0, 1).toUpperCase();
		if (initial.matches("[A-Z]")) {
			return initial;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	static final class PersonViewHolder {
		TextView catalog;// 联系人分类字母
		TextView title;
	}
}
