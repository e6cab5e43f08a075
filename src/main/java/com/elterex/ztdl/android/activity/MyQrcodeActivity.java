/*
 * Shows one of two QR codes, chosen by the launch intent. In phone mode it shows the user's phone
 * number, which can be saved as an image by long press. In auth-code mode it shows an auth code,
 * which is swapped for an expired image after 60 seconds. onCreate reads the extras and calls
 * createQrCode to render the text into qrBitmap and the image view; it can also show an authorized
 * user's details with a cancel button. Saving runs in an AsyncTask: savePhoto writes a PNG to the
 * external cache directory, then inserts the bitmap into MediaStore and broadcasts a scan of the
 * resolved path.
 */
package com.elterex.ztdl.android.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.BaseResponseBean;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.FileUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.AlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的二维码
 */
public class MyQrcodeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_my_qrcode)
    ImageView ivMyQrcode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_authorize_info)
    LinearLayout llAuthorizeInfo;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.btn_cancel_authorize)
    Button btnCancelAuthorize;

    private String phone;
    private String authCode;
    /**
     * Single timer, created lazily by startTimer; onDestroy cancels it so a pending expiry task is
     * discarded.
     */
    private Timer timer;
    /**
     * Last bitmap made by createQrCode; the long-press saver reads it and ignores the press while
     * it is null.
     */
    private Bitmap qrBitmap;
    /**
     * Id of the authorized user, set only when the authuser_phone extra is present;
     * cancelAuthorize returns early without it.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        ButterKnife.bind(this);

        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            tvTitle.setText("我的二维码");
            // The save-on-long-press listener is attached only in phone mode and returns true, so
            // the long press is consumed.
            ivMyQrcode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (qrBitmap != null) {
                        saveBitmap(qrBitmap);
                    }
                    return true;
                }
            });
            createQrCode(phone);
        }

        authCode = getIntent().getStringExtra("authcode");
        // If both extras are present this block runs second, so the auth code replaces the phone
        // QR in qrBitmap, the image and the title.
        if (!TextUtils.isEmpty(authCode)) {
            tvTitle.setText("授权码");
            tvTips.setText("一分钟有效期");
            createQrCode(authCode);
            startTimer();
        }

        String authorizeUserPhone = getIntent().getStringExtra("authuser_phone");
        // 显示 被授权人 信息
        if (!TextUtils.isEmpty(authorizeUserPhone)) {
            uid = getIntent().getStringExtra("uid");
            llAuthorizeInfo.setVisibility(View.VISIBLE);
            tvPhone.setText(authorizeUserPhone);
            String authorizeUserName = getIntent().getStringExtra("authuser_name");
            if (!TextUtils.isEmpty(authorizeUserName)) {
                tvName.setText(authorizeUserName);
            }
            String authorizeUserNickName = getIntent().getStringExtra("authuser_nickname");
            if (!TextUtils.isEmpty(authorizeUserNickName)) {
                tvNickname.setText(authorizeUserNickName);
            }
        } else {
            // 隐藏 被授权人 信息
            llAuthorizeInfo.setVisibility(View.INVISIBLE);
        }

        // 电话和授权码都为空，则直接finish
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(authCode)) {
            // finish() does not stop onCreate here; the method returns normally and the activity
            // then closes.
            finish();
        }
    }

    /**
     * Schedules one task 60000 ms (60 s) later. Timer runs it on its own background thread, so the
     * view changes are posted to the UI thread with runOnUiThread. Each call adds another task to
     * the same timer.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer(); //初始化计时器
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 设置图片为已失效
                        ivMyQrcode.setImageDrawable(getDrawable(R.drawable.invalid_qrcode));
                        // 显示已失效
                        tvTips.setText("已失效");
                    }
                });
            }
        }, 60000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void createQrCode(String info) {
        try {
            //生成二维码
            com.google.zxing.MultiFormatWriter multiFormatWriter = new com.google.zxing.MultiFormatWriter();
            com.google.zxing.common.BitMatrix bitMatrix = multiFormatWriter.encode(info, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            // Width and height are read back from the returned matrix instead of being assumed to
            // be 240.
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Each set module becomes opaque black and each clear one opaque white, stored
                    // row by row: with width 240, the point x=3, y=2 lands at index 2*240+3 = 483.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            ivMyQrcode.setImageBitmap(qrBitmap);
        } catch (com.google.zxing.WriterException e) {
            // On an encoding failure the stack trace is printed, and qrBitmap and the image keep
            // their previous values.
            e.printStackTrace();
        }
    }

    public void saveBitmap(final Bitmap bitmap) {
        // Writing needs mounted external storage; otherwise a toast is shown and no task is
        // started.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.getInstance().show("保存失败,没有读写sd卡权限");
            return;
        }
        if (bitmap == null) {
            ToastUtil.getInstance().show("保存失败,bitmap is null");
            return;
        }
        // File work runs in doInBackground, off the UI thread. onPostExecute runs back on the UI
        // thread and shows the result toast, where null means failure.
        AsyncTask<Void, Integer, File> task = new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... params) {
                return savePhotoInBackground(params);
            }

            @Override
            protected void onPostExecute(File file) {
                showSaveResult(file);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                updateProgress(values);
            }

            protected File savePhotoInBackground(Void... params) {
                return savePhoto(AppUtils.getAppContext(), bitmap);
            }

            protected void showSaveResult(File file) {
                if (file != null) {
                    ToastUtil.getInstance().show("二维码保存成功,保存路径为：" + file.getAbsolutePath());
                } else {
                    ToastUtil.getInstance().show("保存失败");
                }
            }

            protected void updateProgress(Integer... values) {
                super.onProgressUpdate(values);
            }
        };
        task.execute();
    }

    public File savePhoto(Context context, Bitmap bitmap) {
        // Files go to the app's external cache directory, named by the current time in
        // milliseconds plus .png, so saves made in different milliseconds get different names.
        String savePath = AppUtils.getAppContext().getExternalCacheDir().getPath();
        long timeInMillis = System.currentTimeMillis();
        String newName = String.valueOf(timeInMillis) + ".png";
        // A separator joins the directory and the name, so the file sits inside the cache
        // directory.
        String fileName = savePath + File.separator + newName;
        File file = new File(fileName);
        FileUtil.createFileIfAbsent(file);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            // Any write failure returns null, which showSaveResult reports as a failed save, and
            // skips the media insertion.
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Runs on the AsyncTask's background thread; the gallery copy is made only after the cache
        // file has been written.
        savePhotoToMedia(this, bitmap);

        return file;
    }

    public void savePhotoToMedia(Context context, Bitmap bitmap) {
        // insertImage adds a separate copy to the media store and returns its content URI as a
        // string, or null on failure; on null no scan is requested.
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
        if (url == null) {
            return;
        }
        // The content URI is turned into a file path through getImagePath, so the scanner
        // broadcast can carry a file URI.
        String data = getImagePath(Uri.parse(url), context);
        notifyMediaScanner(new File(data), context);
    }

    private void notifyMediaScanner(File file, Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    private static String getImagePath(Uri uri, Context context) {
        // Queries only the DATA column for the row behind the URI; the value in the first row is
        // the stored file path.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection,
                null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    @OnClick({R.id.iv_back, R.id.btn_cancel_authorize})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_cancel_authorize:
                cancelAuthorize();
                break;
        }
    }

    private void cancelAuthorize() {
        Logger.t(getLogTag()).i("cancelAuthorize");
        String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            Logger.t(getLogTag()).d("uid is null");
            return;
        }
        // Calls ApiRequests.queryBatteryStatus with the session and uid. On success the
        // authorized-user panel is hidden and a dialog that cannot be cancelled confirms the
        // result.
        ApiRequests.queryBatteryStatus(session, uid, new BaseObserver<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean model) {
                Logger.t(getLogTag()).i("queryAuthCode onSuccess " );
                llAuthorizeInfo.setVisibility(View.GONE);
                AlertDialog dialog = new AlertDialog(MyQrcodeActivity.this).createDefaultLayout();
                dialog.hideTitle(false);
                dialog.setMessage("取消授权成功");
                dialog.setCancelable(false);
                dialog.setPositiveButton("确定", (v) -> {
                    dialog.dismiss();
                });
                dialog.show();
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("cancelAuthorize onFailure  errno = " + errno + ";  msg = " + msg);
                // These two codes clear the stored session and replace this screen with login;
                // other failures show the server message in a dialog.
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(MyQrcodeActivity.this, "3rdsession");
                    Intent intent = new Intent(MyQrcodeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    AlertDialog dialog = new AlertDialog(MyQrcodeActivity.this).createDefaultLayout();
                    dialog.hideTitle(false);
                    dialog.setMessage("取消授权失败：" + msg);
                    dialog.setCancelable(false);
                    dialog.setPositiveButton("确定", (v) -> {
                        dialog.dismiss();
                    });
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("cancelAuthorize onFinish ");
            }
        });
    }

    @Override
    public String getLogTag() {
        return "MyQrcodeActivity";
    }
}
