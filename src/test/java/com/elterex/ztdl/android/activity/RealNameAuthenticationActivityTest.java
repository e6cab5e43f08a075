/*
 * Tests real-name verification: an account that is not yet verified photographs the ID card's
 * face, back and a selfie, submits them and then reviews them, while failed picks and an expired
 * session are checked separately. setUp resets the host, mounts external storage, registers a
 * camera for the capture intent and installs MediaStoreFake under the media authority, so the
 * screen's camera, gallery and crop requests resolve. The helpers stand in for outside apps:
 * choose taps an add button and picks a source, shoot writes the camera's JPEG where EXTRA_OUTPUT
 * points and answers, and crop answers the crop request that follows.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.util.PrefsUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Real-name verification with the ID card's two sides and a selfie. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthenticationActivityTest {

    /**
     * The phone's media store as the app's older platforms keep it (rows of _id and _data, no
     * SQLite): the gallery's pictures, and the files the app registers before cropping.
     */
    public static class MediaStoreFake extends ContentProvider {
        /**
         * Registered file paths in insertion order; a row's id is its 1-based index, so the first
         * insert gets id 1.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A numeric last segment selects only that id, while any other uri lists every row; a
            // selection argument also keeps only rows whose path equals args[0]. With two paths, a
            // uri ending in 2 returns row 2 alone, and one ending in 9 returns nothing.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            String last = uri.getLastPathSegment();
            for (int id = 1; id <= paths.size(); id++) {
                boolean byId = !last.matches("\\d+") || last.equals(String.valueOf(id));
                if (byId && (args == null || args[0].equals(paths.get(id - 1)))) {
                    rows.addRow(new Object[]{id, paths.get(id - 1)});
                }
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // Appends the new list size as the id, the same number query matches against.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports JPEG.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deleting and updating change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The provider instance the screen queries, so a test can insert a gallery picture the screen
     * will find.
     */
    private MediaStoreFake media;

    /** A small JPEG, as a camera or the gallery leaves it. */
    static void jpeg(File file) throws Exception {
        // Writes a 64 by 48 all-black RGB image as JPEG through ImageIO.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        // External storage is marked mounted so the camera's output file can be placed there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Gives the capture intent an activity to resolve to, so the screen can start the camera.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Installed under the media authority, the authority of MediaStore's content uris.
        media = Robolectric.setupContentProvider(MediaStoreFake.class, "media");
    }

    /** Lists a documents provider of that authority, as the system's picker finds it. */
    static void documentsProvider(String authority) {
        // A ResolveInfo for the documents provider interface lets DocumentsContract treat uris of
        // the given authority as document uris.
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = authority;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
    }

    /** Taps a slot's add button and picks "拍照" (0) or "相册" (1); returns the request it starts. */
    private static ShadowActivity.IntentForResult choose(Activity a, int addButton, int item) throws Exception {
        AppHost.settle(); // taps are debounced until the looper has run
        a.findViewById(addButton).performClick();
        // The add button opens a list dialog of sources; clicking an item starts the camera or the
        // gallery for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** The camera writes its photo where the app asked, then the crop screen answers. */
    private static void shoot(Activity a, int addButton) throws Exception {
        ShadowActivity.IntentForResult capture = choose(a, addButton, 0);
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The JPEG goes under external storage, named by the last segment of the output uri the
        // screen passed.
        jpeg(new File(Environment.getExternalStorageDirectory(), out.getLastPathSegment()));
        // Answers without a data intent, since the photo was written to EXTRA_OUTPUT.
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
        crop(a);
    }

    /**
     * The crop screen answers OK. It writes no file: Robolectric's legacy graphics cannot decode a
     * file Uri into an ImageView, so the slot shows an empty picture here.
     */
    private static void crop(Activity a) {
        // An OK answer from the camera or gallery must start the system crop action next.
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void riderSendsBothCardSidesAndSelfieThenReviewsThem() throws Exception {
        AppHost.signIn("13800000002");
        RealNameAuthenticationActivity a = AppHost.launch(RealNameAuthenticationActivity.class);
        // This account's form starts empty.
        assertEquals("", text(a, R.id.edit_name));

        ShadowActivity.IntentForResult capture = choose(a, R.id.iv_pic00_add, 0);
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_CANCELED, null); // closed the camera
        assertEquals("拍照失败", ShadowToast.getTextOfLatestToast());

        shoot(a, R.id.iv_pic00_add); // the card's face: its name and number fill the form
        // Waits for the face photo's name and number to reach the form.
        AppHost.idleUntil(() -> text(a, R.id.edit_name).equals("赵小红"));
        assertEquals("440305199505054321", text(a, R.id.edit_idcard));
        assertEquals(View.VISIBLE, a.findViewById(R.id.relativeLayout_pic00_show).getVisibility());

        // The back comes from the gallery: a JPEG in the app's files is registered in the fake
        // media store, and its content uri is returned as the picked data.
        File back = new File(RuntimeEnvironment.getApplication().getFilesDir(), "back.jpg");
        jpeg(back);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, back.getPath());
        Uri picked = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        ShadowActivity.IntentForResult gallery = choose(a, R.id.iv_pic01_add, 1);
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        crop(a);
        shoot(a, R.id.iv_pic02_add);
        // Once a slot has a photo, its add layout is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.relativeLayout_pic02_add).getVisibility());
        AppHost.settle();

        // The photo source list is the last dialog before submitting, so the wait below ends on
        // the submit result.
        Dialog photoSource = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.tv_submit).performClick();
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != photoSource);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("提交成功", ((TextView) done.findViewById(R.id.alert_message)).getText().toString());
        // Confirming success finishes the screen and starts login.
        done.findViewById(R.id.alert_positive).performClick();
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Opening the screen again shows what was submitted: all three slots show a picture and
        // the name and number appear in turn in the screen text.
        RealNameAuthenticationActivity again = AppHost.launch(RealNameAuthenticationActivity.class);
        AppHost.idleUntil(() -> again.findViewById(R.id.relativeLayout_pic02_show).getVisibility() == View.VISIBLE
                && again.findViewById(R.id.relativeLayout_pic01_show).getVisibility() == View.VISIBLE
                && again.findViewById(R.id.relativeLayout_pic00_show).getVisibility() == View.VISIBLE);
        assertTrue(AppHost.screenText(again).contains("赵小红\n440305199505054321\n"));
        // Tapping a shown picture opens PictureDisplayActivity with a download path for the ID
        // picture, and that screen stays open.
        again.findViewById(R.id.iv_pic01).performClick();
        Intent preview = shadowOf(again).getNextStartedActivity();
        assertEquals(PictureDisplayActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("pic"), preview.getStringExtra("pic").contains("/download/idpic/"));
        assertFalse(Robolectric.buildActivity(PictureDisplayActivity.class, preview).setup().get().isFinishing());
    }

    @Test
    public void rejectedSubmitAndFailedPicksLeaveTheScreenAsItWas() throws Exception {
        AppHost.signIn("13800000002");
        RealNameAuthenticationActivity a = AppHost.launch(RealNameAuthenticationActivity.class);
        a.findViewById(R.id.tv_submit).performClick(); // no photo added: nothing is sent
        assertEquals("请确保上传了身份证正面照", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        documentsProvider("com.android.providers.downloads.documents"); // a download without a numeric id
        ShadowActivity.IntentForResult gallery = choose(a, R.id.iv_pic00_add, 1);
        // A document uri whose id is not numeric, which the screen fails to turn into a file.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "msf:24")));
        assertEquals("打开图库失败", ShadowToast.getTextOfLatestToast());

        gallery = choose(a, R.id.iv_pic00_add, 1); // a picture without a path
        // Id 9 is not in the fake media store, so the query returns no path.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        assertEquals("打开图库失败", ShadowToast.getTextOfLatestToast());
        // A failed pick starts no crop.
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        gallery = choose(a, R.id.iv_pic01_add, 1);
        // A result with no data intent also fails the pick.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, null);
        assertEquals("打开图库失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        shoot(a, R.id.iv_pic00_add);
        AppHost.settle();
        // Deleting the face photo switches the slot back to its add layout.
        a.findViewById(R.id.iv_delete_pic00).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.relativeLayout_pic00_add).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.relativeLayout_pic00_show).getVisibility());
    }

    @Test
    public void expiredSessionOnAnUploadGoesBackToLogin() throws Exception {
        AppHost.signIn("13800000002");
        RealNameAuthenticationActivity a = AppHost.launch(RealNameAuthenticationActivity.class);
        // The session is overwritten after launch, so the upload that follows the photo is the
        // first request to carry the expired value.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "3rdsession", "expired");
        shoot(a, R.id.iv_pic00_add);
        // The screen finishes, starts login and removes the stored session.
        AppHost.idleUntil(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(PrefsUtil.getString(RuntimeEnvironment.getApplication(), "3rdsession", null));
    }
}
