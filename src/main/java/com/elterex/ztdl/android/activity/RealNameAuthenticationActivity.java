/*
 * Collects identity material for a real-name check in three slots: the front of an ID card, the
 * back (camera or gallery) and a selfie (camera only). Each chosen image is decoded at reduced
 * size and written to a cache JPEG. That JPEG is uploaded under the type "face", "back" or
 * "realpic", and the original image goes to a system crop screen whose output fills the slot's
 * preview. On creation, previously stored materials are fetched from the server and downloaded on
 * background threads. Submitting requires all three previews to be showing and a selfie URL to be
 * known; it then sends name, ID number and that URL.
 */
package com.elterex.ztdl.android.activity;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.GetRealNameMaterialsResponseBean;
import com.elterex.ztdl.android.bean.PhotoUploadResponseBean;
import com.elterex.ztdl.android.bean.SubmitRealNameResponseBean;
import com.elterex.ztdl.android.fragment.MineFragment;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.FileUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Slots are numbered 0 (card front), 1 (card back) and 2 (selfie) in every helper; each slot has
 * an "add" layout and a "show" layout, which the code switches as a pair.
 */
public class RealNameAuthenticationActivity extends AppCompatActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate, so none of them may be touched
     * before that call.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_pic00_add)
    ImageView ivPic00Add;
    @BindView(R.id.relativeLayout_pic00_add)
    RelativeLayout relativeLayoutPic00Add;
    @BindView(R.id.iv_pic00)
    ImageView ivPic00;
    @BindView(R.id.iv_delete_pic00)
    ImageView ivDeletePic00;
    @BindView(R.id.relativeLayout_pic00_show)
    RelativeLayout relativeLayoutPic00Show;
    @BindView(R.id.iv_pic01_add)
    ImageView ivPic01Add;
    @BindView(R.id.relativeLayout_pic01_add)
    RelativeLayout relativeLayoutPic01Add;
    @BindView(R.id.iv_pic01)
    ImageView ivPic01;
    @BindView(R.id.iv_delete_pic01)
    ImageView ivDeletePic01;
    @BindView(R.id.relativeLayout_pic01_show)
    RelativeLayout relativeLayoutPic01Show;
    @BindView(R.id.iv_pic02_add)
    ImageView ivPic02Add;
    @BindView(R.id.relativeLayout_pic02_add)
    RelativeLayout relativeLayoutPic02Add;
    @BindView(R.id.iv_pic02)
    ImageView ivPic02;
    @BindView(R.id.iv_delete_pic02)
    ImageView ivDeletePic02;
    @BindView(R.id.relativeLayout_pic02_show)
    RelativeLayout relativeLayoutPic02Show;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_idcard)
    EditText edit_idcard;

    /**
     * Local paths of the cropped images, set when a crop result arrives for the matching slot and
     * reset to null by that slot's delete button.
     */
    private String facePath = null;
    private String backPath = null;
    private String selfPicPath = null;

    /**
     * Used as the tag for every Logger call in this activity.
     */
    public String getLogTag() {
        return "RealNameAuthenticationActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        ButterKnife.bind(this);
        tvTitle.setText("实名认证");

        // The camera and crop screens run as separate activities, so this one may be recreated
        // before their results come back; restoring the file fields lets onActivityResult still
        // find the temp and crop files it launched with.
        if (savedInstanceState != null) {
            faceTmpFile = restoreFile(savedInstanceState, "faceTmpFile");
            backTmpFile = restoreFile(savedInstanceState, "backTmpFile");
            selfTmpFile = restoreFile(savedInstanceState, "selfTmpFile");
            faceCropFile = restoreFile(savedInstanceState, "faceCropFile");
            backCropFile = restoreFile(savedInstanceState, "backCropFile");
            selfCropFile = restoreFile(savedInstanceState, "selfCropFile");
        }

        // Runs on every creation, including recreation, so server materials are fetched again each
        // time.
        updateViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null files are stored; a missing key comes back as null through restoreFile, so
        // an unset field round-trips unchanged.
        if (faceTmpFile != null) outState.putString("faceTmpFile", faceTmpFile.getPath());
        if (backTmpFile != null) outState.putString("backTmpFile", backTmpFile.getPath());
        if (selfTmpFile != null) outState.putString("selfTmpFile", selfTmpFile.getPath());
        if (faceCropFile != null) outState.putString("faceCropFile", faceCropFile.getPath());
        if (backCropFile != null) outState.putString("backCropFile", backCropFile.getPath());
        if (selfCropFile != null) outState.putString("selfCropFile", selfCropFile.getPath());
    }

    /**
     * Turns a saved path string back into a File, or null when the key was never written.
     */
    private static File restoreFile(Bundle state, String key) {
        String path = state.getString(key);
        return path == null ? null : new File(path);
    }

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.iv_delete_pic00, R.id.iv_delete_pic01, R.id.iv_delete_pic02,
            R.id.iv_pic00, R.id.iv_pic00_add, R.id.iv_pic01, R.id.iv_pic01_add, R.id.iv_pic02, R.id.iv_pic02_add})
    public void OnClick(View view) {
        // Built up front for every click but used only by the three preview cases, which open
        // PictureDisplayActivity with a "pic" extra.
        Intent intent = new Intent(RealNameAuthenticationActivity.this, PictureDisplayActivity.class);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.iv_pic00_add:
                showPhotoSourceDialog(0);
                break;
            case R.id.iv_pic01_add:
                showPhotoSourceDialog(1);
                break;
            case R.id.iv_pic02_add:
                // The selfie slot offers only the camera, never the gallery.
                showTakePhotoDialog(2);
                break;
            case R.id.iv_delete_pic00:
                // Deleting resets the slot to its add layout; since submit checks the show
                // layout's visibility, a deleted slot blocks submission until it is filled again.
                facePath = null;
                picturePaths.remove(0);
                relativeLayoutPic00Add.setVisibility(View.VISIBLE);
                relativeLayoutPic00Show.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_pic01:
                backPath = null;
                picturePaths.remove(1);
                relativeLayoutPic01Add.setVisibility(View.VISIBLE);
                relativeLayoutPic01Show.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_pic02:
                selfPicPath = null;
                picturePaths.remove(2);
                relativeLayoutPic02Add.setVisibility(View.VISIBLE);
                relativeLayoutPic02Show.setVisibility(View.GONE);
                break;
            case R.id.iv_pic00:
                // Passes the URL that updateViews received from the server; choosing a new local
                // image does not change this value.
                intent.putExtra("pic", faceUrl);
                startActivity(intent);
                break;
            case R.id.iv_pic01:
                intent.putExtra("pic", backUrl);
                startActivity(intent);
                break;
            case R.id.iv_pic02:
                intent.putExtra("pic", selfPicServerUrl);
                startActivity(intent);
                break;
        }
    }

    private void showTakePhotoDialog(final int index) {
        // A single-item list, so which == 0 is the only choice that reaches takePhoto.
        String[] orders = new String[]{"拍照"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(orders, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    takePhoto(index);
                }
            }
        });
        builder.show();
    }

    private void showPhotoSourceDialog(int index) {
        // Item 0 opens the camera and item 1 the gallery, with the slot index carried into either
        // path.
        String[] orders = new String[]{"拍照", "相册"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(orders, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    takePhoto(index);
                } else if (which == 1) {
                    pickImageFromGallery(index);
                }
            }
        });
        builder.show();
    }

    private void pickImageFromGallery(int index) {
        Intent intent = new Intent();
        // ACTION_GET_CONTENT lets any app that serves images return a content or document Uri,
        // which getImagePathFromIntent later maps to a file path.
        intent.setType("image/*");             //选择图片
        intent.setAction(Intent.ACTION_GET_CONTENT);  //Pick an item from the data, returning what was selected.

        // Only slots 0 and 1 have gallery request codes (68 and 69); any other index starts
        // nothing.
        if (index == 0) {
            startActivityForResult(intent, 68);
        } else if (index == 1) {
            startActivityForResult(intent, 69);
        }
    }

    private void takePhoto(int index) {

        // If no app can handle the capture intent, the method returns without feedback and nothing
        // is recorded.
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 判断打开相机能否正常
        if (takeIntent.resolveActivity(getPackageManager()) != null) {
            // 创建临时文件
            File mTmpFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
            // The temp file sits in the root of external storage, named after the current time in
            // milliseconds, and is created before the camera writes into it.
            Logger.t(getLogTag()).i("mTmpFile = " + mTmpFile);
            FileUtil.createFileIfAbsent(mTmpFile);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                takeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(AppUtils.getAppContext(),
                        "com.elterex.ztdl.android.fileprovider", mTmpFile);
                Logger.t(getLogTag()).i("uri = " + contentUri.toString());
                takeIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, contentUri);
            } else {
                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
            }
            // The temp file is remembered per slot before launching, because onActivityResult
            // reads it by request code (34, 35 or 36) rather than from the returned intent.
            if (index == 0) {
                faceTmpFile = mTmpFile;
                startActivityForResult(takeIntent, 34);
            } else if (index == 1) {
                backTmpFile = mTmpFile;
                startActivityForResult(takeIntent, 35);
            } else if (index == 2) {
                selfTmpFile = mTmpFile;
                startActivityForResult(takeIntent, 36);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The session is read once and shared by whichever upload this result triggers.
        final String session = PrefsUtil.getString(this, "3rdsession", "");
        // 裁剪照片
        switch (requestCode) {
            case 34: // 身份证正面，拍照
                if (resultCode == RESULT_OK) {

                    // Reduces the photo so that its estimated size stays under about 1024 KB
                    // before it is re-encoded and uploaded.
                    Bitmap myBitmap = decodeSampledBitmap(faceTmpFile.getAbsolutePath());

                    // Concatenating a File with an empty string yields its path, so picPath is the
                    // cache JPEG that getFile just wrote.
                    String picPath = getFile(myBitmap) + "";

                    // The front-side upload response carries the recognised name and ID number,
                    // which overwrite the two text fields when it succeeds.
                    ApiRequests.uploadPhoto(session, "face", picPath, new BaseObserver<PhotoUploadResponseBean>() {
                        @Override
                        public void onSuccess(PhotoUploadResponseBean response) {
                            edit_name.setText(response.data.realname);
                            edit_idcard.setText(response.data.idcardno);
                        }

                        @Override
                        public void onFailure(int errno, String msg) {
                            Logger.t(getLogTag()).i("submitRealName onFailure errno = " + errno + "; msg = " + msg);
                            // On errno 10000 or 10001 the stored session is dropped and the login
                            // screen replaces this one; any other error only shows a toast.
                            if (errno == 10000 || errno == 10001) {
                                PrefsUtil.remove(RealNameAuthenticationActivity.this, "3rdsession");
                                Intent intent = new Intent(RealNameAuthenticationActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.getInstance().show("身份证信息识别失败：errno = " + errno + "; msg= " + msg);
                            }
                        }

                        @Override
                        public void onFinish() {
                            Logger.t(getLogTag()).i("submitRealNameAuthentication onFinish");
                        }
                    });

                    // The crop starts right away without waiting for the upload, so the upload
                    // callback and the crop result (51) arrive independently and in either order.
                    cropImage(faceTmpFile.getAbsolutePath(), 0);

                } else {
                    ToastUtil.getInstance().show("拍照失败");
                }
                break;
            case 35: // 身份证反面，拍照
                if (resultCode == RESULT_OK) {

                    Bitmap myBitmap = decodeSampledBitmap(backTmpFile.getAbsolutePath());

                    String picPath = getFile(myBitmap) + "";

                    // A successful back-side upload is only logged; it changes nothing on screen.
                    ApiRequests.uploadPhoto(session, "back", picPath, new BaseObserver<PhotoUploadResponseBean>() {
                        @Override
                        public void onSuccess(PhotoUploadResponseBean response) {
                            Logger.t(getLogTag()).i("submit back of id card");
                        }

                        @Override
                        public void onFailure(int errno, String msg) {
                            Logger.t(getLogTag()).i("submitRealName onFailure errno = " + errno + "; msg = " + msg);
                            if (errno == 10000 || errno == 10001) {
                                PrefsUtil.remove(RealNameAuthenticationActivity.this, "3rdsession");
                                Intent intent = new Intent(RealNameAuthenticationActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.getInstance().show("提交身份证背面失败：errno = " + errno + "; msg= " + msg);
                            }
                        }

                        @Override
                        public void onFinish() {
                            Logger.t(getLogTag()).i("submit back of id card onFinish");
                        }
                    });
                    cropImage(backTmpFile.getAbsolutePath(), 1);
                } else {
                    ToastUtil.getInstance().show("拍照失败");
                }
                break;
            case 36: // 自拍正面照，拍照

                if (resultCode == RESULT_OK) {

                    Bitmap myBitmap = decodeSampledBitmap(selfTmpFile.getAbsolutePath());

                    String picPath = getFile(myBitmap) + "";
                    Log.d("@@@@", "onActivityResult: " + picPath);
                    // A successful selfie upload stores the returned picture URL in selfPicUrl,
                    // which submit requires before it sends anything.
                    ApiRequests.uploadPhoto(session, "realpic", picPath, new BaseObserver<PhotoUploadResponseBean>() {
                        @Override
                        public void onSuccess(PhotoUploadResponseBean response) {
                            selfPicUrl = response.data.picurl;
                        }

                        @Override
                        public void onFailure(int errno, String msg) {
                            Logger.t(getLogTag()).i("submitRealName onFailure errno = " + errno + "; msg = " + msg);
                            if (errno == 10000 || errno == 10001) {
                                PrefsUtil.remove(RealNameAuthenticationActivity.this, "3rdsession");
                                Intent intent = new Intent(RealNameAuthenticationActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.getInstance().show("自拍正面照失败：errno = " + errno + "; msg= " + msg);
                            }
                        }

                        @Override
                        public void onFinish() {
                            Logger.t(getLogTag()).i("submitRealNameAuthentication onFinish");
                        }
                    });

                    // Like the other camera cases, the crop result for this slot arrives later
                    // under request code 53.
                    cropImage(selfTmpFile.getAbsolutePath(), 2);

                } else {
                    ToastUtil.getInstance().show("拍照失败");
                }
                break;
            // The crop screen has written its output to faceCropFile (set in cropImage); the slot
            // then switches from its add layout to its show layout and records the path in
            // picturePaths under key 0.
            case 51: // 裁剪结果一
                if (resultCode == RESULT_OK) {
                    ivPic00.setImageURI(Uri.fromFile(faceCropFile));
                    facePath = faceCropFile.getPath();
                    picturePaths.put(0, faceCropFile + "");
                    relativeLayoutPic00Add.setVisibility(View.GONE);
                    relativeLayoutPic00Show.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.getInstance().show("截图失败");
                }
                break;
            // Same as the front-side crop result, but for slot 1 with backCropFile.
            case 52: // 裁剪结果二
                if (resultCode == RESULT_OK) {
                    ivPic01.setImageURI(Uri.fromFile(backCropFile));
                    backPath = backCropFile.getPath();
                    picturePaths.put(1, backCropFile + "");
                    relativeLayoutPic01Add.setVisibility(View.GONE);
                    relativeLayoutPic01Show.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.getInstance().show("截图失败");
                }
                break;
            // Same for slot 2 with selfCropFile; a cancelled crop leaves the slot empty and shows
            // a toast.
            case 53: // 裁剪结果三
                if (resultCode == RESULT_OK) {
                    ivPic02.setImageURI(Uri.fromFile(selfCropFile));
                    selfPicPath = selfCropFile.getPath();
                    picturePaths.put(2, selfCropFile + "");
                    relativeLayoutPic02Add.setVisibility(View.GONE);
                    relativeLayoutPic02Show.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.getInstance().show("截图失败");
                }
                break;
            case 68:// 身份证正面，从相册获取
                // A missing result intent is treated like a cancelled pick.
                if (resultCode == RESULT_OK && data != null) {
                    // A null path ends here with the gallery failure toast.
                    String path = getImagePathFromIntent(data);
                    if (path == null) {
                        ToastUtil.getInstance().show("打开图库失败");
                        break;
                    }


                    Bitmap myBitmap = decodeSampledBitmap(path);

                    String picPath = "" + getFile(myBitmap);
                    Log.d("@@@@", "onActivityResult: " + picPath);
                    // The gallery image goes through the same decode, cache-copy and upload steps
                    // as a camera photo, so the name and ID fields are filled the same way.
                    ApiRequests.uploadPhoto(session, "face", picPath, new BaseObserver<PhotoUploadResponseBean>() {
                        @Override
                        public void onSuccess(PhotoUploadResponseBean response) {
                            edit_name.setText(response.data.realname);
                            edit_idcard.setText(response.data.idcardno);
                        }

                        @Override
                        public void onFailure(int errno, String msg) {
                            Logger.t(getLogTag()).i("submitRealName onFailure errno = " + errno + "; msg = " + msg);
                            if (errno == 10000 || errno == 10001) {
                                PrefsUtil.remove(RealNameAuthenticationActivity.this, "3rdsession");
                                Intent intent = new Intent(RealNameAuthenticationActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.getInstance().show("身份证信息识别失败：errno = " + errno + "; msg= " + msg);
                            }
                        }

                        @Override
                        public void onFinish() {
                            Logger.t(getLogTag()).i("submitRealNameAuthentication onFinish");
                        }
                    });

                    // Crops the original gallery file at the resolved path; cropImage looks up or
                    // inserts its MediaStore row to get a content Uri.
                    cropImage(path, 0);


                } else {
                    ToastUtil.getInstance().show("打开图库失败");
                }
                break;

            case 69:// 身份证背面，从相册获取
                // Mirrors case 68 for the card back: resolve the path, upload a reduced copy as
                // "back", then crop into slot 1.
                if (resultCode == RESULT_OK && data != null) {
                    String path = getImagePathFromIntent(data);
                    if (path == null) {
                        ToastUtil.getInstance().show("打开图库失败");
                        break;
                    }

                    Bitmap myBitmap = decodeSampledBitmap(path);

                    String picPath = "" + getFile(myBitmap);

                    ApiRequests.uploadPhoto(session, "back", picPath, new BaseObserver<PhotoUploadResponseBean>() {
                        @Override
                        public void onSuccess(PhotoUploadResponseBean response) {
                            Logger.t(getLogTag()).i("submit back of id card");
                        }

                        @Override
                        public void onFailure(int errno, String msg) {
                            Logger.t(getLogTag()).i("submitRealName onFailure errno = " + errno + "; msg = " + msg);
                            if (errno == 10000 || errno == 10001) {
                                PrefsUtil.remove(RealNameAuthenticationActivity.this, "3rdsession");
                                Intent intent = new Intent(RealNameAuthenticationActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.getInstance().show("提交身份证背面失败：errno = " + errno + "; msg= " + msg);
                            }
                        }

                        @Override
                        public void onFinish() {
                            Logger.t(getLogTag()).i("submit back of id card onFinish");
                        }
                    });

                    cropImage(path, 1);
                } else {
                    ToastUtil.getInstance().show("打开图库失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a crop request for a square (1:1) 500x500 JPEG that is written to a fresh
     * external-cache file, not returned as a bitmap. For example, index 1 stores that file in
     * backCropFile and launches request 52, whose result shows it in ivPic01.
     */
    private void cropImage(String path, int index) {
        File file = createCacheImageFile();

        String type = "image/*";
        // The crop intent gets a MediaStore content Uri, looked up or inserted by
        // getImageContentUri, rather than a file Uri.
        Uri uri = getImageContentUri(new File(path));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, type);
        //下面这个crop表示是否要对图片进行截取
        intent.putExtra("crop", true);
        // aspectX aspectY 是用来调整宽高的比例的
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);
        //是否将数据保留在Bitmap中返回
        intent.putExtra("return-data", false);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        intent.putExtra("noFaceDetection", true); // no face detection
        // The output file is stored per slot before launching, so the matching crop case (51, 52
        // or 53) knows which file to display.
        if (index == 0) {
            faceCropFile = file;
            startActivityForResult(intent, 51);
        } else if (index == 1) {
            backCropFile = file;
            startActivityForResult(intent, 52);
        } else if (index == 2) {
            selfCropFile = file;
            startActivityForResult(intent, 53);
        }
    }

    //创建缓存文件
    private File createCacheImageFile() {
        // Only names the file, without creating it, and only while external storage is mounted;
        // otherwise it returns null.
        String state = Environment.getExternalStorageState(); // 获取内存卡状态
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        }
        return null;
    }

    //将file转换为媒体库的content Uri
    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed in both branches before returning.
            cursor.close();
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Maps a picked image Uri to a filesystem path. It returns null when no branch applies, for
     * example a file-scheme Uri on KitKat or later; callers treat null as a failed pick.
     */
    private String getImagePathFromIntent(Intent intent) {
        String imagePath = null;
        Uri uri = intent.getData();
        // 4.4及以上系统使用这个方法处理图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (DocumentsContract.isDocumentUri(this, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);

                // A media document id looks like "image:42": the part after the colon is the
                // MediaStore row id, so the query uses the selection "_id=42" on external images.
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = queryDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) && TextUtils.isDigitsOnly(docId)) {
                    // Only a numeric downloads document id is looked up; another, such as "msf:24",
                    // leaves the path null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = queryDataColumn(contentUri, null);
                }
            } else if ("content".equals(uri.getScheme())) {
                // 如果不是document类型的Uri，则使用 普通方式处理
                imagePath = queryDataColumn(uri, null);
            }
        } else {
            // 4.4以下系统使用这个方法来处理
            imagePath = queryDataColumn(uri, null);
        }
        return imagePath;
    }

    /**
     * Queries the Uri with an optional selection and reads the DATA column of the first row. The
     * result is null if the cursor is null, has no rows or lacks that column, and the cursor is
     * closed whenever one was returned.
     */
    private String queryDataColumn(Uri uri, String selection) {
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        String path = null;
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst() && column >= 0) {
                path = cursor.getString(column);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Camera output files per slot, set in takePhoto and read when the capture result arrives;
     * saved across recreation in onSaveInstanceState.
     */
    private File faceTmpFile;
    private File backTmpFile;
    private File selfTmpFile;
    /**
     * Crop output files per slot, set in cropImage and displayed by crop results 51 to 53; also
     * saved across recreation.
     */
    private File faceCropFile;
    private File backCropFile;
    private File selfCropFile;
    /**
     * Server URLs of previously stored images, filled by updateViews and used only to open the
     * full-size preview.
     */
    private String faceUrl;
    private String backUrl;
    private String selfPicServerUrl;
    /**
     * The selfie URL that submit sends. It comes from the server materials in updateViews or from
     * a successful selfie upload, whichever happened last.
     */
    private String selfPicUrl;

    /**
     * Checks run in a fixed order: a session must exist (if not, it returns with only a log line),
     * then the front, back and selfie show layouts must be visible, and the selfie also needs
     * selfPicUrl. Name and ID number are sent as typed, without local validation.
     */
    private void submit() {
        Logger.t(getLogTag()).i("submit");

        final String session = PrefsUtil.getString(this, "3rdsession", "");

        String realname = edit_name.getText().toString();
        String idnumber = edit_idcard.getText().toString();

        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }

        if (relativeLayoutPic00Show.getVisibility() != View.VISIBLE) {
            Toast.makeText(this, "请确保上传了身份证正面照", Toast.LENGTH_SHORT).show();
            return;
        }


        if (relativeLayoutPic01Show.getVisibility() != View.VISIBLE) {
            Toast.makeText(this, "请确保上传了身份证背面照", Toast.LENGTH_SHORT).show();
            return;
        }

        // A selfie can be visible while its upload has not yet returned a URL; this condition
        // stops submission in that window.
        if (relativeLayoutPic02Show.getVisibility() != View.VISIBLE || selfPicUrl == null) {
            Toast.makeText(this, "请确保上传了自拍正面照", Toast.LENGTH_SHORT).show();
            return;
        }
        // selfPicUrl is known to be set here, as checked above.
        String selfPic = "" + selfPicUrl;
        Log.d("@@@@", "submit: " + selfPic);
        ApiRequests.submitRealName(session, realname, idnumber, selfPic, "app", new BaseObserver<SubmitRealNameResponseBean>() {
            @Override
            public void onSuccess(SubmitRealNameResponseBean response) {
                Logger.t(getLogTag()).i("submitRealName onSuccess model = " + response.toString());
                com.elterex.ztdl.android.views.AlertDialog mnAlertDialog = new com.elterex.ztdl.android.views.AlertDialog(RealNameAuthenticationActivity.this).createDefaultLayout();
                mnAlertDialog.setMessage("提交成功");
                // Confirming the success dialog opens the login screen and finishes this activity.
                mnAlertDialog.setPositiveButton("确定", v -> {
                    MineFragment mineFragment = new MineFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("authResult", response.data.authResult);
                    mineFragment.setArguments(bundle);
                    Intent intent = new Intent(RealNameAuthenticationActivity.this, LoginActivity.class);
                    startActivity(intent);

                    finish();
                    mnAlertDialog.dismiss();
                });
                mnAlertDialog.show();
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("submitRealName onFailure errno = " + errno + "; msg = " + msg);
                // The same session-expiry rule as the uploads applies; other failures show the
                // server message as is.
                if (errno == 10000 || errno == 10001) {
                    PrefsUtil.remove(RealNameAuthenticationActivity.this, "3rdsession");
                    Intent intent = new Intent(RealNameAuthenticationActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.getInstance().show("" + msg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * @param path 图片路径
     * @return 图片的bitmap对象
     * <p>
     * 作用：对图片进行缩放
     */
    private Bitmap decodeSampledBitmap(String path) {
        // First pass: with inJustDecodeBounds set, decodeFile fills only outWidth and outHeight
        // and allocates no pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int inSampleSize = 1;
        // Raises the sample size until the estimate is at most 1024. For a 4000x3000 photo the
        // estimates are 35156, 8789, 3905, 2197 and 1406 for sizes 1 to 5, then 975 at size 6, so
        // 6 is chosen. The decoder rounds non-power-of-two values down, which gives 4 here.
        while (estimateSampleSize(options.outWidth, options.outHeight, inSampleSize) > 1024) {
            inSampleSize++;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        // Second pass decodes the pixels with the chosen sample size.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        return bitmap;
    }

    /**
     * Estimates the decoded size in KB at 3 bytes per pixel, using integer division at each step;
     * for example 800x600 at size 1 gives 480000*3/1024 = 1406.
     */
    private static int estimateSampleSize(int width, int height, int sampleSize) {
        return (width / sampleSize) * (height / sampleSize) * 3 / 1024;
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 in memory, then copies it in 100 KB chunks into
     * a file in the app's cache directory named after the current time. Exceptions are printed and
     * the File is still returned.
     */
    public File getFile(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);

            byte[] bytes = baos.toByteArray();
            InputStream inputStream = new ByteArrayInputStream(bytes);
            // 每次读取100K的数据
            byte[] buffer = new byte[100 * 1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // 返回生成的文件
        return file;
    }

    /**
     * Maps slot index to the cropped file path; entries are added on crop success and removed by
     * the delete buttons.
     */
    private Map<Integer, String> picturePaths = new HashMap<>();

    /**
     * Fetches the stored materials for the current session. It fills the name and ID fields when
     * they are non-empty, and for each non-empty image URL it records the URL and downloads the
     * image into its slot. Failure and finish callbacks do nothing, so a failed fetch leaves the
     * form as it is.
     */
    public void updateViews() {
        //从服务器读取数据
        String sessoin = PrefsUtil.getString(this, "3rdsession", "");

        ApiRequests.getRealNameMaterials(sessoin, new BaseObserver<GetRealNameMaterialsResponseBean>() {
            @Override
            public void onSuccess(GetRealNameMaterialsResponseBean getRealNameMaterialsResponse) {

                if (!TextUtils.isEmpty(getRealNameMaterialsResponse.data.realname)) {
                    edit_name.setText(getRealNameMaterialsResponse.data.realname);
                }

                if (!TextUtils.isEmpty(getRealNameMaterialsResponse.data.idcardno)) {
                    edit_idcard.setText(getRealNameMaterialsResponse.data.idcardno);
                }

                if (!TextUtils.isEmpty(getRealNameMaterialsResponse.data.idFaceUrl)) {
                    faceUrl = getRealNameMaterialsResponse.data.idFaceUrl;
                    // The download runs on its own thread because Android forbids network access
                    // on the main thread; post() then hands the bitmap back to the UI thread,
                    // where views may be changed.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap bitmap = downloadBitmap(getRealNameMaterialsResponse.data.idFaceUrl);

                            ivPic00.post(new Runnable() {
                                @Override
                                public void run() {
                                    ivPic00.setImageBitmap(bitmap);
                                    relativeLayoutPic00Show.setVisibility(View.VISIBLE);
                                    relativeLayoutPic00Add.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                    thread.start();
                }

                if (!TextUtils.isEmpty(getRealNameMaterialsResponse.data.idBackUrl)) {
                    backUrl = getRealNameMaterialsResponse.data.idBackUrl;
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap bitmap = downloadBitmap(getRealNameMaterialsResponse.data.idBackUrl);
                            ivPic01.post(new Runnable() {
                                @Override
                                public void run() {
                                    ivPic01.setImageBitmap(bitmap);
                                    relativeLayoutPic01Show.setVisibility(View.VISIBLE);
                                    relativeLayoutPic01Add.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                    thread.start();
                }

                if (!TextUtils.isEmpty(getRealNameMaterialsResponse.data.idRealpicUrl)) {
                    selfPicServerUrl = getRealNameMaterialsResponse.data.idRealpicUrl;
                    // Setting selfPicUrl here lets a user who already has a stored selfie submit
                    // without taking a new one.
                    selfPicUrl =getRealNameMaterialsResponse.data.idRealpicUrl;
                    Log.d("@@@@", "onSuccess:idRealpicUrl " + getRealNameMaterialsResponse.data.idRealpicUrl);
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap bitmap = downloadBitmap(getRealNameMaterialsResponse.data.idRealpicUrl);
                            ivPic02.post(new Runnable() {
                                @Override
                                public void run() {
                                    ivPic02.setImageBitmap(bitmap);
                                    relativeLayoutPic02Show.setVisibility(View.VISIBLE);
                                    relativeLayoutPic02Add.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                    thread.start();
                }
            }

            @Override
            public void onFailure(int errno, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Opens an HttpURLConnection to the URL and decodes the response body into a bitmap. An
     * IOException is printed and null is returned, which the caller then sets on the ImageView.
     */
    private Bitmap downloadBitmap(String picUrl) {

        Bitmap result = null;

        URL url = null;
        try {
            url = new URL(picUrl);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect(); // 发送连接请求
            InputStream input = connection.getInputStream();

            result = BitmapFactory.decodeStream(input);
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
