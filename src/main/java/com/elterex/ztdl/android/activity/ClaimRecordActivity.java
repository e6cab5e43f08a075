/*
 * Loads one claim's detail and fills a read-only screen with it. The claim is chosen by the
 * "claim_id" or "insurance_id" intent extra. The request uses the saved "3rdsession" value, and
 * the result is kept in claimDetail and shown by updateView. A rejected claim shows its reason and
 * a submit button that opens ClaimApplyActivity with the stored detail. Errors 10000 and 10001
 * clear the session and move to LoginActivity.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.ClaimDetailResponse;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;

public class ClaimRecordActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.iv_pic00)
    ImageView ivPic00;
    @BindView(R.id.iv_pic01)
    ImageView ivPic01;
    @BindView(R.id.iv_pic02)
    ImageView ivPic02;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_claim_status)
    TextView tvClaimStatus;
    @BindView(R.id.tv_reject_reason)
    TextView tvRejectReason;
    @BindView(R.id.tv_claim_id)
    TextView tvClaimId;
    @BindView(R.id.ll_reject_reason)
    LinearLayout llRejectReason;

    /**
     * Either this field or insuranceId may be null; loadClaimDetail needs at least one of them.
     */
    private String claimId;
    private String insuranceId;

    /**
     * Filled only by a successful load and null until then.
     */
    private ClaimDetailResponse claimDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_record);
        ButterKnife.bind(this);
        tvTitle.setText("理赔单详情");
        claimId = getIntent().getStringExtra("claim_id");
        insuranceId = getIntent().getStringExtra("insurance_id");
        // Fetched once per creation; this screen has no reload in onResume.
        loadClaimDetail();
    }

    /**
     * 获取理赔单记录详情
     */
    private void loadClaimDetail() {
        Logger.t(getLogTag()).i("requestClaimDetail");
        String session = PrefsUtil.getString(ClaimRecordActivity.this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        // Both IDs are sent as they are, and the request is skipped only when both are empty. For
        // example, when opened from the list, claim_id is set and insurance_id is null, so the
        // request goes ahead.
        if (TextUtils.isEmpty(claimId) && TextUtils.isEmpty(insuranceId)) {
            Logger.t(getLogTag()).d("claim_id and insurance_id is null");
            return;
        }
        ApiRequests.getClaimDetail(session, claimId, insuranceId, new BaseObserver<ClaimDetailResponse>() {
            @Override
            public void onSuccess(ClaimDetailResponse claimDetailResponse) {
                Logger.t(getLogTag()).i("requestClaimDetail  model = " + claimDetailResponse);
                if (isDestroyed()) { // the user left before the reply came; Glide takes no destroyed activity
                    return;
                }
                // Stored before updateView runs, because updateView may reveal tv_submit, whose
                // click sends claimDetail on.
                claimDetail = claimDetailResponse;
                updateView(claimDetailResponse);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("requestClaimDetail onFailure  errno = " + errno + "; msg =  " + msg);
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(ClaimRecordActivity.this, "3rdsession");
                    Intent intent = new Intent(ClaimRecordActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();    //登陆过期，请重新登陆
                } else {
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("requestClaimDetail onFinish ");
            }
        });
    }

    /**
     * States 0 to 4 each map to a status text; any other value leaves the status text as laid out.
     * Only state 3 shows the submit button, and it shows the reason row only when comment is not
     * null. Each text field is set only when its value is not null, so a missing value keeps the
     * layout's default text.
     */
    private void updateView(ClaimDetailResponse model) {
        Logger.t(getLogTag()).i("updateView model :" + model.data.toString());
        int state = model.data.state;
        if(state == 0){
            tvClaimStatus.setText("初始状态");
        }else if(state == 1){
            tvClaimStatus.setText("审核中");
        }else if(state == 2){
            tvClaimStatus.setText("理赔成功");
        }else if(state == 3){
            tvClaimStatus.setText("驳回");
            if(model.data.comment != null){
                tvRejectReason.setText(model.data.comment);
                llRejectReason.setVisibility(View.VISIBLE);
            }
            tvSubmit.setVisibility(View.VISIBLE);
        }else if(state == 4){
            tvClaimStatus.setText("失效");
        }
        if(model.data.claim_id != null){
            tvClaimId.setText(model.data.claim_id);
        }
        if(model.data.name != null){
            tvName.setText(model.data.name);
        }
        if(model.data.id_number != null){
            tvIdcard.setText(model.data.id_number);
        }
        if(model.data.phone != null){
            tvPhoneNumber.setText(model.data.phone);
        }
        if(model.data.lost_time != null){
            tvSelectTime.setText(model.data.lost_time);
        }
        if(model.data.lost_location != null){
            tvAddress.setText(model.data.lost_location);
        }
        if(model.data.description != null){
            tvDescription.setText(model.data.description);
        }

        // picture holds comma-separated image addresses, and at most the first three are loaded.
        // For example, "a,b,c,d" fills all three views and ignores "d". "a,b," gives two entries,
        // because split drops trailing empty strings, so the third view stays empty.
        if(!TextUtils.isEmpty(model.data.picture)){
            String[] pics = model.data.picture.split(",");
            if(pics.length > 0){
                Glide.with(this).load(pics[0]).into(ivPic00);
            }
            if(pics.length > 1){
                Glide.with(this).load(pics[1]).into(ivPic01);
            }
            if(pics.length > 2){
                Glide.with(this).load(pics[2]).into(ivPic02);
            }
        }
    }

    @Override
    public String getLogTag() {
        return "ClaimRecordActivity";
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                Intent intent = new Intent(ClaimRecordActivity.this, ClaimApplyActivity.class);
                // tv_submit is made visible only inside updateView, after claimDetail has been
                // assigned.
                intent.putExtra("claimDetail", claimDetail);
                startActivity(intent);
                break;
        }
    }
}
