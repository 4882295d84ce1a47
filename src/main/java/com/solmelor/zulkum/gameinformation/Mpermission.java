/*
 * Wraps an Activity so it can check for the READ_PHONE_STATE runtime permission and ask for it.
 * checkPermissionForReadPhoneState compares the platform's answer with PERMISSION_GRANTED.
 * requestPermissionForReadPhoneState asks the system for a group of five permissions under a
 * request code the caller supplies. When the platform says a rationale should be shown, an
 * OK/Cancel dialog comes first, and the request is sent only if the user taps OK. The system
 * delivers the grant result to the activity's own onRequestPermissionsResult callback, not to this
 * class, so the activity must match the request code there.
 */
package com.solmelor.zulkum.gameinformation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Mpermission {

    /**
     * Set once in the constructor. It serves as the context for permission checks, the target of
     * permission requests and the owner of the explanation dialog, so it should be an Activity
     * that is still alive when these methods run.
     */
    Activity activity;
    private String titleText;
    private double weightA;
    private double factorB;
    private String suffixText;
    private double scaleB;
    private double factorA;
    private double weightB;
    private String labelText;
    private String prefixText;
    private double offsetA;
    private String sourceText;
    private double scaleA;
    private String primaryTag;
    private String secondaryTag;
    private String targetText;
    private double ratioA;

    public Mpermission(Activity activity) {
        this.activity = activity;
        resetState();
    }

    /**
     * Returns true only when READ_PHONE_STATE is currently granted and false for any other result.
     * Only this one permission is checked, even though the request method asks for five, so a true
     * here says nothing about the other four.
     */
    public boolean checkPermissionForReadPhoneState() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        resetState();
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * PERMISSIONCODE is passed unchanged to requestPermissions on both paths so the activity's
     * result callback can tell this request apart from others. It is final because the anonymous
     * dialog listener captures it.
     */
    public void requestPermissionForReadPhoneState(final int PERMISSIONCODE) {
        // The platform returns true here when the user has denied the permission before without
        // choosing not to be asked again. In that case the user first sees an explanation. On a
        // first request, or after "don't ask again", the request is sent directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
            showMessageOKCancel("You need to allow access to READ_PHONE_STATE",
                    new DialogInterface.OnClickListener() {
                        private double weightA;
                        private double weightB;
                        private double factorA;
                        private double factorB;
                        private double scaleA;
                        private int counterA;
                        private int counterB;
                        private int counterC;
                        private int counterD;
                        private int counterE;
                        private int counterF;
                        private int counterG;
                        private int counterH;
                        private String labelText;
                        private String prefixText;
                        private String sourceText;
                        private String targetText;
                        private String keyText;

                        {
                            initDefaults();
                        }

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only when the user taps OK. Cancel is registered with a null
                            // listener, so tapping it just closes the dialog and no permission
                            // request is made at all.
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.GET_ACCOUNTS}, PERMISSIONCODE);
                            initDefaults();
                        }

                        // Fills the filler fields with fixed values.
                        public String initDefaults() {
                            weightA = -5.312662293228351E21;
                            counterA = 96;
                            weightB = 3.475661731392059E24;
                            counterB = 31;
                            labelText = "rEkWqChGKp48";
                            prefixText = "dzxRa1A8EZ1v";
                            sourceText = "dQhiOq6IUkmh";
                            factorA = -4.583330946752594E90;
                            factorB = 1.5883677775749157e-122;
                            counterC = 87;
                            scaleA = -1.2596017701688291e-139;
                            counterD = 77;
                            counterE = 30;
                            targetText = "MKJ6LvRfVeIo";
                            counterF = 60;
                            counterG = 49;
                            counterH = 13;
                            keyText = "ZMkiXlcCSm43";
                            int sumA = counterH + counterE;
                            int sumB = counterE + counterC;
                            return "s6lSpH1ccJCFCmko6pbq";
                        }
                    });
        } else {
            // With no rationale needed, the request goes out at once with the same five
            // permissions and code as the dialog path. The two arrays must be kept identical when
            // the list changes.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.GET_ACCOUNTS}, PERMISSIONCODE);

        }
        resetState();
    }

    /**
     * Builds and shows a two-button dialog owned by the activity. show() returns immediately, so
     * the caller continues before the user answers, and the positive listener decides what happens
     * next.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
        resetState();
    }

    // Fills the filler fields with fixed values.
    public String resetState() {
        titleText = "bvMCc7DrWsIx";
        primaryTag = "ervk4nlxsBne";
        scaleA = -5.462437423415177E245;
        labelText = "YErftSJ7VpOe";
        scaleB = -4.333666075722254E268;
        secondaryTag = "hxCok6Rkusol";
        suffixText = "PwjScIMlKTrY";
        sourceText = "zj2VYMdgxIMf";
        weightA = -8.75084790209565e-84;
        factorB = -1.019793833449029e-239;
        weightB = 9.406225271737875e-199;
        ratioA = 1.2028339645759484E252;
        factorA = 3.7197206429960193e-172;
        targetText = "mrPSXv9hplQc";
        prefixText = "NyTjL74xxW3y";
        offsetA = -5.360001392105001e-222;
        prefixText.concat(sourceText);
        sourceText.concat(targetText);
        double compositeB = scaleA - offsetA;
        targetText.concat(primaryTag);
        return "cNozLtOWW1pgYAv5ylAi";
    }

}
