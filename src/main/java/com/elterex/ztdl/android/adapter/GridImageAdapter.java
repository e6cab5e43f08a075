/*
 * Feeds a grid of image cells from a list of URL strings, loading each through Glide and adding
 * one trailing add-photo cell while the list holds fewer than three entries. getCount decides
 * whether that extra cell exists, and getView draws it for any position past the list's end.
 */
package com.elterex.ztdl.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elterex.ztdl.android.R;

import java.util.List;

public class GridImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    private LayoutInflater inflater;

    public GridImageAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Counting starts at one for the add cell. With 2 URLs the count is 3 and the add cell
        // shows. With 3 URLs the count is 4, so the branch below returns 3 and the add cell is
        // gone. A null list gives 1, only the add cell.
        int count = 1;
        if (items != null) {
            count += items.size();
        }
        if (count > 3)
            return items.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call; parent supplies layout params, but the cell is
        // not attached to it.
        convertView = inflater.inflate(R.layout.layout_grid_item, parent, false);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.pic_iv);

        // Positions at or past the list's end, or any position when the list is null, draw the
        // add-photo drawable instead of loading a URL.
        if (items != null && position < items.size()) {
            String url = items.get(position);
            com.bumptech.glide.Glide.with(context).load(url).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.add_photo_normal);
        }
        return convertView;
    }

}
