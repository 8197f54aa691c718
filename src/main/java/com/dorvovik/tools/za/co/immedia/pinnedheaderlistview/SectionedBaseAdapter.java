/*
 * Flattens sections into one list by giving each section a header row ahead of its items. Every
 * flat position is mapped back to a section and an in-section index by walking the section counts
 * from 0, and the base adapter methods hand off to the section-level abstract ones. Positions must
 * lie in [0, getCount()).
 */
package com.dorvovik.tools.za.co.immedia.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的适配器：每组先是一行组头，再是组内各行。例如两组各 2 行时，列表位置 0 和 3 是组头，位置 4 是第二组的第 0 行。
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

	private static final int TYPE_ITEM = 0;

	private static final int TYPE_HEADER = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		int count = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// The +1 is the section's header row; e.g. two sections of 2 rows each give 6.
			count += getCountForSection(i) + 1;
		}
		return count;
	}

	/**
	 * 组头位置返回 null
	 */
	@Override
	public Object getItem(int position) {
		int inSection = getPositionInSectionForPosition(position);
		return inSection == -1 ? null : getItem(getSectionForPosition(position), inSection);
	}

	@Override
	public long getItemId(int position) {
		int inSection = getPositionInSectionForPosition(position);
		return inSection == -1 ? 0 : getItemId(getSectionForPosition(position), inSection);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position);
		int inSection = getPositionInSectionForPosition(position);
		if (inSection == -1) {
			return getSectionHeaderView(section, convertView, parent);
		}
		return getItemView(section, inSection, convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		// Two types let the ListView recycle header views and item views separately, so each
		// convertView comes from the same kind of row.
		return 2;
	}

	public boolean isSectionHeader(int position) {
		return getPositionInSectionForPosition(position) == -1;
	}

	public int getSectionForPosition(int position) {
		int section = 0;
		int start = 0;
		while (position >= start + getCountForSection(section) + 1) {
			start += getCountForSection(section) + 1;
			section++;
		}
		return section;
	}

	/**
	 * 在组内的位置，组头为 -1
	 */
	public int getPositionInSectionForPosition(int position) {
		int start = 0;
		for (int section = 0;; section++) {
			int end = start + getCountForSection(section) + 1;
			if (position < end) {
				// E.g. with 2 rows per section and position 4: section 0 ends at 3 and section 1
				// spans 3 to 5, so 4 - 3 - 1 = 0; position 3 gives -1.
				return position - start - 1;
			}
			start = end;
		}
	}
}
