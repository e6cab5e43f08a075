/*
 * Fills the arrears row holder's three view fields from its item view, and nulls them again on
 * unbind. ButterKnife.bind in the holder's constructor finds this class by its name and calls the
 * constructor. Unbind works once; a second call finds the target already cleared and throws.
 */
package com.elterex.ztdl.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

public class RentRechargeListAdapter$ArrearageViewHolder_ViewBinding implements Unbinder {
    private RentRechargeListAdapter.ArrearageViewHolder target;

    public RentRechargeListAdapter$ArrearageViewHolder_ViewBinding(RentRechargeListAdapter.ArrearageViewHolder target, View source) {
        this.target = target;
        // Each lookup throws an IllegalStateException naming the quoted field if the layout lacks
        // the id or the view has another type, so a constructed holder has no null field.
        target.Arrearage_money = Utils.findRequiredViewAsType(source, R.id.tv_arrearage_money, "field 'Arrearage_money'", TextView.class);
        target.tv_arrearage_point = Utils.findRequiredViewAsType(source, R.id.tv_arrearage_point, "field 'tv_arrearage_point'", TextView.class);
        target.arrearage_LinearLayout = Utils.findRequiredViewAsType(source, R.id.arrearage_LinearLayout, "field 'arrearage_LinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RentRechargeListAdapter.ArrearageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.Arrearage_money = null;
        target.tv_arrearage_point = null;
        target.arrearage_LinearLayout = null;
    }
}
