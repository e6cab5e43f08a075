/*
 * Fragment base that disposes the subscription held in disposable during onDestroy, so a request
 * still running when the fragment is destroyed is cancelled.
 */
package com.elterex.ztdl.android.fragment;

import android.support.v4.app.Fragment;

/**
 * desc   : Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    protected io.reactivex.disposables.Disposable disposable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeRequests();
    }


    protected void disposeRequests() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
