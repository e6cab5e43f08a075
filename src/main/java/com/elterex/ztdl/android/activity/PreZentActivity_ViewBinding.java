/*
 * Looks up PreZentActivity's views in a source view and assigns each to the activity's matching
 * field: the search bar and its input, the found device's details, the rent-period and deposit
 * options, and the submit row with its checkbox and protocol text. Only the back, search and
 * submit-rent buttons get click listeners, and all three call the same handler with the clicked
 * view. unbind reverses this once, clearing every field and listener, and refuses a second call.
 */
package com.elterex.ztdl.android.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

/**
 * Binds PreZentActivity's views and routes clicks on the back button, the search button and
 * the rent button to onViewClicked.
 */
public class PreZentActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    private PreZentActivity target;

    /**
     * Kept so that unbind can remove the click listeners it set.
     */
    private View ivBackView;
    private View tvSearchBarView;
    private View tvSubmitRentView;

    /**
     * Must run on the main thread with source already holding the activity's layout. A missing id
     * or a view of another type throws at once, with the quoted text naming the field, so layout
     * changes surface here.
     */
    @UiThread
    public PreZentActivity_ViewBinding(final PreZentActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views are looked up untyped first, so the same view can be kept for its
        // listener and cast for the field.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores a click that arrives before clicks are re-enabled after
        // the last one, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler gets the view itself, so it must branch on which of the three was
                // clicked.
                target.onViewClicked(v);
            }
        });
        // From here on, views are assigned straight to the activity's fields, which therefore
        // cannot be private.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'llSearchBar'", LinearLayout.class);
        target.txAlbum = Utils.findRequiredViewAsType(source, R.id.tx_album, "field 'txAlbum'", TextView.class);
        target.searchTagInputEdit = Utils.findRequiredViewAsType(source, R.id.search_tag_input_edit, "field 'searchTagInputEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_search_bar, "field 'tvSearchBar' and method 'onViewClicked'");
        target.tvSearchBar = Utils.castView(view, R.id.tv_search_bar, "field 'tvSearchBar'", TextView.class);
        tvSearchBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The device detail views are only looked up here; what they show is set by the activity.
        target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'tvDeviceNumber'", TextView.class);
        target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tvRemain'", TextView.class);
        target.tvBelongSite = Utils.findRequiredViewAsType(source, R.id.tv_belong_site, "field 'tvBelongSite'", TextView.class);
        target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tvCapacity'", TextView.class);
        target.tvDemension = Utils.findRequiredViewAsType(source, R.id.tv_demension, "field 'tvDemension'", TextView.class);
        // Rent-period prices and their radio buttons are bound here, but the half-year pair is
        // bound last, after the submit row, so it is easy to miss when editing.
        target.llCountStrategy = Utils.findRequiredViewAsType(source, R.id.ll_count_strategy, "field 'llCountStrategy'", LinearLayout.class);
        target.tvMonthRent = Utils.findRequiredViewAsType(source, R.id.tv_month_rent, "field 'tvMonthRent'", TextView.class);
        target.tvSeasonRent = Utils.findRequiredViewAsType(source, R.id.tv_season_rent, "field 'tvSeasonRent'", TextView.class);
        target.radiobtnFullYearRent = Utils.findRequiredViewAsType(source, R.id.radiobtn_full_year_rent, "field 'radiobtnFullYearRent'", AppCompatRadioButton.class);
        target.tvFullYearRent = Utils.findRequiredViewAsType(source, R.id.tv_full_year_rent, "field 'tvFullYearRent'", TextView.class);
        target.radiobtnSeasonRent = Utils.findRequiredViewAsType(source, R.id.radiobtn_season_rent, "field 'radiobtnSeasonRent'", AppCompatRadioButton.class);
        target.radiobtnMonthRent = Utils.findRequiredViewAsType(source, R.id.radiobtn_month_rent, "field 'radiobtnMonthRent'", AppCompatRadioButton.class);
        // The deposit, insurance and discount views are bound as plain views and get no listeners
        // here, so any choice among them is handled by the activity.
        target.llDepositInsure = Utils.findRequiredViewAsType(source, R.id.ll_deposit_insure, "field 'llDepositInsure'", LinearLayout.class);
        target.tvDepositDiscount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_discount, "field 'tvDepositDiscount'", TextView.class);
        target.tvInsureFee = Utils.findRequiredViewAsType(source, R.id.tv_insure_fee, "field 'tvInsureFee'", TextView.class);
        target.radiobtnInsure = Utils.findRequiredViewAsType(source, R.id.radiobtn_insure, "field 'radiobtnInsure'", AppCompatRadioButton.class);
        target.cardViewDeposit = Utils.findRequiredViewAsType(source, R.id.cardView_deposit, "field 'cardViewDeposit'", CardView.class);
        target.tvDeposit2 = Utils.findRequiredViewAsType(source, R.id.tv_deposit_2, "field 'tvDeposit2'", TextView.class);
        target.cardViewDepositWithoutInsure = Utils.findRequiredViewAsType(source, R.id.cardView_deposit_without_insure, "field 'cardViewDepositWithoutInsure'", CardView.class);
        target.tvDeposit1 = Utils.findRequiredViewAsType(source, R.id.tv_deposit_1, "field 'tvDeposit1'", TextView.class);
        target.radiobtnNoDiscount = Utils.findRequiredViewAsType(source, R.id.radiobtn_no_discount, "field 'radiobtnNoDiscount'", AppCompatRadioButton.class);
        target.cardViewRent = Utils.findRequiredViewAsType(source, R.id.cardView_rent, "field 'cardViewRent'", CardView.class);
        // The third clickable view, bound the same way as the back and search buttons.
        view = Utils.findRequiredView(source, R.id.tv_submit_rent, "field 'tvSubmitRent' and method 'onViewClicked'");
        target.tvSubmitRent = Utils.castView(view, R.id.tv_submit_rent, "field 'tvSubmitRent'", TextView.class);
        tvSubmitRentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The checkbox and protocol text get no listeners here.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
        target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
        target.llRent = Utils.findRequiredViewAsType(source, R.id.ll_rent, "field 'llRent'", LinearLayout.class);
        // The half-year rent views are required like the rest, so a layout without them makes this
        // constructor throw.
        target.tvHalfYearRent = Utils.findRequiredViewAsType(source, R.id.tv_half_year_rent, "field 'tvHalfYearRent'", TextView.class);
        target.radiobtnHalfYearRent = Utils.findRequiredViewAsType(source, R.id.radiobtn_half_year_rent, "field 'radiobtnHalfYearRent'", AppCompatRadioButton.class);
    }

    /**
     * Must be called at most once, and only after the constructor; it releases the activity's
     * views so they are not held past the binding.
     */
    @Override
    public void unbind() {
        PreZentActivity target = this.target;
        // A repeat call throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields, so the guard above trips on any later call.
        this.target = null;

        // Every field set in the constructor is nulled here. A field added to one list must be
        // added to the other, or it keeps a stale view.
        target.ivBack = null;
        target.tvTitle = null;
        target.llSearchBar = null;
        target.txAlbum = null;
        target.searchTagInputEdit = null;
        target.tvSearchBar = null;
        target.llSearchResult = null;
        target.tvStatus = null;
        target.tvDeviceNumber = null;
        target.tvRemain = null;
        target.tvBelongSite = null;
        target.tvVoltage = null;
        target.tvWeight = null;
        target.tvCapacity = null;
        target.tvDemension = null;
        target.llCountStrategy = null;
        target.tvMonthRent = null;
        target.tvSeasonRent = null;
        target.radiobtnFullYearRent = null;
        target.tvFullYearRent = null;
        target.radiobtnSeasonRent = null;
        target.radiobtnMonthRent = null;
        target.llDepositInsure = null;
        target.tvDepositDiscount = null;
        target.tvInsureFee = null;
        target.radiobtnInsure = null;
        target.cardViewDeposit = null;
        target.tvDeposit2 = null;
        target.cardViewDepositWithoutInsure = null;
        target.tvDeposit1 = null;
        target.radiobtnNoDiscount = null;
        target.cardViewRent = null;
        target.tvSubmitRent = null;
        target.checkbox = null;
        target.tvProtocol = null;
        target.llRent = null;
        target.tvHalfYearRent = null;
        target.radiobtnHalfYearRent = null;

        // Removing the three listeners drops their references to the activity, and nulling the
        // kept views ends this object's hold on the layout.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSearchBarView.setOnClickListener(null);
        tvSearchBarView = null;
        tvSubmitRentView.setOnClickListener(null);
        tvSubmitRentView = null;
    }
}
