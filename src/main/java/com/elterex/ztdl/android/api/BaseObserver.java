/*
 * Adapts an RxJava observer to the app's response model. Each emitted item is cast to a Base
 * subtype and sent to onSuccess when its errno is 0, or else to onFailure with the server's errno
 * and message. Stream errors also reach onFailure, carrying the HTTP status code or -1, and
 * onFinish runs after either an error or normal completion.
 */
package com.elterex.ztdl.android.api;

import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.elterex.ztdl.android.bean.Base;

/**
 * Rx请求结果回调封装
 */

public abstract class BaseObserver<M extends Base> extends io.reactivex.observers.DisposableObserver {

    @Override
    public void onNext(Object o) {
        M m = (M) o;
        handleResult(m);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            int code = exception.code();

            String errMsg = exception.getMessage();

            Log.d("code=", code + "");

            // 502 and 404 share one user-facing message and 504 gets another; every other status
            // keeps the exception's own message.
            if (code == 502 || code == 404) {
                errMsg = "服务器异常，请稍后再试";
            } else if (code == 504) {
                errMsg = "网络不给力";
            }

            onFailure(code, errMsg);
        } else {
            onFailure(-1, e.getMessage());
        }
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onSuccess(M m);

    public abstract void onFailure(int errno, String errMsg);

    public abstract void onFinish();

    public void handleResult(M model) {
        if (model.errno == 0) {
            onSuccess(model);
        } else {
            onFailure(model.errno, model.errmsg);
        }
    }


}
