/*
 * Checks how BaseObserver maps results and errors onto onSuccess, onFailure and onFinish by
 * calling onNext, onComplete and onError directly and recording each callback in order. errno 0
 * counts as success and any other errno fails with errmsg. HTTP errors map status codes to fixed
 * messages, and other exceptions fail with -1 and their own message. onFinish follows each
 * onComplete and onError.
 */
package com.elterex.ztdl.android.api;

import static org.junit.Assert.assertEquals;


import com.elterex.ztdl.android.bean.Base;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {

    /** Records the callbacks in the order they arrive. */
    private static class Recorder extends BaseObserver<Base> {
        /**
         * Callback names in arrival order, compared as one string so both content and order are
         * checked.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(Base base) {
            calls.add("success");
        }

        @Override
        public void onFailure(int errno, String errMsg) {
            calls.add(errno + ":" + errMsg);
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    }

    private static Base result(int errno, String errmsg) {
        Base base = new Base();
        base.errno = errno;
        base.errmsg = errmsg;
        return base;
    }

    private static HttpException http(int code) {
        // Wraps an error Response with an empty body, so only the status code differs between
        // cases.
        return new HttpException(Response.error(code, ResponseBody.create(null, "")));
    }

    @Test
    public void errnoZeroSucceedsAndOtherErrnosFailWithTheirMessage() {
        Recorder ok = new Recorder();
        ok.onNext(result(0, null));
        ok.onComplete();
        // onFinish comes from onComplete and is recorded after the success.
        assertEquals("[success, finish]", ok.calls.toString());

        Recorder expired = new Recorder();
        expired.onNext(result(10000, "session expired"));
        expired.onComplete();
        assertEquals("[10000:session expired, finish]", expired.calls.toString());

        // A body without errno keeps -1 and is not taken for success.
        Recorder missing = new Recorder();
        missing.onNext(new Base());
        // No onComplete is called here, so no finish is recorded; onNext alone never triggers
        // onFinish.
        assertEquals("[-1:null]", missing.calls.toString());
    }

    @Test
    public void httpErrorsGetTheirMessagesAndOtherErrorsMinusOne() {
        Recorder badGateway = new Recorder();
        badGateway.onError(http(502));
        // 502 and 404 share the same server-error message.
        assertEquals("[502:服务器异常，请稍后再试, finish]", badGateway.calls.toString());

        Recorder notFound = new Recorder();
        notFound.onError(http(404));
        assertEquals("[404:服务器异常，请稍后再试, finish]", notFound.calls.toString());

        Recorder timeout = new Recorder();
        timeout.onError(http(504));
        // 504 gets a distinct network message instead.
        assertEquals("[504:网络不给力, finish]", timeout.calls.toString());

        Recorder serverError = new Recorder();
        HttpException e500 = http(500);
        serverError.onError(e500);
        // For 500 the failure carries the exception's own message, which is built rather than
        // written out here.
        assertEquals("[500:" + e500.getMessage() + ", finish]", serverError.calls.toString());

        Recorder offline = new Recorder();
        offline.onError(new IOException("no route"));
        // Errors that are not HTTP errors report errno -1 with the exception's message.
        assertEquals("[-1:no route, finish]", offline.calls.toString());
    }
}
