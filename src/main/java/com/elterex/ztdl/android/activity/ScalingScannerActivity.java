/*
 * Shows a camera barcode scanner and decides what to do with each decoded text. onResume attaches
 * the result handler and starts the camera, and onPause stops it, so scanning runs only while the
 * screen is in front. The flash setting survives recreation through the saved instance state. Each
 * result is either returned to the caller as is, reduced to a code and returned, or passed on to a
 * recharge screen or another screen. The choice depends on how the text is wrapped and on the
 * "return" and "recharge" extras.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScalingScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.topbar)
    RelativeLayout topbar;
    @BindView(R.id.content_frame)
    FrameLayout contentFrame;
    @BindView(R.id.flash)
    FloatingActionButton flash;

    private ZXingScannerView scannerView;
    private boolean flashOn;
    /**
     * Set from the "return" extra; it takes priority over rechargeMode when both extras are set.
     */
    private boolean returnForResult;
    private boolean rechargeMode;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_scaling_scanner);
        ButterKnife.bind(this);
        returnForResult = getIntent().getBooleanExtra("return", false);
        rechargeMode = getIntent().getBooleanExtra("recharge", false);
        if (state != null) {
            flashOn = state.getBoolean("FLASH_STATE", false);
        }
        // The scanner view is created in code and placed in contentFrame; the camera is not
        // started until onResume.
        scannerView = new ZXingScannerView(this);
        contentFrame.addView(scannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.setAspectTolerance(0.2f);
        scannerView.startCamera();
        // Flash is applied after startCamera on every resume, because the camera is reopened each
        // time.
        scannerView.setFlash(flashOn);
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // The flash state is saved here and read back in onCreate after recreation.
        state.putBoolean("FLASH_STATE", flashOn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.t(getLogTag()).i("onDestroy");
    }

    @Override
    public void handleResult(Result rawResult) {
        Logger.t(getLogTag()).i("Contents = " + rawResult.getText() + ", Format = " + rawResult.getBarcodeFormat().toString());

        String authcode = rawResult.getText();
        // An empty decode resumes the preview, so scanning continues instead of stopping at this
        // result.
        if (TextUtils.isEmpty(authcode)){
            scannerView.resumeCameraPreview(this);
            return;
        }
        // Text wrapped in "*#*#" and "#*#*" is returned whole under "authcode" with RESULT_OK, and
        // the screen closes.
        if (authcode.startsWith("*#*#") && authcode.endsWith("#*#*")) {
            // 识别码原样返回
            Intent intent = new Intent(ScalingScannerActivity.this, MyQrcodeActivity.class);
            intent.putExtra("authcode", authcode);
            setResult(RESULT_OK, intent);
            finish();
        }else {
            // 处理扫码
            if (authcode.contains(">")){
                String[] list = authcode.split(">");
                if (list.length > 0){
                    authcode = list[0].substring(list[0].indexOf("=") + 1, list[0].length());
                } else {
                    authcode = "";
                }
            }

            Logger.t(getLogTag()).i("handleResult uid = " + authcode);
            // Returning the code to the caller wins over recharge mode; with neither extra set,
            // the code goes to PreZentActivity. Each branch closes the scanner.
            if (returnForResult){
                // 返回扫描结果
                Intent intent = new Intent();
                intent.putExtra("uid", authcode);
                setResult(RESULT_OK, intent);
                finish();
            } else if ( rechargeMode){
                Intent intent = new Intent(ScalingScannerActivity.this, ScanRechargeActivity.class);
                intent.putExtra("uid", authcode);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(ScalingScannerActivity.this, PreZentActivity.class);
                intent.putExtra("uid", authcode);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * The new state is applied at once and saved in onSaveInstanceState, so a recreated screen
     * reads it back in onCreate.
     */
    public void toggleFlash() {
        flashOn = !flashOn;
        scannerView.setFlash(flashOn);
    }

    @Override
    public String getLogTag() {
        return "ScalingScannerActivity";
    }


    @OnClick({R.id.iv_back, R.id.tx_album, R.id.flash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.flash:
                toggleFlash();
                break;
        }
    }


}
