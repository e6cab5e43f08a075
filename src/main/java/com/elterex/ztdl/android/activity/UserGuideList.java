/*
 * Lists help documents from the server and opens a tapped one in a viewer chosen by its type.
 * onResume fetches the list each time the screen becomes visible, and showDocuments hands it to
 * the adapter. The click listener looks up the document by position and branches on its type
 * string. The types "pdf" and "doc" open in FileDisplayActivity, but only once the storage-write
 * permission is held. The class extends AppCompatActivity directly, so it supplies its own
 * getLogTag and its own session-expiry handling that redirects to login.
 */
package com.elterex.ztdl.android.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.X5WebView.FileDisplayActivity;
import com.elterex.ztdl.android.X5WebView.X5WebViewVideo;
import com.elterex.ztdl.android.adapter.UserGuideAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.GetHelpDocumentationResponseBean;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.elterex.ztdl.android.util.ToastUtil;

import java.util.List;

public class UserGuideList extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.userguide_recyclerview)
    RecyclerView userguiderecylerview;

    /**
     * Owned by this activity; it receives a new document list on each successful fetch.
     */
    private UserGuideAdapter guideAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide_list);
        ButterKnife.bind(this);
        tv_title.setText(R.string.user_guide);

        userguiderecylerview.setLayoutManager(new LinearLayoutManager(this));
        userguiderecylerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        guideAdapter = new UserGuideAdapter();
        userguiderecylerview.setAdapter(guideAdapter);

        guideAdapter.setOnItemClickListener(new UserGuideAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The document is fetched by the clicked position, so the adapter's list must
                // match what is displayed.
                GetHelpDocumentationResponseBean.HelpDocument document=guideAdapter.getDocument(position);
                // Types are compared with equals against fixed literals in order; a type that
                // matches none of them does nothing on tap.
                if (document.type.equals("")){
                    String href=document.url;
                    X5WebViewVideo.actionStart(UserGuideList.this,href,"");
                }else if (document.type.equals("pdf")){
                    String fileurl=document.url;
                    // Without the permission, this tap only asks for it with request code 1 and
                    // does not open the file. With the permission, the document URL goes to
                    // FileDisplayActivity.
                    if (ContextCompat.checkSelfPermission(UserGuideList.this, "android.permission.WRITE_EXTERNAL_STORAGE")
                            != PackageManager.PERMISSION_GRANTED){//没有权限
                        ActivityCompat.requestPermissions(UserGuideList.this,new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},1);
                    }else{//已授权，可以进行相关操作
                        FileDisplayActivity.actionStart(UserGuideList.this,fileurl,"");
                    }


                }else if (document.type.equals("doc")){
                    // Handled the same way as "pdf": the permission check comes first, then the
                    // same viewer opens.
                    String fileurl=document.url;
                    if (ContextCompat.checkSelfPermission(UserGuideList.this, "android.permission.WRITE_EXTERNAL_STORAGE")
                            != PackageManager.PERMISSION_GRANTED){//没有权限
                        ActivityCompat.requestPermissions(UserGuideList.this,new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},1);
                    }else {
                        FileDisplayActivity.actionStart(UserGuideList.this, fileurl, "");
                    }
                }else if (document.type.equals("")){
                    String fileurl=document.url;
                    if (ContextCompat.checkSelfPermission(UserGuideList.this, "android.permission.WRITE_EXTERNAL_STORAGE")
                            != PackageManager.PERMISSION_GRANTED){//没有权限
                        ActivityCompat.requestPermissions(UserGuideList.this,new String[]{},1);
                    }else {
                        FileDisplayActivity.actionStart(UserGuideList.this, fileurl, "");
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.t(getLogTag()).i("onResume");
        // Fetching in onResume rather than onCreate refreshes the list whenever the user returns
        // to this screen, for example after closing a viewer.
        requestHelpDocuments();
    }


    private void requestHelpDocuments() {
        Logger.t(getLogTag()).i("getAllocationList");
        String session = PrefsUtil.getString(this, "3rdsession", "");
        // Without a stored session, no request is sent and the list keeps its previous contents.
        if (TextUtils.isEmpty(session)) {
            Logger.t(getLogTag()).d("session is null");
            return;
        }
        ApiRequests.getHelpDocs(session, new BaseObserver<GetHelpDocumentationResponseBean>() {
            @Override
            public void onSuccess(GetHelpDocumentationResponseBean model) {
                Logger.t(getLogTag()).i("getAllocationList onSuccess model = " + model);
                // The list comes from model.data.helpdoc; showDocuments skips it if it is null.
                List<GetHelpDocumentationResponseBean.HelpDocument> modelList = model.data.helpdoc;

                showDocuments(modelList);
            }

            @Override
            public void onFailure(int errno, String msg) {
                Logger.t(getLogTag()).i("GetHelpDocumentation onFailure  errno = " + errno + "; msg =  " + msg);
                // 10000 and 10001 mean the session is no longer valid
                if (errno == 10000 || errno == 10001) {
                    // The stored session is blanked before the login screen opens, and finish
                    // removes this screen from the back stack.
                    PrefsUtil.saveSession(UserGuideList.this, "");
                    Intent intent = new Intent(UserGuideList.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Other failures show only the server's message text, and the list stays as it
                    // was.
                    ToastUtil.getInstance().show("" + msg);
                }
            }

            @Override
            public void onFinish() {
                Logger.t(getLogTag()).i("GetHelpDocumentation onFinish ");
            }
        });
    }

    /**
     * Not an override here: AppCompatActivity declares no getLogTag, so this is a plain method
     * used by the logging calls above.
     */
    public String getLogTag() {
        return "UserGuideList";
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void showDocuments(List<GetHelpDocumentationResponseBean.HelpDocument> list){
        // A null list returns early, so the adapter keeps whatever it showed before.
        if (list==null){
            return;
        }
        guideAdapter.setDocuments(list);

    }
}
