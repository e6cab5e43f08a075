/*
 * Collects a fault repair report: a battery code that is typed or scanned, one or more repair
 * types picked from a three-column grid, a description capped at 100 characters, and up to three
 * pictures. Picture picking, preview and scanning run as separate activities. Their results come
 * back through onActivityResult, which updates picturePaths or the code field. Submitting checks
 * the stored session, the code and the type set, in that order. It uploads any pictures first,
 * then sends the report with the returned picture path; success closes the screen, and two session
 * error numbers send the user to login.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.adapter.GridImageAdapter;
import com.elterex.ztdl.android.adapter.RepairTypesAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.BaseResponseBean;
import com.elterex.ztdl.android.bean.PicturesResponse;
import com.elterex.ztdl.android.util.PictureUtil;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;
import com.elterex.ztdl.android.views.HudUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * @Description: 故障报修
 */

public class RepairActivity extends BaseActivity {

    /**
     * Request code for the preview screen; onActivityResult accepts the preview's returned list
     * only when it comes back under this code with result code 11.
     */
    private static final int REQUEST_ADD_PICTURES = 10;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_album)
    TextView txAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_battery_code)
    EditText editBatteryCode;
    @BindView(R.id.tv_scan_code)
    TextView tvScanCode;
    @BindView(R.id.recycler_repair_types)
    RecyclerView recyclerRepairTypes;
    @BindView(R.id.edit_repair_content)
    EditText editRepairContent;
    @BindView(R.id.gridview_pics)
    GridView gridviewPics;
    @BindView(R.id.tv_submit_repair)
    TextView tvSubmitRepair;
    /**
     * Zero-based positions of the selected repair types. toggleRepairType adds or removes them,
     * and requestRepair turns them into one-based numbers for the request.
     */
    public Set<Integer> positionSet = new HashSet<Integer>();// 请求报修类型
    @BindView(R.id.tv_description_length)
    TextView tvDescriptionLength;
    private RepairTypesAdapter repairTypesAdapter;
    /**
     * Local paths of the chosen pictures, shared with the grid adapter, so every change to it is
     * followed by notifyDataSetChanged. The picker is only asked for the slots left below three.
     */
    private ArrayList<String> picturePaths = new ArrayList<>();
    private GridImageAdapter pictureAdapter;
    /**
     * Created in submit just before pictures are uploaded and used by both upload callbacks.
     */
    private KProgressHUD loadingHud;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout; the setup calls below depend on the bound views.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.title_fault_repair);
        initRepairTypesAdaper();
        initPictureGrid();
        editRepairContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputs = editRepairContent.getText().toString();
                int length = inputs.length();
                // The counter shows the current length over the 100-character limit, for example
                // "42/100".
                String lengthTitle = length + "/100";
                tvDescriptionLength.setText(lengthTitle);
                // Longer input, such as a paste reaching 105 characters, is cut to its first 100.
                // That setText re-enters this watcher, which then shows "100/100", and the
                // selection is moved to the end so the cursor sits after the kept text.
                if (length > 100){
                    editRepairContent.setText(inputs.substring(0, 100));
                    editRepairContent.setSelection(100);
                }
            }
        });
    }

    /**
     * 初始化报修类型选择Adapter
     */
    private void initRepairTypesAdaper() {
        repairTypesAdapter = new RepairTypesAdapter(this);
        // Repair types are laid out three per row.
        recyclerRepairTypes.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerRepairTypes.setAdapter(repairTypesAdapter);
        repairTypesAdapter.setOnItemClickListener(new RepairTypesAdapter.OnRepairTypeListener() {
            @Override
            public void onItemClick(View view, int posion) {
                Logger.t(getLogTag()).i("onItemClick position = " + posion);
                // A click only toggles the selection; long clicks are ignored.
                toggleRepairType(posion);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void initPictureGrid(){
        pictureAdapter = new GridImageAdapter(this, picturePaths);
        gridviewPics.setAdapter(pictureAdapter);
        gridviewPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the last child opens the picker while fewer than three pictures are
                // held. With one picture, the picker is allowed 3 - 1 = 2 more. Once three are
                // held, that cell opens the preview like any other cell.
                if (position == parent.getChildCount() -1){
                    if (picturePaths.size() == 3){
                        openPreview(position);
                    }else {
                        // 选择本地图片
                        pickPictures(3 - picturePaths.size());
                    }
                }else {
                    openPreview(position);
                }
            }
        });
    }

    /**
     * 打开图片大图预览界面
     */
    private void openPreview(int current){
        // The preview gets the whole path list and the tapped index. It is started for a result so
        // that edits made there can replace picturePaths.
        Intent intent = new Intent(RepairActivity.this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", picturePaths);
        intent.putExtra("position", current);
        startActivityForResult(intent,REQUEST_ADD_PICTURES);
    }

    /**
     * 添加图片，最多选择maxCount张
     */
    private void pickPictures(int maxCount){
        // maxCount is the number of slots still free, so the total stays within three.
        PictureUtil.openPictureSelector(this, maxCount);
    }

    /**
     * Appends the paths of the returned media to picturePaths in order and refreshes the grid
     * after each one is added.
     */
    private void addPictures(List<LocalMedia> medias){
        for (LocalMedia media : medias){
            if (media.i()){
                String path = media.c();
                picturePaths.add(path);
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clicking a type a second time deselects it; the whole adapter is refreshed so the cells show
     * the new state.
     */
    private void toggleRepairType(int position){
        if (positionSet.contains(position)){
            positionSet.remove(position);
        } else {
            positionSet.add(position);
        }
        repairTypesAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.iv_back, R.id.tv_scan_code, R.id.tv_submit_repair})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_scan_code:
                // The scanner is started with "return" set, so it hands the scanned code back
                // instead of opening another screen. 256 is the request code that onActivityResult
                // checks for this result.
                Intent i = new Intent(this, ScalingScannerActivity.class);
                i.putExtra("return", true);
                startActivityForResult(i, 256);
                break;
            case R.id.tv_submit_repair:
                submit();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, as when a screen closes without a result intent, is ignored for
        // every request code.
        if (data == null){
            return;
        }
        // Under request code 188 with RESULT_OK, the intent is read as a picture selection and its
        // items are appended to the current pictures.
        if (resultCode == RESULT_OK && requestCode == 188){
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            addPictures(selectList);
        }
        if (requestCode == REQUEST_ADD_PICTURES && resultCode == 11){
            // The preview's list replaces the current one entirely, so removals made in the
            // preview take effect here.
            ArrayList<String> list = data.getStringArrayListExtra("img_list");
            picturePaths.clear();
            picturePaths.addAll(list);
            pictureAdapter.notifyDataSetChanged();
        }
        // The scanner's "uid" extra fills the battery code field.
        if (requestCode == 256) {
            String authcode = data.getStringExtra("uid");
            Logger.t(getLogTag()).i("uid = " + authcode);
            editBatteryCode.setText(authcode);
        }
    }

    /**
     * 提交报修请求
     */
    private void submit() {
        Logger.t(getLogTag()).i("submit");
        // Session token saved under "3rdsession"; without it, submit stops silently and only
        // writes a log entry.
        final String session = PrefsUtil.getString(this, "3rdsession", "");
        if (TextUtils.isEmpty(session)){
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        // The first check that fails stops submit; the battery code check and the repair type
        // check also show a toast.
        final String uid = editBatteryCode.getText().toString();
        if (TextUtils.isEmpty(uid)){
            Logger.t(getLogTag()).d("uid is null");
            ToastUtil.getInstance().show("电池编码不能为空");
            return;
        }
        if (positionSet.size() == 0){
            Logger.t(getLogTag()).d("repairtype is null");
            ToastUtil.getInstance().show("请勾选报修类型");
            return;
        }
        // With no pictures, the report is sent at once with a null picture path and the upload is
        // skipped.
        if (picturePaths.size() == 0){
            requestRepair(session, uid, null);
            return;
        }
        loadingHud = HudUtil.createHud(this);
        // All pictures go up in one request. On success the server's picpath is passed to
        // requestRepair; on failure the report is not sent.
        ApiRequests.uploadPictures(session, picturePaths, new BaseObserver<PicturesResponse>() {
            @Override
            public void onSuccess(PicturesResponse model) {
                Logger.t(getLogTag()).i("uploadPicture model = " + model.toString());
                loadingHud.c();
                ToastUtil.getInstance().show(getString(R.string.point_Image_upload_succeeded));

                String picpath = model.data.picpath;
                requestRepair(session, uid, picpath);
            }

            @Override
            public void onFailure(int errno, String errorMessage) {
                loadingHud.c();
                ToastUtil.getInstance().show("图片上传失败：errno = " + errno + "; msg= " + errorMessage);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds errtype from the selected positions: each zero-based position becomes its one-based
     * number, joined by commas with no trailing comma. For example, the selection {0, 2} gives
     * "1,3", in the set's iteration order.
     */
    private void requestRepair(String session, String uid, String picpath){
        Logger.t(getLogTag()).i("requestRepair");
        String errtype = "";
        Iterator iter = positionSet.iterator();
        while (iter.hasNext()) {
            if (errtype != ""){
                errtype += ",";
            }
            int item = (Integer) iter.next();
            errtype += item + 1;
        }
        Logger.t(getLogTag()).i("errtype = " + errtype);
        // The description is sent as typed and may be empty.
        String contents = editRepairContent.getText().toString();
        ApiRequests.reportRepair(session, uid, contents, errtype, picpath, new BaseObserver<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean model) {
                Logger.t(getLogTag()).i("requestRepair model = " + model.toString());
                ToastUtil.getInstance().show(getString(R.string.point_submission_success));
               // A successful report closes this screen.
               finish();
            }

            @Override
            public void onFailure(int errno, String errorMessage) {
                Logger.t(getLogTag()).i("requestRepair onFailure errno =  " + errno + "; msg = " + errorMessage);
                // Error numbers 10000 and 10001 clear the stored session and restart at the login
                // screen; any other error is only shown in a toast.
                if (errno == 10000 || errno == 10001){
                    PrefsUtil.remove(RepairActivity.this, "3rdsession");
                    Intent intent = new Intent(RepairActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    ToastUtil.getInstance().show("errno =  " + errno + "; msg = " + errorMessage);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Returns the live set itself, so changes made by callers affect what is submitted.
     */
    public Set<Integer> getPositionSet() {
        return positionSet;
    }

    /**
     * Replaces the selection set outright; later toggles and submit use the new set.
     */
    public void setPositionSet(Set<Integer> positionSet) {
        this.positionSet = positionSet;
    }

    @Override
    public String getLogTag() {
        return "RepairActivity";
    }
}
