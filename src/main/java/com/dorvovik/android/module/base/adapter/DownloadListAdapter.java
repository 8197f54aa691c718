/*
 * Feeds an expandable list in which each group is a Special, shown with its image, its name and a
 * count of its downloads. Each child is one DownloadInfo, shown by the name of its record. The two
 * lists passed in run in parallel: downloads.get(i) holds the children of specials.get(i). A
 * group's delete button asks the DownloadManager singleton to remove each download whose album id
 * equals that Special's id, then calls the owning activity's refreshPages.
 */
package com.dorvovik.android.module.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.download.DownloadManager;
import com.dorvovik.android.bean.down.DownloadInfo;
import com.dorvovik.android.bean.sound.entity.Special;
import com.dorvovik.android.common.view.TasksCompletedView;
import com.dorvovik.android.module.down.DownLoadListActivity;

import java.util.List;

import org.xutils.ex.DbException;

public class DownloadListAdapter extends BaseExpandableListAdapter {

	private List<Special> specials;

	/**
	 * Indexed by group position; each inner list holds the children of the Special at the same
	 * index.
	 */
	private List<List<DownloadInfo>> downloads;
	private Context context;
	private DownLoadListActivity activity;

	public DownloadListAdapter(DownLoadListActivity activity, Context context,
			List<Special> specials, List<List<DownloadInfo>> list_child) {
		this.activity = activity;
		this.context = context;
		this.specials = specials;
		this.downloads = list_child;
	}

	@Override
	public int getGroupCount() {
		return specials.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if the outer list has no entry for this group, so it must be at least as long as
		// specials.
		return downloads.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return specials.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return downloads.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so an id follows a row's place in the list, not its content.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupHolder = null;
		// Only a fresh row is inflated and has its views looked up; a recycled row gets its holder
		// back from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_down_album_one, null);
			groupHolder = new GroupViewHolder();
			groupHolder.image = (ImageView) convertView.findViewById(R.id.lv_download_album_img);
			groupHolder.title = (TextView) convertView.findViewById(R.id.lv_download_album_title);
			groupHolder.count = (TextView) convertView.findViewById(R.id.lv_download_album_numb);
			groupHolder.deleteButton = (ImageView) convertView.findViewById(R.id.lv_download_album_del);
			convertView.setTag(groupHolder);
		} else {
			// 缓存
			groupHolder = (GroupViewHolder) convertView.getTag();
		}
		String imageUrl = specials.get(groupPosition).getImage();
		// The image value is loaded as it stands, with no server prefix; the placeholder shows
		// until the image loads.
		Glide.with(context).load(imageUrl).centerCrop().placeholder(R.drawable.default_img_null).crossFade().into(groupHolder.image);
		groupHolder.title.setText(specials.get(groupPosition).getName());
		// The count is the size of this group's child list, e.g. three downloads show as "3个声音".
		groupHolder.count.setText(getChildrenCount(groupPosition)+"个声音");
		// A new listener is set on every bind, so a recycled row's button acts on the group it
		// shows now.
		groupHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				long specialId =specials.get(groupPosition).getId();
				// Matches against the manager's full download list, not this group's children,
				// using the album id.
				List<DownloadInfo> infos = DownloadManager.getInstance().getDownloads();
				for (int i=0;i<infos.size();i++) {
					if(infos.get(i).getAlbumId() == specialId){
						try {
							DownloadManager.getInstance().removeDownload(infos.get(i));
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				}
				activity.refreshPages();
			}
		});
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_down_album_two, null);
			childHolder = new ChildViewHolder();
			childHolder.title = (TextView) convertView.findViewById(R.id.lv_download_texttile);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}
		
		// Only the title is bound; a null record here would throw.
		childHolder.title.setText(downloads.get(groupPosition).get(childPosition).getRecord().getName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class GroupViewHolder {
		public ImageView image;
		public TextView title;
		public TextView count;
		public ImageView deleteButton;
	}
	
	class ChildViewHolder {
		public ImageView image;
		public TextView title;
		TasksCompletedView progress;
	}

}
