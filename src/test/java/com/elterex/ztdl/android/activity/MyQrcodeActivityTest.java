/*
 * Robolectric tests of MyQrcodeActivity, reached from a battery's detail screen through the
 * MyBatteries helpers. They cover an authorization code shown as a QR code that is marked invalid
 * after a one-minute timer task, revoking the authorized user, the messages for an empty code and
 * for a failed revoke, and saving the rider's own QR code on a long press. A ManualTimer set into
 * the activity before onCreate lets a test run the minute at once. decode reads each QR bitmap
 * back for comparison, dialogSays polls the alert dialog, and Media registers a ContentProvider
 * under the MediaStore authority so the save has somewhere to write.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** An authorization code for my battery, its QR code, and revoking the authorized user. */
@RunWith(RobolectricTestRunner.class)
public class MyQrcodeActivityTest {

    @Test
    public void authorizationCodeShowsAsQrForAMinuteAndTheAuthorizedUserIsRevoked() throws Exception {
        // Row 0 is the rider's online battery, whose detail screen offers an authorization code.
        BatteryDetailActivity d = MyBatteries.detail(MyBatteries.batteriesTab(), 0);
        assertTrue(MyBatteries.shown(d, R.id.ll_auth_code));
        MyBatteries.ManualTimer clock = new MyBatteries.ManualTimer();
        d.findViewById(R.id.ll_auth_code).performClick();
        // The code is fetched before the QR screen starts, so the test waits for the start rather
        // than reading it straight away.
        AppHost.idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        // The timer field is replaced before onCreate, so the task the activity schedules is held
        // in clock and not run on a real timer.
        MyQrcodeActivity q = MyBatteries.follow(d, a -> ReflectionHelpers.setField(a, "timer", clock));
        String code = q.getIntent().getStringExtra("authcode");
        assertTrue(code, code.matches("\\d{6}"));
        assertEquals("授权码\n一分钟有效期\n13800000002\n小赵\n取消授权\n", AppHost.screenText(q));
        assertEquals(code, decode(((BitmapDrawable) q.ivMyQrcode.getDrawable()).getBitmap()));

        // The scheduled delay is 60,000 ms, one minute; running the task by hand makes that minute
        // pass at once.
        assertEquals(60_000L, (long) clock.delays.get(0));
        clock.tasks.get(0).run();
        AppHost.settle();
        assertEquals("已失效", q.tvTips.getText().toString());
        assertEquals(R.drawable.invalid_qrcode, shadowOf(q.ivMyQrcode.getDrawable()).getCreatedFromResId());

        q.btnCancelAuthorize.performClick();
        AppHost.idleUntil(() -> dialogSays("取消授权成功"));
        // After a successful revoke, the authorized user's info is hidden.
        assertFalse(MyBatteries.shown(q, R.id.ll_authorize_info));
    }

    @Test
    public void anEmptyCodeOrAFailedRevokeIsToldAsSuch() throws Exception {
        MainActivity main = MyBatteries.batteriesTab();
        // Row 1 is the offline battery, for which the returned code is empty.
        BatteryDetailActivity offline = MyBatteries.detail(main, 1);
        offline.findViewById(R.id.ll_auth_code).performClick();
        AppHost.idleUntil(() -> "获取的授权码为空".equals(ShadowToast.getTextOfLatestToast()));
        // An empty code raises a toast and starts no screen.
        assertNull(shadowOf(offline).getNextStartedActivity());

        // revoking someone who is no longer authorized: the backend's reason in a dialog
        BatteryDetailActivity d = MyBatteries.detail(main, 0);
        MyQrcodeActivity q = MyBatteries.tap(d, R.id.ll_auth_code);
        q.btnCancelAuthorize.performClick();
        AppHost.idleUntil(() -> dialogSays("取消授权成功"));
        // The user was already revoked, so the second revoke fails and the dialog shows the
        // backend's reason.
        q.btnCancelAuthorize.performClick();
        AppHost.idleUntil(() -> dialogSays("取消授权失败：no authorized user"));
    }

    @Test
    public void longPressSavesMyQrCodeOnceStorageIsThere() throws Exception {
        MyBatteries.signedIn(MyBatteries.RIDER);
        // Saving queries and inserts through MediaStore, and these calls are answered by Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream media = new ByteArrayOutputStream();
        // Media.insert returns the images URI with "1" appended, so the bytes written for the
        // picture land in media.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), media);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQrcodeActivity.class).putExtra("phone", "13800000001");
        MyQrcodeActivity q = Robolectric.buildActivity(MyQrcodeActivity.class, intent).setup().get();
        // Opened with just a phone extra, the screen shows only its title and no authorization
        // info.
        assertEquals("我的二维码\n", AppHost.screenText(q));
        assertEquals("13800000001", decode(((BitmapDrawable) q.ivMyQrcode.getDrawable()).getBitmap()));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        q.ivMyQrcode.performLongClick();
        // With storage removed, the save stops at once with a failure toast.
        assertEquals("保存失败,没有读写sd卡权限", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        q.ivMyQrcode.performLongClick();
        String saved = "二维码保存成功,保存路径为：";
        AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith(saved));
        // The success toast ends with the file path, and the file behind that path must hold
        // bytes.
        File file = new File(ShadowToast.getTextOfLatestToast().substring(saved.length()));
        assertTrue(file.length() > 0);
        assertTrue(media.size() > 0);
        // The scanned path is the one Media.query builds for the inserted URI ending in "1".
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(scan ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(scan.getAction())
                        && "/sdcard/Pictures/1.jpg".equals(scan.getData().getPath())));
    }

    private static boolean dialogSays(String message) {
        // The null check is needed because the check is polled before any dialog exists; the
        // dialog must also be showing and carry exactly this message.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText().toString());
    }

    private static String decode(Bitmap qr) throws Exception {
        // The pixels are copied row by row into one int array, width × height long, which is the
        // form RGBLuminanceSource reads.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The PURE_BARCODE hint tells the reader the bitmap holds nothing but the code, as the
        // drawn QR image does.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                qr.getWidth(), qr.getHeight(), pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** The system's media store as far as saving a picture uses it (Robolectric's own keeps it in SQLite). */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert, whatever its values, yields the given URI with "1" appended.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The single row built below fits only a one-column projection, and MatrixCursor
            // rejects a row whose length differs from its column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A URI ending in "1" yields the path /sdcard/Pictures/1.jpg.
            cursor.addRow(new Object[]{"/sdcard/Pictures/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Every update reports one row changed.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}
