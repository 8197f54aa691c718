/*
 * Binds posters to rows that hold a ScaleImageView and a title. On each bind, the image view's
 * width and height are set from the poster before the shared ImageFetcher loads the file server
 * URL joined with the poster's image path. The fetcher is set up once in the constructor, with a
 * loading image and early exit turned off.
 */
package com.dorvovik.android.module.base.adapter;

import PinterestLikeAdapterView.com.dodowaterfall.widget.ScaleImageView;
import PinterestLikeAdapterView.com.example.android.bitmapfun.util.ImageFetcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.bean.poster.Poster;

import java.util.List;

public class PosterAdapter extends BaseAdapter {
	// 获取上下文
	private Context context;
	// 装载item的项
	private List<Poster> posters;
	private ImageFetcher imageFetcher;

	public PosterAdapter(Context context, List<Poster> posters) {
		this.context = context;
		this.posters = posters;
		// One fetcher is built for each adapter and shared by all of its rows.
		imageFetcher = new ImageFetcher(context, 240);
		imageFetcher.setLoadingImage(R.drawable.default_img_null);
		// 设置显示的时候是否忽略请求
		imageFetcher.setExitTasksEarly(false);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Poster poster = posters.get(position);// 每一个图片位置
		// Only a new row gets a holder; the tag is read back below for both new and recycled rows.
		if (convertView == null) {
			PosterAdapter.PosterViewHolder posterViewHolder = new PosterAdapter.PosterViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_poster, null);
			posterViewHolder.image = (ScaleImageView) convertView.findViewById(R.id.news_pic);
			posterViewHolder.title = (TextView) convertView.findViewById(R.id.news_title);
			convertView.setTag(posterViewHolder);
		}

		// The holder is read from the tag on every pass, so both branches use the same code below.
		PosterViewHolder posterViewHolder = (PosterViewHolder) convertView.getTag();
		// Sizes are set on every bind because a recycled view may carry another poster's
		// dimensions.
		posterViewHolder.image.setImageWidth(poster.getWidth());
		posterViewHolder.image.setImageHeight(poster.getHeight());
		posterViewHolder.title.setText(poster.getTitle());
		// 加载图片
		imageFetcher.loadImage(AppPaths.FILE_SERVER_URL + poster.getImage(), posterViewHolder.image);
		return convertView;
	}

	@Override
	public int getCount() {
		return posters.size();
	}

	@Override
	public Object getItem(int position) {
		return posters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class PosterViewHolder {
		ScaleImageView image;
		TextView title;
		TextView subtitle;
	}
}
