/*
 * Shows Record rows with a cover loaded from the file server, the record's name and its play
 * count. Inflated views are reused through a holder kept in each view's tag.
 */
package com.dorvovik.android.module.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.bean.sound.entity.Record;

import java.util.List;

public class RecordAdapter extends BaseAdapter {
   
    private List<Record> records;
    private boolean showCover = true;
    private Context context;
    /**
     * Reassigned on every getView call, so it holds the holder of the row bound last.
     */
    private ShowViewHolder holder;
    public RecordAdapter(Context ctx, List<Record> records) {
        this.records = records;
        this.context = ctx;
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty.
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and has its views looked up; a recycled row brings its
        // holder back from its tag.
        if (convertView == null) {
        	holder = new ShowViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_radio_show,null);
            holder.cover = (ImageView) convertView.findViewById(R.id.item_radiolist_img);
    	    holder.title = (TextView) convertView.findViewById(R.id.item_radiolist_title1);
    	    holder.count = (TextView) convertView.findViewById(R.id.item_radiolist_num);
    	    convertView.setTag(holder);
        }else{
        	holder = (ShowViewHolder) convertView.getTag();
        }
        holder.title.setText(records.get(position).getName());
        // String.valueOf writes the count as plain digits with no grouping, e.g. 1200 shows as
        // "1200".
        holder.count.setText(String.valueOf(records.get(position).getPlayCount()));
        // The stored image path is appended to the server base URL; a null path would add the text
        // "null".
        String imageUrl = AppPaths.FILE_SERVER_URL + records.get(position).getImage();
	    Glide.with(context).load(imageUrl).placeholder(R.drawable.default_img_null).into(holder.cover);
        return convertView;
    }
    
    private static class ShowViewHolder{
    	TextView title;
    	TextView count;
    	ImageView cover;
    }
}
