/*
 * Collects a claim application (name, ID number, phone, loss time, location, a description of at
 * most 100 characters and three required pictures), uploads any newly picked pictures and then
 * submits or resubmits the claim. Each picture slot 0 to 2 moves through a chain of activity
 * results: a camera or gallery pick leads to a crop, and the crop result fills the slot. A
 * ClaimDetailResponse extra pre-fills the form and switches submission to the resubmit call.
 * Per-slot File fields carry the camera and crop outputs across activity recreation through the
 * saved instance state. Submission validates fields in order, uploads the new pictures, builds the
 * picture list, then sends the claim request.
 */
package com.elterex.ztdl.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.bean.ClaimApplyResponse;
import com.elterex.ztdl.android.bean.ClaimDetailResponse;
import com.elterex.ztdl.android.bean.PicturesResponse;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.util.ContextUtil;
import com.elterex.ztdl.android.util.DateUtil;
import com.elterex.ztdl.android.util.FileUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.util.ValidateUtil;
import com.elterex.ztdl.android.views.HudUtil;
import com.elterex.ztdl.android.views.pickerview.view.TimePickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClaimApplyActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_idcard)
    EditText editIdcard;
    @BindView(R.id.edit_phone_number)
    EditText editPhoneNumber;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.edit_description)
    EditText editDescription;
    @BindView(R.id.iv_pic00_add)
    ImageView ivPic00Add;
    @BindView(R.id.iv_pic00)
    ImageView ivPic00;
    @BindView(R.id.iv_delete_pic00)
    ImageView ivDeletePic00;
    @BindView(R.id.iv_pic01_add)
    ImageView ivPic01Add;
    @BindView(R.id.iv_pic01)
    ImageView ivPic01;
    @BindView(R.id.iv_delete_pic01)
    ImageView ivDeletePic01;
    @BindView(R.id.iv_pic02)
    ImageView ivPic02;
    @BindView(R.id.iv_pic02_add)
    ImageView ivPic02Add;
    @BindView(R.id.iv_delete_pic02)
    ImageView ivDeletePic02;
    @BindView(R.id.tv_description_length)
    TextView tvDescriptionLength;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    /**
     * Camera output file per picture slot, set just before the capture intent starts and read when
     * request code 34, 35 or 36 returns.
     */
    private File tmpFile0, tmpFile1, tmpFile2;
    /**
     * Crop output file per slot, created in cropImage and read when request code 51, 52 or 53
     * returns. It can be null if external storage was not mounted.
     */
    private File cropFile0, cropFile1, cropFile2;
    private KProgressHUD progressDialog;

    /**
     * Maps slot index to the local path of a picture cropped in this session. Only these entries
     * are uploaded in submit. Pictures loaded from claimDetail never enter this map, and deleting
     * a slot removes its entry.
     */
    private Map<Integer, String> pictureMap = new HashMap<>();
    /**
     * Current picture per slot, whether a local crop path or a value from claimDetail. Null means
     * the slot is empty, and submit refuses to continue until all three are non-null.
     */
    private String picturePath0 = null, picturePath1 = null, picturePath2 = null;
    @BindView(R.id.relativeLayout_pic00_show)
    RelativeLayout relativeLayoutPic00Show;
    @BindView(R.id.relativeLayout_pic00_add)
    RelativeLayout relativeLayoutPic00Add;
    @BindView(R.id.relativeLayout_pic01_show)
    RelativeLayout relativeLayoutPic01Show;
    @BindView(R.id.relativeLayout_pic01_add)
    RelativeLayout relativeLayoutPic01Add;
    @BindView(R.id.relativeLayout_pic02_show)
    RelativeLayout relativeLayoutPic02Show;
    @BindView(R.id.relativeLayout_pic02_add)
    RelativeLayout relativeLayoutPic02Add;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String billId;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    /**
     * When non-null the form is pre-filled from it and submit goes through resubmitClaim with its
     * claim_id. Otherwise submitClaim is used with billId and insuranceId.
     */
    private ClaimDetailResponse claimDetail;
    private String insuranceId;

    @Override
    public String getLogTag() {
        return "ClaimApplyActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_apply);
        ButterKnife.bind(this);

        tvTitle.setText("");
        // Both ids come from intent extras and are null if the caller left them out. They are only
        // sent by submitClaim.
        billId = getIntent().getStringExtra("billid");
        insuranceId = getIntent().getStringExtra("insurance_id");
        claimDetail = (ClaimDetailResponse) getIntent().getSerializableExtra("claimDetail");
        // Defaults the loss time to now. fillForm replaces it when claimDetail carries a
        // lost_time, and the picker can change it later.
        tvSelectTime.setText(DateUtil.formatNow());

        // 设置随着输入字符的变化，显示输入长度
        editDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the whole field after each edit and shows its length against 100. For
                // example, pasting text that brings the field to 105 characters shows 105/100 only
                // briefly.
                String editString = editDescription.getText().toString();
                int ll = editString.length();
                tvDescriptionLength.setText(ll + "/100");
                if(ll > 100){
                    // Cutting back to the first 100 characters calls setText, which runs this
                    // watcher again, so the counter ends at 100/100. The cursor is moved to the
                    // end because setText would otherwise reset it.
                    editDescription.setText(editString.substring(0, 100));
                    editDescription.setSelection(100);
                }
            }
        });

        // The camera and crop activities may return to a recreated instance. Without restoring
        // these paths, onActivityResult would find the file fields null after recreation.
        if (savedInstanceState != null) {
            tmpFile0 = restoreFile(savedInstanceState, "tmpFile0");
            tmpFile1 = restoreFile(savedInstanceState, "tmpFile1");
            tmpFile2 = restoreFile(savedInstanceState, "tmpFile2");
            cropFile0 = restoreFile(savedInstanceState, "cropFile0");
            cropFile1 = restoreFile(savedInstanceState, "cropFile1");
            cropFile2 = restoreFile(savedInstanceState, "cropFile2");
        }

        // Runs on every creation, including recreation, so the pre-filled values from claimDetail
        // are applied again each time.
        fillForm();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null files are written. A missing key then comes back as null through
        // restoreFile.
        if (tmpFile0 != null) outState.putString("tmpFile0", tmpFile0.getPath());
        if (tmpFile1 != null) outState.putString("tmpFile1", tmpFile1.getPath());
        if (tmpFile2 != null) outState.putString("tmpFile2", tmpFile2.getPath());
        if (cropFile0 != null) outState.putString("cropFile0", cropFile0.getPath());
        if (cropFile1 != null) outState.putString("cropFile1", cropFile1.getPath());
        if (cropFile2 != null) outState.putString("cropFile2", cropFile2.getPath());
    }

    /**
     * Turns a saved path back into a File, or gives null when the key was never saved.
     */
    private static File restoreFile(Bundle state, String key) {
        String path = state.getString(key);
        return path == null ? null : new File(path);
    }

    /**
     * 填充表单
     */
    private void fillForm() {
        // Without claimDetail the form keeps its defaults and every picture slot stays in add
        // mode.
        if(claimDetail == null)
            return;

        if(claimDetail.data.name != null){
            editName.setText(claimDetail.data.name);
        }

        if(claimDetail.data.id_number != null){
            editIdcard.setText(claimDetail.data.id_number);
        }

        if(claimDetail.data.phone != null){
            editPhoneNumber.setText(claimDetail.data.phone);
        }

        if(claimDetail.data.lost_time != null){
            tvSelectTime.setText(claimDetail.data.lost_time);
        }

        if(claimDetail.data.lost_location != null){
            editAddress.setText(claimDetail.data.lost_location);
        }

        if(claimDetail.data.description != null){
            editDescription.setText(claimDetail.data.description);
        }

        // 处理图片
        if(!TextUtils.isEmpty(claimDetail.data.picture)){
            // The picture string is comma separated. For example, "a,b" fills slots 0 and 1 and
            // leaves slot 2 in add mode. Loaded values go only into picturePath fields, not
            // pictureMap, so they count as present but are not uploaded again.
            String[] pictures = claimDetail.data.picture.split(",");
            if(pictures.length > 0){
                picturePath0 = pictures[0];
                Glide.with(this).load(pictures[0]).into(ivPic00);
                relativeLayoutPic00Show.setVisibility(View.VISIBLE);
                relativeLayoutPic00Add.setVisibility(View.GONE);
            }

            if(pictures.length > 1){
                picturePath1 = pictures[1];
                Glide.with(this).load(pictures[1]).into(ivPic01);
                relativeLayoutPic01Show.setVisibility(View.VISIBLE);
                relativeLayoutPic01Add.setVisibility(View.GONE);
            }

            if(pictures.length > 2){
                picturePath2 = pictures[2];
                Glide.with(this).load(pictures[2]).into(ivPic02);
                relativeLayoutPic02Show.setVisibility(View.VISIBLE);
                relativeLayoutPic02Add.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_select_time, R.id.iv_pic00, R.id.iv_pic00_add, R.id.iv_delete_pic00, R.id.iv_pic01, R.id.iv_pic01_add, R.id.iv_delete_pic01, R.id.iv_pic02, R.id.iv_pic02_add, R.id.iv_delete_pic02, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_select_time:
                // Shows the wheel picker as a popup. Only the dateTimeDesc string is used, and it
                // becomes the loss time text that submit sends as is.
                new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(int year, int month, int day, String dateTimeDesc, int hour, int minute, int second, String constellation) {
                        Logger.t(getLogTag()).i("dateTimeDesc = " + dateTimeDesc);
                        tvSelectTime.setText(dateTimeDesc);
                    }
                }).textConfirm(getString(R.string.btn_ok)).textCancel(getString(R.string.btn_cancle))
                        .btnTextSize(16).viewTextSize(30).minYear(2018).maxYear(2068).build().showPopWin(this);
                break;
            case R.id.iv_pic00_add:
                showPickSourceDialog(0);
                break;
            case R.id.iv_delete_pic00:
                // Deleting a slot clears both its current path and any pending upload, and swaps
                // the view back to add mode, so submit will again require a picture there.
                picturePath0 = null;
                pictureMap.remove(0);
                relativeLayoutPic00Add.setVisibility(View.VISIBLE);
                relativeLayoutPic00Show.setVisibility(View.GONE);
                break;
            case R.id.iv_pic01_add:
                showPickSourceDialog(1);
                break;
            case R.id.iv_delete_pic01:
                picturePath1 = null;
                pictureMap.remove(1);
                relativeLayoutPic01Add.setVisibility(View.VISIBLE);
                relativeLayoutPic01Show.setVisibility(View.GONE);
                break;
            case R.id.iv_pic02_add:
                showPickSourceDialog(2);
                break;
            case R.id.iv_delete_pic02:
                picturePath2 = null;
                pictureMap.remove(2);
                relativeLayoutPic02Add.setVisibility(View.VISIBLE);
                relativeLayoutPic02Show.setVisibility(View.GONE);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void showPickSourceDialog(final int index) {
        // The dialog has two items, and their position decides the source.
        String[] arrayItems = new String[]{"", ""};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(arrayItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Position 0 opens the camera and position 1 opens the gallery, each keeping the
                // slot index so the result lands in the right slot.
                if (which == 0) {
                    openCamera(index);
                } else if (which == 1) {
                    openGallery(index);
                }
            }
        });
        builder.show();
    }

    private void openGallery(int index) {
        // Gallery request codes are 68, 69 and 70 for slots 0, 1 and 2. onActivityResult uses the
        // code alone to know which slot the picked image belongs to.
        Intent getImage = new Intent();
        getImage.setType("image/*");
        getImage.setAction(Intent.ACTION_GET_CONTENT);
        if(index == 0){
            startActivityForResult(getImage, 68);
        }else if(index == 1){
            startActivityForResult(getImage, 69);
        }else if(index == 2){
            startActivityForResult(getImage, 70);
        }
    }

    private void openCamera(int index) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            // The capture target is a file in the root of external storage, named by the current
            // millisecond time. It is created first so the camera app writes into an existing
            // file.
            File mTmpFile = new File(Environment.getExternalStorageDirectory().getPath(), "" + System.currentTimeMillis() + ".jpg");
            Logger.t(getLogTag()).i("mTmpFile = " + mTmpFile);
            FileUtil.createFileIfAbsent(mTmpFile);

            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(ContextUtil.getContext(), "com.elterex.ztdl.android.fileprovider", mTmpFile);
                Logger.t(getLogTag()).i("uri = " + contentUri.toString());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
            }
            // The slot's tmpFile is set before the camera starts, because the 34, 35 or 36 result
            // handler crops that file by path.
            if(index == 0){
                tmpFile0 = mTmpFile;
                startActivityForResult(intent, 34);
            }else if(index == 1){
                tmpFile1 = mTmpFile;
                startActivityForResult(intent, 35);
            }else if(index == 2){
                tmpFile2 = mTmpFile;
                startActivityForResult(intent, 36);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes form a chain per slot. Camera (34 to 36) and gallery (68 to 70) both lead
        // to cropImage, and the crop result (51 to 53) fills the slot.
        switch (requestCode) {
            case 51:
                if(resultCode == Activity.RESULT_OK){
                    // A successful crop shows the cropped file, records it as the slot's current
                    // picture and queues it for upload in pictureMap.
                    ivPic00.setImageURI(Uri.fromFile(cropFile0));
                    picturePath0 = cropFile0.getPath();
                    pictureMap.put(0, cropFile0 + "");
                    relativeLayoutPic00Add.setVisibility(View.GONE);
                    relativeLayoutPic00Show.setVisibility(View.VISIBLE);
                }else{
                    ToastUtil.getInstance().show("");
                }
                break;
            case 52:
                if(resultCode == Activity.RESULT_OK){
                    ivPic01.setImageURI(Uri.fromFile(cropFile1));
                    picturePath1 = cropFile1.getPath();
                    pictureMap.put(1, cropFile1 + "");
                    relativeLayoutPic01Add.setVisibility(View.GONE);
                    relativeLayoutPic01Show.setVisibility(View.VISIBLE);
                }else{
                    ToastUtil.getInstance().show("");
                }
                break;
            case 53:
                if(resultCode == Activity.RESULT_OK){
                    ivPic02.setImageURI(Uri.fromFile(cropFile2));
                    picturePath2 = cropFile2.getPath();
                    pictureMap.put(2, cropFile2 + "");
                    relativeLayoutPic02Add.setVisibility(View.GONE);
                    relativeLayoutPic02Show.setVisibility(View.VISIBLE);
                }else{
                    ToastUtil.getInstance().show("");
                }
                break;
            case 68: //打开图库的请求码)打开图片裁剪
                // The picked URI is resolved to a file path first because cropImage works from a
                // File. If no path can be found, the user sees the same failure toast as for a
                // cancelled pick.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    String imagePath = getImagePathFromIntent(data);
                    if (imagePath == null) {
                        ToastUtil.getInstance().show("打开图库失败");
                        break;
                    }
                    cropImage(imagePath, 0);
                } else {
                    ToastUtil.getInstance().show("打开图库失败");
                }
                break;
            case 69: //打开图库的请求码)打开图片裁剪
                if (resultCode == Activity.RESULT_OK && null != data) {
                    String imagePath = getImagePathFromIntent(data);
                    if (imagePath == null) {
                        ToastUtil.getInstance().show("打开图库失败");
                        break;
                    }
                    cropImage(imagePath, 1);
                } else {
                    ToastUtil.getInstance().show("打开图库失败");
                }
                break;
            case 70: //打开图库的请求码)打开图片裁剪
                if (resultCode == Activity.RESULT_OK && null != data) {
                    String imagePath = getImagePathFromIntent(data);
                    if (imagePath == null) {
                        ToastUtil.getInstance().show("打开图库失败");
                        break;
                    }
                    cropImage(imagePath,2);
                } else {
                    ToastUtil.getInstance().show("打开图库失败");
                }
                break;
            case 34: //相机
                if(resultCode == Activity.RESULT_OK){
                    // A successful capture has written into tmpFile0, so its path is handed to the
                    // crop step for slot 0.
                    cropImage(tmpFile0.getAbsolutePath(), 0);
                }else {
                    ToastUtil.getInstance().show("");
                }
                break;
            case 35: //相机
                if(resultCode == Activity.RESULT_OK){
                    cropImage(tmpFile1.getAbsolutePath(), 1);
                }else {
                    ToastUtil.getInstance().show("");
                }
                break;
            case 36: //相机
                if(resultCode == Activity.RESULT_OK){
                    cropImage(tmpFile2.getAbsolutePath(), 2);
                }else {
                    ToastUtil.getInstance().show("");
                }
                break;
        }
    }

    /**
     * 裁剪图片
     */
    private void cropImage(String imagePath, int index) {
        // Builds a crop request for a 1:1 square scaled to 500 by 500 JPEG pixels, written to a
        // new cache file. The file is stored in the slot's cropFile before the crop starts, so the
        // 51, 52 or 53 result can show it.
        File cacheFile = createCacheFile();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getImageContentUri(new File(imagePath)), "image/*");
        intent.putExtra("crop", true);//设置允许裁剪
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);
        // With return-data false, the crop writes its result to the EXTRA_OUTPUT file instead of
        // returning a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cacheFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        if(index == 0){
            cropFile0 = cacheFile;
            startActivityForResult(intent, 51);
        }else if(index == 1){
            cropFile1 = cacheFile;
            startActivityForResult(intent, 52);
        }else if(index == 2){
            cropFile2 = cacheFile;
            startActivityForResult(intent, 53);
        }
    }

    /**
     * 转换 content:// uri
     */
    public Uri getImageContentUri(File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private File createCacheFile() {
        File file = null;
        // Names the file by the current millisecond time in the app's external cache directory. It
        // gives null when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        } else {
            file = null;
        }
        return file;
    }

    /**
     * 从选择图片返回的Intent对象中得到图片的真实路径
     *
     * @param data 选择图片返回的Intent
     */
    private String getImagePathFromIntent(Intent data) {
        String path = null;
        Uri uri = data.getData();
        // From API 19, document URIs are decoded by authority. Other content URIs, and every URI
        // below API 19, are queried directly for their DATA column. URIs from other document
        // providers give null.
        if (Build.VERSION.SDK_INT >= 19) { // api >= 19
            if (DocumentsContract.isDocumentUri(this, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) { //Media文档
                    // A media document id has the form type:number. For example, image:42 yields
                    // 42, which is appended to the external images URI before its DATA column is
                    // read.
                    String[] columns = docId.split(":");
                    String id = "" + columns[1];
                    path = getDataColumn(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.valueOf(id)), null);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) && TextUtils.isDigitsOnly(docId)) { // downloads文档; an id such as "msf:24" gives no path
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = getDataColumn(uri, null);
                }
            } else if ("content".equals(uri.getScheme())) {// MediaStore (and general)
                path = getDataColumn(uri, null);
            }
        } else { // api < 19
            path = getDataColumn(uri, null);
        }

        return path;
    }

    private String getDataColumn(Uri uri, String selection) {
        String path = null;
        // Queries the URI with no projection and reads the DATA column of the first row. It gives
        // null for a null cursor, an empty result or a missing column, and the cursor is closed in
        // every non-null case.
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        return path;
    }

    private void submit() {
        Logger.t(getLogTag()).i("submit");
        // Without a stored session, submit stops silently with only a log line and no toast.
        String session = PrefsUtil.getSession(this, "", "");
        if(TextUtils.isEmpty(session)){
            Logger.t(getLogTag()).d("session is null");
            return;
        }

        // 姓名
        final String name = editName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            // 姓名不能为空
            Logger.t(getLogTag()).d("name is null");
            ToastUtil.getInstance().show("客户姓名不能为空");
            return;
        }

        // 身份证
        final String idcard = editIdcard.getText().toString();
        if(TextUtils.isEmpty(idcard)){
            // 身份证不能为空
            ToastUtil.getInstance().show("身份证不能为空");
            return;
        }
        // Checks are ordered, and the first failing one shows its toast and returns. The ID number
        // must be non-empty and pass ValidateUtil.isIdCard before the phone number is examined.
        if(!ValidateUtil.isIdCard(idcard)){
            // 身份证格式不正确
            ToastUtil.getInstance().show("");
            return;
        }

        // 手机号码
        final String phone = editPhoneNumber.getText().toString();
        if(TextUtils.isEmpty(phone)){
            // 手机号码不能为空
            ToastUtil.getInstance().show("手机号码不能为空");
            return;
        }
        if(!ValidateUtil.isPhoneNumber(phone)){
            // 手机号码格式不正确
            ToastUtil.getInstance().show("请输入正确的手机号");
            return;
        }

        // 丢失时间
        final String losttime = tvSelectTime.getText().toString();
        if(TextUtils.isEmpty(losttime)){
            // 丢失时间不能为空
            ToastUtil.getInstance().show("丢失时间不能为空");
            return;
        }

        // 丢失地点
        final String location = editAddress.getText().toString();
        if(TextUtils.isEmpty(location)){
            // 丢失地点不能为空
            ToastUtil.getInstance().show("丢失地点不能为空");
            return;
        }

        // 案情描述信息
        final String description = editDescription.getText().toString();
        if(TextUtils.isEmpty(description)){
            // 案情描述信息不能为空
            ToastUtil.getInstance().show("案情描述不能为空");
            return;
        }

        // Each of the three slots must hold a picture, whether loaded from claimDetail or newly
        // cropped, before the agreement checkbox is even checked.
        if(picturePath0 == null){
            ToastUtil.getInstance().show("请确保上传了身份证正面照");
            return;
        }

        if(picturePath1 == null){
            ToastUtil.getInstance().show("请确保上传了身份证反面照");
            return;
        }

        if(picturePath2 == null){
            ToastUtil.getInstance().show("请确保上传了报案回执照");
            return;
        }
        // Only pictures cropped in this session are uploaded. In a resubmission where all three
        // pictures came from claimDetail, this list is empty.
        Collection<String> values = pictureMap.values();
        int size = values.size();
        final List<String> pictureList = new ArrayList<>(values);

        // The agreement checkbox is checked last, after every field and picture check has passed.
        if(!checkbox.isChecked()){
            ToastUtil.getInstance().show("请先勾选并确保材料的真实有效性");
            return;
        }

        progressDialog = HudUtil.createHud(this);
        // The pictures are uploaded first. The claim request is only sent from this upload's
        // onSuccess, using the picpath the server returns.
        ApiRequests.uploadPictureBatch(session, pictureList, new BaseObserver<PicturesResponse>() {
            @Override
            public void onSuccess(PicturesResponse model) {
                Logger.t(getLogTag()).i("uploadPicture model = " + model.toString());
                progressDialog.c();
                ToastUtil.getInstance().show("图片上传成功");
                String picturePath = model.data.picpath;
                String oldPicture = "";
                // Slot values containing download/claim/ are carried over ahead of the new
                // picpath. For example, slot 0 as download/claim/a.jpg and picpath p give
                // download/claim/a.jpg,p.
                if(picturePath0 != null && picturePath0.indexOf("download/claim/") != -1)
                    oldPicture += picturePath0 + ",";
                if(picturePath1 != null && picturePath1.indexOf("download/claim/") != -1)
                    oldPicture += picturePath1 + ",";
                if(picturePath2 != null && picturePath2.indexOf("download/claim/") != -1)
                    oldPicture += picturePath2 + ",";

                oldPicture += picturePath;
                // A resubmission sends the combined oldPicture list, while a new claim sends only
                // the uploaded picpath.
                if(claimDetail != null){
                    // 说明，发起的是案件重报
                    resubmitClaim(session, claimDetail.data.claim_id, name, idcard, phone, losttime, location, description, oldPicture);
                }else{
                    submitClaim(session, billId, insuranceId, name, idcard, phone, losttime, location, description, picturePath);
                }
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                progressDialog.c();
                ToastUtil.getInstance().show("图片上传失败：errno = " + errno + "; msg= " + errmsg);
                // Error numbers 10000 and 10001 clear the stored session and open LoginActivity in
                // place of this screen. Any other failure only shows the toast and leaves the form
                // as it is.
                if (errno == 10000 || errno == 10001) {
                    // 重新登陆
                    PrefsUtil.clearSession(ClaimApplyActivity.this, "");
                    Intent intent = new Intent(ClaimApplyActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Sends a new claim request. On success it opens ClaimListActivity with CLEAR_TOP and finishes
     * this screen. On failure it either redirects to login for errno 10000 or 10001, or shows the
     * error.
     */
    private void submitClaim(String session, String billId, String insurance_id, String name, String idcard, String phone, String losstime, String location, final String description, String picturePath) {
        Logger.t(getLogTag()).i("submitForm");
        ApiRequests.applyClaim(session, billId, insurance_id, name, idcard, phone, losstime, location, description, picturePath, new BaseObserver<ClaimApplyResponse>() {
            @Override public void onSuccess(ClaimApplyResponse model) {
                Logger.t(getLogTag()).i("submitForm onSuccess model = " + model.toString());
                Intent intent = new Intent(ClaimApplyActivity.this, ClaimListActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if ClaimListActivity is already in the task, the
                // activities above it are closed and that instance is brought forward.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override public void onFailure(int errno, String errmsg) {
                Logger.t(getLogTag()).i("submitForm onFailure errno = " + errno + "; msg = " + errmsg);
                if (errno == 10000 || errno == 10001) {
                    // 重新登陆
                    PrefsUtil.clearSession(ClaimApplyActivity.this, "");
                    Intent intent = new Intent(ClaimApplyActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    ToastUtil.getInstance().show("" + errno + "; msg= " + errmsg);
                }
            }

            @Override public void onFinish() {
                Logger.t(getLogTag()).i("submitForm onFinish");
            }
        });
    }

    /**
     * Sends a resubmission for the old claim id with the combined picture string. It handles login
     * errors and other errors the same way as submitClaim.
     */
    private void resubmitClaim(String session, String oldClaimId, String name, String idcard, String phone, String losstime, String location, String description, String picturePath) {
        Logger.t(getLogTag()).i("reSubmitForm");
        ApiRequests.reapplyClaim(session, oldClaimId, name, idcard, phone, losstime, location, description, picturePath, new BaseObserver<ClaimApplyResponse>() {
            @Override public void onSuccess(ClaimApplyResponse model) {
                Logger.t(getLogTag()).i("submitForm onSuccess model = " + model.toString());
                Intent intent = new Intent(ClaimApplyActivity.this, ClaimListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The success path starts ClaimListActivity with CLEAR_TOP but does not call
                // finish here, unlike submitClaim.
                startActivity(intent);
            }

            @Override public void onFailure(int errno, String errmsg) {
                Logger.t(getLogTag()).i("submitForm onFailure errno = " + errno + "; msg = " + errmsg);
                if (errno == 10000 || errno == 10001) {
                    // 重新登陆
                    PrefsUtil.clearSession(ClaimApplyActivity.this, "");
                    Intent intent = new Intent(ClaimApplyActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    ToastUtil.getInstance().show("" + errno + "; msg= " + errmsg);
                }
            }

            @Override public void onFinish() {
                Logger.t(getLogTag()).i("submitForm onFinish");
            }
        });
    }
}
