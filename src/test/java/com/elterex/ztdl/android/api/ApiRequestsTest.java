package com.elterex.ztdl.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.bean.Base;
import com.elterex.ztdl.android.bean.IndexBean;
import com.elterex.ztdl.android.stub.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    /** What one request ended with. */
    private static class Outcome<M extends Base> extends BaseObserver<M> {
        M result;
        Integer errno;
        boolean finished;

        @Override
        public void onSuccess(M m) {
            result = m;
        }

        @Override
        public void onFailure(int errno, String errMsg) {
            this.errno = errno;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        AppHost.backend();
    }

    @Test
    public void smsCodeThenLoginBringsASessionAndAWrongCodeFails() throws Exception {
        String phone = "13900000077";
        Outcome<Base> sms = new Outcome<>();
        ApiRequests.getValidateCode(phone, sms);
        AppHost.idleUntil(() -> sms.finished);
        assertEquals(0, sms.result.errno);
        String code = BackendStub.smsCode(phone);
        assertNotNull(code);

        Outcome<IndexBean> wrong = new Outcome<>();
        ApiRequests.login("", phone, code + "9", "22.54,113.93", wrong);
        AppHost.idleUntil(() -> wrong.finished);
        assertNull(wrong.result);
        assertEquals(Integer.valueOf(10003), wrong.errno);

        Outcome<IndexBean> login = new Outcome<>();
        ApiRequests.login("", phone, code, "22.54,113.93", login);
        AppHost.idleUntil(() -> login.finished);
        assertNull(login.errno);
        assertNotNull(login.result.data.session);
    }
}
