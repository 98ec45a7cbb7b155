/*
 * Robolectric tests of the permission flow: each test drives PermissionUtils against a started
 * Activity, clicks the dialog it shows, feeds back a fake system answer, and checks which listener
 * callback ran and which flags ControlCenter holds. Dialog a is expected before a request, and
 * dialog b once a refusal has been stored.
 */
package com.bratevio.sdk.inner.utils;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.bratevio.sdk.inner.platform.ControlCenter;
import com.bratevio.sdk.inner.ui.b.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own started Activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final String[] camera = {CAMERA};
    /**
     * Collects callback names; comparing the whole string also proves that only one callback
     * fired.
     */
    private final StringBuilder heard = new StringBuilder();
    private final PermissionUtils.PermissionListener listener = new PermissionUtils.PermissionListener() {
        public void onGranted() { heard.append("granted"); }
        public void onDenied() { heard.append("denied"); }
    };

    /**
     * The flags live on a static singleton, so they are cleared here before each test instead of
     * coming from a fresh object.
     */
    @Before
    public void resetState() {
        ControlCenter.h().g().x = false;
        ControlCenter.h().g().w = false;
    }

    private Object click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Handler messages and posted work run only once the paused main looper is idled, so
        // callbacks are checked after this call.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void answer(int result) {
        // Answers the request the code started for a result, which is the system permission
        // request, with one name and one result, as the system would.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, camera)
                        .putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedCallsOnGrantedWithoutDialog() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        PermissionUtils.checkPermissions(activity, camera, listener);
        assertEquals("granted", heard.toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void missingIsAskedForAndGranted() {
        PermissionUtils.checkPermissions(activity, camera, listener);
        // OK on dialog a is expected to launch the request that answer() then grants.
        assertTrue(click(AlertDialog.BUTTON_POSITIVE) instanceof a);
        answer(PERMISSION_GRANTED);
        assertEquals("granted", heard.toString());
        assertTrue(ControlCenter.h().g().x);
    }

    @Test
    public void refusedDialogDeniesThenOpensSettings() {
        PermissionUtils.checkPermissions(activity, camera, listener);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("denied", heard.toString());
        // The refusal was stored by dialog a's Cancel, so this second check is expected to show
        // the settings dialog b instead.
        PermissionUtils.checkPermissions(activity, camera, listener);
        assertTrue(click(AlertDialog.BUTTON_POSITIVE) instanceof b);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void checkPermissionHandsOnTheMissing() {
        // Null and empty lists both count as nothing missing.
        assertTrue(PermissionUtils.checkPermission(activity, (String[]) null));
        assertTrue(PermissionUtils.checkPermission(activity, new String[0]));
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        assertFalse(PermissionUtils.checkPermission(activity, new String[] {CAMERA, READ_CONTACTS, RECORD_AUDIO}));
        // Only the ungranted names are kept, in argument order.
        assertArrayEquals(new String[] {READ_CONTACTS, RECORD_AUDIO}, ControlCenter.h().missingPermissions);
    }

    @Test
    public void deniedRequestCallsOnDenied() {
        // requestPermissions asks straight away, with no explaining dialog to click first.
        PermissionUtils.requestPermissions(activity, camera, listener);
        answer(PERMISSION_DENIED);
        assertEquals("denied", heard.toString());
        assertTrue(ControlCenter.h().g().w);
    }
}
