/*
 * A ListView that draws a copy of the current section's header over its top rows. Each scroll
 * callback finds the first visible adapter position, fetches and lays out that section's header
 * view, and works out how far the next header pushes it up. dispatchDraw then paints it above the
 * rows.
 */
package com.dorvovik.tools.za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 组头固定在顶部的列表：顶部总是画出当前第一行所在组的组头，下一组的组头到达时把它顶上去。适配器须是 SectionedBaseAdapter；
 * addHeaderView 加的列表头不属于任何组。
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	private SectionedBaseAdapter adapter;

	private View pinnedHeader;

	private boolean pinnedHeaderShown;

	private float headerOffset;

	public PinnedHeaderListView(Context context) {
		super(context);
		// The list listens to its own scrolling; setting another scroll listener later would
		// replace this one and stop the header updates.
		setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = (SectionedBaseAdapter) adapter;
		super.setAdapter(adapter);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int first = firstVisibleItem - getHeaderViewsCount();
		// False while a list header view is the first visible row or before an adapter is set, so
		// nothing is pinned then.
		pinnedHeaderShown = adapter != null && first >= 0 && first < adapter.getCount();
		if (!pinnedHeaderShown) {
			return;
		}
		// The previous pinned view is passed back as convertView so that the adapter can reuse it.
		pinnedHeader = adapter.getSectionHeaderView(adapter.getSectionForPosition(first), pinnedHeader, this);
		pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// This view is not a child of the list, so it is measured and laid out by hand at the
		// list's full width.
		pinnedHeader.layout(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
		headerOffset = 0;
		View next = getChildAt(1);
		if (first + 1 < adapter.getCount() && adapter.isSectionHeader(first + 1) && next != null
				&& next.getTop() < pinnedHeader.getMeasuredHeight()) {
			// E.g. a 40px header and a next header at top 30 give -10, pushing the pinned one
			// partly off the top.
			headerOffset = next.getTop() - pinnedHeader.getMeasuredHeight();
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeaderShown) {
			canvas.save();
			canvas.translate(0, headerOffset);
			// Drawn after the rows so that it covers them, and clipped to its own height.
			canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
			pinnedHeader.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * 把列表位置换算成组和组内位置：点组头调 onSectionClick，点组内一行调 onItemClick；点列表头时都不调
	 */
	public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
			PinnedHeaderListView listView = (PinnedHeaderListView) parent;
			int position = rawPosition - listView.getHeaderViewsCount();
			if (position < 0) {
				return;
			}
			int section = listView.adapter.getSectionForPosition(position);
			int inSection = listView.adapter.getPositionInSectionForPosition(position);
			if (inSection == -1) {
				onSectionClick(parent, view, section, id);
			} else {
				onItemClick(parent, view, section, inSection, id);
			}
		}

		public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

		public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
	}
}
