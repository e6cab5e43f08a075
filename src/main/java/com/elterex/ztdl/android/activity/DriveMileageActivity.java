/*
 * Shows a table of daily and total mileage for one uid, between a start time taken from the intent
 * and an end date that defaults to today and can be changed with a date picker. onCreate requests
 * the data straight away. requestDriveMileageList sends the range to the server, updateViews
 * rebases the totals and trims the date labels, and showMileageTable rebuilds the table from
 * scratch. Picking a new end date stores it in endDate and repeats the request unless it sorts
 * before startDate. An empty result shows a dialog that closes the screen once it is confirmed.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.DriveMileageResponseBean;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.DateUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.AlertDialog;
import com.elterex.ztdl.android.views.pickerview.date.DatePickerPopup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DriveMileageActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tablelayout)
    TableLayout tableLayout;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    private String uid;
    /**
     * This is a date-only string. It is shown on screen, preselected in the picker and extended to
     * the end of that day when sent in a request.
     */
    private String endDate;
    /**
     * The raw "time" extra, sent to the server unchanged as the start of the range. It may be null
     * if the caller did not pass it.
     */
    private String startTimeArg;
    /**
     * The part of startTimeArg before its first space. It stays null when no start time was
     * passed, and in that case every picked end date is accepted.
     */
    private String startDate;

    @Override
    public String getLogTag() {
        return "DriveMileageActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_mileage);
        ButterKnife.bind(this);
        tvTitle.setText("行驶里程");
        uid = getIntent().getStringExtra("uid");

        startTimeArg = getIntent().getStringExtra("time");
        if (!TextUtils.isEmpty(startTimeArg)) {
            // Keeps only the date part: a value of the form "D T" becomes "D".
            startDate = startTimeArg.split(" ")[0];
            tvStartTime.setText(startDate);
        }

        Date date = new Date();
        endDate = DateUtil.formatDate(date);
        tvEndTime.setText(endDate);

        requestDriveMileageList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showMileageTable(List<DriveMileageResponseBean.DriveMileage> data) {
        // Clearing first is needed because each new request after an end-date pick calls this
        // again. Without it, the new rows would be appended below the old table.
        tableLayout.removeAllViews();
        TableRow headRow = new TableRow(this);
        headRow.setDividerDrawable(getDrawable(R.drawable.row_divider_w));
        // Dividers before, between and after the cells draw vertical lines on both outer edges as
        // well as between the columns.
        headRow.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE | TableRow.SHOW_DIVIDER_BEGINNING | TableRow.SHOW_DIVIDER_END);

        TextView dateView = new TextView(this);
        dateView.setText("时间");
        dateView.setHeight(AppUtils.dip2px(this, 40));
        dateView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        dateView.setGravity(Gravity.CENTER);
        headRow.addView(dateView);

        TextView dayView = new TextView(this);
        dayView.setText("当日里程(m)");
        dayView.setHeight(AppUtils.dip2px(this, 40));
        dayView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        dayView.setGravity(Gravity.CENTER);
        headRow.addView(dayView);

        TextView totalView = new TextView(this);
        totalView.setText("总里程(m)");
        totalView.setHeight(AppUtils.dip2px(this, 40));
        totalView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        totalView.setGravity(Gravity.CENTER);
        headRow.addView(totalView);
        tableLayout.addView(headRow);

        // Adds one row per entry in list order, with the date label, the day mileage and the total
        // mileage, each in a cell 40 dp high with centered text.
        for (int i = 0; i < data.size(); i++) {
            TableRow row = new TableRow(this);
            row.setDividerDrawable(getDrawable(R.drawable.row_divider_w));
            row.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE | TableRow.SHOW_DIVIDER_BEGINNING | TableRow.SHOW_DIVIDER_END);

            TextView date = new TextView(this);
            date.setText(data.get(i).t);
            date.setHeight(AppUtils.dip2px(this, 40));
            date.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            date.setGravity(Gravity.CENTER);
            row.addView(date);
            TextView dayMileage = new TextView(this);
            dayMileage.setText(data.get(i).day + "");
            dayMileage.setHeight(AppUtils.dip2px(this, 40));
            dayMileage.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            dayMileage.setGravity(Gravity.CENTER);
            row.addView(dayMileage);
            TextView totalMileage = new TextView(this);
            totalMileage.setText(data.get(i).total + "");
            totalMileage.setHeight(AppUtils.dip2px(this, 40));
            totalMileage.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            totalMileage.setGravity(Gravity.CENTER);
            row.addView(totalMileage);
            tableLayout.addView(row);
        }
    }

    private void requestDriveMileageList() {
        Logger.t(getLogTag()).i("getDriveMileageList");
        String session = PrefsUtil.getString(DriveMileageActivity.this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
        } else {
            // Appending the end-of-day time makes the range include the whole of the chosen end
            // date.
            String mEndTime = endDate + " 23:59:59";
            ApiRequests.getDriveMileage(session, uid, startTimeArg, mEndTime, new BaseObserver<DriveMileageResponseBean>() {
                @Override
                public void onSuccess(DriveMileageResponseBean model) {
                    Logger.t(getLogTag()).i("getDriveMileageList onSuccess  model = " + model);
                    updateViews(model.data);
                }

                @Override
                public void onFailure(int errno, String msg) {
                    Logger.t(getLogTag()).i("getDriveMileageList onFailure  errno = " + errno + "; msg =  " + msg);
                    // For errno 10000 or 10001, the stored session is removed and the login screen
                    // replaces this one. Other errors are only shown as a toast.
                    if (errno == 10000 || errno == 10001) {
                        PrefsUtil.remove(DriveMileageActivity.this, "3rdsession");
                        Intent intent = new Intent(DriveMileageActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.getInstance().show("errno = " + " " + errno + "; msg = " + msg);
                    }
                }

                @Override
                public void onFinish() {
                    Logger.t(getLogTag()).i("getDriveMileageList onFinish ");

                }
            });
        }
    }

    private void updateViews(DriveMileageResponseBean.DriveMileageData data) {
        Logger.t(getLogTag()).i("updateViews");

        // A null or empty list falls through to the dialog branch instead of drawing an empty
        // table.
        if (data.list != null && data.list.size() > 0) {
            List<DriveMileageResponseBean.DriveMileage> driveDataList = new ArrayList<>();
            // 以最后一条记录为基准：若其总里程不等于当日里程，则把所有总里程换算为从该日起的累计值
            DriveMileageResponseBean.DriveMileage firstMileage = data.list.get(data.list.size() - 1);

            // When the last entry's total equals its day value, the totals already count from that
            // day, so only the date labels are trimmed.
            if (firstMileage.day == firstMileage.total) {
                for (int i = 0; i < data.list.size(); i++) {
                    DriveMileageResponseBean.DriveMileage mileage = data.list.get(i);
                    // Keeps the text before the first underscore. A label with no underscore is
                    // kept whole.
                    mileage.t = mileage.t.split("_")[0];
                    driveDataList.add(mileage);
                }

            } else {
                // Worked example: if the last entry has day 50 and total 350, the offset is 300.
                // An earlier entry with total 1000 then shows 700, and the last entry itself shows
                // 50.
                int offset = firstMileage.total - firstMileage.day;

                int count = data.list.size();
                // The loop stops one short of the end because the last entry is handled separately
                // below. Its total is set to its own day value rather than reduced by the offset.
                for (int i = 0; i < count - 1; i++) {
                    DriveMileageResponseBean.DriveMileage mileage = data.list.get(i);
                    mileage.total = mileage.total - offset;
                    mileage.t = mileage.t.split("_")[0];
                    driveDataList.add(mileage);
                }
                firstMileage.total = firstMileage.day;
                firstMileage.t = firstMileage.t.split("_")[0];
                driveDataList.add(firstMileage);
            }

            showMileageTable(driveDataList);
        } else {
            AlertDialog alertDialog = new AlertDialog(this).createDefaultLayout();
            alertDialog.hideTitle(false);
            // The dialog cannot be dismissed by tapping outside it, so the only way out is the
            // button, which also closes the screen.
            alertDialog.setCancelable(false);
            alertDialog.setMessage("里程记录还未生成");

            alertDialog.setPositiveButton("确定", view -> {
                alertDialog.dismiss();
                finish();
            });
            alertDialog.show();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_end_time:
                DatePickerPopup.Builder timerPickerBuilder = new DatePickerPopup.Builder(this, new DatePickerPopup.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(int year, int month, int day, String dateDesc) {
                        Logger.t(getLogTag()).i("dateDesc = " + dateDesc);
                        endDate = dateDesc;
                        tvEndTime.setText(endDate);
                        // Dates are compared as strings, which matches date order only when
                        // endDate and startDate share the same zero-padded format. An end date
                        // equal to the start date is accepted.
                        if (startDate == null || endDate.compareTo(startDate) >= 0) {
                            requestDriveMileageList();
                        } else {
                            ToastUtil.getInstance().show("结束时间不能大于起始时间");
                        }
                    }
                });

                // The picker is limited to the years 2018 to 2058 and opens on the current
                // endDate. The confirm and cancel labels come from string resources.
                timerPickerBuilder.confirmText(getString(R.string.btn_ok)).cancelText(getString(R.string.btn_cancle))
                        .btnTextSize(16).viewTextSize(30).colorCancel(Color.parseColor("#999999")).colorConfirm(Color.parseColor("#009900")).minYear(2018).maxYear(2058)
                        .dayFirst(false)
                        .selectedDate(endDate)
                        .build().show(this);
                break;
        }
    }
}
