/*
 * Keeps one app-wide WebSocket to the API server and forwards its events to a Handler set by the
 * caller. connect builds a fresh OkHttpClient, reads the stored session and opens a socket on a
 * URL derived from HttpClient.baseUrl, with the session as a query parameter. Open, text message
 * and failure events are posted as Messages with what codes 256, 257 and 258. Events that arrive
 * while no handler is set are dropped. disconnect clears the handler before closing the socket, so
 * nothing is posted after it.
 */
package com.elterex.ztdl.android.network;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.elterex.ztdl.android.util.AppUtils;
import com.elterex.ztdl.android.util.PrefsUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.ByteString;

public class WebSocketClient {

    private static WebSocketClient instance;

    private WebSocketClient(){
    }

    /**
     * synchronized keeps the lazy creation to a single instance across threads.
     */
    public synchronized static WebSocketClient getInstance(){
        if(instance == null){
            instance = new WebSocketClient();
        }
        return instance;
    }

    private WebSocket webSocket;
    /**
     * Receives the event Messages; null means events are dropped. Messages are handled on the
     * Handler's own looper thread, not on OkHttp's callback thread.
     */
    private Handler handler;


    public void connect(){

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder.retryOnConnectionFailure(true)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS);


        clientBuilder.addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request originalRequest = chain.request();
                                Request.Builder requestBuilder = originalRequest.newBuilder()
                                        .addHeader("Accept", "application/json;charset=UTF-8")
                                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                                        .method(originalRequest.method(), originalRequest.body());
                                Request request = requestBuilder.build();

                                return chain.proceed(request);
                            }
                        }
        );

        OkHttpClient client = clientBuilder.build();

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                if (message.indexOf("errno") != -1) {
                    Logger.t("WebSocketUtil").e(message);
                } else {
                    Logger.t("WebSocketUtil").d(message);
                }
            }
        });
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        clientBuilder.addInterceptor(logInterceptor);


        // Without a stored session connect returns before any socket is opened, and webSocket
        // keeps its previous value.
        String session = PrefsUtil.get(AppUtils.getAppContext(),"3rdsession","");
        if(TextUtils.isEmpty(session)){
            Logger.t("WebSocketUtil").d("session is null");
            return;
        }

        // replaceFirst swaps only the leading http for ws, so an https base becomes wss and the
        // path gets webSocketServer?3rdsession=<session> appended.
        String wsUrl = HttpClient.baseUrl.replaceFirst("^http", "ws") + "webSocketServer?3rdsession=" + session;
        webSocket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                try{
                    // The handshake response body is read as the open message; an IOException is
                    // only printed and no Message is sent.
                    String message = response.body().string();
                    if(handler!=null){
                        Message msg = Message.obtain();
                        msg.what = 256;
                        msg.obj = message;
                        handler.sendMessage(msg);
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                if(handler!=null){
                    Message msg = Message.obtain();
                    msg.what = 257;
                    msg.obj = text;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                String message = bytes.utf8();

            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                if(handler!=null){
                    Message msg = Message.obtain();
                    msg.what = 258;
                    // what 258 carries the throwable's message, which can be null.
                    msg.obj = t.getMessage();
                    handler.sendMessage(msg);
                }
            }
        });

        client.dispatcher().executorService().shutdown();
    }

    public void disconnect(){
        handler = null;
        if(webSocket != null){
            // 1000 is the WebSocket normal-closure status code.
            webSocket.close(1000, null);
        }
    }

    /**
     * 设置handler,用来通信
     */
    public void setHandler(Handler handler){
        this.handler = handler;
    }

}
