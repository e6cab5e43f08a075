/*
 * Inflates the shared order layout and puts a SiteOrderItemAdapter222, built with the host
 * activity, into a vertical list. It loads no data and handles no clicks, so the rows come only
 * from the adapter.
 */
package com.elterex.ztdl.android.fragment;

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
import com.elterex.ztdl.android.adapter.SiteOrderItemAdapter222;

public class SiteOrderFragment222 extends Fragment {
    @BindView(R.id.recycler_order)
    RecyclerView recyclerOrder;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The adapter takes getActivity as its context, which is available here because
        // onCreateView runs only while the fragment is attached.
        SiteOrderItemAdapter222 adapter = new SiteOrderItemAdapter222(getActivity());
        recyclerOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerOrder.setAdapter(adapter);

        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyclerOrder, and calling it again throws.
        unbinder.unbind();
    }
}
