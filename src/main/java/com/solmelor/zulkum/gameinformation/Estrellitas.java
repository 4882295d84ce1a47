/*
 * Builds and shows a star-rating dialog, and remembers across launches how often it was requested
 * and whether it was turned off. showAfter counts its calls in the app's private shared
 * preferences and calls show once the count reaches the given number. show builds the dialog
 * unless the disabled flag is set. All three buttons route to onClick: positive emails support for
 * low ratings or, outside force mode, opens the store listing, and then disables; never disables;
 * not now resets the counter. In force mode a rating at or above upperBound opens the store as
 * soon as it is picked.
 */
package com.solmelor.zulkum.gameinformation;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

public class Estrellitas implements DialogInterface.OnClickListener {

    private static final String TAG = Estrellitas.class.getSimpleName();
    /**
     * Preference key of the access counter that showAfter increments and the negative button
     * resets to zero.
     */
    private static final String SP_NUM_OF_ACCESS = "numOfAccess";
    /**
     * Preference key of the flag that, once true, keeps show from building or displaying the
     * dialog.
     */
    private static final String SP_DISABLED = "disabled";


    private static final String DEFAULT_TEXT = "How much do you love our app?";
    private static final String DEFAULT_TITLE = "Rate this app";
    /**
     * When true, reaching upperBound on the bar opens the store at once, and the positive button
     * then only disables instead of opening it again.
     */
    private boolean isForceMode = false;


    private static final String DEFAULT_POSITIVE = "Ok";
    private static final String DEFAULT_NEVER = "Never";
    private static final String DEFAULT_NEGATIVE = "Not Now";
    SharedPreferences sharedPrefs;
    private View dialogView;
    private TextView contentTextView;
    private RatingBar ratingBar;
    private AlertDialog alertDialog;
    private String supportEmail;
    /**
     * Null here and in rateText makes build fall back to the default title and prompt text.
     */
    private String title = null;
    private String rateText = null;
    /**
     * Star threshold: ratings strictly below it lead to the support email, and ratings equal to or
     * above it lead to the store. With 4, a rating of 3.5 sends the email and 4.0 opens the store.
     */
    private int upperBound = 4;
    private int starColor = -1;
    private final Context context;

    private String textA;
    private String textB;
    private String textC;
    private String textD;
    private String textE;
    private String textF;
    private String textG;
    private String textH;
    private String textI;
    private int countA;
    private int countB;
    private int countC;
    private int countD;
    private int countE;
    private int countF;
    private int countG;
    private int countH;
    private int countI;
    private int countJ;
    private double ratioA;
    private double ratioB;
    private double ratioC;
    private double ratioD;
    private double ratioE;
    private double ratioF;
    private double ratioG;
    private double ratioH;
    private double ratioI;

    public Estrellitas(Context context, String supportEmail) {
        this.context = context;
        // The preferences file is named after the package, so the counter and the disabled flag
        // survive restarts and are seen by every instance built on the same package.
        sharedPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.supportEmail = supportEmail;
        initValues();
    }

    @SuppressLint("InflateParams")
    private void build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);

        // Inflated without a parent because the AlertDialog attaches the view itself through
        // setView.
        dialogView = LayoutInflater.from(context).inflate(com.solmelor.device17.R.layout.estrellas, null);

        String titleToAdd;
        String textToAdd;
        if (title == null){
            titleToAdd = DEFAULT_TITLE;
        } else{
            titleToAdd = title;
        }

        if (rateText == null){
            textToAdd = DEFAULT_TEXT;
        } else{
            textToAdd = rateText;
        }

        contentTextView = dialogView.findViewById(com.solmelor.device17.R.id.textovotar);
        contentTextView.setText(textToAdd);

        ratingBar = dialogView.findViewById(com.solmelor.device17.R.id.barraestrellas);

        //when rating change do something
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            private String labelA;
            private double valueA;
            private double valueB;
            private String labelB;
            private String labelC;
            private double valueC;
            private String labelD;
            private int amountA;
            private double valueD;

            {
                initListenerValues();
            }

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                if (isForceMode){
                    // rating is the bar's float value, so with upperBound 4 a half-star value of
                    // 3.5 does not open the store.
                    if (rating >= upperBound){
                        openMarket();
                    }

                }

                initListenerValues();
            }

            public String initListenerValues() {
                labelA = "EIYwYpwdVbPU";
                valueA = -2.326915798496151E216;
                valueB = 2.5489470578119236e-56;
                labelB = "cdBCyJcPx6rn";
                labelC = "chm4KzJs5GkR";
                valueC = 2.7579344159350023e-185;
                labelD = "KdDXuqM2tBgk";
                amountA = 51;
                valueD = -9.059906005859375e-06;
                double diff = valueB - valueC;
                return "G4rykNKC1vyb7sISUz6F";
            }
        });

        // All three buttons share this object as their listener, and onClick tells them apart by
        // the which argument.
        builder.setTitle(titleToAdd).setView(dialogView)
                .setNegativeButton(DEFAULT_NEGATIVE, this)
                .setPositiveButton(DEFAULT_POSITIVE, this)
                .setNeutralButton(DEFAULT_NEVER, this);
        alertDialog = builder.create();
        initValues();
    }

    /**
     * Opens the same preferences file as sharedPrefs, so the flag written here is the one show
     * reads. apply writes in the background but updates the in-memory values at once.
     */
    private void disable() {
        final SharedPreferences sp = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SP_DISABLED, true);
        editor.apply();
        initValues();
    }

    private void openMarket() {
        final String appPackageName = context.getPackageName();
        // The market scheme is handled by an installed store app. When no activity resolves it,
        // startActivity throws ActivityNotFoundException and the web listing URL is opened
        // instead.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        initValues();
    }

    private void sendEmail() {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        /* Fill it with Data */
        emailIntent.setType("text/email");
        // EXTRA_EMAIL expects an array of addresses, so the single support address is wrapped in a
        // one-element array.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});
        // The subject carries the runtime package name, for example App Report
        // (com.solmelor.zulkum.gameinformation).
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "App Report (" + context.getPackageName()+")");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

        /* Send it off to the Activity-Chooser */
        context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        initValues();
    }

    private void show() {

        // A missing key reads as false, so a fresh install shows the dialog.
        boolean disabled = sharedPrefs.getBoolean(SP_DISABLED,false);
        if (!disabled){
            build();
            alertDialog.show();
        }
        initValues();
    }

    /**
     * The counter is read, incremented and saved before the comparison, so the call that brings it
     * to numberOfAccess shows the dialog. With 3, the first two calls store 1 and 2 and stay
     * hidden, and the third stores 3 and shows. Later calls keep counting and keep showing until
     * the dialog is disabled or not now resets the count.
     */
    public void showAfter(int numberOfAccess) {
            build();
            final SharedPreferences.Editor editor = sharedPrefs.edit();
            int noOfAccess = sharedPrefs.getInt(SP_NUM_OF_ACCESS, 0);

            editor.putInt(SP_NUM_OF_ACCESS, noOfAccess + 1);
            editor.apply();

            // A numberOfAccess of 0 or 1 shows the dialog on the very first call.
            if (noOfAccess + 1 >= numberOfAccess)
                show();

        initValues();
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        // positive-button
        if (which == DialogInterface.BUTTON_POSITIVE) {

            // Reads the bar at click time, so an untouched bar at 0 also falls below upperBound
            // and leads to the email.
            if (ratingBar.getRating() < upperBound){
                sendEmail();
            }else{

                //No force mode or above threshold
                if (!isForceMode){
                    openMarket();
                }

            }
            // Runs after either branch, so any positive press ends all future prompts.
            disable();
        }

        // neutral button (never)
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            disable();
        }

        // negative button (later)
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // reset counter
            final SharedPreferences.Editor editor = sharedPrefs.edit();
            // Starting again from zero means showAfter needs numberOfAccess more calls before the
            // next prompt.
            editor.putInt(SP_NUM_OF_ACCESS, 0);
            editor.apply();
        }

        alertDialog.hide();
        initValues();
    }




    /**
     * Title and prompt text take effect on the next build, which both showAfter and show trigger.
     */
    public Estrellitas setTitle(String title){
        this.title = title;
        initValues();
        return this;
    }

    public Estrellitas setSupportEmail(String supportEmail){
        this.supportEmail = supportEmail;
        initValues();
        return this;
    }

    public Estrellitas setRateText(String rateText){
        this.rateText = rateText;
        initValues();
        return this;
    }

    public Estrellitas setStarColor(int starColor){
        this.starColor = starColor;
        initValues();
        return this;
    }

    public Estrellitas setForceMode(boolean forceMode){
        this.isForceMode = forceMode;
        initValues();
        return this;
    }

    public Estrellitas setUpperBound(int stars){
        this.upperBound = stars;
        initValues();
        return this;
    }

    /**
     * Assigns fixed values to the text, count and ratio fields and returns a constant string. The
     * constructor, build and every setter call it last.
     */
    public String initValues() {
        textA = "F5wOlpB8pCAV";
        countA = 12;
        textB = "lmjhst4wEFZr";
        ratioA = 1.142987391282275e-99;
        countB = 42;
        countC = 32;
        countD = 9;
        textC = "lMbrLZ6swlfF";
        textD = "qQoi1ezPFx6K";
        countE = 0;
        textE = "rD3bpcIZIFam";
        ratioB = 4.41917944371729E137;
        countF = 95;
        ratioC = 5.1539607552E11;
        ratioD = 1.5342665443058821e-192;
        countG = 95;
        textF = "wG2EOBWNZ1MQ";
        ratioE = 3.849561275618101E101;
        ratioF = 3.1193758814944255e-273;
        ratioG = 2.5037720115172493e-81;
        countH = 45;
        ratioH = 1.723641332219371E217;
        textG = "z2O67rSzEbDa";
        textH = "utSl2jWTBeeZ";
        ratioI = -4.754947351059865e-146;
        countI = 11;
        countJ = 45;
        textI = "moLH7urDYt8L";
        double diffA = ratioA - ratioB;
        double diffB = ratioB - ratioH;
        double diffC = ratioH - ratioG;
        return "JZe2B7Y9ZTQshW7dOiRC";
    }


}
