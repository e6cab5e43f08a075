/*
 * Shows sites as one flat RecyclerView list in which a three-level hierarchy appears through
 * padding views and a background color per level. Tapping a row's add-child control fetches that
 * site's children from the server and splices them into the list directly after it. setSites
 * supplies the list, which the adapter keeps by reference and edits in place, and onBindViewHolder
 * reads it. level1Children and level2Children remember the last batch inserted at each level, so
 * each new expansion first removes the old batch and only one expanded branch per level stays
 * visible. Row taps go to the listener given to setClickListener.
 */
package com.elterex.ztdl.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.activity.LoginActivity;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.app.MyApplication;
import com.elterex.ztdl.android.bean.Site;
import com.elterex.ztdl.android.bean.SiteChildList;
import com.elterex.ztdl.android.util.CoordinateConverter;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;

import java.util.List;

public class SiteListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Both point to the list passed to setSites; expansions insert and remove rows in that same
     * list object.
     */
    private List<Site> sites, sourceSites;
    private BatteryListAdapter.OnItemClickListener clickListener;

    /**
     * Last child batch inserted under a level-1 site; it is removed from sites before the next
     * level-1 expansion.
     */
    private List<Site> level1Children;
    /**
     * Last batch inserted under a level-2 site; a new level-2 expansion clears it, and so does any
     * level-1 expansion, because those rows sit inside the branch being replaced.
     */
    private List<Site> level2Children;

    public SiteListAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(BatteryListAdapter.OnItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Returns null instead of throwing when no list is set or position is at or past the end, e.g.
     * position 5 on a five-row list.
     */
    public Site getSite(int position) {
        if (sites != null&&sites.size()>position) {
            return sites.get(position);
        } else {
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies its layout params.
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.site_item, group, false);
        return new DebounceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates DebounceViewHolder instances.
        DebounceViewHolder holder = (DebounceViewHolder) viewHolder;
        final Site site = sites.get(position);
        holder.tvSiteName.setText(site.sitename);
        // Level sets the indent: level 1 shows no padding view, level 2 shows one, level 3 shows
        // both. A row with any other level keeps the visibility and color last set on the recycled
        // holder.
        if (site.level == 1) {
            holder.tvAddChild.setVisibility(View.VISIBLE);
            holder.viewPadding1.setVisibility(View.GONE);
            holder.viewPadding2.setVisibility(View.GONE);
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else if (site.level == 2) {
            holder.tvAddChild.setVisibility(View.VISIBLE);
            holder.viewPadding1.setVisibility(View.VISIBLE);
            holder.viewPadding2.setVisibility(View.GONE);
            holder.itemView.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else if (site.level == 3) {
            // INVISIBLE rather than GONE hides the expand control on leaf rows but keeps its
            // space, so text stays aligned with the other levels.
            holder.tvAddChild.setVisibility(View.INVISIBLE);
            holder.viewPadding1.setVisibility(View.VISIBLE);
            holder.viewPadding2.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(Color.parseColor("#e4e9ed"));
        }
        // site.location holds "latitude,longitude"
        if (MyApplication.wgs84LatLng != null && !TextUtils.isEmpty(site.location)) {
            // The text before the first comma is parsed as latitude and the text after it as
            // longitude; "31.2,121.5" gives 31.2 and 121.5. A value with no comma throws
            // ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
            String distance = CoordinateConverter.distanceKm(MyApplication.wgs84LatLng.getLatitude(), MyApplication.wgs84LatLng.getLongitude(),
                    Double.parseDouble(site.location.split(",")[0]), Double.parseDouble(site.location.split(",")[1]));
            holder.tvSiteDistance.setText("约" + distance + "km");
        } else {
            // Used when the app has no device position yet or the site has no location.
            holder.tvSiteDistance.setText("未知");
        }
        // The position is read at click time through getAdapterPosition, so it stays correct after
        // expansions shift rows without rebinding this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null)
                    clickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });
        holder.tvAddChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // site is the final row object captured at bind time, so the request targets the
                // site shown when the row was last bound.
                loadChildSites(site);
            }
        });

    }

    /**
     * Needs a stored session. Without one it only logs and returns, and no request is sent. On
     * success, rows change only when the response holds at least one child.
     */
    public void loadChildSites(final Site site) {

        Logger.t(getLogTag()).i("getChildSiteList");
        String session = PrefsUtil.get(context, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }

        // The server identifies the parent by site.siteid; all list edits happen in the callback.
        ApiRequests.getChildSites(session, site.siteid, new BaseObserver<SiteChildList>() {
            @Override
            public void onSuccess(SiteChildList model) {
                Logger.t(getLogTag()).i("getMyChildSiteList  model = " + model);

                List<Site> childSites = model.data.childSiteInfoList;
                // A null or empty child list leaves the rows unchanged and only shows a centered
                // toast.
                if (childSites != null && childSites.size() >= 1) {
                    if (site.level == 1) {
                        //先清除上一次添加的孩子节点
                        if (level1Children != null) {
                            // removeAll matches by equals, so it deletes every row equal to a
                            // previous child, wherever that row is in the list.
                            sites.removeAll(level1Children);
                        }

                        // Grandchildren from an earlier level-2 expansion are removed and
                        // forgotten too, so a later level-2 expansion does not try to remove them
                        // again.
                        if (level2Children != null) {
                            sites.removeAll(level2Children);
                            level2Children = null;
                        }
                        // The index is looked up after the removals because they shift positions.
                        // If a three-row branch sat at positions 1–3 and the tapped site was at 5,
                        // it is now at 2 and its children go in from 3.
                        int index = sites.indexOf(site);
                        level1Children = childSites;
                        // The children are inserted directly after the parent. If the parent is no
                        // longer in the list, indexOf gives -1 and they are inserted at the top.
                        sites.addAll(index + 1, childSites);

                    } else if (site.level == 2) {
                        // Only the previous level-2 batch is removed; the level-1 batch that
                        // contains this site stays.
                        if (level2Children != null) {
                            sites.removeAll(level2Children);
                        }
                        int index = sites.indexOf(site);
                        level2Children = childSites;
                        sites.addAll(index + 1, childSites);
                    } else {
                        Logger.t(getLogTag()).i("level== 3 ，why ???");
                    }
                    // A full refresh is used because removals and insertions can shift several
                    // ranges at once.
                    notifyDataSetChanged();

                } else {
                    ToastUtil.getInstance().showCenter("没有子代理点");
                }

            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("getMyChildSiteList onFailure  errno = " + errno + "; msg =  " + msg);
                // errno 10000 or 10001 removes the stored session and starts LoginActivity from
                // the adapter's context. Any other code shows the code and message in a toast.
                if (errno == 10000 || errno == 10001) {
                    // clear the stored session and go back to login
                    PrefsUtil.remove(context, "3rdsession");
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("getMyChildSiteList onFinish ");
            }
        });


    }

    @Override
    public int getItemCount() {

        // Returns 0 until setSites is called with a non-null list.
        return sites == null ? 0 : sites.size();
    }

    /**
     * Stores the caller's list by reference, so later expansions change that same list.
     */
    public void setSites(List<Site> sites) {
        this.sourceSites = sites;
        this.sites = sites;
        notifyDataSetChanged();

    }

    static class DebounceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_padding1)
        View viewPadding1;
        @BindView(R.id.view_padding2)
        View viewPadding2;
        @BindView(R.id.tv_add_child)
        TextView tvAddChild;
        @BindView(R.id.tv_site_name)
        TextView tvSiteName;
        @BindView(R.id.tv_site_distance)
        TextView tvSiteDistance;

        /**
         * The binding runs once per holder, when RecyclerView creates it, not on each bind.
         */
        public DebounceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * The same fixed tag is used for every log line from this adapter.
     */
    private String getLogTag() {
        return "SiteListAdapter";
    }
}
