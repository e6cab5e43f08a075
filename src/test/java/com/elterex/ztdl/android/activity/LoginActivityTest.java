package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
    }

    @Test
    public void startsFromMyApplicationOnTheLoginForm() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        LoginActivity login = AppHost.launch(LoginActivity.class);
        for (int id : new int[]{R.id.edit_phone_number, R.id.edit_validate_code, R.id.tv_get_validate_code,
                R.id.tv_login, R.id.checkbox, R.id.tv_user_protocol}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
        String screen = AppHost.screenText(login);
        assertTrue(screen, screen.contains("获取验证码") && screen.contains("《用户协议》"));
    }
}
