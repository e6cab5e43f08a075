/*
 * Lists sites by name with an approximate distance from the device position held in MyApplication.
 * setSites supplies the list, which addSites and clearSites then change in place; each of the
 * three redraws every row. Taps are forwarded with the tap-time adapter position to a listener of
 * BatteryListAdapter's type, and getSite maps that position back to a site.
 */
package com.elterex.ztdl.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.app.MyApplication;
import com.elterex.ztdl.android.bean.Site;
import com.elterex.ztdl.android.util.CoordinateConverter;

import java.util.List;

public class SearchSiteListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Reuses BatteryListAdapter's listener interface for taps on sites.
     */
    private BatteryListAdapter.OnItemClickListener listener;
    private List<Site> sites;


    public SearchSiteListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(BatteryListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public Site getSite(int position) {
        // Returns null when no list is set or the position is past the end.
        if (sites == null || sites.size() <= position) {
            return null;
        } else {
            return sites.get(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_site_item, parent,
                false);
        return new DebounceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DebounceViewHolder viewHolder = (DebounceViewHolder) holder;
        Site site = sites.get(position);
        viewHolder.tvSiteName.setText(site.sitename);

        // site location is stored as "latitude,longitude"
        if (MyApplication.wgs84LatLng != null && !TextUtils.isEmpty(site.location)) {
            // Splits the stored text on the comma and parses latitude and longitude. For example,
            // "31.2,121.5" gives 31.2 and 121.5. CoordinateConverter returns the distance already
            // as text, and it is wrapped in the fixed text shown.
            String distance = CoordinateConverter.distanceKm(MyApplication.wgs84LatLng.getLatitude(), MyApplication.wgs84LatLng.getLongitude(), Double.parseDouble(site.location.split(",")[0]), Double.parseDouble(site.location.split(",")[1]));
            viewHolder.tvSiteDistance.setText("约" + distance + "km");

        } else {
            // Without a device position or a site location, a fixed placeholder text is shown
            // instead of a distance.
            viewHolder.tvSiteDistance.setText("未知");
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
                if (listener != null) {
                    listener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return sites == null ? 0 : sites.size();
    }

    public void setSites(List<Site> sites) {
        // Keeps the given list object, which addSites and clearSites later change in place.
        this.sites = sites;
        notifyDataSetChanged();
    }

    public void addSites(List<Site> sites) {
        // Appends to the current list, so that list must accept additions. With no list set, the
        // new sites are dropped and only a redraw happens.
        if (this.sites != null) {
            this.sites.addAll(sites);
        }
        notifyDataSetChanged();
    }

    public void clearSites() {
        // Empties the list but keeps the same object set, so a later addSites still appends to it.
        if (this.sites != null) {
            this.sites.clear();
        }
        notifyDataSetChanged();
    }

    static class DebounceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_site_name)
        TextView tvSiteName;
        @BindView(R.id.tv_site_distance)
        TextView tvSiteDistance;

        public DebounceViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
