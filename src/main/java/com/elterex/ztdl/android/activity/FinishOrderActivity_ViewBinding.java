/*
 * Wires the order-finishing screen's widgets to FinishOrderActivity and later releases them. The
 * constructor finds each required view in the source view, checks its type and stores it in the
 * activity's fields. Clicks on the back, scan and submit views and on several option radio buttons
 * are forwarded to onViewClicked, and check changes on four radio buttons go to
 * OnCheckedChangeListener. unbind must run exactly once after the constructor; it clears every
 * activity field and detaches the listeners it added, using the view references kept for that
 * purpose.
 */
package com.elterex.ztdl.android.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterex.ztdl.android.R;

/**
 * Instances pair with a single activity; a binding is created per bind call and is not reusable
 * after unbind.
 */
public class FinishOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value here to detect a second
     * call.
     */
    private FinishOrderActivity target;

    /**
     * References kept only for views that received listeners, so unbind can detach them without
     * going through the activity's fields, which it has already cleared by then.
     */
    private View viewIvBack;
    private View viewTvNewScan;
    private View viewTvSubmitEnd;
    private View viewDepositRefund;
    private View viewDepositCompensation;
    private View viewBatteryLost;
    private View viewBatteryDamage;
    private View viewChargerLost;
    private View viewChargerDamaged;
    private View viewMonthlyMortgage;
    private View viewDayMortgage;

    /**
     * Every lookup is required: if a view id is absent from the source hierarchy, or the found
     * view is not of the expected class, the ButterKnife helper throws instead of leaving a null
     * field. The order of lookups therefore decides which missing view is reported first.
     */
    public FinishOrderActivity_ViewBinding(final FinishOrderActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description only feeds the exception message when the view is missing or has
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener drops further clicks on any debounced view until the pending
        // one has been dispatched, so a quick double tap triggers onViewClicked once. The
        // anonymous class captures the final target, which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views bound through findRequiredViewAsType get no listener, so they need no entry among
        // the kept view references.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.editNewBatteryCode = Utils.findRequiredViewAsType(source, R.id.edit_new_battery_code, "field 'editNewBatteryCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_new_scan, "field 'tvNewScan' and method 'onViewClicked'");
        target.tvNewScan = Utils.castView(view, R.id.tv_new_scan, "field 'tvNewScan'", TextView.class);
        viewTvNewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_submit_end, "field 'tvSubmitEnd' and method 'onViewClicked'");
        target.tvSubmitEnd = Utils.castView(view, R.id.tv_submit_end, "field 'tvSubmitEnd'", TextView.class);
        viewTvSubmitEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This radio button receives two listeners: check changes and clicks. A tap may therefore
        // call OnCheckedChangeListener and onViewClicked for the same view, so the activity must
        // tolerate both calls.
        view = Utils.findRequiredView(source, R.id.deposit_refund_radioButton, "field 'deposit_refund_radioButton', method 'OnCheckedChangeListener', and method 'onViewClicked'");
        target.deposit_refund_radioButton = Utils.castView(view, R.id.deposit_refund_radioButton, "field 'deposit_refund_radioButton'", RadioButton.class);
        viewDepositRefund = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.OnCheckedChangeListener(button, checked);
            }
        });
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Unlike the refund button, this one gets only a check-change listener, so onViewClicked
        // never sees its id.
        view = Utils.findRequiredView(source, R.id.deposit_compensation_radioButton, "field 'deposit_compensation_radioButton' and method 'OnCheckedChangeListener'");
        target.deposit_compensation_radioButton = Utils.castView(view, R.id.deposit_compensation_radioButton, "field 'deposit_compensation_radioButton'", RadioButton.class);
        viewDepositCompensation = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.OnCheckedChangeListener(button, checked);
            }
        });
        // Same two-listener pattern as the refund button. Its check changes share
        // OnCheckedChangeListener with the other deposit and battery buttons, so the activity must
        // tell them apart by the button argument.
        view = Utils.findRequiredView(source, R.id.battery_lost_radioButton, "field 'battery_lost_radioButton', method 'OnCheckedChangeListener', and method 'onViewClicked'");
        target.battery_lost_radioButton = Utils.castView(view, R.id.battery_lost_radioButton, "field 'battery_lost_radioButton'", RadioButton.class);
        viewBatteryLost = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.OnCheckedChangeListener(button, checked);
            }
        });
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.battery_damage_radioButton, "field 'battery_damage_radioButton', method 'OnCheckedChangeListener', and method 'onViewClicked'");
        target.battery_damage_radioButton = Utils.castView(view, R.id.battery_damage_radioButton, "field 'battery_damage_radioButton'", RadioButton.class);
        viewBatteryDamage = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.OnCheckedChangeListener(button, checked);
            }
        });
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both checkboxes are bound without listeners, so the activity has to read their checked
        // state itself.
        target.output_line_damaged_checkBox = Utils.findRequiredViewAsType(source, R.id.output_line_damaged_checkBox, "field 'output_line_damaged_checkBox'", CheckBox.class);
        target.battery_casing_damaged_checkBox = Utils.findRequiredViewAsType(source, R.id.battery_casing_damaged_checkBox, "field 'battery_casing_damaged_checkBox'", CheckBox.class);
        // The charger and mortgage radio buttons from here on are wired for clicks only; a change
        // of their checked state without a click is not reported to the activity.
        view = Utils.findRequiredView(source, R.id.charger_lost_radioButton, "field 'charger_lost_radioButton' and method 'onViewClicked'");
        target.charger_lost_radioButton = Utils.castView(view, R.id.charger_lost_radioButton, "field 'charger_lost_radioButton'", RadioButton.class);
        viewChargerLost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.charger_damaged_radioButton, "field 'charger_damaged_radioButton' and method 'onViewClicked'");
        target.charger_damaged_radioButton = Utils.castView(view, R.id.charger_damaged_radioButton, "field 'charger_damaged_radioButton'", RadioButton.class);
        viewChargerDamaged = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.monthly_mortgage_radioButton, "field 'monthly_mortgage_radioButton' and method 'onViewClicked'");
        target.monthly_mortgage_radioButton = Utils.castView(view, R.id.monthly_mortgage_radioButton, "field 'monthly_mortgage_radioButton'", RadioButton.class);
        viewMonthlyMortgage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.day_mortgage_radioButton, "field 'day_mortgage_radioButton' and method 'onViewClicked'");
        target.day_mortgage_radioButton = Utils.castView(view, R.id.day_mortgage_radioButton, "field 'day_mortgage_radioButton'", RadioButton.class);
        viewDayMortgage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Layouts and radio groups bound only for field access; any listener on them would have to
        // be added by the activity.
        target.linearLayout_tactics = Utils.findRequiredViewAsType(source, R.id.linearLayout_tactics, "field 'linearLayout_tactics'", LinearLayout.class);
        target.battery_damage = Utils.findRequiredViewAsType(source, R.id.battery_damage, "field 'battery_damage'", LinearLayout.class);
        target.time_judgment = Utils.findRequiredViewAsType(source, R.id.time_judgment, "field 'time_judgment'", RadioGroup.class);
        target.deposit_radiogroup1 = Utils.findRequiredViewAsType(source, R.id.deposit_radiogroup1, "field 'deposit_radiogroup1'", RadioGroup.class);
        target.deposit_radiogroup2 = Utils.findRequiredViewAsType(source, R.id.deposit_radiogroup2, "field 'deposit_radiogroup2'", RadioGroup.class);
        target.deposit_radiogroup3 = Utils.findRequiredViewAsType(source, R.id.deposit_radiogroup3, "field 'deposit_radiogroup3'", RadioGroup.class);
    }

    /**
     * Calling this a second time throws. Nothing here can rebind afterwards, because the kept view
     * references are nulled as well.
     */
    @Override
    public void unbind() {
        FinishOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is cleared before the fields, so a failure partway through
        // still marks the binding as used.
        this.target = null;

        // Nulling the activity's fields lets the views be collected even while the activity object
        // lives on; any activity code that touches these fields after unbind sees null.
        target.ivBack = null;
        target.tvTitle = null;
        target.editNewBatteryCode = null;
        target.tvNewScan = null;
        target.llNew = null;
        target.tvSubmitEnd = null;
        target.deposit_refund_radioButton = null;
        target.deposit_compensation_radioButton = null;
        target.battery_lost_radioButton = null;
        target.battery_damage_radioButton = null;
        target.output_line_damaged_checkBox = null;
        target.battery_casing_damaged_checkBox = null;
        target.charger_lost_radioButton = null;
        target.charger_damaged_radioButton = null;
        target.monthly_mortgage_radioButton = null;
        target.day_mortgage_radioButton = null;
        target.linearLayout_tactics = null;
        target.battery_damage = null;
        target.time_judgment = null;
        target.deposit_radiogroup1 = null;
        target.deposit_radiogroup2 = null;
        target.deposit_radiogroup3 = null;

        // Listeners are removed because each captures the activity; leaving them would keep
        // routing clicks to the activity after unbind. Each view is cleared only from the
        // listeners that were actually set on it.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvNewScan.setOnClickListener(null);
        viewTvNewScan = null;
        viewTvSubmitEnd.setOnClickListener(null);
        viewTvSubmitEnd = null;
        ((CompoundButton) viewDepositRefund).setOnCheckedChangeListener(null);
        // This view had both a check-change and a click listener, so both are removed; the
        // compensation button below had only the check-change listener.
        viewDepositRefund.setOnClickListener(null);
        viewDepositRefund = null;
        ((CompoundButton) viewDepositCompensation).setOnCheckedChangeListener(null);
        viewDepositCompensation = null;
        ((CompoundButton) viewBatteryLost).setOnCheckedChangeListener(null);
        viewBatteryLost.setOnClickListener(null);
        viewBatteryLost = null;
        ((CompoundButton) viewBatteryDamage).setOnCheckedChangeListener(null);
        viewBatteryDamage.setOnClickListener(null);
        viewBatteryDamage = null;
        // The remaining views had click listeners only, matching how the constructor wired them.
        viewChargerLost.setOnClickListener(null);
        viewChargerLost = null;
        viewChargerDamaged.setOnClickListener(null);
        viewChargerDamaged = null;
        viewMonthlyMortgage.setOnClickListener(null);
        viewMonthlyMortgage = null;
        viewDayMortgage.setOnClickListener(null);
        viewDayMortgage = null;
    }
}
