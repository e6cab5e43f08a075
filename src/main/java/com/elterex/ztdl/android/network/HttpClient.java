/*
 * Holds one process-wide Retrofit setup for the app's HTTP API. The private constructor runs once,
 * when getInstance first touches the holder class. It builds an OkHttpClient with a 50 MB disk
 * cache, a cache-header interceptor, a JSON header interceptor, body logging and 30-second
 * timeouts, then creates ApiService from it. subscribe runs a request Observable on the io
 * scheduler and delivers its results to the observer on the Android main thread.
 */
package com.elterex.ztdl.android.network;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.converter.JsonConverterFactory;
import com.elterex.ztdl.android.api2.ApiService;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.FileUtil;
import com.elterex.ztdl.android.util.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * @desc http请求工具类
 */
public class HttpClient {
    public String logTag = "HttpMethods";
    /**
     * Base for all API paths; WebSocketClient also derives its socket URL from it, so changing it
     * moves both.
     */
    public static String baseUrl = "https://api.example/platform-framework/";

    /**
     * 单例模式，静态内部类实现
     */
    private static class SingletonHolder {
        /**
         * The JVM initialises the holder class lazily and only once, so INSTANCE is created on the
         * first getInstance call without explicit locking.
         */
        private static final HttpClient INSTANCE = new HttpClient();
    }

    /**
     * @desc 获取HttpClient单例的静态方法
     */
    public static HttpClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ApiService getApiService() {
        return apiService;
    }

    private Retrofit retrofit;
    private ApiService apiService;
    private OkHttpClient.Builder clientBuilder;
    /**
     * Passed to retry in subscribe; at 0 a failed request is not resubscribed and the error goes
     * straight to the observer.
     */
    private int retryCount = 0;//请求重试次数


    private HttpClient() {

        clientBuilder = new OkHttpClient.Builder();

        File cacheFile = new File(FileUtil.getStorageDir(), "swzl");
        //50M的缓存
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 50);
        //缓存拦截器
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // FORCE_CACHE is applied only when no network is available, so an offline request
                // is served from the disk cache or answered by OkHttp with a 504, which
                // BaseObserver maps to its network message.
                Request.Builder requestBuilder = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE);
                if (!NetworkUtils.isNetworkAvailable(AppUtils.getAppContext())) {
                    request = requestBuilder.build();
                }

                Response proceed = chain.proceed(request);
                // Offline responses get max-age=0; online ones get only-if-cached with max-stale
                // of 60*60*24*28 = 2,419,200 seconds, which is 28 days.
                if (!NetworkUtils.isNetworkAvailable(AppUtils.getAppContext())) {
                    int maxAge = 0;

                    // The rebuilt responses are assigned back, so the header changes reach the
                    // response returned below.
                    proceed = proceed.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("swzl")
                            .build();
                } else {
                    int maxStale = 60 * 60 * 24 * 28;

                    proceed = proceed.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("swzl")
                            .build();
                }
                return proceed;
            }
        };
        clientBuilder.cache(cache)
                .addInterceptor(cacheInterceptor);

        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                // Every request gets JSON Accept and Content-Type headers; the method and body are
                // copied unchanged.
                Request.Builder requestBuilder = originalRequest.newBuilder()
                        .addHeader("Accept", "application/json;charset=UTF-8")
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .method(originalRequest.method(), originalRequest.body());

                Request request = requestBuilder.build();

                return chain.proceed(request);
            }
        });

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Log lines containing errno are logged at error level, all others at debug.
                if (message.indexOf("errno") != -1) {
                    Logger.t(logTag).e(message);
                } else {
                    Logger.t(logTag).d(message);
                }
            }
        });
        // BODY level logs headers plus the full request and response bodies.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        clientBuilder.addInterceptor(logInterceptor);

        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        clientBuilder.retryOnConnectionFailure(true);

        this.retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        this.apiService = retrofit.create(ApiService.class);
    }


    /**
     * 处理请求
     */
    public <T> void subscribe(Observable<T> observable, io.reactivex.observers.DisposableObserver<T> observer) {
        // Work and disposal run on the io scheduler, while the observer's callbacks run on the
        // main thread, so they may touch views.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry((long) retryCount)
                .subscribe(observer);
    }

}
