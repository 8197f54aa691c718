/*
 * Supplies a sectioned list with pinned headers, where each section is a Group headed by its title
 * and each item is a People shown by name. groups and children are parallel lists: children.get(s)
 * holds the rows of section s. updateData swaps both references and redraws. The adapter keeps the
 * lists it is given rather than copies, so changes made to them in place show up on the next
 * redraw.
 */
package com.dorvovik.android.module.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvovik.android.R;
import com.dorvovik.android.bean.test.Group;
import com.dorvovik.android.bean.test.People;
import com.dorvovik.tools.za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupedPeopleAdapter extends SectionedBaseAdapter {
	private ArrayList<Group> groups;
	private ArrayList<List<People>> children;

	public GroupedPeopleAdapter(ArrayList<Group> groups,
			ArrayList<List<People>> children) {
		this.groups = groups;
		this.children = children;
	}

	public void updateData(ArrayList<Group> groups,
			ArrayList<List<People>> children) {
		this.groups = groups;
		this.children = children;
		// Both references are replaced before the single notify, so the redraw reads a matching
		// pair.
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int section, int position) {
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		return groups.size();
	}

	@Override
	public int getCountForSection(int section) {
		// Throws if children has fewer entries than groups.
		return children.get(section).size();
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		LinearLayout layout = null;
		// Rows are reused without a holder; the cast assumes the layout's root is a LinearLayout.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(
					R.layout.listview_item_schoolpeople, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		// The text view is looked up again on every bind, since no holder is kept.
		TextView textView = (TextView) layout
				.findViewById(R.id.item_schoolpeople_title1);
		textView.setText(children.get(section).get(position).getName());
		return layout;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		LinearLayout layout = null;
		// Header views recycle separately from item rows and are rebound with the section's title
		// each time.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(
					R.layout.listview_item_schoolpeople_group, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		((TextView) layout.findViewById(R.id.schoolpeople_group_text))
				.setText(groups.get(section).getTitle());
		return layout;
	}

}
