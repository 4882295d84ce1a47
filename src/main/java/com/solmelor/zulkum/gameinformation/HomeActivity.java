/*
 * Shows device identifiers, SIM and Wi-Fi details and build properties once the app holds the
 * phone-state permission. onCreate asks Mpermission whether that permission is held. If it is not,
 * onCreate requests it with request code 0, and onRequestPermissionsResult fills the screen when
 * code 0 comes back granted. Otherwise callCode runs at once, reading each value and writing it
 * into a TextView of activity_home. The perm_granted button is the retry path: callCode hides it
 * on entry and shows it again on any exception, and pressing it repeats the check-or-request step.
 */
package com.solmelor.zulkum.gameinformation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;

public class HomeActivity extends AppCompatActivity {
    Mpermission mpermission;
    Button permission_graanted;
    /**
     * Holds the Settings.Secure ANDROID_ID string once callCode has run, and is empty before that.
     */
    String device_id = "";

    private double weightA;
    private double gainRatio;
    private double scaleValue;
    private double biasValue;
    private double limitValue;
    private String deviceLabel;
    private String nameLabel;
    private String simLabel;
    private String wifiLabel;
    private String codeLabel;

    /**
     * Runs before onCreate, so these fields are set before any view exists.
     */
    public HomeActivity() {
         initFields();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        FirebaseCrash.log("Activity created");

        mpermission = new Mpermission(this);

        // Must be looked up before the permission check below, because callCode hides and shows
        // this button.
        permission_graanted = findViewById(R.id.perm_granted);

        permission_graanted.setOnClickListener(new View.OnClickListener() {
            private int slotA;
            private String tagA;
            private String tagB;
            private double levelA;
            private String tagC;
            private int slotB;
            private double levelB;
            private int slotC;
            private int slotD;
            private int slotE;
            private int slotF;
            private int slotG;
            private String tagD;
            private double levelC;
            private int slotH;
            private double levelD;
            private int slotI;

            {
                initListenerFields();
            }

            @Override
            public void onClick(View v) {
                // Checks again on each press, since the user may have granted or denied the
                // permission after onCreate.
                boolean phone = mpermission.checkPermissionForReadPhoneState();
                if (!phone) {
                    permission_graanted.setVisibility(View.VISIBLE);
                    // Uses request code 0, as onCreate does, so the result lands in the case 0
                    // branch of onRequestPermissionsResult.
                    mpermission.requestPermissionForReadPhoneState(0);
                } else {
                    callCode();

                }
                initListenerFields();
            }

            public String initListenerFields() {
                slotA = 81;
                tagA = "ugb7aw7c1yl3";
                tagB = "Tm8PysMcbUO7";
                levelA = -1.2437011695218997E227;
                tagC = "fUI65tOwRm8L";
                slotB = 42;
                levelB = -1.339591001427513e-202;
                slotC = 1;
                slotD = 89;
                slotE = 28;
                slotF = 94;
                slotG = 12;
                tagD = "soauHE3HoLgH";
                levelC = 3.152825228084308e-67;
                slotH = 52;
                levelD = -6.052148151766192E118;
                slotI = 75;
                double diffA = levelD - levelB;
                tagC.concat(tagD);
                int sumA = slotH + slotB;
                tagD.concat(tagB);
                int sumB = slotB + slotE;
                int sumC = slotE + slotD;
                tagB.concat(tagA);
                double diffB = levelB - levelA;
                return "KrQjnrwzyBGwlwlX7Mio";
            }
        });



        // When the permission is already held, the screen fills right here during onCreate.
        // Otherwise it fills only after the permission result arrives.
        boolean phone = mpermission.checkPermissionForReadPhoneState();
        if (!phone) {
            mpermission.requestPermissionForReadPhoneState(0);
        } else {
            callCode();

        }


        initFields();

    }

    /**
     * Hides the retry button first. If any later call throws, the views not yet reached keep their
     * layout text, the error goes to the crash log and the retry button shows again.
     */
    public void callCode() {

        // Hidden first, so a run that completes leaves no retry button on screen.
        permission_graanted.setVisibility(View.GONE);

        try {
            device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // This local TextView named device_id shadows the field, so this.device_id on the next
            // line is the ANDROID_ID string.
            TextView device_id = findViewById(R.id.device_id);
            device_id.setText(this.device_id);
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            // getDeviceId and the SIM getters throw SecurityException without the phone-state
            // permission, and the catch below turns that into a visible retry button.
            String getDeviceId = telephonyManager.getDeviceId();
            TextView imei = findViewById(R.id.imei);
            imei.setText(getDeviceId);
            String getSimSerialNumber = telephonyManager.getSimSerialNumber();
            String getSubsciberId = telephonyManager.getSubscriberId();
            String getSimCompany = telephonyManager.getSimOperatorName();
            TextView sim_ser = findViewById(R.id.sim_serial);
            TextView sim_com = findViewById(R.id.sim_company);
            TextView sim_sub = findViewById(R.id.sim_subscriber);
            sim_ser.setText(getSimSerialNumber);
            sim_com.setText(getSimCompany);
            sim_sub.setText(getSubsciberId);
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo wInfo = wifiManager.getConnectionInfo();
            String macAddress = wInfo.getMacAddress();
            // getIpAddress returns IPv4 as an int with the first octet in the low byte, and
            // formatIpAddress turns, for example, 0x0100A8C0 into 192.168.0.1.
            String ipAddress = Formatter.formatIpAddress(wInfo.getIpAddress());
            TextView mac = findViewById(R.id.mac_address);
            TextView ip = findViewById(R.id.ip_address);
            mac.setText(macAddress);
            ip.setText(ipAddress);

            TextView mobile_display = findViewById(R.id.mobile_display);
            // The Build fields are static strings describing the running system image and need no
            // runtime permission.
            mobile_display.setText(Build.DISPLAY);
            TextView mobile_hardware = findViewById(R.id.mobile_hardware);
            mobile_hardware.setText(Build.HARDWARE);
            TextView mobile_fingure_print = findViewById(R.id.mobile_fingure_print);
            mobile_fingure_print.setText(Build.FINGERPRINT);
            TextView mobile_manufacturer = findViewById(R.id.mobile_manufacturer);
            mobile_manufacturer.setText(Build.MANUFACTURER);
            TextView mobile_model = findViewById(R.id.mobile_model);
            mobile_model.setText(Build.MODEL);


        } catch (Exception e) {
            // Only the exception's toString text reaches the crash log, not its stack trace.
            FirebaseCrash.log(e.toString());
            permission_graanted.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only code 0, which both request calls use, is handled. Any other code falls to default
        // and does nothing.
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Only index 0 is checked. A denial or an empty array leaves the screen
                    // unfilled and the button as it was.
                    callCode();

                }
                break;
            }

            // other 'case' lines to check for other
            // permissions this app might request
            default:
                break;
        }

        initFields();
    }

    /**
     * Assigns fixed values to the number and label fields and returns a constant string. The
     * constructor, onCreate and the permission callback each call it last.
     */
    public String initFields() {
        biasValue = 1.5015623213873257e-146;
        gainRatio = -8.132911746208479E199;
        scaleValue = 5.703050772027744E192;
        weightA = 4.1113064893517126E197;
        limitValue = 6.001029662254962E219;
        simLabel = "pO84xpghqEoi";
        codeLabel = "sLliUCYfTfre";
        nameLabel = "okWXKHPYvKCd";
        deviceLabel = "wa1HkNMIJkPz";
        wifiLabel = "Ex9mdIVlDjoy";
        double diff = gainRatio - biasValue;
        return "KV1JgSJvbo7s6aTGSVpI";
    }
}
