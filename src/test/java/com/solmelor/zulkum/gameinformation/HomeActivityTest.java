/*
 * Robolectric tests of HomeActivity's permission flow and its device-information screen.
 * setUpDevice seeds ANDROID_ID and telephony values before any activity is built. assertFilled
 * compares the twelve TextViews in VIEWS with those values, the Wi-Fi info and Build fields, and
 * expects the grant button hidden. assertEmpty expects all twelve blank and the button visible.
 * The tests cover starting with and without the permission, the permission result callback, and
 * the rationale dialog reached through the grant button.
 */
package com.solmelor.zulkum.gameinformation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * assertArrayEquals compares in order, so this must match the order in which the activity
     * requests the five permissions.
     */
    private static final String[] REQUESTED = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.GET_ACCOUNTS};
    /**
     * Paired index by index with the expected array in assertFilled. A view added here needs its
     * value at the same position there.
     */
    private static final int[] VIEWS = {R.id.device_id, R.id.imei, R.id.sim_serial,
            R.id.sim_company, R.id.sim_subscriber, R.id.mac_address, R.id.ip_address,
            R.id.mobile_display, R.id.mobile_hardware, R.id.mobile_fingure_print,
            R.id.mobile_manufacturer, R.id.mobile_model};

    private Application application;

    @Before
    public void setUpDevice() {
        application = RuntimeEnvironment.getApplication();
        // Written before any activity is set up, since the activity reads these values when it
        // fills the screen.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setDeviceId("356938035643809");
        telephony.setSimSerialNumber("8991101200003204510");
        telephony.setSimOperatorName("Operator");
        telephony.setSubscriberId("310260000000000");
    }

    private void assertFilled(HomeActivity activity) {
        WifiInfo wifi = ((WifiManager) application.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        String[] expected = {"a1b2c3", "356938035643809", "8991101200003204510", "Operator",
                "310260000000000", wifi.getMacAddress(), Formatter.formatIpAddress(wifi.getIpAddress()),
                Build.DISPLAY, Build.HARDWARE, Build.FINGERPRINT, Build.MANUFACTURER, Build.MODEL};
        for (int i = 0; i < VIEWS.length; i++) {
            assertEquals(expected[i], text(activity, VIEWS[i]));
        }
        // Once filled, the grant button is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.perm_granted).getVisibility());
    }

    private void assertEmpty(HomeActivity activity) {
        for (int id : VIEWS) {
            assertEquals("", text(activity, id));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.perm_granted).getVisibility());
    }

    private static String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startsWithItsLayoutUnderAnActionBar() {
        // No permission is granted here, so the screen stays empty and a request is made.
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);

        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("Grant permission", text(activity, R.id.perm_granted));
        // Every log entry is scanned with an exact match, since other messages can be logged
        // around it.
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg.equals("Activity created");
        }
        assertTrue(logged);
    }

    @Test
    public void permissionHeldAtStartFillsTheScreen() {
        // Granted before setup so the check at start passes and no request is made.
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        assertFilled(Robolectric.setupActivity(HomeActivity.class));
    }

    @Test
    public void permissionMissingAtStartRequestsTheFivePermissions() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);

        // The request is expected with code 0.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertArrayEquals(REQUESTED, request.requestedPermissions);
        assertEmpty(activity);
    }

    @Test
    public void answerFillsTheScreenOnlyWhenGranted() {
        int d = PackageManager.PERMISSION_DENIED;
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);

        // All five denied leaves the screen empty.
        activity.onRequestPermissionsResult(0, REQUESTED, new int[]{d, d, d, d, d});
        assertEmpty(activity);
        // Empty arrays, as from an interrupted request, must also leave the screen empty without
        // failing.
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertEmpty(activity);

        // Both the shadow grant and the result array say granted, so the screen fills whether the
        // activity reads the array or checks the permission again.
        shadowOf(application).grantPermissions(REQUESTED);
        int g = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(0, REQUESTED, new int[]{g, g, g, g, g});
        assertFilled(activity);
    }

    @Test
    public void buttonAsksThroughTheRationaleUntilThePermissionIsHeld() {
        // With the rationale flag set, start-up shows an explanation dialog instead of requesting
        // directly.
        shadowOf(application.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);

        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("You need to allow access to READ_PHONE_STATE", shadowOf(rationale).getMessage().toString());
        // The negative button closes the dialog without any request being made.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Clicking the grant button while the permission is missing opens a new rationale dialog,
        // not the old one.
        activity.findViewById(R.id.perm_granted).performClick();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotSame(rationale, again);
        // The positive button requests the same five permissions with code 0. Nothing is granted,
        // so the screen stays empty.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertArrayEquals(REQUESTED, request.requestedPermissions);
        assertEmpty(activity);

        // Once the permission is held, the button fills the screen directly without any dialog.
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.findViewById(R.id.perm_granted).performClick();
        assertFilled(activity);
    }
}
