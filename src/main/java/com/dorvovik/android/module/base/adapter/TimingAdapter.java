/*
 * Presents a list of timer durations in minutes with a selection mark, keeping at most one entry's
 * state true. Tapping either the check image or the whole row clears every state, marks the tapped
 * entry, and refreshes through the activity's adapter field. It then calls startTimer with that
 * position. The position travels in each view's tag, because the listeners are set again on every
 * bind.
 */
package com.dorvovik.android.module.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvovik.android.R;
import com.dorvovik.android.bean.base.TimingObejct;
import com.dorvovik.android.module.set.TimingActivity;

import java.util.List;

public class TimingAdapter extends BaseAdapter {
	private TimingActivity activity;
	List<TimingObejct> timingList;

	public TimingAdapter(TimingActivity activity, List<TimingObejct> timingList) {
		this.activity = activity;
		this.timingList = timingList;
	}

	@Override
	public int getCount() {
		return timingList.size();
	}

	@Override
	public Object getItem(int position) {
		return timingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.listview_item_timing, null);
			holder.timingText = (TextView) convertView
					.findViewById(R.id.listview_timing_text);
			holder.choiceImage = (ImageView) convertView
					.findViewById(R.id.listview_timing_choise);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.listiew_timing_layout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The tag carries this row's position to the click handler, since a recycled image may
		// have served another row.
		holder.choiceImage.setTag(position);

		if (timingList.get(position).getState()) {
			holder.choiceImage.setImageResource(R.drawable.btn_choose_selected);
		} else {
			holder.choiceImage.setImageResource(R.drawable.btn_choose_normal);
		}

		// The duration is shown with the minutes suffix; for example, 30 shows as "30分钟".
		holder.timingText.setText(timingList.get(position).getTime() + "分钟");
		holder.choiceImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing every state first makes the choice exclusive. Tapping index 2 of four
				// entries leaves only index 2 true before startTimer(2) is called.
				int positon = (Integer) v.getTag();
				for (int i = 0; i < timingList.size(); i++) {
					timingList.get(i).setState(false);
				}
				timingList.get(positon).setState(true);
				// The list is refreshed through the activity's adapter field, so every mark is
				// redrawn.
				activity.adapter.notifyDataSetChanged();
				activity.startTimer(positon);
			}
		});
		holder.itemLayout.setTag(position);
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int positon = (Integer) v.getTag();
				for (int i = 0; i < timingList.size(); i++) {
					timingList.get(i).setState(false);
				}
				// Every state was cleared just above, so this test always finds false and the
				// tapped entry is set true, the same outcome as tapping the image.
				if (timingList.get((Integer) v.getTag()).getState()) {
					timingList.get((Integer) v.getTag()).setState(false);
				} else {
					timingList.get((Integer) v.getTag()).setState(true);
				}
				activity.adapter.notifyDataSetChanged();
				System.out.println("-----------" + positon);
				activity.startTimer(positon);
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		TextView timingText;
		ImageView choiceImage;
		LinearLayout itemLayout;
	}
}
