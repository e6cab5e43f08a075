/*
 * Checks JsonConverterFactory both ways without Android. Request beans must become UTF-8 JSON with
 * the session field under its wire name "3rdsession". A JSON response body must come back as
 * IndexBean, nested objects included. json() takes the request converter for the bean's runtime
 * class, writes the RequestBody into an okio Buffer and checks the content type as it goes.
 */
package com.elterex.ztdl.android.converter;

import static org.junit.Assert.assertEquals;

import com.elterex.ztdl.android.bean.IndexBean;
import com.elterex.ztdl.android.bean.LoginRequestBean;
import com.elterex.ztdl.android.bean.ValidateCodeRequestBean;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.junit.Test;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactoryTest {
    private final JsonConverterFactory factory = JsonConverterFactory.create();
    /**
     * Retrofit is needed only as an argument to the factory methods, and no request is sent to
     * this base URL.
     */
    private final Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/").build();

    @SuppressWarnings("unchecked")
    private String json(Object bean) throws Exception {
        // The factory returns a Converter of an unknown input type, so it is cast to accept any
        // bean.
        Converter<Object, RequestBody> converter = (Converter<Object, RequestBody>)
                factory.requestBodyConverter(bean.getClass(), new Annotation[0], new Annotation[0], retrofit);
        RequestBody body = converter.convert(bean);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        return buffer.readUtf8();
    }

    @Test
    public void requestBeansBecomeJsonWithTheSessionKey() throws Exception {
        LoginRequestBean login = new LoginRequestBean();
        login.session = "s1";
        login.phonenumber = "13800000001";
        login.authcode = "1234";
        login.loc = "N 30.1,E 120.2";
        assertEquals("{\"phonenumber\":\"13800000001\",\"authcode\":\"1234\",\"loc\":\"N 30.1,E 120.2\","
                + "\"ct\":1,\"3rdsession\":\"s1\"}", json(login));
        // A bean without those fields gets neither ct nor a session key, so they are not added to
        // every body.
        assertEquals("{\"phonenumber\":\"13800000001\"}", json(new ValidateCodeRequestBean("13800000001")));
    }

    @Test
    public void responseJsonBecomesTheBean() throws Exception {
        Converter<ResponseBody, ?> converter = factory.responseBodyConverter(IndexBean.class, new Annotation[0], retrofit);
        IndexBean bean = (IndexBean) converter.convert(ResponseBody.create(MediaType.parse("application/json"),
                "{\"errno\":0,\"errmsg\":\"\",\"data\":{\"3rdsession\":\"abc\","
                        + "\"helpinfo\":{\"user_protocol\":\"http://127.0.0.1/user.html\"}}}"));
        assertEquals(0, bean.errno);
        assertEquals("abc", bean.data.session);
        assertEquals("http://127.0.0.1/user.html", bean.data.helpinfo.user_protocol);
    }
}
