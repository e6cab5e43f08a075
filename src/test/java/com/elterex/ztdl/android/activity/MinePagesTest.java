/*
 * Drives the Mine tab and the screens it opens under Robolectric: profile editing with avatar
 * upload, real-name verification, the agreement page, About, and the help list with its video and
 * document viewers. Each test signs in a BackendStub account whose state picks the flow;
 * 13800000001 is verified and opens the profile, while 13800000002 is not and opens verification.
 * follow chains screens by building whatever activity the previous one started last.
 * AppHost.screenText gives the newline-separated visible text that the assertions check. The last
 * tests cover session expiry and saving a profile without a gender.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.X5WebView.FileDisplayActivity;
import com.elterex.ztdl.android.X5WebView.X5WebViewVideo;
import com.elterex.ztdl.android.stub.BackendStub;
import com.elterex.ztdl.android.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The profile, verification, agreement, about and help screens of the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
    }

    /** The main screen on its Mine tab, after the account has loaded. */
    private static Activity mineTab() throws Exception {
        // Waiting for the ¥ sign on the tab stands for waiting until the account data has loaded,
        // so the clicks that follow act on a filled screen.
        Activity main = AppHost.launch(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_mine);
        AppHost.idleUntil(() -> AppHost.screenText(main).contains("¥"));
        return main;
    }

    /** Opens, as the system would, the screen the activity started last. */
    static Activity follow(Activity from) throws Exception {
        // Builds the last started Intent's class through setup, so the create-to-resume lifecycle
        // runs with the extras the earlier screen put; if nothing was started, next is null and
        // this throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        AppHost.settle();
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void verifiedRiderEditsProfileAndUploadsAvatar() throws Exception {
        AppHost.signIn("13800000001");
        Activity main = mineTab();
        main.findViewById(R.id.ll_user_info).performClick();
        Activity info = follow(main);
        assertTrue(info instanceof PersonalInfoActivity);
        AppHost.idleUntil(() -> AppHost.screenText(info).contains("wang@example.com"));
        assertTrue(AppHost.screenText(info).contains("13800000001\n小王\n"));
        assertTrue(((RadioButton) info.findViewById(R.id.rb_male)).isChecked());

        info.findViewById(R.id.iv_head).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A cancelled pick must neither upload anything nor show a toast.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_CANCELED, null); // changed her mind
        AppHost.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // The photo file is prepared here and then returned by the OK result as a file Uri to
        // upload.
        File photo = new File(app.getFilesDir(), "me.jpg");
        RealNameAuthenticationActivityTest.jpeg(photo);
        info.findViewById(R.id.iv_head).performClick();
        pick = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHost.idleUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

        type(info, R.id.edit_nickname, "王大明");
        type(info, R.id.edit_email, "daming@example.com");
        info.findViewById(R.id.rb_female).performClick();
        // Saving finishes the screen; reopening it and the Mine tab then proves the server kept
        // the new nickname, email and gender.
        info.findViewById(R.id.btn_save).performClick();
        AppHost.idleUntil(info::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        Activity again = AppHost.launch(PersonalInfoActivity.class);
        AppHost.idleUntil(() -> AppHost.screenText(again).contains("13800000001\n王大明\ndaming@example.com\n"));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_female)).isChecked());
        Activity mine = mineTab();
        assertTrue(AppHost.screenText(mine).contains("王大明"));
    }

    @Test
    public void unverifiedRiderVerifiesWithNameAndIdNumber() throws Exception {
        AppHost.signIn("13800000002");
        Activity main = mineTab();
        assertTrue(AppHost.screenText(main).contains("未认证"));
        main.findViewById(R.id.ll_user_info).performClick();
        Activity auth = follow(main);
        assertTrue(auth instanceof AuthActivity);

        auth.findViewById(R.id.btn_submit).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.edit_name, "赵小红");
        // Only the check digit differs from the number accepted below, so this toast comes from
        // the ID check digit.
        type(auth, R.id.edit_idcard, "440305199505054322"); // wrong check digit
        auth.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.edit_idcard, "440305199505054321");
        auth.findViewById(R.id.btn_submit).performClick();
        AppHost.idleUntil(auth::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());

        // After verification the tab drops the unverified label, and the same row now starts
        // PersonalInfoActivity.
        Activity after = mineTab();
        assertFalse(AppHost.screenText(after).contains("未认证"));
        after.findViewById(R.id.ll_user_info).performClick();
        assertEquals(PersonalInfoActivity.class.getName(),
                shadowOf(after).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreementFromMineShowsTheUserProtocolThatLoginStored() throws Exception {
        // Logs in through the real screen instead of signIn, so the login response stores the
        // agreement URL that the Mine agreement row later loads.
        Activity login = AppHost.launch(LoginActivity.class);
        type(login, R.id.edit_phone_number, "13800000002");
        login.findViewById(R.id.tv_get_validate_code).performClick();
        AppHost.idleUntil(() -> BackendStub.smsCode("13800000002") != null);
        type(login, R.id.edit_validate_code, BackendStub.smsCode("13800000002"));
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.tv_login).performClick();
        AppHost.idleUntil(login::isFinishing);
        Activity main = follow(login);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_mine);
        AppHost.settle();

        main.findViewById(R.id.ll_protocol).performClick();
        Activity agreement = follow(main);
        assertEquals("用户协议\n", AppHost.screenText(agreement));
        assertEquals(BackendStub.baseUrl() + "doc/user_protocol.html",
                shadowOf((WebView) agreement.findViewById(R.id.web_protocol)).getLastLoadedUrl());
    }

    @Test
    public void aboutUsFromMineShowsAppNameAndVersion() throws Exception {
        AppHost.signIn("13800000001");
        Activity main = mineTab();
        main.findViewById(R.id.user_guidance_video).performClick();
        Activity about = follow(main);
        assertEquals("关于我们\nZTDL\nV1.0\n", AppHost.screenText(about));
    }

    @Test
    public void helpDocumentsListAndOpenVideoAndDocument() throws Exception {
        AppHost.signIn("13800000002");
        Activity main = mineTab();
        main.findViewById(R.id.ll_user_guide).performClick();
        Activity guide = follow(main);
        AppHost.idleUntil(() -> AppHost.screenText(guide).contains("用户手册"));
        // Each guide entry shows a title and a date; row 0 is the video and row 1 the document.
        assertEquals("使用指南\n租赁电池视频教程\n2025-01-01\n用户手册\n2025-01-01\n", AppHost.screenText(guide));
        RecyclerView list = guide.findViewById(R.id.userguide_recyclerview);

        list.getChildAt(0).performClick();
        Activity video = follow(guide);
        assertTrue(video instanceof X5WebViewVideo);
        com.tencent.smtt.sdk.WebView x5 = video.findViewById(R.id.WebVideo);
        assertEquals(BackendStub.baseUrl() + "doc/rent_guide.html",
                shadowOf((WebView) x5.getView()).getLastLoadedUrl());

        // With storage denied, the document row requests WRITE_EXTERNAL_STORAGE instead of
        // opening; once granted, the same tap opens FileDisplayActivity.
        shadowOf(app).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        list.getChildAt(1).performClick(); // no storage permission yet: it asks instead of opening
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(guide).getNextStartedActivity().getAction());
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE",
                shadowOf(guide).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        AppHost.settle();
        list.getChildAt(1).performClick();
        Activity doc = follow(guide);
        assertTrue(doc instanceof FileDisplayActivity);
        assertEquals(BackendStub.baseUrl() + "doc/user_manual.html",
                shadowOf((WebView) doc.findViewById(R.id.web_file)).getLastLoadedUrl());
    }

    @Test
    public void expiredSessionSendsEachScreenBackToLogin() throws Exception {
        // Each of these screens loads on start, so an expired session makes it finish, start
        // LoginActivity and leave the session stored as an empty string.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(PersonalInfoActivity.class, UserGuideList.class)) {
            PrefsUtil.putString(app, "3rdsession", "expired");
            Activity a = AppHost.launch(screen);
            AppHost.idleUntil(a::isFinishing);
            assertEquals(screen.getSimpleName(), LoginActivity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertEquals(screen.getSimpleName(), "", PrefsUtil.getString(app, "3rdsession", ""));
        }
        // AuthActivity calls the server only on submit, so valid input is typed first. Here the
        // null default shows that the session key ends up removed, not set to empty.
        PrefsUtil.putString(app, "3rdsession", "expired");
        Activity auth = AppHost.launch(AuthActivity.class);
        type(auth, R.id.edit_name, "赵小红");
        type(auth, R.id.edit_idcard, "440305199505054321");
        auth.findViewById(R.id.btn_submit).performClick();
        AppHost.idleUntil(auth::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        assertNull(PrefsUtil.getString(app, "3rdsession", null));
    }

    @Test
    public void profileSavedWithoutGenderKeepsTheLoadedOne() throws Exception {
        // A new account has no gender and shows its phone number as nickname too; saving without
        // touching the radio buttons must leave both unchecked.
        AppHost.signIn("13800000009"); // a new rider: no gender yet
        Activity info = AppHost.launch(PersonalInfoActivity.class);
        AppHost.idleUntil(() -> AppHost.screenText(info).contains("13800000009\n13800000009\n"));
        type(info, R.id.edit_nickname, "新用户");
        info.findViewById(R.id.btn_save).performClick();
        AppHost.idleUntil(info::isFinishing);
        Activity again = AppHost.launch(PersonalInfoActivity.class);
        AppHost.idleUntil(() -> AppHost.screenText(again).contains("新用户"));
        assertFalse(((RadioButton) again.findViewById(R.id.rb_male)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.rb_female)).isChecked());
    }
}
