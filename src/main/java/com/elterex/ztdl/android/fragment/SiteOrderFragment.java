/*
 * Shows a list through SiteMonthOrderItemAdapter and opens SiteMonthOrdersActivity when an item is
 * tapped. It sends no request of its own, so the rows are only what the adapter holds after
 * construction. The adapter is a local variable, kept alive only by the RecyclerView it is set on.
 */
package com.elterex.ztdl.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.activity.SiteMonthOrdersActivity;
import com.elterex.ztdl.android.adapter.BatteryListAdapter;
import com.elterex.ztdl.android.adapter.SiteMonthOrderItemAdapter;

public class SiteOrderFragment extends Fragment {
    @BindView(R.id.recycler_order)
    RecyclerView recyclerOrder;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        unbinder = ButterKnife.bind(this, view);
        SiteMonthOrderItemAdapter adapter = new SiteMonthOrderItemAdapter();
        recyclerOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerOrder.setAdapter(adapter);

        // The listener type comes from BatteryListAdapter; the tapped position is ignored, and
        // every item opens the same activity with no extras.
        adapter.setClickListener(new BatteryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent(getActivity(), SiteMonthOrdersActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recyclerOrder to null through SiteOrderFragment_ViewBinding and throws if
        // repeated.
        unbinder.unbind();
    }
}
