/*
 * Adapter for a list of SiteBean rows, each showing an icon and a title. Clicks on the title or on
 * the whole row container open the site through a ShowMoreClickListener. The list is fixed at
 * construction, as there is no setter.
 */
package com.oblefen.llsla.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.llsla.R;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.widget.RemoteImageView;

import java.util.ArrayList;

public final class ShowMoreAdapter extends BaseAdapter {
    private ArrayList items;

    private Context context;
    
    /**
     * Leaves items and context null, which gives zero rows.
     */
    public ShowMoreAdapter() {
    }
    
    public ShowMoreAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
    }
    
    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns null when there is no list; an index past the end throws from ArrayList.
        return items != null ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ShowMoreViewHolder holder;
        // Views are found once per inflated row and kept in a holder on the tag.
        if (convertView == null) {
            holder = new ShowMoreViewHolder();
            
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_show_more_list_item, null);
            
            holder.icon = (RemoteImageView) convertView.findViewById(R.id.show_more_list_item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.show_more_list_item_title);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.show_more_list_item_rel);
            convertView.setTag(holder);
        } else {
            holder = (ShowMoreViewHolder) convertView.getTag();
        }
        
        SiteBean item = (SiteBean) items.get(position);
        
        // A recycled row drops the image it had before when the new item has no icon.
        if(item.getIcon() != null) {
            holder.icon.loadImage(item.getIcon());
        } else {
            holder.icon.setImageDrawable(null);
        }
        
        holder.title.setText(item.getTitle());
        // Both the title and the container get a listener for the current item, so a tap anywhere
        // on the row opens it, and a recycled row opens the item it now shows.
        holder.title.setOnClickListener(new ShowMoreClickListener(this, item));
        holder.container.setOnClickListener(new ShowMoreClickListener(this, item));
        
        return convertView;
    }
}
