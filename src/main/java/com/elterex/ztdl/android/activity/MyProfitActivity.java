/*
 * Shows a site's profit figures and lets the user submit a withdrawal for that site. onCreate
 * binds the views and reads the site id from the "siteid" extra, and every onResume then calls
 * requestMyProfit. Its success callback stores the response data in profitData and renders it
 * through showProfitData. Clicks go through onViewClicked: two buttons open other screens with the
 * same site id, one copies the balance into the amount field, and submit runs requestWithdrawCash.
 * That method checks the amount against profitData, calls the server and reloads the figures on
 * success. Both requests read the session from preferences and send the user to login on error
 * codes 10000 or 10001.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.BaseResponseBean;
import com.elterex.ztdl.android.bean.MyProfitResult;
import com.elterex.ztdl.android.util.FormatUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;

/**
 * 我的收益
 */
public class MyProfitActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_total_withdraw)
    TextView tvTotalWithdraw;
    @BindView(R.id.tv_check_bill)
    TextView tvCheckBill;
    @BindView(R.id.tv_finished_withdraw)
    TextView tvFinishedWithdraw;
    @BindView(R.id.tv_withdrew_record)
    TextView tvWithdrewRecord;
    @BindView(R.id.tv_applying_withdraw)
    TextView tvApplyingWithdraw;
    @BindView(R.id.edit_withdrew_amount)
    EditText editWithdrewAmount;
    @BindView(R.id.tv_max_cash)
    TextView tvMaxCash;
    @BindView(R.id.tv_all_cash)
    TextView tvAllCash;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.tv_submit_withdrew)
    TextView tvSubmitWithdrew;

    /**
     * Site id from the launching intent; both requests and both child screens use it, and without
     * it the requests return before calling the server.
     */
    private String siteId;
    /**
     * Latest profit data from the server, null until the first successful load; while it is null
     * the all-cash button and the withdrawal check do nothing.
     */
    private MyProfitResult.MyProfitData profitData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profit);
        ButterKnife.bind(this);
        tvTitle.setText("我的收益");
        // Read once here; a missing extra leaves siteId null, so both request methods log and
        // return early.
        siteId = getIntent().getStringExtra("siteid");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.t(getLogTag()).i("onResume");
        // Requesting here rather than in onCreate reloads the figures each time the screen comes
        // back, for example after returning from the bill or record screens.
        requestMyProfit();
    }

    private void requestMyProfit() {
        Logger.t(getLogTag()).i("requestMyProfit");
        // The empty-string default makes a missing session behave like an empty one, which stops
        // the request before any network call.
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        if (TextUtils.isEmpty(siteId)) {
            Logger.t(getLogTag()).d("siteid is null");
            return;
        }
        ApiRequests.getSiteProfit(session, siteId,new BaseObserver<MyProfitResult>() {
            @Override
            public void onSuccess(MyProfitResult model) {
                Logger.t(getLogTag()).i("requestMyProfit  model = " + model);
                profitData = model.data;
                showProfitData(profitData);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("requestMyProfit onFailure  errno = " + errno + "; msg =  " + msg);
                // For these two codes the stored session is deleted and the login screen replaces
                // this one; any other failure is only logged and the screen keeps its previous
                // figures.
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(MyProfitActivity.this, "3rdsession");
                    Intent intent = new Intent(MyProfitActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Logger.t(getLogTag()).i("errno =  " + errno + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("requestMyProfit onFinish ");
            }
        });
    }

    private void showProfitData(MyProfitResult.MyProfitData profitData) {
        if (profitData == null) {
            return;
        }
        // The balance fills both the total label and the max-cash hint, so both show the same
        // value after each load.
        tvTotalWithdraw.setText("¥" + FormatUtil.formatThousands(profitData.balance));
        tvFinishedWithdraw.setText("¥" + FormatUtil.formatThousands(profitData.balanceextract));
        tvApplyingWithdraw.setText("¥" + FormatUtil.formatThousands(profitData.balancerequest));
        tvMaxCash.setText("本次最多可提现¥"+ FormatUtil.formatThousands(profitData.balance));
    }

    @OnClick({R.id.iv_back, R.id.tv_check_bill, R.id.tv_withdrew_record, R.id.tv_all_cash, R.id.tv_submit_withdrew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_check_bill:
                Intent intentCheck = new Intent(this, SiteCheckBillActivity.class);
                intentCheck.putExtra("siteid", siteId);
                startActivity(intentCheck);
                break;
            case R.id.tv_withdrew_record:
                Intent intentRecord = new Intent(this, WithdrewRecordActivity.class);
                intentRecord.putExtra("siteid", siteId);
                startActivity(intentRecord);
                break;
            case R.id.tv_all_cash:
                if (profitData != null){
                    // The raw balance is used, not the formatted label text, so the field gets a
                    // plain number that requestWithdrawCash can parse; the cursor is then put
                    // after the last character.
                    String moneyString = "" + profitData.balance;
                    editWithdrewAmount.setText(moneyString);
                    editWithdrewAmount.setSelection(moneyString.length());
                }
                break;
            case R.id.tv_submit_withdrew:
                requestWithdrawCash();
                break;
        }
    }

    private void requestWithdrawCash() {
        Logger.t(getLogTag()).i("requestProfitInCash");
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        if (TextUtils.isEmpty(siteId)) {
            Logger.t(getLogTag()).d("siteid is null");
            return;
        }
        String money = editWithdrewAmount.getText().toString();
        if (TextUtils.isEmpty(money)) {
            Logger.t(getLogTag()).d("money is null");
            ToastUtil.getInstance().show("请输入提现金额");
            return;
        }
        // 收益数据尚未加载时无法校验余额
        if (profitData == null) {
            Logger.t(getLogTag()).d("profit data is null");
            return;
        }
        double amount;
        try {
            // Non-numeric text such as "12a" throws NumberFormatException and gets the same prompt
            // as an empty field.
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            Logger.t(getLogTag()).d("money is not a number");
            ToastUtil.getInstance().show("请输入提现金额");
            return;
        }
        // Example: with balance 100.5, an input of "120" gives 120 > 100.5 and is rejected with
        // the maximum in the toast; "100.5" equals the balance and passes.
        if (amount > profitData.balance) {
            Logger.t(getLogTag()).d("money is more than balance" );
            ToastUtil.getInstance().show("本次最多可提现"+ profitData.balance + "元");
            return;
        }
        // The text in money is sent as typed, not the parsed amount.
        ApiRequests.withdrawProfit(session, siteId, money,new BaseObserver<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean model) {
                Logger.t(getLogTag()).i("requestProfitInCash  model = " + model);
                ToastUtil.getInstance().show("提现请求提交成功，等待审核");
                // Reloads the figures so the balance and pending amounts reflect the request just
                // submitted.
                requestMyProfit();
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("requestProfitInCash onFailure  errno = " + errno + "; msg =  " + msg);
                ToastUtil.getInstance().show("提现失败::" + msg);
                // The failure toast appears first, even when the session is then cleared and login
                // opened.
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(MyProfitActivity.this, "3rdsession");
                    Intent intent = new Intent(MyProfitActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Logger.t(getLogTag()).i("errno =  " + errno + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("requestMyProfit onFinish ");
            }
        });
    }

    @Override
    public String getLogTag() {
        return "MyProfitActivity";
    }
}
