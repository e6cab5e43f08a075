/*
 * Drives the orders, repair-report and insurance-claim screens under Robolectric and checks what
 * the user would see and what the server then holds. Most tests sign in through AppHost, launch a
 * screen, tap views with click (which idles the main looper after each tap) and use follow to
 * build each next screen from a parcelled copy of the intent it started. Camera, gallery,
 * document-picker and crop answers go back through receiveResult, after the decoded PNG is written
 * wherever the crop intent asks for its output. setUp clears two process-wide statics and
 * registers the media provider kept in media, which gallery and the picker tests fill with rows.
 * Outcomes are read from toasts, from screen text gathered by text or AppHost.screenText, and from
 * the server's replies fetched with answer.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.ImageDecoder;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.adapter.OrderUsingItemAdapter;
import com.elterex.ztdl.android.api.ApiRequests;
import com.elterex.ztdl.android.api.BaseObserver;
import com.elterex.ztdl.android.bean.Base;
import com.elterex.ztdl.android.bean.BatteryList;
import com.elterex.ztdl.android.bean.ClaimDetailResponse;
import com.elterex.ztdl.android.bean.OrderListBean;
import com.elterex.ztdl.android.util.PrefsUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.function.Consumer;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

/**
 * My orders, the repair report, and insurance claims (list, record, apply, resubmit).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OrdersRepairClaimsTest.FdImageDecoder.class)
public class OrdersRepairClaimsTest {

    /**
     * Base64 PNG bytes; png, photo and gallery decode them into real files so image views and
     * uploads get a readable picture.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";

    /**
     * Host: ImageView.setImageURI decodes a file through ImageDecoder's file-descriptor native, which
     * Robolectric's legacy graphics leave out on SDK 35; this reads the descriptor as a stream.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28)
    public static class FdImageDecoder extends ShadowImageDecoder {
        /**
         * Replaces the file-descriptor entry point from SDK 31 on; nCreate keeps the same
         * parameters so Robolectric can route the native call here.
         */
        @Implementation(minSdk = 31)
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                                              ImageDecoder.Source src) throws IOException {
            // Wraps the descriptor in a FileInputStream and hands it to the shadow's stream
            // decoder, with an 8192-byte scratch array; length and preferAnimation are not used.
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], src);
        }
    }

    /**
     * Content provider registered under the "media" authority in setUp; gallery and the
     * documents-picker tests insert image rows here so MediaStore content URIs resolve to files in
     * the cache folder.
     */
    private RealNameAuthenticationActivityTest.MediaStoreFake media;

    /**
     * Runs before each test, so every test starts from a prepared host, a camera app, a fresh
     * media provider and mounted storage.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        // One activity registered for ACTION_IMAGE_CAPTURE, so package-manager queries for a
        // camera app find a match; photo expects that capture intent to be the one started.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Uses the authority of MediaStore content URIs, so the app's queries on
        // EXTERNAL_CONTENT_URI land in this provider.
        media = Robolectric.setupContentProvider(RealNameAuthenticationActivityTest.MediaStoreFake.class, "media");
        // Reports external storage as mounted so code that checks its state before using the
        // external folder goes on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A fresh process: FileProvider would keep the previous test's external folder, and
        // ButterKnife's debouncer may still hold the previous test's last tap.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so it is opened by reflection and read with get(null).
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // enabled is one static flag shared by every DebouncingOnClickListener; setting it back to
        // true lets this test's first tap through.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    // ------------------------------------------------------------------ my orders

    @Test
    public void ordersShowEachTabsBillsAndTheClaimButtonOpensTheClaim() throws Exception {
        // The account used here has an order in each tab, and the order in use carries a rejected
        // claim.
        AppHost.signIn("13800000001");
        MyOrdersActivity orders = AppHost.launch(MyOrdersActivity.class);
        ViewPager pager = orders.findViewById(R.id.viewPager);
        assertEquals("使用中 已完成", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1));
        // text joins every visible, non-empty TextView in tree order with a newline, so the last
        // line here is the claim button's label, "rejected".
        assertEquals("科技园站\n0010BD2D7B\nB250501001\n2025-05-01 10:20:00\n驳回\n", text(page(pager, 0)));
        pager.setCurrentItem(1);
        // Lets the second page's fragment lay out before its text is read.
        AppHost.settle();
        // The completed order shows a start-to-end time range and no claim label.
        assertEquals("深大站\n0010BD2D7C\nB250301002\n2025-03-01 09:00:00至2025-04-28 18:00:00\n", text(page(pager, 1)));

        // A rejected claim's button opens that claim's record, with the insurance id as the only
        // key asserted.
        click(page(pager, 0).findViewById(R.id.btn_claim_status));
        ClaimRecordActivity record = follow(orders, ClaimRecordActivity.class);
        assertEquals("INS250501001", record.getIntent().getStringExtra("insurance_id"));
        // The record loads its detail in the background, so the test waits until the claim id
        // appears before it reads the screen.
        AppHost.idleUntil(() -> AppHost.screenText(record).contains("C250520001"));
        assertTrue(AppHost.screenText(record).contains("驳回\n报案回执不清晰\nC250520001\n王小明"));
    }

    @Test
    public void claimButtonFollowsTheClaimState() throws Exception {
        // The activity only gives the adapter a context; the RecyclerView serves as the parent the
        // holder is inflated into.
        MyOrdersActivity host = AppHost.launch(MyOrdersActivity.class);
        OrderUsingItemAdapter adapter = new OrderUsingItemAdapter(host);
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(host));
        // Indexed by claim + 1: -1 shows no button, then 0 apply, 1 in progress, 2 claimed, 3
        // rejected, 4 expired.
        String[] shown = {null, "申请理赔", "理赔中", "已理赔", "驳回", "已失效"};
        for (int claim = -1; claim <= 4; claim++) {
            // OrderItem is an inner class, so it needs an OrderListBean instance to be created.
            OrderListBean.OrderItem item = new OrderListBean().new OrderItem();
            item.billid = "B1";
            // With claim -1 the item has no insurance id, the case where the button must be
            // hidden.
            item.insurance_id = claim < 0 ? "" : "INS1";
            item.claim = claim;
            adapter.setData(Arrays.asList(item));
            // A fresh holder is created and bound each round, so no state carries over from the
            // previous claim value.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 1);
            adapter.bindViewHolder(holder, 0);
            TextView button = holder.itemView.findViewById(R.id.btn_claim_status);
            if (claim < 0) {
                assertEquals(View.GONE, button.getVisibility());
                continue;
            }
            // For example claim 2 reads shown[3], "claimed".
            assertEquals(shown[claim + 1], button.getText().toString());
            button.performClick();
            Intent next = shadowOf(host).getNextStartedActivity();
            // State 0 opens the apply form with bill and insurance ids, states 1 to 3 open the
            // record with the insurance id only, and state 4 starts nothing and toasts that the
            // policy has expired.
            if (claim == 0) {
                assertEquals(ClaimApplyActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("B1 INS1", next.getStringExtra("billid") + " " + next.getStringExtra("insurance_id"));
            } else if (claim < 4) {
                assertEquals(ClaimRecordActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("INS1", next.getStringExtra("insurance_id"));
            } else {
                assertNull(next);
                assertEquals("该保单已失效", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    // ------------------------------------------------------------------ repair report

    /** On a phone-sized screen: Robolectric's default 320x470dp leaves the photo grid no height. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void repairReportGoesOutWithScannedCodeTypesTextAndPhotos() throws Exception {
        AppHost.signIn("13800000001");
        RepairActivity repair = AppHost.launch(RepairActivity.class);
        // The scan screen is started for a result, so its answer can be handed back to the repair
        // screen below.
        click(repair.findViewById(R.id.tv_scan_code));
        IntentForResult scan = shadowOf(repair).getNextStartedActivityForResult();
        assertTrue(scan.intent.getBooleanExtra("return", false));
        // Builds the scanner from the very intent the repair screen sent and feeds it a QR result
        // directly, with no camera involved.
        ScalingScannerActivity scanner = Robolectric.buildActivity(ScalingScannerActivity.class, scan.intent).setup().get();
        // Only 0010BD2D7B out of this text is expected on the repair screen, as checked near the
        // end of the test.
        scanner.handleResult(new Result("https://qr.example/?uid=0010BD2D7B>1", null, null, BarcodeFormat.QR_CODE));
        // Hands the scanner's result code and intent back to the repair screen, as the system
        // would on return.
        shadowOf(repair).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        // With a battery code but no fault type ticked, submitting only toasts a request to tick a
        // repair type.
        click(repair.findViewById(R.id.tv_submit_repair));
        assertEquals("请勾选报修类型", ShadowToast.getTextOfLatestToast());
        RecyclerView types = repair.findViewById(R.id.recycler_repair_types);
        // Ticks the first and the third fault type; the second stays unticked for the colour
        // check.
        click(types.getChildAt(0));
        click(types.getChildAt(2));
        AppHost.settle();
        // Ticked cells show #67D5B5 and the unticked one #EEEEEE, read by cellColour from each
        // cell's current state drawable.
        assertEquals("ticked, unticked, ticked: #67D5B5 #EEEEEE #67D5B5", "ticked, unticked, ticked: " + cellColour(types.getChildAt(0))
                + " " + cellColour(types.getChildAt(1)) + " " + cellColour(types.getChildAt(2)));
        ((TextView) repair.findViewById(R.id.edit_repair_content)).setText("插上充电器没有反应");

        // With no photos the grid holds a single cell, the add cell.
        GridView grid = repair.findViewById(R.id.gridview_pics);
        assertEquals(1, grid.getChildCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        IntentForResult pick = shadowOf(repair).getNextStartedActivityForResult();
        // The pick is a GET_CONTENT request with request code 188.
        assertEquals(Intent.ACTION_GET_CONTENT + " 188", pick.intent.getAction() + " " + pick.requestCode);
        // A ClipData with two file URIs answers as a multi-select; the empty label is not used.
        ClipData photos = ClipData.newRawUri("", Uri.fromFile(png("a.png")));
        photos.addItem(new ClipData.Item(Uri.fromFile(png("b.png"))));
        Intent picked = new Intent();
        picked.setClipData(photos);
        shadowOf(repair).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        AppHost.settle();
        // Two photos plus the add cell give three cells.
        assertEquals(3, grid.getChildCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        IntentForResult preview = shadowOf(repair).getNextStartedActivityForResult();
        // The preview gets a parcelled copy, so deleting a photo there cannot touch the repair
        // screen's list; the change only comes back through the result below.
        PlusImageActivity plus = Robolectric.buildActivity(PlusImageActivity.class, viaSystem(preview.intent)).setup().get();
        // The title counts position over total, here 1/2, followed by the delete button.
        assertTrue(AppHost.screenText(plus).startsWith("1/2\n删除"));
        click(plus.findViewById(R.id.tv_delete));
        assertEquals("1/1", ((TextView) plus.findViewById(R.id.tv_title)).getText().toString());
        // Going back hands the remaining list to the repair screen as the result.
        plus.onBackPressed();
        shadowOf(repair).receiveResult(preview.intent, shadowOf(plus).getResultCode(), shadowOf(plus).getResultIntent());
        AppHost.settle();
        // One photo left plus the add cell gives two cells.
        assertEquals(2, grid.getChildCount());
        assertTrue(AppHost.screenText(repair).contains("0010BD2D7B\n扫码"));

        click(repair.findViewById(R.id.tv_submit_repair));
        // On success the screen finishes and toasts that it was submitted.
        AppHost.idleUntil(repair::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Asks the server directly; the first battery now carries repair state 2.
        BatteryList mine = answer(o -> ApiRequests.getBatteryListAll(session(), o));
        assertEquals(2, mine.data.devlist.get(0).repairestate);
    }

    @Test
    public void repairErrorsAreToastedAndAnExpiredSessionGoesToLogin() throws Exception {
        AppHost.signIn("13800000001");
        RepairActivity repair = AppHost.launch(RepairActivity.class);
        // The battery code is checked before anything else, so an empty code gives this toast
        // first.
        click(repair.findViewById(R.id.tv_submit_repair));
        assertEquals("电池编码不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) repair.findViewById(R.id.edit_battery_code)).setText("0010BD2DFF");
        click(((RecyclerView) repair.findViewById(R.id.recycler_repair_types)).getChildAt(1));
        click(repair.findViewById(R.id.tv_submit_repair));
        AppHost.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("errno =  10004"));
        assertFalse(repair.isFinishing());

        // Replacing the stored session makes the next call fail as an expired session, on which
        // the app opens login and finishes.
        PrefsUtil.putString(repair, "3rdsession", "expired");
        click(repair.findViewById(R.id.tv_submit_repair));
        AppHost.idleUntil(repair::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(repair).getNextStartedActivity().getComponent().getClassName());
        // session returns "" when nothing is stored, so this shows the session entry was cleared
        // or blanked.
        assertEquals("", session());
    }

    @Test
    public void previewDeletingTheLastPhotoHandsBackAnEmptyList() throws Exception {
        // A single photo path at position 0, so one delete empties the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlusImageActivity.class)
                .putStringArrayListExtra("img_list", new ArrayList<>(Arrays.asList(png("c.png").getPath())))
                .putExtra("position", 0);
        PlusImageActivity plus = Robolectric.buildActivity(PlusImageActivity.class, intent).setup().get();
        click(plus.findViewById(R.id.tv_delete));
        assertTrue(plus.isFinishing());
        // Deleting the last photo finishes at once with result code 11 and an empty list, not a
        // missing one.
        assertEquals(11, shadowOf(plus).getResultCode());
        assertTrue(shadowOf(plus).getResultIntent().getStringArrayListExtra("img_list").isEmpty());
    }

    // ------------------------------------------------------------------ claims and a claim's record

    @Test
    public void claimListPagesOnScrollAndARowOpensItsRecord() throws Exception {
        AppHost.signIn("13800000001");
        ClaimListActivity list = AppHost.launch(ClaimListActivity.class);
        RecyclerView rows = list.findViewById(R.id.claims_recycler);
        // Rows arrive in the background; the adapter holds 11 items after the first load.
        AppHost.idleUntil(() -> rows.getAdapter().getItemCount() == 11);
        // Row 2 is an expired claim; tapping it starts nothing.
        assertEquals("C2406090001\n已失效\n", text(rows.getChildAt(2)));
        click(rows.getChildAt(2));
        assertNull(shadowOf(list).getNextStartedActivity());
        click(rows.getChildAt(0));
        // Row 0 opens its record keyed by claim_id, not by insurance id.
        assertEquals("C250520001", follow(list, ClaimRecordActivity.class).getIntent().getStringExtra("claim_id"));

        // Reaching the end loads the next page, which raises the count to 12; the second scroll
        // brings the last rows and the end-of-list footer into view.
        scrollToEnd(rows);
        AppHost.idleUntil(() -> rows.getAdapter().getItemCount() == 12);
        scrollToEnd(rows);
        assertTrue(AppHost.screenText(list).endsWith("C2406010001\n理赔成功\n我是有底线的\n"));
    }

    @Test
    public void recordShowsTheClaimAndOnlyARejectedOneOffersResubmission() throws Exception {
        AppHost.signIn("13800000001");
        ClaimRecordActivity rejected = record("C250520001");
        // A rejected record lists status, rejection reason, claim details and, last, the resubmit
        // button.
        assertEquals("理赔单详情\n驳回\n报案回执不清晰\nC250520001\n王小明\n44030519900101123X\n13800000001\n"
                + "2025-05-19 21:00:00\n南山区科技园\n停车后电池被盗\n重新提交\n", AppHost.screenText(rejected));
        ClaimRecordActivity paid = record("C2406010001");
        // A paid claim hides the resubmit button entirely.
        assertEquals(View.GONE, paid.findViewById(R.id.tv_submit).getVisibility());
        assertTrue(AppHost.screenText(paid).startsWith("理赔单详情\n理赔成功\nC2406010001\n"));
    }

    @Test
    public void leavingTheRecordBeforeItsReplyDoesNotCrash() throws Exception {
        AppHost.signIn("13800000001");
        // Built up to resume by hand so it can be torn down before the detail reply is handled.
        ActivityController<ClaimRecordActivity> record = Robolectric.buildActivity(ClaimRecordActivity.class,
                new Intent().putExtra("claim_id", "C250520001")).create().start().resume();
        // Runs the messages queued during start-up, so an idle looper afterwards means the reply
        // has not been posted yet.
        shadowOf(Looper.getMainLooper()).idle(); // the screen's own start-up messages
        // Polls for up to 1000 × 10 ms until the background reply posts a message to the main
        // looper.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // The claim id is still empty, so the reply has not run yet.
        assertEquals("", ((TextView) record.get().findViewById(R.id.tv_claim_id)).getText().toString());
        record.pause().stop().destroy(); // back, while the reply with three pictures waits to run
        ArrayList<Throwable> crashes = new ArrayList<>(); // on a phone RxJava passes them on as a crash
        // Collects errors RxJava sends to its global handler; the handler is reset to null right
        // after so later tests get the default.
        RxJavaPlugins.setErrorHandler(crashes::add);
        shadowOf(Looper.getMainLooper()).idle();
        RxJavaPlugins.setErrorHandler(null);
        // An empty list prints as "[]", so any error caught would show in the failure message.
        assertEquals("[]", crashes.toString());
    }

    // ------------------------------------------------------------------ claim form

    @Test
    public void claimApplicationFromAnOrderReachesTheClaimList() throws Exception {
        // This account's order has claim state 0, so its button offers to apply.
        AppHost.signIn("13800000002");
        MyOrdersActivity orders = AppHost.launch(MyOrdersActivity.class);
        // findViewById returns the first claim button in the activity's view tree.
        TextView button = orders.findViewById(R.id.btn_claim_status);
        assertEquals("申请理赔", button.getText().toString());
        click(button);
        ClaimApplyActivity form = follow(orders, ClaimApplyActivity.class);
        type(form, R.id.edit_name, "赵小龙");
        type(form, R.id.edit_idcard, "44030519900101123X");
        // Ten digits; the phone check is what fails once every other text field is filled.
        type(form, R.id.edit_phone_number, "1380000000");
        click(form.findViewById(R.id.tv_select_time));
        // The values go to the dialog's NumberPickers in tree order, then its confirm button is
        // tapped.
        pickTime(2025, 6, 14, 22, 30);
        type(form, R.id.edit_address, "南山区深南大道9676号楼下");
        type(form, R.id.edit_description, "夜里停在楼下，早上电池不见了");
        click(form.findViewById(R.id.tv_submit));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_phone_number, "13800000002");
        // Two photos come from the camera and the third from the gallery, so both paths feed one
        // submission.
        photo(form, R.id.iv_pic00_add);
        photo(form, R.id.iv_pic01_add);
        gallery(form, R.id.iv_pic02_add);
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        click(form.findViewById(R.id.tv_submit));
        // On success the form starts the claim list and finishes.
        AppHost.idleUntil(form::isFinishing);

        ClaimListActivity list = follow(form, ClaimListActivity.class);
        // The new claim appears with the status "initial state".
        AppHost.idleUntil(() -> AppHost.screenText(list).contains("初始状态"));
        // The first line of row 0's text is the claim id.
        String claimId = text(((RecyclerView) list.findViewById(R.id.claims_recycler)).getChildAt(0)).split("\n")[0];
        ClaimDetailResponse claim = answer(o -> ApiRequests.getClaimDetail(session(), claimId, null, o));
        assertEquals("赵小龙 13800000002 2025-06-14 22:30:00 南山区深南大道9676号楼下",
                claim.data.name + " " + claim.data.phone + " " + claim.data.lost_time + " " + claim.data.lost_location);
        // picture holds the uploaded pictures as one comma-separated string, three here.
        assertEquals(3, claim.data.picture.split(",").length);
    }

    @Test
    public void claimFormChecksEachFieldInOrder() throws Exception {
        AppHost.signIn("13800000002");
        // Launched with a bill and insurance id of the second account, as the orders screen would
        // pass them.
        ClaimApplyActivity form = Robolectric.buildActivity(ClaimApplyActivity.class, new Intent()
                .putExtra("billid", "B250401003").putExtra("insurance_id", "INS250401003")).setup().get();
        // Each step is {view id, input, expected toast}: null adds a camera photo, "" changes
        // nothing, other text is typed; after each step the form is submitted and the latest toast
        // compared. The order is name, ID card, phone, address, description, three photos, then
        // the checkbox; the ID ending 1234 expects an empty toast text, while one ending in
        // lower-case x passes on to the phone check.
        Object[][] steps = {
                {0, "", "客户姓名不能为空"}, {R.id.edit_name, "赵小龙", "身份证不能为空"},
                {R.id.edit_idcard, "440305199001011234", ""}, {R.id.edit_idcard, "44030519900101123x", "手机号码不能为空"},
                {R.id.edit_phone_number, "13800000002", "丢失地点不能为空"}, {R.id.edit_address, "南山区", "案情描述不能为空"},
                {R.id.edit_description, "被盗", "请确保上传了身份证正面照"}, {R.id.iv_pic00_add, null, "请确保上传了身份证反面照"},
                {R.id.iv_pic01_add, null, "请确保上传了报案回执照"}, {R.id.iv_pic02_add, null, "请先勾选并确保材料的真实有效性"}};
        for (Object[] step : steps) {
            if (step[1] == null) {
                photo(form, (Integer) step[0]);
            } else if (!"".equals(step[1])) {
                type(form, (Integer) step[0], (String) step[1]);
            }
            click(form.findViewById(R.id.tv_submit));
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // Removing the second photo with the box ticked brings back its error, so the photo checks
        // run before the checkbox check.
        click(form.findViewById(R.id.iv_delete_pic01));
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        click(form.findViewById(R.id.tv_submit));
        assertEquals("请确保上传了身份证反面照", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyingForAnInsuranceAlreadyClaimedShowsTheServersAnswer() throws Exception {
        AppHost.signIn("13800000001");
        ClaimApplyActivity form = Robolectric.buildActivity(ClaimApplyActivity.class, new Intent()
                .putExtra("billid", "B250501001").putExtra("insurance_id", "INS250501001")).setup().get();
        type(form, R.id.edit_name, "王小明");
        type(form, R.id.edit_idcard, "44030519900101123X");
        type(form, R.id.edit_phone_number, "13800000001");
        type(form, R.id.edit_address, "南山区科技园");
        type(form, R.id.edit_description, "又丢了");
        photo(form, R.id.iv_pic00_add);
        photo(form, R.id.iv_pic01_add);
        photo(form, R.id.iv_pic02_add);
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        click(form.findViewById(R.id.tv_submit));
        // The server refuses with errno 10005; the toast shows its code and message and the form
        // stays open.
        AppHost.idleUntil(() -> "10005; msg= insurance already claimed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void rejectedClaimIsResubmittedWithItsKeptPhotosAndANewReceipt() throws Exception {
        AppHost.signIn("13800000001");
        ClaimRecordActivity record = record("C250520001");
        // Resubmitting opens the apply form filled from the rejected claim.
        click(record.findViewById(R.id.tv_submit));
        ClaimApplyActivity form = follow(record, ClaimApplyActivity.class);
        assertTrue(AppHost.screenText(form).startsWith("王小明\n44030519900101123X\n13800000001\n2025-05-19 21:00:00\n南山区科技园\n停车后电池被盗\n"));
        type(form, R.id.edit_description, "停车后电池被盗，补交清晰的报案回执");
        // Deletes only the third photo and picks a new one, so the first two keep their uploaded
        // URLs.
        click(form.findViewById(R.id.iv_delete_pic02));
        gallery(form, R.id.iv_pic02_add);
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        click(form.findViewById(R.id.tv_submit));
        // peekNextStartedActivity leaves the intent in the queue, so follow below can still take
        // it.
        AppHost.idleUntil(() -> String.valueOf(shadowOf(form).peekNextStartedActivity()).contains("ClaimListActivity"));

        ClaimListActivity list = follow(form, ClaimListActivity.class);
        // The resubmitted claim keeps its id and goes back to "initial state".
        AppHost.idleUntil(() -> AppHost.screenText(list).startsWith("理赔记录\nC250520001\n初始状态\n"));
        ClaimDetailResponse claim = answer(o -> ApiRequests.getClaimDetail(session(), "C250520001", null, o));
        assertEquals("停车后电池被盗，补交清晰的报案回执", claim.data.description);
        String[] pictures = claim.data.picture.split(",");
        assertEquals(3, pictures.length);
        // The kept pictures keep their seed URLs; the third is a new upload under the same folder.
        assertTrue(pictures[0].endsWith("download/claim/seed_id_front.jpg") && pictures[1].endsWith("download/claim/seed_id_back.jpg"));
        assertTrue(pictures[2].contains("download/claim/") && !pictures[2].endsWith("seed_receipt.jpg"));
    }

    @Test
    public void galleryPickThroughTheDocumentsPickerCropsThatPicture() throws Exception {
        ClaimApplyActivity form = AppHost.launch(ClaimApplyActivity.class);
        // Two rows are inserted so a wrong lookup would pick a different file; the document id
        // image:2 is expected to resolve to the second one.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, png("other.png").getPath());
        media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        row.put(MediaStore.Images.Media.DATA, png("chosen.png").getPath());
        Uri chosen = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        pickDocument(form, "com.android.providers.media.documents", "image:2");
        // The crop intent must carry the chosen row's content URI.
        assertEquals(chosen, shadowOf(form).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void galleryPickOfADownloadWithoutANumericIdShowsTheGalleryFailure() throws Exception {
        ClaimApplyActivity form = AppHost.launch(ClaimApplyActivity.class);
        // This download id has no numeric part; the app toasts that the gallery failed and starts
        // no crop.
        pickDocument(form, "com.android.providers.downloads.documents", "msf:24");
        assertEquals("打开图库失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivityForResult());
    }

    // ------------------------------------------------------------------ helpers

    private static String session() {
        // The session token stored under "3rdsession"; "" when none is stored.
        return PrefsUtil.getString(RuntimeEnvironment.getApplication(), "3rdsession", "");
    }

    /** Taps as a user would; ButterKnife takes the next tap only after the main looper idles. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** An Intent as it arrives through the system: parcelled, so no object is shared with the sender. */
    private static Intent viaSystem(Intent intent) {
        // The Intent is written, the position rewound to 0 and read back into a new Intent;
        // recycle returns the Parcel to its pool.
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /**
     * Takes the next started intent off the queue, checks its target class and builds that screen
     * from a parcelled copy, so the screens share no extras objects.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(expected, viaSystem(next)).setup().get();
        AppHost.settle();
        return a;
    }

    /**
     * Waits until the claim id shows, which means the detail reply has been applied.
     */
    private static ClaimRecordActivity record(String claimId) throws InterruptedException {
        ClaimRecordActivity r = Robolectric.buildActivity(ClaimRecordActivity.class,
                new Intent().putExtra("claim_id", claimId)).setup().get();
        AppHost.idleUntil(() -> AppHost.screenText(r).contains(claimId));
        return r;
    }

    /**
     * Takes the fragment at the same index in the pager activity's fragment manager and returns
     * its root view.
     */
    private static View page(ViewPager pager, int position) {
        return ((android.support.v4.app.FragmentActivity) pager.getContext()).getSupportFragmentManager()
                .getFragments().get(position).getView();
    }

    /**
     * Walks depth-first; a hidden group drops its whole subtree and empty TextViews add nothing,
     * so a visible "A" beside a GONE "B" gives "A\n".
     */
    private static String text(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.append(text(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Turns the picker's wheels (year, month, day, hour, minute) to the values and taps its confirm. */
    private static void pickTime(int... values) {
        // Collects every view of the latest dialog in pre-order, so the wheels are met in layout
        // order.
        java.util.List<View> views = new ArrayList<>();
        all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        int wheel = 0;
        // The nth NumberPicker gets values[n]; more pickers than values would throw
        // ArrayIndexOutOfBoundsException.
        for (View v : views) {
            if (v instanceof android.widget.NumberPicker) {
                ((android.widget.NumberPicker) v).setValue(values[wheel++]);
            }
        }
        for (View v : views) {
            // Taps every TextView whose text is exactly the confirm label.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                click(v);
            }
        }
    }

    /**
     * Pre-order: a view is added before its children.
     */
    private static void all(View v, java.util.List<View> out) {
        out.add(v);
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            all(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void scrollToEnd(RecyclerView rows) {
        // A smooth scroll runs over many frames; 40 steps of 100 ms give it 4 s of looper time to
        // finish and reach the last row.
        rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static File png(String name) throws IOException {
        // Lives in the app's cache folder; an existing file of the same name is overwritten.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        return f;
    }

    /** Adds a photo through the camera and the crop screen, as the phone's apps answer them. */
    private static void photo(ClaimApplyActivity form, int addButton) throws IOException {
        // The add button opens a chooser dialog whose item 0 is the camera.
        click(form.findViewById(addButton));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera answers OK with an empty intent, after which the app starts the crop screen.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        // The crop's output is a file URI, so getPath gives the place to write the picture the
        // crop screen would produce.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream o = new FileOutputStream(out.getPath())) {
            o.write(Base64.getDecoder().decode(PNG));
        }
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Clearing the dialog record makes the next getLatestDialog return the next chooser, not
        // this one.
        ShadowDialog.reset();
    }

    /** The solid colour a fault type's cell shows in its present state. */
    private static String cellColour(View cell) {
        // getCurrent picks the drawable for the cell's present state, whose colour is a
        // GradientDrawable's solid colour.
        int argb = ((GradientDrawable) cell.getBackground().getCurrent()).getColor().getDefaultColor();
        // Masks off alpha, so 0xFF67D5B5 becomes "#67D5B5".
        return String.format("#%06X", argb & 0xFFFFFF);
    }

    /** Picks a picture that is in the phone's media store, then the crop screen answers. */
    private void gallery(ClaimApplyActivity form, int addButton) throws IOException {
        ContentValues row = new ContentValues();
        // The file name includes the button id, so each add button gets its own picture file.
        row.put(MediaStore.Images.Media.DATA, png("picked" + addButton + ".png").getPath());
        Uri picked = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        click(form.findViewById(addButton));
        // Item 1 of the chooser is the gallery.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        // The crop must work on the picked content URI itself.
        assertEquals(picked, crop.intent.getData());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream o = new FileOutputStream(out.getPath())) {
            o.write(Base64.getDecoder().decode(PNG));
        }
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        ShadowDialog.reset();
    }

    /** Picks a document from the system's picker, served by the documents provider of that authority. */
    private static void pickDocument(ClaimApplyActivity form, String authority, String documentId) {
        // Registers a documents provider under that authority, so the picked document URI can be
        // resolved.
        RealNameAuthenticationActivityTest.documentsProvider(authority);
        click(form.findViewById(R.id.iv_pic00_add));
        // Chooses the gallery, whose pick is answered below with a documents-provider URI instead
        // of a media one.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(authority, documentId)));
    }

    /** The stand-in's answer to one of the app's calls. */
    @SuppressWarnings("unchecked")
    private static <T extends Base> T answer(Consumer<BaseObserver<T>> call) throws InterruptedException {
        // A one-element array, so the anonymous observer can store into it.
        Object[] got = {null};
        call.accept(new BaseObserver<T>() {
            @Override public void onSuccess(T model) {
                got[0] = model;
            }

            @Override public void onFailure(int errno, String msg) {
                // A failure also sets got[0], so the wait ends either way.
                got[0] = errno + " " + msg;
            }

            @Override public void onFinish() {
            }
        });
        // Blocks until either callback has stored something.
        AppHost.idleUntil(() -> got[0] != null);
        return (T) got[0];
    }
}
