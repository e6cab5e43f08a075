/*
 * Shows the transfer and confirmation counts for one allocation record and lets the user confirm
 * received items by scanning them. onCreate reads the record id from the "id" intent extra, and
 * every onResume fetches the counts and renders them into a two-row table. The screen finishes
 * itself once transfercount equals confirmcount. Tapping the scan view starts
 * ScalingScannerActivity with request code 256, and the "uid" it returns is sent to the confirm
 * request, whose success triggers another count fetch. Both requests need the stored "3rdsession"
 * value, and both send the user to LoginActivity on errno 10000 or 10001.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elterex.ztdl.android.bean.BaseResponseBean;
import com.elterex.ztdl.android.bean.LogisticCountResponseBean;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;

public class ConfirmDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tablelayout)
    TableLayout tableLayout;
    @BindView(R.id.confirm_bean_recycleview)
    RecyclerView confirmBeanRecycleview;
    @BindView(R.id.tv_scan)
    TextView tvScan;

    @BindView(R.id.ll_btns)
    LinearLayout llBtns;

    /**
     * Set once in onCreate and -1 when the intent has no "id" extra; both request methods stop
     * early on -1, so nothing is then loaded or confirmed.
     */
    private int recordId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_detail);

        ButterKnife.bind(this);

        recordId = getIntent().getIntExtra("id", -1);

        // With a missing extra the title shows the -1 sentinel, since no check happens before this
        // line.
        tvTitle.setText("收货确认-编号" + recordId);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in onCreate refreshes the table each time the screen comes
        // back to the foreground, including when the scanner activity closes.
        requestLogisticCount();
    }

    private void requestLogisticCount() {
        Logger.t(getLogTag()).i("requestLogisticCount");

        // An empty or absent session ends the request quietly, with no toast, and leaves whatever
        // table is already shown.
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }

        if (recordId == -1) {
            Logger.t(getLogTag()).d("id == -1");
            return;
        }

        ApiRequests.getAllocationDetail(session, recordId, new BaseObserver<LogisticCountResponseBean>() {
            @Override
            public void onSuccess(LogisticCountResponseBean model) {
                Logger.t(getLogTag()).i("requestLogisticCount  model = " + model);
                showLogisticCount(model.data);
                // Completion check. For example, 5 transferred and 5 confirmed shows the toast and
                // closes the screen, while 5 and 3 keeps it open; 0 and 0 also counts as done.
                if (model.data.transfercount == model.data.confirmcount) {
                    ToastUtil.getInstance().showCenter("确认收货完成");
                    finish();
                }

            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("requestLogisticCount onFailure  errno = " + errno + "; msg =  " + msg);

                // For errno 10000 or 10001 the stored session is removed, so later requests stop
                // at the empty-session check, and LoginActivity replaces this screen; any other
                // code only shows the server message.
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(ConfirmDetailActivity.this, "3rdsession");
                    Intent intent = new Intent(ConfirmDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.getInstance().showCenter("获取物流单信息失败：" + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("requestLogisticCount  onFinish");
            }
        });
    }

    /**
     * Rebuilds the table from scratch each time, which happens on every resume and after every
     * confirm; removeAllViews keeps repeated calls from stacking rows. Row 0 holds fixed header
     * labels and row 1 holds type, devicenums, transfercount and confirmcount, in that column
     * order.
     */
    private void showLogisticCount(LogisticCountResponseBean.LogisticCountData data) {
        tableLayout.removeAllViews();

        TableRow tableRow0 = new TableRow(this);
        tableRow0.setDividerDrawable(getDrawable(R.drawable.row_divider_w));
        // Draws the divider before the first cell, between cells and after the last, so each row
        // is boxed on both sides.
        tableRow0.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_END);

        TextView txType = new TextView(this);
        txType.setText("类型");
        txType.setHeight(AppUtils.dip2px(this, 40));
        txType.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        txType.setGravity(Gravity.CENTER);
        tableRow0.addView(txType);

        TextView txApply = new TextView(this);
        txApply.setText("申请");
        txApply.setHeight(AppUtils.dip2px(this, 40));
        txApply.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        txApply.setGravity(Gravity.CENTER);
        tableRow0.addView(txApply);

        TextView txDelivery = new TextView(this);
        txDelivery.setText("发货");
        txDelivery.setHeight(AppUtils.dip2px(this, 40));
        txDelivery.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        txDelivery.setGravity(Gravity.CENTER);
        tableRow0.addView(txDelivery);

        TextView txConfirm = new TextView(this);
        txConfirm.setText("确认");
        txConfirm.setHeight(AppUtils.dip2px(this, 40));
        txConfirm.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        txConfirm.setGravity(Gravity.CENTER);
        tableRow0.addView(txConfirm);

        tableLayout.addView(tableRow0);

        TableRow tableRow1 = new TableRow(this);
        tableRow1.setDividerDrawable(getDrawable(R.drawable.row_divider_w));
        tableRow1.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_END);

        TextView txType1 = new TextView(this);
        // Appending to a string turns the value into text; a bare int passed to setText would be
        // treated as a string resource id.
        txType1.setText(data.type + "");
        txType1.setHeight(AppUtils.dip2px(this, 40));
        txType1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        txType1.setGravity(Gravity.CENTER);
        tableRow1.addView(txType1);

        TextView txNums = new TextView(this);
        txNums.setText(data.devicenums + "");
        txNums.setHeight(AppUtils.dip2px(this, 40));
        txNums.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        txNums.setGravity(Gravity.CENTER);
        tableRow1.addView(txNums);

        TextView txSend = new TextView(this);
        txSend.setText(data.transfercount + "");
        txSend.setHeight(AppUtils.dip2px(this, 40));
        txSend.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        txSend.setGravity(Gravity.CENTER);
        tableRow1.addView(txSend);

        TextView txConfirm1 = new TextView(this);
        txConfirm1.setText(data.confirmcount + "");
        txConfirm1.setHeight(AppUtils.dip2px(this, 40));
        txConfirm1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        txConfirm1.setGravity(Gravity.CENTER);
        tableRow1.addView(txConfirm1);

        tableLayout.addView(tableRow1);
    }

    /**
     * The RESULT_OK result is set before super.onBackPressed finishes the activity, so the caller
     * sees OK whether the user leaves by the back key or by the back arrow below.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);

        super.onBackPressed();
        Logger.t(getLogTag()).i("onBackPressed");

    }

    /**
     * A single handler serves both bound click views and tells them apart by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_scan:
                Intent intentScan = new Intent(this, ScalingScannerActivity.class);
                intentScan.putExtra("return", true);
                // Request code 256 is the value onActivityResult matches to pick up the scanned
                // uid.
                startActivityForResult(intentScan, 256);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with no Intent is ignored; resultCode itself is never checked, so any returned
        // Intent under code 256 is forwarded, and requestConfirm then rejects an empty uid.
        if (data == null) {
            return;
        }

        if (requestCode == 256) {
            String uid = data.getStringExtra("uid");
            Logger.t(getLogTag()).i("uid = " + uid);
            requestConfirm(uid);
        }
    }

    /**
     * Checks session, uid and record id in that order and returns at the first one missing. On
     * success it refetches the counts, which may close the screen if this scan was the last one
     * outstanding.
     */
    private void requestConfirm(String uid) {
        Logger.t(getLogTag()).i("requestConfirm");

        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }

        if (TextUtils.isEmpty(uid)) {
            Logger.t(getLogTag()).d("uid is null");
            return;
        }

        if (recordId == -1) {
            Logger.t(getLogTag()).d("id == -1");
            return;
        }

        ApiRequests.confirmAllocation(session, uid, recordId, new BaseObserver<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean model) {
                Logger.t(getLogTag()).i("requestConfirm  model = " + model);
                ToastUtil.getInstance().showCenter("确认成功");

                //请求收货列表
                requestLogisticCount();
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("requestConfirm onFailure  errno = " + errno + "; msg =  " + msg);

                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(ConfirmDetailActivity.this, "3rdsession");
                    Intent intent = new Intent(ConfirmDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.getInstance().showCenter("确认失败：" + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("requestConfirm  onFinish");
            }
        });
    }

    @Override
    public String getLogTag() {
        // Used as the Logger tag prefix for every log line in this activity.
        return "ConfirmDetailActivity";
    }
}
