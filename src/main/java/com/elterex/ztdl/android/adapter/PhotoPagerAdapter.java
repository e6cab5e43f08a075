package com.elterex.ztdl.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.photoview.PhotoView;
import com.elterex.ztdl.android.R;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> imageUrls;

    public PhotoPagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    // page count
    @Override
    public int getCount() {
        // A null list throws here, so the caller must supply a list.
        return imageUrls.size();
    }

    // creates the page view for the given position
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflateView(R.layout.view_pager_img);
        PhotoView imgIv = (PhotoView) view.findViewById(R.id.img_iv);

        // Images load asynchronously, so the page is added before its image arrives.
        com.bumptech.glide.Glide.with(context).load(imageUrls.get(position)).into(imgIv);

        container.addView(view);
        return view;
    }

    // removes the page view
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed in is the view returned by instantiateItem(container, position), which is why this
        // cast holds.
        container.removeView((View) object);
    }

    private View inflateView(int layout) {
        return LayoutInflater.from(context).inflate(layout, null, false);
    }

    // POSITION_NONE
    @Override
    public int getItemPosition(Object object) {
        // Returning -2 (POSITION_NONE) makes every page get rebuilt when the data changes.
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page keys are the views themselves.
        return view == object;
    }
}
